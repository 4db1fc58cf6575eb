package dom.stylesheet;

import org.w3c.dom.Node;

/**
 * A single style sheet associated with a structured document.
 */

public interface StyleSheet  {
    /**
     * The style sheet language of this style sheet, as a content type.
     */
    String getType() ;

    /**
     * Whether the style sheet is disabled.
     */
    public boolean getDisabled();
    public void setDisabled( boolean disabled);

    /**
     * The node that associates this style sheet with the document.
     */
    public Node getOwnerNode() ;

    /**
     * The including style sheet, if one exists.
     */
    StyleSheet getParentStyleSheet() ;

    /**
     * The location of the style sheet.
     */
    String getHref() ;

    /**
     * The advisory title.
     */
    String getTitle() ;

    /**
     * The intended destination media for style information.
     */
    public MediaList getMedia() ;

}
