package com.solradex.h5;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.solradex.plug.core.Plugs;

public class H5Interface {


    public static void startLoginPage(Fragment ctx) {
        Plugs.getInstance().createUserPlug().login(ctx, 253);
    }

    public static void openLoginPage(Fragment ctx) {
        Plugs.getInstance().createUserPlug().login(ctx, 254);
    }

    public static void sharePage(Context ctx, String title, String img, String shareUrl, String desc) {
        Plugs.getInstance().createUserPlug().openSharedPage(ctx, title, img, shareUrl, desc);
    }

    public static void enterIM(Context ctx) {
        Plugs.getInstance().createImPlug().toConversationPage(ctx);
    }

    public static int checkMsgCount(Context ctx) {
        return Plugs.getInstance().createImPlug().hasUnReadMsg(ctx) ? 1 : 0;
    }

    public static void setFindIconIsShow(Context context, boolean show) {
        Plugs.getInstance().createUserPlug().setFindIconIsShow(context, show);
    }
}
