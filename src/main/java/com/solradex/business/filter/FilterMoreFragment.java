/*
 * Shows the "更多" (more) filter panel for the owned-house list: six FilterLabelView rows for
 * feature, area, source, house type, decoration and building age. On creation each row is filled
 * from the FilterMore stored in GlobalFilterCache's own filter. Reset clears only the rows. OK
 * copies every row's value into the fragment's filter data, appends an area range string to the
 * global area list, sets the tab state and title, and closes the panel.
 */
package com.solradex.business.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.R;
import com.solradex.business.city.LFCity;
import com.solradex.business.filter.model.FilterOwnedModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.business.filter.view.FilterLabelView;
import com.solradex.business.filter.view.FilterTabView;
import com.solradex.net.business.base.IUi;
import com.solradex.net.server.ViewServiceListener;

import java.util.List;

/**
 * 主界面 过滤器 更多
 */
public class FilterMoreFragment extends FilterBaseFragment implements IUi {

    /**
     * The same literal "FilterMoreFragment" is what FilterTabClickUtil.ownedHouseListStatistics
     * compares tab tags against.
     */
    public static final String TAG = "FilterMoreFragment";

    private FilterLabelView mFeatureLabelView, mSourceLabelView, mAreaLabelView,
            mHouseTypeLabelView, mDecorationLabelView, mBuildingAgeLabelView;

    /**
     * Each array gives one label row its option texts in display order; houseType is replaced by
     * getHouseType when the views are filled.
     */
    private String features[] = new String[]{"满二", "满五唯一", "地铁房", "近学校", "有视频", "降价", "新上", "南北通透"};
    private String areas[] = new String[]{"50以下", "50-70", "70-90", "90-110",
            "110-130", "130-150", "150-200", "200-300", "300以上"};
    private String sources[] = new String[]{"自营", "第三方"};
    private String houseType[] = new String[]{"公寓", "别墅"};
    private String decoration[] = new String[]{"毛坯", "简装", "中装", "精装", "豪装"};
    private String buildingAge[] = new String[]{"5 年以内", "5-10 年", "10-20 年", "20 年以上"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.business_frag_filter_more, null);
        // Views must be bound before setViewsData runs, because setViewsData dereferences every
        // label field.
        initViews(view);
        setViewsData(view);
        return view;
    }

    private void initViews(View view) {
        mFeatureLabelView = (FilterLabelView) view.findViewById(R.id.id_feature);
        mSourceLabelView = (FilterLabelView) view.findViewById(R.id.id_source);
        mAreaLabelView = (FilterLabelView) view.findViewById(R.id.id_area);
        mHouseTypeLabelView = (FilterLabelView) view.findViewById(R.id.id_house_type);
        mDecorationLabelView = (FilterLabelView) view.findViewById(R.id.id_decoration);
        mBuildingAgeLabelView = (FilterLabelView) view.findViewById(R.id.id_house_age);
    }

    /**
     * Picks the house-type options by the current city's name: "上海" gets five options without
     * "酒店式公寓", and every other city gets six.
     */
    private String[] getHouseType() {
        String[] cityArr = new String[]{"普通住宅", "四合院", "独栋别墅", "联排别墅", "酒店式公寓", "其他"};
        String[] shanghaiArr = new String[]{"普通住宅", "四合院", "独栋别墅", "联排别墅", "其他"};
        String cityName = LFCity.getNowCity().getCityName();
        if (cityName.equals("上海")) {
            return shanghaiArr;
        }
        return cityArr;
    }

    /**
     * Seeds each row with its title, its options and the value saved in the global own filter, so
     * reopening the panel shows the earlier choices.
     */
    private void setViewsData(View view) {
        FilterOwnedModel.FilterMore data = GlobalFilterCache.getIns()
                .getOwnFilter()
                .getFilterMore();

        mFeatureLabelView.setLabelData("特色", features, data.featureValue);
        mAreaLabelView.setLabelData("面积 ㎡", areas, data.areaValue);

        mSourceLabelView.setLabelData("来源", sources, data.sourceValue);

        // Overwrites the houseType field, so the city-specific list is what the row shows.
        houseType = getHouseType();
        mHouseTypeLabelView.setLabelData("房屋类型", houseType, data.houseType);

        mDecorationLabelView.setLabelData("装修", decoration, data.decorate);
        mBuildingAgeLabelView.setLabelData("房龄", buildingAge, data.houseAge);

        // The source row is hidden, but processSelected still reads its value and counts it toward
        // hasSelected.
        mSourceLabelView.setVisibility(View.GONE);
        // A listener on the root makes it clickable, so taps on empty panel space are consumed;
        // they match neither button id, so nothing else happens.
        view.setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_reset).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_ok).setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_reset) {
                // Reset only clears the label views; the stored FilterMore keeps its old values
                // until OK is pressed.
                resetSelected();
            } else if (v.getId() == R.id.btn_ok) {
                // The OK order matters: values are saved first, then the tab state is set from the
                // result, then the panel closes.
                boolean hasSelected = processSelected();
                setSelectedStatus(hasSelected ? FilterTabView.State.SELECTED : FilterTabView.State.NORMAL);
                closeSelf();
            }
        }
    };

    /**
     * Copies each row's processSelected result into the FilterMore of getFilterData() and reports
     * whether any row has a value above zero.
     */
    private boolean processSelected() {
        FilterOwnedModel.FilterMore filterMore = ((FilterOwnedModel) getFilterData()).getFilterMore();
        filterMore.featureValue = mFeatureLabelView.processSelected();
        filterMore.areaValue = mAreaLabelView.processSelected();
        filterMore.sourceValue = mSourceLabelView.processSelected();
        filterMore.houseType = mHouseTypeLabelView.processSelected();
        filterMore.decorate = mDecorationLabelView.processSelected();
        filterMore.houseAge = mBuildingAgeLabelView.processSelected();
        // Runs after all fields are filled, so its isArea checks see this round's values.
        saveAreaRange(filterMore);

        // The hidden source row counts too, so a leftover sourceValue above zero still marks the
        // tab selected.
        boolean hasSelected = filterMore.featureValue > 0
                || filterMore.areaValue > 0
                || filterMore.sourceValue > 0
                || filterMore.decorate > 0
                || filterMore.houseType > 0
                || filterMore.houseAge > 0;
        // getSelectedTitle returns this value: "更多" when something is chosen, null otherwise.
        filterMore.title = hasSelected ? "更多" : null;
        return hasSelected;
    }


    /**
     * Checks the area flags in order and takes the first one that matches. An open end is written
     * as 0: the lowest band gives "0-50", the highest gives "300-0", and no match gives "0-0".
     */
    private void saveAreaRange(FilterOwnedModel.FilterMore Area) {
        String values = "";
        if (Area.isArea50()) {
            values = "0-50";
        } else if (Area.isArea5070()) {
            values = "50-70";
        } else if (Area.isArea7090()) {
            values = "70-90";
        } else if (Area.isArea90110()) {
            values = "90-110";
        } else if (Area.isArea110130()) {
            values = "110-130";
        } else if (Area.isArea130150()) {
            values = "130-150";
        } else if (Area.isArea150200()) {
            values = "150-200";
        } else if (Area.isArea200300()) {
            values = "200-300";
        } else if (Area.isArea300()) {
            values = "300-0";
        } else {
            values = "0-0";
        }
        // The string is appended to the global own filter's area list rather than replacing it, so
        // each OK press adds one entry.
        GlobalFilterCache.getIns()
                .getOwnFilter()
                .getAreas()
                .add(values);
    }

    private void resetSelected() {
        mFeatureLabelView.resetSelected();
        mAreaLabelView.resetSelected();
        mSourceLabelView.resetSelected();
        mHouseTypeLabelView.resetSelected();
        mDecorationLabelView.resetSelected();
        mBuildingAgeLabelView.resetSelected();
    }

    @Override
    public String getSelectedTitle() {
        return ((FilterOwnedModel) getFilterData()).getFilterMore().title;
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }
}
