/*
 * Stand-in for the Hyphenate (Easemob 3.x) IM SDK's com.hyphenate.EMCallBack, which cannot be
 * loaded here: the result callback of an asynchronous SDK call.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
