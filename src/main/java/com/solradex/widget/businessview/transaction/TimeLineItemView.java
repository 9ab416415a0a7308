/*
 * Shows one entry of a transaction timeline: a vertical LinearLayout holding a main content line
 * and a smaller grey time line, both filled from a TransactionDetailModel. onMeasure and onLayout
 * replace the plain vertical stacking. The time text sits right-aligned on the same row as the
 * content when both fit within the width and padding, and drops to a second row otherwise. onDraw
 * paints a white box with a grey 1dp outline whose left edge carries a small triangle pointing
 * left at mid-height.
 */
package com.solradex.widget.businessview.transaction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.model.TransactionDetailModel;
import com.solradex.widget.R;

/**
 * 交易时间线节点，每个节点包含一个小三角形，用来将不同的节点区分开来
 * 每个节点后面的描述分为两行（如果需要），第一行是主要的文字描述，第二行次主要的文字描述。
 */
public class TimeLineItemView extends LinearLayout{

    private TransactionDetailModel mModel;

    /**
     * Sizes go to TextView.setTextSize, which reads them as sp; both colors are opaque ARGB
     * values.
     */
    private final float CONTENT_TEXT_SIZE = 15;// in sp
    private final float TIME_TEXT_SIZE = 10;
    private final int CONTENT_COLOR = 0xff000000;
    private final int TIME_COLOR = 0xff929292;

    private Context mContext;
    private TextView mContentTxt;
    private TextView mTimeTxt;

    public TimeLineItemView(Context context, TransactionDetailModel model) {
        super(context);
        mContext = context;
        mModel = model;
        setOrientation(LinearLayout.VERTICAL);
        // setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 15){
            setBackground(getResources().getDrawable(R.drawable.bg_time_line));
        } else {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_time_line));
        }
        // Must run after mModel is assigned, because both texts are read from it.
        initViews();
    }

    private void initViews() {
        // 填充第一行内容
        mContentTxt = new TextView(mContext);
        mContentTxt.setText(mModel.getContent());
        mContentTxt.setTextSize(CONTENT_TEXT_SIZE);
        mContentTxt.setTextColor(CONTENT_COLOR);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        addView(mContentTxt,0,params1);

        // 填充第二行内容
        mTimeTxt = new TextView(mContext);
        mTimeTxt.setText(mModel.getTime());
        mTimeTxt.setTextSize(TIME_TEXT_SIZE);
        mTimeTxt.setTextColor(TIME_COLOR);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        addView(mTimeTxt,1,params2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 根据两个文本的尺寸重新设定自己的高度
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured again so their measured widths are ready for the fit test below.
        measureChildren(widthMeasureSpec,heightMeasureSpec);

        int paddingL = getPaddingLeft();
        int paddingR = getPaddingRight();
        int paddingT = getPaddingTop();
        int paddingB = getPaddingBottom();
        int iPV_w = getMeasuredWidth();

        int iC1_w = mContentTxt.getMeasuredWidth();
        int iC1_h = mContentTxt.getMeasuredHeight();

        int iC2_w = mTimeTxt.getMeasuredWidth();
        int iC2_h = mTimeTxt.getMeasuredHeight();

        int heightSpecSize;

        // 在一行之间就能布局完成两个文本，则使用一行的高度进行测量
        if (iC1_w + iC2_w + paddingL + paddingR > iPV_w){
            heightSpecSize = iC1_h + iC2_h + paddingT + paddingB;
        } else {
            heightSpecSize = iC1_h + paddingT + paddingB;
        }
        // 使用测量的出来的宽度不变，设定布局的总高度
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSpecSize,MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The vertical placement done by super is overwritten for both children below.
        super.onLayout(changed, l, t, r, b);
        // 需要根据文本的情况重新控制两个文本的布局

        int paddingL = getPaddingLeft();
        int paddingR = getPaddingRight();
        int paddingT = getPaddingTop();
        int iPV_w = getMeasuredWidth();

        int iC1_w = mContentTxt.getMeasuredWidth();
        int iC1_h = mContentTxt.getMeasuredHeight();

        int iC2_w = mTimeTxt.getMeasuredWidth();
        int iC2_h = mTimeTxt.getMeasuredHeight();

        // 当在一行之间放不下的时候，第二段文字放置到第二行
        if (iC1_w + iC2_w + paddingL + paddingR > iPV_w){
            int c1_l,c1_t,c1_r,c1_b;
            c1_l = paddingL;
            c1_t = paddingT;
            c1_r = paddingL + iC1_w;
            c1_b = paddingT + iC1_h;
            mContentTxt.layout(c1_l,c1_t,c1_r,c1_b);// 左一

            int c2_l,c2_t,c2_r,c2_b;
            // Right-aligns the time text: its left edge is the view width minus the right padding
            // minus its own width.
            c2_l = iPV_w - paddingR - iC2_w;
            c2_t = paddingT + iC1_h;
            c2_r = c2_l + iC2_w;
            c2_b = c2_t + iC2_h;
            mTimeTxt.layout(c2_l, c2_t, c2_r, c2_b);// 左二
        } else {
            // 两个文本在一个行内显示，都在该行的上方靠齐
            int c1_l,c1_t,c1_r,c1_b;
            c1_l = paddingL;
            c1_t = paddingT;
            c1_r = paddingL + iC1_w;
            c1_b = paddingT + iC1_h;
            mContentTxt.layout(c1_l,c1_t,c1_r,c1_b);// 左一

            int c2_l,c2_t,c2_r,c2_b;
            c2_l = iPV_w - paddingR - iC2_w;
            c2_t = paddingT;
            c2_r = c2_l + iC2_w;
            c2_b = c2_t + iC2_h;
            mTimeTxt.layout(c2_l, c2_t, c2_r, c2_b);// 左二
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super draws the background drawable first, and the path below is painted over it.
        super.onDraw(canvas);//绘制背景

        // 绘制一个三角形和空白区域的填充
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();// 这个就是要绘制的高度

        Paint paintStroke,paintSolid;
        Path pathOutStroke;

        paintStroke = new Paint();
        paintStroke.setColor(Color.parseColor("#ffd9d9d9"));
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setAntiAlias(true);
        paintStroke.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics()));

        paintSolid = new Paint();
        paintSolid.setColor(getResources().getColor(android.R.color.white));// 这个是背景颜色
        paintSolid.setStyle(Paint.Style.FILL_AND_STROKE);
        paintSolid.setAntiAlias(true);

        pathOutStroke = new Path();
        // 从左上角开始绘制带三角形的多边形
        pathOutStroke.moveTo(dp2px(8),dp2px(1));
        pathOutStroke.lineTo(width-dp2px(1),dp2px(1));
        pathOutStroke.lineTo(width-dp2px(1), height-dp2px(1));
        pathOutStroke.lineTo(dp2px(8), height-dp2px(1));
        pathOutStroke.lineTo(dp2px(8), height/2+dp2px(8)) ;
        pathOutStroke.lineTo(dp2px(2), height/2);
        pathOutStroke.lineTo(dp2px(2), height/2-dp2px(1));
        pathOutStroke.lineTo(dp2px(8), height/2-dp2px(8));
        pathOutStroke.lineTo(dp2px(8),dp2px(1));

        // 填充区域
        canvas.drawPath(pathOutStroke, paintSolid);
        // 绘制边线
        canvas.drawPath(pathOutStroke,paintStroke);
    }

    private int dp2px(int iDp){
        // The cast truncates: at density 1.5, dp2px(1) is 1 rather than 1.5, and dp2px(8) is 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iDp, getResources().getDisplayMetrics());
    }

    /**
     * 设置第一行内容
     * @param strContent
     */
    public void setContentText(String strContent){
        // The setters act on the views built in the constructor, so they work any time after
        // construction.
        mContentTxt.setText(strContent);
    }

    /**
     * 设置第二行内容
     * @param strContent
     */
    public void setTimeText(String strContent){
        mTimeTxt.setText(strContent);
    }

    /**
     *
     * 设置第一行文字颜色
     * @param color 例如 0xFE078B
     */
    public void setContentTextColor(int color){
        mContentTxt.setTextColor(color);
    }

    /**
     * 设置第二行文字颜色
     * @param color 例如 0xFE078B
     */
    public void setTimeTextColor(int color){
        mTimeTxt.setTextColor(color);
    }

}
