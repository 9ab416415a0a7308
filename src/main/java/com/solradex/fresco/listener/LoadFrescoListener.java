/*
 * Callback for an image load: a Bitmap on success, or a bare failure.
 */
package com.solradex.fresco.listener;

import android.graphics.Bitmap;

public interface LoadFrescoListener {

    void onSuccess(Bitmap bitmap);

    void onFail();

}
