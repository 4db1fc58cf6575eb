/*
 * Byte-array helpers: shiftBytes shifts every byte in place and returns the same array, and
 * xorBytes combines two equal-length arrays into a new one.
 */
package app.push.internal;

public class ByteUtils {
    public static byte[] shiftBytes(byte[] data, int shift) {
        if (data == null) {
            return data;
        }

        for (int i = 0; i < data.length; i++) {
            if (shift < 0) {
                // A negative shift means a left shift by its size; the cast drops overflowing
                // bits, so 0x81 shifted by -1 becomes 0x02.
                data[i] = (byte) (data[i] << (-shift));
            } else {
                // The byte is sign-extended first, so 0x81 shifted by 1 gives 0xC0.
                data[i] = (byte) (data[i] >> shift);
            }
        }
        return data;
    }

    public static byte[] xorBytes(byte[] bytes1, byte[] bytes2) {
        // Null first array or unequal lengths yield null.
        if (bytes1 == null || bytes1.length != bytes2.length) {
            return null;
        }

        byte[] result = new byte[bytes1.length];
        for (int i = 0; i < bytes1.length; i++) {
            result[i] = (byte) (bytes1[i] ^ bytes2[i]);
        }
        return result;
    }
}
