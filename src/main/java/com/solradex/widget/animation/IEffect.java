package com.solradex.widget.animation;

import android.view.View;

/**
 * 动画的基本构成
 */
public interface IEffect {

	/**
	 * 给view添加动画
	 * 
	 * @param view
	 * @param position
	 *            item的position
	 * @param direction
	 *            1表示向上就是向下滑动；-1表示向下就是向上滑动。
	 */
	public void setupAnimation(View view, int position, int direction);

	/**
	 * view刚出现的时候初始化，用户初始化大小等等
	 * 
	 * @param view
	 * @param position
	 *            item的position
	 * @param direction
	 *            1表示向上就是向下滑动；-1表示向下就是向上滑动。
	 */
	public void initView(View view, int position, int direction);
}
