package app.codec;

import java.util.Comparator;

import org.htmlunit.org.apache.commons.codec.EncoderException;

/**
 * Orders values by their encoded form; encode results must be Comparable or compare throws
 * ClassCastException.
 */
public class EncodingComparator
        implements Comparator {

    private final StringEncoder encoder;

    @Deprecated
    public EncodingComparator() {
        this.encoder = null;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        try {
            Comparable comparable = (Comparable) this.encoder.encode(obj);
            Comparable comparable1 = (Comparable) this.encoder.encode(obj1);
            return comparable.compareTo(comparable1);
        } catch (EncoderException e) {
            // An encoding failure makes the pair compare as equal.
            return 0;
        }
    }

    public EncodingComparator(StringEncoder encoder) {
        this.encoder = encoder;
    }

}
