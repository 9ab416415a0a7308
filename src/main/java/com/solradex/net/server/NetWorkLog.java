/*
 * Writes request URLs and JSON bodies to logcat when the app config is not production. Each
 * message is cut into chunks of 4000 characters because logcat truncates long entries.
 */
package com.solradex.net.server;

import android.text.TextUtils;
import android.util.Log;

import com.solradex.ops.LFAppConfigOps;

/**
 * This class NetWorkLog function:
 * 网络请求数据打印工具类
 */
public class NetWorkLog {

    private static final String TAG = "NetWorkLog";

    public static void showJSON(String url, String tag, String json) {
        if(LFAppConfigOps.isProduction()){
            return;
        }
        if(!TextUtils.isEmpty(url)){
            e("@@@@@@-url: "+url);
        }
        tag = TextUtils.isEmpty(tag) ? "NetworkLog" : tag;
        e("@@@@@@- Begin " + tag + " Body -@@@@@@");
        // The body is logged on a new thread, so its chunks can appear after the End marker line.
        new Thread(new NetWorkLog.LogRunnable(json)).start();
        e("@@@@@@- End " + tag + " Body -@@@@@@");
    }

    private static void e(final String msg) {

        if(!TextUtils.isEmpty(msg)){
            int p = 0;
            int length = 4000;
            // A 9000-character message gives chunks 0–4000, 4000–8000 and 8000–9000, and each
            // chunk is trimmed before logging.
            do {
                String str =
                    msg.length() <= p + length ? msg.substring(p) : msg.substring(p, p + length);
                Log.e(TAG, str.trim());
                p += length;
            } while (p < msg.length());
        }
    }

    static class LogRunnable implements Runnable {

        private String log;

        LogRunnable(final String log) {
            this.log = log;
        }

        @Override public void run() {

            e(log);
        }
    }
}
