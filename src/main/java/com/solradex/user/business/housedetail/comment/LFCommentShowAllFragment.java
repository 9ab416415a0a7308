/*
 * Shows the full, paged list of comments for one id in a RecyclerView, with a title picked by
 * source. onCreate reads the id, area flag and source from the arguments. onActivityCreated builds
 * the CommentShowPresenter, wires the views and starts the first load. Results come back through
 * loadDataFinish, which rewrites commentData, the list the adapter was built on. Pull-to-refresh
 * and the Paginate callbacks forward to the presenter, which also reports whether a load is
 * running and whether every page is in. Like/dislike clicks need a login, and a successful login
 * reloads from the first page.
 */
package com.solradex.user.business.housedetail.comment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrefen.ares.core.AresEx;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ICommentShowUI;
import com.solradex.user.bridge.presenter.CommentShowPresenter;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.EstateCommentGroupModel;
import com.solradex.business.util.REQUEST_CODE;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.LoadingListItemCreator;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LFCommentShowAllFragment extends LFBaseServiceFragment implements ICommentShowUI,CommentAdapter.OnZanItemClickListener{

    /**
     * Starts empty and is replaced by the "id" argument; if arguments exist without that key,
     * Bundle.getString gives null, and that null is what reaches the presenter.
     */
    String id = "";
    boolean isArea;
    //1 小区 2 新房
    int source = 1;
    RecyclerView mRecycleView;

    CommentShowPresenter mPresenter;
    LFLoadingLayout mLoadingRootView;
    LFTitleBarView mTitleBarView;
    CommentAdapter adapter;

    /**
     * The adapter holds this same list, so it is changed in place and never reassigned; each
     * change is followed by notifyDataSetChanged.
     */
    List<EstateCommentGroupModel.GuestEstateCommentModel> commentData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null){
            id = bundle.getString("id");
            isArea = bundle.getBoolean("area");
            // Any source other than 1 gets the 楼盘点评 title, but only 1 and 2 set a page alias.
            source = bundle.getInt("source",1);
            // 设置页面别名
            if (source == 1) {
                AresEx.setPageAlias(this,  "area");
            } else if (source == 2){
                AresEx.setPageAlias(this, "new");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment_show_all, null);
        mLoadingRootView = (LFLoadingLayout) rootView.findViewById(R.id.loading);
        mRecycleView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        mPullRefreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.pull_refresh_layout);

        mTitleBarView = (LFTitleBarView) rootView.findViewById(R.id.title_view);
        mTitleBarView.setTitleBarTitle(source == 1 ? "小区评论" :"楼盘点评");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new CommentShowPresenter(this);
        mLoadingRootView.setOnServiceErrorOpsListener(errorListener);
        mPullRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // The adapter must exist before firstLoadData, because loadDataFinish calls
        // adapter.notifyDataSetChanged.
        initRecyclerView();
        mLoadingRootView.showProgress();
        mPresenter.firstLoadData(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the view was never built, since mPaginate is only created in initRecyclerView.
        if (mPaginate != null)
            mPaginate.unbind();
    }

    private void initRecyclerView(){
        adapter = new CommentAdapter(getActivity(),commentData);
        adapter.setOnZanItemClickListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Adds a gap above every row except the first: position 0 gets top 0, position 1
                // and later get dip2px(10).
                if (params.getViewLayoutPosition() != 0) {
                    outRect.top = LFUiOps.dip2px(10);
                }
            }
        });
        mRecycleView.setAdapter(adapter);
        // Paginate uses mCallBack to ask whether a load is running and whether all items are in,
        // and calls onLoadMore for the next page.
        mPaginate = Paginate.with(mRecycleView, mCallBack).addLoadingListItem(true)
                .setLoadingListItemCreator(LoadingListItemCreator.DEFAULT).build();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> serviceListeners = new ArrayList<>();
        // Only the loading layout is handed to the base fragment; its retry hook is errorListener.
        serviceListeners.add(mLoadingRootView);
        return serviceListeners;
    }

    private LFLoadingLayout.LFServiceErrorOpsListener errorListener = new LFLoadingLayout.LFServiceErrorOpsListener() {

        @Override
        public void onRetry() {
            // A retry restarts from the first page with the same id.
            mPresenter.firstLoadData(id);
        }
    };

    Paginate mPaginate;

    @Override
    public void loadDataFinish(Type type, int page, boolean success, List<EstateCommentGroupModel.GuestEstateCommentModel> data) {
        // On a refresh the old rows are cleared before the success check. A failed refresh
        // therefore leaves the list empty, while a failed page load keeps the rows it already had.
        // A first load that succeeds (again after a login) replaces the rows.
        if (type == Type.FIRST) {
            // The progress view is removed whether the first load succeeded or failed.
            mLoadingRootView.removeProgress();
            if (success) {
                commentData.clear();
            }
        }else if(type == Type.REFRESH) {
            commentData.clear();
            // The refresh spinner stops even when the refresh failed.
            mPullRefreshLayout.setRefreshing(false);
        }
        if (success){
            // data is read only on success, so a failed load adds nothing. Any type other than
            // FIRST or REFRESH, such as a further page, just appends here.
            commentData.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    private Paginate.Callbacks mCallBack =new Paginate.Callbacks(){

        @Override
        public void onLoadMore() {
            mPresenter.loadMoreData();
        }

        @Override
        public boolean isLoading() {
            return mPresenter.isLoading();
        }

        @Override
        public boolean hasLoadedAllItems() {
            return mPresenter.isLoadFinish();
        }
    };

    PullRefreshLayout mPullRefreshLayout;

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPresenter.refreshData();
        }
    };

    @Override
    public void onZanItemClick(int index, int position, EstateCommentGroupModel.GuestEstateCommentModel model) {
        if (LFUserInfoOps.isUserLogin()){
            mPresenter.setZanItemClick(index,model);
            // Index 0 is the up action and 1 is the down action. These checks run after
            // setZanItemClick, so they read isUp/isDown as the model holds them after that call.
            if (index ==0 && model.isUp ==1){
                UMengStatManager.getIns().onActionEvent(getActivity(), isArea ? "2_1_xqxq_z" : "2_1_esfxq_z");
            }
            if (index ==1 && model.isDown ==1){
                UMengStatManager.getIns().onActionEvent(getActivity(), isArea ? "2_1_xqxq_c" : "2_1_esfxq_c");
            }
        }else {
            // A logged-out click is dropped. It only opens login, and a successful login reloads
            // the list through onActivityResult.
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE.LOGIN_ACTIVITY.CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the login request reloads, with the progress view shown again.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE.LOGIN_ACTIVITY.CODE) {
                mLoadingRootView.showProgress();
                mPresenter.firstLoadData(id);
            }
        }
    }

    @Override
    public void onDisplayPhoto(boolean flag, int index, List<EstateCommentGroupModel.GuestEstateCommentImgModel> images) {
        // Image urls are collected in list order, so the index passed to the viewer matches the
        // same image.
        ArrayList<String> lists = new ArrayList<>();
        for (EstateCommentGroupModel.GuestEstateCommentImgModel item:images){
            lists.add(item.url);
        }
        Intent intent = new Intent(getActivity(), LFCommentPhotoDisplayActivity.class);
        intent.putExtra("delete",flag);
        intent.putExtra("index",index);
        intent.putStringArrayListExtra("images",lists);
        startActivity(intent);
    }
}
