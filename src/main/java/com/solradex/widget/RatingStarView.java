/*
 * Shows a rating as a row of stars that can be partly filled. The constructor reads the rating,
 * step size, star count, star size and three drawables from attributes. It then calls setNumStars,
 * which rebuilds the child stars through createSingStar and reapplies the rating. setRating rounds
 * the value to the step size and spreads it across the children: stars before the whole part are
 * full, the star at the whole part gets the fraction, and the rest are empty. Each SingleStarView
 * stacks a background image under a RatingImage that draws only the left fraction of its width.
 * When mIndeterminate is true, touches turn the x position into a rating and notify the listener.
 */
package com.solradex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solradex.base.util.ResourceUtil;

/**
 * 负责自定义浮点数的评星控件
 */

public class RatingStarView extends LinearLayout {

    /**
     * Number of child stars; only setNumStars changes it, and that method keeps it at 1 or more.
     */
    private int mNumStars;
    private float mRating;
    private OnRatingBarChangeListener mOnRatingBarChangeListener;
    /**
     * Granularity used by the rounding in setRating; defaults to 0.1 and setStepSize ignores
     * values of 0 or less.
     */
    private float mStepSize;
    /**
     * When true, onTouchEvent turns touches into ratings; when false, touches go to the default
     * LinearLayout handling.
     */
    private boolean mIndeterminate;
    /**
     * Resource ids: selected is the clipped front layer, unselected is the background, and
     * noselected replaces the background on every star when the rating is exactly 0.
     */
    private int selected, unselected, noselected;

    /**
     * Per-star pixel size from attributes; a value of 0 or less lets createSingStar choose the
     * size from the star count.
     */
    private int singW, singH;

    public RatingStarView(Context context) {
        this(context, null);
    }

    public RatingStarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDividerDrawable(ResourceUtil.getDrawable(getContext(), R.drawable.divider_width_3));
        // SHOW_DIVIDER_MIDDLE draws the divider only between neighbouring stars, so it spaces them
        // apart without adding space at the ends.
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatingStarView);
        mRating = array.getFloat(R.styleable.RatingStarView_android_rating, 0.5f);
        mStepSize = array.getFloat(R.styleable.RatingStarView_android_stepSize, 0.1f);
        mNumStars = array.getInt(R.styleable.RatingStarView_android_numStars, 1);
        singW = array.getDimensionPixelSize(R.styleable.RatingStarView_star_width, 0);
        singH = array.getDimensionPixelSize(R.styleable.RatingStarView_star_height, 0);
        mIndeterminate = array.getBoolean(R.styleable.RatingStarView_indeterminate, false);
        selected = array.getResourceId(R.styleable.RatingStarView_selected_drawable, R.drawable.star_m_selected);
        unselected = array.getResourceId(R.styleable.RatingStarView_unselected_drawable, R.drawable.star_m_normal);
        noselected = array.getResourceId(R.styleable.RatingStarView_noselected_drawable, R.drawable.star_h_normal);
        // Recycling is safe here because every attribute was already copied into a field.
        array.recycle();
        // This call must come after the attributes are read, because createSingStar uses the
        // drawables and sizes, and setRating uses mStepSize.
        setNumStars(mNumStars);
    }

    public SingleStarView createSingStar(Context context) {
        SingleStarView view = new SingleStarView(context);
        view.setUnSelectedBack(unselected);
        view.setSelectedBack(selected);

        // Example: with no star_width and one star the star uses MATCH_PARENT and fills the row;
        // with five stars each uses WRAP_CONTENT and is sized by its drawable.
        int w = singW <= 0 ? (mNumStars == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT) : singW;
        int h = singH <= 0 ? (mNumStars == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT) : singH;
        addView(view, new LayoutParams(w, h));
        return view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIndeterminate) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // Converts x into stars across the width inside the padding. Example: inner width
                // 200, x minus left padding 70, 5 stars gives 70 / 200 * 5 = 1.75.
                float touchRating = (x - getPaddingLeft()) / (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) * mNumStars;
                if (touchRating < mStepSize) {
                    // Raises the value to at least one step, so a touch at the far left never
                    // gives 0 and never switches the background to noselected.
                    touchRating = mStepSize;
                }
                setRating(touchRating);
                if (mOnRatingBarChangeListener != null) {
                    // Reports the rounded mRating with fromUser true on every DOWN and MOVE, even
                    // when the value did not change.
                    mOnRatingBarChangeListener.onRatingChanged(RatingStarView.this, mRating, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true for every action keeps the later MOVE events of the gesture coming to
        // this view.
        return true;
    }

    public void setNumStars(int num) {
        if (num <= 0) return;

        mNumStars = num;
        // The old children are dropped and rebuilt, then setRating clamps the stored rating to the
        // new count.
        removeAllViews();
        for (int x = 0; x < mNumStars; x++) {
            createSingStar(getContext());
        }
        setRating(mRating);
    }

    public int getNumStars() {
        return mNumStars;
    }

    /**
     * Sets the rating (the number of stars filled).
     *
     * @param rating a number between 0.0 and numStars
     */
    public void setRating(float rating) {
        if (rating < 0) {
            rating = 0;
        }
        if (rating > mNumStars) {
            rating = mNumStars;
        }

        // Example: 3.27 with step 0.5 becomes round(6.54) = 7, times 0.5 = 3.5; float arithmetic
        // can leave tiny errors with steps such as 0.1.
        rating = Math.round(rating / mStepSize) * mStepSize;
        mRating = rating;

        int fullStar = (int) rating;
        int sel = rating == 0 ? noselected : unselected;
        // Example: 3.5 with five stars gives index 0 to 2 a rating of 1, index 3 a rating of 0.5
        // and index 4 a rating of 0.
        for (int index = 0; index < getChildCount(); index++) {
            SingleStarView view = (SingleStarView) getChildAt(index);
            view.setUnSelectedBack(sel);
            if (fullStar > index) {
                view.setRating(1);
            } else if (fullStar == index) {
                view.setRating(rating - fullStar);
            } else {
                view.setRating(0);
            }
        }
    }

    /**
     * @return The rating (the number of stars filled).
     */
    public float getRating() {
        return mRating;
    }

    /**
     * Sets the step size (granularity) of this rating bar.
     *
     * @param stepSize The step size of this rating bar.
     */
    public void setStepSize(float stepSize) {
        if (stepSize <= 0) {
            return;
        }
        mStepSize = stepSize;
        // Only redraws; the stored rating is not re-rounded to the new step until setRating is
        // called again.
        invalidate();
    }

    /**
     * @return The step size of this rating bar.
     */
    public float getStepSize() {
        return mStepSize;
    }

    public void setIndeterminate(boolean mIndeterminate) {
        this.mIndeterminate = mIndeterminate;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener mOnRatingBarChangeListener) {
        this.mOnRatingBarChangeListener = mOnRatingBarChangeListener;
    }

    public OnRatingBarChangeListener getOnRatingBarChangeListener() {
        return mOnRatingBarChangeListener;
    }

    /**
     * A callback that notifies clients when the rating has been changed. This listener can be used,
     * for instance, to update a text field displaying the number of stars selected.
     */
    public interface OnRatingBarChangeListener {

        /**
         * Notification that the rating has changed. Clients can use the fromUser parameter
         * to distinguish user-initiated changes from those that occurred programmatically.
         *
         * @param ratingBar The RatingBar whose rating has changed.
         * @param rating    The current rating. This will be in the range 0..numStars.
         * @param fromUser  True if the rating change was initiated by a user's touch gesture.
         */
        void onRatingChanged(RatingStarView ratingBar, float rating, boolean fromUser);
    }

    /**
     * A FrameLayout with the background image and the clipped selected image stacked at the same
     * size.
     */
    public class SingleStarView extends FrameLayout {
        RatingImage image;
        ImageView back;

        public SingleStarView(Context context) {
            super(context);
            image = new RatingImage(context);
            back = new AppCompatImageView(context);

            addView(back, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after back, so it draws on top, and its clipped part covers the background.
            addView(image, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * 设置图片剪切百分比
         */
        public void setRating(float rating) {
            image.setRating(rating);
        }

        public void setUnSelectedBack(int unselected) {
            back.setImageResource(unselected);
        }

        public void setSelectedBack(int selected) {
            image.setImageResource(selected);
        }

        private class RatingImage extends AppCompatImageView {
            /**
             * Fraction of the width to show, kept between 0 and 1 by setRating.
             */
            private float mRating = 0.5f;

            public RatingImage(Context context) {
                super(context);
            }

            public void setRating(float rating) {
                if (rating < 0) {
                    rating = 0;
                }

                if (rating > 1) {
                    rating = 1;
                }
                mRating = rating;
                invalidate();
            }

            public float getRating() {
                return mRating;
            }

            @Override
            protected void onDraw(Canvas canvas) {
                int w = getMeasuredWidth(), h = getMeasuredHeight();
                Path path = new Path();
                // Example: width 60 and mRating 0.5 clip the drawing to x 0 to 30, so only the
                // left half of the selected drawable covers the background.
                path.addRect(0, 0, w * mRating, h, Path.Direction.CW);
                canvas.clipPath(path);
                super.onDraw(canvas);
            }
        }
    }
}
