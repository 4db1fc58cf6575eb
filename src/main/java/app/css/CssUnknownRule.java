package app.css;

/**
 * 未识别的样式规则
 */
public interface CssUnknownRule extends CssRule {
}
