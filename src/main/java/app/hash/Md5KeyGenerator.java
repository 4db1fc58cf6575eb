/*
 * Hashes a string with MD5 and writes the digest as a non-negative base-36 number, which serves as
 * a file name under the image loader's FileNameGenerator contract.
 */
package app.hash;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.L;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Generates keys from the MD5 digest of a string, written in radix 36.
 */
public class Md5KeyGenerator implements FileNameGenerator {

    private static final String ALGORITHM = "MD5";

    private static final int RADIX = 36;

    private byte[] md5(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM);
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            L.e(e);
        }
        return null;
    }

    @Override
    public String generate(String imageUri) {
        byte[] md5 = md5(imageUri.getBytes());
        // The digest bytes are read as a signed two's-complement value, so abs() keeps any minus
        // sign out of the key; toString drops leading zeros, so key length varies.
        BigInteger bi = new BigInteger(md5);
        return bi.abs().toString(RADIX);
    }
}
