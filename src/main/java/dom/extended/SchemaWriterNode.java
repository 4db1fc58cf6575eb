/*
 * Extends LSSerializer with writeSchema, which writes a SchemaNode to an OutputStream.
 */
package dom.extended;

import java.io.OutputStream;

import org.w3c.dom.ls.LSSerializer;

public abstract interface SchemaWriterNode extends LSSerializer {

    public abstract void writeSchema(OutputStream output, SchemaNode schema)
            throws Exception;
}
