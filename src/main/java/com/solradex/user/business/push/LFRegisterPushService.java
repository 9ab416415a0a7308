/*
 * Background service that sends the same push-id binding request as LFPushRegister each time it is
 * started, keeping no bound flag. IntentService runs onHandleIntent on its worker thread, one
 * intent at a time, and stops itself when the queue empties.
 */
package com.solradex.user.business.push;

import android.app.IntentService;
import android.content.Intent;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.request.userinfo.RegisterPushIdRequest;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

public class LFRegisterPushService extends IntentService {
    public LFRegisterPushService() {
        super(LFRegisterPushService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent's contents are ignored; each start sends one request with the current guest
        // id and phone number.
        onBindPushRegId();
    }

    private void onBindPushRegId(){
        RegisterPushIdRequest request = new RegisterPushIdRequest ();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setGuestTelPhoneNum(LFUserInfoOps.getPhoneNumber());
        LFServiceReqModel.Builder<LFBaseResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(LFBaseResponse.class).setServiceListener(mOnRegisterPushIdListener);
        LFServiceOps.loadDataNoSafe(builder.build());
    }
    /**
     * A null or unsuccessful response and a service failure both log the same error text. Success
     * only logs and changes no state.
     */
    private OnServiceListener<LFBaseResponse> mOnRegisterPushIdListener = new OnServiceListener<LFBaseResponse>() {
        @Override
        public void onServiceSuccess(LFBaseResponse response, String tag) {
            if (response != null && response.succeeded()) {
                Logger.d("被动注册推送服务成功");
            } else {
                Logger.e("被动注册推送服务失败");
            }
        }

        @Override
        public void onServiceFail(LFServiceError e, String tag) {
            super.onServiceFail(e, tag);
            Logger.e("被动注册推送服务失败");
        }
    };
}
