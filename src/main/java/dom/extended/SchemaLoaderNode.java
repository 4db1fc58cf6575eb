package dom.extended;

import org.apache.xerces.dom3.as.DOMASException;

import serialization.DocumentParser;
import serialization.InputSource;

public abstract interface SchemaLoaderNode extends DocumentParser {

    /**
     * Both loadSchema overloads declare Exception, so every caller must catch or rethrow it.
     */
    public abstract SchemaNode loadSchema(String type)
            throws DOMASException, Exception;

    public abstract void setSchema(SchemaNode schema);

    public abstract SchemaNode getSchema();

    public abstract SchemaNode loadSchema(InputSource source)
            throws DOMASException, Exception;
}
