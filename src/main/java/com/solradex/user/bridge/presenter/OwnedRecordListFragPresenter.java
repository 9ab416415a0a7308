/*
 * Drives a paged list of houses tied to one agent for the current user and city, and turns row
 * clicks into navigation, dialing, chat or evaluation screens. refreshList and loadMoreList set a
 * zero-based page id and call loadOwnedListData. The shared listener then either appends the page
 * to mListData and passes the whole list to the UI, or rolls the page id back through loadFailed.
 * The agent id is read from its field for every request, so set it before the first load. The
 * Context supplies strings, analytics events and activity starts.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.business.model.AgentModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IOwnedRecordListFragUI;
import com.solradex.user.business.housedetail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.record.OwnedRecordListAdapter;
import com.solradex.user.business.record.agent.AgentDetailActivity;
import com.solradex.user.business.record.agent.EvaluateAgentActivity;
import com.solradex.user.business.servicemodel.request.OwnedHouseListRecordRequest;
import com.solradex.user.business.servicemodel.response.OwnedHouseListRecordResponse;
import com.solradex.user.constant.REQUEST_CODE;

import java.util.ArrayList;
import java.util.List;

public class OwnedRecordListFragPresenter {

    private IOwnedRecordListFragUI mUi;
    private Context mContext;

    private long mAgentId;
    /**
     * Sent as the page size and also used as the end-of-list threshold: a page shorter than this
     * is treated as the last.
     */
    private int mPageSize = 20;
    /**
     * Zero-based page index; 0 marks a fresh load that replaces mListData instead of appending to
     * it.
     */
    private int mPageId = 0;
    /**
     * Accumulates every loaded page; the same list instance goes to the UI on each success.
     */
    private List<HouseItem> mListData = new ArrayList<>();

    private OnServiceListener<OwnedHouseListRecordResponse> mLoadOwnedListListener = new OnServiceListener<OwnedHouseListRecordResponse>() {
        @Override public void onServiceSuccess(OwnedHouseListRecordResponse response, String requestId) {
            if (response.succeeded()) {
                processLoadListResponse(response.data);
            } else {
                loadFailed();
                mUi.loadServiceDataFailed(response.getMessage());
            }
        }

        @Override public void onServiceFail(LFServiceError error, String requestId) {
            super.onServiceFail(error, requestId);
            // The message is chosen before loadFailed runs. On a failed page 1 the check still
            // sees 1 and shows the load-failed string, while a failed first page reports an empty
            // string; swapping the two lines would turn page 1's failure into an empty message.
            mUi.loadServiceDataFailed(mPageId > 0 ? mContext.getString(R.string.net_loading_failed) : "");
            loadFailed();
        }
    };

    public OwnedRecordListFragPresenter(IOwnedRecordListFragUI ownedListFragUI, Context context) {
        mUi = ownedListFragUI;
        mContext = context;
    }

    public long getAgentId() {
        return mAgentId;
    }

    public void setAgentId(long agentId) {
        mAgentId = agentId;
    }

    public void refreshList() {
        mPageId = 0;
        loadOwnedListData(false);
    }

    public void loadMoreList() {
        // Incremented before the request so the next page is asked for. If it fails, loadFailed
        // restores the old id, e.g. 2 becomes 3, fails, and goes back to 2, so the next call asks
        // for 3 again.
        mPageId++;
        loadOwnedListData(true);
    }

    /**
     * The runtime type of data must match clickType: HouseItem for HOUSE_DETAIL and AgentModel for
     * every other case, or the casts throw ClassCastException.
     */
    public void processHouseOnClick(OwnedRecordListAdapter.ClickType clickType, Object data) {
        switch (clickType) {
            case HOUSE_DETAIL:
                UMengStatManager.getIns().onActionEvent(mContext, "2_0_jl_esfy");
                startHouseDetailActivity((HouseItem) data);
                break;
            case AGENT_DETAIL:
                // Agent detail opens only when getSystemAgentType() returns 1; other types ignore
                // the click.
                if(((AgentModel) data).getSystemAgentType() == 1){
                    startAgentDetailActivity(((AgentModel) data).getId(), ((AgentModel) data).getSystemAgentType());
                }
                break;
            case PHONE:
                UMengStatManager.getIns().onActionEvent(mContext, "2_0_jl_esfdh");
                callAgent(((AgentModel) data).getMobile());
                break;
            case CHAT:
                UMengStatManager.getIns().onActionEvent(mContext, "2_0_jl_esfwl");
                Plugs.getInstance().createImPlug().toChatWithAgent(mContext, (AgentModel)data);
                break;
            case EVALUATE:
                UMengStatManager.getIns().onActionEvent(mContext, "2_0_jl_esfpj");
                startEvaluateAgentActivity(((AgentModel) data).getId(),((AgentModel) data).getSystemAgentType());
                break;
            default:
                break;
        }
    }

    private void startHouseDetailActivity(HouseItem houseItem) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_house_id", houseItem.getHouseId());
        bundle.putInt("system_house_type", houseItem.getSystemHouseType());
        Intent intent = new Intent(mContext, HouseDetailActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void callAgent(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the new-task flag lets it
        // start even when mContext is not an Activity.
        Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intentPhone);
    }

    /**
     * Requires mContext to be an Activity because it is cast for startActivityForResult; the
     * result returns to that Activity under the START_AGENT_DETAIL_FROM_RECORD code.
     */
    private void startAgentDetailActivity(int agentId, int systemAgentType) {
        Intent intent = new Intent();
        intent.setClass(mContext, AgentDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("com.solradex.ua.KEY_AGENT_ID", agentId);
        bundle.putInt("com.solradex.ua.KEY_AGENT_TYPE", systemAgentType);
        intent.putExtras(bundle);

        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE.START_AGENT_DETAIL_FROM_RECORD.CODE);
    }

    private void startEvaluateAgentActivity(int agentId, int systemAgentType) {
        Intent intent = new Intent();
        intent.setClass(mContext, EvaluateAgentActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("com.solradex.ua.KEY_AGENT_ID", agentId);
        bundle.putInt("com.solradex.ua.KEY_AGENT_TYPE", systemAgentType);

        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * A missing model, agent wrapper or house list counts as a failure. Page 0 clears old data
     * first. The end flag is houseList.size() < mPageSize, so 15 items on a 20-item page means no
     * more pages, while exactly 20 means more may follow.
     */
    private void processLoadListResponse(OwnedHouseListRecordResponse.ResponseModel model) {
        if (model != null && model.simpleAgentToUserModel != null && model.houseList != null) {
            if (mPageId == 0) {
                mListData.clear();
            }
            AgentModel agentModel = model.simpleAgentToUserModel.agent;
            mListData.addAll(model.houseList);
            mUi.loadListRecordSucceed(mListData, (model.houseList.size() < mPageSize), agentModel);
        } else {
            // Computed before loadFailed for the same reason as in onServiceFail.
            String message = mPageId > 0 ? mContext.getString(R.string.net_loading_failed) : "";
            loadFailed();
            mUi.loadServiceDataFailed(message);
        }
    }

    /**
     * Undoes the increment from loadMoreList; page 0 is never decremented, so the id stays
     * non-negative.
     */
    private void loadFailed() {
        if (mPageId > 0) {
            mPageId--;
        }
    }

    /**
     * Public, so a direct call reloads the current mPageId without changing it. Service-layer
     * error processing is turned on only for non-paging loads, and mUi is passed to loadData along
     * with the request.
     */
    public void loadOwnedListData(boolean isPaging) {
        OwnedHouseListRecordRequest request = new OwnedHouseListRecordRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setAgentId(mAgentId);
        request.setPageId(mPageId);
        request.setPageSize(mPageSize);
        request.setCityId(LFCityOps.getCurrCity().getCityId());
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(OwnedHouseListRecordResponse.class)
                .setServiceListener(mLoadOwnedListListener)
                .setProcessServiceError(!isPaging);
        LFServiceOps.loadData(builder.build(), mUi);
    }
}
