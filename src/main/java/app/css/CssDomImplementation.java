/*
 * Extends DOMImplementation with a factory for a titled style sheet bound to a media string.
 */
package app.css;

import org.w3c.dom.DOMException;

public interface CssDomImplementation extends org.w3c.dom.DOMImplementation 
{
    public CssStyleSheet createCssStyleSheet(String title, String media)
            throws DOMException;
}
