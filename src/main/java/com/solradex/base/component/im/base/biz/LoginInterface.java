/*
 * Reports the outcome of an IM login, with an error text on failure.
 */
package com.solradex.base.component.im.base.biz;

public interface LoginInterface {
   void success();

    void loginFail(String error);

}
