/*
 * Builds a header row of three text titles (left, middle, right) in code and fills their text from
 * the PriceListTopView XML attributes. Both XML constructors run initBase before
 * initFromAttributes, because the latter writes into the TextViews the former creates. Sorting is
 * opt-in: setSortSupport seeds the current SortType and makes the right title clickable. Each
 * accepted click flips the state between Down and Up and reports the new value to the registered
 * OnSortClickListener.
 */
package com.solradex.user.business.home.price.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.ops.LFUiOps;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.home.price.helper.PriceViewHelper;
import com.solradex.widget.LFTextView;

/**
 * 带排序功能的报价列表方头布局
 */

public class PriceListTopView extends RelativeLayout implements View.OnClickListener {

    /**
     * Saved by the two XML constructors and used when creating the children, resolving styles and
     * loading drawables.
     */
    private Context mContext;

    private TextView mLeftTitle;
    private TextView mMidTitle;
    private LFTextView mRightTitle;

    /**
     * Drawable resources picked by setRightIcon: the up icon for SortType.Up and the down icon
     * otherwise.
     */
    private int mUpSortIcon = R.drawable.price_list_sort_up;

    private int mDownSortIcon = R.drawable.price_list_sort_down;

    /**
     * Current sort direction; it starts as Down, setSortSupport replaces it, and every accepted
     * click toggles it.
     */
    private SortType mSortType = SortType.Down;

    @Deprecated
    public PriceListTopView(Context context) {
        super(context);
    }

    public PriceListTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBase();
        initFromAttributes(attrs);
    }

    public PriceListTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initBase();
        initFromAttributes(attrs);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before the state flips, so a double tap does not flip
        // twice and cancel itself out.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        // The listener sees the new state, not the old one; for example Down becomes Up and
        // onClickSort receives Up.
        if (mSortType == SortType.Down) {
            mSortType = SortType.Up;
        } else {
            mSortType = SortType.Down;
        }
        // With no listener the state still flips, so a listener set later starts from whatever
        // state earlier clicks left behind.
        if (mOnSortClickListener != null) {
            mOnSortClickListener.onClickSort(mSortType);
        }
    }

    private void initBase() {
        // One margin value serves as the left margin of the left title and the right margin of the
        // right title, keeping both edges symmetric.
        int defaultLeftPadding = LFUiOps.dip2px(mContext, 15);

        mLeftTitle = new TextView(mContext);
        mMidTitle = new TextView(mContext);
        mRightTitle = new LFTextView(mContext);

        //居中
        mLeftTitle.setGravity(RelativeLayout.CENTER_VERTICAL);
        mMidTitle.setGravity(RelativeLayout.CENTER_IN_PARENT);
        mRightTitle.setGravity(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams layoutParams;

        //LeftTitle布局
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = defaultLeftPadding;
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mLeftTitle.setLayoutParams(layoutParams);
        mLeftTitle.setTextAppearance(mContext, R.style.text_13_999999);

        //MidTitle布局
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The middle title is placed by a left margin from PriceViewHelper rather than centred in
        // the row, so its horizontal position depends on that helper.
        layoutParams.leftMargin = PriceViewHelper.getMidTitleMargin(mContext);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mMidTitle.setLayoutParams(layoutParams);
        mMidTitle.setTextAppearance(mContext, R.style.text_13_999999);

        //RightTitle布局
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = defaultLeftPadding;
        // Pinning to the parent's right edge plus rightMargin keeps the right title flush right
        // whatever the widths of the other two titles.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mRightTitle.setLayoutParams(layoutParams);
        mRightTitle.setTextAppearance(mContext, R.style.text_13_999999);

        // Children are added in the order left, middle, right, and all three share the same text
        // appearance style set above.
        addView(mLeftTitle);
        addView(mMidTitle);
        addView(mRightTitle);
    }

    private void initFromAttributes(AttributeSet attrs) {

        // Reads the three title strings from the PriceListTopView styleable; an attribute left out
        // of the XML gives null.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.PriceListTopView);
        String leftTitleText = typedArray.getString(R.styleable.PriceListTopView_leftTitle);
        String midTitleText = typedArray.getString(R.styleable.PriceListTopView_midTitle);
        String rightTitleText = typedArray.getString(R.styleable.PriceListTopView_rightTitle);

        // Null or empty values are normalised to an empty string before setText, so each title
        // starts with defined text.
        leftTitleText = TextUtils.isEmpty(leftTitleText) ? "" : leftTitleText;
        midTitleText = TextUtils.isEmpty(midTitleText) ? "" : midTitleText;
        rightTitleText = TextUtils.isEmpty(rightTitleText) ? "" : rightTitleText;

        mLeftTitle.setText(leftTitleText);
        mMidTitle.setText(midTitleText);
        mRightTitle.setText(rightTitleText);

        // The TypedArray is recycled only after all three reads, since it must not be read once
        // recycled.
        typedArray.recycle();

    }

    /**
     * 设置右侧中文旁边的icon
     *
     * @param sortType 当前排序状态
     */
    private void setRightIcon(SortType sortType) {
        // Chooses the down drawable for Down and the up drawable for Up, loading it from resources
        // on every call.
        Drawable drawable = mContext.getResources().getDrawable(sortType == SortType.Down ? mDownSortIcon : mUpSortIcon);
        mRightTitle.setCompoundDrawable(drawable,
                2,
                0,
                0);
        mRightTitle.setCompoundDrawablePadding(LFUiOps.dip2px(mContext, 6));
    }

    public void setLeftTitle(@NonNull String leftTitle) {
        mLeftTitle.setText(leftTitle);
    }

    public void setMidTitle(@NonNull String midTitle) {
        mMidTitle.setText(midTitle);
    }

    public void setRightTitle(@NonNull String rightTitle) {
        mRightTitle.setText(rightTitle);
    }

    /**
     * 为本view添加点击监听
     *
     * @param sortType 默认的排序状态
     */
    public void setSortSupport(SortType sortType) {
        // Stores the starting direction before the first click; with Down, the first click reports
        // Up.
        mSortType = sortType;
        // Only the right title gets this listener, so taps on the left or middle titles never
        // reach onClick.
        mRightTitle.setOnClickListener(this);
    }

    /**
     * 为本view添加点击监听
     */
    public void setSortSupport() {
        // Defaults the starting direction to Down, so the first click reports Up.
        setSortSupport(SortType.Down);
    }

    /**
     * 点击排序监听
     */
    public interface OnSortClickListener {
        /**
         * Receives the direction after the toggle in onClick.
         */
        void onClickSort(SortType sortType);
    }

    private OnSortClickListener mOnSortClickListener;

    public void setOnSortClickListener(OnSortClickListener onSortClickListener) {
        // Replaces any previous listener; passing null stops the reports, but clicks still toggle
        // the state.
        mOnSortClickListener = onSortClickListener;
    }

    public enum SortType {
        Up,
        Down
    }
}
