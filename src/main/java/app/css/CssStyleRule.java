package app.css;

import org.w3c.dom.css.CSSRule;

/**
 *  CSS样式规则
 */
public interface CssStyleRule extends CSSRule
{
    /**
     * CSS样式规则.
     */
    CssStyleDeclaration getStyle();
}
