/*
 * Stand-in for the Hyphenate (Easemob 3.x) IM SDK's com.hyphenate.exceptions.HyphenateException,
 * which cannot be loaded here.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    /**
     * Carries only a message here; the SDK's exception also holds an error code, read with
     * getErrorCode.
     */
    public HyphenateException(String message) {
        super(message);
    }
}
