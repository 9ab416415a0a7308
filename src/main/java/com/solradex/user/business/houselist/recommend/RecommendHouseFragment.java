/*
 * Shows a titled list of recommended new or owned houses inside a host screen such as search or a
 * house list. Arguments set the presenter's type and city id, and the type then picks the list
 * widget, adapter, title text and title styling. The presenter loads data and calls back one of
 * the load methods. Each callback updates visibility and reports to the target fragment whether
 * the list ended up empty. Hosts that switch business type call loadData to clear the list and
 * reload it in place.
 */
package com.solradex.user.business.houselist.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.widget.LFListView;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IRecommendHouseUI;
import com.solradex.user.bridge.presenter.RecommendHouseFragPresenter;
import com.solradex.user.business.home.UserMainTabBaseFragment;
import com.solradex.user.business.houselist.NewHouseListFragment;
import com.solradex.user.business.houselist.OwnedHouseListFragment;
import com.solradex.user.business.houselist.model.NewRecommendBizModel;
import com.solradex.user.business.houselist.model.OwnedRecommendBizModel;
import com.solradex.user.business.search.SearchFragment;

import java.util.List;

/**
 * Description :房源推荐视图
 *
 */

public class RecommendHouseFragment extends UserMainTabBaseFragment implements IRecommendHouseUI {
    public static final String TAG = "RecommendHouseFragment";
    public static final String KEY_RECOMMEND_TYPE = "com.solradex.ua.KEY_RECOMMEND_TYPE";
    public static final String KEY_CITY_ID = "com.solradex.ua.KEY_CITY_ID";

    private RecommendHouseFragPresenter mPresenter;
    private ListView mListView;
    private LinearLayout mRootView; //联动外层父布局
    private TextView mTitle;
    /**
     * Host fragment from getTargetFragment. It receives the load-finished callback and may be
     * null.
     */
    private LFBaseFragment mTargetFragment;

    public static RecommendHouseFragment getInstance() {
        return new RecommendHouseFragment();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new RecommendHouseFragPresenter(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // Only search recommendations start loading here. Other types load nothing until loadData
        // is called.
        if (mPresenter.isSearchRecommend()) {//搜索页面才需要该条件
            mPresenter.loadListData();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.frag_recomment_house;
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate dereferences mPresenter, so initPresenter must already have run. Without
        // arguments the presenter keeps its own type and city.
        Bundle bundle = getArguments();
        mTargetFragment = (LFBaseFragment) getTargetFragment();
        if (null != bundle) {
            mPresenter.setType(bundle.getInt(KEY_RECOMMEND_TYPE, RecommendType.SEARCH_NEW));
            mPresenter.setCityId(bundle.getInt(KEY_CITY_ID));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // setRecyclerView dereferences mListView, so the list must already be built by the time
        // super.onCreateView returns.
        setRecyclerView();
        return view;
    }

    @Override
    public void initViews(View view) {
        mRootView = findView(view, R.id.llayout_root_view);
        mTitle = findView(view, R.id.txt_title);
        FrameLayout listContainer = findView(view, R.id.list_container);
        //区分实例化
        if (mPresenter.isSearchRecommend()) {
            // Search recommendations get the LFListView subclass. The adapter is attached later,
            // in setRecyclerView.
            mListView = new LFListView(getActivity());
        } else {
            mListView = new ListView(getActivity());
        }
        mListView.setDivider(null);
        listContainer.addView(mListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showTitleLayout(view, mPresenter.getType());
    }

    /**
     * Item clicks pass the clicked row object straight to the presenter's startDetailActivity.
     */
    private RecommendHouseAdapter.AdapterCallBack mAdapterCallBack = new RecommendHouseAdapter.AdapterCallBack() {
        @Override
        public void onClick(Object object) {
            mPresenter.startDetailActivity(object);
        }
    };

    private void setRecyclerView() {
        int type = mPresenter.getType();
        // The adapter starts with the type current at view creation. Later updates pass the
        // presenter's current type with each list.
        RecommendHouseAdapter mAdapter = new RecommendHouseAdapter(getActivity(), type);
        mAdapter.setCallBack(mAdapterCallBack);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void loadOwnedHouseListSucceed(List<OwnedRecommendBizModel> list) {
        // An empty result hides the whole root layout, title included. For example, 0 items gives
        // GONE and 3 items gives VISIBLE.
        mRootView.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        ((RecommendHouseAdapter) mListView.getAdapter()).updateGuessYouLike(list, mPresenter.getType());
        onServiceFinished();
    }

    @Override
    public void loadNewHouseListSucceed(List<NewRecommendBizModel> list) {
        mRootView.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        ((RecommendHouseAdapter) mListView.getAdapter()).updateNewHouseList(list, mPresenter.getType());
        onServiceFinished();
    }


    @Override
    public void loadServiceFailed() {
        // Failure hides the block but leaves the adapter untouched, so the host's empty flag
        // reflects whatever rows were already there.
        mRootView.setVisibility(View.GONE);
        onServiceFinished();
    }

    private void onServiceFinished() {
        // Reports to the host by its concrete type. List hosts get true when the adapter holds no
        // rows after the update, the search host gets no flag, and any other host is ignored.
        if (null != mTargetFragment) {
            if (mTargetFragment instanceof SearchFragment) {
                ((SearchFragment) mTargetFragment).recommendServiceFinish();
            } else if (mTargetFragment instanceof OwnedHouseListFragment) {
                ((OwnedHouseListFragment) mTargetFragment).guessYouLikeServiceFinish(mListView.getAdapter().getCount() == 0);
            } else if (mTargetFragment instanceof NewHouseListFragment) {
                ((NewHouseListFragment) mTargetFragment).recommendHouseServiceFinish(mListView.getAdapter().getCount() == 0);
            }
        }
    }

    /**
     * 页面判断是否可以联动
     */
    private void showTitleLayout(View view, int type) {
        showTitleTxt(type);
        // List recommendations get a white title with id_view shown. All other types get the gray
        // title with id_view hidden.
        if (mPresenter.isListRecommend()) {
            view.findViewById(R.id.txt_title).setBackgroundColor(getResources().getColor(android.R.color.white));
            view.findViewById(R.id.id_view).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.txt_title).setBackgroundColor(getResources().getColor(R.color.app_color_gray));
            view.findViewById(R.id.id_view).setVisibility(View.GONE);
        }
    }

    private void showTitleTxt(int type) {
        // LIST_NEW and SEARCH_NEW show the new-house title. Every other type, FIRST_NEW included,
        // shows the guess-you-like title.
        mTitle.setText((type == RecommendType.LIST_NEW || type == RecommendType.SEARCH_NEW) ? "新房楼盘推荐" : "猜你喜欢");
    }

    /**
     * 为了实现，搜索推荐的页面，由于切换业务类型由调用着刷新，所以此处提出来。
     */
    public void loadData(int type) {
        // Pending requests are cancelled and old rows cleared before the type changes, so the
        // reload runs with the new type and the title matches it. Only the title text changes
        // here; the styling set in initViews stays.
        cancelAllServices();
        ((RecommendHouseAdapter) mListView.getAdapter()).clearList();
        mPresenter.setType(type);
        showTitleTxt(type);
        mPresenter.loadListData();
    }
}
