/*
 * Shows a full-size splash layout and animates three of its views: two colour layers and a logo.
 * startAnimator rebuilds fresh AnimationSets on each call, cancelling any earlier ones first, then
 * starts one set per view; stopAnimator cancels and drops them. The two colour layers fade in
 * opposite directions while stretching slightly on both axes, and the logo fades, giving a
 * cross-fading pulse over the configured duration.
 */
package com.solradex.base.component.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.solradex.base.R;

public class SplashView extends FrameLayout {

    private View rootView;
    private View viewColorNo;
    private View viewColorYes;
    private View viewSplashLogo;

    /**
     * Milliseconds; applied to each alpha animation and to every set in initAnimatorSet.
     */
    private int duration = 5000;//默认动画时长

    AnimationSet colorNoSet;
    AnimationSet colorYesSet;
    AnimationSet logoSet;

    public SplashView(Context context) {
        super(context);
        init();
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflated with a null parent, so the layout's own root params are dropped and the
        // explicit match-parent params below are used instead.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.base_view_splash, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
        addView(rootView, lp);
        // The lookups run after addView because findViewById only searches views already attached
        // under this FrameLayout.
        viewColorNo = findViewById(R.id.viewColorNo);
        viewColorYes = findViewById(R.id.viewColorYes);
        viewSplashLogo = findViewById(R.id.viewSplashLogo);
    }

    /**
     * 初始化动画
     */
    private void initAnimatorSet() {
        // Cancelling first means a repeated startAnimator call replaces the running sets rather
        // than leaving the old ones referenced.
        stopAnimator();
        // true makes the children share the set's interpolator; setDuration on the set also gives
        // 5000 ms to each child, including the scale animations that set no duration themselves.
        colorNoSet = new AnimationSet(true);
        // Flag 0 fades colorNo from opaque to transparent while colorYes, with flag 1, goes the
        // other way, producing a cross-fade.
        colorNoSet.addAnimation(getAlphaObjectAnimator(0));
        colorNoSet.addAnimation(getScaleObjectAnimator(0));
        colorNoSet.addAnimation(getScaleObjectAnimator(1));
        colorNoSet.setDuration(duration);
        colorYesSet = new AnimationSet(true);
        colorYesSet.addAnimation(getAlphaObjectAnimator(1));
        colorYesSet.addAnimation(getScaleObjectAnimator(0));
        colorYesSet.addAnimation(getScaleObjectAnimator(1));
        colorYesSet.setDuration(duration);
        logoSet = new AnimationSet(true);
        // The logo only fades out and is not scaled.
        logoSet.addAnimation(getAlphaObjectAnimator(0));
        logoSet.setDuration(duration);
    }

    /**
     * @方法名 getAlphaObjectAnimator
     * @作用 渐隐渐现效果
     * @使用 getAlphaObjectAnimator(1)   getAlphaObjectAnimator(0)
     */
    public AlphaAnimation getAlphaObjectAnimator(int flag) {
        AlphaAnimation objectAnimator;
        if (flag == 0) {
            // Flag 0 animates alpha from 1 to 0; any other value animates from 0 to 1.
            objectAnimator = new AlphaAnimation(1, 0);
        } else {
            objectAnimator = new AlphaAnimation(0, 1);
        }
        objectAnimator.setDuration(duration);
        // Reverse mode with infinite repeats makes the fade run back and forth instead of jumping
        // back to its start value.
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return objectAnimator;
    }

    /**
     * @方法名 getScaleObjectAnimator
     * @作用 缩放效果（0：横向放大，其他：纵向放大）
     * @使用 getScaleObjectAnimator(0)   getScaleObjectAnimator(1)
     */
    public ScaleAnimation getScaleObjectAnimator(int flag) {
        ScaleAnimation objectAnimator;
        if (flag == 0) {
            // Without pivot arguments scaling is around the view's top-left corner; flag 0 grows
            // width to 105% and any other flag grows height to 105%, so a 200px-wide view ends
            // 210px wide.
            objectAnimator = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.0f);
        } else {
            objectAnimator = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.05f);
        }
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return objectAnimator;
    }

    /**
     * 停止动画
     */
    public void stopAnimator() {
        if (colorNoSet != null) {
            colorNoSet.cancel();
            // Each field is nulled so a later call does nothing until initAnimatorSet creates new
            // sets.
            colorNoSet = null;
        }
        if (colorYesSet != null) {
            colorYesSet.cancel();
            colorYesSet = null;
        }
        if (logoSet != null) {
            logoSet.cancel();
            logoSet = null;
        }
    }

    /**
     * 开始动画
     */
    public void startAnimator() {
        // initAnimatorSet must run first because the sets are null after construction or after
        // stopAnimator.
        initAnimatorSet();
        viewColorNo.startAnimation(colorNoSet);
        viewColorYes.startAnimation(colorYesSet);
        viewSplashLogo.startAnimation(logoSet);
    }
}
