/*
 * Callback reporting whether an IM logout succeeded or failed, with a message.
 */
package com.solradex.im.business.base.biz;

public interface ImLogOutCallBack {
    /**
     * 登出成功
     */
     void success();

    /**
     * 登出失败
     */
     void logoutFail(String message);
}
