/*
 * Per-item effect hooks; AbsListAmaHelper calls initView, then setupAnimation, with the same
 * arguments.
 */
package com.solradex.base.component.widget.animation;

import android.view.View;

public interface IEffect {

	public void initView(View view, int index, int scrollDirection);

	public void setupAnimation(View view, int index, int scrollDirection);

}
