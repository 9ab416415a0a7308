/*
 * Mutable record for one plugin navigation entry: a target to open, a method name, parameter
 * mappings, a login requirement, an operation type and a request code. All are written and read
 * through plain accessors.
 */
package com.solradex.base.model;

import java.util.List;

/**
 * 存储bundle实体,用于统计JSON数据
 * 解析中的bundle节点信息
 *
 */
public class LFPluginModel {

    private String target; //打开类
    private String methodName; //通信时对应的方法名
    /**
     * Stays null until setPluginDatas runs, so code that iterates it must check for null first.
     */
    private List<LFPluginDataModel> pluginDatas; //控制权由服务器端进行返回
    /**
     * Defaults to false, so an entry needs no login unless it is set explicitly.
     */
    private boolean isNeedLogin; //是否需要登录才能操作
    private int opsType = -1;  //操作符类型：-2表示返回，-1表示到下一页，0表示模态弹出该窗口
    /**
     * -1 is the value whenever setRequestCode is never called.
     */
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

    public void setNeedLogin(boolean isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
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
