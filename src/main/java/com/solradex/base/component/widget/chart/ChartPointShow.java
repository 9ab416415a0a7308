/*
 * Supplies the popup content for a selected chart point: it inflates a layout once, and the chart
 * shows that view and updates its single text field each time a point is selected or deselected.
 */
package com.solradex.base.component.widget.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solradex.base.R;

import lecho.lib.hellocharts.model.PointValue;

public class ChartPointShow extends WkLineChartView.PointShowView {

    TextView textView;
    View root;
    float density;

    public ChartPointShow(Context context) {
        super();
        density = context.getResources().getDisplayMetrics().density;
        root = LayoutInflater.from(context).inflate(R.layout.base_pop_chart_point_show, null);
        textView = (TextView) root.findViewById(R.id.text);
    }

    @Override
    public View getView() {

        return root;
    }

    @Override
    public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
        // The Y value is cast to int, so any fraction is dropped: a point at 45.9 shows as 45
        // followed by 元.
        textView.setText((int) value.getY() + "元");
    }


    @Override
    public void onValueDeselected() {
        textView.setText("");
    }


}
