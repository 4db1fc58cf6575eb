package app.css;

import org.w3c.dom.css.CSSRule;
import org.w3c.dom.DOMException;

import dom.stylesheet.StyleSheet;

/**
 * CSS风格表示对象
 */
public interface CssStyleSheet extends StyleSheet {
    /**
     * StyleSheet所属的样式
     */
    CSSRule getOwnerRule();

    /**
     * StyleSheet
     */
    CssRuleList getCssRules();

    /**
     * 根据指定位置添加元素
     * @param rule The parsable text representing the rule.
     * @param index The index within the style sheet's rule collection of
     *   the newly inserted rule.
     * @return The index within the style sheet's rule collection of the newly
     *   inserted rule.
     * @exception DOMException
     */
    int  insertRule(String rule, int index)
            throws DOMException;

    /**
     * 删除元素
     * @param index The index within the style sheet's rule list of the rule
     *   to remove.
     * @exception DOMException
     */
    void deleteRule(int index)
            throws DOMException;
}
