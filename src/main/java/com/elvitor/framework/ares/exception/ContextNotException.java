/*
 * Checked exception that carries only the caller's message unchanged.
 */
package com.elvitor.framework.ares.exception;

public class ContextNotException  extends Exception {
    public ContextNotException(String msg) {
        super(msg);
    }
}
