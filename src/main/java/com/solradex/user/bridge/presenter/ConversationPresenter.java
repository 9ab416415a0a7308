/*
 * Builds the message list screen. initData requests the guest's information list. On success the
 * response is kept in lastResponse, local IM conversations are reloaded, and handleAllData merges
 * system, housing-selection, group-invitation, group-chat, agent and interest-card entries into
 * one sorted list for the UI. refreshSort reruns that merge from the cached response without a new
 * request, so it does nothing before the first successful load. The merged list is also kept in a
 * field, so backFromInterestHouse can drop the interest card and clear its record in the cached
 * response. Adapter clicks are routed by item type to chat, list or web screens, and several of
 * these first store a last-read time.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.common.LFApplication;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.config.LFAppConfig;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.im.business.base.biz.model.ImConversationModel;
import com.solradex.im.business.base.util.ImBizUtils;
import com.solradex.im.business.model.InformationBaseModel;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.im.ImAgentModel;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IConversationUi;
import com.solradex.user.business.im.ConversationAdapter;
import com.solradex.user.business.im.user.LFInterestActivity;
import com.solradex.user.business.im.user.msg.SystemMsgListAct;
import com.solradex.user.business.im.utils.ImUserUtils;
import com.solradex.net.business.model.im.HousingSelectionModel;
import com.solradex.user.business.model.ImGroupModel;
import com.solradex.user.business.model.InformationModel;
import com.solradex.user.business.model.record.AgentModel;
import com.solradex.user.business.servicemodel.request.GetInformationListRequest;
import com.solradex.user.business.servicemodel.response.GetInformationListResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 消息列表界面的Presenter
 *
 */
public class ConversationPresenter extends Presenter {

    private IConversationUi mUi;
    private Context mContext;
    //存旧的response
    private GetInformationListResponse lastResponse;
    /**
     * Maps an IM id (a group id or an agent id) to its local conversation. initConversations
     * replaces the whole map on each merge, so lookups reflect the local state at that moment.
     */
    private HashMap<String, ImConversationModel> allConversations = new HashMap<>();
    /**
     * Holds the list from the latest merge and is the first source for backFromInterestHouse. It
     * stays null until a merge has run.
     */
    private List<InformationBaseModel> lists;

    public ConversationPresenter(IConversationUi baseUi, Context context) {
        this.mUi = baseUi;
        this.mContext = context;
    }

    /**
     * The request carries only the guest id and runs without a cover progress. Its result goes to
     * mOnServiceListener, which fills lastResponse and the list.
     */
    public void initData() {
        GetInformationListRequest request = new GetInformationListRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        LFServiceReqModel.Builder<GetInformationListResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setResponseClass(GetInformationListResponse.class).setProcessServiceError(true)
                .setShowCoverProgress(false)
                .setServiceListener(mOnServiceListener).setRequest(request);
        LFServiceOps.loadData(builder.build(), mUi);
    }

    private void initConversations() {
        allConversations = ImBizUtils.loadAllConversations(mContext);
    }

    /**
     * This re-sorts by reloading local conversations and rebuilding from lastResponse. New
     * last-message times can therefore reorder rows without a network call.
     */
    public void refreshSort() {
        if (lastResponse != null) {
            initConversations();
            List<InformationBaseModel> lists = handleAllData(lastResponse);
            mUi.setData(lists);
        }
    }

    private OnServiceListener<GetInformationListResponse> mOnServiceListener = new OnServiceListener<GetInformationListResponse>() {
        @Override
        public void onServiceSuccess(GetInformationListResponse response, String lfReqParamJsonStr) {
            // A null response is ignored. A response that did not succeed shows its message and
            // tells the UI that loading failed.
            if (response != null) {
                if (response.succeeded()) {
                    lastResponse = response;
                    initConversations();
                    List<InformationBaseModel> lists = handleAllData(response);
                    mUi.setData(lists);
                } else {
                    mUi.loadDataUnSuccess();
                    ToastUtil.show(mContext, response.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String lfReqParamJsonStr) {
            // On a transport failure only a toast is shown, and the UI gets no failure callback.
            // The string concatenation turns a null message into the text null.
            ToastUtil.show(mContext, "" + error.getErrorMsg());
        }
    };

    private long translateTime2Long(@Nullable String time) {
        return ImBizUtils.translateTime2Long(time);
    }

    /**
     * Each handler appends to the same list, and their return values are not used here.
     * Collections.sort is stable, so items that compare equal keep this order: system, selection,
     * invitation, groups, agents.
     */
    private List<InformationBaseModel> handleAllData(@NonNull GetInformationListResponse response) {
        List<InformationBaseModel> lists = new ArrayList<>();
        handleSystemData(response, lists);
        handleWKData(response, lists);
        handleGroupChatInvitationData(response, lists);
        handleChatGroupData(response, lists);
        handleChatAgentData(response, lists);
        handleInterestHouse(response, lists);

        sort(lists);

        //便于取数据
        this.lists = lists;

        return lists;
    }

    /**
     * 根据 1.我关注的房源>2.最新消息>3.自然排序
     */
    private void sort(List<InformationBaseModel> lists) {
        // An interest card compares less than any other item, so it comes first. Unread items come
        // before read ones, then newer createTime comes first: read items at 200 and 100 sort as
        // 200, 100.
        Collections.sort(lists, new Comparator<InformationBaseModel>() {
            @Override
            public int compare(InformationBaseModel o1, InformationBaseModel o2) {
                int result = 1;
                if (o1.isInterestHouse()) {
                    result = -1;
                } else if (o2.isInterestHouse()) {
                    result = 1;
                } else {
                    if (o1.getIsUnRead() && !o2.getIsUnRead()) {
                        result = -1;
                    } else if (!o1.getIsUnRead() && o2.getIsUnRead()) {
                        result = 1;
                    } else {
                        // Equal times return 0. For example, two unread groups both at 300 keep
                        // their add order because the sort is stable.
                        result = o1.getCreateTimeScondLong() > o2.getCreateTimeScondLong() ? -1
                                : o1.getCreateTimeScondLong() == o2
                                .getCreateTimeScondLong() ? 0 : 1;
                    }
                }
                return result;
            }
        });
    }

    /**
     * When systemInformation is null nothing is added. Otherwise its creatDate string is turned
     * into a long sort time by ImBizUtils before the model is appended.
     */
    private List<InformationBaseModel> handleSystemData(GetInformationListResponse response,
                                                        List<InformationBaseModel> lists) {
        if (response.getData().systemInformation == null) {
            lists = null;
        } else {
            InformationModel model = response.getData().systemInformation;
            model.setCreateTimeScond(translateTime2Long(model.getCreatDate()));
            lists.add(model);
        }
        return lists;
    }

    /**
     * Same as the system entry, but the sort time comes from the housing selection's getDateTime.
     */
    private List<InformationBaseModel> handleWKData(GetInformationListResponse response,
                                                    List<InformationBaseModel> lists) {
        if (response.getData().housingSelection == null) {
            lists = null;
        } else {
            HousingSelectionModel model = response.getData().housingSelection;
            model.setCreateTimeScond(translateTime2Long(model.getDateTime()));
            lists.add(model);
        }
        return lists;
    }

    private List<InformationBaseModel> handleGroupChatInvitationData(GetInformationListResponse response,
                                                                     List<InformationBaseModel> lists) {
        if (response.getData().imGroupInformation == null) {
            lists = null;
        } else {
            InformationModel model = response.getData().imGroupInformation;
            model.setCreateTimeScond(translateTime2Long(model.getCreatDate()));
            lists.add(model);
        }
        return lists;
    }

    /**
     * For each group, a matching local conversation is attached, and its last-message time
     * replaces the sort time. Groups with no local conversation keep the time they already had. A
     * null data object, a null list or an empty list adds nothing.
     */
    private List<InformationBaseModel> handleChatGroupData(GetInformationListResponse response,
                                                           List<InformationBaseModel> lists) {
        if (response.getData() == null || response.getData().imGroupList == null || response.getData().imGroupList.size() == 0) {
            lists = null;
        } else {
            int len = response.getData().imGroupList.size();
            for (int i = 0; i < len; i++) {
                ImGroupModel model = response.getData().imGroupList.get(i);
                ImConversationModel conversationModel = allConversations.get(model.getImGroupId());
                if (conversationModel != null) {
                    model.setImConversationModel(conversationModel);
                    model.setCreateTimeScond(conversationModel.getLastMsgTime());
                }
                model.change2ImGroupType();
                // This resets forceRead on every rebuild. go2ChatGroup sets it to true when a
                // group is opened.
                model.setForceRead(false);
                lists.add(model);
            }
        }
        return lists;
    }

    /**
     * Agents are matched to local conversations by getImAgentId, and on a match the sort time
     * becomes the conversation's last-message time.
     */
    private List<InformationBaseModel> handleChatAgentData(GetInformationListResponse response,
                                                           List<InformationBaseModel> lists) {
        if (response.getData().simpleAgentList == null || response.getData().simpleAgentList.size() == 0) {
            lists = null;
        } else {
            int len = response.getData().simpleAgentList.size();
            for (int i = 0; i < len; i++) {
                AgentModel model = response.getData().simpleAgentList.get(i);
                //设置数据
                ImConversationModel conversationModel = allConversations.get(model.getImAgentId());
                if (conversationModel != null) {
                    model.setImConversationModel(conversationModel);
                    model.setCreateTimeScond(conversationModel.getLastMsgTime());
                }
                model.change2AgentModelType();
                lists.add(model);
            }
        }
        return lists;
    }

    /**
     * 我关注的房源逻辑
     * 1.有数据：显示卡片
     * 2.无数据或者出错了：不显示卡片
     */
    private void handleInterestHouse(GetInformationListResponse response, List<InformationBaseModel> lists) {
        // The card is added only when the response asks for it and the screen was not opened from
        // self-support rent.
        if (response.shouldShowInterestRecord()) {
            if (!mUi.isFromSelfSupportRent()) {
                InformationBaseModel model = new InformationBaseModel();
                // The time is set to now, but the comparator places an interest card first
                // whatever its time.
                model.setCreateTimeScond(Calendar.getInstance().getTimeInMillis());
                model.setInterestHouse(true);
                lists.add(model);
            }
        }
    }

    /**
     * Removes only the first interest card found, then clears the record in lastResponse and
     * pushes the shortened list to the UI. If there is no card, nothing changes. When no merge has
     * run yet, the adapter's current data is used instead.
     */
    public void backFromInterestHouse() {
        //1.需要去掉上一次的数据
        if (lists == null || lists.size() == 0) {
            lists = mUi.getAdapterData();
        }

        Iterator<InformationBaseModel> iterator = lists.iterator();
        while (iterator.hasNext()) {
            InformationBaseModel model = iterator.next();
            if (model.isInterestHouse()) {
                //  2.隐藏并移除我关注的房源卡片
                model.hideInterestHouse();
                iterator.remove();
                //  3.去掉旧的请求参数
                removeInterestHouseData();
                //  4.更换数据
                mUi.setData(lists);
                break;
            }
        }
    }

    //去掉数据，方便重新设置
    public void removeInterestHouseData() {
        // Both checks guard a call made before any successful load.
        if (lastResponse != null && lastResponse.getData() != null) {
            lastResponse.getData().hideInterestRecord();
        }
    }

    private ConversationAdapter.OnItemClickListener adapterOnClickListener = new ConversationAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Clicks are ignored when the adapter has no data or the position is out of range. For
            // example, a size of 3 accepts only positions 0 to 2.
            if (mUi.getAdapterData() != null) {
                int size = mUi.getAdapterData().size();
                if (position >= size || size == 0) {
                    return;
                }
                InformationBaseModel model = mUi.getAdapterData().get(position);
                handleOnItemClick(model);
            }
        }
    };

    /**
     * The checks run in this order, so an interest card is handled first even if another type
     * check would also match. An item that matches no type does nothing.
     */
    private void handleOnItemClick(@NonNull InformationBaseModel model) {
        if (model.isInterestHouse()) {
            go2InterestHouse(model);
        } else if (model.isSystemType()) {
            go2SystemMsgLists(model);
        } else if (model.isWKType()) {
            go2WKSelected(model);
        } else if (model.isGroupChatInvitationType()) {
            go2ChatGroupInvitationLists(model);
        } else if (model.isAgentType()) {
            go2ChatAgent(model);
        } else if (model.isChatGroupType()) {
            go2ChatGroup(model);
        }
    }

    /**
     * mContext must be an Activity for this cast. The screen starts for a result with request code
     * 101, so the hosting activity's onActivityResult receives it.
     */
    private void go2InterestHouse(InformationBaseModel model) {
        UMengStatManager.getIns().onActionEvent(mContext, "2_1_xx_gfyx");
        ((Activity) mContext).startActivityForResult(new Intent(mContext, LFInterestActivity.class), 101);
    }

    private void go2ChatGroup(InformationBaseModel model) {
        if (model != null) {
            // The cast relies on handleOnItemClick sending only chat-group items here. An empty id
            // is logged and no chat opens.
            String imId = ((ImGroupModel) model).getImGroupId();
            if (LFAppConfig.isDev() && TextUtils.isEmpty(imId)) { // 测试用的数据
                imId = "156359542710469088";
            }
            if (TextUtils.isEmpty(imId)) {
                Logger.e("imId == null");
            } else {
                ImAgentModel agentModel = new ImAgentModel();
                //这里直接使用ImAgentModel 的UserName 保存imGroupId 等待跳转
                agentModel.setUserName(imId);
                agentModel.setChatType2Group();
                agentModel.setChatGroupName(((ImGroupModel) model).getGroupName());
                ((ImGroupModel) model).setForceRead(true);
                mUi.notifyDataChange();
                ImUserUtils.goToChatAct(mContext, agentModel);
            }
        }
    }

    private void go2ChatAgent(InformationBaseModel model) {
        // The cast relies on only agent-type items reaching this method. The agent's system type
        // is passed on with the id.
        String imId = ((AgentModel) model).getImAgentId();
        ImAgentModel agentModel = new ImAgentModel();
        //这里直接使用ImAgentModel 的UserName 保存imId 等待跳转
        agentModel.setUserName(imId);
        agentModel.setSystemAgentType(((AgentModel) model).getSystemAgentType());
        ((AgentModel) model).setForceRead(true);
        ImUserUtils.goToChatAct(mContext, agentModel);
    }

    /**
     * 跳转到群聊邀请
     */
    private void go2ChatGroupInvitationLists(InformationBaseModel model) {
        // The current time is stored under the invitation preference key. The extra value 1 opens
        // SystemMsgListAct in invitation mode, and go2SystemMsgLists passes 0 for the same
        // activity.
        UMengStatManager.getIns().onActionEvent(mContext, "2_1_xx_wkfyqyq");
        //记录本次阅读时间
        LFApplication.getInstance().getPref().commitLong(R.string.chat_group_invitation, Calendar.getInstance().getTimeInMillis());
        Intent intent = new Intent(mContext, SystemMsgListAct.class);
        intent.putExtra("KEY_SYSTEM_MSG_LIST_OR_CHAT_GROUP_INVITATION", 1);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到悟空精选
     */
    private void go2WKSelected(InformationBaseModel model) {
        UMengStatManager.getIns().onActionEvent(mContext, "2_1_xx_wkxms");
        //记录本次阅读时间
        LFApplication.getInstance().getPref().commitLong(R.string.wuk_selected_msg, Calendar.getInstance().getTimeInMillis());
        mUi.notifyDataChange();

        // Only a HousingSelectionModel supplies a URL. With an empty URL no page opens, but the
        // read time is still stored and the list still refreshes.
        String url = "";
        if (model instanceof HousingSelectionModel) {
            url = ((HousingSelectionModel) model).getUrl();
        }
        if(!TextUtils.isEmpty(url)) {
            Plugs.getInstance().createH5Plug().startWuKongSelected(mContext, url);
        }
    }

    /**
     * 跳转到系统消息
     */
    private void go2SystemMsgLists(InformationBaseModel model) {
        // The current time is stored under the system last-read key before the system message list
        // opens with extra value 0.
        UMengStatManager.getIns().onActionEvent(mContext, "2_1_xx_xtxx");
        //记录本次阅读时间
        LFApplication.getInstance().getPref().commitLong(R.string.system_last_read_time, Calendar.getInstance().getTimeInMillis());
        Intent intent = new Intent(mContext, SystemMsgListAct.class);
        intent.putExtra("KEY_SYSTEM_MSG_LIST_OR_CHAT_GROUP_INVITATION", 0);
        mContext.startActivity(intent);
    }

    /**
     * The view must register this listener on its adapter, or row clicks never reach
     * handleOnItemClick.
     */
    public ConversationAdapter.OnItemClickListener getAdapterOnClickListener() {
        return adapterOnClickListener;
    }
}
