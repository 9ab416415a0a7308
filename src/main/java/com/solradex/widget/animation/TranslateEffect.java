/*
 * Slides an item view up from an offset of LFUiOps.dip2px(50) below its place to its laid-out
 * position over 300 ms; initView does nothing.
 */
package com.solradex.widget.animation;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.solradex.ops.LFUiOps;

/**
 * item平移动画
 */
public class TranslateEffect implements IEffect {

	@Override
	public void setupAnimation(View view, int position, int scrollDirection) {
		TranslateAnimation anim = new TranslateAnimation(0, 0, LFUiOps.dip2px(50), 0);
		anim.setDuration(300);
		view.startAnimation(anim);
	}

	@Override
	public void initView(View itemView, int position, int scrollDirection) {
	}
}
