/*
 * Connects the address-book agent list UI to networking and chat: loadChatAgentListData fetches
 * the guest's chat agents and reports the result through the UI, while goToIm and phoneToAgent
 * turn a chosen AgentBasicsModel into a chat start or a phone call. No state is kept beyond the
 * context and UI given at construction.
 */
package com.solradex.im.bridge.presenter;

import android.content.Context;

import com.solradex.business.im.IMLimiter;
import com.solradex.im.bridge.iui.AddressBookListUI;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.response.im.GetImChatAgentListRequest;
import com.solradex.net.business.response.im.GetImChatAgentListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SAgentCallArg;

public class GetImChatAgentListPresenter{

    private Context mContext;
    private AddressBookListUI ui;

    public GetImChatAgentListPresenter(Context mContext, AddressBookListUI ui) {
        super();
        this.mContext = mContext;
        this.ui = ui;
    }

    /**
     * Copies the agent's display and IM fields into an ImAgent, adds the current user's name as
     * nickname, and lets IMLimiter start the chat.
     */
    public void goToIm(AgentBasicsModel model) {
        ImAgent agent = new ImAgent();
        agent.setTipsStr(model.getImTitleMessage());
        agent.setId(model.getAgentId());
        agent.setPhotoHeadUrl(model.getAgentHeadImgUrl());
        agent.setName(model.getAgentName());
        agent.setUserNickName(LFUserInfoOps.getUserName());
        agent.setStoreName(model.getAgentBelongToCompanyName());
        agent.setUserName(model.getImAgentId());
        agent.setSystemAgentType(model.getSystemType());
        // Marks the agent so that no limit check is requested for this entry point.
        agent.setNeedCheckLimit(false);
        new IMLimiter(mContext,agent).start();
    }

    /**
     * Asks the user plug to fetch the agent's number and place the call without an order, with the
     * UI as callback target; getAgentId must be non-null, since it is unboxed with intValue.
     */
    public void phoneToAgent(AgentBasicsModel model) {
        SAgentCallArg arg = new SAgentCallArg().setNeedOrder(false)
                .setAgentId(model.getAgentId().intValue())
                .setSystemType(model.getSystemType())
                .setIui(ui);
        Plugs.getInstance().createUserPlug().getAgentMobileToCall(mContext,arg);
    }

    /**
     * The request carries only the guest id; success hands result.data to the UI and failure calls
     * onLoadDataFail, with server errors processed by the request layer.
     */
    public void loadChatAgentListData() {
        GetImChatAgentListRequest getImChatAgentListRequest = new GetImChatAgentListRequest();
        getImChatAgentListRequest.setGuestId(LFUserInfoOps.getGuestId());
        LFServiceReqModel.Builder modelBuilder = new LFServiceReqModel.Builder<>();
        modelBuilder.setRequest(getImChatAgentListRequest)
                .setProcessServiceError(true)
                .setResponseClass(GetImChatAgentListResponse.class)
                .setServiceListener(new OnServiceListener<GetImChatAgentListResponse>() {

                    @Override
                    public void onServiceSuccess(GetImChatAgentListResponse result, String extra) {
                        ui.onLoadDataSuccess(result.data);
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String extra) {
                        ui.onLoadDataFail();
                    }
                });
        // The UI runs the built request, with false as its loadMore argument.
        ui.loadData(modelBuilder.build(), false);
    }
}
