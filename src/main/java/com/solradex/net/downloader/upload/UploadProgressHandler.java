/*
 * Turns upload events posted as Android Messages into calls on the UploadCallback given at
 * construction. The upload side posts to the Handler from getHandler(); the message's what picks
 * onStart, onProgress, onFinish or onError. The Handler is built with the no-argument constructor,
 * so it is bound to the looper of the thread that creates this object, and the callbacks run on
 * that thread.
 */
package com.solradex.net.downloader.upload;

import android.os.Handler;
import android.os.Message;

import com.solradex.net.downloader.callback.UploadCallback;
import com.solradex.net.downloader.util.Utils;

public class UploadProgressHandler {

    /**
     * Target of every dispatched event; it is never null-checked, so it must be set before any
     * message arrives.
     */
    private UploadCallback uploadCallback;
    /**
     * the handler to handle message
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Unknown codes fall through to default and are dropped.
            switch (msg.what) {
                case 4097:
                    uploadCallback.onStart();
                    break;
                case 4098:
                    // Progress messages carry the total in arg1 and the amount done in arg2; both
                    // are ints, so sizes above Integer.MAX_VALUE cannot be sent.
                    int total = msg.arg1;
                    int current = msg.arg2;
                    uploadCallback.onProgress(total, current, Utils.getPercentage(total, current));
                    break;
                case 4103:
                    // Finish and error messages must carry a non-null obj, because toString() is
                    // called on it directly.
                    uploadCallback.onFinish(msg.obj.toString());
                    break;
                case 4104:
                    uploadCallback.onError(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * construction
     *
     * @param uploadCallback the upload callback
     */
    public UploadProgressHandler(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * get the handler
     *
     * @return the handler to handler message
     */
    public Handler getHandler() {
        return mHandler;
    }


}
