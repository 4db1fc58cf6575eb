package app.css;

/**
 * 矩形属性
 */
public interface CssRect 
{
    /**
     * 顶部.
     */
    CssPrimitiveValue getTop();

    /**
     * 右侧.
     */
    CssPrimitiveValue getRight();

    /**
     * 底部.
     */
    CssPrimitiveValue getBottom();

    /**
     * 左侧.
     */
    CssPrimitiveValue getLeft();
}
