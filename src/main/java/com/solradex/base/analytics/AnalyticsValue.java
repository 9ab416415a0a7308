/*
 * Key-value map for analytics calls. Every value is stored as a string.
 */
package com.solradex.base.analytics;

import com.zenrefen.ares.core.ParseValue;

/**
 * Parameters sent with an analytics page or click, built by chained put calls.
 */
public class AnalyticsValue extends ParseValue {

    public AnalyticsValue put(String key, Object value) {
        // Null becomes an empty string and other values go through String.valueOf; for example
        // put("n", 3) stores "3".
        getAll().put(key, value == null ? "" : String.valueOf(value));
        return this;
    }
}
