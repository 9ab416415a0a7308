/*
 * Drives the search sub-page of LFSearchActivity. When the input is empty, it shows stored search
 * history and, for business type 0, a server hot-key list. When text is typed, it requests keyword
 * suggestions and shows them in a drop-down popup. The activity forwards text changes to
 * onSearchTextChange, which calls one of two presenters by business type; their replies land in
 * onGetKeywordList or onGetKeywordListSuccess, and both render through refreshKeyWordListView.
 * initSearchPage runs from initLoadData and on each type switch; it reloads history from the
 * database and then sizes the history and hot-key lists. Selections are handed back to the
 * activity, which holds the current business type.
 */
package com.solradex.user.business.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elvitor.framework.util.CheckDoubleClick;
import com.solradex.base.util.ToastUtil;
import com.ua.obvevo.searchhistory.SearchHistoryItem;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.db.util.LFDBOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INewHouseSearchActUI;
import com.solradex.user.bridge.iui.ISearchFragUI;
import com.solradex.user.bridge.presenter.NewHouseSearchPresenter;
import com.solradex.user.bridge.presenter.SearchFragPresenter;
import com.solradex.user.business.model.KeywordModel;
import com.solradex.user.business.model.NewHouseKeywordModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索页subFragment
 * 分为提示页面和搜索页面两个展示的block
 * 二手房 新房两个业务的处理  通过getSearchBizType()进行判断
 */
public class SearchFragment extends LFBaseServiceFragment implements ISearchFragUI, INewHouseSearchActUI,
        View.OnClickListener {

    /**
     * Compared with SearchHistoryItem.getType to decide whether a history entry is rebuilt as a
     * keyword model; also passed to the history adapter as its mode tag.
     */
    public static final int HISTORY_OF_KEYWORD = 0;
    /**
     * Any history type other than HISTORY_OF_KEYWORD, this one included, is rebuilt as a PlateInfo
     * in onSelectHistoryModel.
     */
    public static final int HISTORY_OF_PLATE = 1;

    //展示layout
    private View mSearchHistoryLayout;
    private View mHotSearchLayout;
    /**
     * Business-type chooser popup. The presenter creates it on the first switchBizType call, and
     * it is reused after that.
     */
    private PopupWindow mBizTypeWindow;
    /**
     * Keyword suggestion popup, created on the first suggestion result. hidePopupWindow checks it
     * before mBizTypeWindow.
     */
    private PopupWindow mKeywordWindow;
    /**
     * Dimming view behind either popup; a tap on it closes the popup through onClick.
     */
    private View mPopupShadeView;
    /**
     * Anchor view under which both popups drop down.
     */
    private View mPopupWindowContainer;
    /**
     * Content view of the keyword popup, built once so its ListView keeps the same adapter across
     * results.
     */
    private View mKeywordListView;
    private LFLoadingLayout mLoadingLayout;


    //搜索源data源
    private ArrayList<HotKeyModel> mHotSearchKeyList;
    /**
     * History rows for the current business type after getHistoryDbDataList reverses and trims
     * them; the history click listener indexes into this same list.
     */
    private ArrayList<SearchHistoryItem> mHistoryDataList;
    /**
     * Rows shown in the keyword popup and indexed by the row click listener. After an empty result
     * it holds one placeholder with sub-estate id -99.
     */
    private ArrayList<KeywordModel> mKeywordModelList;

    //adapter
    private SearchPageCommonListAdapter mSearchHistoryListAdapter;
    private SearchPageCommonListAdapter mSearchHotKeyListAdapter;
    private KeywordListAdapter mKeywordListAdapter;

    private SearchFragPresenter mPresenter;
    private NewHouseSearchPresenter mNewHouseSearchPresenter;
    private String mKeyword;
    /**
     * Token returned by the last suggestion request, kept so the request can be cancelled when the
     * text changes again.
     */
    private String mLastServerToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All lists and adapters are created here, before the view exists, so later callbacks can
        // fill them directly.
        mKeywordModelList = new ArrayList<>();
        mHistoryDataList = new ArrayList<>();
        mHotSearchKeyList = new ArrayList<>();
        mKeywordListAdapter = new KeywordListAdapter(getActivity());
        mSearchHistoryListAdapter = new SearchPageCommonListAdapter(getActivity());
        mSearchHotKeyListAdapter = new SearchPageCommonListAdapter(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes whichever popup is open so none stays up while the page is paused.
        hidePopupWindow();
    }

    @Override
    public void onPopupWindowOnDismiss() {
        // Runs after a popup is dismissed and fades the shade out together with it.
        mPresenter.switchViewWithAlpha(mPopupShadeView, false);
        ((LFSearchActivity) getActivity()).flushSearchBizType(false);
    }

    @Override
    public void onSwitchBizType(int type) {
        // Closes the chooser, then stores the new type in the activity before initSearchPage runs.
        // getHistoryDbDataList and calculateHistoryAndHotKeyHeight read the type back from the
        // activity, so this order matters.
        hidePopupWindow();
        ((LFSearchActivity) getActivity()).setNowSearchBizType(type);
        initSearchPage(type);
    }

    @Override
    public void onClearSearchHistory() {
        // The delete takes no business type. The in-memory list is then emptied so the relayout
        // hides the history block.
        LFDBOps.deleteAllSearchHistory();
        mHistoryDataList.clear();
        calculateHistoryAndHotKeyHeight();
    }

    @Override
    public void onGetHotKeyList(ArrayList<HotKeyModel> modelList) {
        // A null or empty reply keeps the previous hot keys but still lays the page out.
        if (modelList == null || modelList.size() == 0) {
            calculateHistoryAndHotKeyHeight();
            return;
        }
        mHotSearchKeyList.clear();
        mHotSearchKeyList.addAll(modelList);
        calculateHistoryAndHotKeyHeight();
    }

    @Override
    public void onGetKeywordListSuccess(boolean isEmpty, List<NewHouseKeywordModel> respList) {
        // A reply for text that has since been cleared only closes the popup. Otherwise each
        // new-house row is converted to a KeywordModel, and an empty reply passes an empty list so
        // the no-data row appears.
        if (TextUtils.isEmpty(mKeyword)) {
            hidePopupWindow();
        } else {
            ArrayList<KeywordModel> keywordList = new ArrayList<KeywordModel>();
            if (!isEmpty) {
                for (NewHouseKeywordModel newHousekeywordModel : respList) {
                    keywordList.add(newHousekeywordModel.converToKeywordModel());
                }
            }
            refreshKeyWordListView(keywordList);
        }
    }

    @Override
    public void onGetKeywordListFail(String errorMsg) {
        // Both failure callbacks only close the popup; no message is shown.
        hidePopupWindow();
    }

    @Override
    public void onGetKeywordListFailed(String errorString) {
        hidePopupWindow();
    }

    @Override
    public void onGetKeywordList(ArrayList<KeywordModel> keywordList) {
        // Same stale-text check as onGetKeywordListSuccess, here for lists that already hold
        // KeywordModel rows.
        if (TextUtils.isEmpty(mKeyword)) {
            hidePopupWindow();
        } else {
            refreshKeyWordListView(keywordList);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SearchFragPresenter(getActivity(), this);
        // SearchFragPresenter also builds both popups and measures list heights;
        // NewHouseSearchPresenter is used here only for type-1 suggestions.
        mNewHouseSearchPresenter=new NewHouseSearchPresenter(this);
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // Builds the first page for whatever type the activity currently holds.
        initSearchPage(getSearchBizType());
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> listeners = new ArrayList<ViewServiceListener>();
        listeners.add(mLoadingLayout);
        return listeners;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Finds the popup anchor, shade, loading layout and the two list blocks once; later
        // methods use these fields without looking them up again.
        View view = View.inflate(getActivity(), R.layout.fragment_search_layout, null);
        mPopupWindowContainer = view.findViewById(R.id.house_search_view_for_popup);
        mPopupShadeView = view.findViewById(R.id.house_search_popup_shade_view);
        mLoadingLayout = (LFLoadingLayout) view.findViewById(R.id.search_layout_loading_layout);
        mSearchHistoryLayout = view.findViewById(R.id.history_root_layout);
        mHotSearchLayout = view.findViewById(R.id.hot_search_key_root_layout);
        mSearchHistoryLayout.findViewById(R.id.clear_history_btn).setOnClickListener(this);
        mPopupShadeView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view asks the activity to show its search view again.
        if (!hidden) {
            ((LFSearchActivity) getActivity()).showSearchView();
        }
    }

    /**
     * editText的文本发生变化的时候（由LFSearchActivity透传过来）
     */
    public void onSearchTextChange(String keyWord, int searchBizType) {
        mKeyword = keyWord;
        // Cancels the previous suggestion request first, so a reply for older text can't replace
        // the list for newer text; an empty input then just closes the popup.
        if(!TextUtils.isEmpty(mLastServerToken)){
            cancelLastService("",mLastServerToken);
        }
        if (TextUtils.isEmpty(mKeyword)) {
            hidePopupWindow();
        } else {
            //判断现在是新房还是二手房，分别请求不同接口
            if(searchBizType==1){
                mLastServerToken=mNewHouseSearchPresenter.getSearchKeyList(LFGlobalCache.getIns().getCurrCity().getCityId(),keyWord);
            }else if(searchBizType==0){
                mLastServerToken = mPresenter.getSearchKeyList(keyWord);
            }
        }
    }

    /**
     * 初始化新的选中的业务类型
     */
    public void initSearchPage(int searchBizType) {
        // History is read first because both layout paths size themselves from mHistoryDataList.
        getHistoryDbDataList(searchBizType);//数据都是同步获取，不需要网络加载UI
        // Type 1 is laid out at once, and its hot-key list is cleared during layout. Type 0 shows
        // progress and is laid out when onGetHotKeyList arrives.
        if (searchBizType == 1) {
            mLoadingLayout.removeProgress();
            calculateHistoryAndHotKeyHeight();
        } else if (searchBizType == 0) {
            mLoadingLayout.showProgress();
            mPresenter.getHotKeyList();
        }
    }

    /**
     * 弹出悬浮框
     */
    public void switchBizType(int nowBizType) {
        // A true result means a popup was just closed. So a tap while any popup is open only
        // closes it, which makes the type button a toggle.
        if (hidePopupWindow() == false) {
            if (mBizTypeWindow == null) {
                mBizTypeWindow = mPresenter.initBizPopWindow();
            }
            if (mBizTypeWindow.isShowing() == false) {
                // The chooser content is rebuilt on each show so it reflects nowBizType. The
                // offsets place it 44dp right of the anchor's bottom-left corner and 4dp higher.
                mBizTypeWindow.setContentView(mPresenter.initBizTypeView(nowBizType));
                mBizTypeWindow.setAnimationStyle(R.style.PopupWindowFromTop);
                //该方法显示的位置是和锚点有关系的(锚点取不到(null之类的)时会报错,要不cannot be resolved or is not a field)
                mBizTypeWindow.showAsDropDown(mPopupWindowContainer,
                        LFUiOps.dip2px(getActivity(), 44),
                        -LFUiOps.dip2px(getActivity(), 4));
                mPresenter.switchViewWithAlpha(mPopupShadeView, true);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before the view id is checked.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.house_search_popup_shade_view) {
            hidePopupWindow();
        } else if (id == R.id.clear_history_btn) {
            onClearSearchHistory();
        }
    }

    /**
     * 隐藏掉popup
     */
    private boolean hidePopupWindow() {
        // Closes at most one popup per call, the keyword popup taking precedence. Returns true
        // only if one was dismissed; when none was showing, it hides the shade directly.
        boolean isNeedDismissContentLayout = true;
        if (mKeywordWindow != null && mKeywordWindow.isShowing()) {
            mKeywordWindow.dismiss();
        } else if (mBizTypeWindow != null && mBizTypeWindow.isShowing()) {
            mBizTypeWindow.dismiss();
        } else {
            isNeedDismissContentLayout = false;
            mPopupShadeView.setVisibility(View.GONE);
        }
        return isNeedDismissContentLayout;
    }

    private void getHistoryDbDataList(int searchBizType) {
        // Cleared first so switching types never mixes entries from two types.
        mHistoryDataList.clear();
        List<SearchHistoryItem> historyList = LFDBOps.getSearchHistoryItems(searchBizType);
        if (historyList != null && historyList.size() > 0) {
            // Reverses the stored order, then copies only the head. For example, six rows A..F
            // become F, E, D, C when the activity's current type is 0; other types keep every row.
            Collections.reverse(historyList);
            int historyCount = historyList.size() > 4 && getSearchBizType() == 0 ? 4 : historyList.size();//新房所有的,二手房最多4条
            for (int i = 0; i < historyCount; i++) {
                mHistoryDataList.add(historyList.get(i));
            }
        }
    }

    /***
     * 从LFSearchActivity获取当前的业务类型
     */
    private int getSearchBizType() {
        // Every read goes through the activity, so the fragment must be attached to an
        // LFSearchActivity when this runs.
        return ((LFSearchActivity) getActivity()).getNowSearchBizType();
    }



    private KeywordModel makeNoDataModel() {
        KeywordModel keywordModel = new KeywordModel();
        keywordModel.setKeyword("未找到该地址，请重新搜索");
        keywordModel.setAddress("您可以更换其他关键字再试一次");
        // The id -99 marks this placeholder. Both onSelectKeyModel and the keyword row listener
        // clear the search text instead of selecting it.
        keywordModel.setSubEstateId(-99);
        return keywordModel;
    }

    /**
     * "选中"某个地址模型的事件
     */
    private void onSelectKeyModel(KeywordModel model, boolean isNeedRecord) {
        // isNeedRecord is forwarded unchanged to the activity for real models.
        if (model.getSubEstateId() == -99) {
            ((LFSearchActivity) getActivity()).clearSearchWord();
        } else {
            ((LFSearchActivity) getActivity()).onSelectKeywordModel(model, isNeedRecord);
        }
    }

    /**
     * "选中"从历史记录中的某个地址模型
     */
    private void onSelectHistoryModel(SearchHistoryItem historyModel) {
        // Keyword-type entries become a KeywordModel whose sub-estate id is the stored plate_id;
        // every other type becomes a PlateInfo.
        if (historyModel.getType() == HISTORY_OF_KEYWORD) {
            KeywordModel keywordModel = new KeywordModel();
            keywordModel.setKeyword(historyModel.getTitle());
            keywordModel.setSubEstateId(historyModel.getPlate_id());
            keywordModel.setLat(historyModel.getLat());
            keywordModel.setLon(historyModel.getLon());
            onSelectKeyModel(keywordModel, true);

        } else {
            PlateInfo plateInfo = new PlateInfo();
            plateInfo.setPlateId(historyModel.getPlate_id());
            plateInfo.setPlateLat(historyModel.getLat());
            plateInfo.setPlateLon(historyModel.getLon());
            plateInfo.setPlateName(historyModel.getTitle());
            if (getActivity() != null && ((getActivity()) instanceof LFSearchActivity)) {
                ((LFSearchActivity) getActivity()).onSelectPlateInfo(plateInfo, true);
            }
        }
    }

    /**
     * 用于显示搜索地址列表
     */
    private void refreshKeyWordListView(ArrayList<KeywordModel> dataList) {
        // Copies the reply into the shared list that the row listener indexes. The popup and its
        // ListView are each built once and then reused.
        mKeywordModelList.clear();
        mKeywordModelList.addAll(dataList);
        if (mKeywordWindow == null) {
            mKeywordWindow = mPresenter.initKeywordPopupWindow();
        }
        if (mKeywordListView == null) {
            mKeywordListView = mPresenter.initKeywordListView();
            ListView keywordListView = (ListView) mKeywordListView.findViewById(R.id.search_keyword_list);
            keywordListView.setAdapter(mKeywordListAdapter);
        }
        mKeywordListAdapter.setItemOnClickListener(mSearchKeywordOnItemClickListener);
        // Shows the popup only when it is closed; an already open popup just gets new rows and a
        // new height.
        if (mKeywordWindow.isShowing() == false) {
            mKeywordWindow.setContentView(mKeywordListView);
            mKeywordWindow.setAnimationStyle(R.style.PopupWindowFromTop);
            mKeywordWindow.showAsDropDown(mPopupWindowContainer);
            mPresenter.switchViewWithAlpha(mPopupShadeView, true);
        }
        // The placeholder is added after the copy, so an empty reply shows one row and the height
        // is computed for a size of 1.
        if (mKeywordModelList.size() == 0) {
            mKeywordModelList.add(makeNoDataModel());
        }
        View keyListLayout = mKeywordListView.findViewById(R.id.search_keyword_list_parent);
        mPresenter.calculateKeyListViewHeight(keyListLayout, mKeywordModelList.size());
        mKeywordListAdapter.notifyDataSetChanged(mKeywordModelList, mKeyword);
    }


    /**
     * 用于选中提示列表中关键词的事件
     */
    private View.OnClickListener mSearchKeywordOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked row's tag is read as its int position in mKeywordModelList; missing tags
            // and out-of-range positions are ignored.
            if (v != null && v.getTag() != null) {
                int index = (int) v.getTag();
                if (index > -1 && index < mKeywordModelList.size()) {
                    KeywordModel keywordModel = mKeywordModelList.get(index);
                    if (keywordModel.getSubEstateId() == -99) {//id为-99的是不存在的模型 点击后清空搜索框
                        ((LFSearchActivity) getActivity()).clearSearchWord();
                        return;
                    }
                    // Rows that fail isCoordinateOk stay in the popup and only raise a toast.
                    if (keywordModel.isCoordinateOk()) {
                        hidePopupWindow();
                        onSelectKeyModel(keywordModel, true);
                    } else {
                        ToastUtil.show(getActivity(), "该地址已经失效，请试试其他地址吧");
                    }
                }
            }
        }
    };

    /**
     * 热搜关键字
     */
    private AdapterView.OnItemClickListener mSearchHotKeyOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes mHotSearchKeyList directly. A valid hot key becomes a KeywordModel
            // with its id as the sub-estate id; an invalid one only shows a toast.
            if (position > -1 && position < mHotSearchKeyList.size()) {
                HotKeyModel hotKeyModel = mHotSearchKeyList.get(position);
                if (hotKeyModel.isCoordinateOk()) {
                    KeywordModel keywordModel = new KeywordModel();
                    keywordModel.setKeyword(hotKeyModel.getHotKeyName());
                    keywordModel.setSubEstateId(hotKeyModel.getHotKeyId());
                    keywordModel.setLon(hotKeyModel.getHotKeyLon());
                    keywordModel.setLat(hotKeyModel.getHotKeyLat());
                    onSelectKeyModel(keywordModel, true);
                } else {
                    ToastUtil.show(getActivity(), "关键字已经失效，请试试其他地址吧");
                }
            }
        }
    };

    /**
     * 用于选中搜索记录项的事件
     */
    private AdapterView.OnItemClickListener mSearchHistoryOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows that fail isCoordinateOk are not selected, and a toast says the address is no
            // longer valid.
            if (position > -1 && position < mHistoryDataList.size()) {
                SearchHistoryItem historyModel = mHistoryDataList.get(position);
                if (historyModel.isCoordinateOk()) {
                    onSelectHistoryModel(mHistoryDataList.get(position));
                } else {
                    ToastUtil.show(getActivity(), "该地址已经失效，请试试其他地址吧");
                }
            }
        }
    };

    private void calculateHistoryAndHotKeyHeight() {
        // Example: 3 history rows give dip2px(50*3 + 81) + 4 = dip2px(231) + 4 px, that is 50dp
        // per row plus 81dp for the title, divider and bottom.
        int count = (mHistoryDataList == null || mHistoryDataList.size() <= 0) ? 0 : mHistoryDataList.size();
        int historyHeight = LFUiOps.dip2px(getActivity(), 50 * count + 50 + 30 + 1) + 4;//算上title、bottom 一个选项的高度 为 + title(48+2px)+ dividerHeight 1+ bottom（30dp）
        // Space below the status bar and title bar that both blocks share.
        int inheritHeight = LFUiOps.getScreenHeight(getActivity()) - LFUiOps.getStatusBarHeight(getActivity()) - getActivity().getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        // Type 1 clears the hot keys so their block hides, and the history list gets the whole
        // space.
        if (getSearchBizType() == 1) {//新房
            if (mHotSearchKeyList != null) {
                mHotSearchKeyList.clear();
            }
            initHotSearchKeyView();
            //新房一些情况不需要后台支持  直接本地计算就好
            initHistoryView(inheritHeight);
        } else {//二手房 虽然有两个list view但是不包括热搜空的情况
            // Type 0 halves the space. History takes its measured height when that is smaller:
            // with 3 rows and a 1200 px half it gets dip2px(231) + 4 px, and it never gets more
            // than the half.
            inheritHeight = inheritHeight / 2;//平分  各自占1/2
            if (historyHeight < inheritHeight) {//如果历史记录列表高度不足1/2 以实际高度收缩
                initHistoryView(historyHeight);
            } else {
                initHistoryView(inheritHeight);
            }
            initHotSearchKeyView();
        }
    }

    /**
     * 用于默认输入框为空的时候的兴趣界面
     */
    private void initHistoryView(int childHeight) {
        // With no rows the block is hidden and the height passed in goes unused.
        if (mHistoryDataList.size() == 0) {//没有历史记录的时候需要跳过这一块
            mSearchHistoryLayout.setVisibility(View.GONE);
        } else {
            mSearchHistoryLayout.setVisibility(View.VISIBLE);
            // The passed height covers the whole block, so the title, divider and bottom
            // (dip2px(81) - 4) are removed to leave the list's own height. For example,
            // dip2px(231) + 4 leaves about dip2px(150) + 8 px for three 50dp rows.
            if (childHeight > 0) {
                int fixWidth = LFUiOps.dip2px(getActivity(), 50 + 30 + 1) - 4;//wrap_content实际高度. 需要从中减去这个处在main的元素高度
                childHeight -= fixWidth;
            }
            ListView searchHistoryListView = (ListView) mSearchHistoryLayout.findViewById(R.id.search_history_list_view);
            ViewGroup.LayoutParams parmes = searchHistoryListView.getLayoutParams();
            // A non-positive height falls back to wrap_content.
            parmes.height = childHeight > 0 ? childHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            searchHistoryListView.setLayoutParams(parmes);
            searchHistoryListView.setAdapter(mSearchHistoryListAdapter);
            searchHistoryListView.setOnItemClickListener(mSearchHistoryOnItemClickListener);
            // Adapter, listener and mode are set on every call, so each relayout reconfigures the
            // list.
            mSearchHistoryListAdapter.notifyDataSetChanged(mHistoryDataList, SearchFragment.HISTORY_OF_KEYWORD);
        }
    }

    private void initHotSearchKeyView() {
        if (mHotSearchKeyList == null || mHotSearchKeyList.size() == 0) {
            mHotSearchLayout.setVisibility(View.GONE);
        } else {
            mHotSearchLayout.setVisibility(View.VISIBLE);
            ListView hotKeyListView = (ListView) mHotSearchLayout.findViewById(R.id.hot_key_list_view);
            hotKeyListView.setAdapter(mSearchHotKeyListAdapter);
            hotKeyListView.setOnItemClickListener(mSearchHotKeyOnItemClickListener);
            // Tag 1 puts this adapter instance into hot-key mode.
            mSearchHotKeyListAdapter.notifyDataSetChanged(mHotSearchKeyList, 1);
        }
    }
}
