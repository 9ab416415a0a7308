/*
 * Fades an item view in from fully transparent to fully opaque over 500 ms each time the effect is
 * applied; initView leaves the view untouched.
 */
package com.solradex.widget.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 透明度动画
 */
public class AlphaEffect implements IEffect {

	@Override
	public void setupAnimation(View view, int position, int scrollDirection) {
		AlphaAnimation alphanim = new AlphaAnimation(0, 1f);
		alphanim.setDuration(500);
		view.startAnimation(alphanim);
	}

	@Override
	public void initView(View itemView, int position, int scrollDirection) {
	}
}
