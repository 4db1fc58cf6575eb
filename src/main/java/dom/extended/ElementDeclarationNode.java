package dom.extended;

import org.apache.xerces.dom3.as.DOMASException;

public abstract interface ElementDeclarationNode extends NodeView {

    /**
     * d equals Integer.MAX_VALUE, the largest value that setMaxOccurs can take.
     */
    public static final int d = Integer.MAX_VALUE;
    /**
     * e to h are the shorts 0 to 3, the same type as getContentModel and setContentModel.
     */
    public static final short e = 0;
    public static final short f = 1;
    public static final short g = 2;
    public static final short h = 3;

    public abstract short getContentModel();

    public abstract void setContentModel(short contentModel);

    public abstract int indexOfChild(NodeView child)
            throws DOMASException;

    public abstract void setAttributes(NodeListView attributes);

    public abstract void setMinOccurs(int minOccurs);

    public abstract int getMinOccurs();

    public abstract void setMaxOccurs(int maxOccurs);

    public abstract int getMaxOccurs();

    public abstract NodeListView getAttributes();

    public abstract void addAttribute(NodeView attribute);

    public abstract void removeAttribute(NodeView attribute)
            throws DOMASException;
}
