/*
 * Encoder specialization that maps one String to another and fails with EncoderException.
 */
package app.codec;

import org.htmlunit.org.apache.commons.codec.EncoderException;

public interface StringEncoder extends Encoder {

    String encodeString(String source) throws EncoderException;
}
