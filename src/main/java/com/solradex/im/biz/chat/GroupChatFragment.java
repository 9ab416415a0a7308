/*
 * Group chat screen built on the shared chat fragment. initPresenter creates a presenter,
 * initLoadData asks it for the group, and its results come back through the IGroupChatUI
 * callbacks: a title with member count, a description, and the current user's guest level.
 * Activity results are routed by request code to the presenter. A group change listener is
 * registered with the IM client in onActivityCreated and removed in onDestroy. Its removal and
 * destruction events are passed through mChatHandler, which finishes the screen or notifies the
 * presenter's listener when the event is for this chat's group.
 */
package com.solradex.im.biz.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.zenrefen.library.view.WKClickView;
import com.solradex.base.common.LFTitleBarActivity;
import com.solradex.base.component.event.WkEvent;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.base.util.ToastUtil;
import com.solradex.im.R;
import com.solradex.im.base.ui.EaseChatFragment;
import com.solradex.im.base.ui.EaseChatFragmentListener;
import com.solradex.im.base.ui.EaseGroupRemoveListener;
import com.solradex.im.biz.group.ChatInputListener;
import com.solradex.im.biz.helper.ImExtendMenuHelper;
import com.solradex.im.bridge.iui.IGroupChatUI;
import com.solradex.im.bridge.presenter.GroupChatPresenter;
import com.solradex.im.model.HouseDynamicPara;
import com.solradex.net.business.model.GuestInfo;
import com.solradex.net.business.model.ImGroup;
import com.solradex.net.business.model.im.ChatRemind;
import com.solradex.net.business.model.im.ImAtDataHelper;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;

import java.util.ArrayList;
import java.util.List;

public class GroupChatFragment extends EaseChatFragment implements IGroupChatUI {

        /**
         * Created in initPresenter and dereferenced without null checks by initLoadData,
         * onActivityResultBack and both listener getters, so initPresenter has to run before any
         * of them.
         */
        private GroupChatPresenter mGroupChatPresenter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Event bus delivery is turned on here; onEventMainThread below is the handler for
                // it.
                setEventBusEnable(true);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
                // The listener is registered after the base setup, then the message list is
                // refreshed.
                initGroupListener();
                onRefreshMsg();
        }

        @Override
        public void onActivityResultBack(int requestCode, int resultCode, Intent data) {
                super.onActivityResultBack(requestCode, resultCode, data);
                // Canceled or failed results are ignored entirely; only RESULT_OK is routed by
                // request code.
                if (resultCode == Activity.RESULT_OK) {
                        if (requestCode == LFChatActivity.REQUEST_TO_RECORD_VIDEO) {
                                mGroupChatPresenter.onActivityResultBack(data);
                        } else if (requestCode == LFChatActivity.REQUEST_TO_MEMBER_LIST) {
                                // Both the member list and the professor list results become an @
                                // reminder in the input box; the only difference is the last flag,
                                // false here and true for the professor list.
                                mGroupChatPresenter.addChatRemindToEdit(ImAtDataHelper.getAtInfoFromData(getImGroupId(), data, false));
                        } else if (requestCode == LFChatActivity.REQUEST_TO_PROFESSOR_LIST) {
                                mGroupChatPresenter.addChatRemindToEdit(ImAtDataHelper.getAtInfoFromData(getImGroupId(), data, true));
                        } else if (requestCode == LFChatActivity.REQUEST_CODE_GROUP_SETTING) {
                                //此处退出聊天界面
                                getActivity().finish();
                        }
                }
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                // The listener exists only once onActivityCreated has run initGroupListener, so a
                // fragment destroyed earlier has nothing to unregister.
                if (mGroupRemoveListener != null) {
                        EMClient.getInstance().groupManager().removeGroupChangeListener(mGroupRemoveListener);
                }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onDestroyView() {
                super.onDestroyView();
        }

        @Override
        protected void initPresenter() {
                super.initPresenter();
                // This fragment is passed as both constructor arguments.
                mGroupChatPresenter = new GroupChatPresenter(this, this);
        }

        @Override
        protected void initLoadData() {
                super.initLoadData();
                // Starts the group fetch; the result arrives later in getImChatGroupMsg or
                // chatGroupInvalid.
                mGroupChatPresenter.getChatGroupMsg();
        }

        @Override
        public List<ViewServiceListener> getViewServiceListeners() {
                // Group chat registers no view service listeners, unlike the loading list of the
                // base loading fragment.
                return new ArrayList<>();
        }

        @Override
        public String getImGroupId() {
                // The group ID used for @ lookups and house dynamics is the chat's IM ID.
                return getChatImId();
        }

        @Override
        public void getImChatGroupMsg(ImGroup imChatMsg) {
                //设置群聊名称
                setChatGroupName(imChatMsg.getGroupName(), imChatMsg.getGroupMember().getGroupMemberCount());
                //设置群聊描述
                setChatGroupDes(imChatMsg.getGroupIntroduce());
                // Scans the member list for the logged-in guest and copies that member's level
                // into the stored user info, stopping at the first match. For example, if the list
                // holds IDs 7 and 9 and the current guest is 9, guest 9's level is saved. An empty
                // or null list leaves the stored level unchanged.
                List<GuestInfo> lstMember = imChatMsg.getGroupMember().getGroupMember();
                if (lstMember != null && lstMember.size() != 0) {
                        for (GuestInfo guestInfo : lstMember) {
                                if (guestInfo.getGuestId() == LFUserInfoOps.getGuestId()) {
                                        LFUserInfoOps.getUserInfo().setGuestLevel(guestInfo.getGuestLevel());
                                        break;
                                }
                        }
                }
        }

        @Override
        public void chatGroupInvalid() {
                // The host activity is closed when the presenter reports the group as invalid.
                getActivity().finish();
        }

        @Override
        public void addChatRemind(ChatRemind chatRemind) {
                // The reminder is dropped if the base has not created the input menu yet.
                if (inputMenu != null) {
                        inputMenu.addChatRemind(chatRemind);
                }
        }

        @Override
        public void sendVideoMsg(String videoFile, String thumbImg, int time) {
                sendVideoMessage(videoFile, thumbImg, time);
        }


        @Override
        protected void registerExtendMenuItem() {
                super.registerExtendMenuItem();
                // Three extra items are added after the base ones, in this order, and all share
                // the base click listener.
                inputMenu.registerExtendMenuItem(ImExtendMenuHelper.getAskProfessorMenu(), extendMenuItemClickListener);
                inputMenu.registerExtendMenuItem(ImExtendMenuHelper.getPickPictureMenu(), extendMenuItemClickListener);
                inputMenu.registerExtendMenuItem(ImExtendMenuHelper.getTakePictureMenu(), extendMenuItemClickListener);
        }

        @Override
        protected void initImChatMoreMenu() {
                super.initImChatMoreMenu();
                // The menu is shown only when the host is an LFTitleBarActivity. The click
                // listeners are still attached otherwise, but on a view that is never displayed.
                View rootView = View.inflate(getActivity(), R.layout.menu_chat_group_detail, null);

                if (getActivity() instanceof LFTitleBarActivity) {
                        ((LFTitleBarActivity) getActivity()).setTitleBarMenu(rootView);
                }

                //群聊不显示拨打入口
                rootView.findViewById(R.id.group_detail_menu_call).setVisibility(View.GONE);
                // The settings entry is handled entirely by the presenter.
                WKClickView wkClcik = ((WKClickView) rootView.findViewById(R.id.group_detail_menu_setting));
                wkClcik.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                mGroupChatPresenter.gotoGroupSetting();
                        }
                });
                rootView.findViewById(R.id.report_cv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                String reportTitle = "举报";
                                // Opens an H5 page titled with reportTitle, at a report URL built
                                // from the current user's ID; the 15 is passed to the plug as is.
                                Plugs.getInstance().createH5Plug().openWhiteCommonH5Activity(getActivity(), 15, reportTitle, UserOtherUrls.getReportUrl(LFUserInfoOps.getUserId()));
                        }
                });
        }


        @Override
        protected ChatInputListener getChatInputListener() {
                // Both listener getters delegate to the presenter, so they depend on initPresenter
                // having run.
                return mGroupChatPresenter.getChatInputListener();
        }

        @Override
        protected EaseChatFragmentListener getChatFragmentListener() {
                return mGroupChatPresenter.getEaseChatFragmentListener();
        }

        /**
         * Only House_Dynamic events whose payload is a HouseDynamicPara open the house dynamic
         * page for this group; other events and payloads are ignored.
         */
        public void onEventMainThread(WkEvent.NewHouseEvent event) {
                if (event == WkEvent.NewHouseEvent.House_Dynamic) {
                        Object object = event.getObject();
                        if (object != null && object instanceof HouseDynamicPara) {
                                HouseDynamicPara dynamicPara = (HouseDynamicPara) object;
                                Plugs.getInstance().createUserPlug().openHouseDynamic(getContext(), getImGroupId(),
                                        dynamicPara.getHouseDynamicId());
                        }
                }
        }

        /**
         * 私有方法
         */

        private void setChatGroupName(String groupName, int memberCount) {
                // The count is appended only when positive. For example, "Team" with 5 members
                // gives "Team(5)", while a count of 0 leaves "Team".
                if (memberCount > 0) {
                        groupName = groupName + "(" + memberCount + ")";
                }
                setChatPageTitleName(groupName);
        }

        private void setChatGroupDes(String chatGroupDes) {
                // A null or empty description leaves whatever description was shown before.
                if (!TextUtils.isEmpty(chatGroupDes)) {
                        setGroupDesInfo(chatGroupDes);
                }
        }

        /**
         * Group change callbacks forwarded to the screen. Only user removal and group destruction
         * do anything: each puts the group ID into a Bundle under "GroupId" and sends it to
         * mChatHandler, so the reaction runs on the handler's looper rather than in the callback.
         * All other callbacks are empty.
         */
        private class GroupRemoveListener extends EaseGroupRemoveListener {
                /**
                 * These codes are matched in mChatHandler's callback, so they must stay distinct.
                 */
                private static final int MSG_USER_REMOVED = 1;
                private static final int MSG_GROUP_DESTROY = 2;

                @Override
                public void onUserRemoved(String groupId, String groupName) {
                        Bundle bundle = new Bundle();
                        bundle.putString("GroupId", groupId);
                        Message message = new Message();
                        message.setData(bundle);
                        message.what = MSG_USER_REMOVED;
                        mChatHandler.sendMessage(message);
                }

                @Override
                public void onGroupDestroyed(String groupId, String groupName) {
                        Bundle bundle = new Bundle();
                        bundle.putString("GroupId", groupId);
                        Message message = new Message();
                        message.setData(bundle);
                        message.what = MSG_GROUP_DESTROY;
                        mChatHandler.sendMessage(message);
                }

                @Override
                public void onInvitationAccepted(String groupId, String invitee, String reason) {
                }

                @Override
                public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
                }

                @Override
                public void onAdminAdded(String groupId, String administrator) {
                }

                @Override
                public void onAdminRemoved(String groupId, String administrator) {
                }

                @Override
                public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
                }

                @Override
                public void onMemberJoined(String groupId, String member) {
                }

                @Override
                public void onMemberExited(String groupId, String member) {
                }

                @Override
                public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
                }

                @Override
                public void onMuteListRemoved(String groupId, List<String> mutes) {
                }
        }

        /**
         * Null until initGroupListener runs; onDestroy checks for that.
         */
        protected GroupRemoveListener mGroupRemoveListener;

        private void initGroupListener() {
                mGroupRemoveListener = new GroupRemoveListener();
                // 开发环境下校验本地是否存在该群
                if (EMClient.getInstance().groupManager().getGroup(chatImId) == null && LFAppConfigOps.isDev()) {
                        show(getActivity(), "查找不到该群，请联系 developer，该提示不会再线上环境出现");
                }

                if (mGroupRemoveListener != null) {
                        // Removed again in onDestroy; without that the client would keep a
                        // listener pointing at a dead fragment.
                        EMClient.getInstance().groupManager().addGroupChangeListener(mGroupRemoveListener);// 监听器
                }
        }

        /**
         * Built with the looper of the thread that constructs the fragment. The callback returns
         * false, so the Handler's own handleMessage also runs afterwards.
         */
        private Handler mChatHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                        if (msg.what == GroupRemoveListener.MSG_USER_REMOVED) {
                                Bundle bundle = msg.getData();
                                String groupId = bundle.getString("GroupId", "");
                                // Events for other groups are ignored. The "" default keeps
                                // groupId non-null when the key is missing.
                                if (chatImId.equals(groupId)) {
                                        // 当前界面就是退出的群组的聊天界面
                                        EaseChatFragmentListener removeCallback = getChatFragmentListener();
                                        // If the presenter supplies a fragment listener, the
                                        // removal is handed to its onUserRemove; otherwise the
                                        // host activity is closed.
                                        if (removeCallback != null) {
                                                getChatFragmentListener().onUserRemove();
                                        } else {
                                                getActivity().finish();
                                        }
                                }
                        } else if (msg.what == GroupRemoveListener.MSG_GROUP_DESTROY) {
                                Bundle bundle = msg.getData();
                                String groupId = bundle.getString("GroupId", "");
                                if (chatImId.equals(groupId)) {
                                        // A destroyed group shows a toast and then closes the
                                        // screen; there is no presenter callback for this case.
                                        ToastUtil.show(getActivity(),R.string.the_current_group);
                                        getActivity().finish();
                                }
                        }
                        return false;
                }
        });
}
