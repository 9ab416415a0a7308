/*
 * A horizontal tab strip whose tabs mark sections of a scrolling page. initView takes a map from
 * tab title to a scroll offset and inflates one tab per entry, keeping titles and offsets in
 * parallel lists. The host feeds scroll positions to updateScroll, which fades the strip in over
 * the first screen and selects the tab whose section the offset falls in. onLayout splits the
 * width equally and wires each tab's click to select it and report its index and offset.
 */
package com.solradex.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.util.user.DensityUtil;
import com.solradex.ops.LFUiOps;
import com.solradex.sdk.os.WKOSHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LFSlideTabLayout extends LinearLayout {
    private Context context;
    private int mViewWidth;
    private int wViewHeigh;
    private int mItemWidth;
    /**
     * -1 means no tab is selected yet, so setSelect has nothing to clear.
     */
    private int selectPosition = -1;
    private List<String> mTabNames = new ArrayList<>();
    /**
     * Scroll offsets in tab order, parallel to mTabNames; updateTabSelect compares scroll
     * positions against them.
     */
    private List<Integer> mLocations = new ArrayList<>();
    private Map<String, Integer> mLocationMap;

    public LFSlideTabLayout(Context context) {
        this(context, null);
    }

    public LFSlideTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LFSlideTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setBackgroundColor(Color.TRANSPARENT);
        super.setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
    }


    public void initView(Map<String, Integer> locationMap) {
        mLocationMap = locationMap;
        mTabNames.clear();
        mLocations.clear();
        if (locationMap != null) {
            // The tab order, and so each index passed to the listener, follows the map's iteration
            // order.
            for (Object object : locationMap.entrySet()) {
                Map.Entry entry = (Map.Entry) object;
                mTabNames.add((String) entry.getKey());
                mLocations.add((Integer) entry.getValue());
                View inflateView = inflate(getContext(), R.layout.slide_tab, null);
                TextView mTabTitleTextView = (TextView) inflateView.findViewById(R.id.tv_title);
                mTabTitleTextView.setText((String) entry.getKey());
                inflateView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                addView(inflateView);
                invalidate();
            }
        }
        // With y at 0 the strip starts fully transparent.
        updateScroll(0);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stored height becomes the bottom edge of each tab in onLayout.
        this.mViewWidth = w;
        this.wViewHeigh = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // An exact height is used as given; any other mode gets a fixed 34dp height.
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else {
            size = DensityUtil.dip2px(getContext(), 34);
            return size;
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        // Each tab gets an equal share of the width. At 1080px with 4 tabs each is 270px wide, and
        // tab 2 spans 540 to 810. Any remainder from the integer division is left empty at the
        // right.
        mItemWidth = getMeasuredWidth() / getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            int left = mItemWidth * i;
            int right = left + mItemWidth;
            int bottom = 0 + wViewHeigh;
            View child = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            layoutParams.width = mItemWidth;
            layoutParams.height = getMeasuredHeight();
            child.setLayoutParams(layoutParams);
            child.layout(left, 0, right, bottom);
            child.invalidate();
            // The tag holds the tab's index, which the click handler reads back.
            child.setTag(i);
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPosition = (int) child.getTag();
                    // Clicking the tab that is already selected does nothing, so the listener is
                    // not called again.
                    if (selectPosition == currentPosition) {
                        return;
                    }
                    setSelect((int) child.getTag());
                    //切换到当前tal
                    if (mOnItemClickListen != null && mLocations.size() > currentPosition) {
                        mOnItemClickListen.itemClick(currentPosition, mLocations.get(currentPosition));
                    }
                }
            });
        }
    }

    /**
     * Clears the previous tab's look before marking the new one; both indices must name existing
     * children.
     */
    public void setSelect(int position) {
        if (selectPosition != -1) {
            setSelected(selectPosition, false);
        }
        setSelected(position, true);
        selectPosition = position;

    }

    /**
     * A selected tab shows its title in the selected state plus the underline view; the underline
     * is hidden otherwise.
     */
    private void setSelected(int position, boolean selected) {
        getChildAt(position).findViewById(R.id.tv_title).setSelected(selected);
        getChildAt(position).findViewById(R.id.view_bottom).setVisibility(selected ? VISIBLE : GONE);
    }


    public void updateScroll(int y) {
        // Alpha ramps linearly from 0 at the top to 1 at this offset: with firstMax 500, a y of
        // 250 gives 0.5. Because y >= firstMax is checked first, the division only runs when 0 < y
        // < firstMax, so firstMax is positive there.
        int firstMax = LFUiOps.getPicHeight(getContext()) - WKOSHelper.getStatusBarHeight(getContext());
        if (y >= firstMax) {
            updateAlpha(1.0f);
        } else if (y <= 0) {
            updateAlpha(0.0f);
        } else {
            updateAlpha((float) y / firstMax);
        }
        updateTabSelect(y);
    }

    private void updateTabSelect(int scrollY) {
        // With fewer than two tabs there is no boundary to compare against.
        if (mLocationMap == null || mLocationMap.size() < 2) {
            return ;
        }

        // Between 0 and the second tab's offset the first tab is selected; a scroll of 0 or less
        // leaves the selection as it was.
        if (scrollY > 0 && scrollY < mLocations.get(1)) {
            setSelect(0);
        }

        // Each case picks the last tab whose offset scrollY has reached. With offsets 0, 400 and
        // 900, a scrollY of 650 selects tab 1 and 950 selects tab 2. Only two to five tabs are
        // handled here; with more, only the first-tab check above applies.
        switch (mLocations.size()){
            case 2:
                if (scrollY >= mLocations.get(1)) {
                    setSelect(1);
                }
                break;

            case 3:
                if (scrollY >= mLocations.get(1) && scrollY < mLocations.get(2)) {
                    setSelect(1);
                } else if (scrollY >= mLocations.get(2)) {
                    setSelect(2);
                }
                break;

            case 4:
                if (scrollY >= mLocations.get(1) && scrollY < mLocations.get(2)) {
                    setSelect(1);
                } else if (scrollY >= mLocations.get(2) && scrollY < mLocations.get(3)) {
                    setSelect(2);
                } else if (scrollY >= mLocations.get(3)) {
                    setSelect(3);
                }
                break;

            case 5:
                if (scrollY >= mLocations.get(1) && scrollY < mLocations.get(2)) {
                    setSelect(1);
                } else if (scrollY >= mLocations.get(2) && scrollY < mLocations.get(3)) {
                    setSelect(2);
                } else if (scrollY >= mLocations.get(3) && scrollY < mLocations.get(4)) {
                    setSelect(3);
                } else if (scrollY >= mLocations.get(4)) {
                    setSelect(4);
                }
                break;
            default:
                break;
        }
    }

    public void updateAlpha(float alpha) {
        setAlpha(alpha);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Changes only the stored index, not the tab views; the next setSelect will clear the look of
     * the tab stored here.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Returns the same value as getSelectPosition.
     */
    public int getSelect() {
        return selectPosition;
    }

    public interface OnItemClickListen {
        void itemClick(int position, int location);
    }

    /**
     * Null until set; clicks then only change the selection.
     */
    OnItemClickListen mOnItemClickListen;

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        mOnItemClickListen = onItemClickListen;
    }
}
