/*
 * Lists a group's members and, when launched with a filter type, acts as a picker that returns the
 * tapped member to the caller. onCreate reads the extras, binds the views, creates
 * ChatGroupMemberPresent and asks it for the first page. Results arrive through fillData, which
 * replaces mAllMemberList and refreshes the title, the search icon and the list. notifyData
 * narrows that list by filter type. The search box queries the full list, and closing search
 * restores the filtered view. Without extras the type stays INVALID_VALUE, which shows a counted
 * title and ignores taps.
 */
package com.solradex.im.biz.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.util.ToastUtil;
import com.solradex.im.R;
import com.solradex.im.biz.group.helper.ImMemberTrimmer;
import com.solradex.im.biz.group.view.ImChatMemberItemView;
import com.solradex.im.bridge.iui.IChatGroupMemberUI;
import com.solradex.im.bridge.presenter.ChatGroupMemberPresent;
import com.solradex.net.business.base.LFBaseServiceActivity;
import com.solradex.net.business.model.GuestInfo;
import com.solradex.net.business.model.ImGroup;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.tool.SystemUtil;
import com.solradex.widget.PinnedSectionListView;
import com.solradex.widget.WKEditTextDel;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表
 */
public class ChatGroupMemberActivity extends LFBaseServiceActivity implements IChatGroupMemberUI {

    //获取全部成员(包括教授)
    public static final int ALL_MEMBER      = 99;
    //仅仅获取普通成员
    public static final int MEMBER_ONLY     = 0;
    //仅仅获取教授
    public static final int PROFESSOR_ONLY  = 1;
    //初始值
    public static final int INVALID_VALUE   = -1;

    // 该列表所有的人员
    private ArrayList<GuestInfo> mAllMemberList = new ArrayList<GuestInfo>();

    //参数
    private String imGroupId    = "";
    /**
     * Stays INVALID_VALUE only when the intent has no extras; with extras but no filter key it
     * becomes ALL_MEMBER.
     */
    private int filterType      = INVALID_VALUE;
    private boolean searchSupport = true;

    private ChatGroupMemberPresent mPresent;
    private LFLoadingLayout mLoadingLayout;
    private LFTitleBarView mTitleBarView;
    private WKEditTextDel mSearchInput;
    private View mSearchView;
    private WKClickView mSearchIconView;
    private ChatGroupMemberListAdapter mMemberListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initViews must bind the title bar before onSetUpViews uses it, and
        // the presenter created in onSetUpViews must exist before loadFirstPageData is called.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group_member_list);
        initData();
        initViews();
        onSetUpViews();

        mPresent.loadFirstPageData();
    }

    private void initData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            imGroupId       = b.getString("KEY_CHAT_GROUP_ID", "");
            filterType      = b.getInt("KEY_CHAT_GROUP_MEMBER_FILTER_TYPE", ALL_MEMBER);
            searchSupport   = b.getBoolean("KEY_CHAT_GROUP_MEMBER_SEARCH_SUPPORT", true);
        }
    }

    /**
     * The title starts without a count, and the search icon stays hidden until fillData finds at
     * least one member.
     */
    private void onSetUpViews() {
        refreshGroupTitle(0);
        mPresent = new ChatGroupMemberPresent(this, this);
        mSearchIconView = (WKClickView) mTitleBarView.findViewById(R.id.title_bar_search_icon);
        mSearchIconView.setOnClickListener(mOnMenuClickListener);
        mSearchIconView.setVisibility(View.GONE);
    }

    private void initViews() {

        mLoadingLayout = (LFLoadingLayout) findViewById(R.id.group_member_list_loading_layout);
        PinnedSectionListView listView = (PinnedSectionListView) findViewById(R.id.group_member_list_view);

        mTitleBarView = (LFTitleBarView) findViewById(R.id.group_member_list_title_bar);
        //init search components.
        mSearchView = findViewById(R.id.group_member_list_search_layout);
        // The search back view is null-checked; when it is present it shares the menu listener,
        // which closes the search panel.
        WKClickView mSearchBackView = (WKClickView) findViewById(R.id.group_member_list_search_back);
        if (mSearchBackView != null) {
            mSearchBackView.setOnClickListener(mOnMenuClickListener);
        }
        mMemberListAdapter = new ChatGroupMemberListAdapter(this);
        mMemberListAdapter.setItemClickListener(mImMemberItemClickListener);
        if (listView != null) {
            listView.setAdapter(mMemberListAdapter);
        }

        mSearchInput = (WKEditTextDel) findViewById(R.id.group_member_list_search_input);
        if (mSearchInput != null) {
            // The inner EditText gets text size 15, and its watcher re-filters the list on every
            // edit.
            mSearchInput.getEditText().setTextSize(15);
            mSearchInput.getEditText().addTextChangedListener(mSearchTextWatcher);
        }
    }

    private ImChatMemberItemView.ImMemberItemClickListener mImMemberItemClickListener = new ImChatMemberItemView.ImMemberItemClickListener() {
        @Override
        public void onClick(long guestId) {
            // Only picker launches (types 0, 1 or 99) answer a tap; the plain list at -1 ignores
            // it. The member is looked up by id in the full list, so a tap on a search result
            // still resolves.
            if (filterType >= 0) {//如果是筛选操作点击直接返回人员信息
                GuestInfo guestInfo = ImMemberTrimmer.getMemberById(mAllMemberList, guestId);
                returnData(guestInfo);
            }
        }
    };

    private View.OnClickListener mOnMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Rapid repeat taps are dropped.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (view.getId() == R.id.title_bar_search_icon) {
                // Clearing the box fires the text watcher first. The updateViews(null, false) call
                // after it runs last, so it decides what the adapter shows until the user types.
                if (mSearchView.getVisibility() == View.GONE) {
                    mSearchView.setVisibility(View.VISIBLE);
                    mSearchInput.getEditText().setText("");
                    mSearchInput.getEditText().requestFocus();
                    SystemUtil.showOrHideSoftInput(ChatGroupMemberActivity.this);

                    mMemberListAdapter.updateViews(null, false);
                }
            } else if (view.getId() == R.id.group_member_list_search_back) {
                hideSearchView();
            }
        }
    };

    /**
     * The plain list shows the count only when it is positive: 5 gives 群成员(5) and 0 gives 群成员.
     * Pickers replace the title with a prompt: the expert prompt only for PROFESSOR_ONLY, and the
     * reminder prompt for both MEMBER_ONLY and ALL_MEMBER.
     */
    private void refreshGroupTitle(int count) {
        String title = "群成员";
        if (filterType == INVALID_VALUE) {
            if (count > 0) {
                title = title + "(" + count + ")";
            }
        } else {
            if (filterType == PROFESSOR_ONLY) {
                title = "请选择要提问的专家";
            } else {
                title = "请选择要提醒的人";
            }
        }
        mTitleBarView.setTitleBarTitle(title);
    }

    private TextWatcher mSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The query runs on all members regardless of filter type, so search results are not
            // limited to the filtered subset.
            ArrayList<GuestInfo> mFuzzyList = ImMemberTrimmer.fuzzyQuery(mAllMemberList, editable.toString());
            mMemberListAdapter.updateViews(mFuzzyList, false);
        }
    };

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> lds = new ArrayList<ViewServiceListener>();
        lds.add(mLoadingLayout);
        return lds;
    }

    @Override
    public String getImGroupId() {
        return imGroupId;
    }

    @Override
    public void fillData(ImGroup imGroup) {
        // Clearing first keeps repeated loads from duplicating entries; a missing member wrapper
        // or list leaves the list empty.
        mAllMemberList.clear();

        if (imGroup.getGroupMember() != null
                && imGroup.getGroupMember().getGroupMember() != null) {    //有群成员

            List<GuestInfo> guestList = imGroup.getGroupMember().getGroupMember();
            mAllMemberList.addAll(guestList);
        }

        // The title count comes from getNormalMemberList's subset, not the whole list.
        refreshGroupTitle(ImMemberTrimmer.getNormalMemberList(mAllMemberList).size());
        showSearchIcon(mAllMemberList.size());
        notifyData();
    }

    private void notifyData() {
        ArrayList<GuestInfo> displayList;
        // ALL_MEMBER falls through to the last branch and shows every member; the plain list and
        // MEMBER_ONLY both show getNormalMemberList's subset.
        if (filterType == PROFESSOR_ONLY) {
            displayList = ImMemberTrimmer.getProfessorList(mAllMemberList);
        } else if (filterType == MEMBER_ONLY) {
            displayList = ImMemberTrimmer.getNormalMemberList(mAllMemberList);
        } else if (filterType == INVALID_VALUE) {
            displayList = ImMemberTrimmer.getNormalMemberList(mAllMemberList);
        } else {
            displayList = mAllMemberList;
        }
        mMemberListAdapter.updateViews(displayList, filterType != INVALID_VALUE);
    }

    private void showSearchIcon(int size) {
        // The icon shows only when search is allowed and at least one member has loaded.
        mSearchIconView.setVisibility(searchSupport && size > 0 ? View.VISIBLE : View.GONE);
    }

    private void returnData(GuestInfo guestInfo) {
        // A member id that was not found gives null, and the tap does nothing.
        if (guestInfo == null) {
            return;
        }
        Intent more = new Intent();
        // Without an IM id no result is set and the screen stays open; the toast text depends on
        // whether the app runs in production.
        if (TextUtils.isEmpty(guestInfo.getImGuestId())) {
            if (!LFAppConfigOps.isProduction()) {
                ToastUtil.show(this, "请问你为该经纪人设置环信信息了吗？(此信息生产环境不提示)");
            } else {
                ToastUtil.show(this, "该用户信息已失效，请稍后重试");
            }
        } else {
            // The caller receives the IM user name, short name, professor flag and guest id under
            // these keys, with RESULT_OK.
            more.putExtra("imUserName", guestInfo.getImGuestId());
            more.putExtra("showName", guestInfo.getShortName());
            more.putExtra("isProfessor", guestInfo.isProfessor());
            more.putExtra("guestId", guestInfo.getGuestId());
            setResult(RESULT_OK, more);
            finish();
        }
    }

    /**
     * Returns true only when it actually closed the panel, which lets onBackPressed consume the
     * back press. notifyData restores the filtered list after a search.
     */
    private boolean hideSearchView() {
        if (mSearchView.getVisibility() == View.VISIBLE) {
            SystemUtil.hideSoftInput(this, mSearchInput.getEditText());
            mSearchView.setVisibility(View.GONE);
            notifyData();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (hideSearchView()) {
            return;
        }
        super.onBackPressed();
    }
}
