package dom.stylesheet;

/**
 * Gives access to the list of style sheets of a document.
 */
public interface DocumentStyleSheets  {
    /**
     *  A collection of document style sheets for this document.
     */
    public StyleSheetList getStyleSheets();

}
