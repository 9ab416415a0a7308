/*
 * Holds one pageData mapping from a JSON key to a Bundle key, with the value type name that
 * processPageData uses to pick the typed getter and putter.
 */
package com.solradex.h5.business.model;

public class LFPluginDataModel {
    private String jsonKey;
    private String bundleKey;
    private String valueType;

    public String getJsonKey() {
        return jsonKey;
    }

    public void setJsonKey(String jsonKey) {
        this.jsonKey = jsonKey;
    }

    public String getBundleKey() {
        return bundleKey;
    }

    public void setBundleKey(String bundleKey) {
        this.bundleKey = bundleKey;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getValueType() {
        return valueType;
    }
}
