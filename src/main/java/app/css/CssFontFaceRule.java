/*
 * A CSSRule whose text can be read or replaced and whose declarations come back as a
 * CssStyleDeclaration.
 */
package app.css;

import org.w3c.dom.css.CSSRule;
import org.w3c.dom.DOMException;

/**
 * CSS样式规则.
 */
public interface CssFontFaceRule extends CSSRule 
{
    String getCssText();

    void    setCssText(String cssText)
        throws DOMException;

    /**
     * CSS样式规则.
     */
    CssStyleDeclaration getStyle();
}
