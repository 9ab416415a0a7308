/*
 * Image view that loops through four drawables. Each frame plays a 700 ms set that fades in and
 * out while turning a quarter circle. When a set ends, the listener advances the index and starts
 * the next set, so the loop runs until stopAnimator clears showAnimator. Animation starts in the
 * constructor and stops when the view is detached.
 */
package com.solradex.net.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;

import com.solradex.net.R;

/**
 * 新版的loading动画
 */
public class LFLoadingView extends AppCompatImageView {

	/**
	 * Frame order; the index wraps modulo its length.
	 */
	int[] images = new int[] { R.drawable.loading_first, R.drawable.loading_second, R.drawable.loading_third,
			R.drawable.loading_fourth };
	private int index = 0;
	private AnimationSet animationSet;
	/**
	 * Loop flag checked when each set ends.
	 */
	private boolean showAnimator = true;
	public LFLoadingView(Context context) {
		this(context, null);
	}

	public LFLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LFLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		startAnimator();

	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimator();
		super.onDetachedFromWindow();
	}


	/**
	 * The parameter shadows the field and only it is reduced, so index 5 gives frame 1, the second
	 * drawable, turning 90° to 180°.
	 */
	public AnimationSet getAnimatorSet(int index) {
		index = index % images.length;
		setImageResource(images[index]);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setInterpolator(new AlphaInterpolator());
		alphaAnimation.setDuration(700);

		RotateAnimation rotateAnimation = new RotateAnimation(90 * index, 90 * index + 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new RotateInterpolator());
		rotateAnimation.setDuration(700);

		// false keeps each child's own interpolator instead of sharing one.
		animationSet = new AnimationSet(false);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(rotateAnimation);

		animationSet.setAnimationListener(animationListener);
		return animationSet;
	}


	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The field index keeps growing by one per set and is wrapped only inside
			// getAnimatorSet.
			if (showAnimator) {
				index++;
				startAnimation(getAnimatorSet(index));
			}else{
				animationSet = null;
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	};

	public void stopAnimator() {
		// Cleared first so that when the current set ends no next set is started.
		showAnimator = false;
		if (animationSet != null) {
			animationSet.cancel();
			animationSet = null;
		}
	}

	/**
	 * Starts again from the first frame; a running set is replaced by startAnimation.
	 */
	public void startAnimator() {
		index = 0;
		showAnimator = true;
		startAnimation(getAnimatorSet(index));
	}

	public class AlphaInterpolator implements Interpolator {
		@Override
		public float getInterpolation(float input) {
			// Over 700 ms this fades in for 140 ms, holds full opacity for 420 ms and fades out
			// for 140 ms; input 0.9 gives 1 − 0.1/0.2 = 0.5.
			if (input < 0.2f) {
				return input / 0.2f;
			} else if (input < 0.8f) {
				return 1.0f;
			} else {
				return (float) (1.0 - (input - 0.8) / 0.2f);
			}
		}
	}


	public class RotateInterpolator implements Interpolator {
		@Override
		public float getInterpolation(float input) {
			// Continuous piecewise-linear pieces: of the 90° turn, 15° are done at 0.2, 25° at 0.6
			// (1/6 + 1/9 = 5/18), 45° at 0.8 and 90° at 1.0.
			if (input < 0.2f) {
				return (input / 0.2f) * (1 / 6f);
			} else if (input < 0.6f) {
				return (float) (1 / 6f + (input - 0.2) * (1 / 9f) / 0.4f);
			} else if (input < 0.8f) {
				return (float) (5 / 18f + (input - 0.6) * (2 / 9f) / 0.2f);
			} else {
				return (float) (0.5 + (input - 0.8) * 0.5f / 0.2f);
			}
		}
	}

}
