package app.css;

/**
 *  CSS样式规则
 */
public interface CssStyleRule extends CssRule
{
    /**
     * CSS样式规则.
     */
    CssStyleDeclaration getStyle();
}
