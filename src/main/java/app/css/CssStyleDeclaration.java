package app.css;

import org.w3c.dom.css.CSSRule;
import org.w3c.dom.DOMException;

/**
 * 样式声明
 */
public interface CssStyleDeclaration 
{
    /**
     * 样式获取
     */
    String getCssText();

    /*
     * @param cssText
     * @exception DOMException
     */
    void setCssText(String cssText)
        throws DOMException;

    /**
     *  @param propertyName
     */
    String getPropertyValue(String propertyName);

    /**
     * 获取值得CssValue对象
     * @param propertyName
     */
    CssValue getPropertyCSSValue(String propertyName);

    /**
     * 移除属性
     * @param propertyName
     */
    String removeProperty(String propertyName)
        throws DOMException;

    /**
     * 获取优先级.
     * @param propertyName
     */
    String getPropertyPriority(String propertyName);

    /**
     * 样式设置.
     * @param propertyName
     * @param value
     * @param priority
     * @exception DOMException
     */
    void setProperty(String propertyName, String value, String priority)
            throws DOMException;

    /**
     * 样式规则所包围的设置属性数量
     */
    int getLength();

    /**
     * 各个样式规则
     * @param index 指标
     */
    String item(int index);

    /**
     * 所属规则
     */
    CSSRule getParentRule();
}
