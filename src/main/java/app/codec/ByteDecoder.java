/*
 * Contract for decoders that turn one byte array into another byte array.
 */
package app.codec;

import org.htmlunit.org.apache.commons.codec.DecoderException;

public interface ByteDecoder extends Decoder {

    byte[] decodeBytes(byte[] bytes) throws DecoderException;
}
