/*
 * Hashes text with MD5 after encoding it as UTF-8 and spells the 16-byte digest as 32 lower-case
 * hex characters.
 */
package com.solradex.base.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex text.
 */
public class MD5Util {

    public static String getMD5String(String text) {
        if (text == null) {
            // Null input gives the empty string, not the digest of anything.
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask turns the signed byte into 0 to 255, so a byte of -1 prints "ff" and
                // not a negative number.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only guards the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
