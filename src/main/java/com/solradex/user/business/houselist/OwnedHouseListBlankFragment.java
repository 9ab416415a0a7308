/*
 * Shows the empty-result state of the owned-house list: a clear-filter button above a
 * guess-you-like list of houses for the current city. The presenter loads that list and reports
 * back through loadOwnedHouseListSucceed. That method sets the layout via
 * guessYouLikeServiceFinish, attaches an item click handler and fills a new adapter. Item taps
 * open the house detail through the presenter and log the house id and its top-house flag. Tapping
 * clear-filter asks the hosting OwnedHouseListActivity to clear its filter.
 */
package com.solradex.user.business.houselist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.AnalyticsValue;
import com.solradex.user.business.baseadapter.OwnedHouseListAdapter;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFCityOps;
import com.solradex.user.R;
import com.solradex.user.business.houselist.presenter.OwnedHouseListBlankFragPresenter;
import com.solradex.user.business.houselist.ui.IOwnedListBlankFragUI;
import com.solradex.widget.LFLinearListView;

import java.util.ArrayList;
import java.util.List;

public class OwnedHouseListBlankFragment extends LFBaseServiceFragment implements IOwnedListBlankFragUI {

    public static String TAG = "OwnedHouseListBlankFragment";

    private OwnedHouseListBlankFragPresenter mPresenter;
    private LFLoadingLayout mLoadingLayout;
    private LFLinearListView mLinearListView;
    private LinearLayout mRecommendListLayout;
    private LinearLayout mClearBtnLayout;

    /**
     * The click event is logged whenever an activity is attached, whether or not that activity is
     * an OwnedHouseListActivity that can clear the filter.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_clear_filter) {
                if (getActivity() != null) {
                    if (getActivity() != null && getActivity() instanceof OwnedHouseListActivity) {
                        ((OwnedHouseListActivity) getActivity()).clearFilter();
                    }
                    AnalyticsOps.addClickEvent("1068024");
                }
            }
        }
    };

    public static OwnedHouseListBlankFragment getInstance() {
        return new OwnedHouseListBlankFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent passed to inflate, the root does not take layout params from the
        // container here.
        View rootView = View.inflate(getActivity(), R.layout.frag_owned_list_blank_layout, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        mLoadingLayout = (LFLoadingLayout) findView(rootView, R.id.no_data_loading_layout);
        mRecommendListLayout = (LinearLayout) findView(rootView, R.id.recommend_list_layout);
        mLinearListView = (LFLinearListView) findView(rootView, R.id.container);
        mClearBtnLayout = (LinearLayout) findView(rootView, R.id.llayout_clear_btn);
        View btnClearFilter = rootView.findViewById(R.id.btn_clear_filter);
        btnClearFilter.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // initLoadData uses mPresenter, so this must run before loading starts.
        mPresenter = new OwnedHouseListBlankFragPresenter(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        // The request carries the id of whichever city is current at this moment.
        mPresenter.loadGuessYouLikeHouseList(LFCityOps.getCurrCity().getCityId());
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Only the loading layout is registered to follow service state.
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(mLoadingLayout);
        return list;
    }

    @Override
    public void loadOwnedHouseListSucceed(List<HouseItem> list) {
        // The layout is set before the adapter is filled; a zero-length list hides the
        // recommendation block.
        guessYouLikeServiceFinish(list.size() == 0);
        OwnedHouseListAdapter adapter = new OwnedHouseListAdapter(getActivity());
        mLinearListView.setOnItemClickListener(new LFLinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LFLinearListView parent, View view, int position, long id) {
                // The item is taken from the list view's current adapter by position, so it
                // matches the adapter set just below; the cast expects that adapter to hold
                // HouseItem values.
                HouseItem item = (HouseItem)parent.getAdapter().getItem(position);
                mPresenter.startDetailActivity(item);
                AnalyticsOps.addClickEvent("1068025",
                        new AnalyticsValue()
                                .put("house_id", item.getHouseId())
                                .put("boutique", item.getIsTopHouse()));
            }
        });
        // Each successful load replaces the previous adapter rather than updating it.
        mLinearListView.setAdapter(adapter);
        adapter.updateList(list);
    }

    @Override
    public void loadServiceFailed() {
    }

    public void guessYouLikeServiceFinish(boolean isNoGuessYouLike) {
        if (isNoGuessYouLike) {
            ViewGroup parent = (ViewGroup) mClearBtnLayout.getParent();
            // Centres the clear-filter block roughly inside the loading layout: half the loading
            // height minus the button row height, in integer pixels, e.g. 800 / 2 - 100 = 300. If
            // the row is taller than half the layout, the result is negative and lifts the block
            // upward.
            parent.setTranslationY(mLoadingLayout.getHeight() / 2 - mClearBtnLayout.getHeight());
            mRecommendListLayout.setVisibility(View.GONE);
        } else {
            ViewGroup parent = (ViewGroup) mClearBtnLayout.getParent();
            // A zero offset returns the block to its laid-out position when houses exist.
            parent.setTranslationY(0);
            mRecommendListLayout.setVisibility(View.VISIBLE);
        }
    }

}
