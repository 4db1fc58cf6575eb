package app.css;

import org.w3c.dom.css.CSSRule;
import dom.stylesheet.MediaList;

/**
 * CSS导入规则
 */
public interface CssImportRule extends CSSRule
{
    /**
     * 导入样式.
     */
    String getHref();

    /**
     * 使用介质.
     */
    MediaList getMedia();

    /**
     * The style sheet imported.
     */
    CssStyleSheet getStyleSheet();
}
