/*
 * New-house list screen. It hosts NewHouseListFragment, keeps the search keyword, map coordinates
 * and entry mode in NewHouseListActPresenter, and drives a top bar that opens search, voice search
 * or the map. Results from the search and map screens come back through onActivityResult. They are
 * forwarded to the fragment after the presenter and search box are updated. For new-home entries
 * it copies the global new-house filter on start, clears the cache, and restores the copy on
 * destroy if the filter then holds no new-house conditions.
 */
package com.solradex.user.business.houselist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.model.Keyword;
import com.solradex.business.city.LFCity;
import com.solradex.business.filter.model.FilterNewModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.business.filter.model.TabInfo;
import com.solradex.ops.LFFragmentOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.VoiceAssistantListener;
import com.solradex.plug.core.model.SMapListParamsModel;
import com.solradex.plug.core.model.SSearchParam;
import com.solradex.tool.SystemUtil;
import com.solradex.user.R;
import com.solradex.user.business.houselist.presenter.NewHouseListActPresenter;
import com.solradex.user.business.houselist.widget.HouseListTopBarView;
import com.solradex.user.constant.REQUEST_CODE;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 新房列表页面
 */
public class NewHouseListActivity extends LFBaseActivity {

    /**
     * 列表进入方式, 默认
     */
    public static final int ENTER_FROM_DEFAULT = 0;
    /**
     * 列表进入方式, 新房列表
     */
    public static final int ENTER_FROM_NEW_HOME = 1;

    /**
     * Source-only marker for enterFrom parameters taking ENTER_FROM_DEFAULT or
     * ENTER_FROM_NEW_HOME; it lists no allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NewEnterFrom {
    }

    public static final String KEY_SEARCH_DATA = "KEY_SEARCH_DATA";//搜索关键字
    public static final String KEY_MAP_LAT_LON_DIAGONAL = "KEY_MAP_LAT_LON_DIAGONAL";//地图中心四角坐标
    public static final String KEY_NEW_LIST_ENTER_FROM = "KEY_NEW_LIST_ENTER_FROM";//新房列表页面进入方式.

    /**
     * Request code for the map screen; onActivityResult acts on it whatever the result code is.
     */
    public static final int REQUEST_CODE_START_NEW_MAP = 17;//非列表地图区分

    NewHouseListFragment mNewListFragment;
    NewHouseListActPresenter mPresenter;

    /**
     * Snapshot of the global new-house filter taken in readIntent, which onDestroy may put back
     * for new-home entries.
     */
    private FilterNewModel mFilterNewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter must exist before readIntent and initViews, which store and read its
        // keyword; the fragment is attached from the raw extras before readIntent runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_list_v2);
        mPresenter = new NewHouseListActPresenter(this);
        initFragment();
        readIntent();
        initViews();
    }

    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // An absent entry-mode extra reads as 0, that is ENTER_FROM_DEFAULT, and absent
            // coordinates or keyword read as null.
            mPresenter.setEnterFrom(bundle.getInt(KEY_NEW_LIST_ENTER_FROM));
            mPresenter.setListParamsModel((SMapListParamsModel) bundle.getSerializable(KEY_MAP_LAT_LON_DIAGONAL));
            mPresenter.setKeyWord((Keyword) bundle.getParcelable(KEY_SEARCH_DATA));
        }
        mFilterNewModel = GlobalFilterCache.getIns().getNewFilter();
        // Only new-home entries clear the global filter here, so onDestroy restores it only for
        // them.
        if (mPresenter.getEnterFrom() == NewHouseListActivity.ENTER_FROM_NEW_HOME) {
            // 如果是新房首页 type=1才在Activity中缓存使用过的GlobalFilterCache
            GlobalFilterCache.getIns().setNewFilter(null);
        }
    }

    private void initViews() {
        mTopBarView = (HouseListTopBarView) findViewById(R.id.id_top_bar_view);
        mTopBarView.setTopViewClickListener(mTopClickListener);
        initTopBarView();
    }

    private void initTopBarView() {
        mTopBarView.setSearchHintText("搜索楼盘或地址");
        if (mPresenter.getKeyWord() != null) {
            mTopBarView.setSearchText(mPresenter.getKeyWord().getKeyword());
        }
        mTopBarView.setShowMode(17);

        mTopBarView.setSwitchMapVisibility(View.VISIBLE);

        // A keyword without usable coordinates hides the map switch again; no keyword leaves it
        // visible.
        if (mPresenter.getKeyWord() != null && !mPresenter.getKeyWord().isCoordinateOk()) {
            setSwitchMapVisibility(View.GONE);
        }
    }

    private void setSwitchMapVisibility(int visibility) {
        mTopBarView.setSwitchMapVisibility(visibility);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //还原旧的过滤器数据
        if (mPresenter.getEnterFrom() == ENTER_FROM_NEW_HOME && mFilterNewModel != null) {
            if (!GlobalFilterCache.getIns().getNewFilter().hasFilterNew())
                GlobalFilterCache.getIns().setNewFilter(mFilterNewModel);
        }
    }

    private void initFragment() {
        mNewListFragment = NewHouseListFragment.getIns(getIntent().getExtras());
        LFFragmentOps.initFragment(getSupportFragmentManager(), mNewListFragment,
                NewHouseListFragment.TAG, R.id.new_frag_container);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map screen's result is handled even when it is cancelled, because backFromMap
        // compares the filter itself.
        if (requestCode == REQUEST_CODE_START_NEW_MAP) {
            backFromMap();
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE.SEARCH_FROM_NEW_HOUSE_LIST_FRAG.CODE) {
            if (data != null && data.getExtras() != null) {
                Keyword keyword = data.getExtras().getParcelable("KEY_SEARCH_RESULT");
                searchResult(keyword);
            }
        }
    }

    /**
     * desc:复制当前参数
     */
    private Bundle getNewArguments() {
        // Writes the presenter's keyword, coordinates and entry mode under the same keys
        // readIntent reads.
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SEARCH_DATA, mPresenter.getKeyWord());
        bundle.putSerializable(KEY_MAP_LAT_LON_DIAGONAL, mPresenter.getListParamsModel());
        bundle.putInt(KEY_NEW_LIST_ENTER_FROM, mPresenter.getEnterFrom());
        return bundle;
    }


    /**
     * desc: 清空关键字和坐标, 按需重置结果数据
     */
    private void initDefaultData(boolean isClearFilter) {
        mPresenter.setKeyWord(null);
        mPresenter.setListParamsModel(null);
        mTopBarView.setSearchText("");
        // Presenter result data is reset only on request; clearSearch, clearFilter and
        // filterResult keep it.
        if (isClearFilter) {
            mPresenter.setResultData();
        }
    }


    /**
     * desc: 关键字搜索结果
     */
    private void searchResult(Keyword keyword) {
        // The plate/metro choice in the global filter is dropped before the keyword is applied.
        GlobalFilterCache.getIns().getNewFilter().setPlatMetroToNull();
        initDefaultData(true);
        // This is set after initDefaultData, which nulls the keyword; reversing the order would
        // lose the new search.
        mPresenter.setKeyWord(keyword);
        mTopBarView.setSearchText(keyword.getKeyword());
        mNewListFragment.searchResult(keyword);
    }

    /**
     * desc: 清空搜索
     */
    private void clearSearch() {
        initDefaultData(false);
        mNewListFragment.clearSearch();
    }

    public void clearFilter() {
        initDefaultData(false);
    }

    public void filterResult(TabInfo filterInfo) {
        // A plate/metro filter clears the keyword and coordinates first; the fragment is told
        // which kind of filter changed.
        if (filterInfo.getTag().equals("FilterPlateMetroFragment")) {
            initDefaultData(false);
        }
        mNewListFragment.filterResult(filterInfo.getTag().equals("FilterPlateMetroFragment"));
    }

    private void backFromMap() {
        // Compares the current filter text with the one saved when the map was opened, and
        // refreshes the fragment only if they differ.
        if (mPresenter.isFilterChanged(GlobalFilterCache.getIns().getNewFilter().toString())) {
            // A positive nearby plate/metro id empties the search box, leaving the presenter's
            // keyword as it is.
            if (GlobalFilterCache.getIns().getNewFilter().getNearPlatMetro().id > 0) {// 如果附近搜，即为顶部搜索框置空
                mTopBarView.setSearchText("");
            }
            mNewListFragment.backFromMap();
        }
    }


    /*新房列表顶部bar*/
    private HouseListTopBarView mTopBarView;
    private HouseListTopBarView.TopViewClickListener mTopClickListener = new HouseListTopBarView.TopViewClickListener() {
        @Override
        public void onClick(int id) {
            // Top-bar ids handled: 1 back, 2 map, 3 voice, 4 keyword search, 5 cancel search.
            if (id == 1) {// 返回
                SystemUtil.hideSoftInput(NewHouseListActivity.this);
                onBackPressed();
            } else if (id == 2) {// 地图按钮
                SystemUtil.hideSoftInput(NewHouseListActivity.this);
                mPresenter.setResultData();
                FilterNewModel newModel = GlobalFilterCache.getIns().getNewFilter();
                // The filter text saved here is what backFromMap compares against after the map
                // screen returns.
                mPresenter.setFilterString(newModel.toString());
                Plugs.getInstance().createMapPlug().startHouseMapActivity(NewHouseListActivity.this, mPresenter.getMapIRModel(), REQUEST_CODE_START_NEW_MAP);
            } else if (id == 5) {// 取消
                clearSearch();
            } else if (id == 4) {// 关键字
                SystemUtil.hideSoftInput(NewHouseListActivity.this);
                SSearchParam searchParam = new SSearchParam();
                // The search screen opens pre-filled with the current keyword or an empty string,
                // and its result returns under the code handled in onActivityResult.
                searchParam.setCityId(LFCity.getNowCityId()).setSelBizType(1).setSupportBizType(2).setSearchText(mPresenter.getKeyWord() == null ? "" : mPresenter.getKeyWord().getKeyword()).setEnterFrom(SSearchParam.ENTER_FROM_NEW_LIST);
                Plugs.getInstance().createSearchPlugin().openSearchActivity(NewHouseListActivity.this, searchParam, REQUEST_CODE.SEARCH_FROM_NEW_HOUSE_LIST_FRAG.CODE);
            } else if (id == 3) {// 语音
                // closeFilterView here only returns true, so nothing is closed before the voice
                // dialog opens.
                closeFilterView();
                Plugs.getInstance().createSearchPlugin().openVoiceSearchFragmentDialog(NewHouseListActivity.this, mVoiceAssistantListener);
            }
        }
    };

    private VoiceAssistantListener mVoiceAssistantListener = new VoiceAssistantListener() {
        @Override
        public void onVoiceResult(String param) {
            // The spoken text opens the same search screen with different biz-type values, and its
            // result returns through the same request code to searchResult.
            SSearchParam searchParam = new SSearchParam();
            searchParam.setCityId(LFCity.getNowCityId())
                    .setSearchText(param)
                    .setSelBizType(0)
                    .setSupportBizType(1)
                    .setEnterFrom(SSearchParam.ENTER_FROM_NEW_LIST);
            Plugs.getInstance().createSearchPlugin().openSearchActivity(NewHouseListActivity.this, searchParam, REQUEST_CODE.SEARCH_FROM_NEW_HOUSE_LIST_FRAG.CODE);
        }
    };


    /**
     * Each factory sets a single extra; readIntent treats the other two as absent.
     */
    public static Intent newEnterFromIntent(Context context, @NewEnterFrom final int enterFrom) {
        Intent intent = new Intent(context, NewHouseListActivity.class);
        intent.putExtra(KEY_NEW_LIST_ENTER_FROM, enterFrom);
        return intent;
    }

    /**
     * desc: 获取搜索跳列表的Intent[带关键字]
     */
    public static Intent newSearchIntent(Context context, Keyword keyword) {
        Intent intent = new Intent(context, NewHouseListActivity.class);
        intent.putExtra(KEY_SEARCH_DATA, keyword);
        return intent;

    }

    /**
     * desc: 获取地图跳列表的Intent[带坐标]
     */
    public static Intent newMapIntent(Context context, SMapListParamsModel paramsModel) {
        Intent intent = new Intent(context, NewHouseListActivity.class);
        intent.putExtra(KEY_MAP_LAT_LON_DIAGONAL, paramsModel);
        return intent;
    }

    public boolean closeFilterView() {
        return true;
    }
}
