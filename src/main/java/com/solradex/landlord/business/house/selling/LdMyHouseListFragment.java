/*
 * Shows the landlord's own house listings in a RecyclerView and lets the user pull to refresh,
 * open a listing for editing, take a listing off the shelf, put it back on the shelf, or open the
 * reward page. The presenter loads the data and reports back through loadListDataSucceed or
 * loadListFail, and both stop the pull-refresh spinner and the loading overlay. After a successful
 * off-shelf or re-shelf, or any result from the edit page, the fragment shows the overlay again
 * and reloads the whole list. Item listeners read the adapter's mListData by position, so
 * positions refer to the list last passed to updateView. initLoadData relies on mPresenter, which
 * initPresenter creates.
 */
package com.solradex.landlord.business.house.selling;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.util.ToastUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.base.Constants;
import com.solradex.landlord.bridge.iui.IMyHouseListFragmentUI;
import com.solradex.landlord.bridge.presenter.LdMyHouseListFragmentPresenter;
import com.solradex.landlord.business.house.LdHouseEditActivity;
import com.solradex.landlord.business.house.adapter.LdMyHouseListAdapter;
import com.solradex.landlord.business.house.reward.LdRewardActivity;
import com.solradex.landlord.business.mine.LdEntrustPublishActivity;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.landlord.LdMyHouseListModel;
import com.solradex.net.business.response.landlord.LdMyHouseListResponse;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 我的房源
 */

public class LdMyHouseListFragment extends LFBaseServiceFragment implements IMyHouseListFragmentUI {

    private TextView mTitleBarRightView;
    private LFTitleBarView mTitleBarView;
    private RecyclerView mRecyclerView;
    private LdMyHouseListAdapter mAdapter;
    private LFLoadingLayout mLoadingLayout;
    private PullRefreshLayout mRefreshLayout;
    private LdMyHouseListFragmentPresenter mPresenter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null parent, the root view's layout_ attributes from the XML are not applied
        // against container, and the view is not attached here.
        View mView = inflater.inflate(R.layout.ld_fragment_house_list_layout, null, false);
        initView(mView);
        return mView;
    }

    private void initView(View mView) {
        mTitleBarView = (LFTitleBarView) findView(mView, R.id.id_house_list_title);
        mTitleBarRightView = (TextView) findView(mView, R.id.tv_title_right);
        mLoadingLayout = (LFLoadingLayout) findView(mView, R.id.id_loading_layout);
        // The overlay goes up before any data is requested, so the first load from initLoadData
        // runs behind it; loadListDataSucceed or loadListFail removes it.
        mLoadingLayout.showProgress();
        mRefreshLayout = (PullRefreshLayout) findView(mView, R.id.id_pull_refresh_layout);
        mRecyclerView = (RecyclerView) findView(mView, R.id.rl_recycler_view);

        //添加监听
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
        mTitleBarRightView.setOnClickListener(mOnClickListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes do not change the view's own size, so it can
        // skip a full relayout on updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds the per-item margins computed in the inner ItemDecoration class below.
        mRecyclerView.addItemDecoration(new ItemDecoration());
        mAdapter = new LdMyHouseListAdapter(getActivity());
        mAdapter.setOnItemBottomClickListener(onItemBottomClickListener);
        mAdapter.setOnHouseDeleteClickListener(onHouseDeleteClickListener);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        // The right title button opens the publish page, handled in mOnClickListener.
        mTitleBarRightView.setText("新增委托");
    }


    @Override
    protected void initPresenter() {
        mPresenter = new LdMyHouseListFragmentPresenter(getActivity(), this);
    }

    /*
    * 初始化入口
    */
    @Override
    protected void initLoadData() {
        mPresenter.loadListData();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // A new list is built on each call, and it holds only the loading layout as the listener
        // for service calls.
        List<ViewServiceListener> serviceListeners = new ArrayList<>();
        serviceListeners.add(mLoadingLayout);
        return serviceListeners;
    }

    @Override
    public void loadListDataSucceed(LdMyHouseListResponse.MyHouseListModel myHouseListModel) {
        // Both indicators are cleared because a load can start either from pull-to-refresh or
        // behind the progress overlay.
        mRefreshLayout.setRefreshing(false);
        mLoadingLayout.removeProgress();
        // The item listeners below later index this same list by adapter position.
        mAdapter.updateView(myHouseListModel.houseModelList);
    }

    @Override
    public void offShelfHouseSucceed(int position) {
        // position is unused: the whole list is reloaded instead of removing one row.
        mLoadingLayout.showProgress();
        mPresenter.loadListData();  //列表刷新
    }

    @Override
    public void reShelfHouseSucceed() {
        mLoadingLayout.showProgress();
        mPresenter.loadListData();  //列表刷新
    }


    @Override
    public void loadListFail(String errorMsg) {
        mRefreshLayout.setRefreshing(false);
        mLoadingLayout.removeProgress();
        // The error is shown as a toast, and the adapter keeps whatever rows it showed before.
        ToastUtil.show(getActivity(), errorMsg);
    }

    /**
     * 监听错误事件
     */
    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onBack() {
            super.onBack();
        }

        @Override
        public void onRetry() {
            super.onRetry();
            // Retry puts the overlay back up because loadListDataSucceed and loadListFail expect
            // to remove it.
            mLoadingLayout.showProgress();
            mPresenter.loadListData();
        }
    };

    private PullRefreshLayout.OnRefreshListener mRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            super.onRefresh();
            // No overlay is shown here, because the pull-refresh spinner is the indicator; the
            // success and failure callbacks stop it.
            mPresenter.loadListData();
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View mView) {
            // The id check keeps this listener tied to the title's right button, even though it is
            // a shared instance.
            if (mView.getId() == R.id.tv_title_right) {
                Intent intent = new Intent(getActivity(), LdEntrustPublishActivity.class);
                getActivity().startActivity(intent);
            }
        }
    };

    private LdMyHouseListAdapter.OnItemClickListener onItemClickListener = new LdMyHouseListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Bundle bundle = new Bundle();
            // The edit page receives the row's houseId as house_id and its checkState as status.
            LdMyHouseListModel model = mAdapter.mListData.get(position);
            bundle.putInt("house_id", model.houseId);
            bundle.putInt("status", model.checkState);
            Intent intent = new Intent(getActivity(), LdHouseEditActivity.class);
            intent.putExtras(bundle);
            // The request is started from the activity, not the fragment; the matching result
            // reaches onActivityResult below only because the host activity forwards it.
            getActivity().startActivityForResult(intent, Constants.REQUEST_CODE_HOUSE_LIST_TO_EDIT);
        }
    };

    private LdMyHouseListAdapter.OnHouseDeleteClickListener onHouseDeleteClickListener = new LdMyHouseListAdapter.OnHouseDeleteClickListener() {
        @Override
        public void onHouseDeleteClick(int position) {

            //下架房源的dialog
            DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "");
            // Confirming the dialog starts the off-shelf request. The negative callback is empty,
            // so cancelling adds nothing beyond the dialog's own handling.
            dialogExchangeModelBuilder.setPositiveText("确认").setNegativeText("取消").setDialogContext("是否将此房源下架？").
                    setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                        @Override
                        public void onPositiveBtnClick(String dialogType) {
                            // Both the row position and its houseId go to the presenter. On
                            // success, offShelfHouseSucceed receives that position but reloads the
                            // full list.
                            mPresenter.offTheShelfHouse(position, mAdapter.mListData.get(position).houseId);
                        }

                        @Override
                        public void onNegativeBtnClick(String dialogType) {

                        }
                    }).setBackAble(true).setSpaceAble(true);
            LFDialogOps.showDialogFragment(getActivity().getSupportFragmentManager(), dialogExchangeModelBuilder.create());
        }
    };

    private LdMyHouseListAdapter.OnItemBottomClickListener onItemBottomClickListener = new LdMyHouseListAdapter.OnItemBottomClickListener() {
        @Override
        public void onRewardClick(int position) {
            // Rapid repeat taps are dropped so the reward page opens once. onHaveRewardedClick has
            // no such guard.
            if(Avoid2Click.isFastDoubleClick()){
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("houseId", mAdapter.mListData.get(position).houseId);
            bundle.putInt("isReward", mAdapter.mListData.get(position).isReward);
            // Unlike onHaveRewardedClick, this path also passes the row's houseShowState as
            // house_show_state.
            bundle.putInt("house_show_state", mAdapter.mListData.get(position).houseShowState);
            LdRewardActivity.createPage(getActivity(), bundle);
        }

        @Override
        public void onHaveRewardedClick(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("houseId", mAdapter.mListData.get(position).houseId);
            bundle.putInt("isReward", mAdapter.mListData.get(position).isReward);
            LdRewardActivity.createPage(getActivity(), bundle);
        }

        @Override
        public void onHouseReshelf(int position) {
            //下架房源重新上架的dialog
            DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "");
            dialogExchangeModelBuilder.setPositiveText("是").setNegativeText("否").setDialogContext("是否要重新上架？").
                    setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                        @Override
                        public void onPositiveBtnClick(String dialogType) {
                            // Only houseId is sent. reShelfHouseSucceed takes no position and
                            // reloads the whole list.
                            mPresenter.reShelfHouse(mAdapter.mListData.get(position).houseId);
                        }

                        @Override
                        public void onNegativeBtnClick(String dialogType) {

                        }
                    }).setBackAble(true).setSpaceAble(true);
            LFDialogOps.showDialogFragment(getActivity().getSupportFragmentManager(), dialogExchangeModelBuilder.create());
        }
    };

    /**
     * 自定义Decoration
     */
    class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect mOutRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(mOutRect, view, parent, state);
            // Every item gets 5dp on each side and 10dp on top; only the last adapter position
            // also gets 10dp at the bottom. For example, with 3 items, positions 0 and 1 get
            // bottom 0 and position 2 gets bottom 10dp, so cards sit 10dp apart with 10dp below
            // the last one.
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                mOutRect.set(LFUiOps.dip2px(5), LFUiOps.dip2px(10), LFUiOps.dip2px(5), LFUiOps.dip2px(10));
            } else {
                mOutRect.set(LFUiOps.dip2px(5), LFUiOps.dip2px(10), LFUiOps.dip2px(5), 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Only delegates to the default, so the decoration draws nothing and only adds
            // spacing.
            super.onDraw(c, parent, state);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result code, including a cancelled edit,
        // triggers a full reload behind the overlay.
        if (requestCode == Constants.REQUEST_CODE_HOUSE_LIST_TO_EDIT) {
            mLoadingLayout.showProgress();
            mPresenter.loadListData();
        }


    }
}
