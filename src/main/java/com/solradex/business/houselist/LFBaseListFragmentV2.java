/*
 * Abstract list fragment that inflates a layout holding a loading layout and a custom recycler
 * view, then forwards the recycler's refresh and load-more events and the loading layout's retry
 * to abstract methods for subclasses. onCreateView runs initViews, then the changeRecyclerParent
 * hook, then initData, which calls initAdapterModel before it builds the adapter. The loading
 * layout is the only ViewServiceListener given to the service base class. Row separators come from
 * a nested decoration that calls back into the fragment's overridable getItemOffsets and onDraw.
 */
package com.solradex.business.houselist;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.R;
import com.solradex.business.houselist.recycler.LFRecyclerAdapterV2;
import com.solradex.fresco.FrescoHelper;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.widget.LFRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class LFBaseListFragmentV2 extends LFBaseServiceFragment {

	protected Presenter presenter;

	private LFRecyclerView recyclerView;

	protected LFRecyclerAdapterV2 adapter;

	private LFLoadingLayout loadingLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// A null root means the XML root's layout params are not applied, and the container
		// argument is not used.
		View view = View.inflate(getActivity(), R.layout.fragment_base_list, null);

		initViews(view);

		// Empty hook; it runs after initViews has set loadingLayout and recyclerView, and before
		// the adapter is attached.
		changeRecyclerParent();

		initData();

		return view;
	}

	private void initViews(View view) {

		loadingLayout = (LFLoadingLayout) view.findViewById(R.id.loading_layout_base_list);

		// serviceErrorOpsListener is a field initializer, so it is already set when onCreateView
		// runs.
		loadingLayout.setOnServiceErrorOpsListener(serviceErrorOpsListener);

		recyclerView = (LFRecyclerView) view.findViewById(R.id.recycler_view_base_list);
		recyclerView.setCallBacks(callbacks);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				// Image loading is paused for both dragging and settling, and resumes only once
				// the list is idle.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 滚动停止，恢复加载图片
					FrescoHelper.resume();
				} else {
					FrescoHelper.pause();// 滚动中，暂停加载图片
				}
			}
		});
	}

	private void initData() {
		initRecyclerView();
	}

	private void initRecyclerView() {

		// Runs before the adapter is created, so on the first onCreateView the adapter field is
		// still null inside this hook.
		initAdapterModel();

		adapter = new LFRecyclerAdapterV2();
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		// The decoration keeps a reference to this fragment, so overrides of getItemOffsets and
		// onDraw apply to every row.
		recyclerView.addItemDecoration(new ItemDecoration(this));
	}

	protected void changeRecyclerParent() {
	}

	protected LFLoadingLayout getLoadingLayout() {
		return loadingLayout;
	}

	protected LFRecyclerView getRecyclerView() {
		return recyclerView;
	}

	protected void showProgress() {
		loadingLayout.showProgress();
	}

	/**
	 * Builds a new list on each call, holding only the loading layout.
	 */
	@Override
	public List<ViewServiceListener> getViewServiceListeners() {
		List<ViewServiceListener> viewServiceListeners = new ArrayList<ViewServiceListener>();

		viewServiceListeners.add(getLoadingLayout());

		return viewServiceListeners;
	}

	protected void loadComplete(boolean complete) {
		recyclerView.loadComplete(complete);
	}

	/**
	 * Adapts the recycler's callback interface to this fragment's abstract onRefresh and loadMore.
	 */
	LFRecyclerView.Callbacks callbacks = new LFRecyclerView.Callbacks() {

		@Override
		public void onRefresh() {
			LFBaseListFragmentV2.this.onRefresh();
		}

		@Override
		public void loadMore() {
			LFBaseListFragmentV2.this.loadMore();
		}
	};

	LFLoadingLayout.LFServiceErrorOpsListener serviceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {

		@Override
		public void onRetry() {

			// Progress is shown before the retry is forwarded, so the loading state covers the new
			// request.
			loadingLayout.showProgress();
			super.onRetry();

			LFBaseListFragmentV2.this.onRetry();
		}

		@Override
		public void onBack() {
			super.onBack();
		}

	};

	protected abstract void onRefresh();

	protected abstract void loadMore();

	protected abstract void onRetry();

	protected void initAdapterModel() {
	}

	/**
	 * Static class that keeps an explicit fragment reference and adds only delegation to it.
	 */
	public static class ItemDecoration extends RecyclerView.ItemDecoration {

		LFBaseListFragmentV2 fragment;

		ItemDecoration(LFBaseListFragmentV2 fragment) {
			this.fragment = fragment;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);

			fragment.getItemOffsets(outRect, view, parent, state);
		}

		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
			super.onDraw(c, parent, state);

			fragment.onDraw(c, parent, state);
		}
	}

	/**
	 * Reserves a 0.5dp gap under each row, which onDraw paints over.
	 */
	protected void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.bottom = LFUiOps.dip2px(0.5f);
	}

	/**
	 * Paints a grey bar under every visible child, including the last one. It starts 15dp right of
	 * the left padding, ends at the right padding, and matches the 0.5dp gap in height.
	 */
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		int childCount = parent.getChildCount();

		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);

			// A new Paint is allocated for each child on every draw pass.
			Paint paint = new Paint();
			paint.setColor(Color.parseColor("#e4e4e4"));

			c.drawRect(LFUiOps.dip2px(15f) + left, child.getBottom(),
					right, child.getBottom() + LFUiOps.dip2px(0.5f), paint);
		}
	}

}
