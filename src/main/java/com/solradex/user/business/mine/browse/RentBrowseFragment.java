package com.solradex.user.business.mine.browse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.user.base.fragment.LFBaseListFragment;
import com.solradex.user.business.mine.browse.model.RentBrowseAdapterModel;
import com.solradex.user.business.mine.browse.presenter.RentBrowseFragPresenter;
import com.solradex.user.business.mine.browse.ui.IRentBrowseFragUI;

import java.util.List;

/**
 * 租房浏览
 */
public class RentBrowseFragment extends LFBaseListFragment implements IRentBrowseFragUI {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();


        // Assigned after super so the rent presenter replaces whatever the base class set. The
        // casts below depend on this type.
        presenter = new RentBrowseFragPresenter(this);

    }

    @Override
    protected void initLoadData() {
        super.initLoadData();


        ((RentBrowseFragPresenter) presenter).loadRentBrowseList();
    }

    /**
     * 刷新以后的动作
     */
    @Override
    protected void onRefresh() {
        ((RentBrowseFragPresenter) presenter).onRefresh();
    }

    /**
     * 加载更多
     */
    @Override
    protected void loadMore() {
        ((RentBrowseFragPresenter) presenter).loadMore();
    }

    /**
     * 设置当前的Fragment类型
     */
    @Override
    protected int getFragmentType() {
        return TYPE_LIST_DEFAULT;
    }

    /**
     * 请求服务失败,加载失败后重新加载
     */
    @Override
    protected void onRetry() {
        ((RentBrowseFragPresenter) presenter).loadRentBrowseList();
    }

    /**
     * 初始化Model,这里的数据必须通过adapterModel去保存
     */
    @Override
    protected void initAdapterModel() {
        adapterModel = new RentBrowseAdapterModel(getContext());
    }

    /**
     * 显示浏览列表
     */
    @Override
    public void loadDataSucceed(List<RentHouseItemModel> rentHouseItemModelList, boolean hasAllLoad) {


        // This must come before the data update so the list leaves its loading state even when the
        // list is null.
        recyclerView.loadComplete(hasAllLoad);


        // A null list leaves the current items untouched.
        if (rentHouseItemModelList != null) {
            // The presenter's paging state decides whether to append to the list or to replace it.
            if (((RentBrowseFragPresenter) presenter).isLoadMore()) {
                ((RentBrowseAdapterModel) adapterModel).addHouseItems(rentHouseItemModelList);
            } else {
                ((RentBrowseAdapterModel) adapterModel).setHouseItems(rentHouseItemModelList);

                // Pull-to-refresh is turned off when the first page is empty and back on once it
                // has items.
                recyclerView.enablePullRefresh(rentHouseItemModelList.size() != 0);
            }
        }
    }

    /**
     * 请求数据失败
     */
    @Override
    public void loadDataFailed(String msg) {

        // A failure is treated as fully loaded, so no further load more is triggered.
        recyclerView.loadComplete(true);


        // The toast shows only on the visible tab, because this page also loads while offscreen.
        if (!TextUtils.isEmpty(msg) && getUserVisibleHint()) {
            ToastUtil.show(getActivity(), msg);
        }
    }
}
