/*
 * Shared base for the three subscription pages. It inflates one layout that holds a data container
 * with a pull-to-refresh list, plus an empty-state container, and switches between the two.
 * Subclasses supply the title, the presenter and the RecyclerView adapter. The base creates the
 * backing list, hands it to that adapter, wires refresh and paging, and then asks for the
 * presenter. The host activity is captured as RSSFragmentInterface on attach and cleared on
 * detach, and is used to show or hide its add button.
 */
package com.solradex.user.business.rss.set;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IMyRSSBaseUI;
import com.solradex.user.bridge.presenter.MyRSSBasePresenter;
import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.LoadingListItemCreator;
import com.solradex.widget.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * D is the list item type, VH the adapter's view holder, and UI the view interface that the
 * subclass presenter is typed against.
 */
public abstract class MyRSSBaseFragment<D, VH extends RecyclerView.ViewHolder, UI extends IMyRSSBaseUI> extends LFBaseServiceFragment
        implements IMyRSSBaseUI {
    /**
     * 是否显示添加订阅按钮
     */
    private boolean isShowAddRSSBtn;
    private View mRootView;
    private View mDataContainer;
    private View mDefaultContainer;
    private LFLoadingLayout mLoadingView;
    private RecyclerView mRecyclerView;
    private PullRefreshLayout mPullRefreshView;

    /**
     * Arguments and class for the empty-state child fragment. The static factories set them before
     * attach, and showDefaultView reads them.
     */
    private Bundle mDefaultBundle;
    private Class<? extends Fragment> mDefaultClazz;

    private Paginate mPaginate;
    private List<D> mListData;
    private RecyclerView.Adapter<VH> mAdapter;

    private MyRSSBasePresenter<D,? extends IMyRSSBaseUI> mPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement the interface, mRssInterface stays null and showAddRSSBtn
        // does nothing.
        if (activity instanceof RSSFragmentInterface) {
            this.mRssInterface = (RSSFragmentInterface) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_my_rss_base, null);
        mDataContainer = findView(mRootView, R.id.data_fragment_container);
        mDefaultContainer = findView(mRootView, R.id.default_fragment_container);
        mRecyclerView = findView(mRootView, R.id.recyclerView);
        mLoadingView = findView(mRootView, R.id.loadingView);
        mPullRefreshView = findView(mRootView, R.id.pullRefreshView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list must exist before getAdapter is called, because the subclass adapter is
        // constructed with it.
        mListData = new ArrayList<>();
        // This subclass hook runs after onCreateView with the activity available, so getActivity
        // gives the adapter a context.
        mAdapter = getAdapter(mListData);
        //创建recycleView
        mRecyclerView.setAdapter(mAdapter);
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        //刷新
        mPullRefreshView.setOnRefreshListener(mPullRefreshListener);
        //加载view
        mPaginate = Paginate.with(mRecyclerView, mLoadMoreCallBack)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(LoadingListItemCreator.DEFAULT)
                .build();
        /**
         * 拿到子类的Presenter
         */
        mPresenter = intiRSSPresenter();
    }
    private PullRefreshLayout.OnRefreshListener mPullRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
        }
    };

    @Override
    public void onDetach() {
        // Cleared before detaching so the fragment no longer calls into an activity it has left.
        mRssInterface = null;
        super.onDetach();
    }
    private Paginate.Callbacks mLoadMoreCallBack = new Paginate.Callbacks() {
        @Override
        public void onLoadMore() {
        }

        @Override
        public boolean isLoading() {
            return false;
        }

        @Override
        public boolean hasLoadedAllItems() {
            return false;
        }
    };

    protected void refreshData(boolean showLoadingView) {

    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        // The loading layout is the only listener handed to the service base class.
        viewServiceListeners.add(mLoadingView);
        return viewServiceListeners;
    }

    /**
     * 设置数据为空的默认布局
     */
    protected void setNoDataDefaultView(Bundle bundle, Class<? extends Fragment> defaultClazz){
        // Only stores the values and touches no views, so it can be called before the fragment is
        // attached.
        this.mDefaultBundle = bundle;
        this.mDefaultClazz = defaultClazz;
    }

    /**
     * 显示有信息的view
     */
    protected void showDataView(){
        //显示添加按钮
        isShowAddRSSBtn = true;
        // Before onCreateView the views are null, so only the flag is updated.
        if(mRootView != null) {
            mLoadingView.removeProgress();
            mDataContainer.setVisibility(View.VISIBLE);
            mDefaultContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 展示缺损界面
     */
    protected void showDefaultView(){
        //隐藏添加按钮
        isShowAddRSSBtn = false;
        if(mRootView != null) {
            mLoadingView.removeProgress();
            mDataContainer.setVisibility(View.INVISIBLE);
            mDefaultContainer.setVisibility(View.VISIBLE);
            if(mDefaultClazz != null) {
                FragmentManager manager = getChildFragmentManager();
                // The class's simple name is the tag, so a repeat call finds the existing child
                // and does not stack a second empty-state fragment.
                if(manager.findFragmentByTag(getClass().getSimpleName()) == null) {
                    FragmentTransaction bt = manager.beginTransaction();
                    // Fragment.instantiate creates the fragment by class name, which needs a
                    // public no-argument constructor.
                    Fragment defaultFragment = Fragment.instantiate(getActivity(), mDefaultClazz.getName());
                    if(mDefaultBundle != null) {
                        defaultFragment.setArguments(mDefaultBundle);
                    }
                    bt.add(mDefaultContainer.getId(), defaultFragment, getClass().getSimpleName());
                    // Allows the commit even after the host's state has been saved, where commit
                    // would throw; the change can then be lost when state is restored.
                    bt.commitAllowingStateLoss();
                }
            }

        }
    }

    /**
     * ===========================rss添加相关UI==============================
     */
    public interface RSSFragmentInterface{
        /**
         * Implemented by the host activity to toggle its shared add button.
         */
        void setShowAddButton(boolean isShow);
    }
    private RSSFragmentInterface mRssInterface;
    public abstract String getTitle();

    /**
     * ======================Presenter准备==============================
     */
    public abstract MyRSSBasePresenter<D,UI> intiRSSPresenter();



    /**
     * The base behaviour only logs; subclasses that open an add screen call super first.
     */
    public void addRSS(){
        Logger.d(getClass().getSimpleName(),"addRSS method Call");
    }


    public void showAddRSSBtn(boolean isShow){
        if(mRssInterface != null){
            mRssInterface.setShowAddButton(isShow);
        }
    }

    /**
     * 订阅页面切换
     * @param pos
     */
    public void switchAddASSBtnState(int pos) {
        // Position 2 is the house page in the activity's adapter order, and it hides the add
        // button; any other position shows it. For example, swiping to position 1 calls
        // showAddRSSBtn(true).
        if(pos == 2){
            this.showAddRSSBtn(false);
        } else {
            this.showAddRSSBtn(true);
        }
    }

    /**
     * Called from onActivityCreated with the list this fragment holds.
     */
    public abstract RecyclerView.Adapter<VH> getAdapter(List<D> mListData);
}
