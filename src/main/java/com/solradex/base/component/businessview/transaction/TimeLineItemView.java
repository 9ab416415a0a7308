/*
 * Draws one entry of a transaction timeline from a TransactionDetailModel: a content line and a
 * smaller grey time line, built in code. They sit on a white box with a grey border whose left
 * edge carries an arrow pointing left. onMeasure and onLayout run the same width test and must
 * stay in step. When the content, the time and the horizontal padding fit the measured width, the
 * time sits at the right of the content's row; otherwise it drops below the content, still
 * right-aligned. onDraw builds its path from the measured size on every draw, and the trailing
 * setters change texts or colours after construction.
 */
package com.solradex.base.component.businessview.transaction;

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

import com.solradex.base.R;
import com.solradex.base.model.TransactionDetailModel;

/**
 * 交易进度详情项
 */
public class TimeLineItemView extends LinearLayout {
    //提示内容字体大小
    private final float CONTENT_TEXT_SIZE = 15f;
    //时间字体大小
    private final float TIME_TEXT_SIZE = 10f;

    /**
     * Opaque black for the content and opaque grey for the time, in ARGB form.
     */
    private final int CONTENT_COLOR = 0xff000000;
    private final int TIME_COLOR = 0xff929292;


    private Context mContext;
    private TextView mContentTxt;
    private TextView mTimeTxt;

    /**
     * Read only in initViews, so later changes to the model do not reach the texts; the setters
     * must be used instead.
     */
    private TransactionDetailModel mModel;


    public TimeLineItemView(Context context,TransactionDetailModel model) {
        super(context);
        mContext = context;
        mModel = model;

        //设置为纵向布局
        setOrientation(LinearLayout.VERTICAL);
        // setBackground exists from API 16; older versions use setBackgroundDrawable. Having a
        // background also lets this ViewGroup run onDraw.
        if (Build.VERSION.SDK_INT > 15) {
            setBackground(getResources().getDrawable(R.drawable.bg_time_line));
        } else {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_time_line));
        }
        initViews();

    }

    private void initViews(){
        mContentTxt = new TextView(mContext);
        mContentTxt.setText(mModel.getContent());
        // setTextSize with a plain float uses scaled pixels, so 15 and 10 follow the user's font
        // scale.
        mContentTxt.setTextSize(CONTENT_TEXT_SIZE);
        mContentTxt.setTextColor(CONTENT_COLOR);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Indexes 0 and 1 fix the child order: content first, time second.
        addView(mContentTxt,0,contentParams);

        mTimeTxt = new TextView(mContext);
        mTimeTxt.setText(mModel.getTime());
        mTimeTxt.setTextSize(TIME_TEXT_SIZE);
        mTimeTxt.setTextColor(TIME_COLOR);
        LayoutParams timeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mTimeTxt,1,timeParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Children are measured with the parent's specs so their measured sizes are ready for the
        // width test below.
        measureChildren(widthMeasureSpec,heightMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int width = getMeasuredWidth();


        // Worked example: content 200px, time 80px and 16px padding on each side need 312px, so in
        // a 300px width the time wraps under the content.
        int needWidth = mContentTxt.getMeasuredWidth() + mTimeTxt.getMeasuredWidth() + paddingLeft + paddingRight;

        if (needWidth > width){
            // Two rows: the height is both text heights plus top and bottom padding, fixed with
            // EXACTLY.
            int height = mContentTxt.getMeasuredHeight() + mTimeTxt.getMeasuredHeight() + paddingTop +paddingBottom;
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            // One row: the height counts only the content text plus vertical padding, because the
            // time shares that row.
            int height = mContentTxt.getMeasuredHeight()  + paddingTop +paddingBottom;
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout places the children as a vertical LinearLayout; the layout calls below
        // then move both to their own positions.
        super.onLayout(changed, l, t, r, b);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();

        int width = getMeasuredWidth();

        int contentLeft = paddingLeft;
        int contentTop = paddingTop;
        int contentRight = 0;
        int contentBottom = 0;

        int timeLeft = 0;
        int timeTop = paddingTop;
        int timeRight = 0;
        int timeBottom = 0;


        // Same test as in onMeasure, so the positions match the height chosen there.
        int needWidth = mContentTxt.getMeasuredWidth() + mTimeTxt.getMeasuredWidth() + paddingLeft + paddingRight;

        if (needWidth > width){
            contentRight = contentLeft + mContentTxt.getMeasuredWidth();
            contentBottom = contentTop + mContentTxt.getMeasuredHeight();
            mContentTxt.layout(contentLeft,contentTop,contentRight,contentBottom);

            // The time is right-aligned against the right padding and starts directly below the
            // content.
            timeLeft = width - paddingRight - mTimeTxt.getMeasuredWidth();
            timeTop = paddingTop + mContentTxt.getMeasuredHeight();
            timeRight = timeLeft + mTimeTxt.getMeasuredWidth();
            timeBottom = timeTop + mTimeTxt.getMeasuredHeight();
            mTimeTxt.layout(timeLeft,timeTop,timeRight,timeBottom);
        } else {
            contentRight = contentLeft + mContentTxt.getMeasuredWidth();
            contentBottom = contentTop + mContentTxt.getMeasuredHeight();
            mContentTxt.layout(contentLeft,contentTop,contentRight,contentBottom);

            // In the one-row case timeTop stays at paddingTop, so the time shares the content's
            // top edge.
            timeLeft = width - paddingRight - mTimeTxt.getMeasuredWidth();
            timeRight = timeLeft + mTimeTxt.getMeasuredWidth();
            timeBottom = timeTop + mTimeTxt.getMeasuredHeight();
            mTimeTxt.layout(timeLeft,timeTop,timeRight,timeBottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        //画笔一：画图形的边框
        Paint paintStroke = new Paint();
        // Both paints are created anew on every draw.
        paintStroke.setColor(Color.parseColor("#ffd9d9d9"));
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setAntiAlias(true);
        // The border is 1dp wide, converted to pixels for the current density.
        paintStroke.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));

        //画笔二：画图形的填充
        Paint paintSolid = new Paint();
        paintSolid.setColor(getResources().getColor(android.R.color.white));
        // This paint fills the shape; the border paint is drawn second so it lies over the fill's
        // edges.
        paintSolid.setStyle(Paint.Style.FILL_AND_STROKE);
        paintSolid.setAntiAlias(true);

        Path path = new Path();

        //创建路径
        path.moveTo(dp2px(8),dp2px(1));
        path.lineTo(width - dp2px(1),dp2px(1));
        path.lineTo(width - dp2px(1),height - dp2px(1));
        path.lineTo(dp2px(8),height - dp2px(1));
        path.lineTo(dp2px(8),height / 2 + dp2px(8));
        path.lineTo(dp2px(2),height / 2);
        path.lineTo(dp2px(2),height / 2 - dp2px(1));
        path.lineTo(dp2px(8),height / 2 - dp2px(8));
        path.lineTo(dp2px(8),dp2px(1));

        //绘制内容
        canvas.drawPath(path, paintSolid);
        canvas.drawPath(path, paintStroke);
    }

    /**
     * Converts dp to pixels and truncates; for example 1dp at density 2.75 gives 2.75 and returns
     * 2.
     */
    private int dp2px(int value){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Changing the text after construction may move the time onto its own row at the next measure.
     */
    public void setContentText(String text){
        mContentTxt.setText(text);
    }

    public void setTimeText(String time){
        mTimeTxt.setText(time);
    }

    public void setContentTextColor(int contentTextColor){
        mContentTxt.setTextColor(contentTextColor);
    }

    public void setTimeTextColor(int timeTextColor){
        mTimeTxt.setTextColor(timeTextColor);
    }

}
