/*
 * Runs a search page for picking a housing estate, showing past selections until the user types
 * and then debounced suggestions from the presenter. Each edit goes through the text watcher into
 * onInputTextChange, which either restores the history list or clears the list and schedules
 * serviceRunnable 200 ms later; the presenter's reply comes back through setSearch and
 * refreshEstateLayout. The history and the results share one ListView and one SearchResultAdapter,
 * and only the header and empty view differ between them. Tapping a row saves it to the local
 * history table, hands it to the host activity and closes the page.
 */
package com.solradex.landlord.business.search;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.base.common.LFApplication;
import com.solradex.business.city.LFCity;
import com.solradex.db.DBLdSearchItem;
import com.solradex.db.util.LFDBOps;
import com.solradex.landlord.R;
import com.solradex.landlord.base.ILandlordActivity;
import com.solradex.landlord.bridge.iui.ILdSearchFragment;
import com.solradex.landlord.bridge.presenter.LdSearchFragmentPresenter;
import com.solradex.landlord.model.model.EstateModel;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.tool.SystemUtil;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

import java.util.ArrayList;
import java.util.List;

public class LdSearchFragment extends LFBaseServiceFragment implements View.OnClickListener, ILdSearchFragment {

    public static final String TAG = LdSearchFragment.class.getCanonicalName();

    /**
     * Starts as the current city and is replaced in initValue by the "CityId" argument when
     * arguments exist; it scopes both the history query and the suggestion request.
     */
    int cityId = LFCity.getNowCityId();

    public static final String CITY = "CityId";

    private LdSearchFragmentPresenter mPresent;

    //data
    private boolean isFromPublishPage;

    /**
     * Holds the sub-estate id of the last tapped row, or -1 if nothing was picked.
     */
    private int mSubEstateId = -1;
    private int mTownId = -1;

    //UI
    private LFLoadingLayout mLoadingLayout;
    //搜索输入框
    private EditText searchView;
    private ImageButton clearBtn;
    private FrameLayout contentLayout;    //内容布局：包括区域热门搜索列表和搜索列表
    private LinearLayout estateLayout;    //附近楼盘列表
    // 地址最近搜索和清空提示
    private RelativeLayout historyTopLayout;
    //清除历史全部按钮
    private TextView mBtnClearHistory;

    //附近楼盘列表
    private ListView estateListView;

    //提示无数据提示，即空视图
    private View noDataLayout;
    //地址最近搜索和清空提示横线
    private View mLdSearchLine;

    //adapters
    private SearchResultAdapter estateAdapter;

    /**
     * Hides the keyboard as soon as the user drags or flings the list, so the list is not half
     * covered while scrolling.
     */
    protected AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                    || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

        }
    };

    //搜索框的文本改变监听
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit, whatever changed, funnels into onInputTextChange, which then decides
            // whether anything new needs to happen.
            onInputTextChange();
        }
    };

    private Dialog mDialog;

    /**
     * The positive button removes all stored history rows and switches straight to the empty
     * history view, without querying the table again; cancel leaves everything as it is.
     */
    private ExecuteDialogFragmentCallBack mClearHistoryCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String var) {
                clearDBHistoryData();
                showHistoryNoDataLayout();
        }

        @Override
        public void onNegativeBtnClick(String var) {

        }
    };

    //文字输入条件
    private String currentText;

    /**
     * 清空历史搜索dialog
     */
    private void showClearHistoryDialog() {
        // The dialog is shown through the child fragment manager, so it belongs to this fragment
        // rather than to the activity.
        Resources res = getResources();
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "GUEST_ADD_HOUSE");
        builder.setPositiveText(res.getString(R.string.ok));
        builder.setNegativeText(res.getString(R.string.cancel));
        builder.setDialogContext("确定要删除历史记录吗?");
        builder.setExecuteDialogFragmentCallBack(mClearHistoryCallBack);
        builder.setBackAble(true);
        builder.setSpaceAble(true);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }
    /**
     * 清除历史搜索记录
     */
    private void clearDBHistoryData() {
        LFDBOps.deleteLDSearchHistory();
    }

    //楼盘列表点击
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Ignores a second tap within the fast-click window, so one row is not saved twice and
            // back is not pressed twice.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }

            // The item comes from whatever the adapter holds right now, a search result or a
            // history entry, so picking a history entry saves it to history again.
            EstateModel item = (EstateModel) estateListView.getAdapter().getItem(position);
            if (item != null) {
                mSubEstateId = item.getSubEstateId();
                updateLocalDatabase(item);
                if (getActivity() instanceof ILandlordActivity) {
                    ((ILandlordActivity) getActivity()).setEstate(item);
                }
                // Closing happens only after setEstate, so the host already has the choice when
                // this page goes away.
                getActivity().onBackPressed();
            }
        }
    };

    /**
     * Runs 200 ms after the last edit and asks for suggestions only if the box still holds the
     * text it was scheduled for.
     */
    private Runnable serviceRunnable = new Runnable() {

        @Override
        public void run() {
            // Example: scheduled for "park", but the user has since typed "parkv"; currentText is
            // then "parkv" and already has its own run queued, so nothing stale is sent.
            if (currentText != null && currentText.equals(searchView.getText().toString().trim())) {
                //根据输入内容联想
                mPresent.fetchEstateList(cityId, currentText);
            }

        }
    };


    /**
     * Arguments are attached only when a bundle is given; without them cityId keeps the current
     * city.
     */
    public static LdSearchFragment getIns(Bundle initValue) {
        LdSearchFragment fragment = new LdSearchFragment();
        if (initValue != null) {
            fragment.setArguments(initValue);
        }
        return fragment;
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any action, so the clear-history dialog and the page
        // closing never appear behind it.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        SystemUtil.hideSoftInput(getActivity());
        int id = v.getId();
        if (id == R.id.btn_clear_history) {
            showClearHistoryDialog();
        } else if (id == R.id.ld_search_back) {
            getActivity().onBackPressed();
        } else if (id == R.id.btn_clear) {
            // Setting currentText to empty first and then emptying the box makes the watcher take
            // the empty branch, which hides the clear button, cancels any pending request and
            // shows history again.
            currentText = "";
            searchView.setText("");
            searchView.setSelection(0);
        }
    }

    /**
     * 根据搜索结果刷新搜索结果列表
     */
    public void refreshEstateLayout(List<EstateModel> estates) {
        // Null and an empty list are treated alike: the empty view shows with its house icon.
        if (estates == null || estates.isEmpty()) {
            showEstateNoDataLayout();
        } else {
            // The adapter receives the current query with the rows, which keeps both in step.
            estateAdapter.setInputText(currentText);
            estateAdapter.setEstateData(estates);
            estateAdapter.notifyDataSetChanged();
            showEstateLayout();
        }
    }

    /**
     * 刷新历史列表
     */
    private void refreshHistoryLayout(List<EstateModel> historyList) {

        if (historyList == null || historyList.isEmpty()) {
            showHistoryNoDataLayout();
        } else {
            // History rows are shown with an empty query, and the history header is made visible.
            estateAdapter.setInputText("");
            estateAdapter.setEstateData(historyList);
            estateAdapter.notifyDataSetChanged();
            showHistoryDataLayout();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initValue must run before initViews, because initViews loads history for cityId and that
        // id has to come from the arguments first.
        View rootView = inflater.inflate(R.layout.ld_fragment_house_search_v3, null);
        initValue(getArguments());
        initViews(rootView);
        return rootView;
    }

    private void initValue(Bundle initValue) {
        if (initValue == null) {
            return;
        }

        // A bundle without the key falls back to the current city.
        cityId = initValue.getInt(CITY, LFCity.getNowCityId());
    }

    private void initViews(View rootView) {

        if (rootView == null) {
            return;
        }

        initControl(rootView);

        // initControl has to run first because it assigns every view used below; the progress
        // indicator is removed since the page opens on local history and no request is running.
        mLoadingLayout.removeProgress();
        //设置附近楼盘
        estateAdapter = new SearchResultAdapter();
        estateListView.setAdapter(estateAdapter);
        estateListView.setOnScrollListener(mScrollListener);
        estateListView.setOnItemClickListener(onItemClickListener);

        //历史记录
        refreshHistoryLayout(fetchHistoryList());

        // Focus is forced onto the box and the keyboard is shown so the user can type right away.
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();
        searchView.requestFocusFromTouch();

        SystemUtil.showSoftInputForce(getActivity(), searchView);

        // The watcher is attached only after the first history render, so that setup does not
        // start a search.
        searchView.addTextChangedListener(textWatcher);
        mBtnClearHistory.setOnClickListener(this);
        (rootView.findViewById(R.id.ld_search_back)).setOnClickListener(this);
        clearBtn.setOnClickListener(this);

    }

    /**
     * Looks up all views from the inflated layout; noDataLayout is not found here and is created
     * lazily by getNoDataLayout.
     */
    private void initControl(View rootView) {
        //loading页面
        mLoadingLayout = findView(rootView, R.id.loading_layout);

        //搜索输入框
        searchView = findView(rootView, R.id.et_search);

        clearBtn = findView(rootView, R.id.btn_clear);

        //内容布局：包括区域热门搜索列表和搜索列表
        contentLayout = findView(rootView, R.id.layout_content);


        //附近楼盘列表
        estateLayout = findView(rootView, R.id.layout_estate);

        //历史搜索布局
        historyTopLayout = findView(rootView, R.id.layout_history_top);

        //清空历史记录
        mBtnClearHistory = findView(rootView, R.id.btn_clear_history);

        //附近楼盘列表
        estateListView = findView(rootView, R.id.lv_estate);

        //隔断
        mLdSearchLine = findView(rootView, R.id.ld_search_line);

    }

    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its view, and its replies come back through
        // setSearch and the dialog methods.
        mPresent = new LdSearchFragmentPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {

    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The loading layout is the only listener handed to the base class.
        List<ViewServiceListener> list = new ArrayList<ViewServiceListener>();
        list.add(mLoadingLayout);
        return list;
    }

    @Override
    public void onDestroy() {
        // Hides any keyboard still tied to the search box's window before the fragment is torn
        // down.
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        super.onDestroy();
    }

    @Override
    public void showCloseDialog(String errorMsg) {
        // Used for errors that end the page: the dialog's single button presses back. Nothing is
        // shown if the host is not an ILandlordActivity.
        if (getActivity() instanceof ILandlordActivity) {
            ILandlordActivity iLandlordActivity = (ILandlordActivity) getActivity();
            iLandlordActivity.showDialog(errorMsg, new SingleDialogFragmentCallBack() {
                @Override
                public void onSingleBtnClick(String var) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    public void showDialog(String errorMsg) {
        // Same dialog as showCloseDialog, but its button only dismisses it and the page stays
        // open.
        if (getActivity() instanceof ILandlordActivity) {
            ILandlordActivity iLandlordActivity = (ILandlordActivity) getActivity();
            iLandlordActivity.showDialog(errorMsg, new SingleDialogFragmentCallBack() {
                @Override
                public void onSingleBtnClick(String var) {

                }
            });
        }
    }


    /**
     * searchStr is the text the results were fetched for.
     */
    @Override
    public void setSearch(String searchStr, List<EstateModel> estates) {
        // A late reply for text the box no longer holds is dropped.
        if (searchStr.equals(currentText)) {
            refreshEstateLayout(estates);
        }
    }

    /**
     * 搜索输入框文字改变
     */
    void onInputTextChange() {
        // The text is trimmed, so "park " and "park" count as the same query.
        String inputStr = searchView.getText().toString().trim();

        if (!TextUtils.isEmpty(inputStr)) {
            clearBtn.setVisibility(View.VISIBLE);
        }

        // Returns early when the trimmed text equals currentText. Example: currentText "park", the
        // user adds a trailing space, the trimmed text is still "park", so no list reset and no
        // new request happen. Empty text always passes, so clearing the box always restores
        // history.
        if ("".equals(inputStr) || !inputStr.equals(currentText)) {
            currentText = searchView.getText().toString().trim();
        } else {
            return;
        }

        //根据输入内容获取联想
        if (currentText == null || "".equals(currentText)) {
            // An empty query cancels any pending request and shows the history list again.
            clearBtn.setVisibility(View.GONE);
            searchView.removeCallbacks(serviceRunnable);
            //展示历史列表
            refreshHistoryLayout(fetchHistoryList());
        } else {
            clearBtn.setVisibility(View.VISIBLE);
            //如果有未请求完成的服务，将该服务取消掉，等待轮空时再次根据最新的输入进行请求
            estateAdapter.setEstateData(null);
            estateAdapter.notifyDataSetChanged();
            showEstateLayout();
            //0.2秒轮空
            searchView.removeCallbacks(serviceRunnable);
            // Each edit removes the pending run before posting a new one. Typing "p", "pa", "par"
            // less than 200 ms apart therefore sends one request, for "par".
            searchView.postDelayed(serviceRunnable, 200);
        }
    }

    /**
     * 显示楼盘搜索列表
     */
    private void showEstateLayout() {
        // The result view hides the history header, its clear button and the divider, then raises
        // the shared list so it is drawn over the empty view.
        historyTopLayout.setVisibility(View.GONE);
        mBtnClearHistory.setVisibility(View.GONE);
        mLdSearchLine.setVisibility(View.GONE);

        estateLayout.setVisibility(View.VISIBLE);
        estateLayout.bringToFront();
    }

    /**
     * 显示历史记录
     */
    private void showHistoryDataLayout() {
        // The same list as for results, but with the history header, clear button and divider
        // visible.
        historyTopLayout.setVisibility(View.VISIBLE);
        mBtnClearHistory.setVisibility(View.VISIBLE);
        mLdSearchLine.setVisibility(View.VISIBLE);

        estateLayout.setVisibility(View.VISIBLE);
        estateLayout.bringToFront();
    }

    /**
     * 显示空的历史记录布局
     */
    private void showHistoryNoDataLayout() {
        // The history empty state hides the house icon; the search empty state shows it.
        showNoDataLayout("目前没有搜索记录噢！", false);
    }

    /**
     * 显示楼盘搜索提示
     */
    private void showEstateNoDataLayout() {
        showNoDataLayout("暂无您找的房源~~", true);
    }

    private void showNoDataLayout(String content, boolean isShowInonHouse) {
        //无搜索结果
        getNoDataLayout().findViewById(R.id.iv_no_house).setVisibility(isShowInonHouse ? View.VISIBLE : View.GONE);

        ((TextView) getNoDataLayout().findViewById(R.id.btn_nodata)).setText(content);
        // If the empty view is already a child past the first position, it is only shown and
        // raised. Otherwise it is removed if present and added to fill the content layout, and
        // being added last puts it on top.
        if (contentLayout.indexOfChild(getNoDataLayout()) > 0) {
            getNoDataLayout().setVisibility(View.VISIBLE);
            getNoDataLayout().bringToFront();
        } else {
            contentLayout.removeView(getNoDataLayout());
            contentLayout.addView(getNoDataLayout(), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.CENTER));
        }
    }

    /**
     * 空view
     */
    private View getNoDataLayout() {
        // Inflated once with the application context and then reused, so repeated empty states
        // never stack copies.
        if (noDataLayout == null) {
            noDataLayout = LayoutInflater.from(LFApplication.getIns()).inflate(
                    R.layout.ld_nodata_search_layout1, null);
        }
        return noDataLayout;
    }

    /**
     * 弹出键盘
     */
    private void showKeyBoard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 存储搜索记录到本地
     */
    private void updateLocalDatabase(EstateModel estate) {
        // Copies the chosen estate into a history row tagged with cityId; a null estateId is
        // stored as an empty string.
        if (estate == null) {
            return;
        }

        DBLdSearchItem dbLdSearchItem = new DBLdSearchItem();
        dbLdSearchItem.setEstateId(estate.getEstateId() == null ? "" : estate.getEstateId() + "");
        dbLdSearchItem.setEstateName(estate.getEstateName());
        dbLdSearchItem.setEstateAlias(estate.getEstateAliasName());
        dbLdSearchItem.setSubEstateId(estate.getSubEstateId());
        dbLdSearchItem.setSubEstateName(estate.getSubEstateName());
        dbLdSearchItem.setSubEstateAlias(estate.getSubEastateAliasName());
        dbLdSearchItem.setDisplayStr(estate.getDisplayStr());
        dbLdSearchItem.setLockStatus(estate.getLockStatus());
        dbLdSearchItem.setAddress(estate.getAddress());
        dbLdSearchItem.setCity(cityId);
        LFDBOps.insertLDSearchHistoryItem(dbLdSearchItem);
    }

    /**
     * 获取本地添加搜索历史，转化为楼盘model
     */
    private List<EstateModel> fetchHistoryList() {
        List<EstateModel> estateModels = new ArrayList<EstateModel>();

        // Only history rows for the current cityId are loaded, and they are turned back into
        // EstateModel objects for the shared adapter.
        List<DBLdSearchItem> items = LFDBOps.getLDSearchHistoryItems(cityId);
        if (items != null && items.size() > 0) {
            for (DBLdSearchItem item : items) {
                final EstateModel estate = new EstateModel();
                // Reverses updateLocalDatabase: an empty stored id becomes null again, and
                // anything else is parsed with Integer.decode.
                estate.setEstateId(TextUtils.isEmpty(item.getEstateId()) ? null : Integer
                        .decode(item.getEstateId()));
                estate.setEstateName(item.getEstateName());
                estate.setEstateAliasName(item.getEstateAlias());
                estate.setSubEstateId(item.getSubEstateId());
                estate.setSubEstateName(item.getSubEstateName());
                estate.setSubEastateAliasName(item.getSubEstateAlias());
                estate.setDisplayStr(item.getDisplayStr());
                estate.setLockStatus(item.getLockStatus());
                estate.setAddress(item.getAddress());
                estateModels.add(estate);
            }
        }
        return estateModels;
    }

}
