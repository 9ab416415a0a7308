/*
 * Subclasses the hellocharts AxesRenderer without overriding anything, passing the context and
 * chart straight through, so the axes draw exactly as the library draws them.
 */
package com.solradex.base.component.widget.chart;

import android.content.Context;

import lecho.lib.hellocharts.renderer.AxesRenderer;
import lecho.lib.hellocharts.view.Chart;

/**
 * Axes renderer of WkLineChartView: the chart library's axes (lines, labels, names).
 */
public class WkAxesRenderer extends AxesRenderer {

    public WkAxesRenderer(Context context, Chart chart) {
        super(context, chart);
    }
}
