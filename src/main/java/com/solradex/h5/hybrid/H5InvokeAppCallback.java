/*
 * Interface whose single method receives the Uri for a requested call.
 */
package com.solradex.h5.hybrid;

import android.net.Uri;

/**
 * H5 请求调起拨号时的回调
 */
public interface H5InvokeAppCallback {

   void makeCall(Uri uri);
}
