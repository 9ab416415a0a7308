/*
 * Implements ImPlugin over the Hyphenate chat client, mostly by delegating. Session calls go to
 * IMManger and LFIMHelper. Page moves go to ImNavigation, ImUtils or LFConversationActivity.
 * Unread counts combine SysMsgSecretary with the client's conversations. The class holds no state
 * of its own; every call reads the singletons it delegates to.
 */
package com.solradex.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.solradex.base.component.message.SysMsgSecretary;
import com.solradex.im.biz.conversation.LFConversationActivity;
import com.solradex.im.biz.conversation.LFConversationFrag;
import com.solradex.im.biz.helper.IMManger;
import com.solradex.im.biz.helper.LFIMHelper;
import com.solradex.im.debug.ImDebugUtil;
import com.solradex.im.util.ImNavigation;
import com.solradex.im.util.ImUtils;
import com.solradex.net.business.model.SysMsgModel;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.plug.core.plugin.ImPlugin;

import de.greenrobot.event.EventBus;

/**
 * 聊天模块的服务 (the IM plugin, on the Hyphenate chat client)
 */
public class ImService implements ImPlugin {

    @Override
    public void init(Context context) {
        IMManger.getInstance().init(context);
    }

    @Override
    public void loginIm(String imAccount, String imPwd) {
        IMManger.getInstance().loginImAccount(imAccount, imPwd);
    }

    @Override
    public void logoutIm() {
        LFIMHelper.getInstance().logout(true);
    }

    @Override
    public void toConversationPage(Context context) {
        // Same as passing a null Bundle: the list opens with no extras.
        toConversationPage(context, null);
    }

    @Override
    public void toConversationPage(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LFConversationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public void toGroupInviteDetail(Context context, String msgId) {
        ImNavigation.gotoGroupInviteDetail(context, msgId);
    }

    @Override
    public void toSysMsgDetail(Context context, String msgId) {
        ImNavigation.gotoSysMsgDetail(context, msgId);
    }

    /**
     * The counter is raised by the caller; the open conversation list reloads.
     */
    @Override
    public void notifyNewSysMsg() {
        // Only posts the event on the default EventBus for SysMsgModel subscribers; this call
        // changes no count itself.
        EventBus.getDefault().post(new SysMsgModel(0));
    }

    @Override
    public int getUnreadSysMsgNum(Context context) {
        return SysMsgSecretary.getUnreadMsgNum();
    }

    @Override
    public int getUnreadImMsgNum(Context context) {
        // Counts the unread system messages plus every chat conversation's unread messages. For
        // example, 2 system messages and conversations with 3 and 1 unread give 6. hasUnReadMsg is
        // true whenever this total is above 0.
        int count = getUnreadSysMsgNum(context);
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    @Override
    public void setMsgNotifySound(boolean isChecked) {
        IMManger.getInstance().setMsgSoundAllowed(isChecked);
    }

    @Override
    public void setMsgNotifyVibrate(boolean isChecked) {
        IMManger.getInstance().setMsgVibrateAllowed(isChecked);
    }

    @Override
    public int toChatWithAgent(Context context, ImAgent model) {
        return ImUtils.toChatWithAgent(context, model);
    }

    @Override
    public int toChatWithAgentForDebug(Context context, String talkerPhone) {
        // Opens a chat found by the talker's phone instead of by an ImAgent; the int returned is
        // whatever ImDebugUtil returns.
        return ImDebugUtil.toChatWithAgent(context, talkerPhone);
    }

    /**
     * The home page's message tab.
     */
    @Override
    public Fragment getConversationFrag() {
        Bundle bundle = new Bundle();
        // isHomeMessage true marks this list as the home tab's. LFConversationActivity sets it
        // false for its own copy.
        bundle.putBoolean("isHomeMessage", true);
        LFConversationFrag fragment = new LFConversationFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean hasUnReadMsg(Context context) {
        return getUnreadImMsgNum(context) > 0;
    }

    @Override
    public void toWkSelectPage(Context context, String agentId) {
        ImNavigation.gotoWKSelectPage(context, agentId);
    }
}
