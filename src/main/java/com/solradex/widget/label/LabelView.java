/*
 * Draws each string of a label list as text inside a rectangular outline, placed left to right
 * with fixed margins and wrapped to a new row when the next outline would pass the measured width.
 * Outline colors cycle through the LabelColor constants in their declared order, so the first,
 * fourth and seventh labels share a color. Spacings and paints are prepared once in the
 * constructor. onDraw then draws the labels and writes the total height it reached into the layout
 * params or the minimum height.
 */
package com.solradex.widget.label;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

@SuppressLint("ViewConstructor")
public class LabelView extends View {

    private Paint labelFramePaint;
    private Paint labelBgPaint;
    private Paint labelTextPaint;
    private int labelPaddingLeft;
    private int labelPaddingTop;
    private int labelMarginLeft;
    private int labelMarginTop;

    private List<String> strings;

    private int labelTextSize = 14;

    /**
     * The text paint reads labelTextSize only inside initPaint, which runs during construction.
     */
    public void setLabelTextSize(int dipTextSize) {
        this.labelTextSize = dipTextSize;
    }

    /**
     * The list is kept by reference and must be non-null by the time onDraw runs, which calls
     * size() on it.
     */
    public LabelView(Context context, List<String> labels) {
        super(context);

        initParam();

        initPaint();

        this.strings = labels;
    }


    private void initParam() {
        labelPaddingLeft = dip2px(getContext(), 5);
        labelPaddingTop = dip2px(getContext(), 5);
        labelMarginLeft = dip2px(getContext(), 12);
        labelMarginTop = dip2px(getContext(), 10);
    }

    /**
     * Declaration order sets the color cycle, and the constant count sets how many labels each
     * outer loop pass handles.
     */
    private enum LabelColor {
        Blue(Color.BLUE), GREEN(Color.GREEN), Red(Color.RED);

        private int color;

        LabelColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    private void initPaint() {
        labelFramePaint = new Paint();
        labelFramePaint.setColor(LabelColor.Blue.getColor());
        labelFramePaint.setAntiAlias(true);
        labelFramePaint.setStyle(Paint.Style.STROKE);

        labelBgPaint = new Paint();
        labelBgPaint.setColor(Color.WHITE);

        labelTextPaint = new Paint();
        labelTextPaint.setColor(Color.BLACK);
        labelTextPaint.setTextSize(dip2px(getContext(), labelTextSize));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = 0;

        int inspectPointLeft = 0;
        boolean nextLine = false;

        int repeatCount;
        // Ceiling division of the label count by the color count: for 7 labels and 3 colors, 7 % 3
        // is 1, so repeatCount is 2 + 1 = 3.
        if (strings.size() % LabelColor.values().length == 0) {
            repeatCount = strings.size() / LabelColor.values().length;
        } else {
            repeatCount = strings.size() / LabelColor.values().length + 1;
        }

        int hLineCount = 1;
        for (int i = 0; i < repeatCount; i++) {
            for (int j = 0; j < LabelColor.values().length; j++) {
                if ((LabelColor.values().length * i + j) >= strings.size()) {

                    break;
                }
                final int index = LabelColor.values().length * i + j;

                final int color = LabelColor.values()[j].getColor();
                //为边框设置包层颜色
                labelFramePaint.setColor(color);

                String label = strings.get(index);


                //借助Rect得到规定文本界限的宽度和高度
                Rect rect = new Rect();
                labelTextPaint.getTextBounds(label, 0, label.length(), rect);
                int textWidth = rect.width();
                int textHeight = rect.height();

                //校准x点
                int inspectLeft = 0;
                if (index > 0) {
                    //刚换行，从左边距开始
                    if (nextLine) {
                        nextLine = false;
                        inspectLeft += labelMarginLeft;
                    } else {
                        rect = new Rect();
                        labelTextPaint.getTextBounds(strings.get(index - 1), 0, strings.get(index - 1).length(), rect);
                        // Moves past the previous frame plus one margin: at density 2 a 50px-wide
                        // first label sits at left 24 and ends at 94, the next gets 10 * 2 + 50 +
                        // 24 = 94 added, so it starts at 118 with a 24px gap.
                        inspectLeft += labelPaddingLeft * 2 + rect.width() + labelMarginLeft;
                    }
                } else {
                    //第一次，初始化位置
                    inspectLeft += labelMarginLeft;
                }

                //确定框的宽度和高度
                final int framePadding = 0;
                final int frameWidth = framePadding * 2 + textWidth + labelPaddingLeft * 2;
                final int frameHeight = framePadding * 2 + textHeight + labelPaddingTop * 2;

                //累加到本行的x位置，计算边框坐标
                inspectPointLeft += inspectLeft;
                int left = inspectPointLeft + framePadding;
                // Rows stack one frame height plus one margin apart: with margin 20 and frame
                // height 40, row 1 spans 20 to 60 and row 2 starts at 40 + 40 = 80.
                int top = labelMarginTop * hLineCount + framePadding + (hLineCount - 1) * frameHeight;
                int right = left + frameWidth;
                int bottom = top + frameHeight;

                canvas.drawRect(left, top, right, bottom, labelFramePaint);
                // Height covers the lowest frame drawn so far plus one margin below it.
                height = bottom + labelMarginTop;

                int labelTextLeft = left + labelPaddingLeft;
                // drawText takes a baseline, so the text bottom sits one padding plus the text
                // height below the frame top.
                int labelTextBottom = top + labelPaddingTop + textHeight;
                canvas.drawText(label, labelTextLeft, labelTextBottom, labelTextPaint);

                //下一个和本次相比较
                if (index + 1 < strings.size()) {
                    String nextLabel = strings.get(index + 1);

                    rect = new Rect();
                    labelTextPaint.getTextBounds(nextLabel, 0, nextLabel.length(), rect);

                    int nextTextWidth = rect.width();

                    int nextFrameWidth = framePadding * 2 + nextTextWidth + labelPaddingLeft * 2;
                    // Reserves one margin for the gap before the next frame and one at the right
                    // edge; when this passes the width, the row count rises and x restarts at
                    // zero.
                    int nextRight = right + nextFrameWidth + labelMarginLeft * 2;
                    if (nextRight > width) {
                        hLineCount++;
                        nextLine = true;
                        inspectPointLeft = 0;
                    }
                }

            }
        }


        // Applied after drawing, from the bottom of the last frame; without layout params the
        // height becomes the minimum height instead.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        //设置View的高度
        if (layoutParams != null) {
            layoutParams.height = height;
        } else {
            setMinimumHeight(height);
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 +
     * 0.5, stored as 8.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
