/*
 * Stacks a title, a scrollable line chart and a bottom spacer vertically, then plots up to twelve
 * price points on that chart. The constructor fills the chart with random demo values through
 * bindPriceData, the same path callers use for real data, so each later call replaces the earlier
 * plot. bindPriceData filters the input and hides the whole view when fewer than two positive
 * points remain. Otherwise it builds the line, month labels on X, five labelled Y grid steps in
 * units of 10000, and the viewports. Tapping a point is handled by the chart, which shows a
 * ChartPointShow popup.
 */
package com.solradex.base.component.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.R;
import com.solradex.ops.LFUiOps;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;

public class PriceShowView extends LinearLayout {

    WkLineChartView mChartView;
    TextView textView;

    public PriceShowView(Context context) {
        this(context, null);
    }

    public PriceShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);

        textView = new TextView(context);
        textView.setText("小区均价走势");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.app_color_black));
        textView.setTextSize(15);
        textView.setPadding(0, LFUiOps.dip2px(20), 0,LFUiOps.dip2px(20));
        addView(textView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));


        mChartView = new WkLineChartView(context);
        addView(mChartView, new LayoutParams(LayoutParams.FILL_PARENT, LFUiOps.dip2px(150)));

        // The margins are set on the params object the chart was just added with; the cast holds
        // because addView was given LinearLayout params.
        LinearLayout.LayoutParams chartLayoutParams = (LayoutParams) mChartView.getLayoutParams();
        chartLayoutParams.setMargins(LFUiOps.dip2px(10), 0, LFUiOps.dip2px(10), 0);
        addView(new View(context), new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LFUiOps.dip2px(20)));

        mChartView.setZoomEnabled(false);//禁止图表缩放
        mChartView.setScrollEnabled(true);//启用图表滚动
        mChartView.bindPointShowView(new ChartPointShow(context));//绑定图表上点击的那个布局文件 可以自定义
        // Until a caller binds real data, the chart shows these random values, so the view is
        // visible from the start.
        PriceShowView.this.bindPriceData(getValues());


    }

    /**
     * 模拟价格走势
     */
    private List<PointValue> getValues(){
        // Builds twelve points with X from 1 to 12, which are later read as month labels, and a
        // random Y between 10 and 100.
        List<PointValue> values = new ArrayList<PointValue>();
        for(int j = 1;j<=12;j++) {
            values.add(new PointValue(j, (float) (Math.random() * 90 + 10)));
        }


        return values;
    }

    /**
     * 绑定价格走势数据
     */
    public void bindPriceData(List<PointValue> priceKLineData){

        List<PointValue> priceData = new ArrayList<PointValue>();
        // Only the last twelve entries are kept; subList returns a view, so the caller's list is
        // not changed.
        if(priceKLineData != null && priceKLineData.size() > 12){
            priceKLineData = priceKLineData.subList(priceKLineData.size() - 12,priceKLineData.size());
        }
        if(priceKLineData != null) {
            for (int i = 0; i < priceKLineData.size(); i++) {
                PointValue pointValue = priceKLineData.get(i);
                // Points with Y of zero or below are dropped, but each kept point uses its index
                // in the trimmed list as X. Gaps therefore stay where the dropped months were, and
                // the X labels built below still line up.
                if(pointValue.getY() > 0) {
                    priceData.add(new PointValue(i, pointValue.getY()));
                }
            }
        }

        // Fewer than two positive points cannot form a line, so the whole view, title included, is
        // hidden.
        if(priceData.size() < 2) {
            setVisibility(GONE);
        }else {

            setVisibility(VISIBLE);
            //获取Y坐标最大值
            int t_maxY = Integer.MIN_VALUE;
            //获取Y坐标最小值
            int t_minY = Integer.MAX_VALUE;
            //数据坐标起点
            int minX = 0;
            //数据坐标终点
            int maxX = priceKLineData.size() - 1;

            // Min and max are taken over kept points only and truncated to int before the axis
            // steps are derived.
            for (int i = 0; i < priceData.size(); i++) {
                PointValue value = priceData.get(i);
                float drawY = value.getY();
                t_minY = (int)Math.min(t_minY, drawY);
                t_maxY = (int)Math.max(t_maxY, drawY);
            }


            Line line = new Line(priceData);//画折线数据对象
            line.setColor(0xff4081d6); // 线颜色 文字颜色
            line.setPointRadius(4);//点大小
            line.setStrokeWidth(1);//线宽
            line.setPointColor(0xff4081d6);//点线颜色
            line.setShape(ValueShape.CIRCLE);//点的形状 圆点
            line.setHasLabels(false);//不显示点上的数据值
            line.setHasLabelsOnlyForSelected(false);//是否点击点才显示数据值 为FALSE 不显示
            line.setHasLines(true); //是否连线
            line.setHasPoints(true); //是否显示点
            List<Line> lines = new ArrayList<Line>();//设置数据集合，把显示坐标的折线数据，放到集合里去。
            lines.add(line);

            //设置X、Y坐标的数据
            List<AxisValue> xValues = new ArrayList<AxisValue>();
            List<AxisValue> yValues = new ArrayList<AxisValue>();


            for (int i = 0; i < priceKLineData.size(); i++) {
                PointValue value = priceKLineData.get(i);
                int month = (int) value.getX();
                // Each label comes from the entry's own X value, so the months shown are the
                // caller's, while the positions are list indices from 0 to size minus 1.
                xValues.add(new AxisValue(i).setLabel(month + "月"));
            }

            //段落间隔
            int sect = 1000;

            //最大值向上取整到段落间隔
            if(t_maxY % sect != 0) {
                // Example: values from 12345 to 45678 give maxY 46000, minY 12000 and a raw step
                // of 8500, which is rounded up below to 9000. Ticks then fall at 12000, 21000,
                // 30000, 39000 and 48000 and read 1.2万 to 4.8万.
                t_maxY = (t_maxY / sect + 1) * sect;
            }
            //最小值、起点
            int minY = t_minY / sect * sect;
            //段落高度
            int diffY = (t_maxY - minY) / 4;
            // When the step would be under 1000, the scale is rebuilt from a third of the minimum.
            // Values from 30500 to 31200 give t_minY 10166, minY 10000 and a step of 11000, so
            // ticks sit at 10000, 21000, 32000, 43000 and 54000 and the line lies between the
            // second and third. With the demo values of 10 to 100 this gives minY 0 and a step of
            // 1000.
            if(diffY < sect){//间隔过小，容易跟左右两个区间重合。
                t_minY /= 3;
                minY = t_minY / sect * sect;
                if(t_minY % sect == 0) {
                    t_maxY = t_minY;
                }else {
                    t_maxY = (t_minY / sect + 1) * sect;
                }
                //最后要用段落高度
                diffY = t_maxY;
            }else {
                // A step that is not a multiple of 1000 is rounded up, so every tick lands on a
                // whole 1000 and reads exactly at one decimal in units of 10000.
                if(diffY % sect != 0) {
                    diffY = (diffY / sect + 1) * sect;
                }
            }

            // Labels divide by 10000 and keep one decimal, so 21000 reads 2.1万; the blank tick one
            // step below minY adds an empty row under the lowest label.
            DecimalFormat df = new DecimalFormat("0.0");


            //加入最下边一格空余
            yValues.add(new AxisValue(minY - diffY).setLabel(""));
            //坐标轴上显示的 Y值 及其显示的坐标位置
            yValues.add(new AxisValue(minY + 0 * diffY).setLabel(df.format((minY + 0 * diffY) / 10000F) + "万"));
            yValues.add(new AxisValue(minY + 1 * diffY).setLabel(df.format((minY + 1 * diffY) / 10000F) + "万"));
            yValues.add(new AxisValue(minY + 2 * diffY).setLabel(df.format((minY + 2 * diffY) / 10000F) + "万"));
            yValues.add(new AxisValue(minY + 3 * diffY).setLabel(df.format((minY + 3 * diffY) / 10000F) + "万"));
            yValues.add(new AxisValue(minY + 4 * diffY).setLabel(df.format((minY + 4 * diffY) / 10000F) + "万"));

            Axis axisX = new Axis()
                    .setHasLines(false) //坐标轴上是否显示网格线
                    .setValues(xValues) //坐标轴上显示的值
                    .setMaxLabelChars(4) //用于计算坐标轴宽度的最大文字个数
                    .setHasSeparationLine(false) // 坐标轴是否有划出线 - 刻度背景
                    .setTextSize(10) //坐标轴上字体大小
                    .setTextColor(0xff999999);//坐标轴上字体颜色

            Axis axisY = new Axis()
                    .setHasLines(true) //坐标轴上是否显示网格线
                    .setValues(yValues) //坐标轴上显示的值
                    .setMaxLabelChars(5) //用于计算坐标轴宽度的最大文字个数
                    .setHasSeparationLine(false) // 坐标轴是否有划出线 - 刻度背景
                    .setTextSize(10) //坐标轴上字体大小
                    .setTextColor(0xff999999);

            LineChartData data = new LineChartData(lines);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);//Y轴左边
            mChartView.setLineChartData(data);

            // The maximum viewport spans every index from 0 to maxX horizontally. Vertically it
            // runs from one step below minY to one step above the top tick, so the top label is
            // not drawn at the edge.
            Viewport v = new Viewport(mChartView.getMaximumViewport());

            v.bottom = minY - diffY;//起点
            v.top = minY + 5 * diffY;//终点
            v.left = minX;
            v.right = maxX;
            mChartView.setMaximumViewport(v);

            // The visible window shows at most the last six indices. With twelve entries maxX is
            // 11 and the window runs from 6 to 11, leaving earlier months reachable by scrolling;
            // with six or fewer entries all of them are shown.
            v = new Viewport(mChartView.getMaximumViewport());
            v.bottom = minY - diffY;
            v.top = minY + 5 * diffY;
            v.left = maxX - minX>5?maxX - 5:minX;
            v.right = maxX;
            mChartView.setCurrentViewport(v);

        }
    }
}
