/*
 * Shows one agent's comments in a paged list, with a summary header and an add-comment button. The
 * presenter fetches each page by offset, and the result comes back through loadCommentsSucceed. A
 * page puts the header in once, hands the rows to the adapter and sets the list's footer state.
 * The load-more listener asks for the next page, using the adapter's current row count as the
 * offset. onCreate hands the agent id to the presenter, so initPresenter must already have set
 * mPresenter by then.
 */
package com.solradex.user.business.agent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentCommentModel;
import com.solradex.net.business.model.AgentDetailModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IAgentCommentsFragUI;
import com.solradex.user.bridge.presenter.AgentCommentsFragPresenter;
import com.solradex.user.business.agent.widget.AgentCommentView;
import com.solradex.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AgentCommentsFragment extends LFBaseServiceFragment implements
        IAgentCommentsFragUI, View.OnClickListener {
    private BottomRefreshListView mListView;
    private AgentCommentsAdapter mAdapter;
    private LFLoadingLayout mLoadingLayout;
    private AgentCommentsFragPresenter mPresenter;
    private AgentCommentView mAgentCommentView;
    private int mAgentId;
    public final static String TAG = "AgentCommentsFragment";
    private int mAgentType;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new AgentCommentsFragPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // The first request starts at offset 0; later pages come from the load-more listener.
        mPresenter.loadAgentCommentList(0);
    }

    @Override
    public void loadCommentsSucceed(AgentDetailModel model) {
        // The header is added and filled only on the first successful page; on later pages the
        // count is non-zero, so this step is skipped and no second header is added.
        if (mListView.getHeaderViewsCount() == 0) {
            mAgentCommentView.updateView(model);
            mListView.addHeaderView(mAgentCommentView);
        }
        List<AgentCommentModel.CommentInfo> list;
        // A missing comment-info block is handled the same as an empty page.
        if(null != model.getCommentInfo()){
            list = model.getCommentInfo().getAgentCommentLists();
        }else{
            list = null;
        }
        // A null or empty page still ends the loading state, but it never marks the list as fully
        // loaded.
        if (list != null && list.size() > 0) {
            mAdapter.updateListView(list);
            // a page holds 20 comments; fewer means the last page was reached
            if (list.size() < 20) {
                mListView.onAllLoaded();
            } else {
                mListView.onLoadMoreComplete();
            }
        } else {
            mListView.onLoadMoreComplete();
        }
    }



    @Override
    public void onErrorService(String errorMsg) {
        // Empty or null messages show nothing; any other message appears as a toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.show(getActivity(), errorMsg);
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The loading layout is the only listener; it is assigned in initViews, so before
        // onCreateView this list would hold null.
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(mLoadingLayout);
        return list;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arg = getArguments();
        if (arg != null) {
            // A missing key gives agent id 0; with no arguments at all, the presenter's agent id
            // is never set here.
            mAgentId = arg.getInt("com.solradex.ua.KEY_AGENT_ID", 0);
            mPresenter.setAgentId(mAgentId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root does not get layout params from a
        // container.
        View view = View.inflate(getActivity(), R.layout.frag_agent_all_comments,
                null);
        initViews(view);
        setDataViews();
        return view;
    }


    /**
     * The offset equals the rows already shown: after one full page of 20, the next request asks
     * from 20.
     */
    private BottomRefreshListView.OnLoadMoreListener mOnLoadMoreListener = new BottomRefreshListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mPresenter.loadAgentCommentList(mAdapter.getCount());
        }
    };

    private void initViews(View view) {
        mLoadingLayout = (LFLoadingLayout) findView(view, R.id.id_loading_layout);
        mListView = (BottomRefreshListView) findView(view, R.id.list_view);
        view.findViewById(R.id.addCommentView).setOnClickListener(this);
        // The header view is created here but is attached only when the first page arrives.
        mAgentCommentView = new AgentCommentView(getActivity());
    }

    /**
     * This must run after initViews, because it uses mListView.
     */
    private void setDataViews() {
        mAdapter = new AgentCommentsAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.addCommentView) {
            // Writing a comment requires a login; otherwise the user sees a toast and the login
            // flow opens.
            if(LFUserInfoOps.isUserLogin()){
                mPresenter.startEvaluateActivity(mAgentId);
            }else{
                ToastUtil.show(getContext(), getContext().getString(R.string.need_login));
                Plugs.getInstance().createUserPlug().login(getContext(), 0);
            }
        }
    }
}
