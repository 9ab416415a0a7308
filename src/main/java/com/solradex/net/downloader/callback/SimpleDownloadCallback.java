/*
 * A class with empty bodies rather than an interface, so a listener overrides only the events it
 * needs; WKDUtil calls these from its main-thread Handler.
 */
package com.solradex.net.downloader.callback;

import java.io.File;

/**
 * Progress of one download, on the main thread; override what you need. Bytes received and total
 * bytes (-1 while unknown), percent from 0 to 100.
 */
public class SimpleDownloadCallback {

    public void onStart(int downloadId, long receivedBytes, long totalBytes, float percent) {
    }

    public void onProgress(int downloadId, long receivedBytes, long totalBytes, float percent) {
    }

    public void onPause(int downloadId) {
    }

    public void onFinish(int downloadId, File file) {
    }

    public void onError(int downloadId, String error) {
    }
}
