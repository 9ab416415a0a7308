/*
 * Animates an ImageView spinner that steps through four drawables, each shown with a 700 ms fade
 * combined with a 90-degree rotation step. When one step ends, the listener builds and starts the
 * next one while showAnimator is true, so the steps chain into a loop. startAnimator resets the
 * step count and the flag. stopAnimator clears the flag and cancels the current set. The
 * constructor starts the loop and detaching from the window stops it.
 */
package com.solradex.net.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.solradex.net.R;

public class LFLoadingView extends ImageView{
    private AnimationSet animationSet;
    /**
     * Grows by one per step and is never wrapped; getAnimatorSet reduces it modulo the image
     * count.
     */
    private int index = 0;
    int images[] = new int[]{R.drawable.loading_first,R.drawable.loading_second,R.drawable.loading_third,R.drawable.loading_fourth};
    private boolean showAnimator = true;
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }
        @Override
        public void onAnimationRepeat(Animation animation) {

        }
        @Override
        public void onAnimationEnd(Animation animation) {
            if (showAnimator){
                index = index + 1;
                LFLoadingView.this.startAnimation(getAnimatorSet(index));
            }else {
                // After a stop, the end callback only drops the finished set instead of chaining
                // another.
                animationSet = null;
            }
        }
    };

    public LFLoadingView(Context context) {
        this(context, null);
    }

    public LFLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public LFLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    public  AnimationSet getAnimatorSet(int index){
        // Example: index 5 gives target 1, so loading_second is shown rotating from 90 to 180
        // degrees, continuing where the previous step ended.
        int target = index %  images.length;
        setImageResource(images[target]);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new AlphaInterpolator());
        alphaAnimation.setDuration(700);

        RotateAnimation rotateAnimation = new RotateAnimation(target*90,target*90+90,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new RotateInterpolator());
        rotateAnimation.setDuration(700);
        // Kept in a field so stopAnimator can cancel the step that is running.
        animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setAnimationListener(animationListener);
        return animationSet;
    }
    public void stopAnimator(){
        showAnimator = false;
        if (animationSet != null){
            animationSet.cancel();
            animationSet = null;
        }
    }
    public void startAnimator(){
        index = 0;
        showAnimator = true;
        LFLoadingView.this.startAnimation(getAnimatorSet(index));
    }
    public class AlphaInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float x) {
            // Fades in over the first 20%, stays opaque until 80%, then fades out; x=0.9 gives
            // 1-0.1/0.2=0.5.
            if (x < 0.2f) {
                return x / 0.2f;
            } else if (x < 0.8f) {
                return 1f;
            } else {
                return (float) (1.0 - (x - 0.8)/ 0.2f);
            }
        }
    }

    public class RotateInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float x) {
            // Returns the fraction of the 90-degree step: slow start, slower middle, then faster;
            // x=0.4 gives 1/6+1/9*0.5=2/9, i.e. 20 degrees, and x=0.8 reaches 45 degrees.
            if (x < 0.2f) { // 0~0.2 :0~1/6
                return 1/6f * (x / 0.2f);
            } else if (x < 0.6f) { // 0.2~0.6:1/6~5/18
                return (float) (1/6f + 1/9f * ((x - 0.2)/0.4f));
            } else if (x < 0.8f){ // 0.6~0.8:5/18~1/2
                return (float) (5/18f + 2/9f * ((x -0.6)/0.2f));
            }else { // 0.8~1:1/2~1
                return (float) ((x-0.8) * 0.5 / 0.2f + 0.5);
            }
        }
    }
}
