package com.solradex.user.home;

import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFApplication;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.user.R;
import com.solradex.user.business.home.EvokeArg;

/**
 * 外部调用页面处理
 */

public class LFUserTransferActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkScheme(getIntent());  //检查是不是以 wkzf:// 开头的 跳转
        finish();
    }

    private void checkScheme(Intent intent) {
        if (!"wkzf".equalsIgnoreCase(getIntent().getScheme())) {
            return;
        }
        String action = intent.getData().getHost();

        if ("external_call".equalsIgnoreCase(action)) {
            Bundle bundle = new EvokeArg().setEvokeType(17).setEvokeValue(intent.getDataString()).create();
            if (isAppActive()) {
                resumeApp(bundle);
            } else {
                evokeApp(bundle);
            }
        }
    }

    private void evokeApp(Bundle bundle) {
        try {
            // 启动SPLASH ACTIVITY
            Class activityClass = Class.forName("com.solradex.ua.LFUserSplashActivity");
            Intent intent = new Intent(this, activityClass);
            intent.putExtras(bundle);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(intent);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 唤醒应用程序
     */
    private void resumeApp(Bundle bundle) {
        // 启动应用程序主页面，将有主页面将其他页面都销毁
        Intent intent = new Intent(this, LFUserHomeActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_transfer_translate_out);

    }

    /**
     * 应用程序是否激活
     */
    private boolean isAppActive() {

        return LFApplication.getIns().hasHomePage();
    }
}
