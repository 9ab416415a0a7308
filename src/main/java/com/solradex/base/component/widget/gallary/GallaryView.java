/*
 * Image banner built as a RelativeLayout that holds a ViewPager plus a row of indicator dots, with
 * timed auto-advance. setImageUrl builds an ImagePagerAdapter, which loops when there is more than
 * one image, and initViewList builds one dot per image. onPageSelected maps the pager page to an
 * image index by modulo and moves the highlighted dot, keeping that index in `selected`. For
 * auto-advance, a java.util.Timer posts message 0 to mHandler every mSliderDuration ms, and the
 * handler calls moveNextPosition. A touch-down pauses the timer, and a touch-up schedules a
 * restart 6 seconds later.
 */
package com.solradex.base.component.widget.gallary;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solradex.base.R;
import com.solradex.base.util.user.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 图片轮播组件，包括自动轮播、图片加载控制等
 */
public class GallaryView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ViewPager                   mViewPager;
    private LinearLayout                dotContainer;

    /**
     * Filled only by code outside setImageUrl; setImageUrl resets it to an empty list.
     */
    private List<ImageView>             viewList;
    /**
     * One dot per image, in image order; null when there is at most one image, and onPageSelected
     * and setDefalutDisplyItem check for that.
     */
    private List<ImageView>             dotList;
    private List<View.OnClickListener>  mListeners;

    private Context                     context;
    /**
     * Half the view's width and height, set in onSizeChanged and used to re-centre touches in
     * onTouchEvent.
     */
    private Point                       mCenter                     = new Point();
    private Point                       mInitialTouch               = new Point();

    private MyAdapter                   mAdapter;
    private List<String>                imageUrlList;

    private int                         defaultDisplayItem          = 0;                                            //当前在第几个位置
    /**
     * Image index of the shown page (0..size-1), not the raw pager position, which can grow far
     * past the image count when looping.
     */
    public int                          selected;

    private int                         defaultImage                = -1;
    private int                         errorImageResId             = -1;

    private View.OnClickListener        imageClick;

    /**
     * Whether auto cycling is wanted; mCycling below records whether the cycle timer is actually
     * running.
     */
    private boolean                     mAutoCycle;

    private Timer                       mCycleTimer;
    private TimerTask                   mCycleTask;
    private TimerTask                   mResumingTask;
    private Timer                       mResumingTimer;

    private boolean                     mCycling;
    /**
     * When true, a touch-up on the pager restarts cycling after a 6 second wait.
     */
    private boolean                     mAutoRecover                = true;
    private long                        mSliderDuration             = 3000L;

    private GallaryImageLoader          mImageLoader;

    /**
     * Timer tasks run on the Timer's own thread, so they only send message 0 here; the page change
     * then runs on the thread whose Looper this no-arg Handler bound to, the one that built the
     * view.
     */
    private Handler                     mHandler                    = new Handler() {

                                                                        @Override
                                                                        public void handleMessage(Message msg) {
                                                                            super.handleMessage(msg);
                                                                            moveNextPosition(true);
                                                                        }
                                                                    };

    public GallaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GallaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GallaryView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Returns this so calls can be chained; set it before setImageUrl, because the adapter takes
     * the loader when it is built.
     */
    public GallaryView setImageLoader(GallaryImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public GallaryImageLoader getImageLoader() {
        // With no loader set, each call creates a new default loader.
        return mImageLoader == null ? new GallaryImageLoaderUILImp() : mImageLoader;
    }

    private void init(Context context) {
        this.context = context;

        createViewPager();
    }

    public void setDefaultImage(int resId) {
        defaultImage = resId;
    }

    /**
     * 设置图片的URL
     * 
     * @param imageList
     *            图片的地址集合
     * @param listeners
     *            与图片一一对应的监听
     */
    public void setImageUrl(List<String> imageList, @Nullable List<View.OnClickListener> listeners) {
        // imageList must be non-null, since its size is read below; listeners may be null or
        // shorter than the list, and ImagePagerAdapter skips positions it does not cover.
        imageUrlList = imageList;
        mListeners = listeners;
        selected = 0;
        viewList = new ArrayList<ImageView>();
        dotList = new ArrayList<ImageView>();

        imageUrlList = imageList;
        int size = imageUrlList.size();

        ImagePagerAdapter adapter = new ImagePagerAdapter(context, imageUrlList, getImageLoader(), listeners);
        // A single image (or none) gets a finite adapter, so the pager cannot swipe past it; two
        // or more wrap around through modulo positions.
        if (size > 1) {
            adapter.setInfiniteLoop(true);
        } else {
            adapter.setInfiniteLoop(false);
        }

        mViewPager.setAdapter(adapter);
        // Must follow the new dotList above, because initViewList appends to it.
        initViewList();

        // Auto cycling starts here only while auto scroll is on, so setAutoScroll(false) holds.
        if (mAutoCycle && imageList.size() > 1) startAutoCycle();
    }

    /**
     * 设置图片的URL
     * 
     * @param imageList
     */
    public void setImageUrl(List<String> imageList) {
        // Passes no per-image click listeners.
        this.setImageUrl(imageList, null);
    }

    /**
     * 用当前的图片地址重新设置图片
     */
    public void setNowImageList() {
        // Rebuilds from the same URL list, but through the one-argument setImageUrl, so listeners
        // given earlier to setImageUrl are dropped.
        clear();
        setImageUrl(getImageUrlList());
    }

    public int getCurrentPag() {
        return selected;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    /**
     * Resets the dots and the default item, but leaves the pager's adapter and the cycle timers as
     * they are.
     */
    public void clear() {
        if (dotContainer != null) removeView(dotContainer);
        defaultDisplayItem = 0;
        mAdapter = null;
        viewList = null;
        dotList = null;
    }

    /**
     * 自动滚动
     * 
     * @param isAutoScroll
     */
    public void setAutoScroll(boolean isAutoScroll) {
        mAutoCycle = isAutoScroll;
        // Drops any advance already queued by the timer before the flag takes effect.
        mHandler.removeMessages(0);
        if (mAutoCycle) startAutoCycle();
    }

    /**
     * 自动滚动的时间
     * 
     * @param autoScrollDistance
     */
    public void setAutoScrollTime(long autoScrollDistance) {
        // Unlike setDuration, this has no 500 ms lower bound and takes effect through a restart
        // only when mAutoCycle is on.
        mSliderDuration = autoScrollDistance;
        mHandler.removeMessages(0);
        if (mAutoCycle) startAutoCycle();
    }

    /**
     * 设置默认显示第几张图片
     * 注意在调取此方法，图片数组必须获得
     * 
     * @param defaltDisplyItem
     */

    public void setDefalutDisplyItem(final int defaltDisplyItem) {
        // Kept even when the checks below return early, so a later initViewList still highlights
        // this index.
        defaultDisplayItem = defaltDisplyItem;

        if (imageUrlList == null) {
            return;
        }
        // Index must be below the image count, e.g. with 3 images an index of 3 fails 3 < 4 and
        // changes nothing.
        if (imageUrlList.size() < defaultDisplayItem + 1) {
            return;
        } else {
            selected = defaultDisplayItem;
            // The pager position is the image index itself, which is also valid in looping mode
            // since position % size gives the same index.
            mViewPager.setCurrentItem(defaultDisplayItem);
            if (dotList == null || dotList.isEmpty()) {
                return;
            }
            int sizeDL = dotList.size();
            for (int i = 0; i < sizeDL; i++) {
                // The selected index gets the "selected" drawable, as in initViewList and
                // onPageSelected.
                if (i == defaltDisplyItem) {
                    dotList.get(defaltDisplyItem).setImageResource(R.drawable.banner_dot_selected);
                } else {
                    dotList.get(i).setImageResource(R.drawable.banner_dot_no_selected);
                }
            }

        }

    }

    /**
     * 设置点击的时候的点击监听器
     * !!!注意 第一项布局下标是0
     * 
     * @param onClickListener
     */
    public void setItemOnClickListener(OnClickListener onClickListener) {
        imageClick = onClickListener;

        // Each viewList image is tagged with its list index, so the first is 0.
        int i = 0;
        if (viewList != null) {
            for (ImageView image : viewList) {
                image.setClickable(true);
                image.setTag(i++);
                image.setOnClickListener(imageClick);
            }
        }
        // The pages come from the pager's adapter, not viewList: it gets the listener for every
        // image, and the clicked page's tag is set to the shown image's index.
        if (imageUrlList != null) {
            OnClickListener pageClick = onClickListener == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(selected);
                    imageClick.onClick(v);
                }
            };
            // A new adapter would reset the pager, so the current position is saved and restored
            // without animation.
            int current = mViewPager.getCurrentItem();
            // One wrapper listener for every image; this replaces any per-image listeners set
            // through setImageUrl, and a null listener clears clicks.
            mViewPager.setAdapter(new ImagePagerAdapter(context, imageUrlList, getImageLoader(),
                    Collections.nCopies(imageUrlList.size(), pageClick)).setInfiniteLoop(imageUrlList.size() > 1));
            mViewPager.setCurrentItem(current, false);
        }

    }

    private void createViewPager() {
        mViewPager = new ViewPager(context);
        // Only watches for the finger lifting; returning false leaves the swipe to the pager.
        mViewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    recoverCycle();
                }

                return false;
            }
        });
        LayoutParams paraViewPager = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mViewPager.setLayoutParams(paraViewPager);
        mViewPager.setOnPageChangeListener(this);
        addView(mViewPager);
        // When called from init, defaultDisplayItem is still 0 and no adapter is set.
        mViewPager.setCurrentItem(defaultDisplayItem >= 0 ? defaultDisplayItem : 1000);

    }

    private void initViewList() {

        if (imageUrlList != null) {

            if (dotContainer != null) removeView(dotContainer);
            dotContainer = getDotContainer();

            for (int i = 0; i < imageUrlList.size(); i++) {
                ImageView dot = createDotImage();
                // 5 dp in pixels; each dot is laid out as 2 × radius wide by radius high, i.e. 10
                // dp × 5 dp.
                int radius = DensityUtil.dip2px(context, 5);

                dot.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams imageL = new LinearLayout.LayoutParams(radius * 2, radius);
                dot.setImageResource(R.drawable.banner_dot_no_selected);
                dotList.add(dot);
                dotContainer.addView(dot, imageL);
                // Matches the dot at defaultDisplayItem, which is 0 unless setDefalutDisplyItem
                // stored another index.
                if (i == defaultDisplayItem) {
                    dot.setImageResource(R.drawable.banner_dot_selected);
                }
            }
            // One image needs no indicator, so the dots are thrown away, and the null dotList
            // turns off the dot updates in onPageSelected.
            if (imageUrlList.size() > 1) {
                addView(dotContainer);
            } else {
                dotList.clear();
                dotList = null;
                dotContainer = null;
            }

        }

    }

    /**
     * Besides returning the new container, this also stores it in dotContainer; it sits at the
     * bottom of the banner with a 5 dp bottom margin.
     */
    private LinearLayout getDotContainer() {

        dotContainer = new LinearLayout(context);
        dotContainer.setGravity(Gravity.CENTER);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        dotContainer.setPadding(0, 2, 0, 2);
        LayoutParams dotLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dotLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dotContainer.setLayoutParams(dotLp);
        // Set after setLayoutParams, but on the same params object, which the container keeps.
        dotLp.bottomMargin = DensityUtil.dip2px(context, 5);
        return dotContainer;
    }

    private ImageView createDotImage() {

        return new ImageView(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mCenter.x = w / 2;
        mCenter.y = h / 2;
    }

    /**
     * The initial touch point is remembered on ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouch.x = (int) ev.getX();
                mInitialTouch.y = (int) ev.getY();
                break;
        }
        // Shifts every event of the gesture so that its start lands at the view's centre; e.g. on
        // a 400×200 view, a touch-down at (50,30) is offset by (150,70) and reaches the pager at
        // (200,100).
        ev.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);
        return mViewPager.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Maps the pager position to an image by modulo, e.g. with 3 images page 7 gives dot 1, then
     * unmarks the old dot and marks the new one.
     */
    @Override
    public void onPageSelected(int arg0) {

        if (dotList != null && selected != arg0) {
            final int i = arg0 % dotList.size();
            dotList.get(selected).setImageResource(R.drawable.banner_dot_no_selected);
            dotList.get(i).setImageResource(R.drawable.banner_dot_selected);
            selected = i;
        }
    }

    /**
     * 开始循环播放
     */
    public void startAutoCycle() {
        // Uses the current duration both as the first delay and as the period.
        startAutoCycle(mSliderDuration, mSliderDuration, mAutoRecover);
    }

    /**
     * 开始循环播放
     * 
     * @param delay
     * @param duration
     * @param autoRecover
     */
    public void startAutoCycle(long delay, long duration, boolean autoRecover) {
        // A cancelled java.util.Timer cannot be reused, so every start cancels both the cycle and
        // resume timers and tasks, then creates a new cycle timer.
        if (mCycleTimer != null) {
            mCycleTimer.cancel();
        }
        if (mCycleTask != null) {
            mCycleTask.cancel();
        }
        if (mResumingTask != null) {
            mResumingTask.cancel();
        }
        if (mResumingTimer != null) {
            mResumingTimer.cancel();
        }

        mSliderDuration = duration;
        mCycleTimer = new Timer();
        mAutoRecover = autoRecover;
        mCycleTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        // First advance after delay ms, then one every mSliderDuration ms, e.g. at 3 s, 6 s, 9 s
        // with the defaults.
        mCycleTimer.schedule(mCycleTask, delay, mSliderDuration);

        mCycling = true;
        // Starting the cycle also marks it as wanted, which recoverCycle requires.
        mAutoCycle = true;
    }

    /**
     * 暂停自动轮播
     */
    private void pauseAutoCycle() {
        // Called on each touch-down; a running cycle is stopped but mAutoCycle stays true, so it
        // can be resumed.
        if (mCycling) {
            mCycleTimer.cancel();
            mCycleTask.cancel();
            mCycling = false;
        } else {
            // When a resume is already pending, the 6 second wait starts over from this touch.
            if (null != mResumingTimer && null != mResumingTask) {
                recoverCycle();
            }
        }
    }

    /**
     * Set the duration between two slider changes. 3000ms by default.
     * 
     * @param duration
     */
    public void setDuration(long duration) {
        // Values under 500 ms are ignored, e.g. setDuration(200) keeps the previous duration.
        if (duration >= 500) {
            mSliderDuration = duration;
            // Only a running cycle is restarted; otherwise the new value is used at the next
            // start.
            if (mAutoCycle && mCycling) {
                startAutoCycle();
            }
        }
    }

    /**
     * stop auto cycle。
     */
    public void stopAutoCycle() {
        if (mCycleTask != null) {
            mCycleTask.cancel();
        }
        if (mCycleTimer != null) {
            mCycleTimer.cancel();
        }
        if (mResumingTimer != null) {
            mResumingTimer.cancel();
        }
        if (mResumingTask != null) {
            mResumingTask.cancel();
        }
        // Clearing mAutoCycle also stops recoverCycle from restarting the cycle after a touch.
        mAutoCycle = false;
        mCycling = false;
    }

    /**
     * 当你手指滑动过Slider以后，Slider会暂停自动滑动，并且在暂停6秒后
     * 如果 {@link GallaryView#mAutoCycle} 为true.则恢复为自动滑动.
     */
    private void recoverCycle() {
        // Does nothing if recovery is turned off or cycling was never wanted.
        if (!mAutoRecover || !mAutoCycle) {
            return;
        }
        if (!mCycling) {
            // A pending resume is cancelled before the new one is scheduled, so only one restart
            // is queued at a time.
            if (null != mResumingTask && null != mResumingTimer) {
                mResumingTimer.cancel();
                mResumingTask.cancel();
            }
            mResumingTimer = new Timer();
            mResumingTask = new TimerTask() {
                @Override
                public void run() {
                    startAutoCycle();
                }
            };
            // After 6000 ms the Timer thread calls startAutoCycle, which only builds timers, so
            // pages still change through mHandler.
            mResumingTimer.schedule(mResumingTask, 6000);
        }
    }

    /**
     * Watches touch-downs to pause cycling; returning false leaves all events to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pauseAutoCycle();
                break;
        }
        return false;
    }

    /**
     * 移动到下一个位置
     */
    public void moveNextPosition(boolean smooth) {
        // Images must be set first; otherwise this throws.
        if (mViewPager.getAdapter() == null) {
            throw new IllegalStateException("You did not set a  adapter");
        }
        // In looping mode the position just keeps growing, and the adapter maps it back to an
        // image by modulo.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, smooth);
    }

    /**
     * Serves the ImageViews in viewList by position modulo their count.
     */
    private class MyAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = null;
            if (viewList == null || viewList.size() == 0) {
                return view;
            }
            // Java's % keeps the sign, so a negative position is moved into range, e.g. -1 with 3
            // views gives -1, then 2.
            int index = (position % viewList.size());
            if (index < 0) {
                index = index + viewList.size();
            }
            view = viewList.get(index);
            view.getParent();

            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // The image count when URLs are known, otherwise Integer.MAX_VALUE.
            if (imageUrlList != null) {
                return imageUrlList.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the view itself, since instantiateItem returns the view.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) arg2);

        }

    }

}
