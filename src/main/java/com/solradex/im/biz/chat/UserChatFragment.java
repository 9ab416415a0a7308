/*
 * Runs a one-to-one chat screen with an agent on top of EaseChatFragment, and serves as the
 * IUserChatUI view for UserChatPresent. onCreate reads an ImAgent from the arguments.
 * onActivityCreated then posts the house card the chat was opened from, forwards messages held
 * under an offline id and refreshes the list. The presenter delivers agent details to fillData,
 * which updates mImAgent, the title and the more menu. An ImPenetrateHouseModel event can switch
 * the chat to a new agent id and reload it. systemAgentType is shared by the menu, message hooks
 * and presenter calls, and is replaced on each agent update.
 */
package com.solradex.im.biz.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.solradex.base.common.LFTitleBarActivity;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.im.R;
import com.solradex.im.base.ui.EaseChatFragment;
import com.solradex.im.base.ui.EaseChatFragmentListener;
import com.solradex.im.biz.helper.ImExtendMenuHelper;
import com.solradex.im.bridge.iui.IUserChatUI;
import com.solradex.im.bridge.presenter.UserChatPresent;
import com.solradex.im.model.ImPenetrateHouseModel;
import com.solradex.im.util.ImForwardHelper;
import com.solradex.im.util.ImHouseMsgProfessor;
import com.solradex.im.util.ImMessageHelper;
import com.solradex.im.util.ImOfflineHelper;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.model.im.ImConstant;
import com.solradex.net.business.model.im.ImNewHouseItem;
import com.solradex.net.business.model.im.ImRentHouseItem;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SAgentCallArg;
import com.zenrefen.tool.Avoid2Click;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserChatFragment extends EaseChatFragment implements IUserChatUI {

    /**
     * Stays 1 until the arguments, fillData or an agent-change event set it; the value 2 limits
     * the extend menu to the picture and camera items.
     */
    private int systemAgentType = 1;

    private String toChatNameTips;
    private ImAgent mImAgent;
    private UserChatPresent mPresent;
    /**
     * Callback for ImForwardHelper: only the message at index 0 is also handed to
     * sendSMSForMessage with the current chat id, and the list is refreshed to the last item once
     * forwarding ends.
     */
    private ImForwardHelper.onForwardMsgListener mOnForwardMsgListener = new ImForwardHelper.onForwardMsgListener() {
        @Override
        public void onForwarding(int index, EMMessage message) {
            if (index == 0) {
                ImMessageHelper.sendSMSForMessage(message, getChatImId(), systemAgentType);
            }
        }

        @Override
        public void onForwardFinish(int index) {
            messageListView.refreshSelectLast();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //需要注册eventbus的监听
        setEventBusEnable(true);
        //解析从聊天页面携带进入的参数
        initBundleParameter(getArguments());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These steps run after onCreate has parsed the arguments, so the house card and status
        // tips come from the ImAgent read there.
        sendMsgForHouseDetail();
        setAgentFindStatus(toChatNameTips);
        checkForwardMsg();
        onRefreshMsg();
    }

    @Override
    public void onActivityResultBack(int requestCode, int resultCode, Intent data) {
        super.onActivityResultBack(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped for both the video and the house-collect
        // request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == LFChatActivity.REQUEST_TO_RECORD_VIDEO) {
            mPresent.onActivityResultBack(data);
        } else if (requestCode == LFChatActivity.REQUEST_CODE_COLLECT_HOUSE) {
            //房源收藏界面返回
            sendMsgForHouseCollect(data.getExtras());
        }
    }

    @Override
    protected void initPresenter() {
        mPresent = new UserChatPresent(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        // In offline mode no agent details are requested; this relies on mImAgent having been read
        // from the arguments.
        if (mImAgent.isOffLineMode()) {
            return;
        }
        mPresent.loadAgentMsg(getChatImId(), systemAgentType);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return new ArrayList<>();
    }

    @Override
    public EaseChatFragmentListener getChatFragmentListener() {
        return mPresent.getEaseChatFragmentListener();
    }

    @Override
    public void fillData(AgentBasicsModel as) {
        // A null model leaves the current agent, title and menus unchanged.
        if (as == null) {
            return;
        }

        onRefreshMsg();
        // The id and type go into mImAgent, read by getAgentId and getAgentType for the call
        // button, and the type also goes into systemAgentType for the message and menu code.
        mImAgent.setId(as.getAgentId());
        mImAgent.setSystemAgentType(as.getSystemType());

        setAgentAvatar(as.getAgentHeadImgUrl());
        setAgentFindStatus(as.getImTitleMessage());

        setChatPageTitleName(as.getAgentName());
        setSystemAgentType(as.getSystemType());

        // The more menu is rebuilt after the agent id is stored, so its call button works with the
        // loaded agent.
        initImChatMoreMenu();
    }

    @Override
    public void hideExtendMenu() {
        inputMenu.hideExtendMenuContainer();
    }

    @Override
    public String getAgentImId() {
        return getChatImId();
    }

    @Override
    public boolean isOfflineMode() {
        return mImAgent.isOffLineMode();
    }

    @Override
    public int getAgentId() {
        return mImAgent.getId();
    }

    @Override
    public int getAgentType() {
        return mImAgent.getSystemAgentType();
    }

    @Override
    public Bundle getArgument() {
        return getArguments();
    }

    @Override
    protected boolean isNeedProcessMsg() {
        // Processing is on only while online and when the helper reports that the current chat id
        // needs it; onProcessMsg then hands each message on with the current systemAgentType.
        return !isOfflineMode() && ImMessageHelper.isNeedSendSMSForMessage(getAgentImId());
    }

    @Override
    protected void onProcessMsg(EMMessage message) {
        super.onProcessMsg(message);
        ImMessageHelper.sendSMSForMessage(message, getAgentImId(), systemAgentType);
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
        //选择图片
        inputMenu.registerExtendMenuItem(ImExtendMenuHelper.getPickPictureMenu(), extendMenuItemClickListener);
        //拍照
        inputMenu.registerExtendMenuItem(ImExtendMenuHelper.getTakePictureMenu(), extendMenuItemClickListener);

        // For agent type 2 only the picture and camera items are registered; the return here also
        // skips notifyData.
        if (systemAgentType == 2) {
            return;
        }

        //房源收藏
        inputMenu.registerExtendMenuItem(ImExtendMenuHelper.getHouseCollectMenu(), extendMenuItemClickListener);
        //小视频
        inputMenu.registerExtendMenuItem(ImExtendMenuHelper.getLittleVideoMenu(), extendMenuItemClickListener);
        inputMenu.notifyData();
    }

    @Override
    protected void initImChatMoreMenu() {
        super.initImChatMoreMenu();

        // Offline chats keep only the base menu from super; online chats get a title bar menu with
        // the setting item hidden, a call button and a report button.
        if (isOfflineMode()) {
            return;
        }

        View moreMenuView = View.inflate(getActivity(), R.layout.menu_chat_group_detail, null);
        // The menu view is attached only when the host is an LFTitleBarActivity, but its listeners
        // are set either way.
        if (getActivity() instanceof LFTitleBarActivity) {
            ((LFTitleBarActivity) getActivity()).setTitleBarMenu(moreMenuView);
        }

        moreMenuView.findViewById(R.id.group_detail_menu_setting).setVisibility(View.GONE);
        moreMenuView.findViewById(R.id.group_detail_menu_call).setOnClickListener(mMenuOnClickListener);
        moreMenuView.findViewById(R.id.report_cv).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the H5 report page whose URL is built from the logged-in user's
                        // id, titled 举报.
                        Plugs.getInstance().createH5Plug().openWhiteCommonH5Activity(getActivity(),
                                15,
                                "举报",
                                UserOtherUrls.getReportUrl(LFUserInfoOps.getUserId()));
                    }
                }
        );
    }

    @Override
    public void sendVideoMsg(String filePath, String thumbPath, int length) {
        sendVideoMessage(filePath, thumbPath, length);
    }

    @Override
    protected void sendTextMessage(String content) {
        super.sendTextMessage(content);
    }

    @Override
    protected void resetChatIdOver() {
        super.resetChatIdOver();
        // After the chat id changes, messages held under the offline id are forwarded to the new
        // id.
        checkForwardMsg();
    }

    /**
     * 经纪人变更事件
     */
    public void onEventMainThread(ImPenetrateHouseModel event) {
        // Only status 1 means an agent change; every other status is ignored.
        switch (event.status) {
            case 1:
                onNewAgent(event);
                break;
            default:
                break;
        }
    }

    /**
     * 当经纪人变更
     */
    private void onNewAgent(ImPenetrateHouseModel event) {
        // Goes on when the event is valid or the chat is offline, so an invalid event still moves
        // an offline chat to the event's agent, while an invalid event on an online chat does
        // nothing.
        if (!event.isValid() && !isOfflineMode()) {
            return;
        }
        //取消离线模式
        mImAgent.setOffLineMode(false);
        // The type is set before loadAgentMsg, so the request carries the event's type rather than
        // the previous one.
        setSystemAgentType(event.systemAgentType);
        resetChatImId(event.agentIMId);
        mPresent.loadAgentMsg(getAgentImId(), systemAgentType);
    }

    /**
     * 检测转发消息，如果有则转发
     */
    private void checkForwardMsg() {
        if (isOfflineMode()) {
            return;
        }
        // Messages stored under the offline id derived from mImAgent are forwarded to the current
        // agent id through mOnForwardMsgListener.
        new ImForwardHelper(mOnForwardMsgListener).forwardMsgForOffline(ImOfflineHelper.getOfflineImId(mImAgent), getAgentImId());
    }

    private void setSystemAgentType(int systemAgentType) {
        this.systemAgentType = systemAgentType;
    }

    /**
     * 接收从外面传进来的参数{@link ImAgent}
     */
    private void initBundleParameter(Bundle args) {
        if (args == null) {
            return;
        }
        // If the key is absent, mImAgent stays null and systemAgentType keeps its default of 1.
        mImAgent = (ImAgent) args.getSerializable(LFChatActivity.KEY_TO_CHAT_PARAMS);
        if (mImAgent != null) {
            toChatNameTips = mImAgent.getTipsStr();
            setSystemAgentType(mImAgent.getSystemAgentType());
        }
    }

    /**
     * 根据房源类型发送房源信息消息到聊天容器
     */
    private void sendMsgForHouseDetail() {
        if (mImAgent == null) {
            return;
        }

        // An offline chat for which ImOfflineHelper already reports a record gets no house card.
        if (isOfflineMode() && ImOfflineHelper.hasOfflineRecord(mImAgent)) {
            return;
        }


        // The entry source picks which house item becomes a card; a source matching no case sends
        // nothing.
        switch (mImAgent.getComeFrom()) {
            //当有房源传递过来的时候，发送message，
            case ImConstant.COME_FROM_OWN_HOUSE_DETAIL:
                this.sendMessage(ImHouseMsgProfessor.getMsgFromHouseItem(mImAgent.getImHouseItem(), chatImId), false);
                break;

            case ImConstant.COME_FROM_RENT_HOUSE_DETAIL:
                this.sendMessage(ImHouseMsgProfessor.getMsgFromRentHouseItem(mImAgent.getImRentHouseItem(), chatImId, 1), false);
                break;

            case ImConstant.COME_FROM_NEW_HOUSE_DETAIL:
                this.sendMessage(ImHouseMsgProfessor.getMsgFromNewHouseItem(mImAgent.getImNewHouseItem(), chatImId), false);
                break;

            // This source sends the house card and then a second message, if ImHouseMsgProfessor
            // builds one from the conversation's existing messages.
            case ImConstant.COME_FROM_LD_HOUSE_PAGE:
                this.sendMessage(ImHouseMsgProfessor.getMsgFromHouseItem(mImAgent.getImHouseItem(), chatImId), false);
                EMMessage message = ImHouseMsgProfessor.sendSellMessage(mImAsyncLoader.getConversation().getAllMessages(), chatImId);
                if (message != null) {
                    sendMessage(message, false);
                }
                break;
        }
    }

    /**
     * 将房源收藏过来的消息转发过来
     */
    private void sendMsgForHouseCollect(Bundle data) {
        if (data == null) {
            return;
        }

        // The collect page returns its item under this key; its runtime type picks the card
        // builder, and any other type is ignored.
        Serializable serializable = data.getSerializable("com.solradex.ua.KEY_COLLECT_RECORD_HOUSE_MODEL");
        if (serializable == null) {
            return;
        }

        if (serializable instanceof HouseItem) {
            sendMessage(ImHouseMsgProfessor.getMsgFromHouseItem((HouseItem) serializable, getChatImId()));
        } else if (serializable instanceof ImNewHouseItem) {
            // Collected items pass 0 as the builder's last argument, while the rent card sent from
            // a detail page passes 1.
            sendMessage(ImHouseMsgProfessor.getMsgFromNewHouseItem((ImNewHouseItem) serializable, getChatImId(), 0));
        } else if (serializable instanceof ImRentHouseItem) {
            sendMessage(ImHouseMsgProfessor.getMsgFromRentHouseItem((ImRentHouseItem) serializable, getChatImId(), 0));
        }
    }

    private View.OnClickListener mMenuOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fast double taps are dropped, and no call is made until an agent id above 0 has been
            // stored.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }

            if (getAgentId() <= 0) {
                return;
            }

            // The call request carries this fragment as the UI together with fixed page and event
            // names.
            SAgentCallArg arg = new SAgentCallArg()
                    .setAgentId(getAgentId())
                    .setSystemType(getAgentType())
                    .setPageName("Chat")
                    .setIui(UserChatFragment.this)
                    .setEventName("Chatcall");
            Plugs.getInstance().createUserPlug().getAgentMobileToCall(getActivity(), arg);
        }
    };
}
