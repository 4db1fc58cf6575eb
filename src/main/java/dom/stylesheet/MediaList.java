package dom.stylesheet;

import org.w3c.dom.DOMException;

/**
 * An ordered collection of media, accessible via an integral index
 * starting from 0.
 */

public interface MediaList  {

    /**
     * A string representation of the current media list.
     */
     public String getMediaText();
     public void setMediaText(String mediaText)
                                throws DOMException;
                                

    /**
     * The number of media in the list.
     */
    public int getLength() ;

    /**
     * Returns the <code>index</code>th medium in the list.
     * @param index Index into the collection.
     */
    String item(int index) ;
    /**
     * Deletes the medium indicated by <code>oldMedium</code> from the list.
     * @param oldMedium The medium that is to be removed.
     */
    public void deleteMedium(String oldMedium)
                                throws DOMException;

    /**
     * Adds the medium <code>newMedium</code> to the list.
     * @param newMedium The new medium to be added.
     */
    public void appendMedium(String newMedium)
                                throws DOMException;

}
