/*
 * Declares the IM contract: logging in and out with an account and password, opening conversation,
 * group-invite and system-message pages, reading unread counts, setting notification sound and
 * vibration, starting a chat with an agent, and supplying a conversation fragment. It extends
 * BasePlugin, so each implementation also provides init(Context). Several members take the
 * caller's Context so that an implementation can start pages or read counts from it.
 */
package com.solradex.plug.core.plugin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solradex.net.business.model.im.ImAgent;

public interface ImPlugin extends BasePlugin {

    /**
     * 登录IM
     */
    void loginIm(String imAccount, String imPwd);

    /**
     * 退出IM登录
     */
    void logoutIm();

    /**
     * 去会话页面聊天(集聊聊天页面)
     */
    void toConversationPage(Context context);

    /**
     * 去会话页面聊天并直接到达指定会话
     *
     * @param bundle 会话,需要带入相应的参数,具体看  ConversationActivity
     */
    void toConversationPage(Context context, Bundle bundle);

    /**
     * 跳转群邀请页面
     */
    void toGroupInviteDetail(Context context, String appId);

    /**
     * 跳转系统消息详情
     */
    void toSysMsgDetail(Context context, String appId);

    /**
     * 通知用户有新的系统通知
     */
    void notifyNewSysMsg();


    /**
     * 获取未读的系统通知数量
     */
    int getUnreadSysMsgNum(Context context);

    /**
     * 获取未读消息的数量（包含系统消息和聊天消息）
     */
    int getUnreadImMsgNum(Context context);

    /**
     * 设置通知消息的时候是否响铃
     */
    void setMsgNotifySound(boolean isChecked);

    /**
     * 设置通知消息的时候是否震动
     */
    void setMsgNotifyVibrate(boolean isChecked);

    /**
     * 与Agent去聊天
     */
    int toChatWithAgent(Context context, ImAgent model);

    /**
     * 使用指定的对话方进行聊天，用于调试
     */
    int toChatWithAgentForDebug(Context context, String talkerPhone);

    /**
     * 获取会话Fragment对象
     */
    Fragment getConversationFrag();

    /**
     * 是否有未读消息
     */
    boolean hasUnReadMsg(Context context);

    /**
     * Takes a Context and a single String, the same pair of arguments that the navigation methods
     * above use.
     */
    void toWkSelectPage(Context context, String s);
}
