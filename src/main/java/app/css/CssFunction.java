package app.css;

/**
 * 计数器引用方法
 */
public interface CssFunction {
    /**
     * 引用名称
     */
    String getIdentifier();

    /**
     * 样式名称
     */
    String getName();

    /**
     * 数字值
     */
    String getCssText();
}
