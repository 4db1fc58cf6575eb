/*
 * Base decoding contract that takes and returns untyped objects and fails with DecoderException.
 */
package app.codec;

import org.htmlunit.org.apache.commons.codec.DecoderException;

public interface Decoder {

    Object decode(Object source) throws DecoderException;
}
