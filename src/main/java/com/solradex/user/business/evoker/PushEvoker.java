/*
 * Turns the extra payload of a tapped push notification into navigation. The payload is JSON with
 * an integer type under "t" and a body string under "b"; the type picks a push model built from
 * the body and an IM plug page to open. System and group-invite pushes first pass through
 * verifyUserPhone, which allows the jump only for a logged-in user who passes the check and
 * otherwise shows a toast or opens login.
 */
package com.solradex.user.business.evoker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.push_msg_model.PushGroupInvite;
import com.solradex.user.business.model.push_msg_model.PushMsgBizType;
import com.solradex.user.business.model.push_msg_model.PushSysMsg;
import com.solradex.user.business.model.push_msg_model.PushWKSecretary;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.user.home.LFUserHomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送唤醒页面
 */
public class PushEvoker {

    /**
     * Both fields must parse, or the method logs and returns; a type that matches none of the four
     * branches does nothing.
     */
    public static void onPushEvoke(Context context, @NonNull String extra) {

        String body = "";
        int type = -1;

        // If "t" parses but "b" fails, type is already set but body stays empty, so the check
        // below still rejects the payload.
        try {
            JSONObject object = new JSONObject(extra);
            type = object.getInt("t");
            body = object.getString("b");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(body) || type == -1) {
            Logger.e("推送传递的数据异常");
            return;
        }

        if (type == PushMsgBizType.PUSH_SYS_MSG) {//系统消息

            PushSysMsg sysMsg = new PushSysMsg(body);
            // The message's userId, as text, is what is checked against the logged-in account;
            // false ends the jump here.
            boolean verify = verifyUserPhone(context, String.valueOf(sysMsg.userId));

            if (verify) {
                int messageId = sysMsg.getMessageId();
                // Only a positive message id opens the detail page; zero or negative ids are
                // dropped silently.
                if (messageId > 0) {

                    Plugs.getInstance()
                            .createImPlug()
                            .toSysMsgDetail(context, String.valueOf(messageId));
                }
            }

        } else if (type == PushMsgBizType.PUSH_WK_SECRETARY) {//bizType=2 跳wk小秘书聊天
            UMengStatManager.getIns().onActionEvent(context, "2_2_wkxmsp");

            PushWKSecretary secretary = new PushWKSecretary(body);

            //关于wukong小秘书当前页面不校验账号
            Plugs.getInstance()
                    .createImPlug()
                    .toWkSelectPage(context, secretary.getUrl());

        } else if (type == PushMsgBizType.PUSH_GROUP_INVITE) {//群组邀请

            PushGroupInvite groupInvite = new PushGroupInvite(body);
            boolean verify = verifyUserPhone(context, String.valueOf(groupInvite.userId));

            if (verify) {
                int messageId = groupInvite.getMessageId();
                if (messageId > 0) {
                    Plugs.getInstance()
                            .createImPlug()
                            .toGroupInviteDetail(context, String.valueOf(messageId));
                }
            }
        } else if (type == PushMsgBizType.PUSH_JUMP_HELP_PAGE) {
            // The help view can only be shown on the home activity; any other context ignores this
            // type.
            if (context instanceof LFUserHomeActivity) {
                ((LFUserHomeActivity) context).showWKHelp();
            }
        }
    }

    /**
     * 校验当前登陆用户的手机号是否和点击通知消息中的电话号一致
     * 回跳到登陆界面表示验证失败
     */
    private static boolean verifyUserPhone(Context context, String phone) {

        if (LFUserInfoOps.isUserLogin()) {

            boolean verified = LFUserInfoOps.verifyUserPhone(phone);

            if (!verified) {
                Toast.makeText(context, "已登录的用户验证失败，请重新登录", Toast.LENGTH_LONG).show();;
            }

            return verified;
        }

        Intent loginIntent = new Intent(context, LoginActivity.class);
        // From an Activity the login result returns with the evoke request code; other contexts
        // need FLAG_ACTIVITY_NEW_TASK to start an activity, and either way this push counts as
        // failed.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(loginIntent, REQUEST_CODE.LOGIN_ACTIVITY_FOR_EVOKE.CODE);
        } else {
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
        }
        return false;
    }
}
