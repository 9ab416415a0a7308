/*
 * Simple home tab: the base class inflates its layout and calls initViews, then onActivityCreated
 * fills the text view from the fragment arguments and may hide an extra area.
 */
package com.solradex.user.business.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.solradex.user.R;

public class TestUserMainTabFragment extends UserMainTabBaseFragment {
	
	TextView textView;
	View viewAddContent;
	
	@Override
	public View getScrollView() {
		// Returns null, so callers get no scroll view from this tab.
		return null;
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_test_user_main_tab;
	}

	@Override
	public void initViews(View view) {
		textView = (TextView) view.findViewById(R.id.txtShow);
		viewAddContent = view.findViewById(R.id.viewAddContent);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getArguments() must be non-null here; a missing "content" key falls back to the fixed
		// default text.
		String content = getArguments().getString("content", "悟空找房");
		textView.setText(content);
		
		int showFlag = getArguments().getInt("show", -1);
		// Only the value 1 hides the extra area; the default -1 for a missing key, or any other
		// value, leaves it as laid out.
		if (showFlag == 1) {
			viewAddContent.setVisibility(View.GONE);
		}
	}


}
