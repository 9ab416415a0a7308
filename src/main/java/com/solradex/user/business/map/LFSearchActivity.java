/*
 * Hosts the search screen: a text field, a toggle between second-hand and new housing, and a
 * SearchFragment that shows the results. Keystrokes are debounced through a Handler, so the
 * fragment receives only text that stayed unchanged for 200 ms, together with the current business
 * type. When the fragment reports a chosen plate or keyword, the activity stamps the business type
 * on it and optionally saves it to search history. It then returns the choice to the caller as a
 * RESULT_OK intent and finishes. The starting type comes from the launching intent and is read
 * again in onNewIntent.
 */
package com.solradex.user.business.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;

import com.elvitor.framework.util.CheckDoubleClick;
import com.ua.obvevo.searchhistory.SearchHistoryItem;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.widget.LFTextView;
import com.solradex.widget.WKEditTextDel;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.db.util.LFDBOps;
import com.solradex.ops.LFFragmentOps;
import com.solradex.tool.SystemUtil;
import com.solradex.user.R;
import com.solradex.user.business.model.KeywordModel;

/**
 * 搜索页面入口
 */
public class LFSearchActivity extends LFBaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared with callers. PRE_BIZ_TYPE_KEY is read on start, and DATA_TYPE_KEY tells
     * whether the result holds a PlateInfo under PLATE_DATA_KEY or a KeywordModel under
     * KEYWORD_DATA_KEY.
     */
    public static final String PRE_BIZ_TYPE_KEY = "pre_biz_type_key";
    public static final String DATA_TYPE_KEY = "data_type_key";
    public static final String PLATE_DATA_KEY = "plate_data_key";
    public static final String KEYWORD_DATA_KEY = "keyword_data_key";
    public static final int DATA_TYPE_PLATE = 0;
    public static final int DATA_TYPE_KEYWORD = 1;

    public static final int SEARCH_TYPE_OWN_HOUSE = 0;//二手房
    public static final int SEARCH_TYPE_NEW_HOUSE = 1;//新房

    private View mSearchInputLayout;
    private LFTextView mSwitchBizTxtView;
    private WKEditTextDel mSearchInputView;

    /**
     * The current business type; any value other than SEARCH_TYPE_OWN_HOUSE is labelled as new
     * housing.
     */
    private int nowSearchBizType = SEARCH_TYPE_OWN_HOUSE;

    private SearchFragment searchFragment;

    /**
     * Created without a Looper, so messages run on the thread that builds the activity. Returning
     * false lets Handler's own handleMessage run after the callback as well.
     */
    private Handler mKeywordManagerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                Bundle bundle = msg.getData();
                // The text travels in the message's Bundle; a missing key falls back to the empty
                // string.
                onSearchTextChanged(bundle.getString("KEYWORD", ""),getNowSearchBizType());
            }
            return false;
        }
    });

    private WKEditTextDel.TextChangedListener mTextChangedListener = new WKEditTextDel.TextChangedListener() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Removing the pending message before posting restarts the 200 ms wait. Typing "a",
            // "ab" and "abc" within that time sends only "abc".
            mKeywordManagerHandler.removeMessages(0);
            final Bundle bundle = new Bundle();
            // toString takes a fixed copy, since the CharSequence may change before the message
            // runs.
            bundle.putString("KEYWORD", s.toString());
            Message message = new Message();
            message.what = 0;
            message.setData(bundle);
            mKeywordManagerHandler.sendMessageDelayed(message, 200);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onClick(View v) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        // Only the business-type toggle is handled by this listener.
        if (id == R.id.search_type_spinner) {
            switchBizType();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        mSearchInputLayout = findViewById(R.id.search_input_view_layout);
        mSearchInputView = (WKEditTextDel) findViewById(R.id.search_input_edit_text_view);
        mSwitchBizTxtView = (LFTextView) findViewById(R.id.search_type_spinner);
        mSwitchBizTxtView.setOnClickListener(this);
        mSearchInputView.addTextChangedListener(mTextChangedListener);
        mSearchInputView.getEditText().setTextAppearance(this, R.style.text_15_fff);
        // The fragment is attached before readIntent. onSearchTextChanged dereferences
        // searchFragment without a null check, so the fragment must exist before any debounced
        // message runs.
        initSearchLayout();
        readIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that readIntent, which calls getIntent, sees the new extras
        // rather than those of the first intent.
        setIntent(intent);
        readIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void readIntent() {
        Intent myIntent = getIntent();
        Bundle myBundle = myIntent.getExtras();
        // Missing extras and a missing key both fall back to second-hand housing.
        int preBizType = SEARCH_TYPE_OWN_HOUSE;
        if (myBundle != null) {
            preBizType = myBundle.getInt(PRE_BIZ_TYPE_KEY, SEARCH_TYPE_OWN_HOUSE);
        }
        setNowSearchBizType(preBizType);
        // false shows the down arrow.
        flushSearchBizType(false);
    }

    private void initSearchLayout() {
        // Reuses an existing fragment so repeated calls do not create a second instance.
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
        }
        LFFragmentOps.initFragment(getSupportFragmentManager(),
                searchFragment, "Search",
                R.id.search_frame_container);
    }

    public void onBackClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        SystemUtil.hideSoftInput(this);
        finish();
    }

    /**
     * Hands the current type to the fragment and redraws the toggle with the up arrow; this method
     * does not change nowSearchBizType itself.
     */
    public void switchBizType() {
        SystemUtil.hideSoftInput(this);
        mSearchInputView.getEditText().clearFocus();
        if (searchFragment != null) {
            searchFragment.switchBizType(getNowSearchBizType());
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
     * 返回选中的地盘
     *
     * @param isNeedRecord 是否需要记录到最近搜索中
     */
    public void onSelectPlateInfo(PlateInfo plateInfo, boolean isNeedRecord) {
        if (plateInfo != null) {
            // A null plate is ignored and the screen stays open. The type is stamped before
            // recording, so both the history row and the returned parcel carry it.
            plateInfo.setBizType(getNowSearchBizType());
            //返回值给父页面
            if (isNeedRecord) {
                //把选择的地盘保存在最近搜索
                recordPlateHistory(plateInfo);
            }
            Bundle bundle = new Bundle();
            bundle.putInt(DATA_TYPE_KEY, DATA_TYPE_PLATE);
            bundle.putParcelable(PLATE_DATA_KEY, plateInfo);
            Intent dataIntent = new Intent();
            dataIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, dataIntent);
            finish();
        }
    }

    /**
     * 返回选中的关键词
     *
     * @param isNeedRecord 是否需要记录到最近搜索中
     */
    public void onSelectKeywordModel(KeywordModel keywordModel, boolean isNeedRecord) {
        if (keywordModel != null) {
            // As with plates, a null keyword is ignored. Otherwise the type is set before
            // recording, and the keyword comes back under KEYWORD_DATA_KEY with DATA_TYPE_KEYWORD.
            keywordModel.setBizType(getNowSearchBizType());
            //返回值给父页面
            if (isNeedRecord) {
                //把选择的关键词保存在最近搜索
                recordKeywordHistory(keywordModel);
            }
            Bundle bundle = new Bundle();
            bundle.putInt(DATA_TYPE_KEY, DATA_TYPE_KEYWORD);
            bundle.putParcelable(KEYWORD_DATA_KEY, keywordModel);
            Intent dataIntent = new Intent();
            dataIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, dataIntent);
            finish();
        }
    }

    private void recordKeywordHistory(KeywordModel keywordModel) {
        SearchHistoryItem searchHistoryItem = new SearchHistoryItem();
        // Keyword history rows are type 0, store subEstateId as plate_id and use the address as
        // the subtitle.
        searchHistoryItem.setPlate_id(keywordModel.getSubEstateId());
        searchHistoryItem.setLat(keywordModel.getLat());
        searchHistoryItem.setLon(keywordModel.getLon());
        searchHistoryItem.setTitle(keywordModel.getKeyword());
        searchHistoryItem.setSub_title(keywordModel.getAddress());
        searchHistoryItem.setType(0);
        searchHistoryItem.setBizType(keywordModel.getBizType());
        LFDBOps.insertSearchHistoryItem(searchHistoryItem);
    }

    private void recordPlateHistory(PlateInfo plateInfo) {
        SearchHistoryItem searchHistoryItem = new SearchHistoryItem();
        searchHistoryItem.setPlate_id(plateInfo.getPlateId());
        searchHistoryItem.setLat(plateInfo.getPlateLat());
        searchHistoryItem.setLon(plateInfo.getPlateLon());
        searchHistoryItem.setTitle(plateInfo.getPlateName());
        searchHistoryItem.setSub_title("");
        // Plate history rows are type 1 and have an empty subtitle.
        searchHistoryItem.setType(1);
        searchHistoryItem.setBizType(plateInfo.getBizType());
        LFDBOps.insertSearchHistoryItem(searchHistoryItem);
    }

    private void onSearchTextChanged(String inputString, int bizType) {
        searchFragment.onSearchTextChange(inputString,bizType);
    }


    public int getNowSearchBizType() {
        return nowSearchBizType;
    }

    public void setNowSearchBizType(int nowSearchBizType) {
        this.nowSearchBizType = nowSearchBizType;
        // Changing the type also clears the input, so text typed under the old type is dropped.
        mSearchInputView.getEditText().setText("");
        mSwitchBizTxtView.setText(nowSearchBizType == SEARCH_TYPE_OWN_HOUSE ? "二手房" : "新房");
    }

    public void flushSearchBizType(boolean isSelect) {
        mSwitchBizTxtView.setText(nowSearchBizType == SEARCH_TYPE_OWN_HOUSE ? "二手房" : "新房");
        // true shows the up arrow, as after switchBizType; false shows the down arrow, as after
        // readIntent.
        Drawable drawable = getResources().getDrawable(isSelect?R.drawable.text_drawable_up:R.drawable.text_drawable_down);
        mSwitchBizTxtView.setCompoundDrawable(drawable,2,0,0);
    }
}
