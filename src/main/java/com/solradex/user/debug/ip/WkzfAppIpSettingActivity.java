/*
 * Debug screen for choosing the backend environment the app uses. On creation each radio button is
 * checked if LFAppConfigOps reports that environment as the current one. Pressing the button
 * stores the chosen environment name in local preferences under the app_env_config key. It then
 * shows a toast and, a second later, closes every activity, so the stored choice takes effect on
 * the next launch.
 */
package com.solradex.user.debug.ip;

import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;

import com.solradex.base.common.LFTitleBarActivity;
import com.zenrefen.sdk.WFragment;
import com.solradex.base.util.LFActivityManager;
import com.solradex.base.util.ToastUtil;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.user.R;

public class WkzfAppIpSettingActivity extends LFTitleBarActivity implements View.OnClickListener{

    private RadioButton mReleaseIp;
    private RadioButton mSimIp;
    private RadioButton mTestIp;
    private RadioButton mDevelopIp;
    /**
     * Created with the activity, so it posts to the thread that built the activity.
     */
    private Handler mHandler = new Handler();

    @Override
    public WFragment setChildFragment() {
        // No fragment is used; the screen comes from setChildContentView instead.
        return null;
    }

    @Override
    public View setChildContentView() {
        return  View.inflate(this, R.layout.activity_set_app_ip, null);
    }

    @Override
    public void afterCreate() {
        super.afterCreate();
        setTitle("应用环境设置");
        mReleaseIp = (RadioButton) findViewById(R.id.env_release);
        mSimIp = (RadioButton) findViewById(R.id.env_sim);
        mTestIp = (RadioButton) findViewById(R.id.env_test);
        mDevelopIp = (RadioButton) findViewById(R.id.env_develop);
        // Only the confirm button gets a listener; the radio buttons just hold the choice until it
        // is pressed.
        listenView(R.id.set_app_ip_btn, this);

        mDevelopIp.setChecked(LFAppConfigOps.isDev());
        mTestIp.setChecked(LFAppConfigOps.isTest());
        mSimIp.setChecked(LFAppConfigOps.isSim());
        mReleaseIp.setChecked(LFAppConfigOps.isProduction());
    }

    @Override
    public void onClick(View v) {
        // Checked in the order dev, qa, sim, release, so the first checked button wins. If none is
        // checked, nothing is saved, but the app still exits.
        if(mDevelopIp.isChecked()){
            LFSaver.getLocal().commitString(R.string.app_env_config, "dev");
        }else if(mTestIp.isChecked()){
            LFSaver.getLocal().commitString(R.string.app_env_config, "qa");
        }else if(mSimIp.isChecked()){
            LFSaver.getLocal().commitString(R.string.app_env_config, "sim");
        }else if(mReleaseIp.isChecked()){
            LFSaver.getLocal().commitString(R.string.app_env_config, "release");
        }
        ToastUtil.show(this, "应用生效，即将退出");
        // The 1000 ms delay leaves the toast on screen before every activity is closed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 关闭所有页面，退出应用
                LFActivityManager.getIns().killAll();
            }
        }, 1000);
    }
}
