/*
 * Lists the members of one chat group and, in selection mode, returns the tapped member to the
 * caller as an activity result. The intent extras set the group id, a filter type and whether
 * search is offered. ChatGroupMemberPresent loads the group and calls fillData, which keeps the
 * full member list in mAllMemberList. notifyData then shows the subset chosen by filterType, while
 * an optional search view replaces that subset with fuzzy matches across all members. filterType
 * decides the title, the subset shown, whether selection boxes appear and whether taps return a
 * result.
 */
package com.solradex.im.biz.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.tool.SystemUtil;
import com.solradex.im.R;
import com.solradex.im.biz.group.helper.ImMemberTrimmer;
import com.solradex.im.biz.group.view.ImChatMemberItemView;
import com.solradex.im.bridge.iui.IChatGroupMemberUI;
import com.solradex.im.bridge.presenter.ChatGroupMemberPresent;
import com.solradex.net.business.model.GuestInfo;
import com.solradex.net.business.model.ImGroup;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.PinnedSectionListView;
import com.solradex.widget.WKEditTextDel;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupMemberAct extends LFBaseActivity implements IChatGroupMemberUI{

    /**
     * ALL_MEMBER is the default when extras lack the filter key; every value >= 0 counts as
     * selection mode in the click listener.
     */
    public static final int ALL_MEMBER = 99;
    public static final int MEMBER_ONLY = 0;
    public static final int PROFESSOR_ONLY = 1;
    public static final int INVALID_VALUE = -1;

    private LFLoadingLayout mLoadingLayout;
    private LFTitleBarView mTitleBarView;
    private ChatGroupMemberListAdapter mMemberListAdapter;
    private WKClickView mSearchIconView; // 搜索图标

    private ArrayList<GuestInfo> mAllMemberList = new ArrayList<>();

    private String imGroupId = ""; // 群组id
    /**
     * Stays -1 (INVALID_VALUE, browse mode) when the intent has no extras at all, but becomes
     * ALL_MEMBER when extras exist without the filter key.
     */
    private int filterType = -1; // 过滤的类型（普通成员/专家/全部）
    private boolean searchSupport = true; // 搜索支持
    private ChatGroupMemberPresent mPresent;

    private View mSearchView; // 搜索视图
    private WKEditTextDel mSearchInput;

    private ImChatMemberItemView.ImMemberItemClickListener mImMemberItemClickListener = new ImChatMemberItemView.ImMemberItemClickListener() {
        @Override
        public void onClick(long memberId) {

            /**
             * 选择模式下回传成员信息
             */
            if(filterType >= 0) {
                // Looks the id up in the full list, so taps from search results resolve as well.
                GuestInfo guestInfo = ImMemberTrimmer.getMemberById(mAllMemberList, memberId);
                returnData(guestInfo);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group_member_list);
        // Order matters: initData sets filterType first, initViews finds the title bar that
        // refreshGroupTitle needs, and onSetUpViews creates mPresent before the first load.
        initData();
        initViews();
        onSetUpViews();
        mPresent.loadFirstPageData();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imGroupId = extras.getString("KEY_CHAT_GROUP_ID", "");
            filterType = extras.getInt("KEY_CHAT_GROUP_MEMBER_FILTER_TYPE", ALL_MEMBER);
            searchSupport = extras.getBoolean("KEY_CHAT_GROUP_MEMBER_SEARCH_SUPPORT", true);
        }
    }

    private void onSetUpViews() {
        // A count of 0 gives a title without a count suffix until data arrives.
        refreshGroupTitle(0);
        mPresent = new ChatGroupMemberPresent(this, this);
        mSearchIconView = (WKClickView) mTitleBarView.findViewById(R.id.title_bar_search_icon);
        mSearchIconView.setOnClickListener(mOnMenuClickListener);
        // Hidden until fillData finds at least one member.
        mSearchIconView.setVisibility(View.GONE);
    }

    private void initViews() {
        mLoadingLayout = (LFLoadingLayout) findViewById(R.id.group_member_list_loading_layout);
        PinnedSectionListView listView = (PinnedSectionListView) findViewById(R.id.group_member_list_view);
        mTitleBarView = (LFTitleBarView) findViewById(R.id.group_member_list_title_bar);
        mSearchView = findViewById(R.id.group_member_list_search_layout);
        WKClickView searchBack = (WKClickView) findViewById(R.id.group_member_list_search_back);
        if(searchBack!=null){
            searchBack.setOnClickListener(mOnMenuClickListener);
        }
        mMemberListAdapter = new ChatGroupMemberListAdapter(this);
        mMemberListAdapter.setItemClickListener(mImMemberItemClickListener);
        if(listView!=null){
            listView.setAdapter(mMemberListAdapter);
        }
        mSearchInput = (WKEditTextDel) findViewById(R.id.group_member_list_search_input);
        if(mSearchInput!=null){
            mSearchInput.getEditText().setTextSize(15);
            mSearchInput.getEditText().addTextChangedListener(mSearchTextWatcher);
        }

    }

    /**
     * 刷新主标题
     */
    private void refreshGroupTitle(int memberCount) {
        String desTxt;
        // Example: in browse mode with 12 normal members, the title becomes 群成员 followed by (12).
        if(filterType == INVALID_VALUE){
            desTxt = "群成员";
            if(memberCount > 0) {
                desTxt += "(" + memberCount + ")";
            }
        }else if(filterType == PROFESSOR_ONLY){
            desTxt = "请选择要提问的专家";
        }else{
            desTxt = "请选择要提醒的人";
        }

        mTitleBarView.setTitleBarTitle(desTxt);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        // The loading layout is the only listener handed out for the presenter's view-service
        // updates.
        viewServiceListeners.add(mLoadingLayout);
        return viewServiceListeners;
    }

    @Override
    public String getImGroupId() {
        return imGroupId;
    }

    @Override
    public void fillData(ImGroup imGroup) {
        // Cleared first so a repeated load replaces the list instead of appending; a missing
        // member list leaves it empty.
        mAllMemberList.clear();
        if (imGroup.getGroupMember() != null && imGroup.getGroupMember().getGroupMember() != null) {
            List<GuestInfo> validGuestInfoList = imGroup.getGroupMember().getGroupMember();
            mAllMemberList.addAll(validGuestInfoList);
        }
        // The title counts only normal members, while the search icon depends on the size of the
        // full list.
        refreshGroupTitle(ImMemberTrimmer.getNormalMemberList(mAllMemberList).size());
        showSearchIcon(mAllMemberList.size());
        notifyData();
    }

    private void notifyData() {
        ArrayList<GuestInfo> filterList; // 过滤结果
        boolean showSelection = true; // 是否显示选中框
        if (filterType == PROFESSOR_ONLY) {
            filterList = ImMemberTrimmer.getProfessorList(mAllMemberList);
        } else if (filterType == MEMBER_ONLY) {
            filterList = ImMemberTrimmer.getNormalMemberList(mAllMemberList);
        } else if (filterType == INVALID_VALUE) { // -1值时不显示左侧小框
            filterList = ImMemberTrimmer.getNormalMemberList(mAllMemberList);
            showSelection = false; // 不显示选择框
        } else {
            // ALL_MEMBER and any other unlisted value show every member with selection boxes.
            filterList = mAllMemberList;
        }
        mMemberListAdapter.updateViews(filterList, showSelection);
    }

    private void showSearchIcon(int srcListSize) {
        mSearchIconView.setVisibility(searchSupport && srcListSize > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 返回imUserName给界面
     */
    private void returnData(GuestInfo guestInfo) {
        if(guestInfo!=null){
            Intent data = new Intent();
            // With an empty IM id, non-production builds show a hint and return no result, while
            // production shows a toast and still returns the member.
            if(TextUtils.isEmpty(guestInfo.getImGuestId())) {
                if(!LFAppConfigOps.isProduction()){
                    ToastUtil.show(this, "请问你为该经纪人设置环信信息了吗？(此信息生产环境不提示)");
                    return;
                }else{
                    ToastUtil.show(this, "该用户信息已失效，请稍后重试");
                }
            }
            // The caller reads these four extras from the RESULT_OK intent.
            data.putExtra("imUserName", guestInfo.getImGuestId());
            data.putExtra("showName", guestInfo.getShortName());
            data.putExtra("isProfessor", guestInfo.isProfessor());
            data.putExtra("guestId", guestInfo.getGuestId());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 搜索menu
     */
    private View.OnClickListener mOnMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Fast repeated taps are ignored for both the search icon and the search back button.
            if(Avoid2Click.isFastDoubleClick()){
                return;
            }
            if (view.getId() == R.id.title_bar_search_icon){
                if (mSearchView.getVisibility() == View.GONE) {
                    mSearchView.setVisibility(View.VISIBLE);
                    mSearchInput.getEditText().setText("");
                    mSearchInput.getEditText().requestFocus();
                    SystemUtil.showOrHideSoftInput(ChatGroupMemberAct.this);
                    // Runs after setText(""), so the empty list replaces whatever the text watcher
                    // showed when the input was cleared.
                    mMemberListAdapter.updateViews(null, false);
                }
            }else if(view.getId() == R.id.group_member_list_search_back){
                hideSearchView();
            }
        }
    };

    /**
     * Returns true only when it actually closed the search view, letting onBackPressed consume
     * that press; notifyData restores the filtered list.
     */
    private boolean hideSearchView(){
        boolean doHide = false;
        if (mSearchView.getVisibility() == View.VISIBLE) {
            SystemUtil.hideSoftInput(ChatGroupMemberAct.this, mSearchInput.getEditText());
            mSearchView.setVisibility(View.GONE);
            doHide = true;
            notifyData();
        }
        return doHide;
    }

    private TextWatcher mSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String searchValue = s.toString();
            // Each edit searches the full member list regardless of filterType and shows results
            // without selection boxes.
            ArrayList<GuestInfo> fuzzyQuery = ImMemberTrimmer.fuzzyQuery(mAllMemberList, searchValue);
            mMemberListAdapter.updateViews(fuzzyQuery, false);
        }
    };

    @Override
    public void onBackPressed() {
        // The first back press closes an open search; only a later press leaves the screen.
        if(hideSearchView()){
            return;
        }else{
            super.onBackPressed();
        }
    }
}
