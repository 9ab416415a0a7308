/*
 * Picks a search radius around a metro station from the fixed values 200, 500 and 1000 meters
 * using three labels. The right label always shows the current radius and the left and middle
 * labels the other two, so clicking left or middle swaps that value in and reports it to the
 * listener. The do_selected control toggles the right label's selected state, and the container
 * width animates open or shut to follow that state after every click.
 */
package com.solradex.user.business.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

public class MetroRadiusSelected extends LinearLayout implements View.OnClickListener {

    View mContainerView;
    TextView mLeft;
    TextView mMiddle;
    TextView mRight;
    /**
     * Current radius in meters, 500 by default, and always equal to the right label's tag after
     * setSelectedRadius.
     */
    int radius = 500;
    MetroRadiusSelectedListener mListener;

    public MetroRadiusSelected(Context context) {
        this(context, null);
    }

    public MetroRadiusSelected(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetroRadiusSelected(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View mContentView = View.inflate(context, R.layout.metro_radius_selected_view, null);
        addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContainerView = findViewById(R.id.selected_container);
        mLeft = (TextView) findViewById(R.id.left);
        mMiddle = (TextView) findViewById(R.id.middle);
        mRight = (TextView) findViewById(R.id.right);
        mLeft.setOnClickListener(this);
        mMiddle.setOnClickListener(this);
        findViewById(R.id.do_selected).setOnClickListener(this);
        // Lays out the default 500: left 200, middle 1000, right 500.
        setSelectedRadius(radius);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.do_selected) {
            // Toggles the expanded state and reapplies the current radius without calling the
            // listener.
            mRight.setSelected(!mRight.isSelected() ? true : false);
            if (mRight.getTag() != null) {
                setSelectedRadius(Integer.parseInt(mRight.getTag().toString()));
            }
        } else if (v.getId() == R.id.middle) {
            // Picking a value also collapses the container, since the animation below follows
            // mRight's selected state.
            mRight.setSelected(false);
            if (v.getTag() != null) {
                setSelectedRadius(Integer.parseInt(v.getTag().toString()));
            }
            // Reports the radius just taken from the clicked label's tag.
            if (mListener != null) {
                mListener.onMetroRadiusSelected(radius);
            }
        } else if (v.getId() == R.id.left) {
            mRight.setSelected(false);
            if (v.getTag() != null) {
                setSelectedRadius(Integer.parseInt(v.getTag().toString()));
            }
            if (mListener != null) {
                mListener.onMetroRadiusSelected(radius);
            }
        }
        // Runs after every branch, so the width always ends in step with the toggle state.
        startAnimation(mRight.isSelected());
    }

    /**
     * Returns to 500 and collapses the container at once, with no animation and no listener call.
     */
    public void init() {
        // 回到默认值选择 500米
        setSelectedRadius(500);
        ViewGroup.LayoutParams params = mContainerView.getLayoutParams();
        params.width = 0;
        mContainerView.setLayoutParams(params);
        mRight.setSelected(false);
    }

    /**
     * Tags carry the numbers that the click handler and setText parse back, so labels and tags
     * stay in step.
     */
    public void setSelectedRadius(int radius) {
        this.radius = radius;
        mRight.setTag(radius);
        if (radius == 200) {
            mLeft.setTag(500);
            mMiddle.setTag(1000);
        } else if (radius == 500) {
            mLeft.setTag(200);
            mMiddle.setTag(1000);
        } else {  // 默认情况
            // Any radius other than 200 or 500 lands here: 1000 gives left 200, middle 500, right
            // 1000, and an unlisted value such as 2000 still shows left 200 and middle 500.
            mLeft.setTag(200);
            mMiddle.setTag(500);
        }
        setText(mLeft);
        setText(mMiddle);
        setText(mRight);
    }

    public void setMetroRadiusSelectedListener(MetroRadiusSelectedListener listener) {
        mListener = listener;
    }

    private void setText(TextView textView) {
        if (textView.getTag() != null) {
            int r = Integer.parseInt(textView.getTag().toString());
            // Values of 1000 or more show whole kilometers by integer division, so 1000 shows 1公里
            // and 1500 also shows 1公里.
            if (r >= 1000) {
                textView.setText(r / 1000 + "公里");
            } else {
                textView.setText(r + "米");
            }
        }
    }

    /**
     * Kept so that a new click can end a running width animation before starting the next.
     */
    ValueAnimator animator;

    private void startAnimation(boolean isChecked) {
        // end() jumps the running animation to its final width, and the next animation then starts
        // from that width.
        if (animator != null && animator.isRunning()) {
            animator.end();
            animator = null;
        }
        if (isChecked) {
            // Expands from the current width past 90dp and settles at 80dp.
            animator = ValueAnimator.ofInt(
                    mContainerView.getWidth(),
                    LFUiOps.dip2px(90), LFUiOps.dip2px(80));
        } else { // 宽度收起为0
            animator = ValueAnimator.ofInt(mContainerView.getWidth(), 0);
        }
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the layout width, which makes the
                // container relayout.
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = mContainerView.getLayoutParams();
                params.width = value;
                mContainerView.setLayoutParams(params);
            }
        });
        // 120 ms for both expanding and collapsing.
        animator.setDuration(120);
        animator.start();
    }

    public interface MetroRadiusSelectedListener {
        void onMetroRadiusSelected(int radius);
    }
}
