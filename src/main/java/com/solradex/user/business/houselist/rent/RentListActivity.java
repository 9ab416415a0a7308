/*
 * Activity that hosts RentListFragment beneath a top search bar and a tabbed filter view. It reads
 * the entry source and an optional keyword from the launch extras. The keyword is kept in three
 * places, mKeyword, the top-bar text and the static RentListServiceHelper keyword, and every
 * change updates them together. A keyword chosen in the search screen comes back through
 * onActivityResult and clears the area/metro filter. Picking an area tab clears the keyword
 * instead, so the two never apply together. Filter tabs read and write the rent filter held in
 * GlobalFilterCache, and changes are passed on to the fragment through filterBack, searchBack or
 * clearSearch.
 */
package com.solradex.user.business.houselist.rent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.model.Keyword;
import com.solradex.business.city.LFCity;
import com.solradex.business.filter.FilterPlateMetroFragment;
import com.solradex.business.filter.FilterTabClickUtil;
import com.solradex.business.filter.RentFilterMoreFragmentV2;
import com.solradex.business.filter.RentPriceFilterFragmentV2;
import com.solradex.business.filter.RoomFilterFragment;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.business.filter.model.TabInfo;
import com.solradex.business.filter.view.HouseFilterView;
import com.solradex.ops.LFFragmentOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.VoiceAssistantListener;
import com.solradex.plug.core.model.SMapListParamsModel;
import com.solradex.plug.core.model.SSearchParam;
import com.solradex.tool.SystemUtil;
import com.solradex.user.R;
import com.solradex.user.business.houselist.rent.helper.RentListServiceHelper;
import com.solradex.user.business.houselist.widget.HouseListTopBarView;
import com.solradex.user.constant.REQUEST_CODE;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RentListActivity extends LFBaseActivity implements HouseListTopBarView.TopViewClickListener {

    /**
     * Entry-source codes stored under KEY_RENT_LIST_ENTER_FROM; here only ENTER_FROM_MAP_DIALOG
     * changes behaviour, by removing the area tab.
     */
    public static final int ENTER_FROM_DEFAULT = 0;
    public static final int ENTER_FROM_RENT_HOME = 1;
    public static final int ENTER_FROM_WK_HELP = 2;
    public static final int ENTER_FROM_MAP = 3;
    public static final int ENTER_FROM_MAP_DIALOG = 4;



    /**
     * Source-only marker placed on the enterFrom parameter of newEnterFromIntent.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RentEnterFrom {
    }

    // --------------------public static final String-----------------------
    public static final String KEY_SEARCH_DATA = "KEY_SEARCH_DATA";

    public static final String KEY_RENT_LIST_ENTER_FROM = "KEY_RENT_LIST_ENTER_FROM";

    public static final int REQUEST_COED_START_RENT_MAP = 0X11;

    /**
     * Extras set by newMapIntent together with ENTER_FROM_MAP.
     */
    public static final String KEY_MAP_LAT_LON_DIAGONAL = "KEY_MAP_LAT_LON_DIAGONAL";

    public static final String KEY_TOP_HOUSE = "KEY_TOP_HOUSE";

    // --------------------controllers/views/models-----------------------
    private RentListFragment listFragment;

    private HouseListTopBarView mTopBarView;

    private HouseFilterView mHouseFilterView;

    private int mEnterFrom;

    private Keyword mKeyword;

    // ----------------------init method---------------------

    @Override
    public void onClick(int eventTag) {
        // Top-bar tags: 1 back, 5 clear, 4 search, 3 voice; any other tag does nothing. Back goes
        // through onBackPressed so an open filter panel closes first.
        if (eventTag == 1) { // back
            SystemUtil.hideSoftInput(this);
            onBackPressed();
        } else if (eventTag == 5) { // clear search text
            clearSearch();
        } else if (eventTag == 4) { // search
            closeFilterView();
            SystemUtil.hideSoftInput(this);
            SSearchParam searchParam = new SSearchParam();
            // Both business types are 4, and the current keyword, or an empty string, prefills the
            // search box.
            searchParam.setCityId(LFCity.getNowCityId()).setSelBizType(4).setSupportBizType(4)
                    .setSearchText(mKeyword != null ? mKeyword.getKeyword() : "").setEnterFrom(SSearchParam.ENTER_FROM_RENT_LIST);
            Plugs.getInstance().createSearchPlugin().openSearchActivity(this, searchParam, REQUEST_CODE.SEARCH_FROM_RENT_HOUSE_LIST_FRAG.CODE);

        } else if (eventTag == 3) { // voice search
            // The filter panel is closed before the voice dialog opens over the list.
            closeFilterView();
            Plugs.getInstance().createSearchPlugin().openVoiceSearchFragmentDialog(this,
                    mVoiceAssistantListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_house_list);

        // Must come before initViews and getRentArguments: the top bar reads mKeyword and the
        // filter setup reads mEnterFrom.
        readIntent();

        initViews();

        // Created after readIntent so its arguments carry the keyword from the intent.
        listFragment = new RentListFragment();
        listFragment.setArguments(getRentArguments());

        LFFragmentOps.initFragment(getSupportFragmentManager(), listFragment,
                RentListFragment.TAG, R.id.rent_frag_container);
    }

    private void initViews() {
        mHouseFilterView = findViewById(R.id.id_house_filter_view);

        initTopBarView();
        initHouseFilterView();
    }

    private void readIntent() {
        Bundle data = getIntent().getExtras();
        // The helper keyword is static, so it is reset first; a launch without extras would
        // otherwise keep the previous list's keyword.
        RentListServiceHelper.setKeyWord(null);
        if (data != null) {
            // A missing extra yields 0, which is ENTER_FROM_DEFAULT.
            mEnterFrom = data.getInt(RentListActivity.KEY_RENT_LIST_ENTER_FROM, 0);
            mKeyword = data.getParcelable(KEY_SEARCH_DATA);
            RentListServiceHelper.setKeyWord(mKeyword);
        }
    }

    public void initHouseFilterView() {
        mHouseFilterView.setFilterInterface(mFilterListener);
        mHouseFilterView.setUp(getSupportFragmentManager(),
                GlobalFilterCache.getIns().getRentFilter());

        // Tabs are added in order area, rent, room, more; the map-dialog entry omits the area tab.
        // The tags given here are the ones filterResult, searchResult and the listener compare
        // against.
        if (mEnterFrom != ENTER_FROM_MAP_DIALOG) {
            FilterPlateMetroFragment fragment = new FilterPlateMetroFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_BUSINESS_MODE", 4);
            fragment.setArguments(bundle);
            mHouseFilterView.addTabInfo("FilterPlateMetroFragment", "区域", fragment);
        }
        mHouseFilterView.addTabInfo("filter_price", "租金",
                new RentPriceFilterFragmentV2());
        mHouseFilterView.addTabInfo("filter_room", "户型", new RoomFilterFragment());
        mHouseFilterView.addTabInfo("RentFilterMoreFragmentV2", "更多",
                new RentFilterMoreFragmentV2());
        // Called once, after all tabs are added.
        mHouseFilterView.update();
    }

    private void initTopBarView() {
        mTopBarView = findViewById(R.id.id_top_bar_view);
        mTopBarView.setTopViewClickListener(this);
        mTopBarView.setSearchHintText("搜索小区或地址");
        if (mKeyword != null) {
            mTopBarView.setSearchText(mKeyword.getKeyword());
        }
        mTopBarView.setSwitchMapVisibility(View.GONE);
    }

    public boolean closeFilterView() {
        return mHouseFilterView.closeFragment();
    }

    @Override
    public void onBackPressed() {
        // The activity is left only when closeFilterView returns false.
        if (!closeFilterView()) {
            super.onBackPressed();
        }
    }

    // ----------------------activity result method---------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE.SEARCH_FROM_RENT_HOUSE_LIST_FRAG.CODE) {
            // Only RESULT_OK with extras applies a keyword; a cancelled search leaves the current
            // keyword and filters unchanged.
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                Keyword keyword = data.getExtras().getParcelable("KEY_SEARCH_RESULT");
                searchResult(keyword);
            }
        }
    }

    // ----------------------get method---------------------

    private Bundle getRentArguments() {
        Bundle data = new Bundle();
        // The keyword may be null when the activity was opened without one.
        data.putParcelable(KEY_SEARCH_DATA, mKeyword);
        return data;
    }

    // ---------------------private method---------------------
    private void initDefaultData() {
        // Resets only the local keyword and the top-bar text; callers clear the helper keyword
        // themselves.
        mKeyword = null;
        mTopBarView.setSearchText("");
    }

    // ---------------------public method---------------------
    public void filterResult(TabInfo info) {
        // Choosing an area or metro replaces any search keyword; other tabs keep it.
        if (info.getTag().equals("FilterPlateMetroFragment")) {
            initDefaultData();
            RentListServiceHelper.clearKeyWord();
        }
        listFragment.filterBack();
    }

    public void clearFilter() {
        RentListServiceHelper.clearKeyWord();
        // The cached rent filter is dropped, and the tabs are then reset from whatever the cache
        // returns afterwards.
        GlobalFilterCache.getIns().setRentFilter(null);
        initDefaultData();
        mHouseFilterView.resetTabView(GlobalFilterCache.getIns().getRentFilter());
    }

    private void clearSearch() {
        RentListServiceHelper.clearKeyWord();
        initDefaultData();
        // The helper and the local state are cleared before the fragment is told, so it sees no
        // keyword.
        listFragment.clearSearch();
    }

    private void searchResult(Keyword keyword) {
        // A new keyword replaces any area or metro choice, and only that tab is reset.
        GlobalFilterCache.getIns().getRentFilter().setPlatMetroToNull();
        mHouseFilterView.resetTabView("FilterPlateMetroFragment",
                GlobalFilterCache.getIns().getRentFilter());
        mTopBarView.setSearchText(keyword == null ? "" : keyword.getKeyword());
        // Updated before searchBack so the fragment reads the new keyword from the helper.
        RentListServiceHelper.setKeyWord(keyword);
        mKeyword = keyword;
        listFragment.searchBack();
    }

    /**
     * Opens the list with no extras, so readIntent leaves the default entry source and no keyword.
     */
    public static Intent newEnterIntent(Context context) {
        return new Intent(context, RentListActivity.class);
    }

    public static Intent newEnterFromIntent(Context context, @RentEnterFrom int enterFrom) {
        Intent entering = new Intent(context, RentListActivity.class);
        entering.putExtra(RentListActivity.KEY_RENT_LIST_ENTER_FROM, enterFrom);
        return entering;
    }

    /**
     * Marks the entry as ENTER_FROM_MAP and carries the map bounds model and the top-house flag.
     */
    public static Intent newMapIntent(Context context, SMapListParamsModel mapListParamsModel,
                                      boolean isTopHouse) {
        Intent entering = new Intent(context, RentListActivity.class);
        entering.putExtra(RentListActivity.KEY_MAP_LAT_LON_DIAGONAL, mapListParamsModel);
        entering.putExtra(RentListActivity.KEY_TOP_HOUSE, isTopHouse);
        entering.putExtra(RentListActivity.KEY_RENT_LIST_ENTER_FROM, ENTER_FROM_MAP);
        return entering;
    }

    /**
     * The keyword passed here is what readIntent later loads into mKeyword and the helper.
     */
    public static Intent newSearchIntent(Context context, Keyword keyword) {
        Intent entering = new Intent(context, RentListActivity.class);
        entering.putExtra(RentListActivity.KEY_SEARCH_DATA, keyword);
        return entering;
    }


    /**
     * Tab clicks are only recorded for statistics; a selection applies the filter through
     * filterResult.
     */
    private HouseFilterView.FilterInterface mFilterListener = new HouseFilterView.FilterInterface() {
        @Override
        public void onTabClick(View view, TabInfo tabInfo) {
            FilterTabClickUtil.rentHouseListStatistics(RentListActivity.this, tabInfo);
        }

        @Override
        public void onTabSelected(TabInfo item) {
            filterResult(item);
            if ("FilterPlateMetroFragment".equals(item.getTag())) {
                // After an area choice the area tab title is set back with a null value.
                mHouseFilterView.setSelectTitle("FilterPlateMetroFragment", null);
            }
            if (item.getTag().equals("filter_room")) {
            }
            if (item.getTag().equals("FilterPlateMetroFragment")) {
                int subType = GlobalFilterCache.getIns().getRentFilter().getNearPlatMetro().type;

            }
        }
    };

    private VoiceAssistantListener mVoiceAssistantListener = new VoiceAssistantListener() {
        @Override
        public void onVoiceResult(String result) {
            // The recognised text becomes the search text under the same request code, so its
            // result returns through onActivityResult like a typed search.
            SSearchParam searchParam = new SSearchParam();
            searchParam.setCityId(LFCity.getNowCityId()).setSelBizType(4).setSupportBizType(4)
                    .setSearchText(result).setEnterFrom(SSearchParam.ENTER_FROM_RENT_LIST);
            Plugs.getInstance().createSearchPlugin().openSearchActivity(RentListActivity.this, searchParam, REQUEST_CODE.SEARCH_FROM_RENT_HOUSE_LIST_FRAG.CODE);
        }
    };

}
