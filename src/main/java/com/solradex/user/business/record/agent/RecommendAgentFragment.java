/*
 * Shows one recommended replacement agent and lets the user either accept it or pick a different
 * agent by phone number. initData passes any current agent from the arguments to the presenter,
 * and a recommendation delivered to getRecommendAgentSucceed is drawn into an AgentDetailView that
 * is added in code. Accepting asks the presenter for a confirmation dialog, while the other button
 * adds SetAgentFragment using the activity's intent extras. When there is no recommendation,
 * SetAgentFragment replaces this fragment instead. A successful change registers refresh type 3
 * and notifies UserSetAgentActivity.
 */
package com.solradex.user.business.record.agent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.component.cache.LFRefreshManager;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.ops.LFFragmentOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IRecommendAgentFragUI;
import com.solradex.user.bridge.presenter.RecommendAgentFragPresenter;
import com.solradex.user.business.record.agent.model.bizmodel.ChangeAgentBizModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 更换经纪人推荐经纪人
 */
public class RecommendAgentFragment extends LFBaseServiceFragment implements IRecommendAgentFragUI {
    public static final String TAG = RecommendAgentFragment.class.getCanonicalName();
    private LFLoadingLayout mLoadingLayout;
    private AgentDetailView mAgentDetailView;
    private WKClickView mSelectThisAgentBtn;
    private WKClickView mSetOtherAgentBtn;
    RecommendAgentFragPresenter mPresenter;

    public static RecommendAgentFragment getIns(Bundle args) {
        RecommendAgentFragment fragment = new RecommendAgentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_recommend_agent, null);
        initData();
        initViews(view);
        initViewsData();

        return view;
    }

    /**
     * The presenter is used by the initial load, the retry handler, the select button check and
     * the confirmation dialog.
     */
    protected void initPresenter() {
        mPresenter = new RecommendAgentFragPresenter(this, getActivity());
    }

    /**
     * Requests the recommended agent; the result arrives in getRecommendAgentSucceed or
     * noRecommendAgent.
     */
    @Override
    protected void initLoadData() {
        super.initLoadData();
        // load agent service
        mPresenter.getRecommendAgentService();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> serviceListeners = new ArrayList<ViewServiceListener>();
        serviceListeners.add(mLoadingLayout);
        return serviceListeners;
    }

    @Override
    public void getRecommendAgentSucceed(ChangeAgentBizModel agent) {
        updateViews(agent);
    }

    @Override
    public void setAgentSucceed(String msg) {
        // Before notifying the activity, refresh type 3 is added to the shared LFRefreshManager.
        // The cast requires the host to be UserSetAgentActivity; any other host throws
        // ClassCastException.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
        LFRefreshManager.getIns().addRefreshType(3);
        ((UserSetAgentActivity) getActivity()).setAgentSucceed();
    }

    @Override
    public void doServiceTaskFailed(String error) {
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The message is shown through the failure toast. The manual phone-entry screen then takes
     * this fragment's place using the activity's intent extras, not this fragment's arguments.
     * replaceFragment is used here, while the other-agent button uses addFragment.
     */
    @Override
    public void noRecommendAgent(String msg) {
        doServiceTaskFailed(msg);
        Bundle bundle = getActivity().getIntent().getExtras();
        LFFragmentOps.replaceFragment(getFragmentManager(), SetAgentFragment.getIns(bundle),
                SetAgentFragment.TAG, R.id.flayout_container);
    }

    /**
     * The agent is passed to the presenter only when the serialized value under the agent-info key
     * is present, so a missing entry leaves the presenter's current agent unset.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            ChangeAgentBizModel agentModel = (ChangeAgentBizModel) bundle.getSerializable
                    ("com.solradex.ua.KEY_AGENT_INFO");
            if (agentModel != null) {
                mPresenter.setCurrentAgent(agentModel);
            }
        }
    }

    /**
     * The detail view is built in code and placed in the frame at full width and wrapped height;
     * updateViews fills it later.
     */
    private void initViews(View view) {
        mLoadingLayout = (LFLoadingLayout) findView(view, R.id.id_loading_layout);
        mAgentDetailView = new AgentDetailView(getActivity());
        FrameLayout viewLayout = (FrameLayout) findView(view, R.id.flayout_agent_view);
        viewLayout.addView(mAgentDetailView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSelectThisAgentBtn = (WKClickView) findView(view, R.id.btn_select_this_agent);
        mSetOtherAgentBtn = (WKClickView) findView(view, R.id.btn_set_other_agent);
    }

    private void initViewsData() {
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorListener);
        mSelectThisAgentBtn.setOnClickListener(mOnClickListener);
        mSetOtherAgentBtn.setOnClickListener(mOnClickListener);
    }

    private void updateViews(ChangeAgentBizModel agentModel) {
        mAgentDetailView.updateViews(agentModel);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Tapping select does nothing until the presenter holds a recommended agent; once one
            // exists, a confirmation dialog is shown.
            if (v.getId() == R.id.btn_select_this_agent) {
                if (mPresenter.getRecommendAgentModel() != null) {
                    mPresenter.showDialog("是否确认进行替换？", true);
                }
            } else if (v.getId() == R.id.btn_set_other_agent) {
                Bundle bundle = getActivity().getIntent().getExtras();
                LFFragmentOps.addFragment(getFragmentManager(), SetAgentFragment.getIns(bundle),
                        SetAgentFragment.TAG, R.id.flayout_container);
            }
        }
    };

    /**
     * Retry shows progress and repeats the recommendation request; back is forwarded to the
     * activity's back handling.
     */
    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorListener = new LFLoadingLayout
            .LFServiceErrorOpsListener() {

        public void onBack() {
            super.onBack();
            getActivity().onBackPressed();
        }

        public void onRetry() {
            super.onRetry();
            mLoadingLayout.showProgress();
            // load agent service
            mPresenter.getRecommendAgentService();
        }
    };
}
