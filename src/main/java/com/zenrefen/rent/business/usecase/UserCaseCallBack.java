/*
 * A generic callback for a use case: success delivers typed data, and failure delivers a message.
 */
package com.zenrefen.rent.business.usecase;

public interface UserCaseCallBack <T>{
    void onSucceed(T data);
    void onFailed(String message);
}
