/*
 * Shows the agent the server recommends and lets the user accept it or pick another. onCreateView
 * hands any current agent from the arguments to the presenter, builds an AgentDetailView inside
 * the agent frame and wires the buttons; initLoadData asks the presenter for the recommendation,
 * which answers through getRecommendAgentSucceed, setAgentSucceed, doServiceTaskFailed or
 * noRecommendAgent. The loading layout returned by getViewServiceListeners shows request state and
 * offers back and retry.
 */
package com.solradex.user.business.agent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenrefen.library.view.WKClickView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.base.component.cache.LFRefreshManager;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IRecommendAgentFragUI;
import com.solradex.user.bridge.presenter.RecommendAgentFragPresenter;
import com.solradex.user.business.agent.model.bizmodel.ChangeAgentBizModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendAgentFragment extends LFBaseServiceFragment implements IRecommendAgentFragUI{
	
	public static final String TAG = RecommendAgentFragment.class.getCanonicalName();
	
	RecommendAgentFragPresenter mPresenter;
	
	private LFLoadingLayout mLoadingLayout;
	
	private AgentDetailView mAgentDetailView;
	
	private WKClickView mSelectThisAgentBtn;
	private WKClickView mSetOtherAgentBtn;
	
	public static RecommendAgentFragment getIns(Bundle bundle) {
		RecommendAgentFragment sFragment = new RecommendAgentFragment();
		sFragment.setArguments(bundle);
		return sFragment;
	}
	
	@Override
	protected void initPresenter() {
		mPresenter = new RecommendAgentFragPresenter(this,getActivity());
	}
	
	@Override
	protected void initLoadData() {
		super.initLoadData();
		mPresenter.getRecommendAgentService();
	}
	
	@Override
	public List<ViewServiceListener> getViewServiceListeners() {
		// A new list is built on each call, so it holds the loading layout only once initViews has
		// set it.
		List<ViewServiceListener> serviceListeners = new ArrayList<ViewServiceListener>();
		serviceListeners.add(mLoadingLayout);
		return serviceListeners;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = View.inflate(getActivity(),R.layout.fragment_recommend_agent, null);
		// initData runs first and uses mPresenter, so initPresenter must have run before
		// onCreateView.
		initData();
		initViews(view);
		initViewsData();
		return view;
	}
	
	@Override
	public void getRecommendAgentSucceed(ChangeAgentBizModel changeAgentModel) {
		updateViews(changeAgentModel);
	}

	@Override
	public void setAgentSucceed(String errroInfo) {
		if (!TextUtils.isEmpty(errroInfo)) {
			Toast.makeText(getActivity(), errroInfo,Toast.LENGTH_SHORT).show();
		}
		// Records refresh type 3 with LFRefreshManager, then hands completion to the host; the
		// cast holds only when that host is UserSetAgentActivity.
		LFRefreshManager.getIns().addRefreshType(3);
		((UserSetAgentActivity)getActivity()).setAgentSucceed();
	}
	
	@Override
	public void doServiceTaskFailed(String errroInfo) {
		if (!TextUtils.isEmpty(errroInfo)) {
			Toast.makeText(getActivity(), errroInfo,Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void noRecommendAgent(String message) {
		doServiceTaskFailed(message);
		// Takes the activity's intent extras, not this fragment's arguments, and replaces this
		// fragment so it no longer sits in the container.
		Bundle bundle = getActivity().getIntent().getExtras();
		LFFragmentOps.replaceFragment(getFragmentManager(),SetAgentFragment.getIns(bundle),SetAgentFragment.TAG,
				R.id.flayout_container);
	}
	
	private void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing bundle or agent leaves the presenter's current agent untouched.
			ChangeAgentBizModel currentAgent = (ChangeAgentBizModel)bundle.getSerializable("com.solradex.ua.KEY_AGENT_INFO");
			if (currentAgent != null) {
				mPresenter.setCurrentAgent(currentAgent);
			}
		}
	}
	
	private void initViews(View view) {
		mLoadingLayout = findView(view, R.id.id_loading_layout);
		mAgentDetailView = new AgentDetailView(getActivity());
		FrameLayout layout = findView(view, R.id.flayout_agent_view);
		// The detail card is created in code and fills the frame's width, with its height wrapping
		// its content.
		layout.addView(mAgentDetailView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		mSelectThisAgentBtn = findView(view,R.id.btn_select_this_agent);
		mSetOtherAgentBtn = findView(view,R.id.btn_set_other_agent);
	}
	
	private void initViewsData() {
		mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorListener);
		mSelectThisAgentBtn.setOnClickListener(mOnClickListener);
		mSetOtherAgentBtn.setOnClickListener(mOnClickListener);
	}
	
	private void updateViews(ChangeAgentBizModel model) {
		mAgentDetailView.updateViews(model);
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_select_this_agent) {
				// The confirm dialog opens only after a recommendation has arrived; before that
				// the tap does nothing.
				if (mPresenter.getRecommendAgentModel() != null) {
					String text = "是否确认进行替换？";
					mPresenter.showDialog(text,true);
				}
			}else if (v.getId() == R.id.btn_set_other_agent) {
				Bundle bundle = getActivity().getIntent().getExtras();
				// Unlike noRecommendAgent, this adds the setter on top instead of replacing, so
				// this fragment stays beneath it.
				LFFragmentOps.addFragment(getFragmentManager(), SetAgentFragment.getIns(bundle),
						SetAgentFragment.TAG, R.id.flayout_container);
			}
		}
	};
	
	private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
		@Override
		public void onBack() {
			super.onBack();
			getActivity().onBackPressed();
		}
		@Override
		public void onRetry() {
			super.onRetry();
			// Shows the progress state before reissuing the same request that initLoadData made.
			mLoadingLayout.showProgress();
			mPresenter.getRecommendAgentService();
		}
	};
	
}
