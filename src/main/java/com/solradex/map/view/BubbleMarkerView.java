/*
 * Draws a rounded bubble with a downward tail, a soft shadow and a gradient fill chosen by Status,
 * and sizes itself from its text. With text2 empty, text is drawn left-aligned and followed by
 * countStr in countColor; otherwise text and text2 are stacked and centered. onMeasure derives the
 * size from font metrics, onLayout stores the inner size and rebuilds the tail path, and onDraw
 * uses both, so drawing relies on a prior layout. The setters change strings or status and call
 * invalidate.
 */
package com.solradex.map.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.solradex.base.util.user.DensityUtil;
import com.solradex.map.R;

public class BubbleMarkerView extends View {
    private static final String TAG = "BubbleMarkerView";
    /**
     * view宽度
     */
    private int mViewWidth;
    /**
     * view高度
     */
    private int mViewHeight;
    /**
     * 绘制气泡文本 最上面的画笔
     */
    private Paint mTextPanit,mTextPanit2;
    /**
     * 绘制气泡 cotent底部的画笔(阴影)，可以设置透明色
     */
    private Paint mShowdowPaint;
    /**
     * 绘制气泡 fillcolor的画笔
     */
    private Paint mFillPaint;
    /**
     * 气泡界面的左右内间距 dip
     */
    private float padding_sides;
    /**
     * 气泡界面的上下内间距 dip
     */
    private float padding_up_down;
    /**
     * 气泡文字
     */
    private String text = "";
    /**
     * 气泡文字
     */
    private String text2 = "";
    /**
     * 气泡文字大小
     */
    private float text_size;
    /**
     * 气泡文字颜色
     */
    private int text_color;
    /**
     * 气泡文字大小2
     */
    private float text_size2;
    /**
     * 气泡文字颜色2
     */
    private int text_color2;
    /**
     * 绘制的路径
     */
    private Path path;
    /**
     * 气泡三角高
     */
    private float triHeight;
    /**
     * 气泡radius圆角
     */
    private float radius = 10;
    /**
     * 阴影颜色
     */
    private int shadowColor ;
    /**
     * 阴影宽度
     */
    private int shadowWidth;

    /**
     * Each status picks a fill gradient in setLinearGradient; the default branch repeats NORMAL.
     */
    public enum Status{
        NORMAL,CLICKED,LOOKED
    }

    private Status mStatus;
    /**
     * Drawn only in single-line mode, right after text; setText turns null into an empty string.
     */
    private String countStr = "";
    private int countColor;

    public BubbleMarkerView(Context context) {
        this(context, null);
    }

    public BubbleMarkerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are 10dp side and 4dp vertical padding, 12sp white text and a 20dp radius;
     * triHeight defaults to 10 raw pixels with no dp conversion. text2 may stay null, which counts
     * as empty and selects single-line mode.
     */
    public BubbleMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BubbleMarkerView);
        text = array.getString(R.styleable.BubbleMarkerView_text1);
        if (text == null) {
            text = "";
        }
        text2 = array.getString(R.styleable.BubbleMarkerView_text2);
        padding_sides = array.getDimension(R.styleable.BubbleMarkerView_padding_sides, dip2px(getContext(), 10));
        padding_up_down = array.getDimension(R.styleable.BubbleMarkerView_padding_up_down, dip2px(getContext(), 4));
        text_size = array.getDimension(R.styleable.BubbleMarkerView_text_size, sp2px(getContext(), 12));
        text_size2 = array.getDimension(R.styleable.BubbleMarkerView_text_size2, sp2px(getContext(), 12));
        text_color = array.getColor(R.styleable.BubbleMarkerView_text_color, Color.WHITE);
        text_color2 = array.getColor(R.styleable.BubbleMarkerView_text_color2, Color.WHITE);
        countColor = array.getColor(R.styleable.BubbleMarkerView_count_color, getResources().getColor(R.color.color_99ffffff));
        radius = array.getDimension(R.styleable.BubbleMarkerView_radius, dip2px(getContext(), 20));
        triHeight = array.getDimension(R.styleable.BubbleMarkerView_tri_height, 10);
        shadowColor = context.getResources().getColor(R.color.color_1A000);
        shadowWidth = DensityUtil.dip2px(context, 1);

        //默认为初始状态
        mStatus = Status.NORMAL;

        // The paints take their colors and sizes when built, so this has to run after all
        // attributes are read.
        initPanit();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored: the size always comes from the text, so layout
        // params such as match_parent do not change it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth();
        int height = measureHeight();
        setMeasuredDimension(width, height);
    }

    /**
     * Only invalidate() runs, so new text is drawn inside the size from the last measure pass
     * until a layout measures again; text1 goes straight to drawText and must not be null.
     */
    private void setText(String text1, String text2, String text3){
        this.text = text1;
        this.text2 = text2;
        this.countStr = text3 == null ? "" : text3;
        invalidate();
    }

    /**
     * The second argument becomes the count, and text2 is set null to pick single-line mode.
     */
    public void setSingleText(String text1, String text2){
        this.setText(text1, null, text2);
    }

    public void setDoubleText(String text1, String text2){
        this.setText(text1, text2, "");
    }

    /**
     * 设置Marker和View关联后的状态
     */
    public void setState(Status status){
        this.mStatus = status;
        invalidate();
    }

    /** 测量宽度*/
    private int measureWidth() {
        if (!TextUtils.isEmpty(text2)){
            int width = Math.max(getFontWidth(mTextPanit, text), getFontWidth(mTextPanit2, text2));
            // Two-line width is the wider line plus side padding and shadow on both sides, rounded
            // half up.
            return (int) (width + padding_sides * 2 + shadowWidth*2 + 0.5f);
        }else{
            // Single-line width adds text and count, both measured with the first paint: text 60
            // px, count 20 px, 30 px padding and 3 px shadow give 60 + 20 + 60 + 6 = 146.
            return (int) (getFontWidth(mTextPanit, text) + getFontWidth(mTextPanit, countStr) + padding_sides * 2 + shadowWidth*2 + 0.5f);
        }
    }

    /**
     * 自适应高度，由文字大小和上下边距而定
     */
    private int measureHeight(){
        int height;
        if (!TextUtils.isEmpty(text2)){
            height = getFontHeight(text_size) +getFontHeight(text_size2) + shadowWidth*2;
        }else{
            height = getFontHeight(text_size) + shadowWidth*2;
        }
        // Height stacks line heights, both shadow margins, both vertical paddings and the tail:
        // one 42 px line, 3 px shadow, 12 px padding and a 10 px tail give 42 + 6 + 24 + 10 = 82.
        return (int) (height + padding_up_down* 2 + 0.5f + triHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Padding is removed from the stored size, and the tail path is rebuilt from that size on
        // every layout.
        mViewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        mViewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        updatePath();
    }

    /** 绘制地图上的三角形*/
    private void updatePath() {
        // tan 45° is 1, so the tail's half-width is triHeight + 0.5; its base lies on the body's
        // bottom edge and its tip sits shadowWidth above the view bottom. For width 146, height
        // 82, tail 10 and shadow 3 it runs from (62.5, 69) through (73, 79) to (83.5, 69).
        path = new Path();
        // 左上点
        path.moveTo((float) (mViewWidth * 0.5f - (Math.tan(Math.toRadians(45)) * triHeight + 0.5)), mViewHeight - triHeight / 1 - shadowWidth);
        // 底部尖点
        path.lineTo(mViewWidth * 0.5f, mViewHeight - shadowWidth);
        // 右上点
        path.lineTo((float) (mViewWidth * 0.5f + (Math.tan(Math.toRadians(45)) * triHeight + 0.5)), mViewHeight - triHeight / 1 - shadowWidth);
        path.close(); // 完成封闭
    }

    /** 获取文字宽高*/
    public int getFontWidth(Paint paint, String text) {
        // Null or empty text, or a null paint, measure as zero; other widths are rounded half up.
        return TextUtils.isEmpty(text) || paint == null ? 0 : (int) (paint.measureText(text, 0, text.length()) + 0.5f);
    }
    public int getFontHeight(float fontSize) {
        // A fresh paint with only the size set measures the line, so height ignores the drawing
        // paints' other settings; ceil keeps partial pixels.
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top );
    }

    /**
     * dip转为PX
     */
    public static int dip2px(Context context, float dipValue) {
        float fontScale = context.getResources().getDisplayMetrics().density;
        // Rounds half up: 10dp at density 3 gives 30 px.
        return (int) (dipValue * fontScale + 0.5f);
    }

    /**
     * sp转为PX
     */
    public static int sp2px(Context context, float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    /** 初始化画笔*/
    private void initPanit() {

        mTextPanit = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPanit.setColor(text_color);
        mTextPanit.setTextSize(text_size);
        mTextPanit.setTextAlign(Paint.Align.CENTER);//text align center will auto centered in canvas.

        mTextPanit2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPanit2.setColor(text_color2);
        mTextPanit2.setTextSize(text_size2);
        mTextPanit2.setTextAlign(Paint.Align.CENTER);//text align center will auto centered in canvas.

        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setStyle(Paint.Style.FILL);

        //设置气泡阴影
        mShowdowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A transparent zero-width stroke with a shadow layer draws only the shadow around each
        // shape, not an outline.
        mShowdowPaint.setColor(Color.TRANSPARENT);
        mShowdowPaint.setStyle(Paint.Style.STROKE);
        mShowdowPaint.setStrokeWidth(0f);
        mShowdowPaint.setShadowLayer(shadowWidth, 0f, 0f, shadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Turns anti-aliasing and bitmap filtering on for every paint drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

        // Rebuilt on each draw so the gradient follows the current status and size.
        setLinearGradient(mStatus); //设置渐变色

        // The body is inset by the shadow width on every side and stops triHeight above the
        // bottom, leaving room for the tail.
        final RectF rectF = new RectF(shadowWidth, shadowWidth, mViewWidth - shadowWidth, mViewHeight - triHeight - shadowWidth);
        // path is null until the first layout. Shadows go down before the fills, so the fill
        // covers their inner part and only the outer shadow shows.
        if (path != null) {
            canvas.drawPath(path, mShowdowPaint);
            canvas.drawRoundRect(rectF, radius, radius, mShowdowPaint);
            canvas.drawPath(path, mFillPaint);
        }
        canvas.drawRoundRect(rectF, radius, radius, mFillPaint);

        Paint.FontMetricsInt fm = mTextPanit.getFontMetricsInt();
        // 上次绘制可能把画笔改成了数量颜色
        mTextPanit.setColor(text_color);

        if(TextUtils.isEmpty(text2)){
            //绘制文字，因为三角在下面，因此需要把文字绘制在气泡上面
            mTextPanit.setTextAlign(Paint.Align.LEFT);
            // Centers the text box in the body: body height 72, top −38 and bottom 10 give a
            // baseline of (72 − 10 + 38) / 2 = 50.
            int textBaseLineY = (int) ((mViewHeight - triHeight - fm.bottom - fm.top) / 2.f);
            canvas.drawText(text, padding_sides + shadowWidth, textBaseLineY, mTextPanit);

            // The count reuses the same paint in countColor and starts where text ends.
            mTextPanit.setColor(countColor);
            canvas.drawText(countStr, padding_sides + shadowWidth +getFontWidth(mTextPanit, text), textBaseLineY, mTextPanit);
        }else{
            mTextPanit.setTextAlign(Paint.Align.CENTER);
            // The first baseline is one line height below the top padding and shadow, raised by
            // 3dp; the second line sits one text_size2 line height lower and uses the second
            // paint.
            int textBaseLineY = (int) (padding_up_down +shadowWidth+ getFontHeight(text_size)) - dip2px(getContext(), 3);
            canvas.drawText(text, mViewWidth * 0.5f, textBaseLineY, mTextPanit);

            int textBaseLineY2 = textBaseLineY + getFontHeight(text_size2);
            canvas.drawText(text2, mViewWidth * 0.5f, textBaseLineY2, mTextPanit2);
        }
    }

    /**
     * 按状态设置气泡填充渐变色
     */
    public void setLinearGradient(Status status){
        // A null status would throw from the switch, so setState must be given a value.
        if(mFillPaint != null){
            Shader mFillGradient;
            switch (status){
                case NORMAL:
                    mFillGradient = new LinearGradient(0, 0, mViewWidth, mViewHeight,
                            new int[]{Color.parseColor("#F02684DD"), Color.parseColor("#F04081D6")},
                            null, Shader.TileMode.MIRROR);
                    break;
                case CLICKED:
                    mFillGradient = new LinearGradient(0, 0, mViewWidth, mViewHeight,
                            new int[]{Color.parseColor("#F0FBC736"), Color.parseColor("#F0FFB33C")},
                            null, Shader.TileMode.MIRROR);
                    break;
                case LOOKED:
                    // LOOKED uses one color twice, so its fill is flat.
                    mFillGradient = new LinearGradient(0, 0, mViewWidth, mViewHeight,
                            new int[]{Color.parseColor("#F092A7C3"), Color.parseColor("#F092A7C3")},
                            null, Shader.TileMode.MIRROR);
                    break;
                default:
                    mFillGradient = new LinearGradient(0, 0, mViewWidth, mViewHeight,
                            new int[]{Color.parseColor("#F02684DD"), Color.parseColor("#F04081D6")},
                            null, Shader.TileMode.MIRROR);
                    break;
            }
            mFillPaint.setShader(mFillGradient);
        }
    }
}
