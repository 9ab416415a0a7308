/*
 * Draws a radar-style search animation. It paints concentric filled circles sized from the view's
 * smaller side, a centered caption, and a translucent ripple that grows each frame. While
 * searching it also paints a rotating sweep wedge. setSearching starts or stops the animation:
 * while the flag is set, each onDraw advances the sweep angle and the ripple radius, then calls
 * invalidate, so frames keep coming until the flag is cleared. Touch events are consumed.
 */
package com.solradex.widget.radar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solradex.landlord.R;

public class SearchDevicesView extends BaseView {
    public static final String TAG = "SearchDevicesView";
    /**
     * Sweep angle in degrees; it grows by 3 per searching frame and wraps by subtracting 360 once
     * past 360, so 361 becomes 1.
     */
    private float offsetArgs = 0;
    private Context mContext;
    /**
     * Ripple radius kept across onDraw calls, so the ripple keeps growing from one frame to the
     * next.
     */
    private float length = 0.0f;
    private boolean isSearching = false;
    private int mheight = 0;
    private int mwidth = 0;
    private int i = 0;
    private int TIME = 1000;

    public SearchDevicesView(Context context) {
        super(context);
        mContext = context;
        initData();
    }

    public SearchDevicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initData();
    }

    public SearchDevicesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initData();
    }

    /**
     * Resetting offsetArgs restarts the sweep at 0 degrees; invalidate forces a draw, which, if
     * the flag is true, keeps requesting the following frames.
     */
    public void setSearching(boolean isSearching) {
        this.isSearching = isSearching;
        offsetArgs = 0;
        invalidate();
    }

    private void initData() {
        // Runs from the constructors before layout, when getWidth() returns 0, so length starts at
        // 0 and onDraw grows it.
        length = getWidth() / 8;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint mpaint = new Paint();
        mpaint.setColor(context.getResources().getColor(R.color.ld_color_11b8ff));
        mpaint.setStrokeJoin(Paint.Join.ROUND); // set the join to round you want
        mpaint.setStrokeCap(Paint.Cap.ROUND); // set the paint cap to round too
        mpaint.setStrokeWidth(1);

        float h = getHeight();
        float w = getWidth();
        float r = 0;
        // r is the smaller side so every circle fits; for a 1080 by 800 view, r = 800 and the
        // outer ring has radius 400.
        if (h > w) {
            r = w;
        } else {
            r = h;
        }
        canvas.drawCircle(w / 2, h / 2, r / 2, mpaint);

        mpaint.setColor(context.getResources().getColor(R.color.ld_color_24beff));
        canvas.drawCircle(w / 2, h / 2, r * 3 / 8, mpaint);
        mpaint.setColor(context.getResources().getColor(R.color.ld_color_60d0ff));
        canvas.drawCircle(w / 2, h / 2, r / 4, mpaint);
        mpaint.setColor(context.getResources().getColor(R.color.ld_color_cdf0ff));
        canvas.drawCircle(w / 2, h / 2, r / 8, mpaint);

        mpaint.setColor(context.getResources().getColor(R.color.black));
        mpaint.setTextAlign(Paint.Align.CENTER);
        mpaint.setTextSize(r / 20);
        canvas.drawText(mContext.getString(R.string.add_agent), w / 2, h / 1.95f + r / 100, mpaint);
        mpaint.setColor(context.getResources().getColor(
                android.R.color.white));

        // Ripple grows by r/128 per draw (6.25 px for r = 800); once past r/2 (400) it resets to
        // r/8 (100), so one cycle spans 49 draws.
        length = length + r / 128;
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.white_a10));
        mPaint.setStrokeWidth(3);// 线宽
        mPaint.setStyle(Paint.Style.FILL); // 设置为填充

        // 扩散圆超出外圈后回到最内圈
        if (length > r / 2) {
            length = r / 8;
        }
        canvas.drawCircle(w / 2, h / 2, length, mPaint);
        if (isSearching) {
            float degree = offsetArgs;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(9);

            // With null positions the five colors are spaced evenly, so only the last quarter
            // fades from transparent to white_a70, giving a 90-degree bright wedge.
            int[] mColors = new int[]{
                    context.getResources().getColor(R.color.transparent),
                    context.getResources().getColor(R.color.transparent),
                    context.getResources().getColor(R.color.transparent),
                    context.getResources().getColor(R.color.transparent),
                    context.getResources().getColor(R.color.white_a70),
            };
            float[] mPositions = null;
            SweepGradient mSweepGradient = new SweepGradient(0, 0, mColors,
                    mPositions);

            paint.setShader(mSweepGradient);

            // The gradient is centered at (0, 0), so the canvas moves to the view center first,
            // then rotates by the current angle.
            canvas.translate(w / 2, h / 2);
            canvas.rotate(offsetArgs);
            canvas.drawCircle(0, 0, r / 2, paint);

            offsetArgs = offsetArgs + 3;
            if (offsetArgs > 360) {
                offsetArgs = offsetArgs - 360;
            }
        }
        // Requesting a redraw from inside onDraw keeps the animation running until
        // setSearching(false).
        if (isSearching) {
            invalidate();
        }
    }

    /**
     * Returning true consumes down, move and up with no other action; any other action falls
     * through to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                return true;
        }

        return super.onTouchEvent(event);
    }
}
