/*
 * Paged list of comments for one agent, driven by AgentCommentsFragPresenter. onCreate copies the
 * agent id from the arguments into the presenter, initLoadData requests the first page, and
 * scrolling to the bottom asks the presenter for the next page. Results come back through
 * loadCommentsSucceed and onErrorService. onCreate uses mPresenter after super.onCreate, so it
 * depends on the base class having called initPresenter by then.
 */
package com.solradex.user.business.record.agent;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentCommentModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IAgentCommentsFragUI;
import com.solradex.user.bridge.presenter.AgentCommentsFragPresenter;
import com.solradex.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AgentCommentsFragment extends LFBaseServiceFragment implements IAgentCommentsFragUI {
    public static final String TAG = "AgentCommentsFragment";

    private BottomRefreshListView mListView;

    private LFLoadingLayout mLoadingLayout;

    private AgentCommentsFragPresenter mPresenter;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new AgentCommentsFragPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // Uses the id set in onCreate; if the fragment had no arguments, the presenter's own
        // default is used.
        mPresenter.loadAgentCommentList(mPresenter.getAgentId());
    }

    @Override
    public void loadCommentsSucceed(List<AgentCommentModel> comments, boolean isLoadAll) {
        ((AgentCommentsAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter())
                .updateListView(comments);

        // isLoadAll true tells the list to stop requesting more; false ends the current load so
        // the next scroll to the bottom can trigger another.
        if (isLoadAll) {
            mListView.onAllLoaded();
        } else {
            mListView.onLoadMoreComplete();
        }
    }

    @Override
    public void onErrorService(String errorMsg) {
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @NonNull
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // A new list is built on each call, with the loading layout as its only entry.
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argumentsBundle = getArguments();
        if (argumentsBundle == null) return;
        // getInt returns 0 when the key is absent.
        mPresenter.setAgentId(argumentsBundle.getInt("com.solradex.ua.KEY_AGENT_ID", 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's XML layout params are ignored.
        View fragRootView = View.inflate(getActivity(), R.layout.frag_agent_all_comments, null);
        initViews(fragRootView);
        setDataViews();
        return fragRootView;
    }

    private void initViews(View fragRootView) {
        mLoadingLayout = (LFLoadingLayout) findView(fragRootView, R.id.id_loading_layout);
        mListView = (BottomRefreshListView) findView(fragRootView, R.id.list_view);
    }

    private void setDataViews() {
        AgentCommentsAdapter adapter = new AgentCommentsAdapter(getActivity());
        mListView.setAdapter(adapter);
        // Each bottom-reached event goes to the presenter, which continues paging from where it
        // left off.
        mListView.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMore();
            }
        });
    }

}
