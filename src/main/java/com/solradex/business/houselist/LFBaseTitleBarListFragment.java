/*
 * Abstract list fragment like the plain base list, but its layout has a title bar that is looked
 * up only when getFragmentType returns TYPE_LIST_WITH_TITLE_BAR. onCreateView runs initViews, then
 * the changeRecyclerParent hook, then initData, which calls the abstract initAdapterModel before
 * creating the adapter. Recycler refresh and load-more events, and the loading layout's retry, go
 * to abstract methods. Separators come from an inline decoration that skips the last visible row.
 * The title setters do nothing when no title bar was found.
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
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.LFRecyclerView;

import java.util.ArrayList;
import java.util.List;

/*
 * 带有TitleBar的List 
 */
public abstract class LFBaseTitleBarListFragment extends LFBaseServiceFragment {

	/**
	 * These are instance fields, not constants; initViews compares getFragmentType against
	 * TYPE_LIST_WITH_TITLE_BAR.
	 */
	public int TYPE_LIST_DEFAULT = 0;
	public int TYPE_LIST_WITH_TITLE_BAR = 1;

	protected Presenter presenter;

	protected LFRecyclerView recyclerView;

	protected LFRecyclerAdapterV2 adapter;

	private LFLoadingLayout loadingLayout;

	private LFTitleBarView titleBarView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = View.inflate(getActivity(), R.layout.fragment_base_list_with_title_bar, null);

		initViews(view);

		changeRecyclerParent();

		initData();

		return view;
	}

	/**
	 * Detaches the recycler from the loading layout; it needs initViews to have set both fields
	 * first.
	 */
	protected void removeRecyclerFromParent() {
		loadingLayout.removeView(recyclerView);
	}

	private void initViews(View view) {

		loadingLayout = (LFLoadingLayout) view.findViewById(R.id.loading_layout_base_list);

		loadingLayout.setOnServiceErrorOpsListener(serviceErrorOpsListener);

		recyclerView = (LFRecyclerView) view.findViewById(R.id.recycler_view_base_list);

		recyclerView.setCallBacks(callbacks);

		// For any other type, titleBarView stays null, and setTitle and setTitleBarMenu check for
		// that.
		if (getFragmentType() == TYPE_LIST_WITH_TITLE_BAR) {
			titleBarView = (LFTitleBarView) view.findViewById(R.id.title_bar_base_list);
		}
	}

	private void initData() {
		initRecyclerView();
	}

	private void initRecyclerView() {

		// Abstract here, and called while the adapter field is still unset on the first
		// onCreateView.
		initAdapterModel();

		adapter = new LFRecyclerAdapterV2();
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
				super.onDraw(c, parent, state);

				int left = parent.getPaddingLeft();
				int right = parent.getWidth() - parent.getPaddingRight();

				int childCount = parent.getChildCount();

				// i counts only attached children, so the skipped row is the last one on screen
				// rather than the last adapter item. getItemOffsets still reserves its gap.
				for (int i = 0; i < childCount; i++) {
					View child = parent.getChildAt(i);

					// 最后一项不画分割线
					if (i == childCount - 1) {
						continue;
					}

					Paint paint = new Paint();
					paint.setColor(Color.parseColor("#e4e4e4"));

					c.drawRect(LFUiOps.dip2px(15f) + left, child.getBottom(),
							right, child.getBottom() + LFUiOps.dip2px(0.5f), paint);
				}
			}

			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// The gap is reserved under every row, including the last one, which onDraw leaves
				// unpainted.
				outRect.bottom = LFUiOps.dip2px(0.5f);
			}
		});
	}

	protected void changeRecyclerParent() {
	}

	protected LFLoadingLayout getLoadingLayout() {
		return loadingLayout;
	}

	protected void showProgress() {
		loadingLayout.showProgress();
	}

	/**
	 * Does nothing when the fragment type did not look up a title bar.
	 */
	public void setTitle(String title) {
		if (titleBarView != null) {
			titleBarView.setTitleBarTitle(title);
		}
	}

	public void setTitleBarMenu(View titleBarMenu) {
		if (titleBarView != null) {
			titleBarView.setTitleBarMenu(titleBarMenu);
		}
	}

	@Override
	public List<ViewServiceListener> getViewServiceListeners() {
		List<ViewServiceListener> viewServiceListeners = new ArrayList<ViewServiceListener>();

		viewServiceListeners.add(getLoadingLayout());

		return viewServiceListeners;
	}

	protected void loadComplete(boolean complete) {
		recyclerView.loadComplete(complete);
	}

	LFRecyclerView.Callbacks callbacks = new LFRecyclerView.Callbacks() {

		@Override
		public void onRefresh() {
			LFBaseTitleBarListFragment.this.onRefresh();
		}

		@Override
		public void loadMore() {
			LFBaseTitleBarListFragment.this.loadMore();
		}
	};

	LFLoadingLayout.LFServiceErrorOpsListener serviceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {

		@Override
		public void onRetry() {

			// Progress is shown before the base handler and the subclass retry run, so the retry
			// starts from the loading state.
			loadingLayout.showProgress();
			super.onRetry();

			LFBaseTitleBarListFragment.this.onRetry();
		}

		@Override
		public void onBack() {
			super.onBack();
		}

	};

	protected abstract void onRefresh();

	protected abstract void loadMore();

	protected abstract void onRetry();

	protected abstract void initAdapterModel();

	protected abstract int getFragmentType();

}
