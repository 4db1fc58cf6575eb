package app.css;

import org.w3c.dom.css.CSSRule;
import org.w3c.dom.DOMException;

/**
 * CSS页面规则.
 */
public interface CssPageRule extends CSSRule {
    /**
     * 样式文本
     */
    String getCssText();

    /*
     * 样式格式化.
     *@exception DOMException
     */
    void setCssText(String cssText)
        throws DOMException;

    /**
     * CSS样式规则.
     */
    CssStyleDeclaration getStyle();
}
