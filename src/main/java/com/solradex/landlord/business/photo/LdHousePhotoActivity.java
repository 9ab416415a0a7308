/*
 * Hosts the house photo screen. On a fresh start it shows LdHousePhotoFragment without animation,
 * handing it the bundle stored under the "bundle" intent extra. The back key is intercepted: when
 * the Op stack for the current stack key is missing or empty, the photo fragment's back dialog
 * opens instead of the default back handling.
 */
package com.solradex.landlord.business.photo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseActivity;
import com.solradex.landlord.base.LdBaseFragmentV2;
import com.elvitor.framework.backstack.Op;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.landlord.util.GeneratedClassUtils;

import java.util.Stack;

public class LdHousePhotoActivity extends LdBaseActivity {

	private static final String TAG = LdHousePhotoActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ld_activity_housephoto);

		// Runs only on first creation; after recreation the fragment manager restores the fragment
		// by itself, so adding it here again would stack a second copy.
		if (savedInstanceState == null) {
			Bundle data = getIntent().getExtras().getBundle("bundle");
			LdPageJumpBuilder builder = new LdPageJumpBuilder();
			LdHousePhotoFragment fmt = GeneratedClassUtils.getInstance(LdHousePhotoFragment.class);
			fmt.setBackOp(null);
			builder.setPage(fmt)
					.setManager(getSupportFragmentManager())
					.setData(data)
					.setHasAnim(false)
					.create()
					.jump(LdBaseFragmentV2.SHOW_ADD_HIDE);

		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats from a held key are not consumed, so one long press cannot open the back dialog
		// over and over.
		if (event.getRepeatCount() > 0) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Stack<Op> stacks = getStacks().get(getCurrentStackKey());
			if (stacks == null || stacks.size() <= 0) {
				// Only reached when no Op is left to pop; the fragment is found by the canonical
				// name of its generated class, and if none is found the key goes to the default
				// handling below.
				Fragment fmt = getSupportFragmentManager().findFragmentByTag(GeneratedClassUtils.get(LdHousePhotoFragment.class).getCanonicalName());
				if (fmt != null && fmt instanceof LdHousePhotoFragment) {
					((LdHousePhotoFragment)fmt).showBackDialog();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
