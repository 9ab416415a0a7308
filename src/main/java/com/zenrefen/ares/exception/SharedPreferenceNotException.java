/*
 * Checked exception whose message is the given text prefixed with "sp:".
 */
package com.zenrefen.ares.exception;

public class SharedPreferenceNotException extends Exception {


    public SharedPreferenceNotException(String key) {
        super("sp:" + key);
    }
}
