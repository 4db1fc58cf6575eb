/*
 * Hands out a schema loader, a schema writer, and new SchemaNode instances.
 */
package dom.extended;

public abstract interface SchemaFactoryNode {

    public abstract SchemaLoaderNode getLoader();

    public abstract SchemaNode createSchema(boolean loaded);

    public abstract SchemaWriterNode getWriter();
}
