package dom.stylesheet;

/**
 * The <code>StyleSheetList</code> interface provides the abstraction of an  
 * ordered collection of style sheets.
 */

public interface StyleSheetList  {
    /**
     * The number of <code>StyleSheets</code> in the list.
     */
    int getLength() ;

    /**
     * Returns the <code>index</code>th style sheet object in the collection.
     * @param index Index into the collection 
     */
    public StyleSheet item(int index) ;

}
