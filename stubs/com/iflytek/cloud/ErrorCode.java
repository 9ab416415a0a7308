/*
 * Stand-in for the iFlytek MSC speech SDK's com.iflytek.cloud.ErrorCode, which no registry serves.
 */
package com.iflytek.cloud;

public class ErrorCode {

    /**
     * Only SUCCESS is defined here; the SDK's class defines the full set of error codes.
     */
    public static final int SUCCESS = 0;
}
