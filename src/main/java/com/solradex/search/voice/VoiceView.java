/*
 * Draws a row of vertically centred volume bars whose heights are synthesized from recent
 * microphone levels. handleVolumeChange buffers incoming levels and, once enough have arrived,
 * rebuilds a 100-value bar array with random jitter and requests a redraw. Drawing goes to an
 * offscreen bitmap created in onSizeChanged, which onDraw then copies onto the view's canvas.
 * Geometry uses square cells: the width holds 200 cells and the height 60.
 */
package com.solradex.search.voice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VoiceView extends View {
    private static final int RECT_IN_COLUMN = 60;
    /**
     * Bars take every other cell across the 200-cell width, so 100 bars span the full row.
     */
    private static final int RECT_IN_ROW = 200;

    /**
     * Holds either a resolved color or a color resource id; white resolves to -1 as an int, so
     * until setVoiceViewStyle stores ids, the negative checks in realOnDraw fall back to the
     * default colors.
     */
    private int mBgColor = Color.WHITE;

    private int mVoiceBarColor = Color.WHITE;
    //  变换bitmap的画笔
    private Paint mHsvFilterPaint;
    //  变换bitmap的画布
    private Canvas mHsvFilterCanvas;
    //  变换bitmap
    private Bitmap mHsvFilterBitmap;

    private float mSideLength = 0f;

    //  目标音量数据
    private List<Integer> targetVolumeArray = new ArrayList<>();

    private List<Integer> _volumes = new ArrayList<>();

    /**
     * 阴影画笔
     */
    private Paint mVolumeShadowPaint = new Paint();


    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgColor = getResources().getColor(android.R.color.white);
    }

    /**
     * Both arguments are resource ids, resolved through getResources().getColor on every draw.
     */
    public void setVoiceViewStyle(@ColorRes int bgColor, @ColorRes int voiceBarColor) {
        this.mBgColor = bgColor;
        this.mVoiceBarColor = voiceBarColor;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 1000 px gives 5 px cells and a measured height of 300 px; the
        // parent's height spec is ignored.
        mSideLength = width / (RECT_IN_ROW * 1.0f);
        int height = (int) (RECT_IN_COLUMN * mSideLength);
        setMeasuredDimension(width, height);

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The offscreen bitmap has to match the current size, since onDraw renders into it and
        // copies it whole.
        mHsvFilterBitmap = Bitmap
                .createBitmap(w, h,
                        Bitmap.Config.ARGB_8888);
        mHsvFilterCanvas = new Canvas(mHsvFilterBitmap);
        mHsvFilterPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        realOnDraw(mHsvFilterCanvas);
        canvas.drawBitmap(mHsvFilterBitmap, 0, 0, mHsvFilterPaint);

    }


    protected void realOnDraw(Canvas canvas) {
        if (mBgColor < 0) {
            canvas.drawColor(getResources().getColor(android.R.color.white));
        } else {
            canvas.drawColor(getResources().getColor(mBgColor));
        }

        if (mVoiceBarColor < 0) {
            mVolumeShadowPaint.setColor(Color.parseColor("#3285ff"));
        } else {
            mVolumeShadowPaint.setColor(getResources().getColor(mVoiceBarColor));
        }

        drawVoiceVolume(canvas, 255);
    }

    /**
     * 画音量条
     */
    private void drawVoiceVolume(Canvas canvas, int alpha) {
        mVolumeShadowPaint.setAlpha(alpha);

        int maxSize = Math.min(RECT_IN_ROW, targetVolumeArray.size());
        for (int i = 0; i < maxSize; i++) {
            int volume = targetVolumeArray.get(i);
            // Heights are clamped to 59 cells so a bar stays inside the 60-cell height.
            if (volume >= RECT_IN_COLUMN) {
                volume = RECT_IN_COLUMN - 1;
            }
            //  每一个条形图的左上角
            canvas.save();
            // Each bar is one cell wide at x = 2i cells and centred vertically. Example: a volume
            // of 20 is shifted (60 - 20) / 2 = 20 cells down and drawn 20 cells tall.
            canvas.translate(i * 2 * mSideLength, (RECT_IN_COLUMN - volume) / 2 * mSideLength);
            canvas.drawRect(0, 0, mSideLength, volume * mSideLength, mVolumeShadowPaint);
            canvas.restore();
        }
    }


    public void handleVolumeChange(int volume) {
        // Each call made while fewer than 24 samples are buffered adds 12 copies of the level, so
        // a rebuild happens on every third call, and that call's level only sets the random range.
        if (_volumes.size() == 24) {
            //  录完一遍了
            List<Integer> temp = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                int maxHalf = _volumes.size();
                for (int j = 0; j < maxHalf; j++) {
                    int randomValue = 0;
                    if (volume == 0) {
                        int maxV;
                        // With silence the random range is a tent, j + 3 rising to the middle and
                        // 24 - j + 3 falling after it, so the centre bars jitter more.
                        if (j < maxHalf / 2) {
                            maxV = (j + 3);
                        } else {
                            maxV = (maxHalf - j + 3);
                        }
                        randomValue = (int) (Math.random() * maxV);
                    } else {
                        randomValue = (int) (Math.random() * volume);
                    }
                    int tempValue;
                    // Each sample is weighted by the square root of its distance to the nearer
                    // end, divided by 5. Example: j = 12 with a sample of 30 gives 30 * sqrt(12) /
                    // 5, about 20, plus the random value; j = 0 gives the random value alone.
                    if (j < maxHalf / 2) {
                        tempValue = (int) ((randomValue + _volumes.get(j) * Math.sqrt(j) / 5));
                    } else {
                        tempValue = (int) ((randomValue + _volumes.get(j) * Math.sqrt(maxHalf - j) / 5));
                    }
                    temp.add(tempValue);
                }
            }

            //  用小随机值把temp补足到100个
            int number = 100;

            // Three passes over 24 samples give 72 values, so 28 fillers from 0 to 4 are inserted:
            // 7 at the front, 7 at index 31, 7 at index 62 and 7 appended, leaving quiet gaps
            // between the copies.
            int length = temp.size();
            int needInsert = number - length;
            for (int i = 0; i < needInsert; i++) {
                if (i < needInsert / 4) {
                    temp.add(0, (int) (Math.random() * 5));
                } else if (i < needInsert / 2) {
                    temp.add(length / 3 + needInsert / 4, (int) (Math.random() * 5));
                } else if (i < needInsert / 4 * 3) {
                    temp.add(length / 3 * 2 + needInsert / 2, (int) (Math.random() * 5));
                } else {
                    temp.add((int) (Math.random() * 5));
                }
            }


            // The sample buffer is emptied after the swap, so the next rebuild again waits for two
            // filling calls.
            targetVolumeArray = temp;
            _volumes.clear();
            invalidate();

        } else {
            for (int i = 0; i < 12; i++) {
                _volumes.add(volume);
            }
        }
    }

}
