/*
 * Agent detail screen: a header view with the agent's info and actions above a list of the agent's
 * houses. getIns stores the bundle as arguments, and onCreate copies the agent id and type from it
 * into the presenter. initLoadData, and onRetry after a failure, request both the detail and the
 * house list. loadAgentDetailSucceed fills the header and the adapter, while onErrorService
 * removes the header and shows a toast. Header taps go to the presenter and log an analytics
 * event, row taps go to the presenter, and evaluateAgentSucceed disables the evaluate action and
 * sets RESULT_OK.
 */
package com.solradex.user.business.record.agent;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentDetailBizModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IAgentDetailFragUI;
import com.solradex.user.bridge.presenter.AgentDetailFragPresenter;
import com.solradex.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AgentDetailFragment extends LFBaseServiceFragment implements IAgentDetailFragUI {
    public static final String TAG = AgentDetailFragment.class.getCanonicalName();

    private BottomRefreshListView mListView;

    private LFLoadingLayout mLoadingLayout;

    private AgentDetailFragPresenter mPresenter;

    private AgentDetailHeaderView mHeaderView;

    private AgentHouseListAdapter mAdapter;

    /**
     * The bundle may be null, in which case onCreate leaves the presenter's agent id and type
     * unset.
     */
    public static AgentDetailFragment getIns(Bundle bundle) {
        AgentDetailFragment fragment = new AgentDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the given label with the evaluate action switched off, and sets RESULT_OK so the
     * activity that started this screen can tell an evaluation was made.
     */
    public void evaluateAgentSucceed() {
        mHeaderView.showEvaluateText(false, "已评价");
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    protected void initPresenter() {
        // Unlike AgentCommentsFragment, this override does not call super.
        mPresenter = new AgentDetailFragPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        // Two separate requests; the detail result also carries house items, which
        // loadAgentDetailSucceed applies to the adapter.
        mPresenter.loadAgentDetail(mPresenter.getAgentId());
        mPresenter.loadAgentHouseList(mPresenter.getAgentId());
    }

    @Override
    public void loadAgentDetailSucceed(AgentDetailBizModel bizModel) {
        // This fragment registers no ViewServiceListener, so the progress indicator is cleared by
        // hand on both success and error.
        mLoadingLayout.removeProgress();
        // A header count of zero means onErrorService removed the header earlier. It is re-added
        // and the adapter set again, because older ListView versions take headers only before
        // setAdapter.
        if (mListView.getHeaderViewsCount() == 0) {
            mListView.addHeaderView(mHeaderView);
            mListView.setAdapter(mAdapter);
        }
        mHeaderView.updateHeaderView(bizModel);
        // A null house list leaves the rows already shown unchanged.
        if (bizModel.getHouseItems() != null) {
            mAdapter.updateList(bizModel.getHouseItems());
        }
    }

    @Override
    public void onErrorService(String errorMsg) {
        // After a failure only the list rows remain; setting the adapter again rebuilds the list
        // without the header.
        mListView.removeHeaderView(mHeaderView);
        mListView.setAdapter(mAdapter);
        mLoadingLayout.removeProgress();
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @NonNull
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Returns an empty list, so the loading layout is not driven automatically; see the
        // removeProgress and showProgress calls.
        return new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argumentsBundle = getArguments();
        if (argumentsBundle == null) return;
        // getInt without a default returns 0 for a missing key, for both the id and the type.
        mPresenter.setAgentId(argumentsBundle.getInt("com.solradex.ua.KEY_AGENT_ID"));
        mPresenter.setAgentType(argumentsBundle.getInt("com.solradex.ua.KEY_AGENT_TYPE"));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragRootView = View.inflate(getActivity(), R.layout.frag_agent_detail, null);
        initViews(fragRootView);
        setViewsData();
        return fragRootView;
    }

    private void initViews(View fragRootView) {
        mLoadingLayout = (LFLoadingLayout) findView(fragRootView, R.id.id_loading_layout);
        mListView = (BottomRefreshListView) findView(fragRootView, R.id.id_agent_comment_list);
        // The header is built in code, not found in the layout.
        mHeaderView = new AgentDetailHeaderView(getActivity());
    }

    private void setViewsData() {
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        mHeaderView.setHeaderClickListener(mHeaderViewClickListener);
        // The header is added before setAdapter, the order older ListView versions require.
        mListView.addHeaderView(mHeaderView);
        mAdapter = new AgentHouseListAdapter(getActivity());
        mAdapter.setCallBack(mAdapterCallBack);
        mListView.setAdapter(mAdapter);
    }

    private AgentDetailHeaderView.OnClickListener mHeaderViewClickListener =
            new AgentDetailHeaderView.OnClickListener() {
                @Override
                public void onClick(byte clickType, AgentDetailBizModel bizModel) {
                    // The presenter handles the action first, then one analytics event is logged
                    // for phone, chat or evaluate taps; other click types log nothing.
                    mPresenter.processAgentViewClick(clickType, bizModel);
                    if (clickType == AgentDetailHeaderView.ClickType.PHONE) {
                        AnalyticsOps.addClickEvent(AgentDetailFragment.this, EventName._78_PhoneIcon);
                    } else if (clickType == AgentDetailHeaderView.ClickType.CHAT) {
                        AnalyticsOps.addClickEvent(AgentDetailFragment.this, EventName._79_ChatIcon);
                    } else if (clickType == AgentDetailHeaderView.ClickType.EVALUATE) {
                        AnalyticsOps.addClickEvent(AgentDetailFragment.this, EventName._80_Comment);
                    }
                }
            };


    private AgentHouseListAdapter.AdapterCallBack mAdapterCallBack = new AgentHouseListAdapter.AdapterCallBack() {
        @Override
        public void onClick(HouseItem item) {
            // Row taps hand the house item to the presenter, which opens its detail screen.
            mPresenter.startHouseDetailActivity(item);
        }
    };

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener =
            new LFLoadingLayout.LFServiceErrorOpsListener() {
                @Override
                public void onRetry() {
                    // Shows the progress indicator again and repeats the same two requests as
                    // initLoadData.
                    mLoadingLayout.showProgress();
                    mPresenter.loadAgentDetail(mPresenter.getAgentId());
                    mPresenter.loadAgentHouseList(mPresenter.getAgentId());
                }

                @Override
                public void onBack() {
                    // Back on the error view behaves like the system back button for the host
                    // activity.
                    getActivity().onBackPressed();
                }
            };

}
