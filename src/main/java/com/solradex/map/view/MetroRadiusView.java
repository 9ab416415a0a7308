/*
 * A panel of three fixed search radii (200, 500 and 1000) plus an on/off toggle, with each tap
 * forwarded to a listener. stepUp supplies the listener, the current radius to highlight and the
 * toggle's initial state. Until stepUp has been called, onClick returns at once, so taps are
 * dropped and even the toggle does not flip.
 */
package com.solradex.map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.map.R;

public class MetroRadiusView extends LinearLayout implements View.OnClickListener {

    LinearLayout mContainerView;

    int radius;
    MetroRadiusSelectedListener mListener;

    public MetroRadiusView(Context context) {
        this(context, null);
    }

    public MetroRadiusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetroRadiusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.map_metro_radius_selected_view, this);
        mContainerView = (LinearLayout) findViewById(R.id.root);
        findViewById(R.id.radius_chosen).setOnClickListener(this);
        findViewById(R.id.distance_200).setOnClickListener(this);
        findViewById(R.id.distance_500).setOnClickListener(this);
        findViewById(R.id.distance_1000).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.radius_chosen) {
            // The toggle's selected state is flipped first, and the new value is what the listener
            // receives.
            v.setSelected(!v.isSelected());
            mListener.onChosenSelectedChanged(v.isSelected());
        }
        // Each distance button reports its value in metres. The highlight is not moved here; only
        // stepUp colours a radius.
        if (v.getId() == R.id.distance_200) {
            mListener.onMetroRadiusSelected(200);
        }
        if (v.getId() == R.id.distance_500) {
            mListener.onMetroRadiusSelected(500);
        }
        if (v.getId() == R.id.distance_1000) {
            mListener.onMetroRadiusSelected(1000);
        }
    }

    /**
     * @param selectedRadius 被选中的半径
     * @param isChosen       筛选是否被选中，-1时隐藏
     * @param listener       回调事件
     */
    public void stepUp(int selectedRadius, int isChosen, MetroRadiusSelectedListener listener) {
        radius = selectedRadius;
        mListener = listener;

        // 是否显示done按钮
        if (isChosen == -1) {
            findViewById(R.id.radius_chosen).setVisibility(GONE);
        } else {
            findViewById(R.id.radius_chosen).setSelected(isChosen == 1);
        }
        // Only a value of exactly 200, 500 or 1000 is coloured, and no earlier highlight is
        // cleared, so calling this again with another radius leaves the old colour in place.
        if (selectedRadius == 200) {
            ((TextView) findViewById(R.id.distance_200)).setTextColor(getResources().getColor(R.color.color_4081d6));
        }
        if (selectedRadius == 500) {
            ((TextView) findViewById(R.id.distance_500)).setTextColor(getResources().getColor(R.color.color_4081d6));
        }
        if (selectedRadius == 1000) {
            ((TextView) findViewById(R.id.distance_1000)).setTextColor(getResources().getColor(R.color.color_4081d6));
        }
    }

    public interface MetroRadiusSelectedListener {
        void onMetroRadiusSelected(int metroRadius);

        void onChosenSelectedChanged(boolean isChosenSelected);
    }

}
