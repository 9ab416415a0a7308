/*
 * Static helpers that open user-module screens from a Context, each building an Intent and
 * starting an activity. Most first check that the context is a FragmentActivity and otherwise do
 * nothing, while the login helper accepts any Activity. The switch and logout helpers also finish
 * the calling activity, so it leaves the back stack. Logout clears stored user info before it
 * returns to the home screen. The new-house, agent-evaluation and chat helpers start their screens
 * without any type check.
 */
package com.solradex.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solradex.im.util.ImUtils;
import com.solradex.base.config.LFAppConfig;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.util.user.UserOtherUrls;
import com.solradex.user.business.agent.EvaluateAgentActivity;
import com.solradex.user.business.h5.H5CommonActivity;
import com.solradex.user.business.mine.LFUserMineActivity;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;
import com.solradex.user.business.mine.wallet.LFUserWalletActivity;
import com.solradex.user.home.LFUserHomeActivity;

public class UserBusEntryUtil {


    /**
     * Starts LFUserHomeActivity and then finishes the caller, so Back does not return to it; a
     * context that is not a FragmentActivity, such as an application context, is ignored.
     */
    public static void processLdSwitchToUser(Context context) {
        if (context instanceof FragmentActivity) {
            Intent intent = new Intent(context, LFUserHomeActivity.class);
            context.startActivity(intent);
            ((FragmentActivity) context).finish();
        }
    }

    public static void processLdLogout(Context context) {

        // User info is cleared before the type check, so it is wiped even when the context cannot
        // start the home screen.
        LFUserInfoOps.clearUserInfo();
        if (context instanceof FragmentActivity) {
            Intent intent = new Intent(context, LFUserHomeActivity.class);
            context.startActivity(intent);
            ((FragmentActivity) context).finish();
        }
    }

    public static void processLdWallet(Context context) {

        if (context instanceof FragmentActivity) {
            Intent intent = new Intent(context, LFUserWalletActivity.class);
            context.startActivity(intent);
        }
    }

    public static void processLdTicket(Context context) {

        if (context instanceof FragmentActivity) {
            // LFUserMineActivity learns which page to show from an int extra keyed by its own
            // class name; the feedback helper uses the same key with a different value.
            Bundle bundle = new Bundle();
            // 4102: 我的优惠券页面
            bundle.putInt("LFUserMineActivity", 4102);
            Intent intent = new Intent(context, LFUserMineActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void processLdAboutUs(Context context) {

        if (context instanceof FragmentActivity) {
            Intent intent = new Intent(context, H5CommonActivity.class);
            intent.putExtra("url", UserOtherUrls.getAboutUsUrl());
            // The version name is appended directly to the resource string, with no separator
            // between them.
            intent.putExtra("title", context.getResources().getString(R.string.about_li_fang)
                    + LFAppConfig.getVersionName());
            context.startActivity(intent);
        }
    }

    public static void processLdFeedback(Context context) {

        if (context instanceof FragmentActivity) {
            Bundle bundle = new Bundle();
            // 4099: 意见反馈页面
            bundle.putInt("LFUserMineActivity", 4099);
            Intent intent = new Intent(context, LFUserMineActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void processLdLogin(Context context, int requestCode) {
        // Only an Activity is needed because startActivityForResult is used; the caller's
        // requestCode comes back in its onActivityResult so it can tell this login result apart
        // from others.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class), requestCode);
        }
    }

    public static void processLdOpenNewHouseDetail(Context context, int proj_id) {
        Intent intent = new Intent(context, NewHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen must read the project id under this same key.
        bundle.putInt("key_for_new_house_detail", proj_id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void processLdOpenEvaluateAgentActivity(Context context, int agent_id) {
        Intent intent = new Intent();
        intent.setClass(context, EvaluateAgentActivity.class);
        Bundle bundle = new Bundle();
        // This fully qualified key string must match the one EvaluateAgentActivity reads the agent
        // id from.
        bundle.putInt("com.solradex.ua.KEY_AGENT_ID", agent_id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void processLdOpenIMChat(Context context, String toChatName) {
        // Delegates entirely to ImUtils and passes the chat name through unchanged.
        ImUtils.goToChatAct(context, toChatName);
    }


}
