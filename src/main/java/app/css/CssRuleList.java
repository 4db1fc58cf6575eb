package app.css;

import org.w3c.dom.css.CSSRule;

/**
 * 由CSSStyleSheet或CSSMediaRule返回列表
 */
public interface CssRuleList 
{
    int getLength();

    /**
     * 规则类表.
     * @param index 规则索引值.
     */
    CSSRule item(int index);
}
