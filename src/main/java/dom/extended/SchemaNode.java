/*
 * A NodeView that acts as a schema container: its create methods build type definitions, element
 * declarations, notations, entities and document types, and its getters expose named maps of type
 * definitions, element declarations, notations, attribute groups and model groups. Other schemas
 * can be added or removed, and validate reports a boolean result.
 */
package dom.extended;

import org.apache.xerces.dom3.as.DOMASException;
import org.w3c.dom.DOMException;

public abstract interface SchemaNode extends NodeView {

    public abstract NamedNodeMapView getTypeDefinitions();

    public abstract NamedNodeMapView getElementDeclarations();

    /**
     * DOMException from org.w3c.dom is unchecked, so callers are not forced to catch it.
     */
    public abstract TypeDefinitionNode createTypeDefinition(
            String name,
            String namespace)
            throws DOMException;

    public abstract boolean isLoaded();

    public abstract String getTargetNamespace();

    /**
     * minOccurs and maxOccurs are ints, matching ElementDeclarationNode's setMinOccurs and
     * setMaxOccurs.
     */
    public abstract ElementDeclarationNode createElementDeclaration(
            int minOccurs,
            int maxOccurs,
            short contentType)
            throws DOMASException;

    public abstract void setTargetNamespace(String targetNS);

    public abstract void addSchema(SchemaNode schema);

    public abstract String getLocation();

    public abstract NamedNodeMapView getNotations();

    public abstract NotationNode createNotation(
            String name,
            String systemId,
            String publicId,
            String dataType)
            throws DOMException;

    public abstract void setLocation(String uri);

    public abstract EntityNode createEntity(
            String name)
            throws DOMException;

    public abstract DocumentTypeNode createDocumentType(
            String name,
            String namespaceURI)
            throws DOMException;

    public abstract NamedNodeMapView getAttributeGroups();

    public abstract short getSchemaType();

    public abstract NodeListView getRootNodes();

    public abstract boolean validate();

    public abstract void removeSchema(SchemaNode schema);

    public abstract NamedNodeMapView getModelGroups();
}
