/*
 * Describes one parameter mapping: the key read from the JSON, the Bundle key the value is stored
 * under, and a free-form value type string. It has plain getters and setters with no checks, so
 * every field is null until set.
 */
package com.solradex.base.model;

/**
 * 用于统计JSON数据解析中的bundle节点
 * 及bundle所包含的节点
 *
 */
public class LFPluginDataModel {

    private String jsonKey; //参数的json格式中所对应的key
    private String bundleKey; //对应传给bundle中key
    private String valueType; //值的类型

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
