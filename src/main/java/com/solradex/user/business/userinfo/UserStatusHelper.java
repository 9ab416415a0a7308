/*
 * Logs the user out. It announces LOGIN_OUT on the event bus, sends a logout request to the server
 * without waiting for the reply, then clears the locally cached user info and reports success to
 * the caller.
 */
package com.solradex.user.business.userinfo;

import com.solradex.base.component.event.WkEvent;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.request.userinfo.LoginOutRequest;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.ops.LFUserInfoOps;

import de.greenrobot.event.EventBus;

/**
 * 用户状态处理类
 */
public class UserStatusHelper {

    public static UserStatusHelper helper = new UserStatusHelper();

    public static UserStatusHelper getIns() {
        if (helper == null) {
            synchronized (UserStatusHelper.class) {
                if (helper == null) {
                    helper = new UserStatusHelper();
                }
            }
        }
        return helper;
    }

    /**
     * Holds the listener from the latest onLoginOut call; the next call replaces it rather than
     * clearing it.
     */
    private UserStatusHelper.UserLogoutListener mUserLogoutListener;

    public interface UserLogoutListener {

        void onLogout(boolean isSuccess, String message);

    }

    public void onLoginOut(final UserStatusHelper.UserLogoutListener logoutListener) {
        //通知用户状态改变
        EventBus.getDefault().post(WkEvent.LoginEvent.LOGIN_OUT);
        mUserLogoutListener = logoutListener;
        LoginOutRequest loginOutRequest = new LoginOutRequest();
        // Guest id and phone are read before endLogout clears the user info, so this order must
        // stay.
        loginOutRequest.setGuestId(LFUserInfoOps.getGuestId());
        loginOutRequest.setGuestTelPhoneNum(LFUserInfoOps.getPhoneNumber());
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<LFBaseResponse>();
        // With no listener, the server's reply and any failure never affect the outcome.
        builder.setRequest(loginOutRequest).setResponseClass(LFBaseResponse.class).setServiceListener(null);
        LFServiceOps.loadDataNoSafe(builder.build());
        endLogout();
    }

    private void endLogout() {
        LFUserInfoOps.clearUserInfo();
        if (mUserLogoutListener != null) {
            // Always reports success, whatever the server later answers.
            mUserLogoutListener.onLogout(true, "退出登录成功");
        }
    }

}
