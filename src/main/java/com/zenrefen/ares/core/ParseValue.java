/*
 * Wraps one insertion-ordered map; getAll returns that live map, so callers add entries straight
 * into it.
 */
package com.zenrefen.ares.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key/value parameters handed to AresEx with a page or a click; kept in insertion order.
 */
public class ParseValue {

    private final Map<String, String> values = new LinkedHashMap<>();

    public Map<String, String> getAll() {
        return values;
    }
}
