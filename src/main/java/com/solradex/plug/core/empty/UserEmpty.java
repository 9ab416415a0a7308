/*
 * Implements the user plugin with no behaviour. Every call that opens a page passes only its
 * context, or for goToChatCollectActivity the fragment's activity, to Util.unInstallPlugin,
 * ignoring ids, titles and request codes. Calls that return a view object hand back a fresh blank
 * one (an EmptyFragment, a plain LFBaseFragment or an empty PopupWindow), and getRequestCode
 * returns 0. init, login, setFindIconIsShow and the map-detail and comment callbacks do nothing.
 */
package com.solradex.plug.core.empty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.PopupWindow;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.model.Keyword;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.plug.core.factory.Util;
import com.solradex.plug.core.intent.user.SSearchIntentModel;
import com.solradex.plug.core.model.SAgentCallArg;
import com.solradex.plug.core.model.SMapListParamsModel;
import com.solradex.plug.core.plugin.UserPlugin;

/**
 * Stand-in used when no user plugin is installed: pages tell the user so, lookups return empty.
 */
public class UserEmpty implements UserPlugin {

    @Override
    public void init(Context context) {
    }

    /**
     * No login page opens and nothing is delivered for loginRequestType.
     */
    @Override
    public void login(Object list, int loginRequestType) {
    }

    @Override
    public void openAgentDetailActivity(Context context, int type) {
        // type is not used; the same holds for every int, String and model argument in the open
        // calls below.
        Util.unInstallPlugin(context);
    }

    @Override
    public void openAddWkSharedPage(Context context, String params, String title, String mTempTitle, String mTempContent) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openHouseDynamic(Context context, String title, String url) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void setFindIconIsShow(Context context, boolean isShow) {
    }

    @Override
    public void openOwnerHouseDetailForStore(Context ctx, long houseId, int houseType, int requestCode) {
        // houseId, houseType and requestCode are dropped.
        Util.unInstallPlugin(ctx);
    }

    @Override
    public void openAgentListActivity(Context ctx, int requestCode, int type, String listName) {
        Util.unInstallPlugin(ctx);
    }

    @Override
    public void openNewHouseDetail(Context ctx, int houseId, boolean isFavorites, AgentBasicsModel marketingModle) {
        // The openNewHouseDetail overloads, including the single-id one further down, behave alike
        // whatever isFavorites or the agent model holds.
        Util.unInstallPlugin(ctx);
    }

    @Override
    public void openNewHouseDetail(Context ctx, int houseId, boolean isFavorites) {
        Util.unInstallPlugin(ctx);
    }

    @Override
    public void openAccountInfoActivity(Context context) {
        Util.unInstallPlugin(context);
    }

    @Override
    public Fragment getMapDetailFragment(final int buildingId, final String agentId, final Bundle bundle) {
        // A non-null blank fragment that callers can add, unlike the null RentEmpty returns;
        // buildingId, agentId and bundle are unused.
        return new EmptyFragment();
    }

    @Override
    public void executeCloseByMapDetailFragment(Fragment mapDetailsFragment, boolean delete) {
    }

    @Override
    public void executeReloadDataByMapDetailFragment(Fragment mapDetailsFragment, Bundle bundle) {
    }

    @Override
    public void getAgentMobileToCall(Context ctx, SAgentCallArg SAgentCallBundle) {
        // The agent argument is unused; no number is looked up or dialled.
        Util.unInstallPlugin(ctx);
    }

    @Override
    public void openEvaluateAgentActivity(Context ctx, int type, int subCompanyId) {
        Util.unInstallPlugin(ctx);
    }

    @Override
    public void openUserHomeActivity(Context ctx, int type) {
        Util.unInstallPlugin(ctx);
    }

    @Override
    public void openUserHomeActivity(Context ctx, Intent intent) {
        // The Intent is neither started nor read; only the context is used.
        Util.unInstallPlugin(ctx);
    }

    @Override
    public void openHistoryTurnover(Context context, String type, String requestCode) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openEvaluateAgentActivity(Context context, int buildid, int type, int requstCode) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void startNewHouseListActivityDefault(Context context) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void startNewHouseListActivityFromSearch(Context context, Keyword keyword) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void startNewHouseListActivityFromMap(Context context, SMapListParamsModel mListParams, int markertype) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void startOwnedHouseListActivityDefault(Context context) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void startOwnedHouseListActivityFromSearch(Context context, Keyword keyword) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void startRentHouseListActivityFromSearch(Context context, Keyword keyword) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void startOwnedHouseListActivityFromMap(Context context, SMapListParamsModel mListParams, int markertype, boolean isRent) {
        // isRent makes no difference here; owned and rent list requests are handled alike.
        Util.unInstallPlugin(context);
    }

    @Override
    public void openRentDetailActivity(Context context, long originId, int houseType) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openRentDetailActivity(Context context, long originId, int houseType, int style) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openOwnerHouseDetail(Context context, long originId, int houseType) {
        // The four openOwnerHouseDetail overloads are the same whatever style, id, isClient or
        // withLoginHouse hold.
        Util.unInstallPlugin(context);
    }

    @Override
    public void openOwnerHouseDetail(Context context, long originId, int houseType, int id, int style, boolean isClient) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openOwnerHouseDetail(Context context, long originId, int houseType, boolean withLoginHouse) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openOwnerHouseDetail(Context context, long originId, int houseType, int style) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openSharedPage(Context context, String title, String shareTitle, String path, String shareUrl) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openNewHouseDetail(Context context, int houseId) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openMapChosenList(Context context, Bundle mBundle) {
        // The bundle is not read.
        Util.unInstallPlugin(context);
    }

    @Override
    public void openRecordPage(Context context, int bundle) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openCollectActivity(Context context, int bundle) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openSameSaleHouse(Context context, String originId) {
        // originId is not used.
        Util.unInstallPlugin(context);
    }

    @Override
    public void openWalletActivity(Context context, int Integer) {
        // The int argument named Integer is unused.
        Util.unInstallPlugin(context);
    }

    @Override
    public void goToChatCollectActivity(Fragment fragment, int requestCode) {
        // The fragment's activity stands in for the context; requestCode is unused.
        Util.unInstallPlugin(fragment.getActivity());
    }

    @Override
    public void openInterestCommonActivity(Context context, int type) {
        Util.unInstallPlugin(context);
    }

    @Override
    public void openAreaDetail(Context context, String areaId, String areaName, boolean isActivity) {
        Util.unInstallPlugin(context);
    }

    @Override
    public LFBaseFragment getCommentShowFragment() {
        // A new bare LFBaseFragment on each call, which loadDateByCommentShowFragment then leaves
        // as it is.
        return new LFBaseFragment();
    }

    @Override
    public void loadDateByCommentShowFragment(LFBaseFragment fragment, String subEstateId) {
    }

    @Override
    public PopupWindow getInputPopupWindow(Activity activity) {
        // A new PopupWindow with no content view; it is only created, never shown.
        return new PopupWindow(activity);
    }

    @Override
    public void openSearchActivity(Context context, SSearchIntentModel model, int requestCode) {
        // model and requestCode are unused.
        Util.unInstallPlugin(context);
    }

    @Override
    public void openAreaComment(Context context, String estateId, String estateName, boolean isScrollBottom) {
        Util.unInstallPlugin(context);
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
