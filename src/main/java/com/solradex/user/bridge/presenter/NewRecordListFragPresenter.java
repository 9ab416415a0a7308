/*
 * Drives a paged list of new-house records tied to one agent: it fetches pages from a service,
 * merges them into a shared list and hands that list to the UI, and it routes taps on house and
 * agent rows to analytics events and activity launches. refreshList and loadMoreList set mPageId
 * before loadNewRecordListData sends a request, and mLoadNewListListener unpacks the reply,
 * refreshing agent data and the comment permit before appending houses. The opening-sale reminder
 * runs in three steps: showRemindSellDialog stores the chosen house in mCurrentHouseModel, the
 * dialog's positive button calls setOpenSellRemind, and mRemindServiceListener marks that same
 * house as reminded.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.component.businessview.record.AgentDetailView;
import com.solradex.base.component.businessview.record.NewRecordHouseView;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.record.AgentModel;
import com.solradex.base.model.record.NewRecordHouseModel;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INewRecordListFragUI;
import com.solradex.user.business.agent.AgentDetailActivity;
import com.solradex.user.business.agent.EvaluateAgentActivity;
import com.solradex.user.business.im.utils.ImUserUtils;
import com.solradex.user.business.newhouse.NewHouseDetailActivity;
import com.solradex.user.business.servicemodel.request.NewRecordListRequest;
import com.solradex.user.business.servicemodel.request.RemindOpenSellRequest;
import com.solradex.user.business.servicemodel.response.NewRecordListResponse;
import com.solradex.net.business.response.RemindOpenSellResponse;

import java.util.ArrayList;
import java.util.List;

public class NewRecordListFragPresenter {

    /**
     * Page size sent with every list request and also used to detect the last page, since a reply
     * with fewer houses than this means no further page follows.
     */
    private int mPageSize = 10;
    /**
     * Zero-based page index; a reply that arrives while it is 0 replaces mListData instead of
     * appending to it.
     */
    private int mPageId = 0;

    //此处长id
    private long mAgentId;

    //经纪人信息
    private AgentModel mAgentModel;

    //是否有评论权限
    public int mCommentPermit;

    /**
     * House chosen in the reminder dialog, shared by showRemindSellDialog, the dialog callback and
     * the reminder listener, so it has to be set before the positive button can fire.
     */
    private NewRecordHouseModel mCurrentHouseModel;

    private INewRecordListFragUI mUi;
    private Context mContext;

    /**
     * Houses gathered across all loaded pages; the same list instance is passed to the UI on each
     * update.
     */
    private List<NewRecordHouseModel> mListData = new ArrayList<NewRecordHouseModel>();

    /**
     * The positive button sends the reminder request for the house stored in mCurrentHouseModel,
     * while the negative button does nothing.
     */
    private ExecuteDialogFragmentCallBack mDialogCallBack = new ExecuteDialogFragmentCallBack() {
        @Override
        public void onPositiveBtnClick(String messageBackgroundType) {
            setOpenSellRemind(mCurrentHouseModel.getSubEstateId());
        }

        @Override
        public void onNegativeBtnClick(String messageBackgroundType) {
        }
    };

    public NewRecordListFragPresenter(INewRecordListFragUI ui, Context c) {
        mUi = ui;
        mContext = c;
    }

    public long getAgentId() {
        return mAgentId;
    }

    public void setAgentId(long agentId) {
        mAgentId = agentId;
    }

    public AgentModel getAgentModel() {
        return mAgentModel;
    }

    public void setAgentModel(AgentModel agentModel) {
        mAgentModel = agentModel;
    }

    public int getCommentPermit() {
        return mCommentPermit;
    }

    public void setCommentPermit(int commentPermit) {
        mCommentPermit = commentPermit;
    }

    /**
     * 取当前列表Position
     *
     * @param model
     * @return
     */
    public int getCurrentPosition(NewRecordHouseModel model) {
        // Linear scan matching on subEstateId; if no house matches, the loop runs to the end and
        // returns mListData.size(), for example 5 for a five-item list, so callers must treat that
        // value as not found.
        int i = 0;
        for (; i < mListData.size(); i++) {
            NewRecordHouseModel indexModel = mListData.get(i);
            if (indexModel.getSubEstateId() == model.getSubEstateId()) {
                break;
            }
        }
        return i;
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Going back to page 0 makes processLoadListResponse clear the old rows, but only once the
        // reply arrives, so they stay visible during the refresh.
        mPageId = 0;
        loadNewRecordListData(false);
    }

    /**
     * 加载更多
     */
    public void loadMoreList() {
        // Advanced before the request is built, so the reply for page 1 is appended to page 0
        // rather than replacing it.
        mPageId++;
        loadNewRecordListData(false);
    }

    /**
     * 处理楼盘点击事件
     *
     * @param clickType
     */
    public void processHouseOnClick(NewRecordHouseView.CLICK_TYPE clickType, NewRecordHouseModel houseModel) {
        // HOUSE_DETAIL logs an event and then opens the detail page, while OPEN_REMIND asks for
        // confirmation before any request is sent.
        switch (clickType) {
            case HOUSE_DETAIL:
                //统计,带看记录-楼盘详情
                UMengStatManager.getIns().onActionEvent(mContext, "2_0_jl_xflp");
                startNewHouseDetailActivity(houseModel.getSubEstateId());
                break;
            case OPEN_REMIND:
                showRemindSellDialog(houseModel);
                break;
        }
    }

    /**
     * 处理经纪人点击事件
     *
     * @param clickType
     */
    public void processAgentViewOnClick(AgentDetailView.CLICK_TYPE clickType) {
        // Every branch logs its own event and then reads mAgentModel, which is filled from a list
        // reply that carries agent data or through setAgentModel.
        switch (clickType) {
            case CHAT:
                //统计经纪人-在线聊天
                UMengStatManager.getIns().onActionEvent(mContext, "2_0_jl_xfwl");

                ImUserUtils.goToChatWithAgentAct(mContext ,mAgentModel);
                break;
            case PHONE:
                //统计经纪人-电话
                UMengStatManager.getIns().onActionEvent(mContext, "2_0_jl_xfdh");

                startDialActivity(mAgentModel.getMobile());
                break;
            case EVALUATE:
                //统计经纪人-评价
                UMengStatManager.getIns().onActionEvent(mContext, "2_0_jl_xfpj");

                startEvaluateAgentActivity(mAgentModel.getId());
                break;
            case DETAIL:
                //统计,带看记录-经纪人详情
                UMengStatManager.getIns().onActionEvent(mContext, "2_0_jl_xfjjrxq");

                startAgentDetailActivity(mAgentModel.getId());
                break;
        }
    }

    /**
     * 跳转查看楼盘详细信息页面
     *
     * @param subEstateId
     */
    public void startNewHouseDetailActivity(int subEstateId) {
        Intent intent = new Intent(mContext, NewHouseDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("key_for_new_house_detail", subEstateId);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }

    public void startDialActivity(String mobile) {
        // The number is handed to the dialer as a tel: URI, and NEW_TASK lets the start succeed
        // from a context that is not an activity.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 评价经纪人
     *
     * @param mAgentId
     */
    private void startEvaluateAgentActivity(int mAgentId) {
        Intent intent = new Intent();
        intent.setClass(mContext, EvaluateAgentActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("com.solradex.ua.KEY_AGENT_ID", mAgentId);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }

    /**
     * 经纪人个人主页
     *
     * @param mAgentId
     */
    private void startAgentDetailActivity(int mAgentId) {
        Intent intent = new Intent();
        intent.setClass(mContext, AgentDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("com.solradex.ua.KEY_AGENT_ID", mAgentId);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }

    public void showRemindSellDialog(NewRecordHouseModel currentHouseModel) {
        mCurrentHouseModel = currentHouseModel;
        // The confirmation is an EXECUTE dialog whose buttons are routed to mDialogCallBack.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "");
        builder.setPositiveText(mContext.getString(R.string.ok))
                .setNegativeText(mContext.getString(R.string.cancel))
                .setDialogContext("该楼盘开盘后是否通过APP、短信提醒您?")
                .setExecuteDialogFragmentCallBack(mDialogCallBack)
                .setBackAble(false)
                .setSpaceAble(false);
        // Casts mUi to LFBaseFragment to reach its child fragment manager, so the UI object passed
        // to the constructor must be of that type.
        LFDialogOps.showDialogFragment(((LFBaseFragment) mUi).getChildFragmentManager(), builder.create());
    }

    /**
     * 处理列表请求结果
     *
     * @param responseModel
     */
    private void processLoadListResponse(NewRecordListResponse.ResponseModel responseModel) {
        // Agent data and the comment permit change only when the reply carries them; otherwise the
        // earlier values stay.
        if (responseModel.agentResponse != null) {
            setAgentModel(responseModel.agentResponse.agent);
            setCommentPermit(responseModel.agentResponse.commentPermit);
        }
        if (mPageId == 0) {
            mListData.clear();
        }
        // When houseList is null the UI is still notified, since page 0 has already cleared
        // mListData.
        if (responseModel.houseList != null) {
            mListData.addAll(responseModel.houseList);

            int houseListSize = responseModel.houseList.size();
            // The second argument flags the last page: with mPageSize 10, a page of 7 houses gives
            // true and a page of 10 gives false.
            mUi.loadListRecordSucceed(mListData, houseListSize < mPageSize);

        } else {
            mUi.loadListRecordSucceed(mListData, true);
        }
    }

    /**
     * 组装请求参数并加载列表数据
     *
     * @param showProgress
     */
    public void loadNewRecordListData(boolean showProgress) {
        NewRecordListRequest request = new NewRecordListRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setAgentId(mAgentId);
        request.setPageId(mPageId);
        request.setPageSize(mPageSize);
        // Needs a current city in the global cache at the moment of the request.
        request.setCityId(LFGlobalCache.getIns().getCurrCity().getCityId());

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<NewRecordListResponse>();
        builder.setRequest(request).setResponseClass(NewRecordListResponse.class)
                .setServiceListener(mLoadNewListListener)
                .setShowCoverProgress(showProgress).setProcessServiceError(true);
        // mUi is passed to LFServiceOps together with the request, and showProgress decides
        // whether a covering progress view is shown.
        LFServiceOps.loadData(builder.build(), mUi);
    }

    private OnServiceListener<NewRecordListResponse> mLoadNewListListener = new OnServiceListener<NewRecordListResponse>() {
        @Override
        public void onServiceSuccess(NewRecordListResponse response, String serviceName) {
            // A null reply and a reply that did not succeed both go to loadServiceDataFailed, the
            // null case using a generic network message.
            if (response != null) {
                if (response.succeeded() && response.getData() != null) {
                    processLoadListResponse(response.getData());
                } else {
                    mUi.loadServiceDataFailed(response.getMessage());
                }
            } else {
                mUi.loadServiceDataFailed(mContext.getString(R.string.net_loading_failed));
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String serviceName) {
            // Only the default failure handling of OnServiceListener runs here.
            super.onServiceFail(error, serviceName);
        }
    };

    private OnServiceListener<RemindOpenSellResponse> mRemindServiceListener = new OnServiceListener<RemindOpenSellResponse>() {

        @Override
        public void onServiceSuccess(RemindOpenSellResponse result, String type) {
            if (result != null) {
                if (result.succeeded()) {
                    // Looks up the reminded house by subEstateId; a position equal to the list
                    // size means it is no longer present, so nothing is marked, but the list and
                    // the first-item flag are still pushed to the UI.
                    int pos = getCurrentPosition(mCurrentHouseModel);
                    if (pos < mListData.size()) {
                        //标记为已提醒
                        NewRecordHouseModel indexModel = mListData.get(pos);
                        indexModel.setIsReminded(1);
                    }

                    mUi.updateListView(mListData);
                    // Tells the UI whether the house just reminded is the first row.
                    mUi.hasRemindFirstItem(isFirstItemRemind());

                    // The server's message is shown both when the reminder succeeds and when it
                    // does not.
                    Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, mContext.getText(R.string.net_loading_failed), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onServiceFail(LFServiceError error, String type) {
            super.onServiceFail(error, type);
            // A generic network-failure toast follows the default failure handling.
            Toast.makeText(mContext, mContext.getText(R.string.net_loading_failed), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Reads mCurrentHouseModel, so it gives a meaningful answer only after a reminder was
     * requested.
     */
    private boolean isFirstItemRemind() {
        // Compares against index 0. An empty mListData returns false.
        return !mListData.isEmpty() && mCurrentHouseModel.getSubEstateId() == mListData.get(0).getSubEstateId();
    }

    public void setOpenSellRemind(long subEstateId) {
        RemindOpenSellRequest request = new RemindOpenSellRequest();
        // Sends the user id from getUserInfo as the guest id, whereas the list request uses
        // getGuestId.
        request.setGuestId(LFUserInfoOps.getUserInfo().getUserId());
        request.setSubEstateId(subEstateId);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<RemindOpenSellResponse>();
        // Always shows the covering progress and, unlike the list request, does not set
        // service-error processing.
        builder.setRequest(request).setResponseClass(RemindOpenSellResponse.class)
                .setServiceListener(mRemindServiceListener)
                .setShowCoverProgress(true);
        LFServiceOps.loadData(builder.build(), mUi);
    }

}
