/*
 * Holds one pageData mapping built by H5Util.readH5Config: which JSON key to read, which Bundle
 * key to write, and the value type that processPageData uses to choose the getter and put.
 */
package com.solradex.h5.base.model;

/** 
  * 功能描述: xml 配置 实体类
  */
public class LFPluginDataModel {
	private String jsonKey;
	private String bundleKey;
	private String valueType;
	public String getJsonKey() {
		return jsonKey;
	}
	public void setJsonKey(String path) {
		jsonKey = path;
	}
	public String getBundleKey() {
		return bundleKey;
	}
	public void setBundleKey(String key) {
		bundleKey = key;
	}
	public void setValueType(String type) {
		valueType = type;
	}
	public String getValueType() {
		return valueType;
	}
}
