/*
 * Shows the new-house "more" filter panel: three label groups (features, property type,
 * decoration) are built from fixed option arrays and preloaded with the values stored in the
 * FilterMore part of the shared filter data. Reset clears only the label views. OK writes each
 * group's chosen value back into FilterMore, sets its title and the tab state, then closes. A tap
 * on the transparent area closes without saving anything.
 */
package com.solradex.business.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.R;
import com.solradex.business.filter.model.FilterNewModel;
import com.solradex.business.filter.view.FilterLabelView;
import com.solradex.business.filter.view.FilterTabView;
import com.solradex.net.business.base.IUi;
import com.solradex.net.server.ViewServiceListener;

import java.util.List;

/**
 * 描述:  新房 更多Fragment
 */
public class NewHouseFilterMoreFragment extends FilterBaseFragment implements IUi {
    public static final String TAG = "NewHouseFilterMoreFragment";

    private FilterLabelView mFeatureLabelView;
    private FilterLabelView mPropertyLabelView;
    private FilterLabelView mDecorationLabelView;

    /**
     * Option labels in display order; each array is paired with its label view and stored value in
     * setViewsData.
     */
    private String[] features = {"地铁房", "即将开盘", "在售楼盘", "有优惠", "有视频"};
    private String[] property = { "住宅", "别墅", "商用"};
    private String[] decoration = { "毛坯", "精装", "豪装"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.business_new_house_frag_filter_more, null);
        // initViews must run first, because setViewsData uses the label view fields it assigns.
        initViews(root);
        setViewsData(root);
        return root;
    }

    private void initViews(View root) {
        mFeatureLabelView = (FilterLabelView)root.findViewById(R.id.id_feature);
        mPropertyLabelView = (FilterLabelView)root.findViewById(R.id.id_property_type);
        mDecorationLabelView = (FilterLabelView)root.findViewById(R.id.id_decoration);
        root.findViewById(R.id.transLayout).setOnClickListener(mOnClickListener);
        // The container shares the listener but matches no branch in onClick, so tapping inside
        // the panel neither saves nor closes.
        root.findViewById(R.id.id_new_filter_more_container).setOnClickListener(mOnClickListener);
    }

    private void setViewsData(View root) {
        // The cast means this fragment only works when the filter data is a FilterNewModel; any
        // other model throws ClassCastException here.
        FilterNewModel.FilterMore filter = ((FilterNewModel) getFilterData()).getFilterMore();
        mFeatureLabelView.setLabelData("特色", features, filter.featureValue);
        mPropertyLabelView.setLabelData("物业类型", property, filter.propertyType);
        mDecorationLabelView.setLabelData("装修", decoration, filter.decorate);
        // The root, like the container, matches no branch, so its clicks do nothing.
        root.setOnClickListener(mOnClickListener);
        root.findViewById(R.id.btn_reset).setOnClickListener(mOnClickListener);
        root.findViewById(R.id.btn_ok).setOnClickListener(mOnClickListener);
    }


    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    @Override
    public String getSelectedTitle() {
        return ((FilterNewModel) getFilterData()).getFilterMore().title;
    }

    private void resetSelected() {
        // Only the views are cleared; the stored FilterMore values stay as they were until OK is
        // pressed.
        mFeatureLabelView.resetSelected();
        mPropertyLabelView.resetSelected();
        mDecorationLabelView.resetSelected();

    }

    /**
     * Copies each group's current pick into the shared model, even when a group is empty, and
     * reports whether anything is chosen.
     */
    private boolean processSelected() {
        FilterNewModel.FilterMore filter = ((FilterNewModel) getFilterData()).getFilterMore();
        filter.featureValue = mFeatureLabelView.processSelected();
        filter.propertyType = mPropertyLabelView.processSelected();
        filter.decorate = mDecorationLabelView.processSelected();
        // A value above zero in any group counts as a choice; e.g. only decoration set gives true,
        // the title "更多" and the SELECTED tab state, while all zero gives a null title and NORMAL.
        boolean ret = filter.featureValue > 0 || filter.decorate > 0 || filter.propertyType > 0;
        filter.title = ret ? "更多" : null;
        return ret;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.btn_reset) {
                resetSelected();
            } else if(v.getId() == R.id.btn_ok) {
                boolean isChoiced = processSelected();
                setSelectedStatus(isChoiced ? FilterTabView.State.SELECTED : FilterTabView.State.NORMAL);
                closeSelf();
            } else if (v.getId() == R.id.transLayout) {
                // Closing here skips processSelected, so picks made since opening are discarded.
                closeSelf();
            }
        }
    };
}
