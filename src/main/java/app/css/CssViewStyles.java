package app.css;

import org.w3c.dom.views.AbstractView;

/**
 * 页面样式信息
 */
public interface CssViewStyles extends AbstractView
{
    /**
     * 这个方法用于获取样式规则.
     * @param elt Element, 指定元素.
     * @param pseudoElt 伪元素
     */
    CssStyleDeclaration getOverrideStyle(org.w3c.dom.Element elt, String pseudoElt);
}
