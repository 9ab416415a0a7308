/*
 * Stand-in for the iFlytek MSC speech SDK's com.iflytek.cloud.InitListener, which no registry
 * serves: told the result of creating a recogniser.
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
