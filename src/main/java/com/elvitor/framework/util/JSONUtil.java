package com.elvitor.framework.util;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Provides a shared Jackson ObjectMapper, created lazily, and MD5 hex digests of raw bytes or of
 * an object's pretty-printed JSON. The mapper is built only inside getInstance, so md5FromObject
 * depends on getInstance having been called first. Both digest methods log the error and return an
 * empty string when they fail.
 */
public class JSONUtil {

    private static JSONUtil mInstance;
    private static ObjectMapper mMapper;
    private static final String TAG = JSONUtil.class.getSimpleName();

    private JSONUtil() {
    }
    /**
     * Synchronized so that only one instance and one mapper are created. The mapper ignores
     * unknown JSON properties when reading, and writes objects that have no properties instead of
     * failing.
     */
    public synchronized static JSONUtil getInstance() {
        if (mInstance == null) {
            mInstance = new JSONUtil();
            mMapper = new ObjectMapper();
            mMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            mMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        }
        return mInstance;
    }
    /**
     * Hashes the bytes with MD5 and returns 32 lowercase hex characters, or "" if the MD5
     * algorithm is unavailable.
     */
    public static String md5FromData(byte[] data) {
        String md5 = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] digest = messageDigest.digest();
            md5 = getHexString(digest);
        } catch (NoSuchAlgorithmException ex) {
            Log.e(TAG, ex.toString());
        }

        return md5;
    }
    /**
     * 格式化输出Object，并计算MD5
     *
     * @param object
     * @return
     */
    public static String md5FromObject(Object object) {

        try {
            // The digest is taken over the indented JSON text, so it matches md5FromData only for
            // those same indented bytes.
            ObjectWriter formatWriter = mMapper.writer().withDefaultPrettyPrinter();
            String strJson = formatWriter.writeValueAsString(object);

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that encoding.
            messageDigest.update(strJson.getBytes());
            byte[] digest = messageDigest.digest();

            return getHexString(digest);
        } catch (JsonProcessingException ex) {
            Log.e(TAG, ex.toString());
        } catch (NoSuchAlgorithmException ex) {
            Log.e(TAG, ex.toString());
        }

        return "";
    }
    // Two lowercase hex digits per byte
    private static String getHexString(byte[] bytes) {

        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff maps a negative byte into 0 to 255, so byte -1 prints as ff.
            stringBuffer.append(String.format("%02x", bytes[i] & 0xff));
        }

        return stringBuffer.toString();
    }
}
