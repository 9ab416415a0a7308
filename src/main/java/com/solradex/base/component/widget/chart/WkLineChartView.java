/*
 * Draws a line chart and turns point selection into a popup placed above the tapped point. The
 * constructors install the axes and line renderers with this view as data provider and load dummy
 * data, so data is never null. After bindPointShowView, the view registers itself as its own
 * selection listener: callTouchListener looks up the selected point and passes it to
 * onValueSelected or onValueDeselected. Those update the bound PointShowView and show, move or
 * dismiss one shared PopupWindow. onTouchEvent keeps horizontal drags for the chart and lets
 * vertical ones go to the parent.
 */
package com.solradex.base.component.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import lecho.lib.hellocharts.listener.DummyLineChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.ChartData;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.provider.LineChartDataProvider;
import lecho.lib.hellocharts.renderer.LineChartRenderer;
import lecho.lib.hellocharts.view.AbstractChartView;

public class WkLineChartView extends AbstractChartView implements LineChartDataProvider, LineChartOnValueSelectListener {

    private static final String TAG = "WkLineChartView";
    /**
     * Upper bound in pixels for both dimensions when measuring the popup content before placing
     * it.
     */
    private static final int MAX_WIDTH_HEIGHT = 1000;
    protected LineChartData data;

    /**
     * Defaults to a no-op listener so callTouchListener can call it without a null check.
     */
    protected LineChartOnValueSelectListener onValueTouchListener = new DummyLineChartOnValueSelectListener();

    /**
     * Created lazily on the first selection and reused for every later one.
     */
    protected PopupWindow popupWindow;
    protected PointShowView pointShowView;

    public WkLineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        axesRenderer = new WkAxesRenderer(context, this);
        setChartRenderer(new LineChartRenderer(context, this, this));
        setLineChartData(LineChartData.generateDummyData());
    }

    public WkLineChartView(Context context) {
        this(context, null, 0);
    }

    public WkLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public LineChartData getLineChartData() {
        return data;
    }

    @Override
    public void setLineChartData(LineChartData data) {
        if (null == data) {
            // A null argument is replaced with dummy data so getters and renderers always have a
            // data object.
            this.data = LineChartData.generateDummyData();
        } else {
            this.data = data;
        }

        // Notifies the base chart view of the new data on every call, including the one from the
        // constructor.
        super.onChartDataChange();
    }

    @Override
    public ChartData getChartData() {
        return data;
    }

    @Override
    public void callTouchListener() {
        SelectedValue selectedValue = chartRenderer.getSelectedValue();

        if (selectedValue.isSet()) {
            // The first index picks the line and the second picks the point on it, so the
            // selection must refer to the current data.
            PointValue point = data.getLines().get(selectedValue.getFirstIndex()).getValues().get(selectedValue.getSecondIndex());
            onValueTouchListener.onValueSelected(selectedValue.getFirstIndex(), selectedValue.getSecondIndex(), point);
        } else {
            onValueTouchListener.onValueDeselected();
        }
    }

    public LineChartOnValueSelectListener getOnValueTouchListener() {
        return onValueTouchListener;
    }

    public void setOnValueTouchListener(LineChartOnValueSelectListener touchListener) {
        // A null listener is ignored, so the previous one stays in place.
        if (null != touchListener) {
            this.onValueTouchListener = touchListener;
        }
    }

    @Override
    public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
        if(null!=pointShowView) {
            pointShowView.onValueSelected(lineIndex, pointIndex, value);
            // On the first selection the popup is created and shown once at the default drop-down
            // spot, which the steps below then replace.
            if (popupWindow == null) {
                popupWindow = new PopupWindow(pointShowView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.showAsDropDown(this);
            }

            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            // Measured after the content was updated, so width and height reflect the new text.
            pointShowView.getView().measure(MeasureSpec.makeMeasureSpec(MAX_WIDTH_HEIGHT, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(MAX_WIDTH_HEIGHT, MeasureSpec.AT_MOST));
            int width = pointShowView.getView().getMeasuredWidth();
            int height = pointShowView.getView().getMeasuredHeight();
            // showAsDropDown places the popup's top at the chart's bottom plus the Y offset, so
            // the offset is negated. With a 300px chart, a point at raw Y 100 and a 40px popup,
            // offsetY is 200 + 40 + 20 = 260, which puts the popup from 40 to 80, 20px above the
            // point.
            int offsetY = (int) (getHeight() - this.getChartComputator().computeRawY(value.getY())) + height + 20;
            // Centres the popup horizontally on the point's raw X.
            int offsetX = (int) getChartComputator().computeRawX(value.getX()) - width/2;
            Log.d(TAG,"x"+offsetX+"y"+offsetY);
            // Any showing popup was dismissed above, so it is shown again at the new offsets.
            popupWindow.showAsDropDown(this, offsetX, -offsetY);
        }
    }

    @Override
    public void onValueDeselected() {
        if(null!=pointShowView){
            pointShowView.onValueDeselected();
            // The text is cleared even when no popup exists yet.
            if(popupWindow!=null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Touch position at ACTION_DOWN. Moves are compared against it, so a drag's direction is
     * judged by its total displacement, not by the latest step.
     */
    float mLastX;
    float mLastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if(judgeIsHorizontal(event)){
                    // A mostly horizontal drag stops the parent from intercepting the rest of the
                    // gesture, so the chart keeps scrolling even inside a vertically scrolling
                    // container.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }else {
                    return false;//不要消费、此事件、让系统去处理、使得其父view可以拿到事件用来滑动
                }

                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean judgeIsHorizontal(MotionEvent event) {
        float diffX = Math.abs(event.getX() - mLastX);
        float diffY = Math.abs(event.getY() - mLastY);
        // Equal movement on both axes counts as vertical.
        if(diffX>diffY)
            return true;
        else
            return false;
    }

    /**
     * Contract for popup content: getView must return the same view each time, since the popup is
     * built from it once, and onValueSelected is called before that view is measured.
     */
    public abstract static class PointShowView{
        public abstract View getView();

        public abstract void onValueSelected(int lineIndex, int pointIndex, PointValue value);

        public abstract void onValueDeselected();
    }

    public void bindPointShowView(PointShowView pointShowView) {
        this.pointShowView = pointShowView;
        // The chart becomes its own listener, replacing any listener set earlier, so selections
        // drive the popup.
        this.setOnValueTouchListener(this);
    }
}
