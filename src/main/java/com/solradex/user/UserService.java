/*
 * Implements the user-module plugin that other modules call to reach user screens. Most methods
 * build an Intent, put arguments into a Bundle under string keys the target screen reads, and
 * start it; the shorter overloads fill in default values and delegate to the fullest one. Other
 * methods show dialog fragments, create or drive map-detail and comment fragments, or hand off to
 * other plugins from Plugs. Several methods cast the given Context to Activity or
 * FragmentActivity, so callers must pass one of those, or the cast throws ClassCastException.
 */
package com.solradex.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.model.Keyword;
import com.solradex.business.comment.LFCommentShowFragment;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.intent.user.SSearchIntentModel;
import com.solradex.plug.core.model.SAgentCallArg;
import com.solradex.plug.core.model.SMapListParamsModel;
import com.solradex.plug.core.model.SSearchParam;
import com.solradex.plug.core.plugin.UserPlugin;
import com.solradex.user.bridge.presenter.CallAgentPresenter;
import com.solradex.user.business.agent.AgentDetailActivity;
import com.solradex.user.business.agent.AgentListActivity;
import com.solradex.user.business.agent.EvaluateAgentActivity;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;
import com.solradex.user.business.detail.newhouse.NewHouseMapDetailFragment;
import com.solradex.user.business.housedetail.comment.LFCommentShowAllActivity;
import com.solradex.user.business.housedetail.ownhouse.DialogShareWXFragment;
import com.solradex.user.business.detail.ownhouse.EstateDetailActivity;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.detail.ownhouse.HouseHistoryTurnoverActivity;
import com.solradex.user.business.detail.ownhouse.MapBubbleDetailFragment;
import com.solradex.user.business.detail.rent.RentHouseDetailActivity;
import com.solradex.user.business.housedetail.ownhouse.InputPopupWindow;
import com.solradex.user.business.houselist.HouseDynamicActivity;
import com.solradex.user.business.houselist.NewHouseListActivity;
import com.solradex.user.business.houselist.OwnedHouseListActivity;
import com.solradex.user.business.houselist.bizmodel.OwnedHouseListByEstateIdModel;
import com.solradex.user.business.houselist.rent.RentListActivity;
import com.solradex.user.business.interest.LFInterestAddModifyActivity;
import com.solradex.user.business.mine.account.AccountInfoActivity;
import com.solradex.user.business.mine.collect.ChatCollectActivity;
import com.solradex.user.business.mine.collect.CollectActivity;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.mine.record.LFRecordActivity;
import com.solradex.user.business.mine.wallet.LFUserWalletActivity;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.user.dialog.MapChosenDialog;
import com.solradex.user.home.LFUserHomeActivity;

/**
 * <p>类描述： 用户模块插件管理实现类
 */
public class UserService implements UserPlugin {

    /**
     * Nothing needs setting up; the method is empty.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void login(Object context, int requestCode) {
        // Starting for result from the Activity or support Fragment sends the login result back to
        // that caller; any other object type does nothing.
        if (context instanceof Activity) {
            Intent intent = new Intent((Activity) context, LoginActivity.class);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(new Intent(((Fragment) context).getActivity(), LoginActivity.class),
                    requestCode);
        }
    }

    @Override
    public void setFindIconIsShow(Context context, boolean isShow) {
        // Only the user home activity has the find dot, so any other context is ignored.
        if (context instanceof LFUserHomeActivity) {
            ((LFUserHomeActivity) context).setFindDotIsShow(isShow);
        }
    }

    /**
     * The context is cast to Activity so the wallet result returns through onActivityResult.
     */
    @Override
    public void openWalletActivity(Context context, int requestCode) {
        ((Activity) context).startActivityForResult(new Intent(context, LFUserWalletActivity.class), requestCode);
    }

    @Override
    public void openHouseDynamic(Context context, String groupId, String houseDynamicId) {
        Intent intent = new Intent(context, HouseDynamicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_im_group_id", groupId);
        bundle.putString("key_house_dynamic_id", houseDynamicId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void openNewHouseDetail(Context from, int newHouseId) {
        // Defaults to showing the call option and to no agent.
        openNewHouseDetail(from, newHouseId, false);
    }

    @Override
    public void openNewHouseDetail(Context from, int newHouseId, boolean isHideMakeCall) {
        openNewHouseDetail(from, newHouseId, isHideMakeCall, null);
    }

    @Override
    public void openNewHouseDetail(Context from, int newHouseId, boolean isHideMakeCall, AgentBasicsModel agentBasicsModel) {
        Intent intent = new Intent(from, NewHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key_for_new_house_detail", newHouseId);
        bundle.putBoolean("is_hide_make_call", isHideMakeCall);
        // With the shorter overloads the agent model is null, and the target screen reads that
        // null under "agent_model".
        bundle.putSerializable("agent_model", agentBasicsModel);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    public void openOwnerHouseDetail(Context from, long houseId, int houseType) {
        // Defaults: agent id 0, agent type 0 and the online consult option shown.
        openOwnerHouseDetail(from, houseId, houseType, 0, 0, false);
    }

    @Override
    public void openOwnerHouseDetail(Context from, long houseId, int houseType, int agentId) {
        openOwnerHouseDetail(from, houseId, houseType, agentId, 0, false);
    }

    @Override
    public void openOwnerHouseDetail(Context from, long houseId, int sysHouseType, boolean isHideOnlineConsult) {
        // This overload differs from the agentId one only by its boolean last parameter, which
        // Java uses to choose between them.
        openOwnerHouseDetail(from, houseId, sysHouseType, 0, 0, isHideOnlineConsult);
    }

    @Override
    public void openOwnerHouseDetail(Context from, long houseId, int houseType, int agentId, int agentType,boolean isHideOnlineConsult) {
        Intent intent = new Intent(from, HouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("key_house_id", houseId);
        bundle.putInt("key_system_house_type", houseType);
        bundle.putInt("agent_id", agentId);
        bundle.putInt("agent_type", agentType);
        bundle.putBoolean("is_hide_online_consult", isHideOnlineConsult);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    public void openOwnerHouseDetailForStore(Context from, long houseId, int houseType, int storeId) {
        // Same extras as openOwnerHouseDetail with no agent, plus the store id under
        // "key_store_id".
        Intent intent = new Intent(from, HouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("key_house_id", houseId);
        bundle.putInt("key_system_house_type", houseType);
        bundle.putInt("agent_id", 0);
        bundle.putInt("agent_type", 0);
        bundle.putInt("key_store_id", storeId);
        bundle.putBoolean("is_hide_online_consult", false);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    public void openSameSaleHouse(Context from, @NonNull String subEstateId) {
        OwnedHouseListByEstateIdModel model = new OwnedHouseListByEstateIdModel();
        model.setSubEstateId(subEstateId);
        // The title is fixed here; callers can only choose the estate.
        model.setTitleName("同小区在售房源");
        from.startActivity(OwnedHouseListActivity.newDetailIntent(from, model));
    }

    @Override
    public void openHistoryTurnover(Context from, @NonNull String estateId, @Nullable String title) {
        Bundle bundle = new Bundle();
        // A null or empty title is replaced by the default title, so the extra is never empty.
        if (TextUtils.isEmpty(title)) {
            title = "小区历史成交";
        }
        bundle.putString("title", title);
        bundle.putString("EstateId", estateId);
        Intent intent = new Intent(from, HouseHistoryTurnoverActivity.class);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    public void openEvaluateAgentActivity(Context context, int agentId, int commentType) {
        // A commentFrom of 0 means the extra is not added at all.
        openEvaluateAgentActivity(context, agentId, commentType, 0);
    }

    @Override
    public void openEvaluateAgentActivity(Context context, int agentId, int commentType, int commentFrom) {
        Intent intent = new Intent();
        intent.setClass(context, EvaluateAgentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.solradex.ua.KEY_AGENT_ID", agentId);
        // The comment source is put only when positive, so for 0 or less the receiving screen
        // finds no key and uses its own default.
        if(commentFrom>0) {
            bundle.putInt("com.solradex.ua.KEY_COMMENT_FROM", commentFrom);
        }
        bundle.putInt("com.solradex.ua.KEY_COMMENT_TYPE", commentType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void openAreaDetail(Context from, String subEstateId, String estateName, boolean isScrollDown2Consult) {
        Intent intent = new Intent(from, EstateDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("eId", subEstateId);
        bundle.putBoolean("IsScrollBottom", isScrollDown2Consult);
        bundle.putString("eName", estateName);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    public void openRecordPage(Context from, int index) {
        Intent intent = new Intent(from, LFRecordActivity.class);
        // Only 0 and 1 are passed on; any other index, such as 2, starts the page with no
        // KEY_CURRENT_INDEX extra.
        if (index == 0) {
            intent.putExtra("KEY_CURRENT_INDEX", 0);
        } else if (index == 1) {
            intent.putExtra("KEY_CURRENT_INDEX", 1);
        }
        from.startActivity(intent);
    }

    @Override
    public void openSharedPage(Context from, String title, String cover, String url, String brief) {
        DialogShareWXFragment dialogShareWXFragment = new DialogShareWXFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_share_content", brief);
        bundle.putString("key_share_image_url", cover);
        bundle.putString("key_share_title", title);
        bundle.putString("key_share_target_url", url);
        dialogShareWXFragment.setArguments(bundle);
        // The context must be a FragmentActivity because the dialog needs its support fragment
        // manager.
        final FragmentActivity fragmentActivity = (FragmentActivity) from;
        dialogShareWXFragment.show(fragmentActivity.getSupportFragmentManager(), "DialogShareWXFragment");
    }

    @Override
    public void openAddWkSharedPage(Context from, String title, String cover, String url, String brief) {
        DialogShareWXFragment dialogShareWXFragment = new DialogShareWXFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_share_content", brief);
        bundle.putString("key_share_image_url", cover);
        bundle.putString("key_share_title", title);
        bundle.putString("key_share_target_url", url);
        // Matches openSharedPage except for this extra share type value of 3.
        bundle.putInt("KEY_SHARE_TYPE", 3);
        dialogShareWXFragment.setArguments(bundle);
        final FragmentActivity fragmentActivity = (FragmentActivity) from;
        dialogShareWXFragment.show(fragmentActivity.getSupportFragmentManager(), "DialogShareWXFragment");
    }

    @Override
    public void openInterestCommonActivity(Context context, int enter) {
        // Passes -1 as the id argument, together with the caller's enter value.
        LFInterestAddModifyActivity.startFirstAddInterestActivity(context, -1, enter);
    }

    @Override
    public LFBaseFragment getMapDetailFragment(int type, String TAG, Bundle bundle) {
        LFBaseFragment fragment = null;
        if (type == 0) {
            // TAG is a static field, so this call overwrites the tag for every instance of that
            // fragment class.
            MapBubbleDetailFragment.TAG = TAG;
            fragment = new MapBubbleDetailFragment();
        } else if (type == 1) {
            NewHouseMapDetailFragment.TAG = TAG;
            fragment = new NewHouseMapDetailFragment();
        }
        // Types other than 0 and 1 return null, and the bundle is then not used.
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void executeReloadDataByMapDetailFragment(Fragment fragment, Bundle bundle) {
        if(fragment==null){
            return;
        }
        // Null and any fragment of another class are ignored.
        if (fragment instanceof MapBubbleDetailFragment) {
            ((MapBubbleDetailFragment) fragment).reLoadData(bundle);
        } else if (fragment instanceof NewHouseMapDetailFragment) {
            ((NewHouseMapDetailFragment) fragment).reLoadData(bundle);
        }
    }

    @Override
    public void executeCloseByMapDetailFragment(Fragment fragment, boolean hasAnim) {
        if(fragment==null){
            return;
        }
        if (fragment instanceof MapBubbleDetailFragment) {
            // The bubble fragment is closed only while visible; the new-house fragment below has
            // no such check.
            if(fragment.isVisible()){
                // When the fragment reports that it handles going back itself, it is left open.
                if(((MapBubbleDetailFragment) fragment).isConsumptionGoBack()){
                    return;
                }
                // hasAnim chooses between the animated close and the immediate one.
                if (hasAnim) {
                    ((MapBubbleDetailFragment) fragment).fragmentClose();
                } else {
                    ((MapBubbleDetailFragment) fragment).closeMapDetailFragmentNoAnim();
                }
            }

        } else if (fragment instanceof NewHouseMapDetailFragment) {
            if(((NewHouseMapDetailFragment) fragment).isConsumptionGoBack()){
                return;
            }
            if (hasAnim) {
                ((NewHouseMapDetailFragment) fragment).fragmentClose();
            } else {
                ((NewHouseMapDetailFragment) fragment).closeMapDetailFragmentNoAnim();
            }
        }
    }

    @Override
    public void startOwnedHouseListActivityFromMap(Context context, SMapListParamsModel sMapListParamsModel, int eventId, boolean isClearInterest) {
        // eventId becomes the request code, so the map screen gets the list's result under that
        // id.
        Intent intent = OwnedHouseListActivity.newMapIntent(context, sMapListParamsModel, isClearInterest);
        ((Activity) context).startActivityForResult(intent, eventId);
    }

    @Override
    public void startOwnedHouseListActivityDefault(Context context) {
        // Both default list entries pass 0 as the entry source.
        Intent intent = OwnedHouseListActivity.newEnterFromIntent(context, 0);
        context.startActivity(intent);
    }

    @Override
    public void startNewHouseListActivityFromMap(Context context, SMapListParamsModel sMapListParamsModel, int eventId) {
        Intent intent = NewHouseListActivity.newMapIntent(context, sMapListParamsModel);
        ((Activity)context).startActivityForResult(intent, eventId);
    }

    @Override
    public void startOwnedHouseListActivityFromSearch(Context context, Keyword kw) {
        Intent intent = OwnedHouseListActivity.newSearchIntent(context, kw);
        context.startActivity(intent);
    }

    @Override
    public void startNewHouseListActivityDefault(Context context) {
        Intent intent = NewHouseListActivity.newEnterFromIntent(context, 0);
        context.startActivity(intent);
    }

    @Override
    public void startNewHouseListActivityFromSearch(Context context, Keyword kw) {
        Intent intent = NewHouseListActivity.newSearchIntent(context, kw);
        context.startActivity(intent);
    }

    @Override
    public void startRentHouseListActivityFromSearch(Context context, Keyword kw) {
        Intent intent = RentListActivity.newSearchIntent(context, kw);
        context.startActivity(intent);
    }

    @Override
    public void openUserHomeActivity(Context context, int selectedIndex) {
        Intent intent = new Intent(context, LFUserHomeActivity.class);
        // The selected index travels as ACTION_KEY; the debug location page passes 1.
        intent.putExtra("ACTION_KEY", selectedIndex);
        context.startActivity(intent);
    }

    @Override
    public void openUserHomeActivity(Context context, Intent intent) {
        // setClass replaces only the target class, so the caller's extras and flags still reach
        // the home activity.
        intent.setClass(context, LFUserHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openCollectActivity(Context context, int item) {
        Intent intent = new Intent(context, CollectActivity.class);
        intent.putExtra("key_current_select",item);
        context.startActivity(intent);
    }

    @Override
    public void goToChatCollectActivity(Fragment fragment, int requestCode) {
        // Starting from the fragment sends the result to that fragment's onActivityResult rather
        // than to its activity's.
        fragment.startActivityForResult(new Intent(fragment.getContext(),ChatCollectActivity.class),requestCode);
    }

    @Override
    public void openAccountInfoActivity(Context context) {
        Intent intent = new Intent(context,AccountInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openAgentDetailActivity(Context context, int agentId) {
        Intent intent = new Intent();
        intent.setClass(context, AgentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.solradex.ua.KEY_AGENT_ID",agentId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void openMapChosenList(Context context, Bundle bundle) {
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        // A new dialog is created for each call and shown with the tag "map_chosen_dialog".
        MapChosenDialog mapChosenDialog = new MapChosenDialog();
        mapChosenDialog.setArguments(bundle);
        mapChosenDialog.show(fragmentActivity.getSupportFragmentManager(),"map_chosen_dialog");
    }

    @Override
    public void getAgentMobileToCall(Context context, SAgentCallArg sAgentCallArg) {
        // A new presenter is built for each call, so no call state carries over between calls.
        CallAgentPresenter callAgentPresenter = new CallAgentPresenter(context);
        callAgentPresenter.onAction(sAgentCallArg);
    }

    @Override
    public void openAgentListActivity(Context context, int cityId, int backType,String title) {
        AgentListActivity.startAgentListActivity(context, cityId, backType,title);
    }

    @Override
    public void openRentDetailActivity(Context context, long houseId, int requestCode) {
        // Defaults to agent id 0.
        openRentDetailActivity(context, houseId, 0, requestCode);
    }

    @Override
    public void openRentDetailActivity(Context context, long houseId, int agentId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, RentHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("key_house_id", houseId);
        bundle.putInt("agent_id", agentId);
        intent.putExtras(bundle);
        // A result is requested only when requestCode is positive and the context is an
        // LFBaseActivity; with 0, or any other context, the page starts with no result coming
        // back.
        if (requestCode > 0 && context instanceof LFBaseActivity) {
            ((LFBaseActivity)context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public LFBaseFragment getCommentShowFragment() {
        return new LFCommentShowFragment();
    }

    @Override
    public void loadDateByCommentShowFragment(LFBaseFragment fragment, String subEstateId) {
        // Only a comment-show fragment, such as one from getCommentShowFragment, is loaded; any
        // other fragment is ignored.
        if (fragment instanceof LFCommentShowFragment) {
            ((LFCommentShowFragment) fragment).loadData(subEstateId);
        }
    }

    @Override
    public PopupWindow getInputPopupWindow(Activity activity) {
        return new InputPopupWindow(activity);
    }

    @Override
    public void openSearchActivity(Context context, SSearchIntentModel model, int requestCode) {
        // Each supported business adds its mode flag with bitwise OR; for example, supporting own
        // and rent gives MODE_OWN_BIZ | MODE_RENT_BIZ, and supporting none gives 0.
        int supportBizType = (model.supportOwnBiz() ? SSearchIntentModel.MODE_OWN_BIZ : 0)
                | (model.supportNewBiz() ? SSearchIntentModel.MODE_NEW_BIZ : 0)
                | (model.supportRentBiz() ? SSearchIntentModel.MODE_RENT_BIZ : 0);
        // The search screen itself belongs to the search plugin, so the intent model is turned
        // into the SSearchParam that plugin takes.
        SSearchParam param = new SSearchParam().setCityId(model.getCityId()).setSelBizType(model.getCurrentBizType())
                .setSupportBizType(supportBizType).setEnterFrom(model.getEnterFrom());
        Plugs.getInstance().createSearchPlugin().openSearchActivity(context, param, requestCode);
    }

    @Override
    public void openAreaComment(Context context, String estateId, String estateName, boolean isScrollBottom) {
        // 小区 comments (source 3); the list page takes neither the name nor the scroll position.
        Intent intent = new Intent(context, LFCommentShowAllActivity.class);
        intent.putExtra("id", estateId);
        intent.putExtra("area", true);
        intent.putExtra("source", 3);
        context.startActivity(intent);
    }

    @Override
    public int getRequestCode() {
        // Returns the request code this module uses for the login screen.
        return REQUEST_CODE.LOGIN_ACTIVITY.CODE;
    }
}
