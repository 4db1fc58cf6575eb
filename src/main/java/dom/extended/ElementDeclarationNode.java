package dom.extended;

import org.apache.xerces.dom3.as.DOMASException;

public abstract interface ElementDeclarationNode extends NodeView {

    /**
     * AS_UNBOUNDED equals Integer.MAX_VALUE, the largest value that setMaxOccurs can take.
     */
    public static final int AS_UNBOUNDED = Integer.MAX_VALUE;
    /**
     * AS_SEQUENCE to AS_NONE are the shorts 0 to 3, the same type as getContentModel and setContentModel.
     */
    public static final short AS_SEQUENCE = 0;
    public static final short AS_CHOICE = 1;
    public static final short AS_ALL = 2;
    public static final short AS_NONE = 3;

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
