/*
 * Shows a top-down series of trading messages, each in a card with an icon on a vertical line at
 * the left. updateView clears earlier items and icons, stores the completed flag and adds one item
 * view per model; each addition registers a global layout listener on the content column. After
 * the next layout pass that listener removes itself and runs showTimeLine. showTimeLine reads
 * every item's real height and centres an icon on each item's middle. It then sizes the complete
 * and incomplete lines, measured from the first icon's centre, and only the last item makes their
 * lengths differ.
 */
package com.solradex.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solradex.landlord.R;
import com.solradex.landlord.model.LdTradingMsgModel;

import java.util.List;

/**
 * 自定义的时间流view,用于显示一系列操作流程.比如,注册流程,申请流程等
 * 该控件是完全定制的,根据UI的定制要求开发.方向为从上到下
 */
public class LdTimeLineView extends RelativeLayout {

    /**
     * Icon side in dp; setLineMargin shifts by half of it so that an icon's offset in the line
     * layout equals its centre's distance from the first item's middle.
     */
    private final int ICON_WIDTH = 20;//增加item的图标宽度,此处的宽度是写死的
    /**
     * Gap above every item, in dp, converted to truncated pixels once in the constructor.
     */
    private final int MARGIN_TOP = 20;

    private View mCompleteLine;//合同成功
    private View mInCompleteLine;//合同取消
    private RelativeLayout mLineLayout;//左边的灰色线的布局
    private LinearLayout mContentLayout;
    private Context mContext;

    private int mChildCount = 0;//子view个数
    private int mItemViewMarginTop = 0;//子view之间的距离
    private int mCompleteLineHeight = 0;//绿色
    private int mInCompleteLineHeight = 0;//灰色
    private int mIconStart = 0;//显示图标的位置
    private boolean mIsComplete;//合同是否已经成功

    /**
     * Set from getHeight() at the start of each showTimeLine run and 0 before the first one.
     */
    public int mViewHeight;//整个view的高度

    public LdTimeLineView(Context context) {
        this(context, null);
    }

    public LdTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LdTimeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mChildCount = 0;
        mItemViewMarginTop = (int) dp2px(MARGIN_TOP);
        initViews();
    }

    /** 初始化布局 */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with a null parent, so layout params on the XML root are ignored and addView
        // gives it default RelativeLayout params.
        View view = inflater.inflate(R.layout.time_line_view, null);
        mLineLayout = (RelativeLayout) view.findViewById(R.id.rlayout_time_line);
        mCompleteLine = view.findViewById(R.id.id_complete_line);
        mInCompleteLine = view.findViewById(R.id.id_incomplete_line);
        mContentLayout = (LinearLayout) view.findViewById(R.id.llayout_item_view_content);
        addView(view);
    }

    /** 添加子view */
    private void addItemView(LdTradingMsgModel model) {
        LdTimeLineItemView itemView = new LdTimeLineItemView(mContext, model);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = mItemViewMarginTop;// 设置margin
        // The 23dp left padding clears the 8dp strip where the item's card outline begins, keeping
        // the text inside the card.
        itemView.setPadding((int) dp2px(23), (int) dp2px(20), (int) dp2px(15), (int) dp2px(20));
        mContentLayout.addView(itemView, params);
        // The listener is registered once at most; showTimeLine removes it after the first layout.
        mContentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        mContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /** 设置绿色线条的高 */
    private void setCompleteLineHeight(int height) {
        // Requires the line views to sit in a RelativeLayout, because the cast fails otherwise.
        RelativeLayout.LayoutParams completeLp = (RelativeLayout.LayoutParams) mCompleteLine
                .getLayoutParams();
        completeLp.height = height;
        mCompleteLine.setLayoutParams(completeLp);
    }

    /** 设置灰化线条的高 */
    private void setInCompleteLineHeight(int height) {
        RelativeLayout.LayoutParams completeLp = (RelativeLayout.LayoutParams) mInCompleteLine
                .getLayoutParams();
        completeLp.height = height;
        mInCompleteLine.setLayoutParams(completeLp);
    }

    /** 设置线条的对齐 */
    private void setLineMargin(int margin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLineLayout
                .getLayoutParams();
        // Example: a margin of 60 px with a 20 px icon puts the line layout's top at 50, so an
        // icon at offset 0 is centred on 60.
        layoutParams.topMargin = (int) (margin - dp2px(ICON_WIDTH) / 2.0F);
        mLineLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams completeLineParams = (RelativeLayout.LayoutParams) mCompleteLine
                .getLayoutParams();
        // Both lines begin half an icon down, at the first icon's centre, so their heights count
        // from that centre.
        completeLineParams.topMargin = (int) (dp2px(ICON_WIDTH) / 2.0F);
        mCompleteLine.setLayoutParams(completeLineParams);

        RelativeLayout.LayoutParams inCompleteLineParams = (RelativeLayout.LayoutParams) mInCompleteLine
                .getLayoutParams();
        inCompleteLineParams.topMargin = (int) (dp2px(ICON_WIDTH) / 2.0F);
        mInCompleteLine.setLayoutParams(inCompleteLineParams);
    }

    /** 增加图标 */
    private void addIcon(int y, boolean isFirst) {
        ImageView tempImageView = new ImageView(mContext);
        tempImageView.setImageResource(R.drawable.wancheng);
        RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams((int) dp2px(
                ICON_WIDTH), (int) dp2px(ICON_WIDTH));
        // The first icon is placed at offset 0 regardless of y; the others sit y pixels lower,
        // which centres them y below the first item's middle.
        tempParams.topMargin = isFirst ? 0 : y;
        mLineLayout.addView(tempImageView, tempParams);
    }

    /** 显示时间线,每次从第一个item开始计算 */
    private void showTimeLine() {
        mViewHeight = getHeight();// 获取整个view的高度
        //removeOnGlobalLayoutListener
        if (Build.VERSION.SDK_INT > 15) {
            // Removing the listener first matters: the layout param changes below cause another
            // layout pass, which would otherwise run this again and add every icon twice.
            mContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        } else {
            mContentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        }
        // An empty content column leaves the line layout with its two lines and no icons.
        if (mChildCount == 0) {// 子view个数0,返回
            return;
        }
        // Totals are reset because each run computes from the first item; updateView removed the
        // icons of an earlier run.
        mIconStart = 0;// 初始高度为0
        mInCompleteLineHeight = 0;
        mCompleteLineHeight = 0;
        // Example with heights 100, 80 and 120 and a 20 px gap: item 0 gives 50; item 1 adds 100
        // to reach 150 and gets its icon at 110; item 2 adds 80 to reach 230 and gets its icon
        // there; the incomplete total stays 150 when complete, otherwise 150 + 20 + 120 = 290.
        for (int i = 0; i < mChildCount; i++) {
            LdTimeLineItemView view = (LdTimeLineItemView) mContentLayout.getChildAt(i);
            final int height = view.getHeight();
            // With a single item the complete line has no length, and the incomplete one reaches
            // half the item's height, or nothing when complete.
            if (i == 0 && mChildCount == 1) {//只有第一个子view
                mCompleteLineHeight = 0;
                mInCompleteLineHeight += mIsComplete ? 0 : height / 2;
                // The first item's middle, counted from the top of the gap above it.
                final int marginTop = height / 2 + mItemViewMarginTop;
                setLineMargin(marginTop);
                addIcon(0 , true);
            } else if (i == 0) {
                mCompleteLineHeight += height / 2;
                // Until the last item the incomplete total always equals the complete total.
                mInCompleteLineHeight = mCompleteLineHeight;
                final int marginTop = height / 2 + mItemViewMarginTop;
                setLineMargin(marginTop);//设置margin
                addIcon(0, true);
            } else if (i == mChildCount - 1) {//最后一个的处理
                // Half the last item plus the gap brings the complete total to the last item's
                // middle.
                mCompleteLineHeight += height / 2 + mItemViewMarginTop;
                // If not complete, adds the gap and the full last height, reaching the last item's
                // bottom; if complete, it stays at the previous item's bottom.
                mInCompleteLineHeight += mIsComplete ? 0 : (mItemViewMarginTop + height);
                addIcon(mCompleteLineHeight, false);//添加图标
            } else {
                // A middle item adds its gap and full height, reaching its bottom edge; its icon
                // goes half a height back up, to its middle.
                mCompleteLineHeight += (mItemViewMarginTop + height);
                mInCompleteLineHeight = mCompleteLineHeight;
                mIconStart = mCompleteLineHeight;
                addIcon(mIconStart - height / 2, false);//添加图标
            }
        }
        setCompleteLineHeight(mCompleteLineHeight);//设置进展中的高度 -绿色
        setInCompleteLineHeight(mInCompleteLineHeight);//取消 - 灰色
    }

    private float dp2px(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources()
                .getDisplayMetrics());
    }

    /**
     * Field initializers run before the constructor body, so the listener already exists when
     * addItemView registers it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            showTimeLine();
        }
    };

    /**
     * 更新view
     */
    public void updateView(List<LdTradingMsgModel> list, boolean completed) {
        // The flag is read later, when showTimeLine runs after layout.
        this.mIsComplete = completed;
        // The count restarts at zero, and items from earlier calls are removed from the content layout,
        // their icons from the line layout (its first two children are the lines).
        mContentLayout.removeAllViews();
        // Requires at least two children in the line layout; icons are added after the two lines
        // and are the only children removed here.
        mLineLayout.removeViews(2, mLineLayout.getChildCount() - 2);
        mChildCount = 0;//先设置成0,再加
        // A null list throws here; an empty list adds no items and registers no listener, so
        // showTimeLine does not run again.
        for (LdTradingMsgModel model : list) {
            mChildCount++;
            addItemView(model);
        }
    }

}
