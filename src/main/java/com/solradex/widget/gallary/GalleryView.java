/*
 * Builds a picture banner from a ViewPager and a row of dots laid over its bottom. For two or more
 * pictures, setImageUrl installs an adapter that reports Integer.MAX_VALUE pages and maps each
 * page to a picture with a modulo, so neither swiping nor auto-turning runs out. A main-thread
 * Handler turns one page every CYCLE_DELAY milliseconds. Pausing, touching, detaching from the
 * window or having fewer than two pictures stop or skip it. The page-change listener turns every
 * selection into a picture index for the dots and the PageSelectedListener.
 */
package com.solradex.widget.gallary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pages of pictures, each with its click listener, turning by themselves every few
 * seconds and looping (with two pictures or more); dots show the current one.
 */
public class GalleryView extends FrameLayout {

    public interface PageSelectedListener {
        /** index: of the picture (not of the looping page). */
        void selected(int index);
    }

    private static final long CYCLE_DELAY = 3000L;

    private final ViewPager mViewPager;
    private final LinearLayout mDotContainer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<String> mImageUrls = new ArrayList<>();
    private List<View.OnClickListener> mListeners;
    private GallaryImageLoader mImageLoader;
    private PageSelectedListener mPageSelectedListener;
    /**
     * Pausing stops the timer altogether, while touching only skips turns; the timer keeps ticking
     * during a touch.
     */
    private boolean mPauseCycle;
    private boolean mTouching;

    private final Runnable mCycleRunnable = new Runnable() {
        @Override
        public void run() {
            if (canCycle()) {
                // Moves to the next page with animation; the huge page count means there always is
                // one.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            // Reposts itself, which keeps the timer running every 3 seconds for as long as
            // scheduleCycle's conditions hold.
            scheduleCycle();
        }
    };

    public GalleryView(Context context) {
        this(context, null);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDotContainer = new LinearLayout(context);
        mDotContainer.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        mDotContainer.setPadding(padding, padding, padding, padding);
        addView(mDotContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int index = getRealIndex(position);
                updateDots(index);
                if (mPageSelectedListener != null) {
                    mPageSelectedListener.selected(index);
                }
            }
        });
    }

    public void setImageUrl(List<String> imageUrls, List<View.OnClickListener> listeners) {
        setImageUrl(imageUrls, listeners, true, null);
    }

    public void setImageUrl(List<String> imageUrls, List<View.OnClickListener> listeners, GallaryImageLoader imageLoader) {
        setImageUrl(imageUrls, listeners, true, imageLoader);
    }

    /**
     * showIndicator: whether this view shows its dots (off when the page has its own);
     * imageLoader: how the pictures load (null: the banner loader).
     */
    public void setImageUrl(List<String> imageUrls, List<View.OnClickListener> listeners, boolean showIndicator,
                            GallaryImageLoader imageLoader) {
        // A null list becomes an empty one, so the adapter shows no pages and the timer never
        // starts.
        mImageUrls = imageUrls != null ? imageUrls : new ArrayList<String>();
        mListeners = listeners;
        mImageLoader = imageLoader != null ? imageLoader : new GallaryImageLoaderUILImp();
        // A fresh adapter rebuilds every page from the new lists.
        mViewPager.setAdapter(new GalleryAdapter());
        int count = mImageUrls.size();
        if (count > 1) {
            // Start in the middle of the loop so that both ways can be swiped.
            int middle = Integer.MAX_VALUE / 2;
            // Example with two pictures: the middle page 1073741823, minus its remainder 1, gives
            // 1073741822. That page maps to picture 0, so the dots start correctly with
            // updateDots(0).
            mViewPager.setCurrentItem(middle - middle % count, false);
        }
        mDotContainer.removeAllViews();
        // One picture shows no dots, though the loop below still adds one dot view.
        mDotContainer.setVisibility(showIndicator && count > 1 ? VISIBLE : GONE);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mDotContainer.addView(dot, params);
        }
        updateDots(0);
        scheduleCycle();
    }

    /** Stops (true) or resumes the turning of the pages. */
    public void setPauseCycle(boolean pause) {
        mPauseCycle = pause;
        scheduleCycle();
    }

    public void setPageSelectedListener(PageSelectedListener listener) {
        mPageSelectedListener = listener;
    }

    private boolean canCycle() {
        // Checked again when the runnable fires, because the conditions may have changed during
        // the delay.
        return !mPauseCycle && !mTouching && mImageUrls.size() > 1 && getWindowToken() != null;
    }

    private void scheduleCycle() {
        // Removing first keeps at most one turn pending, however often this is called.
        mHandler.removeCallbacks(mCycleRunnable);
        // mTouching is not checked here, so the timer keeps ticking through a touch and resumes
        // turning afterwards.
        if (!mPauseCycle && mImageUrls.size() > 1 && getWindowToken() != null) {
            mHandler.postDelayed(mCycleRunnable, CYCLE_DELAY);
        }
    }

    private int getRealIndex(int position) {
        int count = mImageUrls.size();
        // Zero pictures give 0 instead of dividing by zero. With three pictures, for example, page
        // 1073741825 is picture 2.
        return count == 0 ? 0 : position % count;
    }

    private void updateDots(int index) {
        for (int i = 0; i < mDotContainer.getChildCount(); i++) {
            // The current dot is opaque white and the rest half-transparent white.
            mDotContainer.getChildAt(i).setBackgroundColor(i == index ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Seen before the children, so the pager still handles the swipe itself. DOWN holds off
        // turning until UP or CANCEL, which restart the full delay.
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            scheduleCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a window token scheduleCycle posts nothing, so the timer starts here once the
        // view is attached.
        scheduleCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending turn, so no callback runs for a detached view.
        mHandler.removeCallbacks(mCycleRunnable);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One picture gives a single page, which cannot be swiped away; no pictures give no
            // page.
            return mImageUrls.size() > 1 ? Integer.MAX_VALUE : mImageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int index = getRealIndex(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each page gets a new ImageView, loaded with the picture for its index.
            mImageLoader.loadImage(mImageUrls.get(index), 0, 0, imageView);
            // A null or shorter listener list, or a null entry, leaves that picture without a
            // click listener.
            if (mListeners != null && index < mListeners.size() && mListeners.get(index) != null) {
                imageView.setOnClickListener(mListeners.get(index));
            }
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the ImageView itself, so identity decides.
            return view == object;
        }
    }
}
