/*
 * An immutable pair of error type and message: both are fixed by a constructor, and the
 * no-argument one gives ERROR_NONE with a null message.
 */
package com.solradex.net.server;

/**
 * Why a service call failed, with a message fit to show the user.
 */
public class LFServiceError {

    private EServiceErrorType errorType;

    private String errorMsg;

    public LFServiceError() {
        this(EServiceErrorType.ERROR_NONE, null);
    }

    public LFServiceError(EServiceErrorType errorType, String errorMsg) {
        this.errorType = errorType;
        this.errorMsg = errorMsg;
    }

    public EServiceErrorType getErrorType() {
        return errorType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
