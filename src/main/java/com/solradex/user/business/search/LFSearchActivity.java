/*
 * Search screen that reads its parameters from the launching intent, debounces text typed into the
 * input box and forwards it to an embedded SearchFragment. startSearchActivity packs the city,
 * business types and entry point into the intent, and readIntent unpacks them into fields that the
 * rest of the class reads. When a keyword is chosen, the activity stamps the current business type
 * on it and may save it to the local search history. It then either opens a house list itself
 * (when entered from the home page) or returns the keyword to the caller as an activity result.
 */
package com.solradex.user.business.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;

import com.zenrefen.ares.core.AresEx;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.ScrollWorkAroundUtil;
import com.solradex.tool.SystemUtil;
import com.solradex.db.SearchHistoryItem;
import com.solradex.db.util.LFDBOps;
import com.solradex.ops.LFFragmentOps;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.plug.core.intent.user.SSearchIntentModel;
import com.solradex.plug.core.intent.user.SSearchResultModel;
import com.solradex.user.R;
import com.solradex.user.business.houselist.NewHouseListActivity;
import com.solradex.user.business.houselist.OwnedHouseListActivity;
import com.solradex.user.business.model.KeywordModel;
import com.solradex.widget.LFTextView;
import com.solradex.widget.WKEditTextDel;

/**
 * 搜索
 */
public class LFSearchActivity extends LFBaseActivity implements View.OnClickListener {

    /**
     * Extras key for the SSearchIntentModel that readIntent requires; launching without it makes
     * readIntent throw.
     */
    public static final String KEY_SEARCH_INTENT_MODEL = "KEY_SEARCH_INTENT_MODEL";
    /**
     * Result extras: DATA_TYPE_KEY holds DATA_TYPE_KEYWORD to mark a keyword result, and
     * KEY_SEARCH_RESULT_MODEL holds the chosen KeywordModel.
     */
    public static final String DATA_TYPE_KEY = "data_type_key";
    public static final String KEY_SEARCH_RESULT_MODEL = "KEY_SEARCH_RESULT_MODEL";
    public static final int DATA_TYPE_KEYWORD = 1;
    private View mSearchInputLayout;
    private WKEditTextDel mSearchInputView;
    private LFTextView mSwitchBizTxtView;

    private int enterFrom;//1表示二手房列表 2表示新房列表 3表示主页 4表示价格
    private int cityId;
    private int nowSearchBizType = 0;
    private SearchFragment searchFragment;

    private SSearchIntentModel SSearchParams;

    /**
     * Delivers debounced keywords: a message with what 0 carries the text under "KEYWORD" and is
     * passed to the fragment together with the current business type. Returning false also lets
     * the Handler's own handleMessage run, and on a plain Handler that does nothing.
     */
    private Handler mKeywordManagerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                Bundle data = msg.getData();
                onSearchTextChanged(data.getString("KEYWORD", ""), getNowSearchBizType());
            }
            return false;
        }
    });

    /**
     * Builds the search parameters and starts this activity for a result with reqCode. context
     * must be an Activity, because it is cast to one and any other type throws ClassCastException.
     */
    public static void startSearchActivity(Context context, int reqCode, int cityId, int currentBizType, int bizSupportType, int enterFrom) {
        SSearchIntentModel searchParams = new SSearchIntentModel();
        searchParams.setCityId(cityId);
        searchParams.setCurrentBizType(currentBizType);
        searchParams.setSupportBizType(bizSupportType);
        searchParams.setEnterFrom(enterFrom);

        Intent intent = new Intent(context, LFSearchActivity.class);
        intent.putExtra(KEY_SEARCH_INTENT_MODEL, searchParams);

        ((Activity) context).startActivityForResult(intent, reqCode);
    }

    private WKEditTextDel.TextChangedListener mTextChangedListener = new WKEditTextDel.TextChangedListener() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Debounce: each change cancels the pending message and posts a new one 200 ms later,
            // so only text left unchanged for 200 ms is searched. Typing "a" at 0 ms and "ab" at
            // 100 ms cancels the first post, and "ab" is searched at 300 ms.
            mKeywordManagerHandler.removeMessages(0);
            Bundle data = new Bundle();
            data.putString("KEYWORD", s.toString());
            Message message = new Message();
            message.what = 0;
            message.setData(data);
            mKeywordManagerHandler.sendMessageDelayed(message, 200L);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onClick(View v) {
        if (!Avoid2Click.isFastDoubleClick()) {

            int id = v.getId();
            if (id == R.id.search_type_spinner) {
                //搜索切换业务类型
                switchBizType();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before readIntent, because readIntent calls setNowSearchBizType and
        // flushSearchBizType, which write to the views found in initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        initViews();
        initSearchLayout();

        readIntent();
        //键盘弹出时调整布局
        ScrollWorkAroundUtil.getInstance().assistActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets readIntent see the new extras instead of those from the
        // first launch.
        setIntent(intent);
        readIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        // Undoes the assistActivity call made in onCreate before the activity is torn down.
        ScrollWorkAroundUtil.getInstance().resetActivity();
        super.onDestroy();
    }

    private void initViews() {
        mSearchInputLayout = findViewById(R.id.search_input_view_layout);
        mSearchInputView = (WKEditTextDel) findViewById(R.id.search_input_edit_text_view);
        mSwitchBizTxtView = (LFTextView) findViewById(R.id.search_type_spinner);
        mSwitchBizTxtView.setOnClickListener(this);

        mSearchInputView.addTextChangedListener(mTextChangedListener);
        mSearchInputView.getEditText().setTextAppearance(this, R.style.text_15_fff);
        mSearchInputView.getEditText().setSingleLine(true);
        mSearchInputView.getEditText().setHintTextColor(0xFF7CAFF1);
    }

    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle and a missing model both leave SSearchParams null, and both end
        // in the exception below.
        SSearchParams = bundle == null ? null : (SSearchIntentModel) bundle.getSerializable(KEY_SEARCH_INTENT_MODEL);

        if (SSearchParams == null) {
            throw new IllegalArgumentException("search params can not empty");
        }

        // enterFrom is assigned before setNowSearchBizType, because that method reads it to hide
        // the business-type switcher when enterFrom is 1.
        enterFrom = SSearchParams.getEnterFrom();
        cityId = SSearchParams.getCityId();
        setNowSearchBizType(SSearchParams.getCurrentBizType());
        flushSearchBizType(false);

        // Tags the page for AresEx with one alias per entry point; a value outside 1 to 4 sets no
        // alias.
        if (enterFrom == 3) {
            AresEx.setPageAlias(this, "enter_from_home_page");
        } else if (enterFrom == 1) {
            AresEx.setPageAlias(this, "enter_from_owned_list");
        } else if (enterFrom == 2) {
            AresEx.setPageAlias(this, "enter_from_new_list");
        } else if (enterFrom == 4) {
            AresEx.setPageAlias(this, "enter_from_price");
        }
    }

    private void initSearchLayout() {
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
        }
        LFFragmentOps.initFragment(getSupportFragmentManager(), searchFragment, "Search", R.id.search_frame_container);
    }

    public void onBackClick(View view) {
        if (!Avoid2Click.isFastDoubleClick()) {
            SystemUtil.hideSoftInput(this);
            finish();
        }
    }


    public void switchBizType() {
        // The keyboard is hidden and focus is cleared before the popup opens, and the arrow is
        // then flipped up to show that the switcher is open.
        SystemUtil.hideSoftInput(this);
        mSearchInputView.getEditText().clearFocus();

        if (searchFragment != null) {
            //弹出切换业务类型的弹窗
            searchFragment.showSwitchPopupWindow(getNowSearchBizType());
        }
        flushSearchBizType(true);
    }


    public void showSearchView() {
        mSearchInputLayout.setVisibility(View.VISIBLE);
    }

    public void clearSearchWord() {
        mSearchInputView.getEditText().setText("");
    }

    /**
     * 点击关键词所做的操作
     */
    public void onSelectKeywordModel(KeywordModel model, boolean isNeedRecord) {

        // A null model is ignored and the screen stays open.
        if (model != null) {
            // The business type is stamped first because both the history record and the returned
            // result copy it from the model.
            model.setBizType(getNowSearchBizType());
            if (isNeedRecord) {
                recordKeywordHistory(model);
            }

            // From the home page (3), the activity opens the matching house list itself and then
            // finishes. It finishes even when the business type is neither 0 nor 1 and no list is
            // opened. From any other entry point it hands the keyword back to the caller instead.
            if (enterFrom == 3) {

                if (nowSearchBizType == 0) {
                    Intent keyIntent = OwnedHouseListActivity.newSearchIntent(this, model);
                    startActivity(keyIntent);

                } else if (nowSearchBizType == 1) {
                    Intent keyIntent = NewHouseListActivity.newSearchIntent(this, model);
                    startActivity(keyIntent);

                }
                finish();

            } else {
                // The result carries the keyword twice: as the Parcelable KeywordModel and as a
                // Serializable SSearchResultModel under "data".
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt(DATA_TYPE_KEY, DATA_TYPE_KEYWORD);
                bundle.putParcelable(KEY_SEARCH_RESULT_MODEL, model);
                bundle.putSerializable("data", createResultModel(model));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }


    /**
     * Converts a keyword into map parameters, and returns an SMapIRModel with nothing set when the
     * model is null. The id comes from the sub-estate id for type 5 and from showId for every
     * other type.
     */
    public SMapIRModel getMapIRModelData(KeywordModel model) {
        SMapIRModel irModel = new SMapIRModel();
        if (model != null) {
            //类型5使用小区id
            if (model.getType() == 5) {
                irModel.setId(model.getSubEstateId());
            } else {
                irModel.setId(model.getShowId());
            }
            irModel.setType(model.getType());
            irModel.setLat(model.getLat());
            irModel.setLon(model.getLon());
            irModel.setLevel(model.getHouseLevel());
        }

        return irModel;
    }

    private SSearchResultModel createResultModel(KeywordModel model) {
        SSearchResultModel resultModel = new SSearchResultModel();
        resultModel.setKeyword(model.getKeyword());
        resultModel.setMarkName(model.getMarkName());
        resultModel.setAddress(model.getAddress());
        resultModel.setLat(model.getLat());
        resultModel.setLon(model.getLon());
        resultModel.setSubEstateId(model.getSubEstateId());
        resultModel.setShowId(model.getShowId());
        resultModel.setType(model.getType());
        resultModel.setBizType(model.getBizType());
        resultModel.setCityId(model.getCityId());

        resultModel.setLevel(model.getHouseLevel());
        return resultModel;
    }

    /**
     * Saves the keyword to the local history table; searchType is 1 when the screen was entered
     * from the price page (enterFrom 4) and 0 otherwise.
     */
    private void recordKeywordHistory(KeywordModel model) {
        SearchHistoryItem historyItem = new SearchHistoryItem();
        historyItem.setPlate_id(model.getSubEstateId());
        historyItem.setLat(model.getLat());
        historyItem.setLon(model.getLon());
        historyItem.setTitle(model.getKeyword());
        historyItem.setSub_title(model.getAddress());
        historyItem.setType(model.getType());
        historyItem.setShowId(model.getShowId());
        historyItem.setBizType(model.getBizType());
        historyItem.setCity_id(model.getCityId());
        historyItem.setLevel(model.getHouseLevel());
        historyItem.setSearchType(isEnterFromPrice() ? 1 : 0);
        LFDBOps.insertSearchHistoryItem(historyItem);
    }


    private void onSearchTextChanged(String keyword, int searchType) {
        searchFragment.onSearchTextChange(keyword, searchType);
    }

    public int getNowSearchBizType() {
        return nowSearchBizType;
    }

    /**
     * Changing the type clears the input text and relabels the switcher. It sets one hint for type
     * 0 and another for every other value, and it hides the switcher row when enterFrom is 1.
     */
    public void setNowSearchBizType(int nowSearchBizType) {
        this.nowSearchBizType = nowSearchBizType;
        mSearchInputView.getEditText().setText("");
        mSwitchBizTxtView.setText(getBizTxtView(nowSearchBizType));
        mSearchInputView.getEditText().setHint(nowSearchBizType == 0 ? "请输入小区名称或地址" : "请输入楼盘名称或地址");
        findViewById(R.id.llayout_spinner).setVisibility(enterFrom == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Redraws the switcher label and its arrow: isSpinnerUp true shows the up arrow and false
     * shows the down arrow.
     */
    public void flushSearchBizType(boolean isSpinnerUp) {

        mSwitchBizTxtView.setText(getBizTxtView(nowSearchBizType));
        Drawable right_drawable = getResources().getDrawable(isSpinnerUp ? R.drawable.text_drawable_up : R.drawable.text_drawable_down);
        mSwitchBizTxtView.setCompoundDrawable(right_drawable, 2, 0, 0);
    }

    private String getBizTxtView(int nowBizType) {
        return nowBizType == 0 ? "二手房" : (nowSearchBizType == 1) ? "新房" : "租房";
    }


    public int getCityId() {
        return cityId;
    }

    public boolean isEnterFromPrice() {
        return enterFrom == 4;
    }

    public boolean isEnterFromHomePage() {
        return enterFrom == 3;
    }

    public boolean isEnterFromOwnedList() {
        return enterFrom == 1;
    }

    public boolean isEnterFormNewList() {
        return enterFrom == 2;
    }

    public SSearchIntentModel getSSearchParams() {
        return SSearchParams;
    }
}
