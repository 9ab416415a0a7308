/*
 * Draws a two-thumb range slider and maps each thumb's x pixel to an integer value between 0 and
 * maxValue. On touch DOWN, the thumb nearest the finger is stored in pressState. MOVE sets that
 * thumb's x, clamps it, and recomputes startValue and endValue in updateInfoPosition; UP or CANCEL
 * clears pressState. Values become pixels in translateSeekXToPosition, and pixels become values
 * through the line-length helpers; both use the width and padding cached in onMeasure, so
 * positions set before the first measure are recomputed there. The listener hears the values on
 * measure, on setSelectedPosition, on changed moves and on release.
 */
package com.solradex.base.component.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solradex.base.R;

public class DoubleSeekBar extends View {

    /**
     * Step that values snap to: updateInfoPosition floors each computed value to a multiple of it.
     * It must not be 0, since that division would throw ArithmeticException.
     */
    private int changeSpace = 1;

    public void setChangeSpace(int changeSpace) {
        this.changeSpace = changeSpace;
    }

    int mWidth;
    int mHeight;
    /**
     * Screen density truncated to int, so a density of 2.75 scales sizes by 2.
     */
    int mDensity = 0;

    /**
     * Thumb size in dp until init scales it. The drawn thumb is seekBarRadius wide, because
     * getSeerBarRect uses half of it as the half-width.
     */
    int seekBarRadius = 22;
    int mSelectedLineWidth = 4;
    int mUnSelectedLineWidth = 2;

    int selectedLineColor = 0xff406ad6;
    int unSelectedLineColor = 0xffe4e4e4;

    Paint pSelectedLine;
    Paint pUnSelectedLine;

    /**
     * Thumb x positions in pixels. They are placeholders until onMeasure or setSelectedPosition
     * derives them from startValue and endValue.
     */
    int seekX1 = Integer.MIN_VALUE;
    int seekX2 = Integer.MAX_VALUE;

    /**
     * Selected range in value units; the defaults cover the whole 0 to 2000 range.
     */
    int startValue = 0;
    int endValue = 2000;
    int maxValue = 2000;

    /**
     * Gap that updateInfoPosition enforces when it clamps the values.
     */
    int minSpace = 10;

    private Bitmap seekBarBmp;

    public DoubleSeekBar(Context context) {
        super(context);
        init();
    }

    int paddingTop;
    int paddingBottom;
    int paddingLeft;
    int paddingRight;

    public DoubleSeekBar(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        mDensity = (int) getContext().getResources().getDisplayMetrics().density;
        seekBarRadius = seekBarRadius * mDensity;
        mSelectedLineWidth = mSelectedLineWidth * mDensity;
        mUnSelectedLineWidth = mUnSelectedLineWidth * mDensity;

        // Decoded here once; onAttachedToWindow decodes again only after a detach has recycled it.
        seekBarBmp = BitmapFactory.decodeResource(getResources(), R.drawable.seek_bar_icon);

        pSelectedLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        pSelectedLine.setStrokeWidth(mSelectedLineWidth);
        pSelectedLine.setColor(selectedLineColor);
        pSelectedLine.setStyle(Paint.Style.FILL);

        pUnSelectedLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        pUnSelectedLine.setColor(unSelectedLineColor);
        pUnSelectedLine.setStrokeWidth(mUnSelectedLineWidth);
        pUnSelectedLine.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();

        // Recomputed on every measure because the mapping depends on the width and padding just
        // cached. For example, with width 1000, no padding and radius 44 (density 2), the line
        // length is 956, so startValue 0 gives x 22 and endValue 2000 of 2000 gives x 978.
        seekX1 = translateSeekXToPosition(startValue, maxValue);
        seekX2 = translateSeekXToPosition(endValue, maxValue);

        if (listener != null) {
            listener.onSelectedSeekBarChanged(startValue, endValue, maxValue);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getBaseLineCenter();

        // The background track is inset 4 dp from each padded edge. The selected segment between
        // the thumbs is drawn over it, then both thumbs on top.
        canvas.drawLine(paddingLeft + 4 * mDensity, centerY, mWidth - paddingRight - 4 * mDensity, centerY, pUnSelectedLine);
        canvas.drawLine(seekX1, centerY, seekX2, centerY, pSelectedLine);

        canvas.drawBitmap(seekBarBmp, null, getSeerBarRect(seekX1), null);
        canvas.drawBitmap(seekBarBmp, null, getSeerBarRect(seekX2), null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap is recycled on detach and decoded again when the view is reattached.
        seekBarBmp.recycle();
        seekBarBmp = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (seekBarBmp == null) {
            seekBarBmp = BitmapFactory.decodeResource(getResources(), R.drawable.seek_bar_icon);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press near a thumb consumes DOWN and stops the parent from intercepting
                // the drag; any other press is left to super.onTouchEvent.
                pressState = checkPressSeekBarNum(event);
                if (pressState > 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return handle;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // With pressState 0, updateInfoPosition moves no thumb and only clamps the current
                // positions.
                updateInfoPosition(event);
                invalidate();
                return handle;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the listener is told the final values, even if nothing changed during
                // the drag.
                pressState = 0;
                if (listener != null) {
                    listener.onSelectedSeekBarChanged(startValue, endValue, maxValue);
                }
                break;
        }
        handle = super.onTouchEvent(event);
        return handle;
    }

    /** 0 无 1 1 2 2 */
    int pressState = 0;

    /**
     * 更新滚动条
     */
    private void updateInfoPosition(MotionEvent event) {
        // The old positions are kept so a thumb can be put back when its value is clamped below.
        int beforeSel1 = seekX1;
        int beforeSel2 = seekX2;
        if (event != null) {
            // pressState is 0, 1 or 2, so these bit tests move at most the pressed thumb.
            if ((pressState & 0x01) > 0) {
                seekX1 = (int) event.getX();
            }
            if ((pressState & 0x02) > 0) {
                seekX2 = (int) event.getX();
            }
        }
        seekX1 = checkData(seekX1);
        seekX2 = checkData(seekX2);

        // Converts pixels back to a value. For example, on the 956 px line with maxValue 2000,
        // seekX1 300 gives (300 - 0 - 22) / 956 * 2000 = 581.59, which truncates to 581.
        int tempValue1 = (int) (getStartSelectedLineLength() * 1.0 / getTotalLineLength() * maxValue);
        int tempValue2 = (int) (getEndSelectedLineLength() * 1.0 / getTotalLineLength() * maxValue);

        // Floors to a multiple of changeSpace; with changeSpace 50, 581 becomes 550.
        tempValue1 = tempValue1 / changeSpace * changeSpace;
        tempValue2 = tempValue2 / changeSpace * changeSpace;

        // The thumbs may cross during a drag. The values are swapped so the start value stays the
        // smaller, but seekX1 and seekX2 are not swapped.
        if (tempValue1 > tempValue2) {
            int temp = tempValue1;
            tempValue1 = tempValue2;
            tempValue2 = temp;
        }

        // Keeps the start value at least minSpace below maxValue and puts the first thumb back
        // where it was.
        if (tempValue1 >= maxValue - minSpace) {
            tempValue1 = maxValue - minSpace;
            seekX1 = beforeSel1;
        }

        // Applies only when the start value is 0: the end value is raised to minSpace and the
        // second thumb is put back.
        if (tempValue1 == 0 && tempValue2 <= tempValue1 + minSpace) {
            tempValue2 = tempValue1 + minSpace;
            seekX2 = beforeSel2;
        }

        boolean notify = false;
        // With a null event, a change to the start value alone does not trigger a notification;
        // only a change to the end value does.
        if (event != null && tempValue1 != startValue) {
            notify = true;
        }

        if (tempValue2 != endValue) {
            notify = true;
        }

        // Both values are stored only when something changed, and then passed to the listener.
        if (notify) {
            startValue = tempValue1;
            endValue = tempValue2;

            if (listener != null) {
                listener.onSelectedSeekBarChanged(startValue, endValue, maxValue);
            }
        }
    }

    /**
     * 0 : 无 , 1 : seekX1 , 2 : seekX2
     */
    private int checkPressSeekBarNum(MotionEvent event) {
        // This local shadows the field; onTouchEvent stores the result.
        int pressState = 0;
        int centerY = getBaseLineCenter();
        // The hit zone extends twice seekBarRadius from the thumb centre, both vertically and
        // horizontally. When both thumbs are in range the nearer one wins, and a tie goes to the
        // second thumb.
        if (Math.abs(centerY - event.getY()) < seekBarRadius * 2) {
            int distanceToSeekX1 = Math.abs(seekX1 - (int) event.getX());
            int distanceToSeekX2 = Math.abs(seekX2 - (int) event.getX());
            if (distanceToSeekX1 < seekBarRadius * 2 && distanceToSeekX2 < seekBarRadius * 2) { // 都小
                if (distanceToSeekX1 < distanceToSeekX2) {
                    pressState = 1;
                } else {
                    pressState = 2;
                }
            } else if (distanceToSeekX1 < seekBarRadius * 2) {
                pressState = 1;
            } else if (distanceToSeekX2 < seekBarRadius * 2) {
                pressState = 2;
            }
        }
        return pressState;
    }

    private int getTotalLineLength() {
        // Usable track length in pixels. Half a radius is reserved at each end, which matches the
        // bounds that checkData clamps to.
        return mWidth - paddingLeft - paddingRight - seekBarRadius;
    }

    private int getStartSelectedLineLength() {
        // Distance of the first thumb from the left end of the usable track; it is 0 at the left
        // clamp.
        return seekX1 - paddingLeft - seekBarRadius / 2;
    }

    private int getEndSelectedLineLength() {
        return seekX2 - paddingLeft - seekBarRadius / 2;
    }

    private int checkData(int seekX) {
        // Clamps x to the usable track. The right bound is applied first, so in a view narrower
        // than its padding plus the radius, the left bound wins.
        if (seekX > mWidth - paddingRight - seekBarRadius / 2) {
            seekX = mWidth - paddingRight - seekBarRadius / 2;
        }

        if (seekX < paddingLeft + seekBarRadius / 2) {
            seekX = paddingLeft + seekBarRadius / 2;
        }
        return seekX;
    }

    private Rect getSeerBarRect(int x) {
        int r = seekBarRadius / 2;
        int centerY = getBaseLineCenter();
        // A square of side seekBarRadius, centred on x and on the track line; the bitmap is scaled
        // into it.
        return new Rect(x - r, centerY - r, x + r, centerY + r);
    }

    private int getBaseLineCenter() {
        return mHeight / 2;
    }

    private int translateSeekXToPosition(int seekX, int maxValue) {
        // Converts a value to a pixel, the inverse of the length helpers; the result is truncated
        // toward zero, as in the onMeasure example.
        return paddingLeft + seekBarRadius / 2 + (int) (getTotalLineLength() * seekX * 1.0f / maxValue);
    }

    public int getStartValue() {
        return startValue;
    }

    public int getEndValue() {
        return endValue;
    }

    /**
     * Stores the values exactly as given, with no clamping, swapping or minSpace check. Before the
     * first measure the width is 0, so the positions computed here are placeholders until
     * onMeasure recomputes them.
     */
    public void setSelectedPosition(int startValue, int endValue, int maxValue, int minSpace) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.maxValue = maxValue;
        this.minSpace = minSpace;

        seekX1 = translateSeekXToPosition(this.startValue, this.maxValue);
        seekX2 = translateSeekXToPosition(this.endValue, this.maxValue);

        if (listener != null) {
            listener.onSelectedSeekBarChanged(this.startValue, this.endValue, this.maxValue);
        }

        invalidate();
    }

    OnSelectedSeekBarListener listener;

    /**
     * Receives values in the units of maxValue.
     */
    public interface OnSelectedSeekBarListener {
        void onSelectedSeekBarChanged(int startValue, int endValue, int maxValue);
    }

    public void setSeekBarChangedListener(OnSelectedSeekBarListener listener) {
        // Only one listener is held: a later call replaces it, and null stops the callbacks.
        this.listener = listener;
    }

}
