/*
 * Backs the "mine" page fragment by opening the screens it links to and loading the person-center
 * data. Navigation methods build an Intent from mContext and start it directly, or hand off to the
 * H5 and landlord plugs. getPersonCenter builds a request, runs it through the UI's loadData and
 * pushes a successful reply into updateViews. Login is a two-step flow: startLoginActivity records
 * a LOGIN_TYPE and handleLoginSucceed later acts on it. Several methods cast mContext to Activity
 * or LFUserHomeActivity, so the context passed in must be the hosting activity.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFCallActivity;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.userinfo.PersonCenterRequest;
import com.solradex.net.business.response.PersonCenterResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.bridge.iui.IMineFragmentUI;
import com.solradex.user.business.mine.LFUserMineActivity;
import com.solradex.user.business.mine.account.AccountInfoActivity;
import com.solradex.user.business.mine.browse.BrowseActivity;
import com.solradex.user.business.mine.collect.CollectActivity;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.mine.record.LFRecordActivity;
import com.solradex.user.business.mine.setting.SettingActivity;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.user.home.LFUserHomeActivity;

/**
 * Fragment======>"我的" 页面
 *
 */
public class MineFragmentPresenter extends Presenter {

    private Context mContext;

    private IMineFragmentUI iMineFragmentUI;

    /**
     * Records why login was started. It starts as NONE, is set only by startLoginActivity and
     * keeps its last value until the next call.
     */
    private LOGIN_TYPE mLoginType = LOGIN_TYPE.NONE;

    public enum LOGIN_TYPE {
        NONE,
        LOGIN_BTN,
        LOGIN_FROM_RECORD,
        LOGIN_FROM_ENTER_COLLECT,
        LOGIN_FROM_ENTER_SELLER_CENTER
    }

    public MineFragmentPresenter(Context context, IMineFragmentUI iMineFragmentUI) {
        this.mContext = context;
        this.iMineFragmentUI = iMineFragmentUI;
    }

    /**
     * Resumes the action recorded by startLoginActivity. Only LOGIN_FROM_ENTER_SELLER_CENTER leads
     * anywhere; every other value does nothing.
     */
    public void handleLoginSucceed() {
        switch (mLoginType) {
            case LOGIN_FROM_ENTER_SELLER_CENTER:
                enterSellerCenter();
                break;
        }
    }

    public void startLoginActivity(LOGIN_TYPE type) {
        // Stored before launching so the reason is known when the login result comes back.
        this.mLoginType = type;
        // The result returns to the hosting activity under LOGIN_FROM_MINE_FRAG, so that activity
        // must route it back to handleLoginSucceed.
        Intent intent = new Intent(mContext, LoginActivity.class);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE.LOGIN_FROM_MINE_FRAG.CODE);
    }

    /**
     * The page position goes into the extras under the key "LFUserMineActivity", which the target
     * reads to choose what to show.
     */
    public void startMineActivity(int USER_MINE_TYPE_POSITION) {
        Intent intent = new Intent(mContext, LFUserMineActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("LFUserMineActivity", USER_MINE_TYPE_POSITION);
        intent.putExtras(bundle);
        ((Activity) mContext).startActivityForResult(intent, 8193);
    }

    public void startH5CommonActivity(int key, String targetURl, String title) {
        // The plug takes the title before the URL, so the two arguments swap places here.
        Plugs.getInstance().createH5Plug().openWhiteCommonH5Activity(mContext, key, title, targetURl);
    }

    public void enterSellerCenter() {
        Plugs.getInstance().createLandLordPlug().startLdMainActivity(mContext);
    }

    public void getPersonCenter() {
        PersonCenterRequest request = new PersonCenterRequest();
        // A guest id is sent only for a logged-in user; otherwise the request goes out without
        // one.
        if (LFUserInfoOps.isUserLogin()) {
            request.guestId = LFUserInfoOps.getGuestId();
        }

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(PersonCenterResponse.class)
                .setServiceListener(new OnServiceListener<PersonCenterResponse>() {
                    @Override
                    public void onServiceSuccess(PersonCenterResponse response, String msg) {
                        // Views are updated only for a reply the server marks as succeeded.
                        if (response.succeeded()) {
                            iMineFragmentUI.updateViews(response.data);
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String errorMsg) {

                    }
                });
        iMineFragmentUI.loadData(builder.build(), true);
    }

    public void enterSetting() {
        // Does nothing unless the context is the home activity, whose result handling uses
        // SETTING_FROM_HOME.
        if (mContext instanceof LFUserHomeActivity) {
            Intent intent = new Intent(mContext, SettingActivity.class);
            ((LFUserHomeActivity) mContext).startActivityForResult(intent, REQUEST_CODE.SETTING_FROM_HOME.CODE);
        }
    }

    public void enterServiceHotLine() {
        // The call goes through only when hosted by the home activity; from any other context
        // nothing happens.
        if (mContext instanceof LFUserHomeActivity) {
            LFCallActivity.makeCall(mContext, "4000000000", "", true);
        }
    }

    public void startAccountInfoActivity() {
        // Unlike login and settings, these screens are started without waiting for a result.
        Intent intent = new Intent(mContext, AccountInfoActivity.class);
        mContext.startActivity(intent);
    }

    public void startRecordActivity() {
        Intent intent = new Intent(mContext, LFRecordActivity.class);
        mContext.startActivity(intent);
    }

    public void startRecentBrowseActivity() {
        Intent intent = new Intent(mContext, BrowseActivity.class);
        mContext.startActivity(intent);
    }

    public void startCollectActivity() {
        Intent intent = new Intent(mContext, CollectActivity.class);
        mContext.startActivity(intent);
    }
}
