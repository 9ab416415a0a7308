/*
 * Fades each view from transparent to opaque over 500 ms; initView does nothing, so all the work
 * happens in setupAnimation.
 */
package com.solradex.base.component.widget.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AlphaEffect implements IEffect {

	@Override
	public void initView(View view, int index, int scrollDirection) {
	}

	@Override
	public void setupAnimation(View view, int index, int scrollDirection) {
		AlphaAnimation aa = new AlphaAnimation(0f, 1.0f);
		aa.setDuration(500);
		view.startAnimation(aa);
	}

}
