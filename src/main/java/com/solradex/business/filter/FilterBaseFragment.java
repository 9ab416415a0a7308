/*
 * Base for the filter panels: it holds the shared filter model, saves and restores it across
 * recreation, and relays close and tab-state requests to a host through FragInterface. Subclasses
 * read the model through the generic getFilterData and report their chosen label through
 * getSelectedTitle.
 */
package com.solradex.business.filter;

import android.os.Bundle;

import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.view.FilterTabView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.tool.SystemUtil;

import java.io.Serializable;

public abstract class FilterBaseFragment extends LFBaseServiceFragment {

    private FilterBaseModel mFilterData;

    private FragInterface mInterface;

    @Override
    public void onDestroyView() {
        // Hides the keyboard before super tears the view down.
        SystemUtil.hideSoftInput(getActivity());
        super.onDestroyView();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null model is saved as null and then ignored on restore.
        outState.putSerializable("filterData", mFilterData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Serializable serializable = savedInstanceState.getSerializable("filterData");
            // Restores only a FilterBaseModel; otherwise the model stays as set by setFilterData,
            // or null.
            if (serializable != null && serializable instanceof FilterBaseModel) {
                mFilterData = (FilterBaseModel) serializable;
            }
        }
    }

    public void setFilterData(FilterBaseModel filterData) {
        mFilterData = filterData;
    }

    public void setFrgInterface(FragInterface frgInterface) {
        mInterface = frgInterface;
    }

    public FragInterface getFragInterface() {
        return mInterface;
    }

    public final <T extends FilterBaseModel> T getFilterData() {
        // Unchecked cast: a wrong T fails with a ClassCastException where the caller uses the
        // result, not here.
        return (T) mFilterData;
    }

    public void closeSelf() {
        // Without a host interface, closing and status updates do nothing.
        if (mInterface != null) {
            mInterface.closeSelf();
        }
    }

    public void setSelectedStatus(FilterTabView.State normal) {
        if (mInterface != null) {
            mInterface.setStatus(normal);
        }
    }

    public abstract String getSelectedTitle();


    public interface FragInterface {
        void closeSelf();

        void setStatus(FilterTabView.State normal);
    }
}
