/*
 * Builds a splash screen from an inflated layout. During construction, init looks up the child
 * views and places the home image container so its bottom edge sits at one third of the screen
 * height. It then starts an endless left-to-right sweep of the light image. stopAnimator clears
 * that sweep.
 */
package com.solradex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solradex.ops.LFUiOps;

/**
 * 闪屏页效果图
 */
public class SplashView extends FrameLayout {

    private ImageView animationView;
    private ImageView homeBetterImg;
    private FrameLayout homeBetterLayout;

    public SplashView(Context context) {
        super(context);
        init();
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as root adds the layout's children to it directly, so the
        // findViewById calls below can find them.
        View.inflate(getContext(), R.layout.ui_view_splash_v1, this);
        homeBetterLayout = findViewById(R.id.flayout_home_better);
        homeBetterImg = findViewById(R.id.img_home_better);
        animationView = findViewById(R.id.id_splash_light);
        setHomeBetterPosition();
        initBitmap();
        startAnimation();
    }

    private void setHomeBetterPosition() {
        // The layout must give img_home_better a drawable, because the drawable is dereferenced to
        // read its intrinsic size.
        int width = homeBetterImg.getDrawable().getIntrinsicWidth();
        int height = homeBetterImg.getDrawable().getIntrinsicHeight();

        int dh = LFUiOps.getScreenHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                width, height);
        // Example: screen height 1920 and image height 200 give a top margin of 640 - 200 = 440,
        // so the image ends at one third of the screen.
        params.topMargin = dh / 3 - height;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        homeBetterLayout.setLayoutParams(params);
    }

    private void startAnimation() {
        // Moves from one own width left of the start, just out of view, to one parent width right,
        // with no vertical motion. It repeats every 1500 ms until stopAnimator clears it.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        animationView.startAnimation(animation);
    }

    private void initBitmap() {
    }

    private void initAnimatorSet() {
    }

    private void recycleBitmap() {
    }

    public void stopAnimator() {
        animationView.clearAnimation();
    }

    public void startAnimator() {
        initAnimatorSet();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmap();
    }
}
