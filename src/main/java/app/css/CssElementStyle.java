/*
 * Lets an object hand out its own style declaration.
 */
package app.css;

/**
 * 属性样式
 */
public interface CssElementStyle 
{
    public CssStyleDeclaration getStyle();
}
