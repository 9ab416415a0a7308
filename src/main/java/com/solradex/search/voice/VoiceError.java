/*
 * Names recognizer error codes that the voice dialog treats as either no speech heard or missing
 * microphone permission.
 */
package com.solradex.search.voice;

/**
 * <p>Description  : 语音错误.</p>
 */

public class VoiceError {

    public static final int ERROR_INVALID_RESULT = 20004;

    public static final int ERROR_NO_MAC_PERMISSION = 20006;

    public static final int ERROR_NO_RESULT = 10118;
}
