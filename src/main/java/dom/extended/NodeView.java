/*
 * Base node type for the schema interfaces here, carrying names, prefix, namespace URI, an owner
 * SchemaNode, a short node kind and cloning.
 */
package dom.extended;

public abstract interface NodeView {

    /**
     * ELEMENT_NODE to ENTITY_NODE are the consecutive shorts 1 to 6.
     */
    public static final short ELEMENT_NODE = 1;
    public static final short ATTRIBUTE_NODE = 2;
    public static final short TEXT_NODE = 3;
    public static final short CDATA_SECTION_NODE = 4;
    public static final short ENTITY_REFERENCE_NODE = 5;
    public static final short ENTITY_NODE = 6;

    public abstract SchemaNode getOwnerSchema();

    public abstract void setNamespaceURI(String uri);

    public abstract NodeView cloneNode(boolean deep);

    public abstract String getLocalName();

    public abstract String getNamespaceURI();

    public abstract String getNodeName();

    public abstract String getPrefix();

    public abstract void setLocalName(String name);

    public abstract void setNodeName(String name);

    public abstract void setPrefix(String prefix);

    public abstract void setOwnerSchema(SchemaNode schema);

    public abstract short getNodeType();

}
