package app.css;

import dom.stylesheet.DocumentStyleSheets;

public interface CssDocument extends DocumentStyleSheets 
{
    /**
     * 覆盖样式规则
     * @param elt 要匹配的元素.
     * @param pseudoElt 伪元素
     */
    public CssStyleDeclaration getOverrideStyle(org.w3c.dom.Element elt, final String pseudoElt);
}
