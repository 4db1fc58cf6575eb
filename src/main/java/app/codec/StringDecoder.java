/*
 * Decoder specialization that maps one String to another and fails with DecoderException.
 */
package app.codec;

import org.htmlunit.org.apache.commons.codec.DecoderException;

public interface StringDecoder extends Decoder {

    String decodeString(String source) throws DecoderException;
}
