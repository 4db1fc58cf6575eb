/*
 * Base of the style value types, extended by CssPrimitiveValue and CssValueList: a value reports
 * one of the four category codes below and exposes its text, whose setter may refuse a change.
 */
package app.css;

import org.w3c.dom.DOMException;

/**
 * 值描述
 */
public interface CssValue {
    public static final short CSS_INHERIT       = 0;

    public static final short CSS_PRIMITIVE_VALUE    = 1;


    public static final short CSS_VALUE_LIST     = 2;

    public static final short CSS_CUSTOM     = 3;

    /**
     * 类型定义
     */
    short getCssValueType();

    /**
     * 返回CSS值的表示，而该字符串可以使用 <code>setCssText</code> 设置。 
     */
    String getCssText();

    /**
     * 设定CSS值
     * @exception DOMException 无法修改.
     */
    void setCssText(String cssText)
        throws DOMException;
}
