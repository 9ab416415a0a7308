/*
 * Runs the search screen: an input box on top and a SearchFragment below it that receives the
 * typed text. A launch must carry an SSearchParam under KEY_SEARCH_INTENT, from which readIntent
 * picks the business type (0 owned, 1 new, 4 rent, as isOwn, isNew and isRent read it) and seeds
 * the text. Each edit is debounced for 200 ms through a Handler and then forwarded to the fragment
 * with the current type. A chosen keyword is optionally saved to history, then either opens a
 * house list or is returned as the result, and the activity finishes.
 */
package com.solradex.search;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.model.Keyword;
import com.solradex.business.city.LFCity;
import com.solradex.db.DBSearchItem;
import com.solradex.db.util.LFDBOps;
import com.solradex.ops.LFFragmentOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.VoiceAssistantListener;
import com.solradex.plug.core.model.SSearchParam;
import com.solradex.plug.core.model.SSearchResult;
import com.solradex.search.voice.WKVoiceAssistant;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.tool.SystemUtil;
import com.solradex.widget.LFTextView;
import com.solradex.widget.WKEditTextDel;

public class LFSearchActivity extends LFBaseActivity implements View.OnClickListener {

    public static final String KEY_SEARCH_INTENT = "KEY_SEARCH_INTENT";

    public static final String KEY_SEARCH_RESULT = "KEY_SEARCH_RESULT";

    // 缓存上次搜索关键词类型
    public static int lastBizType = -1;

    private ImageView mCloseBtn;

    private WKClickView mVoiceBtn;

    private EditText mSearchEdit;

    private LFTextView mSwitchBizTxtView;//切换搜索类型文本

    private View mSearchInputLayout;

    private SSearchParam mSearchParam;// 来源搜索参数

    private SearchFragment searchFragment;

    private int nowSearchBizType;//当前搜索的业务类型

    @Override
    public void onClick(View v) {
        // Every click routed here is dropped during a fast double click. Clearing the text also
        // fires the text listener, which queues a search for the empty string.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.search_type_spinner) {
            switchBizType();
        } else if (v.getId() == R.id.btn_search_close) {
            mSearchEdit.setText("");
        } else if (v.getId() == R.id.btn_search_voice) {
            WKVoiceAssistant.init(this).create(99, mVoiceAssistantListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The autofill exclusion API exists from level 26, which is why the check is for SDK above
        // 25.
        if (Build.VERSION.SDK_INT > 25) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

        setContentView(R.layout.activity_search_layout);
        // The order is needed: readIntent writes to the edit text and the label, so the views must
        // exist first. The fragment must be created before the first debounced text change reaches
        // it.
        initViews();
        initSearchLayout();
        readIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because readIntent reads getIntent() and would otherwise
        // reuse the old parameters.
        setIntent(intent);
        readIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down on the screen hides the keyboard before normal dispatch goes on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            SystemUtil.hideSoftInput(LFSearchActivity.this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Remembers the current type so that the next search screen can default to it.
        lastBizType = nowSearchBizType;
        super.onDestroy();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mSearchInputLayout = findViewById(R.id.search_input_view_layout);
        mCloseBtn = findViewById(R.id.btn_search_close);
        mCloseBtn.setOnClickListener(this);
        mVoiceBtn = findViewById(R.id.btn_search_voice);
        mVoiceBtn.setOnClickListener(this);
        mSearchEdit = findViewById(R.id.edit_search);
        mSwitchBizTxtView = findViewById(R.id.search_type_spinner);
        mSwitchBizTxtView.setOnClickListener(this);
        mSearchEdit.addTextChangedListener(mTextChangedListener);
        mSearchEdit.setTextAppearance(this, R.style.text_15_black);
        mSearchEdit.setSingleLine(true);
        mSearchEdit.setHintTextColor(Color.parseColor("#999999"));
        mSearchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchEdit.setCursorVisible(true);
            }
        });
    }

    /**
     * 读取意图
     */
    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        // Missing extras or a missing parameter end in the IllegalArgumentException below, so
        // every launch must supply KEY_SEARCH_INTENT.
        mSearchParam = bundle == null ? null : (SSearchParam) bundle.getParcelable(KEY_SEARCH_INTENT);
        if (mSearchParam == null) {
            throw new IllegalArgumentException("search params can not empty");
        }
        // setNowSearchBizType clears the text, so the parameter's search text is set after it and
        // survives.
        setNowSearchBizType(readSearchBizType());
        flushSearchBizType(false);
        mSearchEdit.setText(mSearchParam.getSearchText());
        // The cursor goes to the end of the given text, or to 0 when the text is null or empty.
        mSearchEdit.setSelection(!TextUtils.isEmpty(mSearchParam.getSearchText()) ? mSearchParam.getSearchText().length() : 0);//输入框光标移到最后
    }

    /**
     * 初始化搜索视图
     */
    private void initSearchLayout() {
        // An existing fragment is reused, and it is attached under the tag "Search" in the frame
        // container.
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
        }
        LFFragmentOps.initFragment(getSupportFragmentManager(), searchFragment, "Search", R.id.search_frame_container);
    }

    /**
     * back键
     *
     * @param v
     */
    public void onBackClick(View v) {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        SystemUtil.hideSoftInput(this);
        finish();
    }

    /**
     * 切换搜索类型
     */
    public void switchBizType() {
        // The keyboard and focus are dropped first. The label is then tinted by whether the
        // fragment reports its popup as showing, which is false when there is no fragment.
        SystemUtil.hideSoftInput(this);
        mSearchEdit.clearFocus();
        boolean showing = false;
        if (searchFragment != null) {
            showing = searchFragment.showSwitchPopupWindow();
        }
        flushSearchBizType(showing);
    }

    /**
     * 显示搜索界面
     */
    public void showSearchView() {
        mSearchInputLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 清空输入框文字
     */
    public void clearSearchWord() {
        mSearchEdit.setText("");
    }

    /**
     * 选择关键词
     *
     * @param keyword
     */
    public void onSelectKeyword(Keyword keyword, boolean recordDB) {
        // A null keyword does nothing and leaves the screen open. Entry from the home page, or
        // from the map with a keyword lacking valid coordinates, opens the list for the current
        // type, and types other than 0, 1 and 4 open nothing. Otherwise the keyword and an
        // SSearchResult copy go back as RESULT_OK; for example, a map entry with valid coordinates
        // returns to the map. Both paths finish the activity.
        if (keyword != null) {
            // The type is stamped before recording and returning, so both carry the type selected
            // at the moment of choosing.
            keyword.setBizType(getNowSearchBizType());
            //记录搜索记录
            if (recordDB) {
                recordKeywordHistory(keyword);
            }
            //回传搜索关键词结果
            if (isEnterFromHomePage()
                    || (isEnterFormMap() && !keyword.isCoordinateOk())) {
                //搜索页面
                if (nowSearchBizType == 0) {
                    //二手房列表
                    Plugs.getInstance().createUserPlug().startOwnedHouseListActivityFromSearch(this, keyword);
                } else if (nowSearchBizType == 1) {
                    //新房列表
                    Plugs.getInstance().createUserPlug().startNewHouseListActivityFromSearch(this, keyword);
                } else if (nowSearchBizType == 4) {
                    //租房列表
                    Plugs.getInstance().createUserPlug().startRentHouseListActivityFromSearch(this, keyword);
                }

            } else {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable(KEY_SEARCH_RESULT, keyword);
                bundle.putSerializable("data", createResultModel(keyword));
                resultIntent.putExtras(bundle);
                setResult(RESULT_OK, resultIntent);
            }
            //关闭搜索页面
            finish();
        }
    }

    /**
     * 创建回传model
     *
     * @param keyword
     * @return
     */
    private SSearchResult createResultModel(Keyword keyword) {
        // Copies the keyword field by field, with the house level stored as level.
        SSearchResult sSearchResult = new SSearchResult();
        sSearchResult.setKeyword(keyword.getKeyword());
        sSearchResult.setMarkName(keyword.getMarkName());
        sSearchResult.setAddress(keyword.getAddress());
        sSearchResult.setLat(keyword.getLat());
        sSearchResult.setLon(keyword.getLon());
        sSearchResult.setSubEstateId(keyword.getSubEstateId());
        sSearchResult.setShowId(keyword.getShowId());
        sSearchResult.setType(keyword.getType());
        sSearchResult.setBizType(keyword.getBizType());
        sSearchResult.setCityId(keyword.getCityId());
        sSearchResult.setLevel(keyword.getHouseLevel());
        return sSearchResult;
    }

    /**
     * 记录关键词到数据库
     *
     * @param key
     */
    private void recordKeywordHistory(Keyword key) {
        // Builds a history row from the keyword. searchType is 1 when the screen was entered from
        // the price page and 0 otherwise.
        DBSearchItem dBSearchItem = new DBSearchItem();
        dBSearchItem.setPlate_id(key.getSubEstateId());
        dBSearchItem.setLat(key.getLat());
        dBSearchItem.setLon(key.getLon());
        dBSearchItem.setTitle(key.getKeyword());
        dBSearchItem.setSub_title(key.getAddress());
        dBSearchItem.setType(key.getType());
        dBSearchItem.setShowId(key.getShowId());
        dBSearchItem.setBizType(key.getBizType());
        dBSearchItem.setCity_id(key.getCityId());
        dBSearchItem.setLevel(key.getHouseLevel());
        dBSearchItem.setSearchType(isEnterFromPrice() ? 1 : 0);
        LFDBOps.insertSearchHistoryItem(dBSearchItem);
    }

    /**
     * 搜索框语音结果回调
     */
    private VoiceAssistantListener mVoiceAssistantListener = new VoiceAssistantListener() {
        @Override
        public void onVoiceResult(String result) {
            //设置输入框文字
            mSearchEdit.setText(result);
            //输入框光标移到最后
            mSearchEdit.setSelection(TextUtils.isEmpty(result) ? 0 : result.length());
        }

    };

    /**
     * 输入框监听
     */
    private WKEditTextDel.TextChangedListener mTextChangedListener = new WKEditTextDel.TextChangedListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Debounce: the pending message is removed and a new one is posted 200 ms later.
            // Typing "a", "ab", "abc" quickly therefore sends only "abc" to the fragment.
            mKeywordManagerHandler.removeMessages(0);
            final Bundle bundle = new Bundle();
            bundle.putString("KEYWORD", s.toString());
            Message msg = new Message();
            msg.what = 0;
            msg.setData(bundle);
            mKeywordManagerHandler.sendMessageDelayed(msg, 200);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button shows only while text exists and the voice button only while the
            // text is empty, so exactly one of them is visible.
            int size = s.toString().length();
            mCloseBtn.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            mVoiceBtn.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    };

    /**
     * 搜索关键字缓存处理
     */
    private Handler mKeywordManagerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The type is read when the message is handled, not when the text was typed, so a type
            // switch within the 200 ms delay applies to the pending query.
            if (msg.what == 0) {
                Bundle bundle = msg.getData();
                onSearchTextChanged(bundle.getString("KEYWORD", ""), getNowSearchBizType());
            }
            return false;
        }
    });

    /**
     * 搜索关键词变化
     *
     * @param key 关键词
     * @param bizType 搜索类型
     */
    private void onSearchTextChanged(String key, int bizType) {
        searchFragment.onSearchTextChange(key, bizType);
    }


    /**
     * 获取当前的搜索类型
     *
     * @return 搜索类型
     */
    public int getNowSearchBizType() {
        return nowSearchBizType;
    }

    /**
     * 读取搜索类型
     *
     * @return
     */
    public int readSearchBizType() {
        // Priority: the launch parameter's type, then lastBizType, each only if LFCity.supportBiz
        // accepts it. After that comes the current city's first supported type among 0 and 1, else
        // 4. Example: a parameter type that is refused with lastBizType 1 accepted gives 1.
        if (LFCity.supportBiz(mSearchParam.getSelBizType())) {
            return mSearchParam.getSelBizType();
        } else if (LFCity.supportBiz(lastBizType)) {
            return lastBizType;
        } else {
            if (LFCity.getNowCity().isSupportOwnHouse()) {
                return 0;
            } else if (LFCity.getNowCity().isSupportNewHouse()) {
                return 1;
            }
            return 4;
        }
    }

    /**
     * 设置搜索类型
     *
     * @param nowSearchBizType
     */
    public void setNowSearchBizType(int nowSearchBizType) {
        // Clearing the text also queues a debounced empty search. The hint switches for type 1,
        // and the type selector is hidden when the screen was entered from any of the three list
        // pages.
        this.nowSearchBizType = nowSearchBizType;
        mSearchEdit.setText("");
        mSwitchBizTxtView.setText(getBizTxtView(nowSearchBizType));
        mSearchEdit.setHint(nowSearchBizType == 1 ? "搜索楼盘或地址" : "搜索小区或地址");
        findViewById(R.id.search_spinner_layout).setVisibility(isAppointMode() ? View.GONE : View.VISIBLE);

    }

    /**
     * 刷新搜索类型
     *
     * @param showing
     */
    public void flushSearchBizType(boolean showing) {
        mSwitchBizTxtView.setText(getBizTxtView(nowSearchBizType));

        // While the popup is showing, the label gets blue text and the selecting icon; otherwise
        // it gets black text and the default icon.
        mSwitchBizTxtView.setTextColor(Color.parseColor(showing ? "#4081d6" : "#000000"));
        Drawable drawable = getResources().getDrawable(showing ? R.drawable.filter_selecting : R.drawable.icon_main_select_city);
        mSwitchBizTxtView.setCompoundDrawable(drawable, 2, 0, 0);
    }


    /**
     * 是否从二手房、新房、租房列表搜索进入
     *
     * @return
     */
    private boolean isAppointMode() {
        return isEnterFormNewList() || isEnterFormRentList() || isEnterFromOwnedList();
    }

    /**
     * 缓存的城市id
     */
    public int getCityId() {
        return mSearchParam.getCityId();
    }

    /**
     * @return the mSearchParam
     */
    public SSearchParam getSearchParam() {
        return mSearchParam;
    }

    /**
     * 清楚搜索页面焦点
     */
    public void clearSearchViewFocus() {
        mSearchEdit.setCursorVisible(false);
    }

    /**
     * 是否从首页入口进去的
     */
    public boolean isEnterFromHomePage() {
        // Each entry check compares the parameter's entry source with one SSearchParam constant
        // and returns false while the parameter is null.
        return mSearchParam != null && mSearchParam.getEnterFrom() == SSearchParam.ENTER_FROM_FIRST_PAGE;
    }

    /**
     * 判断是否从房价评估首页入口进入的搜索
     *
     * @return
     */
    public boolean isEnterFromPrice() {
        return mSearchParam != null && mSearchParam.getEnterFrom() == SSearchParam.ENTER_FROM_PRICE;
    }

    public boolean isEnterFromOwnedList() {
        return mSearchParam != null && mSearchParam.getEnterFrom() == SSearchParam.ENTER_FROM_OWNED_LIST;
    }

    public boolean isEnterFormNewList() {
        return mSearchParam != null && mSearchParam.getEnterFrom() == SSearchParam.ENTER_FROM_NEW_LIST;
    }

    public boolean isEnterFormRentList() {
        return mSearchParam != null && mSearchParam.getEnterFrom() == SSearchParam.ENTER_FROM_RENT_LIST;
    }

    public boolean isEnterFormMap() {
        return mSearchParam != null && mSearchParam.getEnterFrom() == SSearchParam.ENTER_FROM_MAP;
    }

    public boolean isRent() {
        return nowSearchBizType == 4;
    }

    public boolean isOwn() {
        return nowSearchBizType == 0;
    }

    public boolean isNew() {
        return nowSearchBizType == 1;
    }

    private String getBizTxtView(int bizType) {
        switch (bizType) {
            // default shares the case-0 branch, so any unknown type shows the owned-house label.
            default:
            case 0:
                return "二手房";
            case 1:
                return "新房";
            case 4:
                return "租房";
        }
    }

}
