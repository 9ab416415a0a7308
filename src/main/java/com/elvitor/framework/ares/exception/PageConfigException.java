/*
 * Checked exception that passes the caller's message through unchanged.
 */
package com.elvitor.framework.ares.exception;

public class PageConfigException extends Exception {

    public PageConfigException(String msg) {
        super(msg);
    }
}
