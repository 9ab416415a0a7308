/*
 * Checked exception whose message names the class's simple name and the missing field or method
 * key.
 */
package com.zenrefen.ares.exception;

public class FieldOrMethodNotFoundException extends Exception {

    public FieldOrMethodNotFoundException(String key, Class clazz) {
        super(String.format("Class:%s; FieldOrMethod:%s", clazz.getSimpleName(), key));
    }
}
