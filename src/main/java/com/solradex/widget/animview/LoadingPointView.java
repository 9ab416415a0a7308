/*
 * Draws a loading indicator of dot ImageViews that all sit at the same spot in a FrameLayout and
 * move right along translationX, growing in and shrinking out. init creates the dots and calls
 * startAnim, which picks one of two paths. On the property-animator path one dot at a time gets a
 * three-phase AnimatorSet, a Handler staggers the next dot by mEveryAnimDelayed, and
 * animatorListener restarts the round after mLastAnimFinishDelayed. The other path loops three
 * view Animations with fixed offsets. Detach clears animations and the dot list; attach posts
 * mRestartRunnable, which rebuilds the list from the children and starts again.
 */
package com.solradex.widget.animview;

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
 * 讲点刷新控件
 */

public class LoadingPointView extends FrameLayout {

    /**
     * Kept from the constructor so initControl can create the dot ImageViews.
     */
    private Context mContext;
    /**
     * 每个 ImageView
     */
    private List<ImageView> mListImgView = new ArrayList<>();
    /**
     * 当前动画播放索引
     */
    private int mCurIndex = 0;

    /**
     * 总共几个动画点图片
     */
    private int mTotalImgCount = 1;

    /**
     * 最后一个动画完成后延迟多长时间开始 第一次动画，单位毫秒，默认为1500ms
     */
    private int mLastAnimFinishDelayed = 1500;

    /**
     * 每个动画执行的间隔时间，单位毫秒
     */
    private int mEveryAnimDelayed = 800;

    /**
     * 第一段长度
     */
    private int mFirstLength = 300;

    /**
     * 第二段长度
     */
    private int mSecondLength = 100;

    /**
     * 第三段长度
     */
    private int mThreadLength = 300;

    /**
     * 高斯
     */
    private int mBothEndsAnimTimes = 500;


    /**
     * 匀速直线
     */
    private int mCenterAnimTimes = 1500;


    /**
     * No dots exist and nothing animates until one of the init methods is called.
     */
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

    /**
     * 设置最后一个动画完成后延迟多长时间开始 第一次动画，单位毫秒
     *
     * @param delayed 延迟多长时间开始，第一次动画
     */
    public void setLastAnimFinishDelayed(@IntRange(from = 100) int delayed) {

        // Read each time animatorListener schedules the next round and in onAttachedToWindow, so a
        // new value applies from the next round on.
        mLastAnimFinishDelayed = delayed;
    }

    /**
     * 设置每个动画执行的间隔时间，单位毫秒
     *
     * @param delayed 时间间隔毫秒
     */
    public void setEveryAnimelayed(@IntRange(from = 100) int delayed) {

        // Gap between the starts of consecutive dots; with defaults a dot's run lasts 500 + 1500 +
        // 500 = 2500 ms, so up to four dots can be moving at once.
        mEveryAnimDelayed = delayed;
    }

    /**
     * 设置三段动画分别播放的时间长度，单位毫秒
     *
     * @param bothEndsAnimTimes 高斯曲线动画时长
     * @param centerAnimTimes   正常平移动画时长
     */
    public void setAnimPlayTimes(@IntRange(from = 100) int bothEndsAnimTimes,
                                 @IntRange(from = 100) int centerAnimTimes) {

        // The start and end phases both use bothEndsAnimTimes, so one dot's full run lasts 2 *
        // bothEndsAnimTimes + centerAnimTimes.
        mBothEndsAnimTimes = bothEndsAnimTimes;
        mCenterAnimTimes = centerAnimTimes;
    }

    /**
     * Animates the dot at mCurIndex and schedules the next one; it reads the current field values,
     * so setters called before it affect the run it builds.
     */
    private void startAnim() {

        if (!SystemUtil.isCoolpad()) {
            // init allows a single dot, but this path needs two, so with one dot nothing moves.
            if (mListImgView == null || mListImgView.size() < 2) {
                return;
            }
            // 一个点完整的轨迹动画，高斯曲线
            ObjectAnimator transXStart = ObjectAnimator.ofFloat(mListImgView.get(mCurIndex), "translationX", 0f, mFirstLength);
            // With transXStart, the dot grows from scale 0 to 1 while moving from 0 to
            // mFirstLength, 0 to 300 with defaults.
            ObjectAnimator scaleXStart = ObjectAnimator.ofFloat(mListImgView.get(mCurIndex), "scaleX", 0f, 1f);
            ObjectAnimator scaleYStart = ObjectAnimator.ofFloat(mListImgView.get(mCurIndex), "scaleY", 0f, 1f);

            // 正常直线运动
            ObjectAnimator transXMiddle = ObjectAnimator.ofFloat(mListImgView.get(mCurIndex), "translationX", mFirstLength, mFirstLength + mSecondLength);

            // Last phase: moves from first + second to the sum of all three lengths, 400 to 700
            // with defaults, while shrinking back to scale 0.
            ObjectAnimator transXEnd = ObjectAnimator.ofFloat(mListImgView.get(mCurIndex), "translationX", mFirstLength + mSecondLength, mFirstLength + mSecondLength + mThreadLength);
            ObjectAnimator scaleXEnd = ObjectAnimator.ofFloat(mListImgView.get(mCurIndex), "scaleX", 1f, 0f);
            ObjectAnimator scaleYEnd = ObjectAnimator.ofFloat(mListImgView.get(mCurIndex), "scaleY", 1f, 0f);

            // With defaults the middle phase covers 100 px in 1500 ms while each end covers 300 px
            // in 500 ms, so the dot slows down in the middle.
            transXStart.setDuration(mBothEndsAnimTimes);
            scaleXStart.setDuration(mBothEndsAnimTimes);
            scaleYStart.setDuration(mBothEndsAnimTimes);
            transXMiddle.setDuration(mCenterAnimTimes);
            transXEnd.setDuration(mBothEndsAnimTimes);
            scaleXEnd.setDuration(mBothEndsAnimTimes);
            scaleYEnd.setDuration(mBothEndsAnimTimes);

            // Decelerating into the middle and accelerating out of it keeps the speed change
            // smooth; the scale animators keep the default interpolator.
            transXStart.setInterpolator(new DecelerateInterpolator());
            transXMiddle.setInterpolator(new LinearInterpolator());
            transXEnd.setInterpolator(new AccelerateInterpolator());

            // The before() links chain start, middle and end in order, and with() makes each
            // phase's scale animators run together with its translation.
            AnimatorSet animatorSet = new AnimatorSet();
            // 按顺序播放
            // 结束前缩放和位移
            animatorSet.play(transXEnd).with(scaleXEnd).with(scaleYEnd);
            // 中间直线
            animatorSet.play(transXMiddle).before(transXEnd);
            // 开始位移和放缩
            animatorSet.play(transXStart).with(scaleXStart).with(scaleYStart).before(transXMiddle);

            // The same listener serves every dot's set, so it only acts when the index shows a
            // round is done.
            animatorSet.addListener(animatorListener);
            animatorSet.start();
            // After mEveryAnimDelayed the next dot starts; the last increment leaves mCurIndex
            // equal to mTotalImgCount, which animatorListener reads as the end of a round.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    mCurIndex++;
                    if (mCurIndex < mTotalImgCount) {
                        startAnim();
                    }

                }
            }, mEveryAnimDelayed);
        } else {
            // This path drives exactly the first three dots, so it needs at least three and
            // ignores any beyond them.
            if (mListImgView == null || mListImgView.size() < 3) {
                return;
            }
            startAnimationForCoolPad();
        }
    }


    /**
     * 初始化，不设置每段动画总长度
     *
     * @param totalImgCount 几个动画点图片
     * @param imgResId      点图片资源id
     */
    public void init(@IntRange(from = 1) int totalImgCount, @DrawableRes int imgResId) {

        // Must be set before initControl, whose loop creates this many dots.
        mTotalImgCount = totalImgCount;

        initControl(imgResId);
        startAnim();
    }


    /**
     * 初始化，需要设置每段动画总长度和点图片资源
     *
     * @param totalImgCount 几个动画点图片
     * @param imgResId      点图片资源id
     * @param firstLength   第一段长度
     * @param secondLength  第二段长度
     * @param threadLength  第三段长度
     */
    public void init(@IntRange(from = 1) int totalImgCount, @DrawableRes int imgResId,
                     @IntRange(from = 1) int firstLength,
                     @IntRange(from = 1) int secondLength, @IntRange(from = 1) int threadLength) {

        // Stored before delegating so the animations built by startAnim already use the new
        // lengths.
        mFirstLength = firstLength;
        mSecondLength = secondLength;
        mThreadLength = threadLength;

        init(totalImgCount, imgResId);
    }

    /**
     * The three dots get identical sets started 0, 450 and 900 ms apart; only the third dot's end
     * calls this method again, so the loop repeats every 900 + 2000 = 2900 ms.
     */
    public void startAnimationForCoolPad() {
        AnimationSet pointAnimatorSetFirst = getPointAnimatorSetForCoolPad();
        pointAnimatorSetFirst.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The dots were created at view scale 0, which would hide the ScaleAnimation, so
                // the view scale is set to 1 while the animation runs and back to 0 afterwards.
                mListImgView.get(0).setScaleX(1f);
                mListImgView.get(0).setScaleY(1f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mListImgView.get(0).setScaleX(0f);
                mListImgView.get(0).setScaleY(0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mListImgView.get(0).startAnimation(pointAnimatorSetFirst);
        AnimationSet pointAnimatorSetSecond = getPointAnimatorSetForCoolPad();
        pointAnimatorSetSecond.setStartOffset(450);
        pointAnimatorSetSecond.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mListImgView.get(1).setScaleX(1f);
                mListImgView.get(1).setScaleY(1f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mListImgView.get(1).setScaleX(0f);
                mListImgView.get(1).setScaleY(0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mListImgView.get(1).startAnimation(pointAnimatorSetSecond);
        AnimationSet pointAnimatorSetThird = getPointAnimatorSetForCoolPad();
        pointAnimatorSetThird.setStartOffset(900);
        pointAnimatorSetThird.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mListImgView.get(2).setScaleX(1f);
                mListImgView.get(2).setScaleY(1f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mListImgView.get(2).setScaleX(0f);
                mListImgView.get(2).setScaleY(0f);
                // Restarting here rather than from a Handler keeps the loop tied to the third
                // dot's animation, so clearing that animation's listener stops the loop.
                startAnimationForCoolPad();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mListImgView.get(2).startAnimation(pointAnimatorSetThird);

    }

    /**
     * Builds one dot's set for the view-animation path; with shareInterpolator false each child
     * keeps its own interpolator.
     */
    public AnimationSet getPointAnimatorSetForCoolPad() {
        AnimationSet pointAnimatorSetFirst = new AnimationSet(false);
        // Moves from 0 to the sum of the three lengths, 700 with defaults, while y stays fixed at
        // 1.
        Animation translateAFirst = new TranslateAnimation(0, mFirstLength + mSecondLength + mThreadLength, 1f, 1f);
        translateAFirst.setInterpolator(new PointTranslateInterpolator());
        // This 2500 ms with defaults is replaced by the 2000 ms duration the AnimationSet applies
        // to its children.
        translateAFirst.setDuration(mBothEndsAnimTimes * 2 + mCenterAnimTimes);
        // Scales around the top-left corner, with PointScaleInterpolator giving grow, hold and
        // shrink.
        Animation scaleAFirst = new ScaleAnimation(0, 1f, 0, 1f);
        scaleAFirst.setInterpolator(new PointScaleInterpolator());
        scaleAFirst.setDuration(2000);
        pointAnimatorSetFirst.setDuration(2000);
        pointAnimatorSetFirst.addAnimation(scaleAFirst);
        pointAnimatorSetFirst.addAnimation(translateAFirst);
        return pointAnimatorSetFirst;
    }


    /**
     * 根据 totalImgCount initControl()
     *
     * @param imgResId
     */
    private void initControl(int imgResId) {


        // Calling init again rebuilds the dots, with the list and the dot index cleared.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        mListImgView.clear();
        mCurIndex = 0;

        // 根据图点赞长度初始化，并添加进 FrameLayout 里面
        for (int i = 0; i < mTotalImgCount; i++) {

            ImageView imgView = new ImageView(mContext);
            imgView.setImageResource(imgResId);

            // Zero scale keeps every dot invisible until one of the two paths animates it.
            imgView.setScaleX(0);
            imgView.setScaleY(0);

            // No gravity is set, so every dot sits at the FrameLayout's top-left and only its
            // translation separates it from the others.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(imgView, params);

            // The list keeps the children's order, which mRestartRunnable relies on when it
            // rebuilds the list from getChildAt.
            mListImgView.add(imgView);
        }


    }

    /**
     * 监听动画
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {


        }

        @Override
        public void onAnimationEnd(Animator animation) {

            // With defaults and three dots: dots start at 0, 800 and 1600 ms, the index reaches 3
            // at 2400 ms, dot 0's set ends at 2500 ms and the next round starts at 4000 ms.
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

        // Emptying the list makes startAnim return at its size check, so runnables and listeners
        // still pending do nothing.
        if (mListImgView != null && mListImgView.size() > 0) {

            // 清除所有动画
            for (ImageView imageView : mListImgView) {
                Animation animation = imageView.getAnimation();
                if (animation != null) {
                    // Cleared first because clearAnimation can report the end to the listener, and
                    // the third dot's listener would restart the view-animation loop.
                    animation.setAnimationListener(null);
                }
                imageView.clearAnimation();
            }

            mListImgView.clear();
        }

        // Drops a restart posted by an earlier attach that has not run yet.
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
            // Acts only when a detach emptied the list and the dots are still children; the cast
            // holds because initControl adds only ImageViews.
            if (mListImgView.isEmpty() && getChildCount() > 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    mListImgView.add((ImageView) getChildAt(i));
                }
                mCurIndex = 0;
                // startAnim chooses its path again, so the restart uses the same branch as the
                // first start.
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
        // With defaults the wait is 4800 ms after the detach, that is 500 * 2 + 1500 + 1500 + 800;
        // on a first attach mDetachedTime is 0, the difference is negative and the runnable is
        // posted at once.
        postDelayed(mRestartRunnable, Math.max(0, wait));
    }

    /**
     * Maps time to distance through five linear pieces, with time split at 10, 15, 41 and 46 of 56
     * units and distance at 111, 140, 202 and 231 of 342 units.
     */
    public class PointTranslateInterpolator implements Interpolator {

        float total = 56;
        float totalDistance = 342;

        public PointTranslateInterpolator() {
        }

        @Override
        public float getInterpolation(float v) {
            // The pieces run at 11.1, 5.8, about 2.4, 5.8 and 11.1 distance units per time unit,
            // fast at the ends and slow in the middle; v = 0.5 gives 31 + 140 = 171 of 342,
            // exactly 0.5.
            if (v < 10 / total) {
                return v / (10 / total) * (111 / totalDistance);
            } else if (v < 15 / total) {
                return ((v - 10 / total) / (5 / total) * (29 / totalDistance) + (111 / totalDistance));
            } else if (v < 41 / total) {
                return ((v - 15 / total) / (26 / total) * (62 / totalDistance) + (140 / totalDistance));
            } else if (v < 46 / total) {
                return ((v - 41 / total) / (5 / total) * (29 / totalDistance) + (202 / totalDistance));
            } else {
                // At v = 1 this piece gives 111 + 231 = 342 of 342, so the animation ends at its
                // full distance.
                return ((v - 46 / total) / (10 / total) * (111 / totalDistance) + (231 / totalDistance));
            }
        }

    }

    /**
     * Uses the same 56-unit time split as the translation so growing and shrinking line up with
     * its fast end pieces.
     */
    public class PointScaleInterpolator implements Interpolator {
        float total = 56;
        public PointScaleInterpolator() {
        }

        @Override
        public float getInterpolation(float v) {
            // Scale rises from 0 to 1 over the first 10 units, stays at 1 through all three middle
            // branches and falls back to 0 over the last 10; v = 51/56 gives 1 - 5/10 = 0.5.
            if (v < 10 / total) {
                return v / (10 / total);
            } else if (v < 15 / total) {
                return 1;
            } else if (v < 41 / total) {
                return 1;
            } else if (v < 46 / total) {
                return 1;
            } else {
                return 1 - (v - 46 / total) / (10 / total);
            }

        }

    }
}
