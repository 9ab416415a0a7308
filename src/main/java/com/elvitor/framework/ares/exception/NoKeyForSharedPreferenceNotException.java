/*
 * Checked exception whose message is the given text prefixed with "key:".
 */
package com.elvitor.framework.ares.exception;

public class NoKeyForSharedPreferenceNotException extends Exception {
    public NoKeyForSharedPreferenceNotException(String msg) {
        super("key:" + msg);
    }

}
