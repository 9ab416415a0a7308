/*
 * Shows the help-find screen: a loading layout over a RecyclerView backed by WkHelpFindAdapter,
 * with WkHelpFindPresenter fetching the data. Loading starts in onActivityCreated and again on
 * retry or refreshData, each time showing progress before asking the presenter to load. Results
 * come back through notifyDataSetChanged, which rebuilds the adapter's rows starting with the
 * header. ItemDecoration draws thin dividers under house rows.
 */
package com.solradex.user.business.home;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.response.GetHouseInterestResponse;
import com.solradex.net.business.response.InterestAgentListResponse;
import com.solradex.net.server.EServiceErrorType;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.WkHelpFindUI;
import com.solradex.user.bridge.presenter.WkHelpFindPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Deacription 悟空帮你找界面
 */

public class WkHelpFindFragment extends LFBaseServiceFragment implements WkHelpFindUI {
    private RecyclerView mRecyclerView;
    private WkHelpFindAdapter mAdapter;
    private LFLoadingLayout mLoadingLayout;
    private WkHelpFindPresenter mPresenter;

    /**
     * Retry repeats the same progress-then-load steps as the first load, and it relies on
     * mPresenter, which is created in onActivityCreated.
     */
    private LFLoadingLayout.LFServiceErrorOpsListener mErrorListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            mLoadingLayout.showProgress();
            mPresenter.loadFirstData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_wukong_help_find, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.wk_help_recycler_view);
        mLoadingLayout = (LFLoadingLayout) view.findViewById(R.id.wk_help_load_layout);
        mLoadingLayout.setOnServiceErrorOpsListener(mErrorListener);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rows get full width and wrap their height by default, and predictive item animations are
        // turned off.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        mAdapter = new WkHelpFindAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new ItemDecoration());

        // The presenter takes this fragment as its UI, so its results arrive through the
        // WkHelpFindUI methods below.
        mPresenter = new WkHelpFindPresenter(this);
        mLoadingLayout.showProgress();
        mPresenter.loadFirstData();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> list = new ArrayList<>();
        // The loading layout is handed out as the only service listener.
        list.add(mLoadingLayout);
        return list;
    }

    @Override
    public void showProcess(boolean isShow) {
        if(isShow){
            mLoadingLayout.showProgress();
        }else{
            // Hiding progress is expressed as processing a service result with the ERROR_NONE
            // error type.
            mLoadingLayout.processView(true, new LFServiceError(EServiceErrorType.ERROR_NONE, null), true);
        }
    }

    @Override
    public void notifyDataSetChanged(boolean isSuccess, @Nullable GetHouseInterestResponse.Data header, @Nullable InterestAgentListResponse.Data response) {
        // A response counts as empty when it is null, or when its agent-house list and its
        // interested-house list are both null or empty. For example, an agent list with 2 entries
        // and an empty interested list takes the else branch, where the empty list adds only the
        // house title row.
        if(response == null || ((response.getInterestedAgentHouseLists() == null || response.getInterestedAgentHouseLists().size() == 0) &&
                (response.getInterestedHouseLists() == null || response.getInterestedHouseLists().size() == 0))){
            // addHeaderView clears the old rows, so it must come before the other add calls; a
            // null header still gets a header row.
            mAdapter.addHeaderView(header);

            mAdapter.addNoDataView(null);
        }else{
            mAdapter.addHeaderView(header);

            mAdapter.addFHItemView(response.getInterestedHouseLists());

            mAdapter.addMoreDataView(null);
        }
    }

    /**
     * Public reload entry point. The adapter keeps its old rows until the next response arrives
     * and addHeaderView clears them.
     */
    public void refreshData(){
        mLoadingLayout.showProgress();
        mPresenter.loadFirstData();
    }

    /**
     * Draws, and reserves space for, a 0.5dp divider beneath OwnedHouseListItemView rows, with one
     * row skipped as described below.
     */
    public static class ItemDecoration extends RecyclerView.ItemDecoration{

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if(child instanceof OwnedHouseListItemView){
                    // Skips the child second from last among those currently attached; for
                    // example, with six attached children the one at index 4 gets no line.
                    if(i != childCount-2){
                        Paint paint = new Paint();
                        paint.setColor(Color.parseColor("#e4e4e4"));
                        // The line starts 15dp in from the left padding edge and runs to the right
                        // padding edge, 0.5dp tall and light grey.
                        c.drawRect(left + LFUiOps.dip2px(15),child.getBottom(),right,child.getBottom() + LFUiOps.dip2px(0.5f),paint);
                    }
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getLayoutManager().getPosition(view);
            int count = parent.getLayoutManager().getChildCount();
            // Space for the line is reserved under house rows unless the row's adapter position
            // equals the number of attached children minus two.
            if((view instanceof OwnedHouseListItemView) && position != (count - 2)){
                    outRect.bottom = LFUiOps.dip2px(0.5f);
            }
        }
    }
}
