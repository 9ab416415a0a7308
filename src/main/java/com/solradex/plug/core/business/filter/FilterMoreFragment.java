/*
 * Builds the "more" filter panel for the owned-house filter: six label groups, each filled from a
 * fixed title array and a value in GlobalFilterCache's own filter, plus a two-pin seek bar for
 * floor area. onCreateView inflates the layout, then initViews looks up the views before
 * setViewsData fills them; that order matters because setViewsData uses the fields initViews
 * assigns. Reset clears only the widgets. OK writes every group's result and the bar's range back
 * into the cached filter, sets the filter title, and reports the tab state through getInterface().
 */
package com.solradex.plug.core.business.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.FilterBaseModel;
import com.solradex.base.model.FilterOwnedModel;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.GlobalFilterCache;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.plug.core.R;
import com.solradex.plug.core.business.filter.view.FilterMoreLabelView;
import com.solradex.widget.DoubleSeekBar;
import com.solradex.widget.HouseFilterView;

import java.util.List;

/**
 * @desc 更多筛选
 */
public class FilterMoreFragment extends HouseFilterView.FilterBaseFragment implements IUi {
    public static final String TAG = "FilterMoreFragment";
    /**
     * Each array is handed to its label view along with the matching cached value in setViewsData.
     */
    private String[] features = new String[]{"满二", "满五唯一", "地铁房", "近学校", "有视频", "降价", "新上", "南北通透"};
    private String[] sources = new String[]{"自营", "第三方"};
    private String[] property = new String[]{"住宅", "商用"};
    private String[] houseType = new String[]{"公寓", "别墅"};
    private String[] decoration = new String[]{"毛坯", "简装", "中装", "精装", "豪装"};
    private String[] buildingAge = new String[]{"5 年及以内", "5-10 年", "10-20 年", "20 年及以上"};

    private FilterMoreLabelView mFeatureLabelView;
    private FilterMoreLabelView mSourceLabelView;
    private FilterMoreLabelView mPropertyLabelView;
    private FilterMoreLabelView mHouseTypeLabelView;
    private FilterMoreLabelView mDecorationLabelView;
    private FilterMoreLabelView mBuildingAgeLabelView;
    private DoubleSeekBar mSeekBar;
    private TextView mStartArea;
    private TextView mEndArea;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.plugin_frag_filter_more, null);
        initViews(view);
        setViewsData(view);
        return view;
    }

    private void initViews(View view) {
        mFeatureLabelView = (FilterMoreLabelView) view.findViewById(R.id.id_feature);
        mSourceLabelView = (FilterMoreLabelView) view.findViewById(R.id.id_source);
        mPropertyLabelView = (FilterMoreLabelView) view.findViewById(R.id.id_property_type);
        mHouseTypeLabelView = (FilterMoreLabelView) view.findViewById(R.id.id_house_type);
        mDecorationLabelView = (FilterMoreLabelView) view.findViewById(R.id.id_decoration);
        mBuildingAgeLabelView = (FilterMoreLabelView) view.findViewById(R.id.id_house_age);

        mSeekBar = (DoubleSeekBar) view.findViewById(R.id.id_double_seek_bar);
        mStartArea = (TextView) view.findViewById(R.id.area_start);
        mEndArea = (TextView) view.findViewById(R.id.area_end);
    }

    private void setViewsData(View view) {
        FilterOwnedModel.FilterMore filterOwnedModel = GlobalFilterCache.getIns().getOwnFilter().getFilterMore();

        mFeatureLabelView.setLabelData("特色", features, filterOwnedModel.featureValue);
        mSourceLabelView.setLabelData("来源", sources, filterOwnedModel.sourceValue);
        mPropertyLabelView.setLabelData("物业类型", property, filterOwnedModel.propertyType);
        mHouseTypeLabelView.setLabelData("房屋类型", houseType, filterOwnedModel.houseType);
        mDecorationLabelView.setLabelData("装修", decoration, filterOwnedModel.decorate);
        mBuildingAgeLabelView.setLabelData("房龄", buildingAge, filterOwnedModel.houseAge, true);

        // The source group is hidden, but it is still filled, reset and saved like the visible
        // groups.
        mSourceLabelView.setVisibility(View.GONE);

        FilterBaseModel.Area area = GlobalFilterCache.getIns().getOwnFilter().getArea();

        // The bar spans pins up to 201, and the code treats 201 as "no upper limit". A cached high
        // of 0 therefore maps to pin 201; for example, low 50 and high 0 put the pins at 50 and
        // 201.
        mSeekBar.setSelectedPosition(area.low, area.high == 0 ? 200 + 1 : area.high, 200 + 1, 1);
        mSeekBar.setSeekBarChangedListener(new DoubleSeekBar.OnSelectedSeekBarListener() {
            @Override
            public void onSelectedSeekBarChanged(int leftPinIndex, int rightPinIndex, int totalPin) {
                setRangeText(leftPinIndex, rightPinIndex);
            }
        });
        mSeekBar.setUnit("㎡");

        // The root view also gets the listener; since its id matches neither button, taps on the
        // panel background are taken here and do nothing.
        view.setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_reset).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_ok).setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_reset) {
                AnalyticsOps.addClickEvent(FilterMoreFragment.this, EventName._1_Resetting);
                // Only the widgets change here; the cached filter stays as it was until OK is
                // pressed.
                resetSelected();
            } else if (v.getId() == R.id.btn_ok) {
                // processSelected has to run before the title is read below, because it rewrites
                // that title.
                boolean hasSelect = processSelected();
                // processSelected() maybe changed filter title;
                getInterface().onTabSelected(getTag(), GlobalFilterCache.getIns().getOwnFilter().getFilterMore().title, hasSelect ? HouseFilterView.State.SELECTED : HouseFilterView.State.NORMAL, null);
            }
        }
    };

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    private void setRangeText(int leftPinIndex, int rightPinIndex) {
        // The left text is black at 0, meaning no lower bound, and blue otherwise. The right text
        // reads "不限" in black at 201 or more, and otherwise shows the value in blue.
        mStartArea.setText(String.valueOf(leftPinIndex + "㎡"));
        mEndArea.setText(rightPinIndex >= 200 + 1 ? "不限" : rightPinIndex + "㎡");

        mStartArea.setTextColor(getResources().getColor(leftPinIndex <= 0 ? R.color.app_color_black : R.color.app_color_blue_light));
        mEndArea.setTextColor(getResources().getColor(rightPinIndex >= 200 + 1 ? R.color.app_color_black : R.color.app_color_blue_light));
    }

    private void resetSelected() {
        mFeatureLabelView.resetSelected();
        mSourceLabelView.resetSelected();
        mPropertyLabelView.resetSelected();
        mHouseTypeLabelView.resetSelected();
        mDecorationLabelView.resetSelected();
        mBuildingAgeLabelView.resetSelected();

        // Returns the bar to the full 0..201 range, which means no bound on either side.
        mSeekBar.setSelectedPosition(0, 200 + 1, 200 + 1, 1);
    }

    private boolean processSelected() {
        FilterOwnedModel.FilterMore filterMore = GlobalFilterCache.getIns().getOwnFilter().getFilterMore();
        filterMore.featureValue = mFeatureLabelView.processSelected();
        filterMore.sourceValue = mSourceLabelView.processSelected();
        filterMore.propertyType = mPropertyLabelView.processSelected();
        filterMore.houseType = mHouseTypeLabelView.processSelected();
        filterMore.decorate = mDecorationLabelView.processSelected();
        filterMore.houseAge = mBuildingAgeLabelView.processSelected();

        // A negative start is clamped to 0, and an end at 201 or more is stored as 0, meaning no
        // upper bound. For example, pins 30 and 201 save low 30 and high 0.
        int low = mSeekBar.getStartValue() < 0 ? 0 : mSeekBar.getStartValue();
        int high = mSeekBar.getEndValue() >= 200 + 1 ? 0 : mSeekBar.getEndValue();
        FilterBaseModel.Area area = GlobalFilterCache.getIns().getOwnFilter().getArea();
        area.low = low;
        area.high = high;

        // Any nonzero group value or area bound counts as a selection, so a full-range bar (saved
        // as 0 and 0) adds nothing.
        boolean hasSelect = filterMore.featureValue > 0 || filterMore.sourceValue > 0||filterMore.decorate>0||
                filterMore.propertyType > 0 || filterMore.houseType > 0 || filterMore.houseAge > 0||area.low>0||area.high>0;


        // Statistics events fire only when a source value is set; the two checks are independent,
        // so both events can fire.
        if (filterMore.sourceValue > 0) {
            if (filterMore.isSelfSupport()) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2esflb_zy");
            }
            if (filterMore.isThirdParty()) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2esflb_dsf");
            }
        }

        // The click handler reads this title right after this method returns, so the tab shows
        // "更多" only when something is selected.
        filterMore.title = hasSelect ? "更多" : null;
        return hasSelect;
    }
}
