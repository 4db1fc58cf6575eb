package dom.extended;

import java.io.OutputStream;

import serialization.DocumentSerializer;

public abstract interface SchemaWriterNode extends DocumentSerializer {

    /**
     * This declares Exception, so every caller must catch or rethrow it.
     */
    public abstract void writeSchema(OutputStream output, SchemaNode schema)
            throws Exception;
}
