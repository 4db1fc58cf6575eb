/*
 * Base encoding contract that takes and returns untyped objects and fails with EncoderException.
 */
package app.codec;

import org.htmlunit.org.apache.commons.codec.EncoderException;

public interface Encoder {

    Object encode(Object source) throws EncoderException;
}
