package app.css;

import org.w3c.dom.css.CSSRule;
import org.w3c.dom.DOMException;

import dom.stylesheet.MediaList;

/**
 * The <code>CSSMediaRule</code> interface represents a media rule in a CSS
 */
public interface CssMediaRule extends CSSRule 
{
    /**
     * 设备类型.
     */
    MediaList getMedia();

    /**
     * 设备规则.
     */
    CssRuleList getCssRules();

    /**
     * 插入规则.
     * @param rule 规则
     * @param index 索引
     * @return 规则索引值
     * @exception DOMException
     */
    int insertRule(String rule, int index)
        throws DOMException;

    /**
     * Used to delete a rule from the media list of the style sheet.
     * @param index 索引
     * @exception DOMException
     */
    void deleteRule(int index)
        throws DOMException;
}
