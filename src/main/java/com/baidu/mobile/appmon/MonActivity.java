/*
 * Handles an incoming intent whose data URI carries an sk query parameter. The value is stored in
 * the private __appmon_sdk preferences and reported to StatService as a custom event. The activity
 * then finishes at once without showing any content. Any failure while reading the URI is only
 * logged.
 */
package com.baidu.mobile.appmon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.mobstat.StatService;
import com.baidu.mobstat.util.e;

/**
 * 宣传工具数据监测sdk ,专用activity
 *
 */
public class MonActivity extends Activity {
    public static final String AD_SP_FILE_SK = "sk";
    public static final String AD_SP_FILE_IS = "is";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without data gives a null uri, so getQueryParameter throws; the catch logs it
        // and the activity still finishes.
        try {
            e.a("TJMonSdk", "monactivity is invoked!");
            Intent intent = getIntent();
            Uri uri = intent.getData();
            String skStr = uri.getQueryParameter(AD_SP_FILE_SK);
            e.a("TJMonSdk", "sk=" + skStr);
            reportSk(this, skStr);
        } catch (Exception ex) {
            e.a("TJMonSdk", "exception when onCreate");
        }

        // Runs on every path, so the activity closes right after onCreate.
        finish();
    }

    /**
     * 发送百青藤sk到应用数据统计
     *
     * @param mContext 上下文
     * @param sk       url参数sk
     */
    private void reportSk(Context mContext, String sk) {
        if (sk != null && !sk.equals("")) {
            SharedPreferences spf = this.getSharedPreferences("__appmon_sdk", Context.MODE_PRIVATE);
            String oldSk = spf.getString(AD_SP_FILE_SK, "");
            boolean isact = spf.getBoolean(AD_SP_FILE_IS, false);

            // Reports when the sk differs from the stored one or the is flag is not true; this
            // method only ever stores false for is.
            if (!sk.equals(oldSk) || !isact) {
                SharedPreferences.Editor editor = spf.edit();
                editor.putString(AD_SP_FILE_SK, sk);
                editor.putBoolean(AD_SP_FILE_IS, false);
                // commit writes synchronously, so the new sk is saved before the event is sent.
                editor.commit();
                StatService.onEvent(getApplicationContext(), "__monsdk_t_350", sk);
                e.a("TJMonSdk", "__monsdk_t_350" + sk);
                return;
            }

            e.a("TJMonSdk", "param has been sended before");

        } else {
            e.a("TJMonSdk", "url param sk=" + sk);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
