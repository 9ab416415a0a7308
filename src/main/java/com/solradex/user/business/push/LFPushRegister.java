/*
 * Sends the guest id and phone number to the server to bind this client for push, but only once
 * the push manager reports it has registered. A shared instance holds hasBindPush, which only the
 * listener's success callback sets. After a successful bind, later calls in the same process send
 * nothing.
 */
package com.solradex.user.business.push;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.component.push.MiPushManager;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.request.userinfo.RegisterPushIdRequest;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

public class LFPushRegister {
    public static LFPushRegister helper = new LFPushRegister();

    /**
     * Returns the static instance, which the field initializer already creates. The locked double
     * check builds a new one only if the field has been set to null.
     */
    public static LFPushRegister getIns() {
        if (helper == null) {
            synchronized (LFPushRegister.class) {
                if (helper == null) {
                    helper = new LFPushRegister();
                }
            }
        }
        return helper;
    }

    // 是否已注册推送服务
    private boolean hasBindPush = false;

    /**
     * 客户端主动注册
     */
    public void onActiveBindPush(){
        // Returns silently if the push manager has not registered yet or a bind already succeeded.
        // Calls made while a request is still pending each send another request, because the flag
        // changes only on success.
        if (MiPushManager.getIns().isHasRegister()) {
            if (!hasBindPush) {
                RegisterPushIdRequest request = new RegisterPushIdRequest ();
                request.setGuestId(LFUserInfoOps.getGuestId());
                request.setGuestTelPhoneNum(LFUserInfoOps.getPhoneNumber());
                LFServiceReqModel.Builder<LFBaseResponse> builder = new LFServiceReqModel.Builder<>();
                builder.setRequest(request).setResponseClass(LFBaseResponse.class).setServiceListener(mOnRegisterPushIdListener);
                LFServiceOps.loadDataNoSafe(builder.build());
            }
        }
    }

    private OnServiceListener<LFBaseResponse> mOnRegisterPushIdListener = new OnServiceListener<LFBaseResponse>() {
        @Override
        public void onServiceSuccess(LFBaseResponse response, String tag) {
            if (response != null && response.succeeded()) {
                hasBindPush = true;
                Logger.d("主动注册推送服务成功");
            }
        }

        @Override
        public void onServiceFail(LFServiceError e, String tag) {
            super.onServiceFail(e, tag);
            Logger.e("主动注册推送服务失败");
        }
    };
}
