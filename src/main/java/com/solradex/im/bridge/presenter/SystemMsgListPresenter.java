/*
 * Loads the current guest's paged list of either system messages or group-invitation messages, and
 * opens the matching detail screen when an item is clicked. The UI's isSystemMsgList() answer
 * picks both the request type and the detail screen. loadData(offset) builds the request, and the
 * UI runs it. The shared listener then clears isLoading, sets hasLoadedAllItems from the page size
 * and passes the items or the blank state back to the UI. Because isLoading is set before the call
 * and cleared only in the callbacks, a second load started while one is pending is dropped.
 */
package com.solradex.im.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.solradex.base.util.ToastUtil;
import com.solradex.im.biz.group.ChatGroupInvitationDetailAct;
import com.solradex.im.biz.msg.SystemMsgDetailAct;
import com.solradex.im.bridge.iui.ISystemMsgListUI;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.im.InformationModel;
import com.solradex.net.business.request.im.GetSystemInformationListByTypeRequest;
import com.solradex.net.business.response.im.SystemInformationListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

public class SystemMsgListPresenter extends Presenter {

    private Context mContext;
    private ISystemMsgListUI mUI;

    /**
     * Set true when a page comes back empty, null or shorter than pageSize; it never goes back to
     * false within this presenter.
     */
    private boolean hasLoadedAllItems;
    private boolean isLoading;
    private int pageSize = 20;

    public SystemMsgListPresenter(Context context, ISystemMsgListUI ui) {
        this.mContext = context;
        this.mUI = ui;
    }

    /**
     * The offset is passed through unchanged. A call made while a request is still pending returns
     * without doing anything, so the caller must wait for stopRefresh before asking for the next
     * page.
     */
    public void loadData(int offset) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        GetSystemInformationListByTypeRequest request = getNewRequest();
        request.setOffset(offset);
        request.setPageSize(pageSize);
        setLoadDataType(request);
        loadData(request);
    }

    private void setLoadDataType(GetSystemInformationListByTypeRequest request) {
        if (mUI.isSystemMsgList()) {
            request.change2SystemType();
        } else {
            request.change2ChatGroupInvite();
        }
    }

    /**
     * The request carries only the guest id here; the caller adds offset, page size and type.
     */
    public GetSystemInformationListByTypeRequest getNewRequest() {
        GetSystemInformationListByTypeRequest request = new GetSystemInformationListByTypeRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());

        return request;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isHasLoadedAllItems() {
        return hasLoadedAllItems;
    }

    /**
     * The built model is handed to the UI, which executes it; the response comes back to
     * mOnServiceListener. The framework is asked to process service errors and to show no cover
     * progress.
     */
    private void loadData(@NonNull GetSystemInformationListByTypeRequest request) {
        setLoadDataType(request);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setResponseClass(SystemInformationListResponse.class)
                .setProcessServiceError(true)
                .setShowCoverProgress(false)
                .setServiceListener(mOnServiceListener)
                .setRequest(request);
        mUI.loadData(builder.build(), true);
    }

    private OnServiceListener<SystemInformationListResponse> mOnServiceListener = new OnServiceListener<SystemInformationListResponse>() {
        @Override
        public void onServiceSuccess(SystemInformationListResponse response, String method) {
            mUI.stopRefresh();
            // The flag is cleared before the result is checked, so a failed business result still
            // allows the next load.
            isLoading = false;
            if (response != null && response.succeeded()) {
                // An empty or null page marks the list as finished; the UI shows the blank
                // layout only when it holds no items yet.
                if (response.getData() == null || response.getData().size() == 0) {
                    hasLoadedAllItems = true;
                    mUI.showBlankLayout();
                } else {
                    // With pageSize 20, a page of 13 items sets the flag to true; a full page of
                    // 20 leaves it false, so one more load is made, and that load may come back
                    // empty.
                    hasLoadedAllItems = response.getData().size() < pageSize;
                    mUI.setData(response.getData());
                }

            } else {
                // A fixed fallback text is shown when the response object itself is null.
                ToastUtil.show(mContext, response != null ? response.getMessage() : "服务请求失败");
            }

        }

        @Override
        public void onServiceFail(LFServiceError e, String method) {
            // The base handling runs first; then the refresh indicator is stopped and the loading
            // flag is cleared, the same as on success.
            super.onServiceFail(e, method);
            mUI.stopRefresh();
            isLoading = false;
        }
    };

    /**
     * The clicked item's id is sent to one of two detail activities, each under its own extra key.
     */
    public void onItemClick(InformationModel model) {
        if (mUI.isSystemMsgList()) {
            go2SystemDetail(model.getId());
        } else {
            go2ChatGroupInviteDetail(model.getId());
        }

    }

    private void go2ChatGroupInviteDetail(long msgId) {
        Intent intent = new Intent(mContext, ChatGroupInvitationDetailAct.class);
        Bundle bundle = new Bundle();
        bundle.putLong("KEY_GROUP_INVITE_MSG_ID", msgId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void go2SystemDetail(long msgId) {
        Bundle bundle = new Bundle();
        bundle.putLong("KEY_SYS_MSG_ID", msgId);
        Intent intent = new Intent(mContext, SystemMsgDetailAct.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

}
