/*
 * Pages through either system messages or chat-group invitations for the current guest, ten items
 * per request, and pushes the results into an ISystemMsgListUI. First-page loads, load-more and
 * retry each set an offset on a request and send it through loadData. loadData stamps the list
 * type chosen by the UI and remembers the request in lastRequest. A single listener then clears
 * isLoading, decides whether paging is finished, and either replaces or appends data depending on
 * isReflashorigin. Item clicks open the detail screen that matches the list type and mark the item
 * read locally.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.config.LFAppConfig;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.bridge.iui.ISystemMsgListUI;
import com.solradex.user.business.im.user.group.ChatGroupInvitationDetailAct;
import com.solradex.user.business.im.user.msg.SystemMsgDetailAct;
import com.solradex.user.business.model.InformationModel;
import com.solradex.user.business.servicemodel.request.GetSystemInformationListByTypeRequest;
import com.solradex.user.business.servicemodel.response.GetSystemInformationListByTypeResponse;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgListPresent extends Presenter {

    /**
     * Start index of the page last requested: reset to 0 by a first-page load, raised by addOffSet
     * on load more, and lowered again on failure.
     */
    private int offset = 0;
    /**
     * Serves as both the offset step and the page size used to detect the last page.
     */
    private int addOffSet = 10;
    /**
     * Set when a request starts and cleared in both listener callbacks, so load calls made while a
     * request is pending are ignored.
     */
    private boolean isLoading;
    private boolean hasLoadedAllItems;
    private Context mContext;
    private ISystemMsgListUI mUI;
    /**
     * Local mirror of what was pushed to the UI: replaced on a first-page result and extended on a
     * load-more result.
     */
    private List<InformationModel> lists = new ArrayList<>();
    /**
     * The most recently sent request, reused by retry and load more so they keep the guest id.
     */
    private GetSystemInformationListByTypeRequest lastRequest;
    /**
     * True while the pending request is a first-page load, so its result replaces the list and an
     * empty result shows the blank layout; onRetry leaves it unchanged, so a retry keeps the mode
     * of the request it repeats.
     */
    private boolean isReflashorigin = false;

    public SystemMsgListPresent(Context context, ISystemMsgListUI UI) {
        mContext = context;
        mUI = UI;
    }


    public void loadMsgListData() {
        loadFristPageData();
    }


    /**
     * 加载第一页数据
     */
    public void loadFristPageData() {
        if (!isLoading) {
            //重置offset
            offset = 0;
            isLoading = true;
            isReflashorigin = true;
            GetSystemInformationListByTypeRequest request = getNewRequest();
            request.setOffset(offset);
            setLoadDataType(request);
            loadData(request);
        }
    }

    private void setLoadDataType(GetSystemInformationListByTypeRequest request) {
        // The type is read from the UI on every call, so a request always matches the list
        // currently shown.
        if (mUI.isSystemMsgList()) {
            request.change2SystemType();
        } else {
            request.change2ChatGroupInvi();
        }
    }

    /**
     * Resends lastRequest at whatever offset is left after the last failure, and unlike the other
     * loads it shows the progress view.
     */
    public void onRetry() {
        if (!isLoading) {
            lastRequest = getLastRequest();
            lastRequest.setOffset(offset);
            isLoading = true;
            mUI.showProgress();
            loadData(lastRequest);
        }
    }

    public void loadMore() {
        if (!isLoading) {
            // The offset moves before sending, so going from 0 to 10 requests items starting at
            // index 10; hasLoadedAllItems is not checked here.
            offset += addOffSet;
            isLoading = true;
            isReflashorigin = false;
            lastRequest = getLastRequest();
            lastRequest.setOffset(offset);
            loadData(lastRequest);
        }
    }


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

    private GetSystemInformationListByTypeRequest getLastRequest() {
        // Built lazily when nothing has been sent yet; the type set here is overwritten in
        // loadData by setLoadDataType.
        if (lastRequest == null) {
            lastRequest = new GetSystemInformationListByTypeRequest();
            lastRequest.setGuestId(LFUserInfoOps.getGuestId());
            lastRequest.setSystemType(1);
        }
        return lastRequest;
    }

    private void loadData(@NonNull GetSystemInformationListByTypeRequest request) {
        // Reapplying the type here covers the retry and load-more paths, which reuse lastRequest.
        setLoadDataType(request);
        lastRequest = request;
        LFServiceReqModel.Builder<GetSystemInformationListByTypeResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setResponseClass(GetSystemInformationListByTypeResponse.class).setProcessServiceError(true).setShowCoverProgress(false)
                .setServiceListener(mOnServiceListener).setRequest(request);
        // The response arrives in mOnServiceListener below, which is the only place isLoading is
        // cleared.
        LFServiceOps.loadData(builder.build(), mUI);
    }


    private OnServiceListener<GetSystemInformationListByTypeResponse> mOnServiceListener = new OnServiceListener<GetSystemInformationListByTypeResponse>() {
        @Override
        public void onServiceSuccess(GetSystemInformationListByTypeResponse response, String key) {
            // Runs first so the refresh indicator stops even when the response is null or
            // unsuccessful.
            mUI.stopRefresh();
            isLoading = false;
            if (response != null) {
                if (response.succeeded()) {
                    // A null or empty page ends paging; the blank layout is shown only for a
                    // first-page load, so earlier pages stay visible.
                    if ((null == response.getData()) || (response.getData().size() == 0)) {
                        hasLoadedAllItems = true;
                        if (isReflashorigin) {
                            mUI.showBlankLayout(true);
                        }
                    } else {
                        int newDataSize = response.getData().size();
                        // A page holding fewer than addOffSet (10) items is treated as the last
                        // one, so a full page of exactly 10 allows further paging.
                        hasLoadedAllItems = newDataSize < addOffSet;
                        // Here newDataSize is at least 1, so isEmpty is false and the blank layout
                        // is hidden.
                        boolean isEmpty = (offset == 0 && newDataSize == 0) ? true : false;
                        if (isReflashorigin) {
                            mUI.showBlankLayout(isEmpty);
                            setData(response);
                        } else {
                            addData(response);
                            mUI.showBlankLayout(isEmpty);
                        }
                    }

                } else {
                    // A failed business result only shows a toast; offset and hasLoadedAllItems
                    // are left as they were.
                    ToastUtil.show(mContext, response.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String key) {
            mUI.stopRefresh();
            isLoading = false;
            // Steps the offset back one page so a retry re-requests the page that failed; after a
            // failed first-page load the offset stays at 0.
            offset = Math.max(0, offset - addOffSet);
            // Passes the error on to the default handling of OnServiceListener.
            super.onServiceFail(error, key);

        }
    };


    private void addData(GetSystemInformationListByTypeResponse response) {
        List<InformationModel> newList = response.getData();
        // Empty pages add nothing to either the local list or the UI.
        if ((null != newList) && (newList.size() != 0)) {
            lists.addAll(response.getData());
            mUI.addData(newList);
        }
    }

    private void setData(GetSystemInformationListByTypeResponse response) {
        List<InformationModel> newList = response.getData();
        // Clearing only when new items exist keeps the old list if a first page comes back empty.
        if ((null != newList) && (newList.size() != 0)) {
            lists.clear();
            lists.addAll(response.getData());
            mUI.setData(newList);
        }
    }

    /**
     * 去详情
     */
    public void onItemClick(InformationModel model) {
        if (mUI.isSystemMsgList()) {
            go2SystemDetail(model);
        } else {
            go2ChatGroupInviDetail(model);
        }
        // Runs after the detail screen is started, whichever type was opened.
        changMsgReadStatus(model);

    }

    /**
     * 群成员邀请信息详情
     */
    private void go2ChatGroupInviDetail(InformationModel model) {
        Intent intent = new Intent(mContext, ChatGroupInvitationDetailAct.class);
        Bundle bundle = new Bundle();
        //开发环境下 id 为 5、6 时替换为 5032
        if (LFAppConfig.isDev() && ((model.getId() == 5L) || (model.getId() == 6L))) {
            // This mutates the list item itself, so the replaced id stays in the list afterwards.
            model.setId(5032L);
        }
        bundle.putSerializable("KEY_CHAT_GROUP_INVITATION", model);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void go2SystemDetail(InformationModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_SYSTEM_MSG_LIST_2_DETAIL", model);
        Intent intent = new Intent(mContext, SystemMsgDetailAct.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);

    }

    /**
     * 设置消息阅读状态并刷新列表
     */
    private void changMsgReadStatus(InformationModel model) {
        changeUi(model);
    }

    private void changeUi(InformationModel model) {
        // The read state changes only on the local model; notifyDataChange then redraws the list,
        // and no request is sent here.
        model.change2MsgRead();
        mUI.notifyDataChange();
    }

}
