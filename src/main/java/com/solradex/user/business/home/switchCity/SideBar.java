/*
 * Draws the index strings in equal-height cells down the view and turns touch positions into cell
 * indexes. setIndexsArray sets what is drawn and hit-tested. The list given with the listener is
 * used only to look up the position of each touched string. The two are kept apart, so a string
 * missing from that list is reported with position -1.
 */
package com.solradex.user.business.home.switchCity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solradex.ops.LFUiOps;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index of the city list (letters, "#" for the location row). Touching or dragging over
 * an index reports it with its position in the list given to setOnSideBarTouchListener; lifting
 * the finger reports the end.
 */
public class SideBar extends View {

    private String[] indexs = new String[0];
    private List<String> indexStrings = new ArrayList<>();
    private OnSideBarTouchListener listener;
    /**
     * -1 means no finger is down; it lets a drag report only when it enters a new cell.
     */
    private int touchedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#5c5c5c"));
        paint.setTextSize(LFUiOps.dip2px(11));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexsArray(String[] indexs) {
        this.indexs = indexs == null ? new String[0] : indexs;
        invalidate();
    }

    public void setOnSideBarTouchListener(List<String> indexStrings, OnSideBarTouchListener listener) {
        this.indexStrings = indexStrings == null ? new ArrayList<String>() : indexStrings;
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexs.length == 0) {
            return;
        }
        // Worked example: a 300 px tall bar with 3 indexes gives 100 px cells, so index 1 is
        // centred at y = 150.
        float cellHeight = (float) getHeight() / indexs.length;
        for (int i = 0; i < indexs.length; i++) {
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // until the glyphs sit centred on the cell middle.
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(indexs[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexs.length == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The touch y scales to a cell: y = 130 on a 260 px bar with 26 indexes gives 13.
                int index = (int) (event.getY() / getHeight() * indexs.length);
                // Clamped because a drag can leave the view above or below it, which gives a
                // negative or too large index.
                index = Math.max(0, Math.min(index, indexs.length - 1));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouch(indexs[index], indexStrings.indexOf(indexs[index]));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (listener != null) {
                    listener.onTouchEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
