/*
 * Shows the user's IM conversation list in a RecyclerView backed by ConversationAdapter, with the
 * presenter loading the data, sorting it and handling item clicks. onCreateView needs mPresenter
 * to exist already, because the adapter takes its click listener from the presenter. setData
 * replaces the rows and fillData appends to them. The list is re-sorted on resume and whenever an
 * LFImMessage arrives on the event bus. loadingView handles progress, error retry and back.
 */
package com.solradex.user.business.im;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.base.model.user.LFImMessage;
import com.solradex.base.util.user.DensityUtil;
import com.solradex.im.business.model.InformationBaseModel;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IConversationUi;
import com.solradex.user.bridge.presenter.ConversationPresenter;

import java.util.ArrayList;
import java.util.List;

public class LFConversationFrag extends LFBaseServiceFragment implements IConversationUi {

	public static final String TAG = "LFConversationFrag";

	private ConversationPresenter mPresenter;
	private LFLoadingLayout loadingView;

	private RecyclerView mRecyclerView;
	private ConversationAdapter mAdapter;

	private LFTitleBarView titleBarView;
	private View llNoAgentView;
	/**
	 * Read from the arguments in init, after the view is built. It stays false until then, or when
	 * the flag is absent.
	 */
	private boolean isFromSelfSupportRent; // true，从自营租房进入


	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_conversation_lf, null);
		initView(view);
		initListener();
		// init runs last and enables the event bus, so onEventMainThread only starts receiving
		// messages once the views exist.
		init();
		return view;
	}

	private void init() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		setEventBusEnable(true);
		initFrom();
	}

	private void initFrom() {
		Bundle bundle = getArguments();
		if (bundle != null){
			isFromSelfSupportRent = bundle.getBoolean("KEY_CONVERSATIONS_FROM_OWN_RENT", false);
		}
	}

	private void initListener() {
		titleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {

			@Override
			public void onBackClick() {
				getActivity().finish();
			}
		});

		loadingView.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {

			@Override
			public void onBack() {
				getActivity().finish();
			}

			@Override
			public void onRetry() {
				// Retry shows progress again before asking the presenter to reload.
				loadingView.showProgress();
				mPresenter.initData();
			}
		});
	}

	private void initView(View view) {
		loadingView = (LFLoadingLayout) view.findViewById(R.id.loadingView);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
		titleBarView = (LFTitleBarView) view.findViewById(R.id.titleBarView);
		llNoAgentView = view.findViewById(R.id.llNoAgentView);
		initRecycleView();
	}

	@Override
	public List<ViewServiceListener> getViewServiceListeners() {
		ArrayList<ViewServiceListener> result = new ArrayList<>();
		// Only loadingView is registered as this fragment's service listener.
		result.add(loadingView);
		return result;
	}

	@Override
	protected void initPresenter() {
		mPresenter = new ConversationPresenter(this, getActivity());
	}


	@Override
	protected void initLoadData() {
		mPresenter.initData();
	}

	/**
	 * 设置适配器
	 */
	public void initRecycleView() {
		mAdapter = new ConversationAdapter(getActivity());
		mAdapter.setOnItemClickListener(mPresenter.getAdapterOnClickListener());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setAdapter(mAdapter);
		// 设置items之间的间隔
		mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Adds 1 dp of space below every item, converted to pixels for the current screen
				// density.
				super.getItemOffsets(outRect, view, parent, state);
				// outrect.bottom代表item的底部px的距离
				outRect.bottom = DensityUtil.dip2px(getActivity(), 1.0F);
			}
		});
	}

	@Override
	public void fillData(List<InformationBaseModel> data) {
		if (data != null) {
			// Null input is ignored. Otherwise rows are appended to the current list, whereas
			// setData replaces it.
			mAdapter.addLists(data);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setData(List<InformationBaseModel> data) {
		if (data != null) {
			mAdapter.setListsLists(data);
			mAdapter.notifyDataSetChanged();
			int itemCount = mAdapter.getItemCount();
			String countText = "" + itemCount;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The null check covers onResume running before the presenter exists. Coming back to the
		// screen re-sorts the conversations.
		if (mPresenter != null) {
			mPresenter.refreshSort();
		}
	}

	/**
	 * 接收到新的消息，则要重新排序
	 */
	public void onEventMainThread(LFImMessage msg) {
		mPresenter.refreshSort();
	}


	@Override
	public void loadDataUnSuccess() {
		// On failure the loading layout is removed and the no-agent placeholder takes its place.
		loadingView.removeProgress();
		llNoAgentView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	public void backFromInterestHouse() {
		mPresenter.backFromInterestHouse();
	}

	@Override
	public void notifyDataChange() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public List<InformationBaseModel> getAdapterData() {
		// Returns null before initRecycleView has built the adapter.
		return mAdapter == null ? null : mAdapter.getLists();
	}

	@Override
	public boolean isFromSelfSupportRent() {
		return isFromSelfSupportRent;
	}

	public void onNewIntent(@NonNull Bundle bundle) {
		// 刷新所有界面
		boolean refreshAll = bundle.getBoolean("KEY_CONVERSATIONS_REFRESH_ALL", false);
		// Only a true KEY_CONVERSATIONS_REFRESH_ALL flag reloads; a bundle without it changes
		// nothing.
		if(refreshAll) {
			refreshAll();
		}
	}

	/*
    *** 刷新所有界面
    */
	public void refreshAll() {
		// Reloads everything through the presenter and then shows progress, so the request starts
		// before the spinner appears.
		mPresenter.initData();
		loadingView.showProgress();
	}
}
