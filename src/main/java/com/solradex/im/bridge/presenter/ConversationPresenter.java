/*
 * Builds the conversation list by requesting the server's information list and merging the answer
 * with locally stored conversations into one sorted list of InformationBaseModel rows for the UI.
 * initData hands the request to the UI's loader, guarded by a loading flag. The listener keeps the
 * payload and calls refreshSort, which reloads local conversations, runs each handle step to
 * append system, selection, group-invitation, group, agent and interest rows, then sorts. Group
 * and agent rows take their time and state from the matching local conversation, found by IM id in
 * a shared map. Clicks are dispatched by row type to chat screens, message lists or plug-ins, and
 * drawVertical paints bars for a RecyclerView.
 */
package com.solradex.im.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.solradex.base.component.message.LFAppMsgOps;
import com.solradex.base.util.DateUtil;
import com.solradex.base.util.ToastUtil;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.business.city.LFCity;
import com.solradex.im.R;
import com.solradex.im.biz.msg.SystemMsgListActivity;
import com.solradex.im.bridge.iui.IConversationUi;
import com.solradex.im.util.ImBizUtils;
import com.solradex.im.util.ImUtils;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.ImConversationModel;
import com.solradex.net.business.model.ImGroup;
import com.solradex.net.business.model.im.ConversationMsgInfo;
import com.solradex.net.business.model.im.HousingSelectionModel;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.model.im.ImAgentInfoModel;
import com.solradex.net.business.model.im.InformationBaseModel;
import com.solradex.net.business.model.im.InformationModel;
import com.solradex.net.business.response.im.GetInformationListRequest;
import com.solradex.net.business.response.im.GetInformationListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：对话列表页 的mvp中的p
 */
public class ConversationPresenter extends Presenter {

    /**
     * View callback the presenter drives: it receives the built request through loadData, the
     * finished rows through setData, and is asked to redraw through notifyDataChange.
     */
    private IConversationUi mUi;
    /**
     * Used to load local conversations, show toasts and launch screens.
     */
    private Context mContext;
    /**
     * Holds the last successful server payload; refreshSort rebuilds the list from it, and does
     * nothing until it is set.
     */
    private ConversationMsgInfo mLaseConversationMsgInfo;//服务端返回的数据（全部）
    /**
     * Set when a request starts and cleared only in the listener's success or failure callback;
     * while set, initData ignores further calls.
     */
    private boolean mIsLoading = false;
    /**
     * Local conversations keyed by IM id (group id or agent IM id); replaced as a whole on each
     * refreshSort, so lookups see the latest local state.
     */
    private HashMap<String, ImConversationModel> allConversations = new HashMap<>();



    public ConversationPresenter(IConversationUi mUi, Context mContext) {
        this.mUi = mUi;
        this.mContext = mContext;
    }

    private boolean isLock() {
        return mIsLoading;
    }

    private void setLock(boolean lock) {
        this.mIsLoading = lock;
    }

    /**
     * Builds the information-list request for the current guest and city and hands it to the UI to
     * run; loadMore is only passed through to the UI, the request itself carries no paging.
     */
    public void initData(boolean loadMore) {
        if (isLock()) return;
        setLock(true);
        GetInformationListRequest request = new GetInformationListRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setCityId(LFCity.getNowCityId());

        // Server errors are processed by the request layer and no blocking progress cover is
        // shown; results arrive in mOnServiceListener.
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setResponseClass(GetInformationListResponse.class)
                .setProcessServiceError(true)
                .setShowCoverProgress(false)
                .setServiceListener(mOnServiceListener)
                .setRequest(request);
        mUi.loadData(builder.build(), loadMore);
    }

    private void initConversations(){
        allConversations = ImBizUtils.loadAllConversations(mContext);
    }


    /**
     * Reloads local conversations before merging so last-message times and read state are current;
     * before the server list has loaded there is nothing to merge (its answer sorts again).
     */
    public void refreshSort(){
        if (mLaseConversationMsgInfo == null) {
            return;
        }
        initConversations();
        List<InformationBaseModel> allDatas = handleAllData(mLaseConversationMsgInfo);
        mUi.setData(allDatas);
    }

    private long translateTime2Long(String time) {
        return DateUtil.translateTime2Long(time);
    }

    /**
     * On success the payload is kept in mLaseConversationMsgInfo and the list is rebuilt;
     * otherwise a toast shows the server message, or a fallback text when there is no result at
     * all.
     */
    private OnServiceListener<GetInformationListResponse> mOnServiceListener = new OnServiceListener<GetInformationListResponse>() {

        @Override
        public void onServiceSuccess(GetInformationListResponse result, String requestJson) {

            // Unlocked before the result is checked, so a new initData can start whether this
            // answer succeeded or not.
            setLock(false);
            if (result != null && result.succeeded()){
                mLaseConversationMsgInfo = result.getData();
                mUi.loadDataUnSuccess();
                refreshSort();
            }else{
                String errStr = result!=null?result.getMessage():"请求对话列表失败";
                ToastUtil.show(mContext,errStr);
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String msg) {
            // A failed call also unlocks, so the next initData sends a fresh request.
            setLock(false);
            ToastUtil.show(mContext, error.getErrorMsg());
        }
    };

    /**
     * Appends each section in a fixed order, each step skipping its section when the payload lacks
     * it, then sorts; Collections.sort is stable, so rows that compare equal keep this append
     * order.
     */
    private List<InformationBaseModel> handleAllData(ConversationMsgInfo allData) {
        List<InformationBaseModel> allInformationLists = new ArrayList<>();
        handleSystemData(allData, allInformationLists);
        handleWKData(allData, allInformationLists);
        handleGroupChatInvitationData(allData, allInformationLists);
        handleChatGroupData(allData, allInformationLists);
        handleChatAgentData(allData, allInformationLists);
        handleInterestHouse(allData, allInformationLists);
        sort(allInformationLists);
        return allInformationLists;
    }

    /**
     * The system entry gets type 1 and a numeric time parsed from its create date, which the
     * comparator uses as its key.
     */
    private List<InformationBaseModel> handleSystemData(ConversationMsgInfo allData, List<InformationBaseModel> allInformationLists) {
        if (allData.systemInformation == null)
            return allInformationLists;

        InformationModel info = allData.systemInformation;
        info.setCreateTimeSecond(translateTime2Long(info.getCreateDate()));
        info.setType(1);
        allInformationLists.add(info);
        return allInformationLists;
    }

    /**
     * The housing selection entry gets type 2 and a time parsed from its date-time field.
     */
    private List<InformationBaseModel> handleWKData(ConversationMsgInfo allData, List<InformationBaseModel> allInformationLists) {
        if (allData.housingSelection == null)
            return allInformationLists;

        HousingSelectionModel info = allData.housingSelection;
        info.setType(2);
        info.setCreateTimeSecond(translateTime2Long(info.getDateTime()));
        allInformationLists.add(info);
        return allInformationLists;
    }

    //聊天群 邀请
    private List<InformationBaseModel> handleGroupChatInvitationData(ConversationMsgInfo allData, List<InformationBaseModel> allInformationLists) {
        // The group-invitation summary gets type 3 and a time parsed from its create date.
        if (allData.imGroupInformation == null)
            return allInformationLists;

        InformationModel info = allData.imGroupInformation;
        info.setCreateTimeSecond(translateTime2Long(info.getCreateDate()));
        info.setType(3);
        allInformationLists.add(info);
        return allInformationLists;
    }

    //聊天群
    private List<InformationBaseModel> handleChatGroupData(ConversationMsgInfo allData, List<InformationBaseModel> allInformationLists) {
        if (allData == null || allData.imGroupList == null || allData.imGroupList.size() == 0)
            return allInformationLists;

        // Only groups with a local conversation under the same id are shown, with that
        // conversation's last message time as the sort time; a server group without one is left
        // out.
        for(ImGroup imGroup: allData.imGroupList){
            ImConversationModel conversationModel = allConversations.get(imGroup.getImGroupId());
            if(conversationModel !=null){
                imGroup.setImConversationModel(conversationModel);
                imGroup.setCreateTimeSecond(conversationModel.getLastMsgTime());
                imGroup.setTypeToChatGroup();
                allInformationLists.add(imGroup);
            }
        }
        return allInformationLists;
    }

    //经纪人
    private List<InformationBaseModel> handleChatAgentData(ConversationMsgInfo allData, List<InformationBaseModel> allInformationLists) {
        if (allData.simpleAgentList == null || allData.simpleAgentList.size() == 0)
            return null;
        // Each agent is wrapped in an ImAgentInfoModel but added only when a local conversation
        // exists for its IM agent id, whose last message time becomes the sort key.
        for(AgentBasicsModel model: allData.simpleAgentList){
            ImConversationModel conversationModel = allConversations.get(model.getImAgentId());

            ImAgentInfoModel imAgentInfoModel = new ImAgentInfoModel();
            imAgentInfoModel.setAgentBasicInfo(model);
            if(conversationModel!=null){
                imAgentInfoModel.setAgentConversationInfo(conversationModel);
                imAgentInfoModel.setCreateTimeSecond(conversationModel.getLastMsgTime());
                imAgentInfoModel.setTypeToChatAgent();
                allInformationLists.add(imAgentInfoModel);
            }
        }
        return allInformationLists;
    }

    /**
     * Adds a type-99 placeholder row only when the user is logged in, did not come from
     * self-support rent, the current city supports buying, and the payload has no interest record;
     * any failed check leaves the list unchanged.
     */
    private void handleInterestHouse(ConversationMsgInfo allData, List<InformationBaseModel> allInformationLists) {
        //用户未登录，不显示互动消息
        if (!LFUserInfoOps.isUserLogin()) {
            return;
        }
        //第三方租房 进来的，不显示互动消息
        if(mUi.isFromSelfSupportRent()) {
            return;
        }

        //如果当前城市不支持买房的话，不显示互动消息
        if (!LFCity.getNowCity().isSupportOwnHouse()) {
            return;
        }

        //包含 互动消息时不显示
        if (allData.hasInterestRecord()) {
            return;
        } else {
            //显示 互动消息广告位
            InformationBaseModel model = new InformationBaseModel();
            // Given the current time, though the comparator puts this row ahead of every row
            // except system rows regardless of time.
            model.setCreateTimeSecond(System.currentTimeMillis());
            model.setType(99);
            allInformationLists.add(model);
        }
    }

    /**
     * Checks the row's type in this order and acts on the first match; a selection row, or a row
     * matching none of the checks, does nothing.
     */
    public void handleOnItemClick(InformationBaseModel model) {
        if (model.isInterestHouse()) {//互动消息
            go2InterestHouse();
        } else if (model.isSystemType()) {
                go2SystemMsgLists();
        } else if (model.isWKType()) {//幸运码消息不做处理

        } else if (model.isGroupChatInvitationType()) {
                go2ChatGroupInvitationLists();//聊天群邀请
        } else if ((model.isAgentType())) {
                go2ChatAgent(model);
        } else if (model.isChatGroupType()) {
                go2ChatGroup(model);
        }
    }

    /************************************
     * 互动消息，通过UserPlug打开
     ***********************************/
    private void go2InterestHouse() {
        Plugs.getInstance().createUserPlug().openInterestCommonActivity(mContext, 18);
    }

    //往聊天群
    private void go2ChatGroup(InformationBaseModel model) {
        if (model == null)
            return;
        ImGroup groupModel = (ImGroup) model;
        String groupId = groupModel.getImGroupId();
        if (TextUtils.isEmpty(groupId))
            return;
        // Clears the unread flag on the in-memory row and refreshes the list before opening the
        // chat, so the list shows it as read at once.
        groupModel.setUnRead(false);

        mUi.notifyDataChange();
        ImUtils.goToGroupChat(mContext, groupId);
    }

    //往经纪人聊天
    private void go2ChatAgent(InformationBaseModel model) {
        // Rows of other classes, and rows without basic agent info, are ignored.
        if (model == null || !(model instanceof ImAgentInfoModel) ) {
            return ;
        }
        ImAgentInfoModel imAgentInfoModel = (ImAgentInfoModel) model;
        AgentBasicsModel agentBasicsModel = imAgentInfoModel.getAgentBasicInfo();
        if(agentBasicsModel==null) return;
        String imAgentId = agentBasicsModel.getImAgentId();
        // The chat is opened with only the agent's IM id as user name plus its system type.
        ImAgent agent = new ImAgent();
        agent.setUserName(imAgentId);
        agent.setSystemAgentType(agentBasicsModel.getSystemType());
        ImUtils.toChatWithAgent(mContext, agent);
    }

    //往聊天群邀请列表点击处理
    private void go2ChatGroupInvitationLists() {
        // Marks all system messages read and saves the current time under the group-invitation
        // key, then opens the shared list screen in mode 1; go2SystemMsgLists does the same with
        // mode 0 and its own key.
        LFAppMsgOps.makeAllSysMsgRead();
        LFSaver.getLocal().commitLong(R.string.chat_group_invitation, System.currentTimeMillis());

        Intent intent = new Intent(mContext,SystemMsgListActivity.class);
        intent.putExtra("KEY_SYSTEM_MSG_LIST_OR_CHAT_GROUP_INVITATION", 1);
        mContext.startActivity(intent);
    }

    //往星选点击处理
    private void go2WKSelected(InformationBaseModel model) {
        // Records the current time under the selection key and refreshes the list; the H5 page
        // opens only when the row is a HousingSelectionModel with a non-empty URL.
        LFSaver.getLocal().commitLong(R.string.wuk_selected_msg, System.currentTimeMillis());
        mUi.notifyDataChange();

        String url = "";
        if(model instanceof HousingSelectionModel){
            url = ((HousingSelectionModel)model).getUrl();
        }
        if(!TextUtils.isEmpty(url)){
            Plugs.getInstance().createH5Plug().startWuKongSelected(mContext, url);
        }
    }

    // 往系统通知点击处理
    private void go2SystemMsgLists() {
        LFAppMsgOps.makeAllSysMsgRead();
        LFSaver.getLocal().commitLong(R.string.system_last_read_time, System.currentTimeMillis());

        Intent intent = new Intent(mContext,SystemMsgListActivity.class);
        intent.putExtra("KEY_SYSTEM_MSG_LIST_OR_CHAT_GROUP_INVITATION", 0);
        mContext.startActivity(intent);
    }

    /**
     * Puts system rows first, interest rows next, then the rest by descending time. Example: an
     * agent at 900, a group at 700 and an agent at 500 end up 900, 700, 500 after any system and
     * interest rows; equal times compare as 0.
     */
    private void sort(List<InformationBaseModel> list) {
        Collections.sort(list, new Comparator<InformationBaseModel>() {
            @Override
            public int compare(InformationBaseModel lhs, InformationBaseModel rhs) {
                //保证系统通知时间永远在第一位
                if (lhs.isSystemType()) {
                    return -1;
                }
                if (rhs.isSystemType()) {
                    return 1;
                }

                //保证买房互动永远在第二位
                if (lhs.isInterestHouse()) {
                    return -1;
                }
                if (rhs.isInterestHouse()) {
                    return 1;
                }
                //按时间排序
                if(lhs.getCreateTimeSecondLong() > rhs.getCreateTimeSecondLong()){
                    return -1;
                }else if (lhs.getCreateTimeSecondLong() == rhs.getCreateTimeSecondLong()) {
                    return 0;
                }else{
                    return 1;
                }

            }
        });
    }


    /********************
     * 画线
     *****************************************/
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The Paint is built anew on each call and one fill colour is used for every bar.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.parseColor("#4e4e4e"));
        p.setStyle(Paint.Style.FILL);

        // Bars span the parent's height inside its top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each visible child gets a 2-pixel bar just past its right margin; e.g. a child whose
            // right edge is 300 with rightMargin 10 gets a bar from x 310 to 312.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + 2;
            if (p != null) {
                c.drawRect(left, top, right, bottom, p);
            }
        }
    }
}
