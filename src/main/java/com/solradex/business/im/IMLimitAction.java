/*
 * Asks the server whether the logged-in guest may chat with one agent, and reports a yes or no to
 * a listener. The caller sets the agent id, then calls onStart, which stores the listener and
 * sends a CheckImLimitRequest carrying the guest id, with a cover progress shown. On success
 * mServiceListener works out the answer and passes it on. On failure it shows a toast and the
 * listener is never called, so a caller waiting on onCheckResult gets nothing.
 */
package com.solradex.business.im;

import android.content.Context;
import android.text.TextUtils;

import com.solradex.base.util.FileUtil;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.request.im.CheckImLimitRequest;
import com.solradex.net.business.response.im.CheckImLimitResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.sdk.helper.TNum;
import com.solradex.sdk.helper.TString;

public class IMLimitAction {
    private Context mContext;
    private IMLimitActionListener mActionListener;
    private String mAgentId;

    public IMLimitAction(Context context) {
        mContext = context;
    }

    public IMLimitAction setAgentId(String agentId) {
        mAgentId = agentId;
        return this;
    }

    public void onStart(IMLimitActionListener listener) {
        mActionListener = listener;

        CheckImLimitRequest request = new CheckImLimitRequest();
        // The guest id is held as a long but the request field is an int, so it goes through
        // TNum.longToInt.
        request.guestId = TNum.longToInt(LFUserInfoOps.getGuestId());

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(CheckImLimitResponse.class)
                .setProcessServiceError(false).setServiceListener(mServiceListener)
                .setShowCoverProgress(true);
        // The request only gets a UI handle when the context implements IUi; otherwise null is
        // passed.
        IUi ui = mContext instanceof IUi ? (IUi) mContext : null;
        LFServiceOps.loadDataNoSafe(builder.build(), ui, false);
    }

    private OnServiceListener<CheckImLimitResponse> mServiceListener
            = new OnServiceListener<CheckImLimitResponse>() {
        @Override
        public void onServiceSuccess(CheckImLimitResponse response, String tag) {
            // Either condition lets the chat go ahead: an agent already listed in the response
            // passes even when isInLimit is false. The string id is turned back into an int to
            // match the list.
            boolean result = response.isInLimit() || response.containAgent(TString.toInt(mAgentId));
            // Outside production each check result is written to a file with the agent id.
            if (!LFAppConfigOps.isProduction()) {
                FileUtil.writeToFile("IMChecker",
                        response.toStr() + "agentId = " + mAgentId + "\nresult = " + result);
            }
            if (mActionListener != null) {
                mActionListener.onCheckResult(mAgentId, result);
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            super.onServiceFail(error, tag);
            String hint = error.getErrorMsg();
            // A null or empty server message falls back to a fixed network-failure hint.
            if (TextUtils.isEmpty(error.getErrorMsg())) {
                hint = "网络故障，请重试";
            }
            ToastUtil.show(mContext, hint);
        }
    };

    public interface IMLimitActionListener {
        void onCheckResult(String agentId, boolean isWithinLimit);
    }
}
