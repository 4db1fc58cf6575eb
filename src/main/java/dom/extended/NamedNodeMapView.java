/*
 * Map of NodeView items that can be looked up by name, by local name plus namespace, or by index
 * with getLength.
 */
package dom.extended;

import org.w3c.dom.DOMException;

public abstract interface NamedNodeMapView {

    public abstract NodeView setNamedItem(NodeView arg)
            throws DOMException;

    public abstract NodeView setNamedItemNS(NodeView arg)
            throws DOMException;

    public abstract int getLength();

    public abstract NodeView getNamedItem(String name);

    /**
     * The order here is local then ns, the reverse of org.w3c.dom.NamedNodeMap.getNamedItemNS, so
     * arguments must not be copied across unchanged.
     */
    public abstract NodeView getNamedItemNS(String local, String ns);

    public abstract NodeView item(int index);

    public abstract NodeView removeNamedItem(String name)
            throws DOMException;

    /**
     * Same local-then-ns order as getNamedItemNS.
     */
    public abstract NodeView removeNamedItemNS(String local, String ns)
            throws DOMException;
}
