/*
 * Hosts the owned-house list screen: a top bar, a tabbed filter bar and an OwnedHouseListFragment
 * that does the listing. The entry mode and the search, map and estate data come in as intent
 * extras. They decide which tabs and buttons appear and are handed on unchanged as the fragment's
 * arguments. Filter state lives in the shared GlobalFilterCache. readIntent snapshots it and
 * onDestroy may put the snapshot back, so other screens get their filter again. Search and map
 * results come back through onActivityResult, which updates the views and then forwards the change
 * to the fragment.
 */
package com.solradex.user.business.houselist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.model.Keyword;
import com.solradex.business.city.LFCity;
import com.solradex.business.filter.FilterMoreFragment;
import com.solradex.business.filter.FilterPlateMetroFragment;
import com.solradex.business.filter.FilterTabClickUtil;
import com.solradex.business.filter.PriceFilterFragment;
import com.solradex.business.filter.RoomFilterFragment;
import com.solradex.business.filter.model.FilterOwnedModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.business.filter.model.TabInfo;
import com.solradex.business.filter.view.HouseFilterView;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.VoiceAssistantListener;
import com.solradex.plug.core.model.SMapListParamsModel;
import com.solradex.plug.core.model.SSearchParam;
import com.solradex.tool.SystemUtil;
import com.solradex.user.R;
import com.solradex.user.business.houselist.bizmodel.OwnedHouseListByEstateIdModel;
import com.solradex.user.business.houselist.presenter.OwnedHouseListActPresenter;
import com.solradex.user.business.houselist.widget.HouseListTopBarView;
import com.solradex.user.constant.REQUEST_CODE;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OwnedHouseListActivity extends LFBaseActivity implements HouseListTopBarView.TopViewClickListener {
    //入口
    @Retention(RetentionPolicy.SOURCE)
    public @interface OwnedEnterFrom{}

    public static final int ENTER_FROM_DEFAULT = 0;         //默认
    public static final int ENTER_FROM_OWNED_HOME = 1;      //从首页跳转
    public static final int ENTER_FROM_WK_HELP = 2;         //从帮我推荐进行跳转
    public static final int ENTER_FROM_MAP = 3;             //从地图跳转(区域区域地图)
    public static final int ENTER_FROM_MAP_DIALOG = 4;      //从地图跳转(区域区域地图)
    public static final int ENTER_FROM_MAP_DIALOG_NORMAL = 5;  //从正常地图跳转
    public static final int ENTER_FROM_DETAIL = 6;          //从详情页

    /**
     * Request code for the map screen opened from the top bar; onActivityResult matches it to call
     * backFromMap.
     */
    public static final int REQUEST_COED_START_OWNED_MAP = 17;

    public static final String KEY_MAP_LAT_LON_DIAGONAL = "KEY_MAP_LAT_LON_DIAGONAL";
    public static final String KEY_OWNED_LIST_ENTER_FROM = "KEY_OWNED_LIST_ENTER_FROM";
    public static final String KEY_TOP_HOUSE = "KEY_TOP_HOUSE";
    public static final String KEY_SEARCH_DATA = "KEY_SEARCH_DATA";
    public static final String KEY_ESTATE_ID_MODEL = "KEY_ESTATE_ID_MODEL";

    private boolean isTopHouse; //是不是顶楼跳转过来的
    private SMapListParamsModel mMapListParamsModel;
    /**
     * Snapshot of the shared owned filter taken in readIntent; onDestroy can restore it, and
     * clearFilter drops it.
     */
    private FilterOwnedModel mFilterOwnedModel;

    //私有
    private HouseListTopBarView mTopBarView;
    private HouseFilterView mHouseFilterView;
    private OwnedHouseListFragment mHouseListFragment;
    @OwnedEnterFrom private int mEnterFrom;
    private OwnedHouseListActPresenter mPresenter;
    private OwnedHouseListByEstateIdModel mEstateModel;
    private String mFilterString;
    /**
     * Set by initTopBarView; setSwitchMapVisibility ignores all changes while it is false.
     */
    private boolean showSwitchMapBtn = true;

    @Override
    public void onClick(int actionType) {
        if(actionType == 1){
            SystemUtil.hideSoftInput(this);
            this.onBackPressed();
        }else if(actionType == 2){
            SystemUtil.hideSoftInput(this);
            // Records the filter before opening the map, so that backFromMap can skip refreshing
            // when the map left the filter unchanged.
            mFilterString = GlobalFilterCache.getIns().getOwnFilter().toString();
            mPresenter.setResultData();
            Plugs.getInstance().createMapPlug().startHouseMapActivity(this, mPresenter.getMapIRModel(), REQUEST_COED_START_OWNED_MAP);
        }else if(actionType == 5){
            clearSearch();
        }else if(actionType == 4){
            SystemUtil.hideSoftInput(this);
            mPresenter.startSearchActivity();
        }else if(actionType == 3) {
            closeFilterView();
            // The filter panel is closed first so that it is not left open behind the voice
            // dialog.
            Plugs.getInstance().createSearchPlugin().openVoiceSearchFragmentDialog(this, mVoiceAssistantListener);
        }
    }


    //语音回调监听
    private VoiceAssistantListener mVoiceAssistantListener = new VoiceAssistantListener() {
        @Override
        public void onVoiceResult(String result) {
            // Turns the spoken text into a normal search request; its result comes back through
            // onActivityResult under the same request code as a typed search.
            SSearchParam param = new SSearchParam();
            param.setCityId(LFCity.getNowCityId()).setSearchText(result).setSelBizType(0).setSupportBizType(1).setEnterFrom(SSearchParam.ENTER_FROM_OWNED_LIST);
            Plugs.getInstance().createSearchPlugin().openSearchActivity(OwnedHouseListActivity.this,
                    param, REQUEST_CODE.SEARCH_FROM_OWNED_HOUSE_LIST_FRAG.CODE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owned_house_list);
        // The presenter must exist before readIntent, which stores the keyword in it. readIntent
        // must in turn run before initViews, whose setup reads mEnterFrom and the keyword.
        mPresenter = new OwnedHouseListActPresenter(this);
        readIntent();
        initViews();

        mHouseListFragment = new OwnedHouseListFragment();
        // Built after readIntent so the fragment receives the same entry data that the activity
        // read.
        mHouseListFragment.setArguments(getOwnedArguments());
        LFFragmentOps.initFragment(getSupportFragmentManager(), mHouseListFragment, OwnedHouseListFragment.TAG, R.id.owned_frag_container);
    }

    private void initViews(){
        mTopBarView = findViewById(R.id.id_top_bar_view);
        mTopBarView.setTopViewClickListener(this);
        mHouseFilterView = findViewById(R.id.id_house_filter_view);
        initTopBarView();
        initHouseFilterView();
    }

    private void readIntent(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            mMapListParamsModel = (SMapListParamsModel) bundle.getSerializable(KEY_MAP_LAT_LON_DIAGONAL);
            // Without extras mEnterFrom keeps its field default of 0, which equals
            // ENTER_FROM_DEFAULT.
            mEnterFrom = bundle.getInt(KEY_OWNED_LIST_ENTER_FROM, ENTER_FROM_DEFAULT);
            isTopHouse = bundle.getBoolean(KEY_TOP_HOUSE,false);
            mPresenter.setKeyWord((Keyword)bundle.getParcelable(KEY_SEARCH_DATA));
            mEstateModel = (OwnedHouseListByEstateIdModel)bundle.getSerializable(KEY_ESTATE_ID_MODEL);
        }

        // Snapshot taken before the cache is cleared below, so that onDestroy can put the old
        // filter back.
        mFilterOwnedModel = GlobalFilterCache.getIns().getOwnFilter();
        // Home and detail entries start with no owned filter.
        if(mEnterFrom == ENTER_FROM_OWNED_HOME || mEnterFrom == ENTER_FROM_DETAIL){
            GlobalFilterCache.getIns().setOwnFilter(null);
        }
    }

    @SuppressLint("WrongViewCast")
    private void initHouseFilterView(){
        // Runs again after filter, search or map changes to rebuild the tabs from the current
        // cache.
        mHouseFilterView.setFilterInterface(mFilterListener);
        mHouseFilterView.setUp(getSupportFragmentManager(), GlobalFilterCache.getIns().getOwnFilter());

        //地图弹窗时隐藏区域菜单
        if(mEnterFrom != ENTER_FROM_MAP_DIALOG) {

            // The region tab is added in every mode except the map dialog. With map parameters
            // present it gets a different display mode.
            FilterPlateMetroFragment plateMetroFragment = new FilterPlateMetroFragment();
            Bundle bundle = new Bundle();
            if (mMapListParamsModel != null) {
                bundle.putInt("KEY_DISPLAY_MODE", 1);
            }
            bundle.putInt("KEY_BUSINESS_MODE", 0);
            plateMetroFragment.setArguments(bundle);
            mHouseFilterView.addTabInfo("FilterPlateMetroFragment", "区域", plateMetroFragment);
        }
        mHouseFilterView.addTabInfo("filter_price", "总价",  new PriceFilterFragment());
        mHouseFilterView.addTabInfo("filter_room", "户型", new RoomFilterFragment());
        mHouseFilterView.addTabInfo("FilterMoreFragment", "更多", new FilterMoreFragment());
        if(mEnterFrom == ENTER_FROM_DETAIL) {
            mHouseFilterView.setVisibility(View.GONE);
        }
        mHouseFilterView.update();
        // Detail entry hides the filter bar, so the list container's top margin is set to 42dp
        // instead.
        if(mEnterFrom == ENTER_FROM_DETAIL) {
            mHouseFilterView.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById(R.id.owned_frag_container).getLayoutParams();
            layoutParams.topMargin = LFUiOps.dip2px(42);
        }
        //从地图进入时设置区域筛选菜单标题
        if(mMapListParamsModel != null){
            mHouseFilterView.setSelectTitle("FilterPlateMetroFragment", "地图范围");
        }
    }


    private void initTopBarView(){
        mTopBarView.setSearchHintText("搜索小区或地址");
        if(mPresenter.getKeyWord() != null) {
            mTopBarView.setSearchText(mPresenter.getKeyWord().getKeyword());
        }
        // Map dialog and detail entries share the same top bar mode.
        boolean mapDialogMode = mEnterFrom == ENTER_FROM_MAP_DIALOG || mEnterFrom == ENTER_FROM_DETAIL ;
        mTopBarView.setShowMode(mapDialogMode ? 18 : 17);

        //地图跳转页面和切图模式时不能显示切换地图列表按钮
        showSwitchMapBtn = !mapDialogMode && mEnterFrom != ENTER_FROM_MAP && LFCity.getNowCity().getCityType() == 1;
        mTopBarView.setSwitchMapVisibility(showSwitchMapBtn ? View.VISIBLE : View.GONE);

        mTopBarView.setTitleText(mEstateModel != null ? mEstateModel.getTitleName() : "");
        if(mEnterFrom == ENTER_FROM_DETAIL){
            mTopBarView.setBackgroundColor(Color.parseColor("#ffffff"));
            this.findViewById(R.id.id_shadow_view).setVisibility(View.VISIBLE);
        }

        //搜索词没有坐标时隐藏地图切换列表按钮
        if(mPresenter.getKeyWord() != null && !mPresenter.getKeyWord().isCoordinateOk()){
            setSwitchMapVisibility(View.GONE);
        }
    }

    /** 控制地图和切图按钮是否显示 **/
    private void setSwitchMapVisibility(int visibility){
        // Keeps later show requests, such as those from clearSearch, from revealing the button in
        // modes where initTopBarView hid it.
        if(showSwitchMapBtn){
            mTopBarView.setSwitchMapVisibility(visibility);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Plugs.getInstance().createImPlug().hasUnReadMsg(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A home entry restores the snapshot only if one existed and the current cache has no
        // owned filter. A detail entry always restores it, even when the snapshot is null.
        if((mEnterFrom == ENTER_FROM_OWNED_HOME && mFilterOwnedModel != null
                && !GlobalFilterCache.getIns().getOwnFilter().hasFilterOwned()) || mEnterFrom == ENTER_FROM_DETAIL
        ){
            GlobalFilterCache.getIns().setOwnFilter(mFilterOwnedModel);
        }
    }

    //===============================对外公开的方法================================
    /** 关闭filter页面 */
    public boolean closeFilterView() {
        return mHouseFilterView.closeFragment();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open filter panel; a second one leaves the screen.
        if(! closeFilterView()){
            super.onBackPressed();
        }
    }

    /** 判断filter是否改变 **/
    public boolean isFilterChanged(String filter){
        // Returns false when the map was never opened, because no snapshot exists; otherwise true
        // whenever the two strings differ.
        if (mFilterString != null){
            return mFilterString.compareTo(filter) != 0;
        }
        else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE.SEARCH_FROM_OWNED_HOUSE_LIST_FRAG.CODE && resultCode == RESULT_OK && data != null && data.getExtras() != null){
            searchResult(data.getExtras().getParcelable("KEY_SEARCH_RESULT"));
        }
        // The map result is handled whatever the result code, since any filter change there is
        // detected by comparing strings.
        if(requestCode == REQUEST_COED_START_OWNED_MAP){
            backFromMap();
        }
    }


    private Bundle getOwnedArguments(){
        // Uses the same keys as the intent extras, so the fragment reads its arguments just as
        // readIntent does.
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MAP_LAT_LON_DIAGONAL, mMapListParamsModel);
        bundle.putBoolean(KEY_TOP_HOUSE, isTopHouse);
        bundle.putInt(KEY_OWNED_LIST_ENTER_FROM, mEnterFrom);
        bundle.putSerializable(KEY_ESTATE_ID_MODEL, mEstateModel);
        bundle.putParcelable(KEY_SEARCH_DATA, mPresenter.getKeyWord());
        return bundle;
    }

    public void filterResult(TabInfo tabInfo){
        // Choosing a region replaces the search keyword, map area and estate, so those are reset
        // first; the fragment is told whether the region tab changed.
        if(tabInfo.getTag().equals("FilterPlateMetroFragment")){
            initDefaultData(false);
        }
        mHouseListFragment.filterResult(tabInfo.getTag().equals("FilterPlateMetroFragment"));
    }

    public void clearFilter() {
        // Dropping the snapshot keeps onDestroy from restoring the old filter for a home entry.
        mFilterOwnedModel = null;
        GlobalFilterCache.getIns().setOwnFilter(null);
        initDefaultData(false);
        initHouseFilterView();
    }

    private void initDefaultData(boolean needSearch){
        mPresenter.setKeyWord(null);
        mMapListParamsModel = null;
        // A normal-map estate entry keeps its estate even when the other entry data is reset.
        if(this.mEnterFrom != ENTER_FROM_MAP_DIALOG_NORMAL) {
            mEstateModel = null;
        }
        isTopHouse = false;
        mTopBarView.setSearchText("");
        if (needSearch) {
            // Only the search path passes true here, so the presenter's result data is refreshed
            // from the reset state.
            mPresenter.setResultData();
        }
    }


    //点击"清空"搜索条件触发
    private void clearSearch(){
        // Shows the switch button again if it was hidden because the keyword had no coordinates.
        // setSwitchMapVisibility still blocks this in map-less modes.
        if(!mPresenter.getKeyWord().isCoordinateOk()){
            setSwitchMapVisibility(View.VISIBLE);
        }
        initDefaultData(false);
        mHouseListFragment.clearSearchView();
    }

    //搜索触发
    private void searchResult(Keyword keyword) {
        // A text search replaces any region or metro choice, so that part of the shared filter is
        // cleared and the tabs are rebuilt.
        GlobalFilterCache.getIns().getOwnFilter().setPlatMetroToNull();
        initHouseFilterView();
        initDefaultData(true);

        mTopBarView.setSearchText(keyword.getKeyword());
        // Set after initDefaultData, which clears the keyword, so the new keyword is the one that
        // remains.
        mPresenter.setKeyWord(keyword);
        mHouseListFragment.searchResult(keyword);
        if(!mPresenter.getKeyWord().isCoordinateOk()){
            setSwitchMapVisibility(View.GONE);
        }
    }

    //筛选触发
    private HouseFilterView.FilterInterface mFilterListener = new HouseFilterView.FilterInterface() {
        @Override
        public void onTabSelected(TabInfo info) {
            filterResult(info);
            if("FilterPlateMetroFragment".equals(info.getTag())){
                // The map-range title, if any, is replaced by the tab's own selection title.
                mHouseFilterView.setSelectTitle("FilterPlateMetroFragment", "");
                //根据新的区域和地铁筛选条件更新
                initHouseFilterView();
            }

            FilterTabClickUtil.ownedHouseListStatistics(OwnedHouseListActivity.this, info);
        }

        @Override
        public void onTabClick(View view, TabInfo info) {

        }
    };

    //从地图回来后刷新界面逻辑
    private void backFromMap(){

        if(!isFilterChanged(GlobalFilterCache.getIns().getOwnFilter().toString())) {
            return;
        }
        initHouseFilterView();

        // A nearby region or metro chosen on the map replaces the text search, so the search box
        // is emptied.
        if(GlobalFilterCache.getIns().getOwnFilter().getNearPlatMetro().id > 0){
            mTopBarView.setSearchText("");
        }
        mHouseListFragment.backFromMap();
    }


    //====================================跳转=============================================

    /** 通用入口*/
    public static Intent newEnterFromIntent(Context context, @OwnedEnterFrom int enterFrom){
        // The common entry; the caller gives the entry mode. newSearchIntent sets no mode, so that
        // entry reads as ENTER_FROM_DEFAULT.
        Intent intent = new Intent(context, OwnedHouseListActivity.class);
        intent.putExtra(KEY_OWNED_LIST_ENTER_FROM, enterFrom);
        return intent;
    }

    /** 小区入口(地图弹窗) **/
    public static Intent newEstateIntent(Context context, OwnedHouseListByEstateIdModel estateModel){
        Intent intent = new Intent(context, OwnedHouseListActivity.class);
        intent.putExtra(KEY_ESTATE_ID_MODEL,estateModel);
        // The map-dialog mode drops the region tab and uses the same top bar mode as a detail
        // entry.
        intent.putExtra(KEY_OWNED_LIST_ENTER_FROM, ENTER_FROM_MAP_DIALOG);
        return intent;
    }

    /** 小区入口(正常地图) **/
    public static Intent newNormalEstateIntent(Context context, OwnedHouseListByEstateIdModel estateModel){
        Intent intent = new Intent(context, OwnedHouseListActivity.class);
        intent.putExtra(KEY_ESTATE_ID_MODEL,estateModel);
        // Unlike the map-dialog entry, this mode keeps the region tab and keeps its estate when
        // initDefaultData runs.
        intent.putExtra(KEY_OWNED_LIST_ENTER_FROM, ENTER_FROM_MAP_DIALOG_NORMAL);
        return intent;
    }

    /** 地图入口**/
    public static Intent newMapIntent(Context context, SMapListParamsModel mapParamsModel, boolean isTopHouse){
        Intent intent = new Intent(context, OwnedHouseListActivity.class);
        intent.putExtra(KEY_MAP_LAT_LON_DIAGONAL,mapParamsModel);
        // Passing map parameters makes the region tab use its other display mode, with the title
        // shown as the map range.
        intent.putExtra(KEY_TOP_HOUSE, isTopHouse);
        intent.putExtra(KEY_OWNED_LIST_ENTER_FROM, ENTER_FROM_MAP);
        return intent;
    }

    /** 搜索入口**/
    public static Intent newSearchIntent(Context context, Keyword keyword){
        Intent intent = new Intent(context, OwnedHouseListActivity.class);
        intent.putExtra(KEY_SEARCH_DATA,keyword);
        return intent;
    }

    /** 从详情页跳转**/
    public static Intent newDetailIntent(Context context, OwnedHouseListByEstateIdModel estateModel){
        Intent intent = new Intent(context, OwnedHouseListActivity.class);
        intent.putExtra(KEY_ESTATE_ID_MODEL, estateModel);
        // Detail mode hides the filter bar, gives the top bar a white background and restores the
        // shared filter on exit.
        intent.putExtra(KEY_OWNED_LIST_ENTER_FROM,ENTER_FROM_DETAIL);
        return intent;
    }

}
