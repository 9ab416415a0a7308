/*
 * Decides what happens when the user asks to chat with an agent: open the chat at once, ask the
 * server about the daily limit first, or offer a dialog leading to past conversations. start
 * checks its inputs and login, returning -1 on failure and 1 once a chat or check has begun.
 * Agents that need a check go through IMLimitAction, whose answer reaches onCheckLimitResult
 * through mActionListener. An over-limit answer shows a dialog whose positive button opens the
 * conversation page.
 */
package com.solradex.business.im;

import android.content.Context;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.R;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

public class IMLimiter {
    private Context mContext;
    private ImAgent mImAgent;

    public IMLimiter(Context context, ImAgent imAgent) {
        mContext = context;
        mImAgent = imAgent;
    }

    private IMLimitAction.IMLimitActionListener mActionListener = new IMLimitAction.IMLimitActionListener() {
        @Override
        public void onCheckResult(String agentId, boolean isWithinLimit) {
            onCheckLimitResult(isWithinLimit);
        }
    };

    private ExecuteDialogFragmentCallBack mFragmentCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String tag) {
            Plugs.getInstance().createImPlug().toConversationPage(mContext);
            onStatInfo(true);
        }

        @Override
        public void onNegativeBtnClick(String tag) {
            onStatInfo(false);
        }
    };

    public int start() {
        // The context must be an LFBaseActivity because showJumpDialog casts it to reach its
        // fragment manager.
        if (mContext == null || !(mContext instanceof LFBaseActivity) || mImAgent == null) {
            Logger.e("传参有误");
            ToastUtil.show(mContext, "传参有误");
            return -1;
        }
        if (!LFUserInfoOps.isUserLogin()) {
            ToastUtil.show(mContext, R.string.need_login);
            return -1;
        }

        if (!mImAgent.isNeedCheckLimit()) {
            Plugs.getInstance().createImPlug().toChatWithAgent(mContext, mImAgent);
        } else {
            // The agent id is sent as a string; IMLimitAction turns it back into an int for the
            // limit check.
            new IMLimitAction(mContext).setAgentId(String.valueOf(mImAgent.getId()))
                    .onStart(mActionListener);
        }
        // A return of 1 only means the flow started; with a limit check the outcome arrives later
        // in onCheckLimitResult.
        return 1;
    }

    private void onCheckLimitResult(boolean isWithinLimit) {
        if (isWithinLimit) {
            Plugs.getInstance().createImPlug().toChatWithAgent(mContext, mImAgent);
        } else {
            showJumpDialog();
        }
    }

    /**
     * Public, so it can be called without start; then the caller must make sure the context is an
     * LFBaseActivity, or the cast below fails.
     */
    public void showJumpDialog() {
        DialogExchangeModel.DialogExchangeModelBuilder builder
                = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE,
                "chatLimitDialog");
        // The dialog tag "chatLimitDialog" is passed back to the callbacks, which ignore it.
        builder.setDialogContext("今日咨询人数已达上限\n可联系已咨询过的经纪人").setBackAble(false).setSpaceAble(false)
                .setNegativeText("暂不联系").setNegativeTextStyle(R.style.text_14_999999)
                .setPositiveText("前往联系").setPositiveTextStyle(R.style.text_14_4081d6)
                .setExecuteDialogFragmentCallBack(mFragmentCallBack);
        LFDialogOps.showDialogFragment(((LFBaseActivity) mContext).getSupportFragmentManager(),
                builder.create());
    }

    private void onStatInfo(boolean isPositive) {
        if (mImAgent == null) {
            return;
        }
        mImAgent.getComeFrom();
        mImAgent.getComeFrom();
    }
}
