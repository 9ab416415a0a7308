/*
 * Builds the Android views used as map marker icons from MarkerModel data, and formats the names
 * and counts shown on them. getOwnView and getNewView pick a layout by the model's type code and
 * fill in the name and count text. For plot markers they also map the model's UI state onto a
 * BubbleMarkerView state. getPlotName, getHouseCount and getOneDecimal supply the text, while the
 * location and metro station views are inflated from their own layouts. Each call inflates a new
 * view with no parent.
 */
package com.solradex.map.business.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solradex.map.R;
import com.solradex.map.view.BubbleMarkerView;
import com.solradex.net.business.model.EMarkerState;
import com.solradex.net.business.model.MarkerModel;

/**
 * Description: 点位View渲染
 */
public class MarkerViewUtil {

    /**
     * 在售marker view
     */
    public static View getOwnView(Context context, MarkerModel markerModel) {
        View view;
        // Plate, city and district share the same circle background and count with unit type 0;
        // plot and any unknown type fall through to the bubble layout.
        switch (markerModel.getType()) {
            case MapConstant.MARKER_TYPE_PLATE:
                // 板块
                view = View.inflate(context, R.layout.map_marker_plate, null);
                view.findViewById(R.id.marker_circle).setBackgroundResource(R.drawable.bg_marker_circle_own);
                ((TextView) view.findViewById(R.id.marker_count)).setText(getHouseCount(markerModel.getCount(), 0));
                ((TextView) view.findViewById(R.id.marker_name)).setText(markerModel.getValue());
                break;

            case MapConstant.MARKER_TYPE_CITY:
                // 城市
                view = View.inflate(context, R.layout.map_marker_city, null);
                view.findViewById(R.id.marker_circle).setBackgroundResource(R.drawable.bg_marker_circle_own);
                ((TextView) view.findViewById(R.id.marker_name)).setText(markerModel.getValue());
                ((TextView) view.findViewById(R.id.marker_count)).setText(getHouseCount(markerModel.getCount(), 0));
                break;

            case MapConstant.MARKER_TYPE_DISTRICT:
                // 行政区
                view = View.inflate(context, R.layout.map_marker_district, null);
                view.findViewById(R.id.marker_circle).setBackgroundResource(R.drawable.bg_marker_circle_own);
                ((TextView) view.findViewById(R.id.marker_count)).setText(getHouseCount(markerModel.getCount(), 0));
                ((TextView) view.findViewById(R.id.marker_name)).setText(markerModel.getValue());
                break;

            case MapConstant.MARKER_TYPE_PLOT:
            default:
                // 楼盘
                view = View.inflate(context, R.layout.map_marker_plot, null);
                // In the plot layout the marker_count id is a BubbleMarkerView rather than a
                // TextView, hence the different cast.
                BubbleMarkerView bubbleMarkerView = (BubbleMarkerView) view.findViewById(R.id.marker_count);
                bubbleMarkerView.setSingleText(getPlotName(markerModel.getValue()), "(" + getHouseCount(markerModel.getCount(), 0) + ")");
                // LOOKED and SELECTED map to LOOKED and CLICKED; any other state, null included,
                // shows NORMAL.
                if (markerModel.getUiState() == EMarkerState.LOOKED) {
                    bubbleMarkerView.setState(BubbleMarkerView.Status.LOOKED);
                } else  if (markerModel.getUiState() == EMarkerState.SELECTED) {
                    bubbleMarkerView.setState(BubbleMarkerView.Status.CLICKED);
                } else {
                    bubbleMarkerView.setState(BubbleMarkerView.Status.NORMAL);
                }
                break;
        }
        return view;
    }

    /**
     * 新房marker view
     */
    public static View getNewView(Context context, MarkerModel markerModel) {
        View view;
        // There is no plate case here, so type 1 falls to the default building bubble; counts use
        // unit type 1.
        switch (markerModel.getType()) {
            case MapConstant.MARKER_TYPE_CITY:
                // 城市
                view = View.inflate(context, R.layout.map_marker_city, null);
                view.findViewById(R.id.marker_circle).setBackgroundResource(R.drawable.bg_marker_circle_own);
                ((TextView) view.findViewById(R.id.marker_name)).setText(markerModel.getValue());
                ((TextView) view.findViewById(R.id.marker_count)).setText(getHouseCount(markerModel.getCount(), 1));
                break;

            case MapConstant.MARKER_TYPE_DISTRICT:
                // 行政区
                view = View.inflate(context, R.layout.map_marker_district, null);
                view.findViewById(R.id.marker_circle).setBackgroundResource(R.drawable.bg_marker_circle_own);
                ((TextView) view.findViewById(R.id.marker_count)).setText(getHouseCount(markerModel.getCount(), 1));
                ((TextView) view.findViewById(R.id.marker_name)).setText(markerModel.getValue());
                break;

            case MapConstant.MARKER_TYPE_PLOT:
            default:
                // 楼盘
                String buildingName = markerModel.getValue();
                // Text from the first # onward is dropped, e.g. "Tower#3" becomes "Tower" before
                // shortening.
                if(buildingName != null && buildingName.contains("#")) {
                    buildingName = buildingName.substring(0, buildingName.indexOf("#"));
                }
                view = View.inflate(context, R.layout.map_marker_lp, null);
                BubbleMarkerView marker = (BubbleMarkerView) view.findViewById(R.id.marker_count);
                marker.setDoubleText(getPlotName(String.valueOf(buildingName)),
                        (int)markerModel.getUnitPrice() == 0 ? "价格待定" : (int)markerModel.getUnitPrice() + "元/㎡");
                if (markerModel.getUiState() == EMarkerState.LOOKED) {
                    marker.setState(BubbleMarkerView.Status.LOOKED);
                } else  if (markerModel.getUiState() == EMarkerState.SELECTED) {
                    marker.setState(BubbleMarkerView.Status.CLICKED);
                } else {
                    marker.setState(BubbleMarkerView.Status.NORMAL);
                }
                break;
        }
        return view;
    }

    /**
     * 获取缩短的名称
     *
     * @param plotName 楼盘名
     */
    public static String getPlotName(String plotName) {
        // Null and empty names both become ""; names over 6 characters keep the first 6 plus
        // "...", e.g. an 8-character name shows 6 characters and then the dots.
        if(!TextUtils.isEmpty(plotName)) {
            if (plotName.length() > 6) {
                plotName = plotName.substring(0, 6) + "...";
            }
        } else {
            plotName = "";
        }
        return plotName;
    }


    /**
     * 重新计算房源套数，万，个
     *
     * type 为 0 时单位显示为 套，否则显示为 个
     */
    public static String getHouseCount(String count, int type) {
        if(TextUtils.isEmpty(count)) {
            return "0套";
        }
        // parseInt throws NumberFormatException for non-numeric text. At 10000 and above the
        // ten-thousand unit is used whatever the type: "12345" gives 1.2345, shown as 1.2. Below
        // that, "950" with type 1 gives 950 with the type-1 unit.
        int countInt = Integer.parseInt(count);
        if (countInt >= 10000) {
            return getOneDecimal((countInt * 1.0 / 10000)) + "万套";
        } else {
            return countInt + (type == 0 ? "套" : "个");
        }
    }

    /**
     * 默认保留一位小数
     */
    public static String getOneDecimal(double number) {
        // Truncates rather than rounds, by keeping only one character after the dot: 1.2999 gives
        // "1.2" and 1.0 gives "1.0".
        String numberStr = String.valueOf(number);
        int index = numberStr.indexOf(".");
        if(numberStr.length() >= index + 2) {
            return numberStr.substring(0, index + 2);
        } else {
            return numberStr.substring(0, index + 1);
        }
    }

    /**
     * 定位View
     */
    public static View getLocationView(Context context) {
        return View.inflate(context, R.layout.map_location_layout, null);
    }

    /**
     * 地铁站View
     */
    public static View getMetroStationView(Context context, String stationName, boolean isSelected) {
        View view = View.inflate(context, R.layout.map_metro_marker_info, null);
        TextView markerName = (TextView) view.findViewById(R.id.marker_name);
        // Selection changes only the background; the text colour is black in both cases.
        markerName.setBackgroundResource(isSelected ? R.drawable.bg_marker_metro_selected : R.drawable.bg_marker_metro);
        markerName.setTextColor(context.getResources().getColor(R.color.black));
        markerName.setText(stationName);
        return view;
    }
}
