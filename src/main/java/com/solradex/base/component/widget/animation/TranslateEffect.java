/*
 * Slides each view up into place: it starts LFUiOps.dip2px(50.0f) pixels below its position and
 * returns to it over 300 ms; initView does nothing.
 */
package com.solradex.base.component.widget.animation;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.solradex.ops.LFUiOps;

public class TranslateEffect implements IEffect 
{

	@Override
	public void initView(View view, int index, int scrollDirection) 
	{
	}

	@Override
	public void setupAnimation(View view, int index, int scrollDirection) 
	{
		TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, LFUiOps.dip2px(50.0f), 0.0f);

		ta.setDuration(300);
		view.startAnimation(ta);
	}

}
