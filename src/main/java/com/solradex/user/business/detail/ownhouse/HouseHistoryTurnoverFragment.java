/*
 * Lists past transactions for one estate in a paged RecyclerView built on the base list fragment's
 * hooks. initPresenter creates the presenter, and onCreate gives it the estate id from the
 * arguments. First load, refresh, load-more and retry are all sent to the presenter. Its results
 * arrive in loadDataSucceed, which fills the adapter with rows and an optional bottom view, or in
 * serviceFailed. A 10dp grey band is drawn in the gap above each visible row after the first.
 */
package com.solradex.user.business.detail.ownhouse;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solradex.business.houselist.LFBaseListFragmentV2;
import com.solradex.business.houselist.recycler.BottomView;
import com.solradex.business.houselist.recycler.LFRecyclerItemModel;
import com.solradex.net.business.model.HouseListHisTurnoverModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFUiOps;
import com.solradex.user.bridge.iui.IHouseHistoryTurnoverFragmentUI;
import com.solradex.user.bridge.presenter.HouseHistoryTurnoverFragmentPresenter;
import com.solradex.user.business.detail.ownhouse.listitemview.HouseSellHistoryItemView;

import java.util.ArrayList;
import java.util.List;

public class HouseHistoryTurnoverFragment extends LFBaseListFragmentV2 implements IHouseHistoryTurnoverFragmentUI{

    public final static String TAG = HouseHistoryTurnoverFragment.class.getCanonicalName();

    public final static String EstateId = "EstateId";


    /**
     * Sets the arguments in one step; the bundle should hold the estate id under EstateId.
     */
    public static HouseHistoryTurnoverFragment getIns(Bundle bundle){
        HouseHistoryTurnoverFragment houseHistoryTurnoverFragment = new HouseHistoryTurnoverFragment();
        houseHistoryTurnoverFragment.setArguments(bundle);
        return houseHistoryTurnoverFragment;
    }

    /**
     * The cast assumes presenter is the HouseHistoryTurnoverFragmentPresenter made in
     * initPresenter. Without arguments, no house id is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle =getArguments();
        if (bundle != null) {
            String houseId = bundle.getString(EstateId);
            ((HouseHistoryTurnoverFragmentPresenter) presenter).setHouseId(houseId);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initLoadData() {
        ((HouseHistoryTurnoverFragmentPresenter) presenter).loadData();
    }

    @Override
    protected void initPresenter() {
        presenter = new HouseHistoryTurnoverFragmentPresenter(this);
    }

    /**
     * The loading layout is the only listener, so service state is shown through it.
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(getLoadingLayout());
        return viewServiceListeners;
    }

    @Override
    protected void onRefresh() {
        ((HouseHistoryTurnoverFragmentPresenter) presenter).loadDataRefresh();
    }

    @Override
    protected void loadMore() {
        ((HouseHistoryTurnoverFragmentPresenter) presenter).loadMore();
    }

    @Override
    protected void onRetry() {
        ((HouseHistoryTurnoverFragmentPresenter) presenter).loadData();
    }

    /**
     * Fills the gap left by getItemOffsets: above every visible child except the first, a #f0f0f0
     * band 10dp tall is drawn. At 3x density a child whose top is at 200px gets a band from 170 to
     * 200. Index 0 here is the first visible child, not adapter position 0.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        Paint p = new Paint();
        p.setColor(Color.parseColor("#f0f0f0"));
        for (int index = 0; index < childCount; index++) {
            if (index > 0) {
                View child = parent.getChildAt(index);
                c.drawRect(child.getLeft(), child.getTop() - LFUiOps.dip2px(10), child.getRight(), child.getTop(), p);
            }
        }

    }

    /**
     * The loop does not look at view: whenever the parent has more than one child, the view being
     * measured gets a 10dp top offset.
     */
    @Override
    protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            if ( index > 0){
                outRect.top = LFUiOps.dip2px(10);
            }
        }
    }

    @Override
    public void loadDataSucceed(List<HouseListHisTurnoverModel> list, boolean hasNext) {
        // Completion is reported with hasNext first, so the list knows whether a further load-more
        // may start.
        getRecyclerView().loadComplete(hasNext);
        // On a fresh load or refresh the old rows are cleared. On a load-more, the footer of the
        // page before is removed and the new rows are appended.
        if (!((HouseHistoryTurnoverFragmentPresenter) presenter).isLoadMore()){
            adapter.resetAdapter();
        }
        adapter.removeItem(1);

        for (HouseListHisTurnoverModel model : list){
            LFRecyclerItemModel itemModel = new LFRecyclerItemModel<HouseListHisTurnoverModel>(getActivity(), model, HouseSellHistoryItemView.class);
            // Rows use view type 0 and the bottom view uses type 1. The bottom view is added only
            // when hasNext is true, so the last page has none.
            itemModel.viewType = 0;
            adapter.addItem(itemModel);
        }
        if (hasNext) {
            LFRecyclerItemModel bottomItemModel = new LFRecyclerItemModel<HouseListHisTurnoverModel>(getActivity(), null, BottomView.class);
            bottomItemModel.viewType = 1;
            adapter.addItem(bottomItemModel);
        }
        // The adapter is notified once, after all rows have been added.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void serviceFailed(String msg) {
        // Ends the refresh or load-more, so the list can load again.
        getRecyclerView().loadComplete(false);
    }
}
