/*
 * An image that keeps bobbing up and down, then after six bounce repeats slides right and shrinks
 * to half size, and stays in that pose. A tap, or a call to update, after the hide has finished
 * plays the show animation back. The end of the show animation restarts the bobbing. The view
 * registers itself as its own click listener and passes taps to the outside listener only while it
 * is bobbing or has no animation; during the show animation or an unfinished hide, taps are
 * swallowed.
 */
package com.solradex.map.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class WkAssistantView extends AppCompatImageView implements View.OnClickListener, Animation.AnimationListener {

    /**
     * The outside click listener, stored by the overridden setOnClickListener and called from
     * onClick.
     */
    private View.OnClickListener listener;
    private Animation jumpAnimation, hideSet, showSet;
    /**
     * Counts bounce repeats since the bobbing last started; it drives the switch to the hide
     * animation.
     */
    private int jumpCount;

    public WkAssistantView(Context context) {
        this(context, null);
    }

    public WkAssistantView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WkAssistantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Moves the view up by 10% of its own height. REVERSE with INFINITE repeats makes it go up
        // and back down without end, with each half taking 500 ms.
        jumpAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                -0.1f);
        jumpAnimation.setDuration(500);
        jumpAnimation.setRepeatMode(Animation.REVERSE);
        jumpAnimation.setRepeatCount(Animation.INFINITE);
        jumpAnimation.setAnimationListener(this);

        // Slides right by 80% of the view's own width while shrinking to half size around its
        // centre. Sharing the interpolator (true) keeps both parts in step.
        hideSet = new AnimationSet(true);
        // fromXDelta toXDelta fromYDelta toYDelta
        ((AnimationSet) hideSet).addAnimation(
                new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        0.8f,
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        0f));
        // fromX toX fromY toY Pivot
        ((AnimationSet) hideSet).addAnimation(
                new ScaleAnimation(1f, 0.5f, 1f, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f));
        hideSet.setDuration(600);
        // fillAfter keeps the shrunken, shifted pose after the animation ends. It also leaves
        // hideSet attached as the view's animation, which is why the code checks hasEnded before
        // showing again.
        hideSet.setFillAfter(true);
        hideSet.setAnimationListener(this);

        // The exact reverse of hideSet: from the shifted half-size pose back to full size in
        // place.
        showSet = new AnimationSet(true);
        // fromXDelta toXDelta fromYDelta toYDelta
        ((AnimationSet) showSet).addAnimation(
                new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,
                        0.8f,
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        0f));
        // fromX toX fromY toY Pivot
        ((AnimationSet) showSet).addAnimation(
                new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f));
        showSet.setDuration(600);
        showSet.setFillAfter(true);
        showSet.setAnimationListener(this);

        // the overridden setOnClickListener only stores the external listener
        super.setOnClickListener(this);
        // Bobbing starts as soon as the view is built.
        playJumpAnimation();
    }

    @Override
    public void onClick(View view) {
        // The current animation tells which phase the view is in.
        Animation animation = getAnimation();
        if (animation == null || animation == jumpAnimation) {
            if (listener != null) {
                listener.onClick(view);
            }
        } else if (animation == hideSet) {
            // Taps during an unfinished hide do nothing; once the hide has ended, a tap brings the
            // view back instead of reaching the outside listener.
            if (animation.hasEnded()) {
                playTranslateShowAnimation();
            }
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.listener = l;
    }

    private void playJumpAnimation() {
        // Each fresh start of the bobbing restarts the count toward hiding.
        jumpCount = 0;
        startAnimation(jumpAnimation);
    }

    private void playTranslateShowAnimation() {
        startAnimation(showSet);
    }

    private void playTranslateHideAnimation() {
        startAnimation(hideSet);
    }

    public void update() {
        Animation animation = getAnimation();
        if (animation == null) {
            playTranslateShowAnimation();
        } else if (animation == jumpAnimation) {
            // While bobbing, an update restarts the count, which delays the hide by another six
            // repeats.
            jumpCount = 0;
        } else if (animation == hideSet) {
            if (animation.hasEnded()) {
                playTranslateShowAnimation();
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation != null) {
            // Only the end of the show animation is handled: it returns the view to bobbing. The
            // end of the hide does nothing, and the view stays in its hidden pose.
            if (animation == showSet) {
                playJumpAnimation();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == jumpAnimation) {
            jumpCount++;
            // The hide starts on the sixth repeat, which is 3000 ms after the bobbing started,
            // since each repeat follows a 500 ms half-cycle.
            if (jumpCount > 5) {
                playTranslateHideAnimation();
            }
        }
    }

}
