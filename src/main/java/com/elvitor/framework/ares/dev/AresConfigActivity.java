/*
 * Opens a developer screen from a deep link that must carry the expected scheme and an identity
 * query parameter. The identity is saved as the dev user in GlobalConfig. Each check box mirrors
 * one stored GlobalConfig switch and writes it back on every toggle, with a short vibration as
 * feedback.
 */
package com.elvitor.framework.ares.dev;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Toast;

import com.elvitor.framework.ares.R;

public class AresConfigActivity extends Activity
{
	private Vibrator vibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_config);
		// The service is looked up once here and then used by every listener below.
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		Intent intent = getIntent();
		// Any other launch, including one with no intent or another scheme, shows a usage hint and
		// closes.
		if (intent != null && "wk".equals(intent.getScheme()))
		{
			// Saving only takes effect if GlobalConfig.init has already run, since its setter does
			// nothing without preferences.
			String devUser = intent.getData().getQueryParameter("identity");
			if (!TextUtils.isEmpty(devUser))
			{
				GlobalConfig.setDevUser(devUser);
			} else
			{
				Toast.makeText(this, "请设置identity参数", Toast.LENGTH_LONG).show();
				// finish() only asks for the activity to close, so the check boxes below are still
				// bound during this call.
				finish();
			}
		} else
		{
			Toast.makeText(this,
					"请使用wk://app.analytics?identity=进行配置", Toast.LENGTH_LONG).show();
			finish();
		}
		((CheckBox) findViewById(R.id.device)).setChecked(GlobalConfig
				.isEnableDevice());
		((CheckBox) findViewById(R.id.device))
				.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					// Each box is set from its stored value before its listener is attached, so
					// that first setChecked does not write back or vibrate; the 100 ms vibration
					// marks a real toggle.
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						GlobalConfig.setEnableDevice(isChecked);
						vibrator.vibrate(100L);
					}
				});

		((CheckBox) findViewById(R.id.log)).setChecked(GlobalConfig
				.isEnableGlobalLog());
		((CheckBox) findViewById(R.id.log))
				.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					// This switch gates the page, event, session, native, debug and error log
					// switches as GlobalConfig reads them, so clearing it silences them all.
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						GlobalConfig.setIsEnableGlobalLog(isChecked);
						vibrator.vibrate(100L);
					}
				});

		((CheckBox) findViewById(R.id.page)).setChecked(GlobalConfig
				.isEnablePageLog());
		((CheckBox) findViewById(R.id.page))
				.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						GlobalConfig.setIsEnablePageLog(isChecked);
						vibrator.vibrate(100L);
					}
				});

		((CheckBox) findViewById(R.id.click)).setChecked(GlobalConfig
				.isEnableEventLog());
		((CheckBox) findViewById(R.id.click))
				.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					// The box with id click drives the event-log switch.
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						GlobalConfig.setIsEnableEventLog(isChecked);
						vibrator.vibrate(100L);
					}
				});

		((CheckBox) findViewById(R.id.up)).setChecked(GlobalConfig
				.isEnableNativeLog());
		((CheckBox) findViewById(R.id.up))
				.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					// The box with id up drives the native-log switch, whose default when unset
					// comes from the AresExConfig given to GlobalConfig.init.
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						GlobalConfig.setIsEnableNativeLog(isChecked);
						vibrator.vibrate(100L);
					}
				});
		
		((CheckBox) findViewById(R.id.session)).setChecked(GlobalConfig
				.isEnableSessionLog());
		((CheckBox) findViewById(R.id.session))
				.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					// Session logging defaults to off, so this box starts unchecked until it is
					// turned on once.
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						GlobalConfig.setIsEnableSessionLog(isChecked);
						vibrator.vibrate(100L);
					}
				});

		((CheckBox) findViewById(R.id.debug)).setChecked(GlobalConfig
				.isEnableDebugLog());
		((CheckBox) findViewById(R.id.debug))
				.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						GlobalConfig.setIsEnableDebugLog(isChecked);
						vibrator.vibrate(100L);
					}
				});

		((CheckBox) findViewById(R.id.error)).setChecked(GlobalConfig
				.isEnableErrorLog());
		((CheckBox) findViewById(R.id.error))
				.setOnCheckedChangeListener(new OnCheckedChangeListener()
				{
					// The error switch is the only one here that reads as on even before
					// GlobalConfig.init, as long as the global switch is on.
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						GlobalConfig.setIsEnableErrorLog(isChecked);
						vibrator.vibrate(100L);
					}
				});
	}
}
