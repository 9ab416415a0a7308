/*
 * Wraps the chat SDK for the app: login and logout with caller callbacks, opening the one-to-one
 * chat screen, and checks for login and unread messages. Login success loads groups and
 * conversations, sets the nickname and fetches the profile before telling the caller. Login errors
 * also raise a toast, posted to the main thread because SDK callbacks may come from another
 * thread.
 */
package com.solradex.base.component.im.base.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.solradex.base.R;
import com.solradex.base.common.LFBaseApplication;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.component.im.base.biz.IMManger;
import com.solradex.base.component.im.base.biz.ImLogOutCallBack;
import com.solradex.base.component.im.base.biz.LoginInterface;
import com.solradex.base.util.user.LFLog;
import com.solradex.im.LFIMHelper;

import java.util.Hashtable;
import java.util.List;

public class ImUtils {

    public static void login(@NonNull final String currentUsername, @NonNull final String currentPassword, @NonNull final LoginInterface loginInterface) {

        // On success the order is: record the user name, register listeners, load groups and
        // conversations into memory, set the nickname from the cached user info, start the async
        // profile fetch, then notify the caller.
        EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
            @Override
            public void onSuccess() {

                LFLog.e("im", " login  onSuccess");
                LFIMHelper.getInstance().setCurrentUserName(currentUsername);
                LFIMHelper.getInstance().registerGroupAndContactListener();
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(LFGlobalCache.getIns().getUserInfo().getUserName());
                // A failed nickname update is only logged and does not turn the login into a
                // failure.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                LFIMHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                if (loginInterface != null) {
                    loginInterface.success();
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }


            @Override
            public void onError(final int code, final String message) {
                // The caller hears of the failure before the toast. An empty SDK message is
                // replaced by a fixed server-error text.
                if (loginInterface != null) {
                    loginInterface.loginFail(message);
                }

                String toastStr = message;
                if (TextUtils.isEmpty(message)) {
                    toastStr = "服务器错误，登录聊天失败";

                }
                LFLog.e("im", " login  onError message == " + toastStr + "\n code == " + code);
                showToast(toastStr);
            }
        });
    }

    public static void showToast(final String message) {
        // 切换到主线程显示Toast
        new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                Toast.makeText(IMManger.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
            }

        }.sendEmptyMessage(101);
    }


    /**
     * 跳转到 单聊页面
     */
    public static int goToChatAct(Context context, Fragment fragment, String toChatName, String ToChatNameTips) {

        // Returns 0 when not logged in and 1 once the intent has been handed on.
        int result = 0;

        if (!LFIMHelper.getInstance().isLoggedIn()) {
            if (context == null) {
                // Falls back to the application context, so the warning toast can still show
                // without a caller context.
                context = LFBaseApplication.getInstance();
            }
            if (context != null) {
                Toast.makeText(context, "即时通信信息失效，请您退出后重新登录", Toast.LENGTH_SHORT).show();
            }
            return result;
        }

        Intent intent = new Intent();
        // The target screen is reached by this implicit action, not by a class name. It reads the
        // "userId" and "ToChatNameTips" extras.
        intent.setAction("android.wukong.base.im.chat");

        Bundle bundle = new Bundle();
        bundle.putString("userId", toChatName);
        bundle.putString("ToChatNameTips", ToChatNameTips);

        intent.putExtras(bundle);
        // A context takes precedence over a fragment when both are given.
        if (context != null) {
            context.startActivity(intent);
        } else if (fragment != null) {
            fragment.startActivity(intent);
        }
        result = 1;

        return result;

    }

    /**
     * 通过Fragment 跳转到 单聊页面
     */
    public static int goToChatAct(Fragment fragment, String toChatName) {
        // Passes no tips text to the chat screen.
        return ImUtils.goToChatAct(null, fragment, toChatName, null);
    }

    /**
     * 通过Context 跳转到 单聊页面
     */
    public static int goToChatAct(Context context, String toChatName) {
        return ImUtils.goToChatAct(context, null, toChatName, null);
    }


    /**
     * 退出登录
     *
     */
    public static void logout(@Nullable final ImLogOutCallBack callBack) {
        // Forwards the SDK's logout outcome to the optional callback. Progress reports are
        // ignored.
        LFIMHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.success();
                }

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                if (callBack != null) {
                    callBack.logoutFail(message);
                }
            }
        });
    }

    /**
     * 是否处于聊天界面
     */
    public static boolean isInChatAct(Context context) {
        // The flag is read from preferences under a string-resource key and counts as true when it
        // has never been written.
        return LFBaseApplication.getInstance().getPref().getBoolean(R.string.is_on_conversation, true);
    }


    /**
     * 判断是否有未读消息
     */
    public static boolean hasUnReadMsg() {

        boolean hasUnRead = false;

        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        // A null or empty conversation table means no unread messages.
        if (conversations == null) {
            return hasUnRead;
        }

        if (conversations.size() == 0) {
            return hasUnRead;
        }

        conversationLoop:
        for (EMConversation conversation : conversations.values()) {

            // Only one-to-one chats count; groups and chat rooms are skipped.
            if (conversation.getType() != EMConversation.EMConversationType.Chat) {
                continue;
            }

            if (conversation.getAllMessages() == null || conversation.getAllMessages().size() <= 0) {
                continue;
            }

            List<EMMessage> allMessages = conversation.getAllMessages();
            for (EMMessage msg : allMessages) {
                hasUnRead = msg.isUnread();
                if (hasUnRead) {
                    // The labelled break leaves both loops at the first unread message, so a later
                    // read message cannot reset the result to false.
                    break conversationLoop;
                }
            }
        }

        return hasUnRead;
    }

    /**
     * 当前im是否处于登录状态
     */
    public static boolean isLogin(){
        return LFIMHelper.getInstance().isLoggedIn();
    }
}
