/*
 * Shows the empty-result state of the new-house list: a clear-filter button plus a list of
 * recommended new houses for the current city. The presenter loads that list and calls back into
 * loadNewHouseListSucceed or loadServiceFailed. Both paths go through setupLayout, which hides the
 * recommendations and shifts the clear-filter area when there is nothing to show. The loading
 * layout is registered as the view-service listener, and a successful load removes its progress
 * indicator. Tapping clear-filter asks the hosting NewHouseListActivity to clear its filter.
 */
package com.solradex.user.business.houselist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.AnalyticsValue;
import com.solradex.business.houselist.newhouse.NewMiniHouseListAdapter;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFCityOps;
import com.solradex.user.R;
import com.solradex.user.business.houselist.presenter.NewHouseListBlankFragPresenter;
import com.solradex.user.business.houselist.ui.INewListBlankFragUI;
import com.solradex.widget.LFLinearListView;

import java.util.ArrayList;
import java.util.List;

public class NewHouseListBlankFragment extends LFBaseServiceFragment implements INewListBlankFragUI {

    public static String TAG = "NewHouseListBlankFragment";

    private NewHouseListBlankFragPresenter mPresenter;
    private LFLoadingLayout                mLoadingLayout;
    private LFLinearListView               mLinearListView;
    private LinearLayout                   mRecommendListLayout;
    private LinearLayout                   mClearBtnLayout;

    /**
     * The filter is cleared only when the host is a NewHouseListActivity, but the click event is
     * logged for any attached activity.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_clear_filter) {
                if (getActivity() != null) {
                    if (getActivity() != null && getActivity() instanceof NewHouseListActivity) {
                        ((NewHouseListActivity) getActivity()).clearFilter();
                    }
                    AnalyticsOps.addClickEvent("1050021");
                }
            }
        }
    };

    public static NewHouseListBlankFragment getInstance() {
        return new NewHouseListBlankFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the container's layout params are not applied
        // to the root here.
        View rootView = View.inflate(getActivity(), R.layout.frag_new_list_blank_layout, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        mLoadingLayout = (LFLoadingLayout) findView(rootView, R.id.new_blank_house_list_layout);
        mRecommendListLayout = (LinearLayout) findView(rootView, R.id.recommend_list_layout);
        mLinearListView = (LFLinearListView) findView(rootView, R.id.container);
        mClearBtnLayout = (LinearLayout) findView(rootView, R.id.llayout_clear_btn);
        View btnClearFilter = rootView.findViewById(R.id.btn_clear_filter);
        btnClearFilter.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // initLoadData calls into mPresenter, so loading relies on this having run first.
        mPresenter = new NewHouseListBlankFragPresenter(this,getActivity());
    }

    @Override
    protected void initLoadData() {
        // The list is fetched for whichever city is current when loading starts.
        mPresenter.loadNewHouseList(LFCityOps.getCurrCity().getCityId());
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The loading layout is the only listener handed to the base class for service state.
        List<ViewServiceListener> list = new ArrayList<ViewServiceListener>();
        list.add(mLoadingLayout);
        return list;
    }

    @Override
    public void loadNewHouseListSucceed(List<NewHouseItemModel> list) {
        // An empty list gets the same layout as a failed load: the recommendations are hidden and
        // the clear-filter area is shifted down.
        setupLayout(list.size() == 0);
        // A fresh adapter is built on each success; its callback casts the clicked object to
        // NewHouseItemModel both for navigation and for the logged sub-estate id.
        NewMiniHouseListAdapter adapter = new NewMiniHouseListAdapter(getActivity());
        adapter.setCallBack(new NewMiniHouseListAdapter.AdapterCallBack() {
            @Override
            public void onClick(Object object) {
                mPresenter.startDetailActivity(object);
                AnalyticsOps.addClickEvent("1050002", new AnalyticsValue().put("new_house_id",((NewHouseItemModel)object).getSubEstateId()));
            }
        });
        mLinearListView.setAdapter(adapter);
        adapter.updateNewHouseList(list);
        mLoadingLayout.removeProgress();
    }

    @Override
    public void loadServiceFailed() {
        setupLayout(true);
    }

    public void setupLayout(boolean isNoHouse) {
        if (isNoHouse) {
            ViewGroup parent = (ViewGroup) mClearBtnLayout.getParent();
            // Moves the clear-filter block to about the middle of the loading layout. With a 1000
            // px loading layout and a 120 px button row, the shift is 1000 / 2 - 120 = 380 px.
            // Heights are read as currently laid out, so before the first layout pass both are 0
            // and no shift happens.
            parent.setTranslationY(mLoadingLayout.getHeight() / 2 - mClearBtnLayout.getHeight());
            mRecommendListLayout.setVisibility(View.GONE);
        } else {
            ViewGroup parent = (ViewGroup) mClearBtnLayout.getParent();
            // Resetting the offset puts the block back in place when a later result is not empty.
            parent.setTranslationY(0);
            mRecommendListLayout.setVisibility(View.VISIBLE);
        }
    }

}
