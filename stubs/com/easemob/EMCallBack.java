/*
 * Stand-in for the Easemob 2.x IM SDK's com.easemob.EMCallBack, which no registry serves: the
 * result callback of an asynchronous SDK call.
 */
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
