/*
 * Produces a short hex fingerprint of a string.
 */
package com.elvitor.framework.ares.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHAUtils {
    /**
     * Takes the SHA-1 digest of val's bytes in the platform default charset and writes each byte
     * as two lowercase hex digits (0x0a gives 0a). The result is cut to the first 8 characters,
     * which are the first 4 bytes. val must not be null.
     */
    public static String getSha(String val) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("sha-1");
            byte[] digest = sha1.digest(val.getBytes());
            StringBuffer hexValue = new StringBuffer();
            for (byte b : digest) {
                int byteValue = b & 0xff;
                if (byteValue < 0x10) hexValue.append("0");
                hexValue.append(Integer.toHexString(byteValue));
            }
            return hexValue.toString().substring(0,8);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
