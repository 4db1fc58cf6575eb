package app.css;

import org.w3c.dom.DOMException;

/**
 * 外观值.
 */
public interface CssPrimitiveValue extends CssValue {
    /**
     * 单位.
     */
    public static final short TYPE_A = 0;

    public static final short TYPE_B = 1;

    public static final short TYPE_C = 2;

    public static final short TYPE_D = 3;

    public static final short TYPE_E = 4;

    public static final short TYPE_F = 5;

    public static final short TYPE_G = 6;

    public static final short TYPE_H = 7;

    public static final short TYPE_I = 8;

    public static final short TYPE_J = 9;

    public static final short TYPE_K = 10;

    public static final short TYPE_L = 11;

    public static final short TYPE_M = 12;

    public static final short TYPE_N = 13;

    public static final short TYPE_O = 14;

    public static final short TYPE_P = 15;

    public static final short TYPE_Q = 16;

    public static final short TYPE_R = 17;


    public static final short TYPE_S = 18;

    public static final short TYPE_T = 19;

    public static final short TYPE_U = 20;

    public static final short TYPE_V = 21;

    public static final short TYPE_W = 22;

    public static final short TYPE_X = 23;

    public static final short TYPE_Y = 24;

    public static final short TYPE_Z = 25;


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
