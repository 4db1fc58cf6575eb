package app.css;

import org.w3c.dom.DOMException;

/**
 * CSS样式规则.
 */
public interface CssFontFaceRule extends CssRule 
{
    String getCssText();

    void    setCssText(String cssText)
        throws DOMException;

    /**
     * CSS样式规则.
     */
    CssStyleDeclaration getStyle();
}
