package app.css;

import org.w3c.dom.css.CSSRule;

/**
 * 未识别的样式规则
 */
public interface CssUnknownRule extends CSSRule {
}
