/*
 * Shows rent records in a list built on LFBaseListFragment, and forwards the base class's refresh,
 * load-more and retry hooks to RentRecordFragPresenter. The presenter and the adapter model are
 * held in base-class fields, so the code casts them wherever it uses them. Results come back
 * through loadDataSucceed, which appends a page or replaces the whole list depending on the
 * presenter's isLoadMore. Failures come back through loadDataFailed, which only shows a toast.
 */
package com.solradex.user.business.mine.record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.util.ToastUtil;
import com.solradex.user.base.fragment.LFBaseListFragment;
import com.solradex.user.business.mine.record.model.RentRecordAdapterModel;
import com.solradex.user.business.mine.record.presenter.RentRecordFragPresenter;
import com.solradex.user.business.mine.record.ui.IRentRecordFragUI;
import com.solradex.user.business.mine.record.usercase.bizmodel.OwnedRecordBizModel;

import java.util.List;

public class RentRecordFragment extends LFBaseListFragment implements IRentRecordFragUI {


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }


    /***************************************方法实现区***************************************/
    @Override
    protected void initPresenter() {
        super.initPresenter();
        // super.initPresenter runs first, and then the field is set to the rent presenter that the
        // casts below expect.
        presenter = new RentRecordFragPresenter(this);
    }

    /**
     * The first load starts only after the base class has run its own initLoadData.
     */
    @Override
    protected void initLoadData() {
        super.initLoadData();
        ((RentRecordFragPresenter) presenter).loadRentRecordList();
    }

    @Override
    protected void onRefresh() {
        ((RentRecordFragPresenter) presenter).onRefresh();
    }

    @Override
    protected void loadMore() {
        ((RentRecordFragPresenter) presenter).loadMore();
    }

    @Override
    protected int getFragmentType() {
        return TYPE_LIST_DEFAULT;
    }

    /**
     * Retry restarts from the first-page loader used by initLoadData, not from loadMore.
     */
    @Override
    protected void onRetry() {
        ((RentRecordFragPresenter) presenter).loadRentRecordList();
    }

    @Override
    protected void initAdapterModel() {
        adapterModel = new RentRecordAdapterModel(getContext());
    }

    @Override
    public void loadDataSucceed(List<OwnedRecordBizModel> data, boolean hasLoadAllData) {
        // loadComplete is called before the null check, so it runs for every result, including
        // null data.
        recyclerView.loadComplete(hasLoadAllData);
        if (data != null) {
            // A load-more result is appended. A first page or a refresh replaces the items, and
            // pull-to-refresh is enabled only when that page is non-empty, so zero items disables
            // it.
            if (((RentRecordFragPresenter) presenter).isLoadMore()) {
                ((RentRecordAdapterModel) adapterModel).addHouseItems(data);
            } else {
                ((RentRecordAdapterModel) adapterModel).setHouseItems(data);
                recyclerView.enablePullRefresh(data.size() != 0);
            }
        }
    }

    @Override
    public void loadDataFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(getActivity(), msg);

        }
    }
}
