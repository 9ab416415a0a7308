/*
 * Receives a use case's typed result on success, or a failure message.
 */
package com.solradex.user.business.usecase;

/**
 * 用例请求回调
 */

public interface UserCaseCallBack<T> {
    void onSucceed(T responseModel);
    void onFailed(String msg);
}
