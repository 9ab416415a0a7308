/*
 * An interface, so every implementer must handle all four events; progress arrives as int total
 * and current plus a float percent.
 */
package com.solradex.net.downloader.callback;

/**
 * Progress of one upload, as UploadProgressHandler hands it on.
 */
public interface UploadCallback {

    void onStart();

    void onProgress(int total, int current, float percent);

    void onFinish(String result);

    void onError(String error);
}
