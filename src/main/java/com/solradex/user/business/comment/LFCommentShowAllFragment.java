/*
 * Shows the full, paged comment list for one estate id in a RecyclerView, with pull-to-refresh and
 * load-more paging. onCreate reads the id and the area flag from the arguments. onActivityCreated
 * then builds the presenter, wires the listeners, sets up the list and starts the first load
 * behind a progress indicator. The presenter answers through loadDataFinish, which clears or
 * extends the commentData list given to the adapter and then redraws. Like and dislike clicks go
 * to the presenter when a user is logged in; otherwise they open login, and a successful login
 * reloads from the first page.
 */
package com.solradex.user.business.comment;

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

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.LoadingListItemCreator;
import com.solradex.widget.pullrefresh.PullRefreshLayout;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ICommentShowUI;
import com.solradex.user.bridge.presenter.CommentShowPresenter;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.EstateCommentGroupModel;
import com.solradex.business.util.REQUEST_CODE;

import java.util.ArrayList;
import java.util.List;

public class LFCommentShowAllFragment extends LFBaseServiceFragment implements ICommentShowUI,CommentAdapter.OnZanItemClickListener  {


    LFLoadingLayout mLoadingRootView;
    PullRefreshLayout mPullRefreshLayout;
    RecyclerView mRecycleView;

    boolean isArea;
    String estateId = "";
    CommentShowPresenter mPresenter;
    CommentAdapter adapter;

    /**
     * Handed to the adapter in initRecyclerView; loadDataFinish changes this list in place and
     * then notifies the adapter, so it is cleared and filled rather than reassigned.
     */
    List<EstateCommentGroupModel.GuestEstateCommentModel> commentData = new ArrayList<>();

    @Override public void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            // Without arguments estateId stays the empty string; with arguments but no "id" key,
            // getString yields null.
            estateId = bundle.getString("id");
            isArea = bundle.getBoolean("area");
        }

    }

    @Nullable @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_show_all,null);

        mLoadingRootView = (LFLoadingLayout)view.findViewById(R.id.loading);
        mRecycleView = (RecyclerView)view.findViewById(R.id.recycleView);
        mPullRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.pull_refresh_layout);
        return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onCreate because the presenter's callbacks touch views,
        // which exist only after onCreateView.
        mPresenter = new CommentShowPresenter(this);
        mLoadingRootView.setOnServiceErrorOpsListener(errorListener);
        mPullRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        initRecyclerView();
        mLoadingRootView.showProgress();
        // The reply comes back as Type.FIRST, and that branch of loadDataFinish removes the
        // progress shown just above.
        mPresenter.firstLoadData(estateId);
    }


    @Override public void onDestroy() {
        super.onDestroy();
        // mPaginate stays null if the view was never created, because only initRecyclerView
        // assigns it.
        if (mPaginate != null) {
            mPaginate.unbind();
        }
    }

    private void initRecyclerView() {
        adapter = new CommentAdapter(getActivity(), commentData);
        adapter.setOnZanItemClickListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override public void getItemOffsets(Rect outRect,  View view,  RecyclerView parent,  RecyclerView.State state) {
                int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
                // Every row except the first gets 10dp of space above it, so there is no gap at
                // the top. Position 0 keeps top 0, and position 1 gets LFUiOps.dip2px(10).
                if (position != 0) {
                    outRect.top = LFUiOps.dip2px(10);
                }
            }
        });
        mRecycleView.setAdapter(adapter);
        // Built after setAdapter so the loading footer wraps the adapter already attached. Its
        // callbacks below read all paging state from the presenter.
        mPaginate = Paginate.with(mRecycleView, mCallBack).addLoadingListItem(true).setLoadingListItemCreator(LoadingListItemCreator.DEFAULT).build();
    }

    private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override public void onRefresh() {
            mPresenter.refreshData();
        }
    };

    Paginate mPaginate;
    private Paginate.Callbacks mCallBack = new Paginate.Callbacks() {
        @Override public void onLoadMore() {
            mPresenter.loadMoreData();
        }

        @Override public boolean isLoading() {
            return mPresenter.isLoading();
        }

        @Override public boolean hasLoadedAllItems() {
            return mPresenter.isLoadFinish();
        }
    };

    /**
     * The loading layout is the only listener returned, and it is the same view whose onRetry
     * handler restarts the first load.
     */
    @Override public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(mLoadingRootView);
        return list;
    }

    @Override
    public void loadDataFinish(ICommentShowUI.Type type, int page, boolean isSuccess, List<EstateCommentGroupModel.GuestEstateCommentModel> data){
        // A FIRST load always drops the progress but clears old rows only on success, so a failed
        // reload keeps what was shown. A REFRESH clears and stops the spinner even on failure. Any
        // other type just appends: 20 rows plus a successful page of 10 gives 30.
        if(type == ICommentShowUI.Type.FIRST){
            mLoadingRootView.removeProgress();
            if(isSuccess){
                commentData.clear();
            }
        }else if(type == ICommentShowUI.Type.REFRESH){
            commentData.clear();
            mPullRefreshLayout.setRefreshing(false);
        }
        if(isSuccess){
            commentData.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * type 0 pairs with isUp and type 1 with isDown. The statistics event fires only if that flag
     * equals 1 after setZanItemClick returns, and the area flag picks the event name.
     */
    @Override public void onZanItemClick(int type, int position, EstateCommentGroupModel.GuestEstateCommentModel model) {
        if(LFUserInfoOps.isUserLogin()){
            mPresenter.setZanItemClick(type,model);
            if(type == 0 && model.isUp==1){
                UMengStatManager.getIns().onActionEvent(getActivity(), isArea?"2_1_xqxq_z":"2_1_esfxq_z");
            }
            if(type == 1 && model.isDown==1){
                UMengStatManager.getIns().onActionEvent(getActivity(), isArea?"2_1_xqxq_c":"2_1_esfxq_c");
            }
        }else{
            // The result comes back through onActivityResult under LOGIN_ACTIVITY, which reloads
            // the list.
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE.LOGIN_ACTIVITY.CODE);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login result reloads, from the first page and behind the progress
        // view. Other codes and cancelled results do nothing.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE.LOGIN_ACTIVITY.CODE) {
                    mLoadingRootView.showProgress();
                    mPresenter.firstLoadData(estateId);
            }
        }
    }

    private LFLoadingLayout.LFServiceErrorOpsListener errorListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override public void onRetry() {
            mPresenter.firstLoadData(estateId);
        }
    };

    @Override public void onDisplayPhoto(boolean isDelete, int position, List<EstateCommentGroupModel.GuestEstateCommentImgModel> data) {
        // Image URLs are collected in list order, so position indexes the same image in the
        // viewer's "images" extra.
        ArrayList<String> url = new ArrayList<>();
        for(EstateCommentGroupModel.GuestEstateCommentImgModel model:data){
            url.add(model.url);
        }
        Intent intent = new Intent(getActivity(), LFCommentPhotoDisplayActivity.class);
        intent.putExtra("delete",isDelete);
        intent.putExtra("index",position);
        intent.putStringArrayListExtra("images", url);
        startActivity(intent);
    }
}
