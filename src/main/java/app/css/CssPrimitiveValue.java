/*
 * Describes one style value that carries a single kind of data, named by the short codes declared
 * here: a number with a unit, text, or a counter, rectangle or color object. Reads and writes take
 * one of these codes to say which form is wanted. Each of them declares DOMException, which is
 * unchecked, so an implementation can refuse a form that does not fit the stored value without
 * callers being forced to catch it.
 */
package app.css;

import org.w3c.dom.DOMException;

/**
 * 外观值.
 */
public interface CssPrimitiveValue extends CssValue {
    /**
     * 单位.
     */
    public static final short CSS_UNKNOWN = 0;

    /**
     * The codes run without gaps from 0 to 25; as compile-time constants they are copied into
     * every class that uses them, so changing a value needs those classes recompiled.
     */
    public static final short CSS_NUMBER = 1;

    public static final short CSS_PERCENTAGE = 2;

    public static final short CSS_EMS = 3;

    public static final short CSS_EXS = 4;

    public static final short CSS_PX = 5;

    public static final short CSS_CM = 6;

    public static final short CSS_MM = 7;

    public static final short CSS_IN = 8;

    public static final short CSS_PT = 9;

    public static final short CSS_PC = 10;

    public static final short CSS_DEG = 11;

    public static final short CSS_RAD = 12;

    public static final short CSS_GRAD = 13;

    public static final short CSS_MS = 14;

    public static final short CSS_S = 15;

    public static final short CSS_HZ = 16;

    public static final short CSS_KHZ = 17;


    public static final short CSS_DIMENSION = 18;

    public static final short CSS_STRING = 19;

    public static final short CSS_URI = 20;

    public static final short CSS_IDENT = 21;

    public static final short CSS_ATTR = 22;

    /**
     * CSS_COUNTER, CSS_RECT and CSS_RGBCOLOR line up with getCounter, getRect and getRGBColor,
     * which return structured objects rather than a float or a string.
     */
    public static final short CSS_COUNTER = 23;

    public static final short CSS_RECT = 24;

    public static final short CSS_RGBCOLOR = 25;


    /**
     * 外观类型
     */
    short getPrimitiveType();

    /**
     * 数字值定义.
     * @parma unitType 返回类型
     * @exception DOMException
     *
     */
    float getFloatValue(short unitType)
        throws DOMException;

    /**
     *  @exception DOMException
     */
    String getStringValue()
        throws DOMException;

    /**
     * 
     * @param unitType   已经被定义返回类型
     * @param floatValue 数字值
     * @exception DOMException
     *     
     */
    void setFloatValue(short unitType,
                              float floatValue)
        throws DOMException;

    /**
     * 项目值定义
     * @param unitType A type, defined above.
     * @param stringValue The new string value.
     * @exception DOMException
     */
    void setStringValue(short unitType,

                               String stringValue)
        throws DOMException;

    /**
     * @return 器具描述.
     * @exception DOMException
     */
    CssFunction getCounter()
        throws DOMException;

    /**
     * 用于RGB颜色.
     * @exception DOMException
     */
    CssRgbColor getRGBColor()
        throws DOMException;

    /**
     * 矩形器具描述.
     * @exception DOMException
     */
    CssRect getRect()
        throws DOMException;
}
