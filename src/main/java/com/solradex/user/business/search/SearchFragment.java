/*
 * Drives a search screen hosted by LFSearchActivity: a search-history list, a recommendation list,
 * a keyword-suggestion popup and a business-type switch popup that share one shade view. Text
 * changes arrive through onSearchTextChange, which starts a suggestion request on one of two
 * presenters; the results come back through the ISearchFragUI and INewHouseSearchActUI callbacks
 * and fill the keyword popup. The business type, city, entry source and search parameters are read
 * from the host activity on every use, so the fragment must be attached to LFSearchActivity.
 * Choosing a suggestion or history row builds a KeywordModel and hands it to the activity, and
 * logs an analytics event picked by the first matching entry source.
 */
package com.solradex.user.business.search;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.util.ToastUtil;
import com.solradex.db.SearchHistoryItem;
import com.solradex.db.util.LFDBOps;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.ops.LFUiOps;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.plug.core.intent.user.SSearchIntentModel;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INewHouseSearchActUI;
import com.solradex.user.bridge.iui.IRecommendHouseUI;
import com.solradex.user.bridge.iui.ISearchFragUI;
import com.solradex.user.bridge.presenter.NewHouseSearchPresenter;
import com.solradex.user.bridge.presenter.RecommendHouseFragPresenter;
import com.solradex.user.bridge.presenter.SearchFragPresenter;
import com.solradex.user.business.baseadapter.NewMiniHouseListAdapter;
import com.solradex.user.business.baseadapter.OwnedHouseListAdapter;
import com.solradex.user.business.model.KeywordModel;
import com.solradex.widget.LFLinearListView;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends LFBaseServiceFragment
        implements ISearchFragUI, INewHouseSearchActUI, IRecommendHouseUI, View.OnClickListener{
    /**
     * Handles history, popups and keyword suggestions for the owned (0) and rent (4) types; it is
     * also told whether the screen was entered from the price flow.
     */
    private SearchFragPresenter mPresenter;
    /**
     * Supplies keyword suggestions only for business type 1.
     */
    private NewHouseSearchPresenter mNewHouseSearchPresenter;
    private RecommendHouseFragPresenter mRecommendPresenter;
    /**
     * Task of the latest keyword-suggestion request; it is destroyed before the next request
     * replaces it.
     */
    private LFServiceTask mLastServerTask;
    /**
     * Keyword rows report clicks here, and the view's tag is read as the row's position in
     * mKeywordModelList. A null view or a missing tag is ignored instead of being unboxed.
     */
    private View.OnClickListener KeywordItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == null || v.getTag() == null){
                return;
            }
            int position = (int)v.getTag();
            processKeyWordListClick(position);
        }
    };

    /**
     * Last text passed to onSearchTextChange. Suggestion callbacks check it so that results
     * arriving after the text was cleared do not reopen the popup.
     */
    private String mKeyword;
    //业务类型切换的popupView
    private PopupWindow mBizTypeWindow;
    //关键字联想的popupView
    private PopupWindow mKeywordWindow;
    //弹出窗口容器view
    private View mPopupWindowContainer;
    //阴影view
    private View mPopupShadeView;
    private LFLoadingLayout mLoadingLayout;
    //搜索历史布局
    private View mSearchHistoryLayout;

    private LinearLayout mRecommendLayout;
    private TextView mRecommendTitle;
    private LFLinearListView mRecommendListView;

    private SearchHistoryListAdapter mSearchHistoryListAdapter;
    private KeywordListAdapter mKeywordListAdapter;
    /**
     * Backing list of the keyword adapter. When a request returns no results it holds a single -99
     * placeholder, so it is never empty once the popup has been filled.
     */
    private ArrayList<KeywordModel> mKeywordModelList;
    /**
     * Backing list of the history adapter, refilled from the database for the current business
     * type and entry source.
     */
    private ArrayList<SearchHistoryItem> mHistoryDataList;
    //搜索关键字联想view
    private View mKeywordListView;


    @Override
    public void onClick(View v) {
        // Drops a second click that comes too soon after the first, so a fast double tap cannot
        // switch type twice or log two events.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.house_search_popup_shade_view) {
            hidePopupWindow();
        }else if(v.getId() == R.id.clear_history_btn){
            if(isEnterFromOwnedList()){
                AnalyticsOps.addClickEvent(this, EventName._12_CleanHistory);
            }else if(isEnterFromNewList()){
                AnalyticsOps.addClickEvent(this, EventName._146_CleanHistory);
            }else if (isEnterFromPrice()) {
                AnalyticsOps.addClickEvent(this, EventName._108_CleanHistory);
            }else if (isEnterFromHomePage()){
                AnalyticsOps.addClickEvent(this, EventName._117_CleanHistory);
            }
            onClearSearchHistory();
        }else if(v.getId() == R.id.biz_new_house_select_btn){
            UMengStatManager.getIns().onActionEvent(getActivity(),"2_2_ssy_xf");
            if (isEnterFromHomePage()) {
                AnalyticsOps.addClickEvent(this, EventName._118_SelectType, "1");
            } else if (isEnterFromPrice()) {
                AnalyticsOps.addClickEvent(this, EventName._109_SelectType, "1");
            }
            onSwitchBizType(1);
        }else if(v.getId() == R.id.biz_own_house_select_btn){
            UMengStatManager.getIns().onActionEvent(getActivity(),"2_2_ssy_esf");
            if (isEnterFromHomePage()) {
                AnalyticsOps.addClickEvent(this, EventName._118_SelectType, "0");
            } else if (isEnterFromPrice()) {
                AnalyticsOps.addClickEvent(this, EventName._109_SelectType, "0");
            }
            onSwitchBizType(0);
        }else if(v.getId() == R.id.biz_rent_house_select_btn){
            UMengStatManager.getIns().onActionEvent(getActivity(),"2_2_ssy_zf");
            onSwitchBizType(4);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists and the history adapter are created here, before any view exists. The keyword
        // adapter is created lazily in showKeyWordPopupWindow.
        mKeywordModelList = new ArrayList<>();
        mHistoryDataList = new ArrayList<>();
        mSearchHistoryListAdapter = new SearchHistoryListAdapter(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open popup so that it does not stay attached after the fragment leaves the
        // foreground.
        hidePopupWindow();
    }

    @Override
    public void onPopupWindowOnDismiss() {
        // Fades the shade out and tells the activity to refresh its business-type indicator with
        // false.
        mPresenter.switchViewWithAlpha(mPopupShadeView, false);
        ((LFSearchActivity)getActivity()).flushSearchBizType(false);
    }

    @Override
    public void onSwitchBizType(int type) {
        // The popup is hidden even when the same type is tapped again. The page is only rebuilt
        // when the type actually changes.
        hidePopupWindow();
        if(type != getSearchBizType()){
            ((LFSearchActivity)getActivity()).setNowSearchBizType(type);
            initSearchPage(type);
        }
    }

    @Override
    public void onClearSearchHistory() {
        // Removes every stored history row from the database, not only those for the current type,
        // and then hides the history section because the list is now empty.
        LFDBOps.deleteAllSearchHistory();
        mHistoryDataList.clear();
        showHistoryView();
    }

    @Override
    public void onGetKeywordListSuccess(ArrayList<KeywordModel> dataList) {
        // If the text was cleared while the request was in flight, the stale result is dropped and
        // the popup is closed.
        if(TextUtils.isEmpty(mKeyword)){
            hidePopupWindow();
        }else {
            refreshKeyWordListView(dataList);
        }
    }

    @Override
    public void onGetKeywordListFail(String errorMsg) {
        hidePopupWindow();
    }

    @Override
    public void onGetKeywordListFailed(String msg) {
        hidePopupWindow();
        // Unlike onGetKeywordListFail, this failure path also removes the loading progress.
        mLoadingLayout.removeProgress();
    }

    @Override
    public void onGetKeywordList(ArrayList<KeywordModel> keywordArrayList) {
        if(TextUtils.isEmpty(mKeyword)){
            hidePopupWindow();
        }else {
            refreshKeyWordListView(keywordArrayList);
        }
    }

    @Override
    public void loadOwnedHouseListSucceed(List<HouseItem> lstOwnedHouse) {
        // An empty result hides the whole recommendation section. Otherwise a new adapter is
        // attached on every load, replacing any earlier one.
        if(lstOwnedHouse.size() > 0){
            OwnedHouseListAdapter ownedHouseListAdapter = new OwnedHouseListAdapter(getActivity());
            ownedHouseListAdapter.setCallBack(new OwnedHouseListAdapter.AdapterCallBack() {
                @Override
                public void onClick(HouseItem houseItem) {
                    // The event is only logged for entries from the owned list or the home page.
                    // The detail screen opens in every case.
                    if (isEnterFromOwnedList()) {
                        AnalyticsOps.addClickEvent(SearchFragment.this, EventName._9_FavoriteHouse, String.valueOf(houseItem.getHouseId()), String.valueOf(houseItem.getSystemHouseType()), String.valueOf(houseItem.getIsTopHouse()));
                    } else if (isEnterFromHomePage()) {
                        AnalyticsOps.addClickEvent(SearchFragment.this, EventName._114_FavoriteHouse, String.valueOf(houseItem.getHouseId()), String.valueOf(houseItem.getSystemHouseType()), String.valueOf(houseItem.getIsTopHouse()));
                    }
                    mRecommendPresenter.startDetailActivity(houseItem);
                }
            });
            mRecommendListView.setAdapter(ownedHouseListAdapter);
            ownedHouseListAdapter.updateList(lstOwnedHouse);
        }else {
            mRecommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Despite the parameter name, the list holds new-house items; empty hides the recommendation
     * section just as in the owned case.
     */
    @Override
    public void loadNewHouseListSucceed(List<NewHouseItemModel> lstOwnedHouse) {
        if(lstOwnedHouse.size() > 0){
            NewMiniHouseListAdapter newHouseListAdapter = new NewMiniHouseListAdapter(getActivity());
            newHouseListAdapter.setCallBack(new NewMiniHouseListAdapter.AdapterCallBack() {
                @Override
                public void onClick(Object o) {
                    if (isEnterFromNewList()) {
                        AnalyticsOps.addClickEvent(SearchFragment.this, EventName._143_NewHouseRecommend, String.valueOf(((NewHouseItemModel) o).getSubEstateId()));
                    } else if (isEnterFromHomePage()) {
                        AnalyticsOps.addClickEvent(SearchFragment.this, EventName._113_NewHouseRecommend, String.valueOf(((NewHouseItemModel) o).getSubEstateId()));
                    }
                    mRecommendPresenter.startDetailActivity(o);
                }
            });
            mRecommendListView.setAdapter(newHouseListAdapter);
            newHouseListAdapter.updateNewHouseList(lstOwnedHouse);
        }else {
            mRecommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void guessYouLikeServiceFinish(boolean noGuessYouLike) {
    }

    @Override
    public void loadServiceFailed() {
        mRecommendLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initPresenter() {
        // Both search presenters are told whether the screen was entered from the price flow
        // before any request is made.
        mPresenter = new SearchFragPresenter(getActivity(), this);
        mPresenter.setEnterFromPrice(isEnterFromPrice());
        mNewHouseSearchPresenter = new NewHouseSearchPresenter(this);
        mNewHouseSearchPresenter.setEnterFromPrice(isEnterFromPrice());
        mRecommendPresenter = new RecommendHouseFragPresenter(this,getActivity());
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // Builds the first page for whatever business type the activity currently holds.
        initSearchPage(getSearchBizType());
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Returns a new list each call holding only the loading layout. It depends on onCreateView
        // having set mLoadingLayout.
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container argument is not used for
        // layout parameters.
        View view = View.inflate(getActivity(), R.layout.fragment_search_layout, null);
        mPopupWindowContainer = view.findViewById(R.id.house_search_view_for_popup);
        mPopupShadeView = view.findViewById(R.id.house_search_popup_shade_view);
        mLoadingLayout = (LFLoadingLayout)view.findViewById(R.id.search_layout_loading_layout);
        mSearchHistoryLayout = view.findViewById(R.id.history_root_layout);
        mSearchHistoryLayout.findViewById(R.id.clear_history_btn).setOnClickListener(this);
        mPopupShadeView.setOnClickListener(this);

        mRecommendLayout = (LinearLayout)view.findViewById(R.id.search_recommend_root_layout);
        mRecommendTitle = (TextView)view.findViewById(R.id.txt_search_recommend_title);
        mRecommendListView = (LFLinearListView)view.findViewById(R.id.search_recommend_list_view);
        return view;
    }

    //业务类型：0 二手房，1 新房，4 租房
    private boolean isShowRecommendHouse(){
        // Recommendations appear for owned and new types unless entered from the price flow. For
        // example, type 0 from the home page shows them, while type 4 or any type from price hides
        // them.
        return (getSearchBizType() != 4) && !isEnterFromPrice();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the activity is asked to show its search view.
        if(!hidden){
            ((LFSearchActivity)getActivity()).showSearchView();
        }
    }

    public void onSearchTextChange(String keyword, int bizType) {
        mKeyword = keyword;
        // Cancels the previous suggestion request so that only the latest keyword's task is kept.
        if(mLastServerTask != null){
            mLastServerTask.destroy();
        }
        if(!TextUtils.isEmpty(mKeyword)){
            // Each business type picks its own request. For a type other than 0, 1 or 4 no new
            // request starts and the old, already destroyed task stays in the field.
            if(bizType == 0) {
                mLastServerTask = mPresenter.getSearchKeyList(getCityId(), keyword);
            }else if(bizType == 1){
                mLastServerTask = mNewHouseSearchPresenter.getNewHouseSearchKeyList(getCityId(), keyword);
            }else if(bizType == 4){
                mLastServerTask = mPresenter.getRentSearchKeyList(getCityId(), keyword);
            }
        }else {
            hidePopupWindow();
        }
    }

    public void initSearchPage(int searchBizType){
        // History is reloaded before showHistoryView runs at the end, so the section reflects the
        // new type.
        getHistoryDbDataList(searchBizType);
        if(isShowRecommendHouse()){
            mRecommendLayout.setVisibility(View.VISIBLE);
            // Progress is shown while recommendations load; the recommendation and failure
            // callbacks shown here do not remove it.
            mLoadingLayout.showProgress();
            if(searchBizType == 1){
                mRecommendTitle.setText("新房楼盘推荐");
                mRecommendPresenter.loadNewHouseList(getCityId());
            }else {
                mRecommendTitle.setText("猜你喜欢");
                // Any type other than 1 (in practice 0 here) requests a guess-you-like list of 5
                // items for the city.
                mRecommendPresenter.loadGuessYouLikeHouseList(getCityId(), 5, true);
            }
        }else {
            mRecommendLayout.setVisibility(View.GONE);
            mLoadingLayout.removeProgress();
        }
        showHistoryView();
    }

    private int getSearchBizType(){
        // Every getter below casts the host to LFSearchActivity, so attaching this fragment
        // elsewhere throws ClassCastException.
        return ((LFSearchActivity)getActivity()).getNowSearchBizType();
    }

    private SSearchIntentModel getSearchParams(){
        return ((LFSearchActivity)getActivity()).getSSearchParams();
    }

    private int getCityId(){
        return ((LFSearchActivity)getActivity()).getCityId();
    }

    private boolean isEnterFromPrice() {
        return ((LFSearchActivity) getActivity()).isEnterFromPrice();
    }

    public boolean isEnterFromHomePage() {
        return ((LFSearchActivity) getActivity()).isEnterFromHomePage();
    }

    public boolean isEnterFromOwnedList() {
        return ((LFSearchActivity) getActivity()).isEnterFromOwnedList();
    }

    public boolean isEnterFromNewList() {
        return ((LFSearchActivity) getActivity()).isEnterFormNewList();
    }

    private void getHistoryDbDataList(int bizType){
        mHistoryDataList.clear();
        // The second argument is 1 when entered from the price flow and 0 otherwise, so price-flow
        // history is stored and read separately.
        List<SearchHistoryItem> historyItemList = LFDBOps.getSearchHistoryItems(bizType, isEnterFromPrice() ? 1 : 0);
        // A null or empty query leaves mHistoryDataList empty, which hides the history section.
        if((historyItemList != null) && (historyItemList.size() > 0)){
            mHistoryDataList.addAll(historyItemList);
        }

    }

    private void showHistoryView(){
        // With no history the section is hidden. Otherwise the adapter and click listener are
        // reattached each time before the data is pushed.
        if(mHistoryDataList.size() == 0){
            mSearchHistoryLayout.setVisibility(View.GONE);
        }else {
            mSearchHistoryLayout.setVisibility(View.VISIBLE);
            LFLinearListView linearListView = (LFLinearListView)mSearchHistoryLayout.findViewById(R.id.search_history_list_view);
            linearListView.setAdapter(mSearchHistoryListAdapter);
            linearListView.setOnItemClickListener(historyItemClickListener);
            mSearchHistoryListAdapter.notifyDataSetChanged(mHistoryDataList);
        }
    }

    private void refreshKeyWordListView(ArrayList<KeywordModel> dataList){
        // Creates the popup view and adapter on first use. If the activity is gone,
        // mKeywordListView stays null and the guard below stops the refresh.
        showKeyWordPopupWindow();
        if (mKeywordListView == null || getActivity() == null) {
            return;
        }
        // Each suggestion is stamped with the current city id so that the activity receives a
        // model carrying its city.
        for(int index = 0; index < dataList.size(); index++){
            dataList.get(index).setCityId(getCityId());
        }
        mKeywordModelList.clear();
        mKeywordModelList.addAll(dataList);
        // No results become a single placeholder row, so the popup shows a message instead of an
        // empty list and its height is computed for 1 row.
        if(mKeywordModelList.size() == 0){
            mKeywordModelList.add(makeNoDataModel());
        }
        View keywordListView = mKeywordListView.findViewById(R.id.search_keyword_list_parent);
        // The popup list height is sized from the row count before the adapter gets the new data
        // and the highlight keyword.
        mPresenter.calculateKeyListViewHeight(keywordListView, mKeywordModelList.size());
        mKeywordListAdapter.notifyDataSetChanged(mKeywordModelList,mKeyword);
    }

    private  void showKeyWordPopupWindow(){
        // Activity.isDestroyed exists only from API 17, which is the first level above JELLY_BEAN,
        // so older devices check only isFinishing.
        if (Build.VERSION.SDK_INT> Build.VERSION_CODES.JELLY_BEAN) {
            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) return;
        }else {
            if (getActivity() == null || getActivity().isFinishing()) return;
        }
        // The view and adapter are built once and reused. The adapter keeps the row listener that
        // routes clicks to processKeyWordListClick.
        if (mKeywordListView == null) {
            if (mKeywordListAdapter == null) {
                mKeywordListAdapter = new KeywordListAdapter(getActivity());
                mKeywordListAdapter.setItemOnClickListener(KeywordItemClickListener);
            }
            mKeywordListView = View.inflate(getActivity(), R.layout.fragment_search_layout_keyword_view, null);
            ListView listView = (ListView)mKeywordListView.findViewById(R.id.search_keyword_list);
            listView.setAdapter(mKeywordListAdapter);
        }

        if (mKeywordWindow == null) {
            mKeywordWindow = mPresenter.initKeywordPopupWindow();
        }

        // Content, animation and anchor are set only when the window is not already showing, so
        // repeated refreshes just update the adapter.
        if (!mKeywordWindow.isShowing()) {
            mKeywordWindow.setContentView(mKeywordListView);
            mKeywordWindow.setAnimationStyle(R.style.PopupWindowFromTop);
            mKeywordWindow.showAsDropDown(mPopupWindowContainer);
            mPresenter.switchViewWithAlpha(mPopupShadeView, true);
        }

    }

    public void showSwitchPopupWindow(int searchBizType) {
        // Works as a toggle: if any popup was open, this call only closes it. The switch popup
        // opens only when nothing was showing.
        if(!hidePopupWindow()){
            if (mBizTypeWindow == null) {
                mBizTypeWindow = mPresenter.initBizPopWindow();
            }

            if (!mBizTypeWindow.isShowing()) {
                // The content is rebuilt on every opening so that the selected marker follows the
                // type passed in.
                mBizTypeWindow.setContentView(initPopupView(searchBizType));
                mBizTypeWindow.setAnimationStyle(R.style.PopupWindowFromTop);
                // Anchored under the popup container, shifted 44dp right and 4dp up, with both
                // offsets converted from dp to pixels.
                mBizTypeWindow.showAsDropDown(mPopupWindowContainer, LFUiOps.dip2px(getActivity(),44),-LFUiOps.dip2px(getActivity(),4));
                mPresenter.switchViewWithAlpha(mPopupShadeView, true);
            }
        }
    }

    private View initPopupView(int searchBizType) {
        View view = View.inflate(getActivity(), R.layout.fragment_search_layout_biz_sel_view, null);
        view.findViewById(R.id.biz_new_house_select_btn).setOnClickListener(this);
        view.findViewById(R.id.biz_own_house_select_btn).setOnClickListener(this);
        view.findViewById(R.id.biz_rent_house_select_btn).setOnClickListener(this);

        // Each text view is marked selected only when its code (1 new, 0 owned, 4 rent) matches
        // the current type.
        view.findViewById(R.id.biz_new_house_select_txt).setSelected((searchBizType == 1));
        view.findViewById(R.id.biz_own_house_select_txt).setSelected((searchBizType == 0));
        view.findViewById(R.id.biz_rent_house_select_txt).setSelected((searchBizType == 4));

        // Each button is hidden when the activity's search parameters do not support that
        // business.
        view.findViewById(R.id.biz_own_house_select_btn).setVisibility(getSearchParams().supportOwnBiz() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.biz_new_house_select_btn).setVisibility(getSearchParams().supportNewBiz() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.biz_rent_house_select_btn).setVisibility(getSearchParams().supportRentBiz() ? View.VISIBLE : View.GONE);
        return view;
    }

    private boolean hidePopupWindow() {
        boolean hideOk = true;
        // At most one window is dismissed per call, the keyword popup taking priority. The shade
        // is hidden directly only when neither window was showing, and then false is returned.
        if ((mKeywordWindow != null) && mKeywordWindow.isShowing()) {
            mKeywordWindow.dismiss();
        }else if ((mBizTypeWindow != null) && mBizTypeWindow.isShowing()) {
            mBizTypeWindow.dismiss();
        }else {
            hideOk = false;
            mPopupShadeView.setVisibility(View.GONE);
        }
        return hideOk;
    }

    //无联想结果时的占位项，subEstateId 为 -99
    private KeywordModel makeNoDataModel(){
        // The -99 id is what processKeyWordListClick and onSelectKeyModel test to clear the search
        // text instead of running a search.
        KeywordModel model = new KeywordModel();
        model.setKeyword("未找到该地址，请重新搜索");
        model.setAddress("您可以更换其他关键字再试一次");
        model.setSubEstateId(-99);
        return model;
    }

    private void onSelectKeyModel(KeywordModel keywordModel, boolean addToHistory) {
        // A placeholder row clears the activity's search word. Any other model goes to the
        // activity together with the addToHistory flag.
        if (keywordModel.getSubEstateId() == -99) {
            ((LFSearchActivity)getActivity()).clearSearchWord();
        } else {
            ((LFSearchActivity) getActivity()).onSelectKeywordModel(keywordModel, addToHistory);
        }
    }

    private void onSelectHistoryModel(SearchHistoryItem searchHistoryItem){
        // Rebuilds a KeywordModel from the stored history row; the plate id is carried in the
        // subEstateId slot. The search is always passed on with addToHistory true.
        KeywordModel keywordModel = new KeywordModel();
        keywordModel.setKeyword(searchHistoryItem.getTitle());
        keywordModel.setAddress(searchHistoryItem.getSub_title());
        keywordModel.setSubEstateId(searchHistoryItem.getPlate_id());
        keywordModel.setType(searchHistoryItem.getType());
        keywordModel.setShowId(searchHistoryItem.getShowId());
        keywordModel.setLat(searchHistoryItem.getLat());
        keywordModel.setLon(searchHistoryItem.getLon());
        keywordModel.setBizType(searchHistoryItem.getBizType());
        keywordModel.setHouseLevel(searchHistoryItem.getLevel());
        keywordModel.setCityId(searchHistoryItem.getCity_id());
        onSelectKeyModel(keywordModel,true);
    }
    private LFLinearListView.OnItemClickListener historyItemClickListener = new LFLinearListView.OnItemClickListener(){
        @Override
        public void onItemClick(LFLinearListView parent, View view, int position, long id) {
            // Out-of-range positions are ignored, so a click delivered after the list shrank does
            // nothing.
            if(position > -1 && (position < mHistoryDataList.size())){
                SearchHistoryItem searchHistoryItem = mHistoryDataList.get(position);
                // A history row is usable if its coordinates are valid or it is a metro line. For
                // example, a metro line without coordinates still searches, while a POI row
                // without coordinates shows the invalid-address toast.
                if(!searchHistoryItem.isCoordinateOk() && !searchHistoryItem.isMetroLine()){
                    ToastUtil.show(getActivity(), "该地址已经失效，请试试其他地址吧");
                }else {
                    onSelectHistoryModel(mHistoryDataList.get(position));
                    if (isEnterFromOwnedList()) {
                        AnalyticsOps.addClickEvent(SearchFragment.this, EventName._10_SearchHistory, searchHistoryItem.getTitle());
                    } else if (isEnterFromNewList()) {
                        AnalyticsOps.addClickEvent(SearchFragment.this, EventName._144_SearchHistory, searchHistoryItem.getTitle());
                    } else if (isEnterFromPrice()) {
                        AnalyticsOps.addClickEvent(SearchFragment.this, EventName._106_SearchHistory);
                    } else if (isEnterFromHomePage()) {
                        AnalyticsOps.addClickEvent(SearchFragment.this, EventName._115_SearchHistory, searchHistoryItem.getTitle());
                    }
                }
            }
        }
    };

    private void processKeyWordListClick(int position){
        // Positions outside the current suggestion list are ignored.
        if((position > -1) && (position < mKeywordModelList.size())) {
            KeywordModel keywordModel = mKeywordModelList.get(position);
            if(keywordModel.getSubEstateId() == -99){
                ((LFSearchActivity)getActivity()).clearSearchWord();
            }else if(!isSearchOk(keywordModel)){
                ToastUtil.show(getActivity(), "该地址已经失效，请试试其他地址吧");
            }else {
                // The popup is closed before the selection is handed to the activity. The
                // analytics event is logged only after a valid selection.
                hidePopupWindow();
                onSelectKeyModel(keywordModel, true);
                if (isEnterFromOwnedList()) {
                    AnalyticsOps.addClickEvent(this, EventName._11_AssociationalWord, keywordModel.getKeyword());
                } else if (isEnterFromNewList()) {
                    AnalyticsOps.addClickEvent(this, EventName._145_AssociationalWord, keywordModel.getKeyword());
                } else if (isEnterFromPrice()) {
                    AnalyticsOps.addClickEvent(this, EventName._107_AssociationalWord, keywordModel.getKeyword());
                } else if (isEnterFromHomePage()) {
                    AnalyticsOps.addClickEvent(this, EventName._116_AssociationalWord, keywordModel.getKeyword());
                }
            }
        }
    }

    //关键字类型：1 区域，2 板块，3 地铁线，4 地铁站，5 POI
    private boolean isSearchOk(KeywordModel keywordModel){
        boolean searchOk = false;
        boolean anyOkFlag = false;
        // Areas (types 1 and 2) need a positive show id and valid coordinates. For example, type 2
        // with showId 0 fails even when its coordinates are fine.
        boolean districtOkFlag = ((keywordModel.getType() == 1) ||
                                        (keywordModel.getType() == 2))
                                && (keywordModel.getShowId() > 0) && keywordModel.isCoordinateOk();

        // Metro lines (type 3) need only a positive show id; coordinates are not checked.
        boolean subwayLineOkFlag = (keywordModel.getType() == 3) &&
                                    (keywordModel.getShowId() > 0);

        boolean subwayStationOkFlag = ((keywordModel.getType() == 4) &&
                                        (keywordModel.getShowId() > 0) && (keywordModel.isCoordinateOk()));

        // POIs (type 5) need only valid coordinates, so their show id is not checked.
        boolean poiFlag = (keywordModel.getType() == 5) && keywordModel.isCoordinateOk();

        // Any single passing rule makes the model searchable. Any type outside 1 to 5 fails every
        // rule and returns false.
        anyOkFlag = districtOkFlag || poiFlag || subwayLineOkFlag || subwayStationOkFlag;

        if(anyOkFlag){
            searchOk = true;
        }
        return  searchOk;
    }
}
