/*
 * IM plugin used when the real one is absent. Message counts report 0 and hasUnReadMsg reports
 * false, so badges stay empty. Settings, notices, login and logout do nothing, and
 * getConversationFrag returns an EmptyFragment. The conversation-page entries and the debug chat
 * entry call Util.unInstallPlugin with the caller's context; toChatWithAgent only returns 0 and
 * does not make that call.
 */
package com.solradex.plug.core.empty;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solradex.net.business.model.im.ImAgent;
import com.solradex.plug.core.factory.Util;
import com.solradex.plug.core.plugin.ImPlugin;

public class ImEmpty implements ImPlugin {
    @Override
    public void init(Context context) {

    }

    @Override
    public void notifyNewSysMsg() {

    }

    @Override
    public void setMsgNotifySound(boolean isNotifySound) {

    }

    @Override
    public void setMsgNotifyVibrate(boolean isNotifyVibrate) {

    }

    @Override
    public int getUnreadImMsgNum(Context context) {
        return 0;
    }

    @Override
    public int getUnreadSysMsgNum(Context context) {
        return 0;
    }

    @Override
    public boolean hasUnReadMsg(Context context) {
        return false;
    }

    @Override
    public Fragment getConversationFrag() {
        return new EmptyFragment();
    }

    @Override
    public void toGroupInviteDetail(Context context, String msgId) {

    }

    @Override
    public void toSysMsgDetail(Context context, String noticeMsg) {

    }

    @Override
    public void toWkSelectPage(Context context, String originPage) {

    }

    @Override
    public void toConversationPage(Context context) {
        // The context passed in by the caller, not a stored one, goes to Util.unInstallPlugin.
        Util.unInstallPlugin(context);
    }

    @Override
    public void toConversationPage(Context context, Bundle bundle) {
        Util.unInstallPlugin(context);
    }

    @Override
    public int toChatWithAgent(Context context, ImAgent agent) {
        // Returns 0 without calling Util.unInstallPlugin, unlike toChatWithAgentForDebug.
        return 0;
    }

    @Override
    public int toChatWithAgentForDebug(Context context, String userId) {
        Util.unInstallPlugin(context);
        return 0;
    }

    @Override
    public void loginIm(String userId, String token) {

    }

    @Override
    public void logoutIm() {

    }
}
