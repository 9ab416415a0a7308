/*
 * A "more" filter panel with three label groups: features, property type and decoration. Starting
 * selections come from the FilterMore of the new-house filter in GlobalFilterCache. The OK button
 * reads each group's value back into that cache object, sets its title, and reports the tab as
 * SELECTED or NORMAL. Reset clears only the label views; the cache keeps its values until OK is
 * pressed.
 */
package com.solradex.plug.core.business.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.model.FilterNewModel;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.GlobalFilterCache;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.plug.core.R;
import com.solradex.plug.core.business.filter.view.FilterMoreLabelView;
import com.solradex.widget.HouseFilterView;

import java.util.List;

public class NewHouseFilterMoreFragment extends HouseFilterView.FilterBaseFragment implements IUi {

    public static final String TAG = "NewHouseFilterMoreFragment";
    private FilterMoreLabelView mFeatureLabelView;
    private FilterMoreLabelView mPropertyLabelView;
    private FilterMoreLabelView mDecorationLabelView;

    private String[] features = {"地铁房", "即将开盘", "在售楼盘", "有优惠", "有视频"};
    private String[] property = {"普通住宅", "商住两用", "别墅"};
    private String[] decoration = {"毛坯", "精装", "豪装"};


    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.plugin_new_house_frag_filter_more, null);

        // initViews has to run first, because setViewsData uses the fields it assigns.
        initViews(view);
        setViewsData(view);

        return view;
    }

    private void initViews(View view) {
        mFeatureLabelView = (FilterMoreLabelView) view.findViewById(R.id.id_feature);
        mPropertyLabelView = (FilterMoreLabelView) view.findViewById(R.id.id_property_type);
        mDecorationLabelView = (FilterMoreLabelView) view.findViewById(R.id.id_decoration);
    }

    private void setViewsData(View view) {
        // Reads from the global cache, not from getFilterData(), and processSelected writes back
        // to the same object.
        FilterNewModel.FilterMore filterModel = GlobalFilterCache.getIns().getNewFilter().getFilterMore();
        mFeatureLabelView.setLabelData("特色", features, filterModel.featureValue);
        mPropertyLabelView.setLabelData("物业类型", property, filterModel.propertyType);
        mDecorationLabelView.setLabelData("装修", decoration, filterModel.decorate);

        // The root gets the same listener. Its id matches neither button, so a tap on the
        // background is taken without any effect.
        view.setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_reset).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_ok).setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reset changes only the label views. The cached filter keeps its values until OK is
            // pressed.
            if (v.getId() == R.id.btn_reset) {
                AnalyticsOps.addClickEvent(NewHouseFilterMoreFragment.this, EventName._135_MoreReSet);
                resetSelected();

            } else if (v.getId() == R.id.btn_ok) {
                //保存数据
                boolean hasSelect = processSelected();

                // The label is "更多" when any group has a selection, and null otherwise.
                getInterface().onTabSelected(getTag(), GlobalFilterCache.getIns().getNewFilter().getFilterMore().title,
                        hasSelect ? HouseFilterView.State.SELECTED : HouseFilterView.State.NORMAL, null);
            }
        }
    };

    //保存数据
    private boolean processSelected() {
        // Each label view turns its current choices into one int, which overwrites the cached
        // field.
        FilterNewModel.FilterMore filterMore = GlobalFilterCache.getIns().getNewFilter().getFilterMore();

        filterMore.featureValue = mFeatureLabelView.processSelected();
        filterMore.propertyType = mPropertyLabelView.processSelected();
        filterMore.decorate = mDecorationLabelView.processSelected();

        // Any group above zero counts as a selection; choosing only a decoration, for example,
        // gives true and the title "更多".
        boolean hasSelect = filterMore.featureValue > 0 || filterMore.decorate > 0 || filterMore.propertyType > 0;
        filterMore.title = hasSelect ? "更多" : null;
        return hasSelect;
    }

    /**
     * Clears the choices shown in all three groups without touching the cached FilterMore.
     */
    private void resetSelected() {
        mFeatureLabelView.resetSelected();
        mPropertyLabelView.resetSelected();
        mDecorationLabelView.resetSelected();
    }

}
