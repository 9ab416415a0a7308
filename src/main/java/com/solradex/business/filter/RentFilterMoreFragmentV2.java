/*
 * Shows four label groups for extra rental filters (feature, area, decoration and rental style)
 * and saves the choices when OK is tapped. onCreateView finds the four FilterLabelView instances
 * and seeds them from the rent filter held in GlobalFilterCache. A shared click listener then
 * routes reset and OK taps. OK reads each group's value into the FilterMore of getFilterData(),
 * copies the area choice into the cached rent filter's area range, updates the tab state and
 * closes the panel.
 */
package com.solradex.business.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.R;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.model.FilterRentModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.business.filter.view.FilterLabelView;
import com.solradex.business.filter.view.FilterTabView;
import com.solradex.net.business.base.IUi;
import com.solradex.net.server.ViewServiceListener;

import java.util.List;

public class RentFilterMoreFragmentV2 extends FilterBaseFragment implements IUi {
    public static final String TAG = "RentFilterMoreFragmentV2";


    private FilterLabelView mFeatureLabelView;
    private FilterLabelView mAreaLabelView;
    private FilterLabelView mDecorationLabelView;
    private FilterLabelView rentStyleView;

    /**
     * Label texts in display order. Each array is handed to its FilterLabelView together with the
     * stored value for that group.
     */
    private String[] features = {"0佣金", "近地铁", "降价", "新上", "可短租", "朝南"};
    private String[] areas = {"50以下", "50-70", "70-90", "90-110", "110-130",
            "130-150", "150以上"};
    private String[] decoration = {"毛坯", "简装", "中装", "精装", "豪装"};
    private String[] rentStyle= {"整租","合租"};



    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reset only clears the four label views. Nothing is saved and the panel stays open.
            if (v.getId() == R.id.btn_reset) {
                resetSelected();
            } else if (v.getId() == R.id.btn_ok) {
                boolean isSelected = processSelected();
                setSelectedStatus(isSelected ? FilterTabView.State.SELECTED : FilterTabView.State.NORMAL);
                closeSelf();
            }
        }
    };

    /**
     * A group value above 0 counts as a choice. When no group has one, the title becomes null and
     * the tab returns to NORMAL. saveAreaRange runs on each call before this check, so the cached
     * area range follows the current area choice, including a reset.
     */
    private boolean processSelected() {
        FilterRentModel.FilterMore filter = ((FilterRentModel) getFilterData()).getFilterMore();
        filter.featureValue = mFeatureLabelView.processSelected();
        filter.areaValue =  mAreaLabelView.processSelected();
        filter.decorateValue =  mDecorationLabelView.processSelected();
        filter.rentStyleValue=rentStyleView.processSelected();
        saveAreaRange(filter);
        boolean isSelected = false;
        if (filter.featureValue > 0 || filter.areaValue > 0
                || filter.decorateValue > 0||filter.rentStyleValue>0) {
            isSelected = true;
        }
        filter.title = isSelected ? "更多" : null;
        return isSelected;
    }

    // Copies the selected area label into the rent filter's area range
    private void saveAreaRange(FilterRentModel.FilterMore filter){
        // The checks run in order and the first one that holds sets the bounds. The open-ended top
        // choice stores a high of 0, and having no area choice stores 0 and 0, which clears the
        // range.
        FilterBaseModel.Area area = GlobalFilterCache.getIns().getRentFilter().getArea();

        if(filter.isArea50()){
            area.low=0;
            area.high=50;
        }else if(filter.isArea5070()){
            area.low=50;
            area.high=70;
        }else if(filter.isArea7090()){
            area.low=70;
            area.high=90;
        }else if(filter.isArea90110()){
            area.low=90;
            area.high=110;
        }else if(filter.isArea110130()){
            area.low=110;
            area.high=130;
        }else if(filter.isArea130150()){
            area.low=130;
            area.high=150;
        }else if(filter.isArea150()){
            area.low=150;
            area.high=0;
        }else {
            area.low=0;
            area.high=0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.business_rent_frag_filter_more, null);
        initViews(view);
        setViewsData(view);

        return view;
    }


    private void initViews(View view) {
        mFeatureLabelView = (FilterLabelView) view.findViewById(R.id.id_feature);
        mAreaLabelView = (FilterLabelView) view.findViewById(R.id.id_area);
        mDecorationLabelView = (FilterLabelView) view.findViewById(R.id.id_decoration);
        rentStyleView= (FilterLabelView) view.findViewById(R.id.id_rent_style);
    }

    private void setViewsData(View view) {

        FilterRentModel.FilterMore filterMore = GlobalFilterCache.getIns().getRentFilter().getFilterMore();
        mFeatureLabelView.setLabelData("特色", features, filterMore.featureValue);
        mAreaLabelView.setLabelData("面积 ㎡", areas, filterMore.areaValue);
        mDecorationLabelView.setLabelData("装修", decoration, filterMore.decorateValue);
        rentStyleView.setLabelData("租赁方式",rentStyle,filterMore.rentStyleValue);

        // The root view gets the same listener. Its taps match neither button id, so they do
        // nothing, but they are not passed to views behind the panel.
        view.setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_reset).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_ok).setOnClickListener(mOnClickListener);

    }

    private void resetSelected() {
        mFeatureLabelView.resetSelected();
        mAreaLabelView.resetSelected();
        mDecorationLabelView.resetSelected();
        rentStyleView.resetSelected();
    }

    @Override
    public String getSelectedTitle() {
        return ((FilterRentModel) getFilterData()).getFilterMore().title;
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }
}
