/*
 * Hosts the "more" filter fragment and offers a way to discard its edits. A copy of the shared
 * filter is taken on creation; pressing back writes that copy back into GlobalFilterCache, so any
 * changes made on the screen are undone. finish always reports RESULT_OK.
 */
package com.solradex.plug.core.business.filter;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.model.user.FilterOwnedModel;
import com.solradex.base.model.user.GlobalFilterCache;
import com.solradex.ops.LFFragmentOps;

/**
 * 更多选项界面
 */
@Deprecated
public class LFMoreFilterActivity extends LFBaseActivity {

	private FilterOwnedModel mFilterModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// If cloning throws, mFilterModel stays null and back navigation will not restore
			// anything.
			mFilterModel =  GlobalFilterCache.getIns().getOwnFilter().clones();
		} catch (Exception e) {
			e.printStackTrace();
		}

		LFFragmentOps.initFragment(getSupportFragmentManager(), null, "more");
	}

	@Override
	public void onBackPressed() {
		// Restoring the snapshot before super.onBackPressed replaces the fragment's edits before
		// the activity finishes.
		if (mFilterModel != null) {
			GlobalFilterCache.getIns().setOwnFilter(mFilterModel);
		}
		super.onBackPressed();
	}

	@Override
	public void finish() {
		// Every exit path reports RESULT_OK, whether or not the filter was restored.
		setResult(RESULT_OK, null);
		super.finish();
	}
}
