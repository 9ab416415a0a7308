/*
 * Stand-in for the iFlytek MSC speech SDK's com.iflytek.cloud.SpeechError, which no registry
 * serves: a recogniser error and its code.
 */
package com.iflytek.cloud;

/**
 * Has no getErrorDescription here, unlike the SDK's SpeechError; the description is only the
 * exception message.
 */
public class SpeechError extends Exception {

    private final int errorCode;

    SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
