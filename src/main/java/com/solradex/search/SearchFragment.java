/*
 * Drives the first page of the search screen: saved search history from the local database, a
 * suggestion popup that follows typed text, a popup for switching business type, and a
 * recommended-house list. The host LFSearchActivity owns the current business type, city id,
 * search parameters and entry source, and the fragment reads them on each use by casting
 * getActivity(). Typed text goes through onSearchTextChange to a presenter request. Its result
 * comes back through onGetKeywordList or onGetNewHouseKeyList and fills the popup, and choosing a
 * row hands a Keyword back to the activity. At most one suggestion request is kept alive, and the
 * shade view is shown together with either popup.
 */
package com.solradex.search;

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

import com.solradex.base.model.Keyword;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.houselist.newhouse.NewMiniHouseListAdapter;
import com.solradex.user.business.baseadapter.OwnedHouseListAdapter;
import com.solradex.db.DBSearchItem;
import com.solradex.db.util.LFDBOps;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.model.SSearchParam;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.tool.SystemUtil;
import com.solradex.widget.LFLinearListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索框第一页
 */
public class SearchFragment extends LFBaseServiceFragment implements
		ISearchFragUI, INewHouseSearchActUI, IRecommendHouseUI,
		View.OnClickListener {

	private SearchFragPresenter mPresenter;
	private NewHouseSearchPresenter mNewHouseSearchPresenter;// 新房搜索presenter
	/**
	 * Destroyed before every new suggestion request, so a slow earlier reply cannot overwrite a
	 * newer one.
	 */
	private LFServiceTask mLastServerTask;// 最后一次请求的任务
	private View mSearchHistoryLayout;
	/**
	 * Read by position in the history click listener, so its order must match what the history
	 * adapter was last given.
	 */
	private ArrayList<DBSearchItem> mHistoryDataList;
	private SearchHistoryListAdapter mSearchHistoryListAdapter;
	private String mKeyword;
	/**
	 * Backs the suggestion adapter; row clicks index into this list by the position stored in each
	 * row's tag.
	 */
	private ArrayList<Keyword> mKeywordList;// 联想词列表
	private KeywordListAdapter mKeywordListAdapter;
	private View mPopupWindowContainer;// 用于pupupWindow作为父节点
	private PopupWindow mKeywordWindow;// 联想词popupwindow
	/**
	 * Inflated once on first use and then reused as the content of the suggestion popup.
	 */
	private View mKeywordListView;// 联想词listView

	private PopupWindow mBizTypeWindow;// 业务切换popupwindow
	private View mPopupShadeView;// 当弹出选择popupwindow的时候，显示一层阴影

	private RecommendHouseFragPresenter mRecommendPresenter;
	private LFLinearListView mRecommendListView;
	
	private TextView mRecommendTitle;
	private LinearLayout mRecommendLayout;

	@Override
	public void onClick(View v) {
		// Rapid repeated taps are ignored.
		if (Avoid2Click.isFastDoubleClick()) {
			return;
		}

		if (v.getId() == R.id.house_search_popup_shade_view) {
			hidePopupWindow();
		} else if (v.getId() == R.id.clear_history_btn) {
			onClearSearchHistory();
		} else if (v.getId() == R.id.biz_new_house_select_btn) {
			// The business buttons map to codes: new house 1, owned house 0, rent 4;
			// onSearchTextChange uses the same codes.
			onSwitchBizType(1);
		} else if (v.getId() == R.id.biz_own_house_select_btn) {
			onSwitchBizType(0);
		} else if (v.getId() == R.id.biz_rent_house_select_btn) {
			onSwitchBizType(4);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These lists and the history adapter exist before any view is built, so onCreateView and
		// initSearchPage can use them.
		mKeywordList = new ArrayList<Keyword>();
		mHistoryDataList = new ArrayList<DBSearchItem>();
		mSearchHistoryListAdapter = new SearchHistoryListAdapter(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes any open popup so no window stays attached while the fragment is not in front.
		hidePopupWindow();
	}

	/**
	 * 重置阴影为隐藏
	 */
	@Override
	public void onPopupWindowOnDismiss() {
		mPresenter.switchViewWithAlpha(mPopupShadeView, false);
		((LFSearchActivity) getActivity()).flushSearchBizType(false);// 恢复之前业务类型
	}

	/**
	 * 切换业务类型
	 * 
	 * @param bizType
	 *            要切换的业务类型
	 */
	@Override
	public void onSwitchBizType(int bizType) {
		// The popup is closed first, so choosing the type already in use only closes it.
		hidePopupWindow();
		// 如果点击切换业务类型和当前业务类型不一样的时候
		if (bizType != getSearchBizType()) {
			((LFSearchActivity) getActivity()).setNowSearchBizType(bizType);
			// The new type must already be stored in the activity, because isShowRecommendHouse
			// reads the type from there and not from this argument.
			initSearchPage(bizType);
		}
        
		if(isEnterFromPrice()){

		}else if(isEnterFromHomePage()){

		}
	}

	/** 清除搜索历史 */
	@Override
	public void onClearSearchHistory() {
		// The in-memory list is then emptied, so showHistoryView hides the history section.
		LFDBOps.deleteAllSearchHistory();
		mHistoryDataList.clear();
		showHistoryView();
		
		if(isEnterFromHomePage()){

		}else if(isEnterFromNewList()){

		}else if(isEnterFromOwnedList()){

		}
		else if(isEnterFromPrice()){

		}
		else if(isEnterFromRentList()){

		}
	}

	@Override
	public void onGetNewHouseKeyList(ArrayList<Keyword> list, String error) {
		// A reply is used only while the box still holds text; if the user cleared it after the
		// request, the late reply closes the popup instead. An empty but non-null list still opens
		// the popup with a placeholder row.
		if (!TextUtils.isEmpty(mKeyword) && list != null) {
			refreshKeyWordListView(list);
		} else {
			hidePopupWindow();// 如果服务器返回的结果是空， 就隐藏popupwindow
			if (!TextUtils.isEmpty(error)) {
				show(getActivity(), error);
			}
		}
	}

	@Override
	public void onGetKeywordList(ArrayList<Keyword> list, String error) {
		// Same handling as the new-house reply, for the other business types.
		if (!TextUtils.isEmpty(mKeyword) && list != null) {
			refreshKeyWordListView(list);
		} else {
			hidePopupWindow();// 如果服务器返回的结果是空， 就隐藏popupwindow
			if (!TextUtils.isEmpty(error)) {
				show(getActivity(), error);
			}
		}
	}

	@Override
	public void guessYouLikeServiceFinish(boolean isSuccess) {
		
	}

	@Override
	public void loadNewHouseListSucceed(List<NewHouseItemModel> houseList) {
		if (houseList.size() > 0) {
			mRecommendLayout.setVisibility(View.VISIBLE);
			NewMiniHouseListAdapter mRecommendAdapter = new NewMiniHouseListAdapter(getActivity());
			mRecommendAdapter.setCallBack(mNewHouseListClickListener);
			// New-house rows report clicks through the adapter callback, so the row listener left
			// by an owned-house load is removed.
			mRecommendListView.setOnItemClickListener(null);
			mRecommendListView.setAdapter(mRecommendAdapter);
			mRecommendAdapter.updateNewHouseList(houseList);
		} else {
			mRecommendLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadOwnedHouseListSucceed(List<HouseItem> houseList) {
		if (houseList.size() > 0) {
			mRecommendLayout.setVisibility(View.VISIBLE);
			OwnedHouseListAdapter ownedHouseListAdapter = new OwnedHouseListAdapter(getActivity());
			mRecommendListView.setAdapter(ownedHouseListAdapter);
			// Owned-house rows use the list's own item listener, which reads the item back from
			// this adapter.
			mRecommendListView.setOnItemClickListener(mOwnHouseListClickListener);
			ownedHouseListAdapter.updateList(houseList);
		} else {
			mRecommendLayout.setVisibility(View.GONE);
		}
	}


	@Override
	protected void initPresenter() {
		mPresenter = new SearchFragPresenter(getActivity(), this);
		// Both keyword presenters are told whether the page was opened from the price entry.
		mPresenter.setEnterFromPrice(isEnterFromPrice());
		mNewHouseSearchPresenter = new NewHouseSearchPresenter(SearchFragment.this);
		mNewHouseSearchPresenter.setEnterFromPrice(isEnterFromPrice());
		
		mRecommendPresenter = new RecommendHouseFragPresenter(this, getActivity());
	}

	@Override
	protected void initLoadData() {
		super.initLoadData();
		// The first load uses whatever type the activity holds at that moment.
		initSearchPage(getSearchBizType());
	}

	@Override
	public void loadServiceFailed() {
		mRecommendLayout.setVisibility(View.GONE);
	}

	@Override
	public List<ViewServiceListener> getViewServiceListeners() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_search_layout, container, false);
		// The popups drop down from this view.
		mPopupWindowContainer = rootView
				.findViewById(R.id.house_search_view_for_popup);
		mPopupShadeView = rootView
				.findViewById(R.id.house_search_popup_shade_view);
		mSearchHistoryLayout = rootView.findViewById(R.id.history_root_layout);
		
		mSearchHistoryLayout.findViewById(R.id.clear_history_btn).setOnClickListener(this);
		// 阴影点击监听,
		mPopupShadeView.setOnClickListener(this);
		mRecommendLayout = (LinearLayout) rootView.findViewById(R.id.search_recommend_root_layout);
		mRecommendTitle = (TextView) rootView.findViewById(R.id.txt_search_recommend_title);
		mRecommendListView = (LFLinearListView) rootView.findViewById(R.id.search_recommend_list_view);

		return rootView;
	}
	
	private boolean isShowRecommendHouse() {
		// Recommendations are shown except for type 4 (rent) and except when opened from the price
		// entry.
		return (getSearchBizType() != 4 && !isEnterFromPrice());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment is shown again, the activity's input view is restored.
		if (!hidden) {
			((LFSearchActivity) getActivity()).showSearchView();// 显示输入框
		}
	}

	/**
	 * 搜索框文字改变回调
	 * 
	 * @param keyword
	 * @param bizType
	 */
	public void onSearchTextChange(String keyword, int bizType) {
		// Stored so the reply callbacks can check whether the box still holds text.
		mKeyword = keyword;

		if (mLastServerTask != null) {
			mLastServerTask.destroy();// 停止之前的请求任务
		}
		
		if (!TextUtils.isEmpty(mKeyword)) {// 根据不同的业务类型请求不同的联想词
			if (bizType == 0) {
				// Each type uses its own request; for example type 1 goes to the new-house
				// presenter and its reply arrives in onGetNewHouseKeyList. Any other type sends no
				// request, though the earlier task was already destroyed.
				mLastServerTask = mPresenter.getSearchKeyList(getCityId(), keyword);
			} else if (bizType == 1) {
				mLastServerTask = mNewHouseSearchPresenter.getNewHouseSearchKeyList(getCityId(), keyword);
			} else if (bizType == 4) {
				mLastServerTask = mPresenter.getRentSearchKeyList(getCityId(), keyword);
			}
		} else {
			hidePopupWindow();
		}
	}

	public void initSearchPage(int bizType) {
		// History is loaded and shown before the recommendation request starts.
		getHistoryDbDataList(bizType);
		showHistoryView();
		
		if (isShowRecommendHouse()) {
			// Kept hidden until the load callback finds a non-empty list.
			mRecommendLayout.setVisibility(View.GONE);
			if (bizType == 1) {
				mRecommendTitle.setText("\u65b0\u623f\u697c\u76d8\u63a8\u8350");
				mRecommendPresenter.loadNewHouseList(getCityId());
			} else {
				mRecommendTitle.setText("\u731c\u4f60\u559c\u6b22");
				mRecommendPresenter.loadGuessYouLikeHouseList(getCityId(), 5, false);
			}
		} else {
			mRecommendLayout.setVisibility(View.GONE);
		}
	}

	private int getSearchBizType() {
		return ((LFSearchActivity) getActivity()).getNowSearchBizType();
	}

	private SSearchParam getSearchParams() {
		return ((LFSearchActivity) getActivity()).getSearchParam();
	}

	private int getCityId() {
		// Returns 0 when detached, so callbacks that arrive late do not fail here.
		if (getActivity() != null) {
			return ((LFSearchActivity) getActivity()).getCityId();
		} else {
			return 0;
		}
	}

	/**
	 * 获取搜索历史记录
	 * 
	 * @param bizType
	 */
	private void getHistoryDbDataList(int bizType) {
		// Cleared first so switching types never mixes rows from two types.
		mHistoryDataList.clear();
		// The second argument is 1 for the price entry and 0 otherwise, so price searches keep a
		// separate history. A null or empty result leaves the list empty.
		List<DBSearchItem> realDateList = LFDBOps.getSearchHistoryItems(bizType, isEnterFromPrice() ? 1 : 0);
		if (realDateList != null && realDateList.size() > 0) {
			mHistoryDataList.addAll(realDateList);
		}

	}

	/**
	 * 显示搜索历史
	 */
	private void showHistoryView() {
		if (mHistoryDataList.size() == 0) {
			mSearchHistoryLayout.setVisibility(View.GONE);
		} else {
			// The adapter and listener are bound again on each call; the adapter copies the list
			// it is given.
			mSearchHistoryLayout.setVisibility(View.VISIBLE);
			LFLinearListView  historyListView = (LFLinearListView) mSearchHistoryLayout.findViewById(R.id.search_history_list_view);
			historyListView.setAdapter(mSearchHistoryListAdapter);
			historyListView.setOnItemClickListener(historyItemClickListener);
			mSearchHistoryListAdapter.notifyDataSetChanged(mHistoryDataList);
		}
	}
	
	

	/**
	 * 刷新联想关键字listview
	 * 
	 * @param realDateList
	 */
	private void refreshKeyWordListView(ArrayList<Keyword> realDateList) {
		// A popup cannot be shown for an activity that is finishing or destroyed, so the reply is
		// dropped.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Activity.isDestroyed exists only from API level 17, so older devices rely on the
		// isFinishing check alone.
		if (android.os.Build.VERSION.SDK_INT > 16 && getActivity().isDestroyed()) {
			return;
		}
		
		showKeyWordPopupWindow();
		for (int i = 0; i < realDateList.size(); i++) {
			// Each suggestion is stamped with the current city, so a selected keyword carries it
			// to the activity.
			realDateList.get(i).setCityId(getCityId());
		}
		mKeywordList.clear();
		mKeywordList.addAll(realDateList);

		// An empty reply becomes one placeholder row marked NO_DATA_SUB_ID; tapping it clears the
		// search word instead of searching.
		if (0 == mKeywordList.size()) {
			mKeywordList.add(makeNoDataModel());
		}
		
		View listContainer = mKeywordListView.findViewById(R.id.search_keyword_list_parent);
		// Height follows the row count; with the placeholder alone the count is 1.
		mPresenter.calculateKeyListViewHeight(listContainer, mKeywordList.size());
		mKeywordListAdapter.notifyDataSetChanged(mKeywordList, mKeyword);
		
		
	}

	/**
	 * 显示联想词列表popupwindow
	 */
	private void showKeyWordPopupWindow() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (android.os.Build.VERSION.SDK_INT > 16 && getActivity().isDestroyed()) {
			return;
		}
		// Adapter, view and window are each created once and reused for later keystrokes.
		if (null == mKeywordListView) {
			if (null == mKeywordListAdapter) {
				mKeywordListAdapter = new KeywordListAdapter(getActivity());
				mKeywordListAdapter.setItemOnClickListener(KeywordItemClickListener);
			}
			mKeywordListView = View.inflate(getActivity(),
					R.layout.fragment_search_layout_keyword_view, null);
			ListView listView = (ListView) mKeywordListView.findViewById(R.id.search_keyword_list);
			listView.setAdapter(mKeywordListAdapter);
		}

		if (null == mKeywordWindow) {
			mKeywordWindow = mPresenter.initKeywordPopupWindow();
		}

		// When the popup is already open, only the data is refreshed below; it is not shown again.
		if (!mKeywordWindow.isShowing()) {
			// 设置popupWindow的布局视图View
			mKeywordWindow.setContentView(mKeywordListView);
			mKeywordWindow.setAnimationStyle(R.style.PopupWindowFromTop);
			mKeywordWindow.showAsDropDown(mPopupWindowContainer);

			mPresenter.switchViewWithAlpha(mPopupShadeView, true);
		}
	}

	/**
	 * 显示业务切换popupwindow
	 */
	public boolean showSwitchPopupWindow() {
		// Works as a toggle: if any popup is open, it is closed and false is returned. True is
		// returned only when the business popup is newly shown.
		if (hidePopupWindow()) {
			return false;
		}
		if (null == mBizTypeWindow) {
			mBizTypeWindow = mPresenter.initBizPopWindow();
		}

		if (!mBizTypeWindow.isShowing()) {
			// 设置popupWindow的布局视图
			mBizTypeWindow.setContentView(initPopupView());
			mBizTypeWindow.setAnimationStyle(R.style.PopupWindowFromTop);

			// 校正与父view的距离
			mBizTypeWindow.showAsDropDown(mPopupWindowContainer,
					LFUiOps.dip2px(getActivity(), 44.0F), -LFUiOps.dip2px(getActivity(), 9.0F));

			mPresenter.switchViewWithAlpha(mPopupShadeView, true);
			return true;
		} else {
			return false;
		}
	}
	
	private int getPopupWindowHeight() {
		// Adds 41 for each supported type plus 3; for example, owned and rent supported gives 41 +
		// 3 + 41 = 85.
		int height = 0;
		boolean haveOwn = getSearchParams().supportOwnBiz();
		if (haveOwn) {
			height = height + 41;
		}
		height = height + 3;
		boolean haveNew = getSearchParams().supportNewBiz();
		if (haveNew) {
			height = height + 41;
		}
		boolean haveRent = getSearchParams().supportRentBiz();
		if (haveRent) {
			height = height + 41;
		}
		return height;
	}

	private View initPopupView() {
		
		// A fresh view is built each time the popup opens, so buttons follow the current search
		// parameters.
		View rootView = View.inflate(getActivity(),
				R.layout.fragment_search_layout_biz_sel_view, null);
		rootView.findViewById(R.id.biz_new_house_select_btn).setOnClickListener(this);
		rootView.findViewById(R.id.biz_own_house_select_btn).setOnClickListener(this);
		rootView.findViewById(R.id.biz_rent_house_select_btn).setOnClickListener(this);
		
		// A button for a type the search parameters do not support is removed from the layout.
		rootView.findViewById(R.id.biz_own_house_select_btn).setVisibility(
				getSearchParams().supportOwnBiz() ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.biz_new_house_select_btn).setVisibility(
				getSearchParams().supportNewBiz() ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.biz_rent_house_select_btn).setVisibility(
				getSearchParams().supportRentBiz() ? View.VISIBLE : View.GONE);
		return rootView;
	}

	/**
	 * 隐藏正在显示的popupWindow，如果没有popupwindow在显示就隐藏阴影
	 * 
	 * @return 如果隐藏popupwindow返回true，反之为false
	 */
	private boolean hidePopupWindow() {
		// Closes at most one window per call, the suggestion popup first. The shade is set to GONE
		// here only when neither window is showing.
		if ((null != mKeywordWindow) && mKeywordWindow.isShowing()) {
			mKeywordWindow.dismiss();
			return true;
		}
		if ((null != mBizTypeWindow) && mBizTypeWindow.isShowing()) {
			mBizTypeWindow.dismiss();
			return true;
		}
		mPopupShadeView.setVisibility(View.GONE);
		return false;
	}

	private Keyword makeNoDataModel() {
		Keyword model = new Keyword();
		model.setKeyword("\u672a\u627e\u5230\u8be5\u5730\u5740\uff0c\u8bf7\u91cd\u65b0\u641c\u7d22");
		model.setAddress("\u60a8\u53ef\u4ee5\u66f4\u6362\u5176\u4ed6\u5173\u952e\u5b57\u518d\u8bd5\u4e00\u6b21");
		// This sentinel sub id is what marks the placeholder row at click time.
		model.setSubEstateId(NO_DATA_SUB_ID);
		return model;
	}

	private static final int NO_DATA_SUB_ID = -99;

	/** 选中关键字为搜索参数 */
	private void onSelectKeyModel(Keyword model, boolean showResultNow) {
		// The placeholder only clears the search word; any other keyword is passed to the
		// activity.
		if (model.getSubEstateId() == NO_DATA_SUB_ID) {
			((LFSearchActivity) getActivity()).clearSearchWord();
		} else {
			((LFSearchActivity) getActivity()).onSelectKeyword(model, showResultNow);
		}
	}

	/** 选中历史词语为搜索参数 */
	private void onSelectHistoryModel(DBSearchItem model) {
		// Rebuilds a Keyword from the stored row, so a history pick goes the same way as a
		// suggestion and is searched at once, without the isSearchOk check.
		Keyword keyword = new Keyword();
		keyword.setKeyword(model.getTitle());
		keyword.setAddress(model.getSub_title());
		keyword.setSubEstateId(model.getPlate_id());
		keyword.setType(model.getType());
		keyword.setShowId(model.getShowId());
		keyword.setLat(model.getLat());
		keyword.setLon(model.getLon());
		keyword.setBizType(model.getBizType());
		keyword.setHouseLevel(model.getLevel());
		keyword.setCityId(model.getCity_id());
		onSelectKeyModel(keyword, true);
	}

	/** 处理联想关键字列表点击 */
	private void processKeyWordListClick(int position) {
		// The bounds check drops clicks whose position no longer fits the refreshed list.
		if (position > -1 && position < mKeywordList.size()) {
			Keyword model = mKeywordList.get(position);
			if (model.getSubEstateId() == NO_DATA_SUB_ID) {
				((LFSearchActivity) getActivity()).clearSearchWord();
			} else {
				// The popup is closed only when the search can go ahead; otherwise a toast is
				// shown and the popup stays open.
				if (isSearchOk(model)) {
					hidePopupWindow();
					onSelectKeyModel(model, true);
				} else {
					ToastUtil.show(getActivity(), "\u5f88\u62b1\u6b49\uff0c\u8be5\u5c0f\u533a\u6682\u65e0\u53ef\u552e\u623f\u6e90");
				}
			}
		}
	}

	/** 类型1至4需要有效的showId，类型5直接可搜索 */
	private boolean isSearchOk(Keyword model) {
		// Types 1 to 4 need a showId above 0, type 5 is accepted with any showId, and any other
		// type is rejected. For example, type 3 with showId 0 returns false.
		boolean matchType12 = false;
		if ((model.getType() == 1
				|| model.getType() == 2)
				&& model.getShowId() > 0) {
			matchType12 = true;
		}
		boolean matchType3 = false;
		if (model.getType() == 3 && model.getShowId() > 0) {
			matchType3 = true;
		}
		
		boolean matchType4 = false;
		if(model.getType() == 4 && model.getShowId() > 0){
			matchType4 = true;
		}
		
		boolean matchType5 = false;
		if(model.getType() == 5){
			matchType5 = true;
		}
		
		if (matchType12 || matchType5 || matchType3 || matchType4) {
			return true;
		} 
		return false;
	}

	/** 联想词listview 点击监听 */
	private View.OnClickListener KeywordItemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The position comes from the row view's tag; views without a tag are ignored.
			if (v != null && v.getTag() != null) {
				int position = (Integer) v.getTag();
				processKeyWordListClick(position);
			}
		}
	};

	/** 历史词语 点击监听 */
	private LFLinearListView.OnItemClickListener historyItemClickListener = new LFLinearListView.OnItemClickListener() {

		@Override
		public void onItemClick(LFLinearListView parent, View view, int position, long id) {
			// Positions outside the current history list are ignored.
			if (position > -1 && position < mHistoryDataList.size()) {
				DBSearchItem item = mHistoryDataList.get(position);
				onSelectHistoryModel(mHistoryDataList.get(position));
				
				if(isEnterFromHomePage()){

				}else if(isEnterFromNewList()){

				}else if(isEnterFromOwnedList()){

				}else if(isEnterFromPrice()){

				}else if(isEnterFromRentList()){

				}
			}
		}
	};

	private boolean isEnterFromPrice() {
		// Each entry-source check asks the activity on every call; nothing is cached here.
		return ((LFSearchActivity) getActivity()).isEnterFromPrice();
	}
	
	public boolean isEnterFromHomePage(){
		return ((LFSearchActivity) getActivity()).isEnterFromHomePage();
	}
	
	public boolean isEnterFromOwnedList(){
		return ((LFSearchActivity) getActivity()).isEnterFromOwnedList();
	}
	
	public boolean isEnterFromNewList(){
		return ((LFSearchActivity) getActivity()).isEnterFormNewList();
	}
	
	public boolean isEnterFromRentList(){
		return ((LFSearchActivity) getActivity()).isEnterFormRentList();
	}
	
	private NewMiniHouseListAdapter.AdapterCallBack mNewHouseListClickListener = new NewMiniHouseListAdapter.AdapterCallBack() {
		@Override
		public void onClick(Object data) {
			// The keyboard is hidden and the search box loses focus before the detail screen
			// opens.
			SystemUtil.hideSoftInput(getActivity());
			((LFSearchActivity)getActivity()).clearSearchViewFocus();
			mRecommendPresenter.startDetailActivity(data);
		}
	};
	
	private LFLinearListView.OnItemClickListener mOwnHouseListClickListener = new LFLinearListView.OnItemClickListener() {

		@Override
		public void onItemClick(LFLinearListView parent, View view, int position,
				long id) {
			SystemUtil.hideSoftInput(getActivity());
			// The item is read from the adapter now bound to the list, which matches what
			// loadOwnedHouseListSucceed set.
			HouseItem houseItem = (HouseItem) parent.getAdapter().getItem(position);
			if (null != houseItem) {
				((LFSearchActivity)getActivity()).clearSearchViewFocus();
				if (isEnterFromHomePage()) {

				} else if(isEnterFromOwnedList()) {

				}
				mRecommendPresenter.startDetailActivity(houseItem);
			}
		}
	};
}
