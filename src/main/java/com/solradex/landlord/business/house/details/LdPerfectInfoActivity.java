/*
 * Hosts the info-completion flow. On first creation it shows LdPerfectInfoFragment, passing it the
 * bundle stored under "perfectInfoBundle" in the intent extras. The back key goes to the base
 * activity when the current op stack has entries, and otherwise to that fragment's onBack.
 */
package com.solradex.landlord.business.house.details;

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

public class LdPerfectInfoActivity extends LdBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ld_activity_perfect_info);
		
		if (savedInstanceState == null) {  
			
			jumpPerfectInfoFragment();
		}
		
	}
	
	/**
	 * 去完善页面
	 */
	private void jumpPerfectInfoFragment() {
		
		// The intent must carry extras, or getExtras() returns null and this line throws. A
		// missing key gives the fragment null data.
		Bundle mBundle = getIntent().getExtras().getBundle("perfectInfoBundle");
		
		LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
         
		LdPerfectInfoFragment perfectInfoFragment = GeneratedClassUtils.getInstance(LdPerfectInfoFragment.class);
		perfectInfoFragment.setBackOp(null);
        
        jumpBuilder.setPage(perfectInfoFragment).setManager(getSupportFragmentManager()).setData(mBundle).setHasAnim(false).create().jump(LdBaseFragmentV2.SHOW_ADD_HIDE);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Repeat events from a held key return false without running any back handling.
		if(event.getRepeatCount() > 0){
			result = false;
		} else{
			if(keyCode == KeyEvent.KEYCODE_BACK){
				// A non-empty op stack for the current stack key means the base activity can
				// handle the back press itself.
				Stack<Op> ops = getStacks().get(getCurrentStackKey());
				if(ops != null && ops.size() > 0){
					return super.onKeyDown(keyCode, event);
				}else{
					// When the stack is empty, the fragment is found by the generated class's
					// canonical name as its tag. Its onBack is called and the event is consumed.
					Fragment fragment = getSupportFragmentManager().findFragmentByTag(
							GeneratedClassUtils.get(LdPerfectInfoFragment.class).getCanonicalName());
					if(fragment != null && fragment instanceof LdPerfectInfoFragment){
						((LdPerfectInfoFragment)fragment).onBack();
						return true;
					}
				}
			}
			// Other keys, and a back press with no matching fragment, fall through to the base
			// handling.
			return super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
