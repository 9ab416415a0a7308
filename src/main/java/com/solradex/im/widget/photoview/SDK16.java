package com.solradex.im.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * SDK16internal helper class to call the SDK 16 apis if avaiable.
 */
@TargetApi(16)
class SDK16 {

    /**
     * Calls View.postOnAnimation, which exists only from API 16; callers must check the SDK level
     * before using this class.
     */
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }

}
