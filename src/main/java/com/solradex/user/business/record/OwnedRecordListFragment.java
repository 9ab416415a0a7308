/*
 * Shows the paged house records for one agent, driven by OwnedRecordListFragPresenter. The
 * presenter is built in initPresenter, gets the agent id from the arguments in onCreate and starts
 * the first load in initLoadData. Its results return through loadListRecordSucceed and
 * loadServiceDataFailed. The flags mIsOnLoading and mHasAllLoad are shared by pull-to-refresh, the
 * paginator callbacks and those result methods, and they decide whether the paginator asks for
 * more. The loading layout is the only registered service listener, so it receives the request
 * states.
 */
package com.solradex.user.business.record;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IOwnedRecordListFragUI;
import com.solradex.user.bridge.presenter.OwnedRecordListFragPresenter;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OwnedRecordListFragment extends LFBaseServiceFragment implements IOwnedRecordListFragUI
{

	/**
	 * The canonical class name serves as the fragment tag when the activity adds this fragment.
	 */
	public static final String TAG = OwnedRecordListFragment.class.getCanonicalName();

	private LFLoadingLayout mLoadingLayout;
	private PullRefreshLayout mRefreshLayout;
	private RecyclerView mRecyclerView;
	private OwnedRecordListAdapter mAdapter;
	private OwnedRecordListFragPresenter mPresenter;
	private Paginate mPaginate;
	private boolean mIsOnLoading = false; //加载中
	/**
	 * Starts true, so the paginator asks for nothing until a result or a refresh sets it false.
	 */
	private boolean mHasAllLoad = true; //是否加载完成

	public static OwnedRecordListFragment getIns(Bundle bundle)
	{
		OwnedRecordListFragment fragment = new OwnedRecordListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initPresenter()
	{
		super.initPresenter();
		mPresenter = new OwnedRecordListFragPresenter(this, getActivity());
	}

	@Override
	protected void initLoadData()
	{
		super.initLoadData();
		mPresenter.loadOwnedListData(false);
	}

	@Override
	public void onDestroyView()
	{
		// The paginator is unbound before the base class tears the view down, which detaches it
		// from the RecyclerView it was built on.
		if (null != mPaginate)
		{
			mPaginate.unbind();
		}
		super.onDestroyView();
	}

	/**
	 * 加载分页监听
	 */
	private Paginate.Callbacks mRecyclerPaginateCallBack = new Paginate.Callbacks()
	{
		@Override
		public void onLoadMore()
		{
			// Setting the flag makes isLoading return true, which holds back further load-more
			// requests until a result callback clears it.
			mIsOnLoading = true;
			mPaginate.setHasMoreDataToLoad(true);
			mPresenter.loadMoreList();
		}

		@Override
		public boolean isLoading()
		{
			return mIsOnLoading;
		}

		@Override
		public boolean hasLoadedAllItems()
		{
			return mHasAllLoad;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// onCreate calls the presenter after super.onCreate, so it relies on initPresenter having
		// run by then.
		Bundle bundle = getArguments();
		if (null != bundle)
		{
			// Bundle.getLong returns 0 when the key is absent.
			mPresenter.setAgentId(bundle.getLong("com.solradex.ua.KEY_AGENT_ID"));
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view is inflated with a null parent, so its root gets no layout params from the
		// container.
		View view = View.inflate(getActivity(), R.layout.frag_owned_record_list, null);
		initViews(view);
		setViewsData();
		return view;
	}

	/**
	 * 初始化控件
	 *
	 * @param view
	 */
	private void initViews(View view)
	{
		mLoadingLayout = (LFLoadingLayout) findView(view, R.id.id_loading_layout);
		mRefreshLayout = (PullRefreshLayout) findView(view, R.id.id_pull_refresh_layout);
		mRecyclerView = (RecyclerView) findView(view, R.id.rl_recycler_view);
	}

	/**
	 * 设置控件的数据
	 */
	private void setViewsData()
	{
		mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorListener);
		mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
		setRecyclerView();
	}

	private void setRecyclerView()
	{
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mAdapter = new OwnedRecordListAdapter(getActivity());
		mRecyclerView.setAdapter(mAdapter);
		// Every adapter click, whether on the agent or on a house, is passed unchanged to the
		// presenter.
		mAdapter.setClickCallBack(new OwnedRecordListAdapter.ClickCallBack()
		{
			@Override
			public void onClick(OwnedRecordListAdapter.ClickType clickType, Object agentModel)
			{
				mPresenter.processHouseOnClick(clickType, agentModel);
			}
		});

		// The paginator is built after the adapter is set on the RecyclerView, and onDestroyView
		// unbinds it.
		mPaginate = RecyclerPaginate.with(mRecyclerView, mRecyclerPaginateCallBack)
				.setLoadingTriggerThreshold(2) //滚动到底部触发加载
				.addLoadingListItem(true) //添加加载条目
				.setLoadingListItemCreator(null)
				.setLoadingListItemSpanSizeLookup(null).build();

	}

	/**
	 * 下拉刷新
	 */
	private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener()
	{
		@Override
		public void onRefresh()
		{
			super.onRefresh();
			// A refresh clears mHasAllLoad, so the paginator can load more again once the
			// refreshed data arrives.
			mIsOnLoading = true;
			mHasAllLoad = false;
			mPresenter.refreshList();
		}
	};

	/**
	 * 异常返回
	 */
	private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorListener = new LFLoadingLayout.LFServiceErrorOpsListener()
	{
		@Override
		public void onBack()
		{
			super.onBack();
			// Back on the error view leaves the hosting activity through its back handling.
			getActivity().onBackPressed();
		}

		@Override
		public void onRetry()
		{
			super.onRetry();
			// Retry shows the progress state again, then repeats the first-page load with the same
			// argument initLoadData uses.
			mLoadingLayout.showProgress();
			mPresenter.loadOwnedListData(false);
		}
	};

	@Override
	public List<ViewServiceListener> getViewServiceListeners()
	{

		List<ViewServiceListener> listeners = new ArrayList<ViewServiceListener>();
		listeners.add(mLoadingLayout);
		return listeners;
	}

	@Override
	public void loadListRecordSucceed(List<HouseItem> listData, boolean hasAllLoad, AgentModel model)
	{

		// Success stops the refresh spinner, clears the loading flag, adopts the presenter's
		// all-loaded flag and replaces the adapter data.
		mRefreshLayout.setRefreshing(false);
		mIsOnLoading = false;
		mHasAllLoad = hasAllLoad;
		mAdapter.updateListViews(model, listData);
	}

	@Override
	public void loadServiceDataFailed(String message)
	{
		mIsOnLoading = false;
		mRefreshLayout.setRefreshing(false);
		// After a failure the paginator is told there is nothing more to load, and a toast appears
		// only when the message is non-empty.
		mPaginate.setHasMoreDataToLoad(false);
		if (!TextUtils.isEmpty(message))
		{
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		}
	}
}
