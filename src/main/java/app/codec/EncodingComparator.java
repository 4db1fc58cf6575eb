/*
 * Orders two objects by comparing their encoded forms from a StringEncoder instead of comparing
 * the objects themselves.
 */
package app.codec;

import java.util.Comparator;

import org.htmlunit.org.apache.commons.codec.EncoderException;

public class EncodingComparator
        implements Comparator {

    private final StringEncoder encoder;

    @Deprecated
    public EncodingComparator() {
        this.encoder = null;
    }

    @Override
    public int compare(Object o1, Object o2) {
        try {
            // Both values go through encode(Object), not encodeString, and each result must be
            // Comparable or the cast throws ClassCastException.
            Comparable encoded1 = (Comparable) this.encoder.encode(o1);
            Comparable encoded2 = (Comparable) this.encoder.encode(o2);
            return encoded1.compareTo(encoded2);
        } catch (EncoderException e) {
            // An encoding failure on either side makes the pair compare as equal.
            return 0;
        }
    }

    public EncodingComparator(StringEncoder encoder) {
        this.encoder = encoder;
    }

}
