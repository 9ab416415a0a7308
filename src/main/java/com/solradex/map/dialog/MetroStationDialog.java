/*
 * A bottom-anchored dialog for choosing a metro line in one list and a station in another, which
 * reports the choice to an OnStationItemClickListener and then dismisses. Lines come from
 * LFCity.getAllMetroList(). When that list is empty, the dialog requests the current city's lines,
 * caches them in LFMetroCache and reads them back through LFCity. Both adapters read the shared
 * fields metroData, mSelectedLineNum and mStationNum, so click handlers change those fields first
 * and then rebuild or refresh the adapters. Station row 0 stands for any station, and real
 * stations start at row 1.
 */
package com.solradex.map.dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFMetroCache;
import com.solradex.map.R;
import com.solradex.net.business.request.MetroBaseInfoRequest;
import com.solradex.net.business.response.MetroBaseInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.view.LFLoadingLayout;

import java.util.List;

/**
 * 地铁站选择
 */
public class MetroStationDialog extends DialogFragment {
    /**
     * The left list shows lines and the right list shows the stations of the selected line.
     */
    ListView mLineListView,mStationListView;

    /**
     * mSelectedLineNum indexes metroData and starts at 0, the first line. mStationNum is a
     * station-list row: -1 means nothing chosen, and any value of 0 or more is reported by
     * close(). Because it also starts at 0, the "不限" row is highlighted before any click.
     */
    int mSelectedLineNum,mStationNum;

    /**
     * Set through setOnStationItemClickListener. If it is still null, close() only dismisses.
     */
    OnStationItemClickListener mOnStationItemClickListener;

    LFLoadingLayout mLoadingLayout;

    /**
     * Stays null until data arrives; both adapters report zero rows while it is null.
     */
    List<TotalMetroModel> metroData;

    /**
     * Picking a line clears the station choice and builds a fresh StationAdapter for that line.
     * The line adapter is then refreshed so the white highlight moves to the new row.
     */
    private AdapterView.OnItemClickListener mMetroLineItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            mStationNum = -1;
            mSelectedLineNum = i;
            mStationListView.setAdapter(new StationAdapter());
            ((BaseAdapter)mLineListView.getAdapter()).notifyDataSetChanged();
        }
    };
    /**
     * The row index is stored as is, so row 0 reports "any station", and close() passes it on.
     */
    private AdapterView.OnItemClickListener mMetroStationItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            mStationNum = i;

            close();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title area so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.map_metro_line_view, null);
        mLineListView = (ListView) view.findViewById(R.id.line_list_view);
        mStationListView = (ListView) view.findViewById(R.id.station_list_view);
        mLoadingLayout = (LFLoadingLayout) view.findViewById(R.id.loadingLayout);
        mLineListView.setOnItemClickListener(mMetroLineItemClickListener);
        mStationListView.setOnItemClickListener(mMetroStationItemClickListener);
        // The shadow and the close button both set -1 before close(), so dismissing this way never
        // reports a station.
        view.findViewById(R.id.shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStationNum = -1;
                close();
            }
        });
        view.findViewById(R.id.metro_list_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStationNum = -1;
                close();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A non-empty cached list fills both lists at once. Otherwise the loading layout keeps its
        // progress indicator until the request answers.
        if(LFCity.getAllMetroList().size()>0){
            mLoadingLayout.removeProgress();
            metroData = LFCity.getAllMetroList();
            mLineListView.setAdapter(new LineAdapter());
            mStationListView.setAdapter(new StationAdapter());
        }else{
            getCityMetroInfo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied here, where the dialog window exists: a transparent
        // background, bottom-left gravity, full width, content height, and a slide-from-bottom
        // animation.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.LEFT | Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.windowAnimations = R.style.dialog_translate_from_bottom;
        window.setAttributes(attributes);
    }

    private void close(){
        if (mOnStationItemClickListener!=null && mStationNum>=0
                && metroData!=null && metroData.size()>mSelectedLineNum) {
            mOnStationItemClickListener.onStationClick(metroData.get(mSelectedLineNum),mStationNum);
        }

        dismiss();
    }

    /** The city whose metro lines were asked for last. */
    private int metroCityId;

    protected void getCityMetroInfo() {
        // The requested city is stored before sending so the listener caches the reply under that
        // city, even if the current city changes before the response arrives.
        metroCityId = LFCity.getNowCityId();
        MetroBaseInfoRequest request = new MetroBaseInfoRequest();
        request.setCityId(metroCityId);
        LFServiceReqModel.Builder<MetroBaseInfoResponse> builder = new LFServiceReqModel.Builder<MetroBaseInfoResponse>();
        builder.setRequest(request).setResponseClass(MetroBaseInfoResponse.class).setServiceListener(listener);
        LFServiceOps.loadDataNoSafe(builder.build());
    }

    /**
     * Three outcomes: a succeeded, non-empty reply fills both lists, while an empty reply, an
     * unsucceeded reply or a service failure each show a toast and dismiss the dialog.
     */
    OnServiceListener<MetroBaseInfoResponse> listener=new OnServiceListener<MetroBaseInfoResponse>() {
        @Override
        public void onServiceSuccess(MetroBaseInfoResponse response, String msg) {
            if (response != null && response.succeeded()) {
                // The data is cached under the city requested, then read back through LFCity. An
                // empty result is treated as a failure.
                LFMetroCache.onCache(metroCityId,response.getData());
                if(LFCity.getAllMetroList().size()>0){
                    mLoadingLayout.removeProgress();
                    metroData = LFCity.getAllMetroList();
                    mLineListView.setAdapter(new LineAdapter());
                    mStationListView.setAdapter(new StationAdapter());
                }else{
                    //没有数据
                    ToastUtil.show(getActivity(), "地铁数据加载失败");
                    dismiss();
                }
            }else{
                ToastUtil.show(getActivity(), "地铁数据加载失败");
                dismiss();
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String msg) {
            super.onServiceFail(error, msg);
            ToastUtil.show(getActivity(), "地铁数据加载失败");
            dismiss();
        }
    };

    /**
     * getItem returns the position, not the line model, and getView reads metroData directly.
     */
    private class LineAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return metroData==null? 0:metroData.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = View.inflate(getContext(), R.layout.map_metro_line_item_view, null);
            }
            // Rows are recycled, so the background and divider are set again on every call.
            TotalMetroModel metroItem = metroData.get(i);

            view.setBackgroundResource(android.R.color.white);
            view.findViewById(R.id.metro_item_divider).setVisibility(i != getCount() - 1 ? View.VISIBLE : View.GONE);
            ((TextView) view.findViewById(R.id.metro_item_text_view)).setText(metroItem.getMetroName());
            ((TextView) view.findViewById(R.id.metro_item_sub_text_view)).setText(metroItem.getMetroSubName());
            TextView tvIcon = ((TextView) view.findViewById(R.id.metro_item_icon_view));
            // An empty colour falls back to a fixed default, and a missing "#" is added, so
            // "ff0000" becomes "#ff0000". Color.parseColor throws IllegalArgumentException on any
            // other string it cannot parse.
            String colorCode = metroItem.getMetroColor();
            if (TextUtils.isEmpty(colorCode))
                colorCode = "#ff00b2ff";
            else if (!colorCode.startsWith("#"))
                colorCode="#"+colorCode;
            int color = Color.parseColor(colorCode);
            tvIcon.setTextColor(color);
            tvIcon.setText(metroItem.getMetroLineNo());
            // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > 15) {
                tvIcon.setBackground(getGradientDrawable(color));
            } else {
                tvIcon.setBackgroundDrawable(getGradientDrawable(color));
            }

            // The selected line gets a white background and the others grey, replacing the
            // background set earlier in this call.
            if (mSelectedLineNum == i) {
                view.setBackgroundResource(R.color.white);
            } else {
                view.setBackgroundResource(R.color.color_f5f5f5);
            }

            return view;
        }

        /**
         * Draws an outlined circle: a 1-pixel stroke in the line colour around a transparent fill
         * (colour 0).
         */
        private GradientDrawable getGradientDrawable(int color){
            GradientDrawable grad = new GradientDrawable();
            grad.setStroke(1, color);
            grad.setColor(0);
            grad.setShape(GradientDrawable.OVAL);

            return grad;
        }
    }

    private class StationAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // The count is the number of stations plus one for the "不限" row, so 12 stations give
            // 13 rows. It is 0 when there is no data, the line index is out of range, or the
            // station list is null.
            if(metroData!=null && metroData.size()>mSelectedLineNum && metroData.get(mSelectedLineNum).getMetroStationList()!=null){
                return metroData.get(mSelectedLineNum).getMetroStationList().size()+1;
            }else{
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = View.inflate(getContext(), R.layout.map_metro_station_item_view, null);
            }

            // The divider is hidden only on the last row.
            view.findViewById(R.id.metro_item_divider).setVisibility(i != getCount() - 1 ? View.VISIBLE : View.GONE);

            TextView tvIcon = ((TextView) view.findViewById(R.id.metro_item_icon_view));
            // Row i of 1 or more shows station i-1, and row 0 shows "不限".
            if(i>=1){
                tvIcon.setText(metroData.get(mSelectedLineNum).getMetroStationList().get(i-1).getStationName());
            }else{
                tvIcon.setText("不限");
            }

            // The highlight colour marks the row that matches mStationNum.
            if (mStationNum == i) {
                tvIcon.setTextColor(getResources().getColor(R.color.color_4081d6));
            }

            return view;
        }
    }

    /**
     * Must be called before the user picks a station, or the choice is not reported.
     */
    public void setOnStationItemClickListener(OnStationItemClickListener l) {
        this.mOnStationItemClickListener = l;
    }

    //地铁站点点击监听
    public interface OnStationItemClickListener {
        /**
         * stationNum 0 means any station on the line; a value n of 1 or more is the station at
         * index n-1 in getMetroStationList().
         */
        public void onStationClick(TotalMetroModel metroItem,int stationNum);
    }
}
