/*
 * Login-state codes held in non-final static int fields.
 */
package com.solradex.im.constant;

public class ImLoginStatus {
    /**
     * 登录状态
     */
    public static int login = 1;
    /**
     * 未登录状态
     */
    public static int unLogin = 0;
}
