/*
 * Drives the flow for replacing the user's current agent with a recommended one.
 * getRecommendAgentService asks the server for a recommendation using the current city, the agent
 * in mCurrentAgent and the guest id, then stores the returned AgentModel and gives the UI a
 * converted model. A confirm dialog then leads to setAgentService on the first step, or to
 * judgeAppointAgent on later steps. Both show a progress dialog and report to one shared listener.
 * When the server answers with status 2000004, that listener saves the suspend step and reopens
 * the dialog in second-step mode, so each later confirmation resends the judge request with that
 * step.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.os.Handler;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentModel;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IRecommendAgentFragUI;
import com.solradex.user.business.record.agent.model.bizmodel.ChangeAgentBizModel;
import com.solradex.user.business.servicemodel.request.ChangeCurrentAgentRequest;
import com.solradex.user.business.servicemodel.request.FindRecommendAgentRequest;
import com.solradex.user.business.servicemodel.request.JudgeDesignatedOrChangeAgentRequest;
import com.solradex.user.business.servicemodel.response.ChangeCurrentAgentResponse;
import com.solradex.user.business.servicemodel.response.FindRecommendAgentResponse;
import com.solradex.widget.dialog.BaseDialogFragment;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

/**
 * 获取推荐经纪人的Presenter
 */
public class RecommendAgentFragPresenter {
    /**
     * Must be the fragment itself, because showDialog casts it to LFBaseFragment and
     * showCoverProgress casts it to LFBaseServiceFragment. It is also passed to
     * LFServiceOps.loadData with every request.
     */
    private IRecommendAgentFragUI mUi;

    /**
     * Used only to look up string resources for the dialog buttons and the failure messages.
     */
    private Context mContext;

    // 是否为第一步：是则直接更换经纪人，否则先判断指定或更换
    private boolean mIsFirstStep = false;

    // 暂停的步骤
    private int mStep;

    // 进度弹出窗
    BaseDialogFragment baseDialogFragment;

    // 原经纪人信息
    private ChangeAgentBizModel mCurrentAgent;

    // 推荐经纪人信息
    private AgentModel mRecommendAgentModel;

    public RecommendAgentFragPresenter(IRecommendAgentFragUI ui, Context context) {
        this.mUi = ui;
        this.mContext = context;
    }

    public ChangeAgentBizModel getCurrentAgent() {
        return mCurrentAgent;
    }

    /**
     * Must be called before getRecommendAgentService, setAgentService or judgeAppointAgent, since
     * each of them reads the agent id and type from this model.
     */
    public void setCurrentAgent(ChangeAgentBizModel mCurrentAgent) {
        this.mCurrentAgent = mCurrentAgent;
    }

    public AgentModel getRecommendAgentModel() {
        return mRecommendAgentModel;
    }

    /**
     * Set by a successful recommendation lookup. setAgentService and judgeAppointAgent read its
     * mobile number, so it must be non-null before the dialog is confirmed.
     */
    public void setRecommendAgentModel(AgentModel recommendAgentModel) {
        this.mRecommendAgentModel = recommendAgentModel;
    }

    /* 初始化对话框DialogFragment */
    public DialogExchangeModel createDeleteDialogModel(String message) {
        // Whatever message it shows, the returned model routes both button presses to
        // mSetAgentDialogCallBack.
        DialogExchangeModel.DialogExchangeModelBuilder b = new DialogExchangeModel.DialogExchangeModelBuilder(
                DialogType.EXECUTE, "");
        b.setPositiveText(mContext.getString(R.string.ok)) // 确定
                .setNegativeText(mContext.getString(R.string.cancel)) // 取消
                .setDialogContext(message) // 内容
                .setExecuteDialogFragmentCallBack(mSetAgentDialogCallBack).setBackAble(false)
                .setSpaceAble(false);
        return b.create();
    }

    /* DialogFragment回调 */
    private ExecuteDialogFragmentCallBack mSetAgentDialogCallBack = new ExecuteDialogFragmentCallBack() {

        @Override
        public void onPositiveBtnClick(String tag) {
            if (mIsFirstStep) {
                setAgentService();
            } else {
                // Sends mStep, which is the suspend step saved from the last 2000004 response, or
                // 0 if no such response has arrived yet.
                judgeAppointAgent();
            }
        }

        // Cancel does nothing here, so mStep and mIsFirstStep keep their values until the next
        // showDialog call.
        @Override
        public void onNegativeBtnClick(String tag) {

        }
    };

    /* 弹出对话框提示 */
    public void showDialog(String message, boolean isFirstStep) {
        // Must be stored before the dialog appears, because the positive-button callback reads it
        // later to choose which request to send.
        this.mIsFirstStep = isFirstStep;
        LFDialogOps.showDialogFragment(((LFBaseFragment) mUi).getChildFragmentManager(),
                createDeleteDialogModel(message));
    }

    /**
     * 获取推荐经纪人
     */
    public void getRecommendAgentService() {
        FindRecommendAgentRequest request = new FindRecommendAgentRequest();
        request.setCityId(LFCityOps.getCurrCity().getCityId());
        request.setAgentId(mCurrentAgent.getAgentId());
        request.setGuestId(LFUserInfoOps.getGuestId());

        LFServiceReqModel.Builder<FindRecommendAgentResponse> builder = new LFServiceReqModel.Builder<FindRecommendAgentResponse>();
        builder.setRequest(request).setResponseClass(FindRecommendAgentResponse.class)
                .setServiceListener(mGetAgentServiceListener).setProcessServiceError(true);

        LFServiceOps.loadData(builder.build(), mUi);
    }

    private OnServiceListener<FindRecommendAgentResponse> mGetAgentServiceListener = new OnServiceListener<FindRecommendAgentResponse>() {
        @Override
        public void onServiceSuccess(FindRecommendAgentResponse result, String dataSource) {
            // There are three outcomes. Success with an agent fills the UI. Success with no data,
            // or an unsuccessful result, passes the server message to noRecommendAgent. A null
            // result reports the generic load-failure text.
            if (result != null) {
                if (result.succeeded()) {
                    // 如果有推荐经纪人
                    AgentModel agentModel = result.getData();
                    if (agentModel != null) {
                        // 设置推荐经纪人Model
                        setRecommendAgentModel(agentModel);

                        // 设置UI
                        ChangeAgentBizModel agent = ChangeAgentBizModel.createChangeAgentBizModel(agentModel);
                        // The raw AgentModel is kept for the later change request, while the UI
                        // receives a ChangeAgentBizModel built from it.
                        mUi.getRecommendAgentSucceed(agent);
                    } else {
                        mUi.noRecommendAgent(result.getMessage());
                    }
                } else {

                    mUi.noRecommendAgent(result.getMessage());
                }
            } else {
                mUi.doServiceTaskFailed(mContext.getString(R.string.net_loading_failed));
            }
        }
    };

    /**
     * 显示封面进度条
     */
    private void showCoverProgress() {
        DialogExchangeModel.DialogExchangeModelBuilder b = new DialogExchangeModel.DialogExchangeModelBuilder(
                DialogType.PROGRESS, "");
        b.setBackAble(false).setSpaceAble(false);

        // The dialog is kept in baseDialogFragment, and every outcome branch of mOnServiceListener
        // dismisses it. So this call must come before each change request is sent, as both
        // setAgentService and judgeAppointAgent do.
        baseDialogFragment = LFDialogOps
                .showDialogFragment(((LFBaseServiceFragment) mUi).getFragmentManager(), b.create(),
                        (LFBaseServiceFragment) mUi);
    }

    /**
     * 模拟等待服务器加载成功，有一个转圈的过程
     * 
     * @param message
     */
    private void waitServer(final String message) {
        // 模拟服务器等待
        Handler handler = new Handler();
        // The Handler built just above binds to the looper of the thread that calls waitServer.
        // About 1000 ms later the runnable runs on that thread, closes the progress dialog and
        // passes the server message to setAgentSucceed.
        handler.postDelayed(new Runnable() {
            public void run() {
                baseDialogFragment.dismissSelf();
                mUi.setAgentSucceed(message);
            }
        }, 1 * 1000); // 1秒后关闭进度框并通知成功
    }

    /**
     * 更换经纪人
     */
    public void setAgentService() {
        // 真正执行操作之前，显示封面进度条
        showCoverProgress();

        ChangeCurrentAgentRequest request = new ChangeCurrentAgentRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setTargetAgentTelPhoneNum(mRecommendAgentModel.getMobile());

        request.setAgentId((long) mCurrentAgent.getAgentId());
        request.setType(mCurrentAgent.getAgentType());
        // Both change requests send design type 2 and the current agent's type, but only
        // judgeAppointAgent adds a suspend step.
        request.setDesignType(2);

        LFServiceReqModel.Builder<ChangeCurrentAgentResponse> builder = new LFServiceReqModel.Builder<ChangeCurrentAgentResponse>();
        builder.setRequest(request).setResponseClass(ChangeCurrentAgentResponse.class)
                .setServiceListener(mOnServiceListener).setShowCoverProgress(true);
        LFServiceOps.loadData(builder.build(), mUi);
    }

    /**
     * 判断指定或更换经纪人
     */
    public void judgeAppointAgent() {

        // 真正执行操作之前，显示封面进度条
        showCoverProgress();

        JudgeDesignatedOrChangeAgentRequest request = new JudgeDesignatedOrChangeAgentRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setTargetAgentTelPhoneNum(mRecommendAgentModel.getMobile());

        request.setAgentId((long) mCurrentAgent.getAgentId());
        request.setDesignType(2);
        request.setType(mCurrentAgent.getAgentType());
        // Carries the step that mOnServiceListener saved from the last 2000004 response.
        request.setSuspendStep(mStep);

        LFServiceReqModel.Builder<ChangeCurrentAgentResponse> builder = new LFServiceReqModel.Builder<ChangeCurrentAgentResponse>();
        builder.setRequest(request).setResponseClass(ChangeCurrentAgentResponse.class)
                .setShowCoverProgress(true).setServiceListener(mOnServiceListener);
        LFServiceOps.loadData(builder.build(), mUi);
    }

    private OnServiceListener<ChangeCurrentAgentResponse> mOnServiceListener = new OnServiceListener<ChangeCurrentAgentResponse>() {

        @Override
        public void onServiceSuccess(ChangeCurrentAgentResponse result, String dataSource) {
            if (result != null) {
                // On success, the progress dialog closes only after the one-second delay in
                // waitServer. Status 2000004 requires non-null data: it saves the suspend step and
                // reopens the confirm dialog with isFirstStep false, so the next OK calls
                // judgeAppointAgent. Any other status closes the dialog and shows the server
                // message.
                if (result.succeeded()) {
                    // 成功拿到返回信息
                    waitServer(result.getMessage());
                } else {
                    // 需要用户再次确认的状态
                    if (result.getStatus() == 2000004) {
                        // 关闭进度框
                        baseDialogFragment.dismissSelf();

                        // 记下返回的相应步骤
                        mStep = result.getData().getSuspendStep();

                        // 弹出提示对话框
                        showDialog(result.getMessage(), false);
                    } else {
                        baseDialogFragment.dismissSelf();
                        mUi.doServiceTaskFailed(result.getMessage());
                    }
                }
            } else {
                // 关闭进度框
                baseDialogFragment.dismissSelf();

                mUi.doServiceTaskFailed(mContext.getString(R.string.net_loading_failed));
            }
        }
        // After the base-class handling in super, a failure also closes the progress dialog before
        // the generic load-failure message is shown.
        @Override
        public void onServiceFail(LFServiceError error, String dataSource) {
            super.onServiceFail(error, dataSource);
            // 关闭进度框
            baseDialogFragment.dismissSelf();

            mUi.doServiceTaskFailed(mContext.getString(R.string.net_loading_failed));
        }
    };
}
