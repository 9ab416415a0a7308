/*
 * Runs a chat screen on top of EaseChatFragment for either a one-to-one chat with an agent or a
 * group chat. Data loading goes to UserChatPresent, which reports back through the IUserChatUI
 * methods here, such as fillData, getImChatGroupMsg and chatGroupInvalid. onActivityCreated reads
 * the fragment arguments; initIntent then sends any house card passed in and sets up the group UI,
 * the extra input-menu items, the title bar and the entry source. A recommended-agent event can
 * later switch the chat partner and reload that agent.
 */
package com.solradex.user.business.im.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.im.business.base.biz.model.ImPenetrateHouseModel;
import com.solradex.im.utils.ImHouseUtils;
import com.solradex.plug.core.model.im.ImAgentModel;
import com.solradex.plug.core.model.im.ImHouseItem;
import com.solradex.plug.core.model.im.ImNewHouseModel;
import com.solradex.plug.core.model.im.ImRentHouseModel;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IUserChatUI;
import com.solradex.user.bridge.presenter.UserChatPresent;
import com.solradex.user.business.im.baseui.EaseChatFragment;
import com.solradex.user.business.im.utils.ImUserUtils;
import com.solradex.user.business.model.record.AgentModel;
import com.solradex.user.business.servicemodel.response.GetGroupMessageByImGroupIdResponse;
import com.solradex.user.constant.REQUEST_CODE;

import java.util.List;

/**
 * 功能描述：会话交流视图
 */

public class UserChatFragment extends EaseChatFragment implements IUserChatUI {
    /**
     * Extend-menu item ids, handed out by isVideoExtendMenu and isVideoOnLineExtendMenu.
     */
    public static final int ITEM_CAMERA_VIDEO = 4;
    public static final int ITEM_CAMERA_VIDEO_ONLINE = 5;
    public UserChatPresent mPresent;
    String ToChatNameTips;
    private String chatGroupName = "";
    /**
     * Stays -1 until initFrom copies a value from the chat params. onBackPressed compares it with
     * the invitation code.
     */
    private int requestCode = -1;
    private boolean isComeFromRent;
    /**
     * Defaults to 1. fillData changes the menu when the loaded agent has type 1.
     */
    private int systemAgentType = 1; //客服类型

    @Override
    protected void initPresenter() {
        mPresent = new UserChatPresent(this, getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The presenter's listener and the agent type are set before the base class setup runs.
        setChatFragmentListener(mPresent.getEaseChatFragmentListener());
        initAgentType(getArguments());
        super.onActivityCreated(savedInstanceState);
        setEventBusEnable(true);

        // Expects the arguments to be present. An empty tip leaves the header unchanged.
        ToChatNameTips = getArguments().getString("ToChatNameTips", "");
        showTips(ToChatNameTips);
        initIntent();
    }

    private void showTips(String toChatNameTips) {
        if (!TextUtils.isEmpty(toChatNameTips)) {
            setHeadViewTxt(toChatNameTips);
        }
    }

    private void initIntent() {
        sendHouseItem();
        initGroup();
        initExtendMenu();
        initListener();
        initFrom();
    }

    private void initListener() {
        titleBar.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                UserChatFragment.this.onBackPressed();
            }
        });

    }

    private void initFrom() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Tips from the params replace the argument tips only when non-empty, since showTips
            // ignores empty text.
            ImAgentModel imAgentModel = (ImAgentModel) bundle.getSerializable("KEY_TO_CHAT_PARAMS");
            if (imAgentModel != null) {
                int requestCode = imAgentModel.getRequestCode();
                isComeFromRent = imAgentModel.isComeFromRent();
                setRequestCode(requestCode);
                ToChatNameTips = imAgentModel.getTipsStr();
                showTips(ToChatNameTips);
                int comeFrom = imAgentModel.getComeFrom();
                // comeFrom 1 sends a rent-house card and 2 sends a new-house card; any other value
                // sends nothing.
                if (comeFrom == 1) {
                    Logger.e("COME_FROM_RENT_HOUSE_DETAIL");
                    sendRentHouseMsg(imAgentModel.getImRentHouseModel());
                } else if (comeFrom == 2) {
                    Logger.e("COME_FROM_NEW_HOUSE_DETAIL");
                    sendNewHouseMsg(imAgentModel.getImNewHouseModel());
                }
            }
        }
    }

    private void initAgentType(Bundle arguments) {
        if (arguments != null) {
            // A missing key gives the default 1, and a missing bundle leaves the field as it is.
            setSystemAgentType(arguments.getInt("systemAgentType", 1));
        }
    }

    @Override
    public int getSystemAgentType() {
        return systemAgentType;
    }

    /**
     * Returns this so calls can be chained.
     */
    public UserChatFragment setSystemAgentType(int systemAgentType) {
        this.systemAgentType = systemAgentType;
        return this;
    }



    private void sendNewHouseMsg(ImNewHouseModel imNewHouseModel) {
        if (imNewHouseModel != null) {
            //发送聊天记录
            sendMessage(ImHouseUtils.getMsgFromNewHouseItem(imNewHouseModel, getToChatUsername()));
        }
    }

    private void sendRentHouseMsg(ImRentHouseModel imRentHouseModel) {
        if (imRentHouseModel != null) {
            //发送聊天记录
            sendMessage(ImHouseUtils.getMsgFromRentHouseItem(imRentHouseModel, getToChatUsername()));
        }
    }


    private boolean isComeFromRent() {
        return isComeFromRent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    private void initExtendMenu() {
        if (!isChatGroup()) {
            registerVedio();
        }
    }


    private void registerVedio() {
        inputMenu.registerExtendMenuItem(R.string.attach_video, R.drawable.ease_chat_extend_menu_shoot, ITEM_CAMERA_VIDEO, extendMenuItemClickListener);
    }

    /**
     * Acts only for a non-self agent outside the rent flow. The video item is removed and
     * registered again after the house items, and then the menu is refreshed. Passing true does
     * nothing.
     */
    private void isSelfSupport(boolean self) {
        if (!self && !isComeFromRent()) {
            Logger.e("isSelfSupport");
            unRegisterMenuItem(ITEM_CAMERA_VIDEO);
            registerExtendMenuItemHouse();
            registerVedio();
            inputMenu.notifyData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The group name is shown with count -1, so no member count appears until getImChatGroupMsg
     * supplies one. The group view is shown only to a logged-in user.
     */
    private void initGroup() {
        setChatBtnCallBack(mPresent.getChatBtnCallBack());
        Bundle bundle = getArguments();
        if (bundle != null) {
            chatGroupName = bundle.getString("KEY_CHAT_GROUP_NAME", "");
            if (isChatGroup()) {
                setChatGroupName(chatGroupName, -1);
            }
        }
        if (LFUserInfoOps.isUserLogin() && isChatGroup()) {
            showChatGroupView();
        }
        changeUiIfNotChatGroup();

    }

    private void changeUiIfNotChatGroup() {
        setUiIsChatGroup(isChatGroup());
    }


    /**
     * Names of 7 or more characters are cut to their first 6 plus "...", and a count of 1 or more
     * is added in parentheses. For example, "ABCDEFGH" with 5 gives "ABCDEF...(5)", while "ABCDEF"
     * with -1 stays "ABCDEF".
     */
    private void setChatGroupName(String chatGroupName, int cnt) {
        if (!TextUtils.isEmpty(chatGroupName) && chatGroupName.length() >= 7) {
            chatGroupName = chatGroupName.substring(0, 6);
            chatGroupName += "...";
        }
        if (cnt >= 1) {
            setChatUserNickName(chatGroupName + "(" + cnt + ")");
        } else {
            setChatUserNickName(chatGroupName);
        }
    }

    /**
     * Sends a house card only when there is a recipient, the fragment arguments exist, and they
     * carry an "imHouseItem".
     */
    private void sendHouseItem() {
        if (toChatUsername != null) {
            if (fragmentArgs != null) {
                ImHouseItem houseItem = (ImHouseItem) fragmentArgs.getSerializable("imHouseItem");
                if (houseItem != null) {
                    //发送聊天记录
                    sendMessage(ImHouseUtils.getMsgFromHouseItem(houseItem, toChatUsername));
                }
            }
        }
    }

    @Override
    protected void initLoadData() {
        // A one-to-one chat loads the partner agent's profile; a group chat loads the group
        // details instead.
        if (!isChatGroup()) {
            mPresent.loadAgentMsg(getToChatUsername());
        } else {
            mPresent.getChatGroupMsg();
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }


    //接收推荐经纪人的结果
    public void onEventMainThread(ImPenetrateHouseModel imPenetrateHouseModel) {


        // Status 1 switches the chat to the recommended agent, stores its agent type and reloads
        // its profile. Status 0 shows the failure message in the header, and other statuses are
        // ignored.
        switch (imPenetrateHouseModel.status) {
            case 1:
                setToChatUsername(imPenetrateHouseModel.agentIMId);
                setHeadViewTxt("已为你推荐地区专属经纪人");
                setSystemAgentType(imPenetrateHouseModel.systemAgentType);
                mPresent.loadAgentMsg(imPenetrateHouseModel.agentIMId);
                break;
            case 0:
                setHeadViewTxt(imPenetrateHouseModel.failureMessage);
                break;
        }
    }

    @Override
    public void fillData(AgentModel agentModel) {

        // A null model is ignored. An agent of type 1 triggers isSelfSupport(false), which adds
        // the house items to the menu unless the chat came from a rent listing.
        if (agentModel != null) {
            AgentModel resultList = agentModel;
            String thumbUrl = resultList.getPhotoHeadUrl();
            setFromUserAvatar(thumbUrl);
            setTvAgentAreaTips(resultList.getServiceAreaMsg());
            setChatUserNickName(resultList.getName());
            if (resultList.getSystemAgentType() == 1) {
                isSelfSupport(false);
            }
        }
    }

    @Override
    public String getImGroupId() {
        // getImGroupId and getImId both return the same chat id.
        return getImChatId();
    }

    @Override
    public boolean isImChatGroup() {
        return isChatGroup();
    }

    @Override
    public int isVideoExtendMenu() {
        return ITEM_CAMERA_VIDEO;
    }

    @Override
    public int isVideoOnLineExtendMenu() {
        return ITEM_CAMERA_VIDEO_ONLINE;
    }


    @Override
    public void hideExtendMenu() {
        inputMenu.hideExtendMenuContainer();
    }


    @Override
    public String getImId() {
        return getImChatId();
    }


    /**
     * 群组解散或者被T，不能再进行聊天
     */
    @Override
    public void chatGroupInvalid() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void getImChatGroupMsg(@NonNull GetGroupMessageByImGroupIdResponse resultList) {
        // Null data leaves the title unchanged; otherwise the group name is shown, shortened, with
        // its member count.
        if (resultList.getData() != null) {
            String groupName = resultList.getData().getGroupName();
            setChatGroupName(groupName, resultList.getData().getGroupPeopleCount());
        }
    }

    @Override
    public void sendVideoMessageO(String filePath, String localPath, int duration) {
        sendVideoMessage(filePath, localPath, duration);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onActivityResultBack(requestCode, resultCode, data);
    }

    public void onActivityResultBack(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the video-recording request goes to the presenter; other
        // results stop here after the base class has seen them.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE.CHAT_2_RECORD_VIDEO.CODE) {
            mPresent.onActivityResultBack(data);
        }
    }


    @Override
    public boolean onBackPressed() {
        // When the base class reports it did not handle back, the activity is finished, and a chat
        // opened from a group invitation opens the conversation list first. The method returns
        // false in every case.
        boolean goOn = super.onBackPressed();
        if (!goOn) {

            if (getRequestCode() == REQUEST_CODE.CHAT_2_FROM_INVITATION_CHAT_GROUP.CODE) {//如果是从邀请群聊页面跳过来的，点击返回回到代办消息页面，即新的页面
                ImUserUtils.goToConversationList(getActivity());

                getActivity().finish();
            } else {
                getActivity().finish();
            }
        }
        return false;
    }
}
