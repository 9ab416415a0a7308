/*
 * Static entry points that forward page navigation, sharing and message queries to plugs from
 * Plugs.getInstance(). No state is kept here: every method asks the singleton for a fresh user,
 * map or IM plug and hands its arguments straight through. H5 bridge handlers, such as the login
 * handler, call these helpers instead of reaching the plugs themselves.
 */
package com.solradex.h5;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.solradex.business.city.LFCity;
import com.solradex.h5.user.UserH5Fragment;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.intent.user.SSearchIntentModel;
import com.solradex.plug.core.model.SMapIRModel;

public class H5Interface {


    /**
     * Unlike openLoginPage, this passes the literal 253 to login rather than
     * UserH5Fragment.H5_OPEN_LOGIN, so code matching the outcome must compare against 253.
     */
    public static void startLoginPage(Fragment ctx) {
        Plugs.getInstance().createUserPlug().login(ctx, 253);
    }

    public static void openLoginPage(Fragment ctx) {
        Plugs.getInstance().createUserPlug().login(ctx, UserH5Fragment.H5_OPEN_LOGIN);
    }

    /**
     * Context overload for callers that have no Fragment; it passes the same H5_OPEN_LOGIN value
     * as the Fragment version.
     */
    public static void openLoginPage(Context ctx) {
        Plugs.getInstance().createUserPlug().login(ctx, UserH5Fragment.H5_OPEN_LOGIN);
    }

    public static void openRecordPage(Context ctx, int bizType) {
        Plugs.getInstance().createUserPlug().openRecordPage(ctx, bizType);
    }

    public static void openOwnedHouseList(Context ctx) {
        Plugs.getInstance().createUserPlug().startOwnedHouseListActivityDefault(ctx);
    }

    public static void openNewHouseList(Context ctx) {
        Plugs.getInstance().createUserPlug().startNewHouseListActivityDefault(ctx);
    }

    public static void startSameAreaList(Context ctx, String subEstateId) {
        Plugs.getInstance().createUserPlug().openSameSaleHouse(ctx, subEstateId);
    }

    /**
     * The search of the city, on the page's business (0 second-hand, 1 new, 4 to let) among all.
     */
    public static void goToSearch(Context ctx, int bizType) {
        // The search starts in the current city with the given business preselected, but MODE_ALL
        // lets the user switch to any business; 0 is passed as the final argument to
        // openSearchActivity.
        SSearchIntentModel model = new SSearchIntentModel();
        model.setCityId(LFCity.getNowCityId());
        model.setCurrentBizType(bizType);
        model.setSupportBizType(SSearchIntentModel.MODE_ALL);
        model.setEnterFrom(SSearchIntentModel.ENTER_FROM_FIRST_PAGE);
        Plugs.getInstance().createUserPlug().openSearchActivity(ctx, model, 0);
    }

    public static void startMapPage(Context ctx, int bizType) {
        SMapIRModel model = new SMapIRModel();
        model.setBizType(bizType);
        // The final argument is -1, the same value PublicNativeService.map passes.
        Plugs.getInstance().createMapPlug().startHouseMapActivity(ctx, model, -1);
    }

    public static void sharePage(Context ctx, String title, String img, String shareUrl, String desc) {
        Plugs.getInstance().createUserPlug().openSharedPage(ctx, title, img, shareUrl, desc);
    }

    public static void enterIM(Context ctx) {
        Plugs.getInstance().createImPlug().toConversationPage(ctx);
    }

    public static int checkMsgCount(Context ctx) {
        // Turns the plug's boolean into a number for callers: unread messages present gives 1,
        // none gives 0.
        return Plugs.getInstance().createImPlug().hasUnReadMsg(ctx) ? 1 : 0;
    }

    public static void setFindIconIsShow(Context context, boolean show) {
        Plugs.getInstance().createUserPlug().setFindIconIsShow(context, show);
    }
}
