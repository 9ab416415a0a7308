/*
 * Routes taps on IM notifications to pages. Each route first opens the conversation list through
 * the IM plug and then starts its target, so the target appears above that list. The detail routes
 * share gotoDetail, using page code "1" for a system message and "2" for a group invitation.
 */
package com.solradex.im.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.im.biz.group.ChatGroupInvitationDetailAct;
import com.solradex.im.biz.msg.SystemMsgDetailAct;
import com.solradex.plug.core.Plugs;

/**
 * @des 消息应该往哪个页面跳转
 */

public class ImNavigation {


    /**
     * 去悟空精选的h5页
     */
    public static void gotoWKSelectPage(Context context, String agentId) {
        Plugs.getInstance().createImPlug().toConversationPage(context);
        Plugs.getInstance().createH5Plug().startWuKongSelected(context, agentId);
    }

    public static void gotoDetail(Context context, String targetPage, String msgId) {
        long pid;
        try {
            // The message id must parse as a long. If it does not parse, or is negative (for
            // example "-5"), the method returns without opening anything.
            pid = Long.parseLong(msgId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            pid = -1;
        }
        if (pid < 0) return;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if ("1".equals(targetPage)) {
            // 系统消息
            intent.setClass(context, SystemMsgDetailAct.class);
            bundle.putLong("KEY_SYS_MSG_ID", pid);
        } else if ("2".equals(targetPage)) {
            // 群邀请
            intent.setClass(context, ChatGroupInvitationDetailAct.class);
            bundle.putLong("KEY_GROUP_INVITE_MSG_ID", pid);
        }
        intent.putExtras(bundle);

        // 先打开全局消息页面，放在真正的跳转之前
        Plugs.getInstance().createImPlug().toConversationPage(context);
        // 跳转真正的目标页面
        context.startActivity(intent);
    }


    /**
     * 去系统消息的详情页
     */
    public static void gotoSysMsgDetail(Context context, String msgId) {
        gotoDetail(context, "1", msgId);
    }

    /**
     * 去群邀请的详情页
     */
    public static void gotoGroupInviteDetail(Context context, String msgId) {
        gotoDetail(context, "2", msgId);
    }
}
