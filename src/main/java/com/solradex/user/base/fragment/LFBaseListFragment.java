/*
 * Base list fragment that builds a RecyclerView screen in onCreateView. It picks a layout with or
 * without a title bar from getFragmentType, finds the loading layout and the list, and lets the
 * subclass supply an LFAdapterModel. It then wraps that model in an LFRecyclerAdapter with a
 * vertical LinearLayoutManager and adds a divider decoration. Refresh, load-more and retry events
 * are routed to the abstract onRefresh, loadMore and onRetry. Subclasses report request results
 * back through loadComplete and the loading layout.
 */
package com.solradex.user.base.fragment;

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

import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.business.houselist.renthouse.RentHouseItemView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.base.LFAdapterModel;
import com.solradex.user.base.LFRecyclerAdapter;
import com.solradex.widget.LFRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class LFBaseListFragment extends LFBaseServiceFragment {

    /**
     * These instance fields are compared with getFragmentType. Any value other than 0 inflates the
     * title-bar layout, but titleBarView is looked up only for 1, so a type of 2 leaves setTitle
     * and setTitleBarMenu doing nothing.
     */
    public int TYPE_LIST_DEFAULT = 0; //默认列表没有标题栏
    public int TYPE_LIST_WITH_TITLE_BAR = 1; //带有标题栏的列表

    //RecyclerView的数据适配器和对应关系模型
    protected LFRecyclerAdapter adapter;
    /**
     * The subclass must assign this inside initAdapterModel; if it stays null, no adapter or
     * layout manager is attached.
     */
    protected LFAdapterModel adapterModel;

    //列表容器布局 和 RecyclerView
    private LFLoadingLayout loadingLayout;
    protected LFRecyclerView recyclerView;
    /**
     * Null unless the fragment type is TYPE_LIST_WITH_TITLE_BAR.
     */
    private LFTitleBarView titleBarView;

    protected Presenter presenter;

    /**
     * 获取列表布局的类型，参照本类的TYPE_LIST- -
     */
    protected abstract int getFragmentType();
    /**
     * 初始化Adapter的Model
     */
    protected abstract void initAdapterModel();
    /**
     * 刷新回调
     */
    protected abstract void onRefresh();
    /**
     * 加载更多回调
     */
    protected abstract void loadMore();
    /**
     * 异常值重试，重载
     */
    protected abstract void onRetry();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //根据具体的Fragment类型来确定layout布局
        View view = null;
        if (getFragmentType() == TYPE_LIST_DEFAULT) {
            view = View.inflate(getActivity(), R.layout.fragment_base_list, null);
        } else {
            view = View.inflate(getActivity(), R.layout.fragment_base_list_with_title_bar, null);
        }
        //初始化 控件，包括RecyclerView和LoadingLayout
        initViews(view);
        // This hook runs after the views are found and before the adapter is attached, so
        // overrides can move recyclerView, for example through removeRecyclerFromParent.
        changeRecyclerParent();
        //初始化数据
        initData();
        //返回View
        return view;
    }

    protected void removeRecyclerFromParent() {
        // Only detaches the list; it stays out of the hierarchy until the caller adds it
        // elsewhere.
        loadingLayout.removeView(recyclerView);
    }

    protected void changeRecyclerParent() {

    }

    //初始化控件
    private void initViews(View view) {
        //配置LoadingLayout
        loadingLayout = (LFLoadingLayout) view.findViewById(R.id.loading_layout_base_list);
        // Both listener fields are set by their initializers during construction, so they are
        // non-null here.
        loadingLayout.setOnServiceErrorOpsListener(serviceErrorOpsListener);
        //配置RecycelrView
        recyclerView = (LFRecyclerView) view.findViewById(R.id.recycler_view_base_list);
        recyclerView.setCallBacks(callbacks);
        if (getFragmentType() == TYPE_LIST_WITH_TITLE_BAR) {
            //配置TitleBar
            titleBarView = (LFTitleBarView) view.findViewById(R.id.title_bar_base_list);
        }
    }

    //初始化数据
    private void initData() {
        initRecyclerView();
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        //生成列表-数据对应
        initAdapterModel();
        if (adapterModel != null) {
            //生成适配器
            adapter = new LFRecyclerAdapter(adapterModel);
            //设置管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            //绑定Adapter
            recyclerView.setAdapter(adapter);
        }
        // Added whether or not an adapter was attached.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                final int childCount = parent.getChildCount();
                // getChildCount counts attached children only, so the skipped last child is the
                // last visible row, not necessarily the last adapter item.
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    if (child instanceof OwnedHouseListItemView || child instanceof RentHouseItemView) {
                        // 最后一个item不绘制分割线
                        if (i == childCount - 1) {
                            continue;
                        }
                        // The line spans the padded width inset by dip2px(15f) on each side and
                        // runs from the child's bottom down by dip2px(0.5f).
                        Paint paint = new Paint();
                        paint.setColor(Color.parseColor("#e8e8e8"));
                        // 下分割线位置， 距左右15dp,然后粗细为0.5dp
                        c.drawRect(left + LFUiOps.dip2px(15f), child.getBottom(), right - LFUiOps.dip2px(15f),
                                child.getBottom() + LFUiOps.dip2px(0.5f), paint);
                    }
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (view instanceof OwnedHouseListItemView || view instanceof RentHouseItemView) {
                    // Reserves the same height below each matching child that onDraw paints into,
                    // including the last child, where no line is drawn.
                    outRect.bottom = LFUiOps.dip2px(0.5f);
                }
            }
        });
    }

    /**
     * RecyclerView的监听
     */
    LFRecyclerView.Callbacks callbacks = new LFRecyclerView.Callbacks() {
        @Override
        public void onRefresh() {
            // Qualified with the outer class because an unqualified onRefresh() here would call
            // this callback itself and recurse.
            LFBaseListFragment.this.onRefresh();
        }

        @Override
        public void loadMore() {
            LFBaseListFragment.this.loadMore();
        }
    };

    /**
     * 布局加载错误点击监听事件,包括重试点击和返回点击
     */
    LFLoadingLayout.LFServiceErrorOpsListener serviceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            // Progress is shown before the fragment's retry runs, so the loading state is visible
            // while the request restarts.
            loadingLayout.showProgress();
            super.onRetry();
            // The outer qualification reaches the fragment's abstract onRetry rather than this
            // listener's own.
            LFBaseListFragment.this.onRetry();
        }

        @Override
        public void onBack() {
            super.onBack();
        }
    };

    protected LFLoadingLayout getLoadingLayout() {
        return loadingLayout;
    }

    protected void showProgress() {
        loadingLayout.showProgress();
    }

    /**
     * 请求数据之后的调用，成功之后要调用本方法关闭加载动画
     */
    protected void loadComplete(boolean isSucceed) {
        // Forwards the outcome to LFRecyclerView.loadComplete. Subclasses call this after each
        // request finishes, whether it succeeded or not.
        recyclerView.loadComplete(isSucceed);
    }

    //设置标题
    public void setTitle(String title) {
        if (titleBarView != null) {
            titleBarView.setTitleBarTitle(title);
        }
    }

    /**
     * 设置标题的菜单项目
     */
    public void setTitleBarMenu(View menuView) {
        if (titleBarView != null) {
            titleBarView.setTitleBarMenu(menuView);
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> listeners = new ArrayList<>();
        // loadingLayout is assigned in onCreateView, so calling this earlier adds null as the only
        // listener.
        listeners.add(getLoadingLayout());
        return listeners;
    }
}
