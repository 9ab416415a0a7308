/*
 * Holds one Plugin entry read from the H5 config: operation type, target, method name, login
 * requirement, request code and its pageData mappings. opsType and requestCode default to -1, but
 * readH5Config always sets them. pluginDatas stays null until set.
 */
package com.solradex.h5.business.model;

import java.util.List;

public class LFPluginModel {
    private int opsType = -1;
    private String target;
    private List<LFPluginDataModel> pluginDatas;

    private String methodName;
    private boolean isNeedLogin;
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

    public void setTarget(String target) {
        this.target = target;
    }

    public List<LFPluginDataModel> getPluginDatas() {
        return pluginDatas;
    }

    public void setPluginDatas(List<LFPluginDataModel> pluginDatas) {
        this.pluginDatas = pluginDatas;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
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
