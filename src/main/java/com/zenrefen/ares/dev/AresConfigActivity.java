/*
 * Developer screen that records a developer identity from a deep link and shows one checkbox per
 * debug switch. Each box is first set from the stored value, then given a listener that writes the
 * new value back through the shared configuration and vibrates briefly. An intent without the
 * expected scheme or identity shows a hint and finishes the activity.
 */
package com.zenrefen.ares.dev;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.zenrefen.ares.R;

public class AresConfigActivity extends Activity {

    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_config);

        // Kept for the feedback pulse each listener gives after it saves a switch.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        Intent intent = getIntent();
        // Only intents with scheme wk are accepted; a null intent or any other scheme goes to the
        // hint branch.
        if (intent != null && "wk".equals(intent.getScheme())) {
            Uri data = intent.getData();
            // Read from the query of the intent's data URI, so a link ending in ?identity=abc
            // yields abc.
            String identity = data.getQueryParameter("identity");
            // An empty identity and a missing one are handled alike, and nothing is stored.
            if (!TextUtils.isEmpty(identity)) {
                // Saved to shared preferences, so later uploads send it as the developer user.
                GlobalConfig.setDevUser(identity);
            } else {
                Toast.makeText(this, "请设置identity参数", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            Toast.makeText(this, "请使用wk://app.analytics?identity=进行配置", Toast.LENGTH_LONG).show();
            finish();
        }

        ((CheckBox) findViewById(R.id.device)).setChecked(GlobalConfig.isEnableDevice());
        ((CheckBox) findViewById(R.id.device)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Listeners are attached after setChecked, so loading the stored value neither writes
            // it back nor vibrates; only later changes arrive here.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GlobalConfig.setEnableDevice(isChecked);
                // A 100 ms pulse confirms the write.
                vibrator.vibrate(100);
            }
        });
        ((CheckBox) findViewById(R.id.log)).setChecked(GlobalConfig.isEnableGlobalLog());
        ((CheckBox) findViewById(R.id.log)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning this off makes the page, event, native, session, debug and error getters
                // report false, without changing their stored values.
                GlobalConfig.setIsEnableGlobalLog(isChecked);
                vibrator.vibrate(100);
            }
        });
        ((CheckBox) findViewById(R.id.page)).setChecked(GlobalConfig.isEnablePageLog());
        ((CheckBox) findViewById(R.id.page)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The page box shows the gated value, so with the global switch off it starts
                // unchecked even when the stored page flag is true.
                GlobalConfig.setIsEnablePageLog(isChecked);
                vibrator.vibrate(100);
            }
        });
        ((CheckBox) findViewById(R.id.click)).setChecked(GlobalConfig.isEnableEventLog());
        ((CheckBox) findViewById(R.id.click)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GlobalConfig.setIsEnableEventLog(isChecked);
                vibrator.vibrate(100);
            }
        });
        ((CheckBox) findViewById(R.id.up)).setChecked(GlobalConfig.isEnableNativeLog());
        ((CheckBox) findViewById(R.id.up)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The up box maps to the native log switch.
                GlobalConfig.setIsEnableNativeLog(isChecked);
                vibrator.vibrate(100);
            }
        });
        ((CheckBox) findViewById(R.id.session)).setChecked(GlobalConfig.isEnableSessionLog());
        ((CheckBox) findViewById(R.id.session)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GlobalConfig.setIsEnableSessionLog(isChecked);
                vibrator.vibrate(100);
            }
        });
        ((CheckBox) findViewById(R.id.debug)).setChecked(GlobalConfig.isEnableDebugLog());
        ((CheckBox) findViewById(R.id.debug)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GlobalConfig.setIsEnableDebugLog(isChecked);
                vibrator.vibrate(100);
            }
        });
        ((CheckBox) findViewById(R.id.error)).setChecked(GlobalConfig.isEnableErrorLog());
        ((CheckBox) findViewById(R.id.error)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With nothing stored, the error box starts checked.
                GlobalConfig.setIsEnableErrorLog(isChecked);
                vibrator.vibrate(100);
            }
        });
    }
}
