/*
 * Lets the user pick a range by dragging two thumb bitmaps along a horizontal track, mapping each
 * thumb's x position to a value between 0 and maxValue. onMeasure caches the size and padding and
 * turns startValue/endValue into the thumb positions seekX1/seekX2. onTouchEvent then drives the
 * gesture. On down, checkPressSeekBarNum picks a thumb into pressState. On move,
 * updateInfoPosition clamps the touch x, converts it back to values snapped to changeSpace, and a
 * popup shows the value. On up or cancel, the listener gets the final range. setSelectedPosition
 * sets the range from code through the same value-to-position mapping.
 */
package com.solradex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A widget that enables the user to select a interval of numbers
 *
 */
public class DoubleSeekBar extends View {
  /**
   * Step that computed values are rounded down to; updateInfoPosition divides by it, so it must be
   * non-zero.
   */
  private int changeSpace = 1; //进度改变的步长

  /**
   * Density is truncated to an int, so a density of 1.5 scales by 1 and 3.0 scales by 3.
   */
  int mDensity = 0;
  /**
   * Given in dp until init scales it. getSeerBarRect draws the thumb as a square whose side equals
   * this value, not twice it.
   */
  int seekBarRadius = 22;
  int mSelectedLineWidth = 4;
  int mUnSelectedLineWidth = 2;
  int selectedLineColor = 0xFF4081D6;
  int unSelectedLineColor = 0xFFE4E4E4;

  /**
   * Sentinel extremes until onMeasure or setSelectedPosition compute real pixel positions.
   */
  int seekX1 = Integer.MIN_VALUE;
  int seekX2 = Integer.MAX_VALUE;

  int startValue = 0;
  int endValue = 2000;
  int maxValue = 2000;
  /**
   * Gap that updateInfoPosition keeps only when the start reaches maxValue - minSpace or when the
   * start is 0.
   */
  int minSpace = 10;

  Paint pSelectedLine;
  Paint pUnSelectedLine;

  int paddingTop,paddingBottom, paddingLeft, paddingRight;
  int mWidth, mHeight;

  private Bitmap seekBarBmp;

  /**
   * Created on the constructing thread; showPopup posts to it so the popup opens after the current
   * touch event returns.
   */
  private Handler handler = new Handler();

  private String unit;

  private PopupWindow mPopup;
  private View mPopupView;
  private TextView mPopupTextView;
  OnSelectedSeekBarListener listener;

  public DoubleSeekBar(Context context) {
    super(context);
    init();
  }

  public DoubleSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * Scales the dp fields in place, so it must run exactly once per instance; a second run would
   * multiply them again.
   */
  private void init() {
    mDensity = (int) getContext().getResources().getDisplayMetrics().density;

    // Example: density 3 turns the 22 radius into 66 px.
    seekBarRadius = seekBarRadius * mDensity;
    mSelectedLineWidth = mSelectedLineWidth * mDensity;
    mUnSelectedLineWidth = mUnSelectedLineWidth * mDensity;

    seekBarBmp = BitmapFactory.decodeResource(getResources(), R.drawable.seek_bar_icon);
    pSelectedLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    pSelectedLine.setStrokeWidth(mSelectedLineWidth);
    pSelectedLine.setColor(selectedLineColor);
    pSelectedLine.setStyle(Paint.Style.FILL);

    pUnSelectedLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    pUnSelectedLine.setColor(unSelectedLineColor);
    pUnSelectedLine.setStrokeWidth(mUnSelectedLineWidth);
    pUnSelectedLine.setStyle(Paint.Style.FILL);

    // The inflated layout must contain a TextView with id android.R.id.text1, looked up two lines
    // below.
    mPopupView = LayoutInflater.from(getContext()).inflate(R.layout.progress_hint_poup, null);
    mPopup = new PopupWindow(mPopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, false);
    mPopupTextView = (TextView) mPopupView.findViewById(android.R.id.text1);
  }

  public void setChangeSpace(int changeSpace) {
    this.changeSpace = changeSpace;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width is only known here, so the thumb positions are recomputed from the values, and the
    // listener fires on every measure pass.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    mWidth = getMeasuredWidth();
    mHeight = getMeasuredHeight();

    paddingTop = getPaddingTop();
    paddingBottom = getPaddingBottom();
    paddingLeft = getPaddingLeft();
    paddingRight = getPaddingRight();

    seekX1 = translateSeekXToPosition(startValue, maxValue);
    seekX2 = translateSeekXToPosition(endValue, maxValue);

    if (listener!=null) listener.onSelectedSeekBarChanged(startValue, endValue, maxValue);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The grey track is inset 4 * mDensity from each padding edge. The selected segment and the
    // thumbs are drawn after it so they sit on top.
    int cY =getBaseLineCenter();
    //draw unselected line
    canvas.drawLine(paddingLeft + mDensity *4 ,
                    cY,
                    mWidth - paddingRight - mDensity *4,
                    cY,
                    pUnSelectedLine);

    //draw selected line
    canvas.drawLine(seekX1, cY, seekX2, cY, pSelectedLine);

    //draw seekbar1
    canvas.drawBitmap(seekBarBmp, null,
        getSeerBarRect(seekX1), null);

    //draw seekbar2
    canvas.drawBitmap(seekBarBmp, null,
        getSeerBarRect(seekX2), null);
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

  /**
   * 0 means no thumb is held, 1 the first thumb and 2 the second; updateInfoPosition tests the
   * bits.
   */
  int pressState = 0;

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Down claims the gesture and stops the parent from intercepting only when a thumb was hit;
    // otherwise it falls through to View's handling.
    switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        pressState = checkPressSeekBarNum(event);
        if(pressState > 0) {
          getParent().requestDisallowInterceptTouchEvent(true);
          return true;
        }
      }
      break;
      case MotionEvent.ACTION_MOVE: {
        // With pressState 0 neither thumb moves, but the values are still recomputed from the
        // current positions.
        updateInfoPosition(event);
        showPopup();
        invalidate();
        return true;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
          pressState = 0;
        if (listener != null)  listener.onSelectedSeekBarChanged(startValue, endValue, maxValue);
        hidePopup();
      }
      break;
    }

    return super.onTouchEvent(event);
  }

  public void showPopup() {//设置跟随进度条的摇动
    handler.post(new Runnable() {
      @Override
      public void run() {
        showPopupInternally();
      }
    });
  }

  public void hidePopup() {
    // Dropping queued posts keeps a show that is still pending after the finger lifts from
    // reopening the popup.
    handler.removeCallbacksAndMessages(null);
    if (mPopup.isShowing()) mPopup.dismiss();
  }

  private void showPopupInternally() {
    // The popup is first shown centred, then moved relative to the view so it sits above the held
    // thumb: x = thumb x - radius - 20, y = -(height + radius).
    mPopup.showAtLocation(DoubleSeekBar.this, Gravity.CENTER, 0, 0);
    if (pressState == 1) mPopup.update(DoubleSeekBar.this, seekX1 - seekBarRadius - 20, - (mHeight + seekBarRadius), -1,
        -1);
    else if (pressState == 2) mPopup.update(DoubleSeekBar.this, seekX2 - seekBarRadius - 20,
        - (mHeight + seekBarRadius), -1, -1);
  }

  /**
   * Worked example: width 1000, no padding, radius 66 gives a total length of 934 and a clamped x
   * range of 33..967. A touch at x = 520 gives 487 / 934 * 2000 = 1042; with changeSpace 50 that
   * snaps to 1000.
   */
  private void updateInfoPosition(MotionEvent event) {
    int oldSeekX1 = seekX1;
    int oldSeekX2 = seekX2;

    if (event != null) {
      if ((pressState & 1) > 0) seekX1 = (int) event.getX();
      if ((pressState & 2) > 0) seekX2 = (int) event.getX();
    }

    seekX1 = checkData(seekX1);
    seekX2 = checkData(seekX2);

    int tempStartValue =
        (int) (getStartSelectedLineLength() * 1.0 / getTotalLineLength() * maxValue) / changeSpace * changeSpace;
    int tempEndValue =
        (int) (getEndSelectedLineLength() * 1.0 / getTotalLineLength() * maxValue) / changeSpace * changeSpace;

    // The thumbs may cross, so the two values are swapped to keep start <= end while the positions
    // stay crossed.
    if (tempStartValue > tempEndValue) {
      int temp = tempEndValue;
      tempEndValue = tempStartValue;
      tempStartValue = temp;
    }

    // Holding the start at maxValue - minSpace also puts the first thumb back where it was before
    // this move.
    if(tempStartValue >= maxValue - minSpace) {
      tempStartValue = maxValue - minSpace;
      seekX1 = oldSeekX1;
    }
    // This lift only applies when the start is 0: the end is pushed to minSpace and the second
    // thumb is restored.
    if(tempStartValue == 0 && tempEndValue <= (tempStartValue + minSpace)) {
      tempEndValue = tempStartValue + minSpace;
      seekX2 = oldSeekX2;
    }

    // With a null event only a change in the end value counts.
    if ((event != null && tempStartValue != startValue) || tempEndValue != endValue) {
      startValue = tempStartValue;
      endValue = tempEndValue;
      if (listener != null) {
        // The popup text is updated only while a listener is set, and it shows whichever value
        // belongs to the thumb that is now further right or left.
        if (pressState == 1) {
          if (seekX1 > seekX2) mPopupTextView.setText(endValue+unit);
          else mPopupTextView.setText(startValue+unit);
        } else if (pressState == 2) {
          if (seekX2 > seekX1) mPopupTextView.setText(endValue+unit);
          else mPopupTextView.setText(startValue+unit);
        }
      }
    }
  }

  private int checkPressSeekBarNum(MotionEvent event) {
    // A touch counts as a hit only within 2 * radius of the track centre vertically and of a thumb
    // horizontally. When both thumbs are in reach the nearer one wins, and a tie picks 2.
    float touchRange = Math.abs(getBaseLineCenter() - event.getY());
    if (touchRange < seekBarRadius*2) {
      int offset1 = Math.abs(seekX1 - (int)event.getX());
      int offset2 = Math.abs(seekX2 - (int)event.getX());
      if (offset1 < seekBarRadius*2 && offset2 < seekBarRadius*2) {
        return offset1 < offset2 ? 1 : 2;
      } else if (offset1 < seekBarRadius*2) {
        return 1;
      } else if (offset2 < seekBarRadius*2) {
        return 2;
      }
    }
    return 0;
  }

  private int getTotalLineLength() {
    // The track length minus one thumb side, since a thumb centre stops half a side from each
    // padded edge.
    return mWidth - paddingLeft - paddingRight - seekBarRadius;
  }

  private int getStartSelectedLineLength() {
    return seekX1 - paddingLeft - seekBarRadius / 2;
  }

  private int getEndSelectedLineLength() {
    return seekX2 - paddingLeft - seekBarRadius / 2;
  }

  /**
   * Keeps a centre inside [paddingLeft + radius/2, width - paddingRight - radius/2], where the
   * derived lengths run from 0 to getTotalLineLength.
   */
  private int checkData(int seekX) {
    if (seekX > mWidth - paddingRight - seekBarRadius / 2) seekX = mWidth - paddingRight - seekBarRadius / 2;
    if (seekX < paddingLeft + seekBarRadius / 2) seekX = paddingLeft + seekBarRadius / 2;
    return seekX;
  }

  private Rect getSeerBarRect(int x) {
    int r = seekBarRadius / 2;
    int y = getBaseLineCenter();
    return new Rect(x - r, y - r, x + r, y + r);
  }

  private int getBaseLineCenter() {
    return mHeight / 2;
  }

  private int translateSeekXToPosition(int value, int maxValue) {
    // Inverse of the mapping in updateInfoPosition: value 1000 of 2000 with length 934 gives 33 +
    // 467 = 500.
    return paddingLeft + seekBarRadius / 2 + (int)(getTotalLineLength() * value * 1.0f / maxValue);
  }

  public int getStartValue() {
    return startValue;
  }

  public int getEndValue() {
    return endValue;
  }

  /**
   * Values are stored without range checks. The positions use the current measurements, and
   * onMeasure recomputes them once the view is laid out.
   */
  public void setSelectedPosition(int startValue, int endValue, int maxValue, int minSpace) {
    this.startValue = startValue;
    this.endValue = endValue;
    this.maxValue = maxValue;
    this.minSpace = minSpace;

    seekX1 = translateSeekXToPosition(this.startValue, this.maxValue);
    seekX2 = translateSeekXToPosition(this.endValue, this.maxValue);
    if (listener != null) listener.onSelectedSeekBarChanged(this.startValue, this.endValue, this.maxValue);

    invalidate();
  }

  public interface OnSelectedSeekBarListener {
    void onSelectedSeekBarChanged(int startValue, int endValue, int maxValue);
  }

  public void setSeekBarChangedListener(OnSelectedSeekBarListener listener) {
    this.listener = listener;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  public String getUnit() {
    return this.unit;
  }
}
