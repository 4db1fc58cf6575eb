package app.css;

/**
 * RGB颜色信息
 */
public interface CssRgbColor 
{
    /**
     * RGB中红色
     */
    CssPrimitiveValue getRed();

    /**
     * RGB中绿色
     */
    CssPrimitiveValue getGreen();

    /**
     * RGB中蓝色
     */
    CssPrimitiveValue getBlue();
}
