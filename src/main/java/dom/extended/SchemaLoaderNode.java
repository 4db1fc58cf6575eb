/*
 * Extends the DOM Load and Save LSParser with two loadSchema overloads, from a String or an
 * LSInput, and a settable current SchemaNode.
 */
package dom.extended;

import org.apache.xerces.dom3.as.DOMASException;

import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSParser;

public abstract interface SchemaLoaderNode extends LSParser {

    public abstract SchemaNode loadSchema(String type)
            throws DOMASException, Exception;

    public abstract void setSchema(SchemaNode schema);

    public abstract SchemaNode getSchema();

    public abstract SchemaNode loadSchema(LSInput source)
            throws DOMASException, Exception;
}
