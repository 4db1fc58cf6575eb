/*
 * Contract for encoders that turn one byte array into another byte array.
 */
package app.codec;

import org.htmlunit.org.apache.commons.codec.EncoderException;

public interface ByteEncoder extends Encoder {

    byte[] encodeBytes(byte[] bytes) throws EncoderException;
}
