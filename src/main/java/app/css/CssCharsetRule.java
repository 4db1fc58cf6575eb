/*
 * A CSSRule carrying an encoding string that can be read, or replaced unless DOMException refuses
 * the change.
 */
package app.css;

import org.w3c.dom.css.CSSRule;
import org.w3c.dom.DOMException;

/**
 * CSS编码规则
 */
public interface CssCharsetRule extends CSSRule {
    /**
     * 编码规则.
     */
    public String getEncoding();
    public void setEncoding(String encoding)
            throws DOMException;

}
