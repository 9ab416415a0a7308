/*
 * Carries the attributes of one Plugin element as read by H5Util.readH5Config, together with its
 * pageData list. readH5Config always supplies a list, empty if there are no pageData children, and
 * replaces the -1 opsType default with 0 when the attribute is absent.
 */
package com.solradex.h5.base.model;

import java.util.List;

/** 
  * 功能描述: xml Plugin 节点的内容 实体类
  */
public class LFPluginModel {
	private String target;
	private List<LFPluginDataModel> pluginDatas;
	private String methodName;
	private boolean isNeedLogin;
	private int opsType = -1;
	private int requestCode = -1;

	public void setOpsType(int opsType) {
		this.opsType = opsType;
	}
	public int getOpsType() {
		return opsType;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String act) {
		target = act;
	}
	public List<LFPluginDataModel> getPluginDatas() {
		return pluginDatas;
	}
	public void setPluginDatas(List<LFPluginDataModel> datas) {
		this.pluginDatas = datas;
	}

	public void setMethodName(String name) {
		methodName = name;
	}
	public String getMethodName() {
		return methodName;
	}
	public void setNeedLogin(boolean need) {
		isNeedLogin = need;
	}
	public boolean isNeedLogin() {
		return isNeedLogin;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}
}
