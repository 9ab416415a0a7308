/*
 * Fades a single bound View out or in with an AlphaAnimation. The View's visibility changes only
 * after the fade ends. Callers first call bindView, which returns this so the calls can be
 * chained. Without a bound view, both fades do nothing.
 */
package com.solradex.sdk.helper;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 动画组件
 */

public class TAnimation {

    /**
     * This is the target of every fade. It stays null until bindView is called.
     */
    private View hostView;

    /**
     * 填充需要实现动画的view节点
     * @param hostView 视图界面节点
     */
    public TAnimation bindView(View hostView) {
        this.hostView = hostView;
        return this;
    }

    /**
     * 隐藏View，并且带有透明度动画
     */
    public void alphaHide() {
        // The default fade lasts 100 ms.
        alphaHide(100);
    }

    /**
     * 隐藏View，带有透明度动画
     * @param duration 动画时长
     */
    public void alphaHide(long duration) {
        if(hostView == null) {return;}
        // Alpha runs from 1 (opaque) to 0 (transparent).
        Animation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(duration);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener reads the field when the fade ends, so binding another view before
                // then moves the GONE to that view.
                hostView.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hostView.startAnimation(alphaAnim);
    }

    /**
     * 显示View，并且带有透明度动画
     */
    public void alphaShow() {
        // The default fade lasts 100 ms.
        alphaShow(100);
    }

    /**
     * 显示View，带有透明度动画
     * @param duration 动画时长
     */
    public void alphaShow(long duration) {
        if(hostView == null) {return;}
        // Alpha runs from 0 to 1. The view is marked VISIBLE only once the fade finishes.
        Animation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(duration);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {
                hostView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        hostView.startAnimation(alphaAnim);
    }

}
