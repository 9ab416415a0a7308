/*
 * Checked exception that carries only the caller's message text, unchanged.
 */
package com.zenrefen.ares.exception;

public class PageConfigException extends Exception {

    public PageConfigException(String msg) {
        super(msg);
    }
}
