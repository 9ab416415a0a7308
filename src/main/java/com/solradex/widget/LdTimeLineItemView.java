/*
 * Builds one timeline entry: a vertical layout holding the model's info text and its formatted
 * confirm time, painted over a white card with a grey border and a notch pointing left. onMeasure
 * and onLayout apply the same width test. When the title, the time and the horizontal padding fit
 * in the measured width, the time sits on the title's row at the right edge and the height covers
 * one row. Otherwise the time drops below the title, still right aligned, and its height is added.
 * onDraw traces the card outline from the final measured size, and the setters change the text or
 * colours after construction.
 */
package com.solradex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.util.DateUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.model.LdTradingMsgModel;

public class LdTimeLineItemView extends LinearLayout {

    /**
     * These sizes go to TextView.setTextSize(float), which reads them as scaled pixels.
     */
    private final float CONTENT_TEXT_SIZE = 15f;
    private final float TIME_TEXT_SIZE = 10f;
    private final int CONTENT_COLOR = Color.BLACK;
    private final int TIME_COLOR = 0xff929292;

    private TextView mContentTxt;//显示title
    private TextView mTimeTxt;//显示time
    private Context mContext;
    private LdTradingMsgModel mModel;

    public LdTimeLineItemView(Context context, LdTradingMsgModel model) {
        super(context);
        mContext = context;
        mModel = model;

        setOrientation(LinearLayout.VERTICAL);
        // setBackground exists from API level 16; older levels fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 15) {
            setBackground(getResources().getDrawable(R.drawable.bg_time_line));
        } else {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_time_line));
        }

        // The model must not be null, since initViews reads its info and confirmTime fields.
        initViews();
    }

    private void initViews() {
        mContentTxt = new TextView(mContext);
        mContentTxt.setText(mModel.info);
        mContentTxt.setTextSize(CONTENT_TEXT_SIZE);
        mContentTxt.setTextColor(CONTENT_COLOR);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Index 0 keeps the title first; onMeasure and onLayout reach both children through the
        // fields, not by index.
        addView(mContentTxt, 0, contentParams);

        mTimeTxt = new TextView(mContext);
        mTimeTxt.setText(DateUtil.displayDate(mModel.confirmTime));
        mTimeTxt.setTextSize(TIME_TEXT_SIZE);
        mTimeTxt.setTextColor(TIME_COLOR);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mTimeTxt, 1, timeParams);
    }

    /** 重新测量view */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // LinearLayout's own vertical measure runs first and supplies the measured width that the
        // width test below compares against.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Re-measures both wrap-content TextViews against the parent specs minus padding, so each
        // width is its own text width, capped at the space available.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int layoutWidth = getMeasuredWidth();
        int contentWidth = mContentTxt.getMeasuredWidth();
        int contentHeight = mContentTxt.getMeasuredHeight();

        int timeWidth = mTimeTxt.getMeasuredWidth();
        int timeHeight = mTimeTxt.getMeasuredHeight();

        int layoutHeight = 0;
        // Example: width 300 px, padding 20 + 20, title 200 and time 80 gives 320 > 300, so two
        // rows; with a 150 px title the sum is 270 and both share one row.
        if ((contentWidth + timeWidth + paddingLeft + paddingRight) > layoutWidth) {//如果title+time文字长度
            //超出了view的宽度,那么重新测量view的高度,让title在上,time在下

            layoutHeight = contentHeight + timeHeight + paddingTop + paddingBottom;
        } else {
            // On one row the time sits beside the title, so only the title height is counted.
            layoutHeight = contentHeight + paddingTop + paddingBottom;
        }

        setMeasuredDimension(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY));
    }

    /** 布局onLayout */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // LinearLayout places the children first; the layout calls below then move both TextViews,
        // so their positions win.
        super.onLayout(changed, l, t, r, b);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();

        // Uses the measured width rather than r - l, so the positions follow the same width test
        // as onMeasure.
        int layoutWidth = getMeasuredWidth();
        int contentWidth = mContentTxt.getMeasuredWidth();
        int contentHeight = mContentTxt.getMeasuredHeight();

        int timeWidth = mTimeTxt.getMeasuredWidth();
        int timeHeight = mTimeTxt.getMeasuredHeight();

        // Same test as in onMeasure, so the arrangement chosen here matches the height measured
        // there.
        if ((contentWidth + timeWidth + paddingLeft + paddingRight) > layoutWidth) {//如果title+time文字长度
            //超出了view的宽度,那么重新放置title和time的位置,让title在上,time在下
            //==================title==================================
            int l_content = paddingLeft;
            // The title keeps the top-left padding corner in both branches.
            int t_content = paddingTop;
            int r_content = l_content + contentWidth;
            int b_content = t_content + contentHeight;
            mContentTxt.layout(l_content, t_content, r_content, b_content);

            //===================time===========================
            int l_time = layoutWidth - paddingRight - timeWidth;
            // The second row begins right at the title's bottom, with no gap.
            int t_time = t_content + contentHeight;
            int r_time = l_time + timeWidth;
            int b_time = t_time + timeHeight;
            mTimeTxt.layout(l_time, t_time, r_time, b_time);
        } else {
            //================title===========================================
            int l_content = paddingLeft;
            int t_content = paddingTop;
            int r_content = l_content + contentWidth;
            int b_content = t_content + contentHeight;
            mContentTxt.layout(l_content, t_content, r_content, b_content);

            //=====================time=======================================
            int l_time = layoutWidth - paddingRight - timeWidth;
            // Same top as the title, so both sit on the first row.
            int t_time = paddingTop;
            int r_time = l_time + timeWidth;
            int b_time = t_time + timeHeight;
            mTimeTxt.layout(l_time, t_time, r_time, b_time);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw is reached because a background is set (a ViewGroup skips drawing without one);
        // children draw after it, so the text lands on top of this card.
        super.onDraw(canvas);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        Paint paintStroke = new Paint();//边线笔触画笔
        paintStroke.setColor(Color.parseColor("#ffd9d9d9"));
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setAntiAlias(true);
        // The border is 1dp wide, converted to pixels for the current density.
        paintStroke.setStrokeWidth(TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));

        Paint paintSolid = new Paint();//白底填充画笔
        paintSolid.setColor(getResources().getColor(R.color.white));
        paintSolid.setStyle(Paint.Style.FILL_AND_STROKE);
        paintSolid.setAntiAlias(true);

        // The outline starts at x = 8dp and keeps 1dp inside the top, right and bottom edges so
        // the 1dp stroke stays visible; the left side carries a notch that reaches out to x = 2dp
        // at mid-height.
        Path path = new Path();
        path.moveTo(dp2px(8), dp2px(1));
        path.lineTo(width - dp2px(1), dp2px(1));
        path.lineTo(width - dp2px(1), height - dp2px(1));
        path.lineTo(dp2px(8), height - dp2px(1));
        // Height 100 px at density 1 gives the notch points (8, 58), (2, 50), (2, 49) and (8, 42).
        path.lineTo(dp2px(8), height / 2 + dp2px(8));
        path.lineTo(dp2px(2), height / 2);
        path.lineTo(dp2px(2), height / 2 - dp2px(1));
        path.lineTo(dp2px(8), height / 2 - dp2px(8));
        path.lineTo(dp2px(8), dp2px(1));
        // The fill is drawn first, so the grey stroke lies on top of the white.
        canvas.drawPath(path, paintSolid);
        canvas.drawPath(path, paintStroke);
    }

    /** dip转成pix */
    private int dp2px(int dp) {
        // Truncates toward zero: at density 1.5, 1dp is 1.5 px and becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    public void setContentText(String text) {
        // Only the displayed text changes; mModel keeps its original values.
        mContentTxt.setText(text);
    }

    public void setTimeText(String text) {
        mTimeTxt.setText(text);
    }

    public void setContentTextColor(int color) {
        // Replaces the CONTENT_COLOR applied in initViews.
        mContentTxt.setTextColor(color);
    }

    public void setTimeTextColor(int color) {
        // Replaces the TIME_COLOR applied in initViews.
        mTimeTxt.setTextColor(color);
    }

}
