/*
 * Holds a registered set of schemas, a main and a current schema, and an element list. Its
 * validate returns nothing and may throw DOMASException, unlike SchemaNode.validate, which returns
 * a boolean.
 */
package dom.extended;

import org.apache.xerces.dom3.as.DOMASException;
import org.w3c.dom.DOMException;

public abstract interface ValidationNode {

    public abstract void registerSchema(SchemaNode schema);

    public abstract void unregisterSchema(SchemaNode schema);

    public abstract void setElements(NodeListView elements);

    public abstract void setSchema(SchemaNode schema);

    public abstract SchemaNode getSchema();

    public abstract void setCurrentSchema(SchemaNode schema);

    public abstract SchemaNode getCurrentSchema();

    /**
     * Despite its name, this returns a TypeDefinitionNode.
     */
    public abstract TypeDefinitionNode getElementDeclaration()
            throws DOMException;

    public abstract NodeListView getElements();

    public abstract void validate()
            throws DOMASException;
}
