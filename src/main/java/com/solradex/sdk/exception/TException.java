package com.solradex.sdk.exception;

/**
 * T : Throwable
 */
public class TException extends Exception {
    /*
    --------------------------------------
    SDK抛出的异常
    --------------------------------------
     */

}
