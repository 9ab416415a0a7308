/*
 * A header row for a price list that lays out left, middle and right text labels in a
 * RelativeLayout and can turn the right label into a sort toggle. The two attribute-taking
 * constructors create the labels in code, then fill their text from the PriceListTopView styleable
 * attributes. setSortSupport draws the arrow for the chosen order next to the right label and
 * registers this view as that label's click listener. After that, each accepted click flips
 * mSortType, redraws the arrow and passes the new order to the OnSortClickListener if one is set.
 */
package com.solradex.user.business.price.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.LFTextView;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.price.helper.PriceViewHelper;

public class PriceListTopView extends RelativeLayout implements View.OnClickListener {
    /**
     * Each direction selects which arrow drawable setRightIcon shows.
     */
    public enum SortType { Up, Down }

    private Context mContext;
    private TextView mLeftTitle;
    private TextView mMidTitle;
    private LFTextView mRightTitle;

    private int mUpSortIcon = R.drawable.price_list_sort_up;
    private int mDownSortIcon = R.drawable.price_list_sort_down;
    /**
     * Starts as Down, so unless setSortSupport picks another order, the first click switches to
     * Up.
     */
    private SortType mSortType = SortType.Down;

    /**
     * Only builds the bare RelativeLayout: mContext stays null and no labels are created or added.
     */
    @Deprecated
    public PriceListTopView(Context context) {
        super(context);
    }

    public PriceListTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initBase must run before initFromAttributes, because the latter sets text on the labels
        // that initBase creates.
        initBase();
        initFromAttributes(attrs);
    }

    public PriceListTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initBase();
        initFromAttributes(attrs);
    }

    @Override
    public void onClick(View v) {
        // Clicks that Avoid2Click.isFastDoubleClick rejects are dropped entirely: the order does
        // not flip and the listener is not called.
        if (!Avoid2Click.isFastDoubleClick()) {
            // Down becomes Up, and Up becomes Down, so two accepted clicks return to the starting
            // order.
            if (mSortType == SortType.Down) {
                mSortType = SortType.Up;
            } else {
                mSortType = SortType.Down;
            }
            // The arrow is redrawn before the listener runs, so the icon already matches the order
            // passed to onClickSort.
            setRightIcon(mSortType);
            if (mOnSortClickListener != null) {
                mOnSortClickListener.onClickSort(mSortType);
            }
        }
    }

    private void initBase() {
        // 10dp in pixels, used as the left label's left margin and the right label's right margin.
        int margin = LFUiOps.dip2px(mContext, 10);
        mLeftTitle = new TextView(mContext);
        mMidTitle = new TextView(mContext);
        mRightTitle = new LFTextView(mContext);

        mLeftTitle.setGravity(RelativeLayout.CENTER_VERTICAL);
        mMidTitle.setGravity(RelativeLayout.CENTER_IN_PARENT);
        mRightTitle.setGravity(RelativeLayout.CENTER_VERTICAL);

        LayoutParams leftLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLayoutParams.leftMargin = margin;
        leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mLeftTitle.setLayoutParams(leftLayoutParams);
        mLeftTitle.setTextAppearance(mContext, R.style.text_13_999);
        LayoutParams midLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The middle label has no horizontal rule, so its position comes only from the left margin
        // that PriceViewHelper.getMidTitleMargin returns.
        midLayoutParams.leftMargin = PriceViewHelper.getMidTitleMargin(mContext);
        midLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mMidTitle.setLayoutParams(midLayoutParams);
        mMidTitle.setTextAppearance(mContext, R.style.text_13_999);
        LayoutParams rightLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLayoutParams.rightMargin = margin;
        // Pins the right label, which also carries the sort arrow, to the parent's right edge.
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mRightTitle.setLayoutParams(rightLayoutParams);
        mRightTitle.setTextAppearance(mContext, R.style.text_13_999);

        addView(mLeftTitle);
        addView(mMidTitle);
        addView(mRightTitle);
    }

    private void initFromAttributes(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.PriceListTopView);
        String leftStr = typedArray.getString(R.styleable.PriceListTopView_leftTitle);
        String midStr = typedArray.getString(R.styleable.PriceListTopView_midTitle);
        String rigStr = typedArray.getString(R.styleable.PriceListTopView_rightTitle);
        // When an attribute is absent, getString returns null, and the label gets an empty string
        // instead.
        mLeftTitle.setText(TextUtils.isEmpty(leftStr) ? "" : leftStr);
        mMidTitle.setText(TextUtils.isEmpty(midStr) ? "" : midStr);
        mRightTitle.setText(TextUtils.isEmpty(rigStr) ? "" : rigStr);
        // The TypedArray goes back to the framework here, so it must not be read after this line.
        typedArray.recycle();
    }

    private void setRightIcon(SortType sortType) {
        Drawable drawable = mContext.getResources().getDrawable(sortType == SortType.Down ? mDownSortIcon : mUpSortIcon);
        // Loads the arrow for the given order from the two icon fields and passes it to
        // LFTextView.setCompoundDrawable, with 6dp of padding from the text.
        mRightTitle.setCompoundDrawable(drawable, 2, 0, 0);
        mRightTitle.setCompoundDrawablePadding(LFUiOps.dip2px(mContext, 6));
    }

    /**
     * 设置左面文字
     * @param leftTitle 文字
     */
    public void setLeftTitle(@NonNull String leftTitle) {
        mLeftTitle.setText(leftTitle);
    }

    /**
     * 设置中间文字
     * @param midTitle 文字
     */
    public void setMidTitle(@NonNull String midTitle) {
        mMidTitle.setText(midTitle);
    }

    /**
     * 设置右面文字
     * @param rightTitle 文字
     */
    public void setRightTitle(@NonNull String rightTitle) {
        mRightTitle.setText(rightTitle);
    }

    /**
     * 开启排序并指定默认排序类型
     * @param sortType 排序类型
     */
    public void setSortSupport(SortType sortType) {
        // Each call resets the current order and icon, so calling it again also restarts the
        // toggle from the given order.
        mSortType = sortType;
        setRightIcon(mSortType);
        mRightTitle.setOnClickListener(this);
    }

    /**
     * 设置排序
     */
    public void setSortSupport() {
        // Enables sorting with Down as the starting order.
        setSortSupport(SortType.Down);
    }

    /**
     * Optional: while it is null, clicks only flip the arrow.
     */
    private OnSortClickListener mOnSortClickListener;

    public void setOnSortClickListener(OnSortClickListener onSortClickListener) {
        mOnSortClickListener = onSortClickListener;
    }

    /**
     * Receives the order as it stands after the click has flipped it.
     */
    public interface OnSortClickListener {
        /**
         * 排序点击
         * @param sortType 排序类型
         */
        void onClickSort(SortType sortType);
    }
}
