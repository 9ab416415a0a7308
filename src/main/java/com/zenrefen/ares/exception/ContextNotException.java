/*
 * Checked exception that carries only the caller's message text.
 */
package com.zenrefen.ares.exception;

public class ContextNotException extends Exception {


    public ContextNotException(String msg) {
        super(msg);
    }
}
