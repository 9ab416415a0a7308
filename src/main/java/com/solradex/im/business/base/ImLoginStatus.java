/*
 * Integer constants for the IM login state, shared as interface fields.
 */
package com.solradex.im.business.base;

public interface ImLoginStatus {

    int unLogin = 0;
    int login = 1;
    //环信登录状态(0:未登录,登录失败; 1:成功登录)

}
