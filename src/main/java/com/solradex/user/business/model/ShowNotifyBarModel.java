/*
 * Holder for a notification-bar decision: an int mode picking one of the three states listed on
 * showBar, plus message text, each public with a matching getter and setter.
 */
package com.solradex.user.business.model;

public class ShowNotifyBarModel {
    /**
     * 显示状态：显示普通页面 0  显示本地广播 1  显示h5 2
     */
    public int showBar;
    /**
     * 提示信息
     */
    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getShowBar() {
        return showBar;
    }

    public void setShowBar(int showBar) {
        this.showBar = showBar;
    }
}
