/*
 * Reports the outcome of an IM logout, with an error text on failure.
 */
package com.solradex.base.component.im.base.biz;

public interface ImLogOutCallBack {
    void success();
    void logoutFail(String error);
}
