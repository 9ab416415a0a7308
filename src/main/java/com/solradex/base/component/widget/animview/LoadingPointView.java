/*
 * Shows a row of dots that each grow, slide right along three segments and shrink, staggered so
 * several are in flight at once. init builds the dot ImageViews and calls startAnim, which
 * animates the dot at mCurIndex and posts a follow-up that advances the index and starts the next
 * dot; when a set ends after the index has reached the dot count, the shared listener resets it
 * and starts a new round after a pause. When SystemUtil.isCoolpad() is true, view Animations on
 * the first three dots are used instead and loop through their own end callback. Detaching stops
 * both loops by emptying the dot list and dropping listeners, and attaching posts a restart that
 * rebuilds the list from the children.
 */
package com.solradex.base.component.widget.animview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solradex.tool.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description 加载动画View</p>
 */

public class LoadingPointView extends FrameLayout {

    /**
     * Used to create the dot ImageViews in initControl.
     */
    private Context mContext;


    /**
     * Dots in child order; emptying it on detach makes later startAnim calls fail their size
     * check, and mRestartRunnable refills it from the children.
     */
    private List<ImageView> mListImgView = new ArrayList<>();
    /**
     * Dot the next startAnim call animates; the call posted by startAnim advances it, and the
     * animator listener resets it to 0.
     */
    private int mCurIndex = 0;
    /**
     * Number of dots built by initControl; only init sets it.
     */
    private int mTotalImgCount = 1;

    //动画最后一个点播放完了之后的延时
    private int mLastAnimFinishDelayed = 1500;
    //每个点开始播放之间的延时
    private int mEveryAnimDelayed = 800;
    //第一段的长度
    private int mFirstLength = 300;
    //第二段的长度
    private int mSecondLength = 100;
    //第三段的长度
    private int mThreadLength = 300;

    //第一、三段的时间
    private int mBothEndsAnimTimes = 500;
    //第二段的时间
    private int mCenterAnimTimes = 1500;

    public LoadingPointView(Context context) {
        super(context);
        mContext = context;
    }

    public LoadingPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public LoadingPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    public void setLastAnimFinishDelayed(@IntRange(from = 100) int time) {
        // Read when a round ends, so a change applies to the next pause; it is also part of the
        // wait computed in onAttachedToWindow.
        this.mLastAnimFinishDelayed = time;
    }

    public void setEveryAnimelayed(@IntRange(from = 100) int time) {
        // Gap between the starts of two dots, read each time startAnim posts its follow-up.
        this.mEveryAnimDelayed = time;
    }


    /**
     * 设置动效播放时长
     * @param abTime 两边的动画时间
     * @param cTime  中间的动画时间
     */
    public void setAnimPlayTimes(@IntRange(from = 100) int abTime, @IntRange(from = 100) int cTime)
    {
        // Animators are built anew in every startAnim call, so new times apply from the next dot
        // started; the Coolpad translate uses abTime * 2 + cTime.
        this.mBothEndsAnimTimes = abTime;
        this.mCenterAnimTimes = cTime;
    }

    private void startAnim() {
        // Builds and starts the three-phase animation for one dot, then posts the start of the
        // next, so dots start mEveryAnimDelayed apart and overlap while moving.
        if (!SystemUtil.isCoolpad()) {
            // With a single dot, or after a detach emptied the list, nothing starts, which also
            // ends the chain of posted calls.
            if (mListImgView != null && mListImgView.size() >= 2) {
                // Phase one: from its origin the dot moves mFirstLength pixels right while growing
                // from nothing to full size.
                ObjectAnimator mStartAnimTranslate = ObjectAnimator.ofFloat(mListImgView.get(mCurIndex), "translationX", 0f, mFirstLength);
                ObjectAnimator mStartAnimScaleX = ObjectAnimator.ofFloat(mListImgView.get(mCurIndex), "scaleX", 0f, 1f);
                ObjectAnimator mStartAnimScaleY = ObjectAnimator.ofFloat(mListImgView.get(mCurIndex), "scaleY", 0f, 1f);

                // Phase two moves on by mSecondLength, phase three by mThreadLength while
                // shrinking to zero; with defaults the dot goes 0 to 300 in 500 ms, 300 to 400 in
                // 1500 ms and 400 to 700 in 500 ms, 2500 ms in all.
                ObjectAnimator mPassingAnimTranslate = ObjectAnimator.ofFloat(mListImgView.get(mCurIndex), "translationX", mFirstLength, (mFirstLength + mSecondLength));
                ObjectAnimator mPassingAnimTranslateThread = ObjectAnimator.ofFloat(mListImgView.get(mCurIndex), "translationX", (mFirstLength + mSecondLength), (mFirstLength + mSecondLength + mThreadLength));
                ObjectAnimator mEndAnimScaleX = ObjectAnimator.ofFloat(mListImgView.get(mCurIndex), "scaleX", 1f, 0f);
                ObjectAnimator mEndAnimScaleY = ObjectAnimator.ofFloat(mListImgView.get(mCurIndex), "scaleY", 1f, 0f);

                mStartAnimTranslate.setDuration(mBothEndsAnimTimes);
                mStartAnimScaleX.setDuration(mBothEndsAnimTimes);
                mStartAnimScaleY.setDuration(mBothEndsAnimTimes);

                mPassingAnimTranslate.setDuration(mCenterAnimTimes);

                mPassingAnimTranslateThread.setDuration(mBothEndsAnimTimes);
                mEndAnimScaleX.setDuration(mBothEndsAnimTimes);
                mEndAnimScaleY.setDuration(mBothEndsAnimTimes);

                //开始是减速
                mStartAnimTranslate.setInterpolator(new DecelerateInterpolator());
                //移动过程中都是匀速
                mPassingAnimTranslate.setInterpolator(new LinearInterpolator());
                //结束得时候加速
                mPassingAnimTranslateThread.setInterpolator(new AccelerateInterpolator());

                AnimatorSet mAnimatorSet = new AnimatorSet();
                // The play calls chain phase one before phase two before phase three, with each
                // scale running alongside the translation it is paired with.
                mAnimatorSet.play(mPassingAnimTranslateThread).with(mEndAnimScaleX).with(mEndAnimScaleY);
                mAnimatorSet.play(mPassingAnimTranslate).before(mPassingAnimTranslateThread);
                mAnimatorSet.play(mStartAnimTranslate).with(mStartAnimScaleX).with(mStartAnimScaleY).before(mPassingAnimTranslate);
                mAnimatorSet.addListener(animatorListener);
                mAnimatorSet.start();


                // The Handler binds to the calling thread's Looper, normally the UI thread.
                // Advancing here rather than at animation end lets the next dot start while this
                // one moves; with defaults three dots start at 0, 800 and 1600 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurIndex++;
                        if (mCurIndex < mTotalImgCount) {
                            startAnim();
                        }

                    }
                }, mEveryAnimDelayed);
            }
        } else {
            // The Coolpad path animates only the first three dots, so it needs at least three.
            if (mListImgView != null && mListImgView.size() >= 3) {
                startAnimationForCoolPad();
            }

        }
    }

    /**
     * 初始化动画控件
     * @param totalImgCount 展示的动画点的个数
     * @param imgResId      每个点的图片资源
     * @param firstLength   第一段的长度
     * @param secondLength  第二段的长度
     * @param threadLength  第三段的长度
     */
    public void init(@IntRange(from = 1) int totalImgCount, @DrawableRes int imgResId, @IntRange(from = 1) int firstLength,
                     @IntRange(from = 1) int secondLength, @IntRange(from = 1) int threadLength) {
        // Lengths are stored before the two-argument init because startAnim reads them when it
        // builds the animators.
        this.mFirstLength = firstLength;
        this.mSecondLength = secondLength;
        this.mThreadLength = threadLength;

        init(totalImgCount, imgResId);
    }

    /**
     * 初始化动画控件
     * @param totalImgCount 展示的动画点的个数
     * @param imgResId      每个点的图片资源
     */
    public void init(@IntRange(from = 1) int totalImgCount, @DrawableRes int imgResId) {
        this.mTotalImgCount = totalImgCount;
        // Each init call rebuilds the dots and starts a round at once.
        initControl(imgResId);

        startAnim();
    }


    /**
     * Cool Pad开启动效
     */
    public void startAnimationForCoolPad() {
        // Starts the first three dots 0, 450 and 900 ms apart; the third dot's end calls this
        // method again, so the loop lasts until onDetachedFromWindow removes the listeners. Each
        // round creates new AnimationSets.
        AnimationSet animatorSet = getPointAnimatorSetForCoolPad();
        animatorSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                // The dots keep scale 0 from initControl; the view's own scale is 1 while the
                // animation runs so the ScaleAnimation shows, and back to 0 at the end to hide the
                // dot again.
                mListImgView.get(0).setScaleX(1f);
                mListImgView.get(0).setScaleY(1f);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mListImgView.get(0).setScaleX(0f);
                mListImgView.get(0).setScaleY(0f);
            }
        });

        mListImgView.get(0).startAnimation(animatorSet);

        AnimationSet animatorSet1 = getPointAnimatorSetForCoolPad();
        animatorSet1.setStartOffset(450);
        animatorSet1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

                mListImgView.get(1).setScaleX(1f);
                mListImgView.get(1).setScaleY(1f);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mListImgView.get(1).setScaleX(0f);
                mListImgView.get(1).setScaleY(0f);
            }
        });
        mListImgView.get(1).startAnimation(animatorSet1);

        AnimationSet animatorSet2 = getPointAnimatorSetForCoolPad();
        animatorSet2.setStartOffset(900);
        animatorSet2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                mListImgView.get(2).setScaleX(1f);
                mListImgView.get(2).setScaleY(1f);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mListImgView.get(2).setScaleX(0f);
                mListImgView.get(2).setScaleY(0f);
                startAnimationForCoolPad();
            }
        });
        mListImgView.get(2).startAnimation(animatorSet2);
    }
    /**
     * 初始化CoolPad动画集合
     */
    public AnimationSet getPointAnimatorSetForCoolPad() {
        // false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet animatorSet = new AnimationSet(false);
        // Moves along X by the sum of the three lengths in pixels; Y stays at 1 pixel throughout.
        TranslateAnimation mPointTranslateAnimation = new TranslateAnimation(0,
                (mFirstLength + mSecondLength + mThreadLength), 1, 1);
        mPointTranslateAnimation.setInterpolator(new PointTranslateInterpolator());
        mPointTranslateAnimation.setDuration((mBothEndsAnimTimes * 2 + mCenterAnimTimes));
        ScaleAnimation mPointScaleAnimation = new ScaleAnimation(0, 1, 0, 1);
        mPointScaleAnimation.setInterpolator(new PointScaleInterpolator());
        mPointScaleAnimation.setDuration(2000);
        animatorSet.setDuration(2000);
        animatorSet.addAnimation(mPointScaleAnimation);
        animatorSet.addAnimation(mPointTranslateAnimation);

        return animatorSet;
    }

    /**
     * Clears old children, mListImgView and the dot index first so that init can be called again.
     */
    private void initControl(int imgResId) {
        // The children are only the dots added below, which mRestartRunnable relies on when it
        // casts them back to ImageView.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        mListImgView.clear();
        mCurIndex = 0;
        for (int i = 0; i< mTotalImgCount;i++){
            ImageView iv = new ImageView(mContext);
            iv.setImageResource(imgResId);
            // Scale 0 hides each dot until an animation grows it; all dots sit at the
            // FrameLayout's origin, so their positions come only from translation.
            iv.setScaleX(0.0f);
            iv.setScaleY(0.0f);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(iv,layoutParams);
            mListImgView.add(iv);

        }
    }

    /**
     * Cool Pad位移动画
     */

    public class PointTranslateInterpolator implements Interpolator {
        /**
         * Breakpoints are in 56 time units and 342 distance units: time spans 10, 5, 26, 5 and 10
         * cover distances 111, 29, 62, 29 and 111, so the dot is fast at both ends and slow in the
         * middle.
         */
        float total = 56, totalDistance = 342;

        public PointTranslateInterpolator() {
        }

        @Override
        public float getInterpolation(float input) {
            // Each branch maps input linearly within its span and adds the distance already
            // covered, so the curve is continuous and ends at 1; e.g. input 28/56 gives (13/26) *
            // 62 + 140 = 171, and 171/342 = 0.5.
            if (input < (10 / total)) {
                return (input / (10 / total) * (111 / totalDistance));
            } else if (input < (15 / total)) {
                return ((input - 10 / total) / (5 / total) * (29 / totalDistance) + 111 / totalDistance);
            } else if (input < (41 / total)) {
                return ((input - 15 / total) / (26 / total) * (62 / totalDistance) + 140 / totalDistance);
            } else if (input < (46 / total)) {
                return ((input - 41 / total) / (5 / total) * (29 / totalDistance) + 202 / totalDistance);
            } else {
                return ((input - 46 / total) / (10 / total) * (111 / totalDistance) + 231 / totalDistance);
            }
        }
    }

    /**
     * Cool Pad缩放动画
     */
    public class PointScaleInterpolator implements Interpolator {
        float total = 56;

        public PointScaleInterpolator() {
        }

        @Override
        public float getInterpolation(float input) {
            // Grows from 0 to 1 over the first 10/56, holds 1 through the three middle branches
            // and shrinks to 0 over the last 10/56; input 5/56 gives 0.5.
            if (input < (10 / total)) {
                return (input / (10 / total));
            } else if (input < (15 / total)) {
                return 1f;
            } else if (input < (41 / total)) {
                return 1f;
            } else if (input < (46 / total)) {
                return 1f;
            } else {
                return 1 - ((input - 46 / total) / (10 / total));
            }
        }
    }


    /**
     * Attached to every ObjectAnimator set in startAnim; only onAnimationEnd acts.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The index is advanced by startAnim's posts, so the first set to end after it reaches
            // the count starts the next round; with defaults and three dots it reaches 3 near 2400
            // ms, so the first dot's end at 2500 ms schedules the restart about 1500 ms later.
            if (mCurIndex >= mTotalImgCount) {
                mCurIndex = 0;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnim();
                    }
                }, mLastAnimFinishDelayed);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    @Override
    protected void onDetachedFromWindow() {
        if ((mListImgView != null) && mListImgView.size() > 0)
        {
            for (ImageView view : mListImgView)
            {
                // Removing listeners first keeps the Coolpad chain's end callback from starting
                // another round.
                Animation anim = view.getAnimation();
                if (anim != null) {
                    anim.setAnimationListener(null);
                }
                view.clearAnimation();
            }
        }
        // Emptying the list is what stops the ObjectAnimator chain: its pending calls reach
        // startAnim and fail the size check.
        mListImgView.clear();
        // A restart still waiting from an earlier attach must not fire while detached.
        removeCallbacks(mRestartRunnable);
        mDetachedTime = SystemClock.uptimeMillis();
        super.onDetachedFromWindow();
    }

    /**
     * Uptime of the last detach. The Handler posts and animations started before it still run
     * until the longest of them is over, and find the emptied list.
     */
    private long mDetachedTime;

    /**
     * After a detach emptied the list, takes the dots back and starts them again.
     */
    private Runnable mRestartRunnable = new Runnable() {
        @Override
        public void run() {
            // Acts only after a detach emptied the list; on a first attach the list is either
            // filled by init or there are no children, so nothing happens.
            if (mListImgView.isEmpty() && getChildCount() > 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    mListImgView.add((ImageView) getChildAt(i));
                }
                // Posts that ran while detached may have advanced the index, so the round starts
                // again at the first dot.
                mCurIndex = 0;
                startAnim();
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The restart waits until what ran before the detach is over, so only one round of
        // dots runs.
        long wait = mDetachedTime + mBothEndsAnimTimes * 2 + mCenterAnimTimes + mLastAnimFinishDelayed
                + mEveryAnimDelayed - SystemClock.uptimeMillis();
        // With defaults the restart comes 2 * 500 + 1500 + 1500 + 800 = 4800 ms after the detach,
        // so reattaching 3000 ms after it waits 1800 ms; before any detach mDetachedTime is 0, the
        // wait is negative and clamps to 0.
        postDelayed(mRestartRunnable, Math.max(0, wait));
    }
}
