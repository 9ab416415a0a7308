/*
 * Checked exception whose message gives the class by its simple name and the field or method key
 * that was looked up.
 */
package com.elvitor.framework.ares.exception;

public class FieldOrMethodNotFoundException extends Exception {
    public FieldOrMethodNotFoundException(String key, Class clazz) {
        super(String.format("Class:%s; FieldOrMethod:%s", clazz.getSimpleName(), key));
    }
}
