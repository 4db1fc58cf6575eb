/*
 * A NodeView describing a type: a name, a content type short, abstract and nillable flags, a named
 * map of attributes, a linked element declaration and document type, and a NodeTypeConstants kind.
 */
package dom.extended;

public abstract interface TypeDefinitionNode extends NodeView {

    /**
     * EMPTY_CONTENTTYPE to ELEMENTS_CONTENTTYPE are the shorts 1 to 4. setContentType takes a short as well.
     */
    public static final short EMPTY_CONTENTTYPE = 1;
    public static final short ANY_CONTENTTYPE = 2;
    public static final short MIXED_CONTENTTYPE = 3;
    public static final short ELEMENTS_CONTENTTYPE = 4;

    public abstract ElementDeclarationNode getElementDeclaration();

    public abstract void setAbstract(boolean abstractFlag);

    public abstract void setElementDeclaration(ElementDeclarationNode elem);

    public abstract void setNillable(boolean nillable);

    public abstract NamedNodeMapView getAttributes();

    public abstract void setDocumentType(DocumentTypeNode documentType);

    public abstract void setContentType(short model);

    public abstract boolean isAbstract();

    public abstract void setName(String name);

    /**
     * The kind is passed as a NodeTypeConstants object, whereas setContentType takes a plain
     * short.
     */
    public abstract void setNodeKind(NodeTypeConstants kind);

    public abstract NodeTypeConstants getNodeKind();

    public abstract short getContentType();

    public abstract String getSystemId();

    public abstract void setAttributes(NamedNodeMapView attrs);

    /**
     * Takes a DocumentTypeNode and returns one.
     */
    public abstract DocumentTypeNode resolveType(DocumentTypeNode doctype);

    public abstract boolean isNillable();
}
