/*
 * Loads and pages the list of agents the current guest follows, and turns taps on list rows into
 * detail, phone or chat actions. onRefresh and loadMore move an offset and call loadFlowList,
 * which builds a request and hands it to the UI to run. The shared listener then merges each page
 * into one growing list and reports it back. The list and the offset are state shared across
 * calls, so a refresh clears the old rows only when its reply arrives while the offset is still
 * zero.
 */
package com.solradex.user.business.agent.bridge.presenter;

import android.content.Context;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.AnalyticsValue;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.request.agent.AgentFlowListRequest;
import com.solradex.net.business.response.agent.AgentFlowResponse;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SAgentCallArg;
import com.solradex.user.business.agent.bridge.iui.IAgentFlowListFragUi;
import com.solradex.user.business.agent.widget.AgentFlowItemView;

import java.util.ArrayList;
import java.util.List;

public class AgentFlowListFragPresenter {

    /**
     * Row offset of the page last asked for, not a page number: it steps by pageSize, so the first
     * three pages ask for 0, 10 and 20.
     */
    private int pageId;
    private int pageSize = 10;
    private IAgentFlowListFragUi flowUi;
	private Context context;

    /**
     * Holds every page received since the last offset-zero reply, and the same list object is
     * handed to the UI on each success.
     */
    private List<AgentBasicsModel> agentList = new ArrayList<>();

    public AgentFlowListFragPresenter(IAgentFlowListFragUi ui, Context context) {
        this.flowUi = ui;
		this.context = context;
    }


	/**
	 * The type values are the click constants of AgentFlowItemView; any other value does nothing.
	 */
	public void processItemClick(AgentBasicsModel agentModel, int type) {
		if(type == AgentFlowItemView.CLICK_AGENT) {
			Plugs.getInstance().createUserPlug().openAgentDetailActivity(context, agentModel.getAgentId());
		} else if(type == AgentFlowItemView.CLICK_PHONE) {
			makeCall(agentModel);
		} else if(type == AgentFlowItemView.CLICK_CHAT) {
			chatWithAgent(agentModel);
		}
	}

	private void makeCall(AgentBasicsModel agentModel) {
		// The agent id is narrowed to int for the call argument, and the analytics event below
		// reads it back from the argument as a Long.
		SAgentCallArg thridArg = new SAgentCallArg().setAgentId(agentModel.getAgentId().intValue()).setSystemType(
				agentModel.getSystemType()).setIui(flowUi).setPageName("Agentdetail").setEventName(
				"ADcall");

		Plugs.getInstance().createUserPlug().getAgentMobileToCall(context, thridArg);
		AnalyticsOps.addClickEvent("1074001", new AnalyticsValue().put(
				"agent_id", Long.valueOf(thridArg.getAgentId())));
	}

	private void chatWithAgent(AgentBasicsModel agentModel) {
		ImAgent agent = new ImAgent();
		agent.setId(agentModel.getAgentId());
		agent.setStoreName(agentModel.getAgentBelongToCompanyName());
		agent.setUserName(agentModel.getImAgentId());
		agent.setBuildUserContact(1);
		agent.setSystemAgentType(agentModel.getSystemType());
		agent.setTipsStr(agentModel.getImTitleMessage());

		Plugs.getInstance().createImPlug().toChatWithAgent(context, agent);
		AnalyticsOps.addClickEvent("1074003", new AnalyticsValue().put(
				"agent_id", agent.getId()));
	}

	/**
     * 下拉刷新
     */
    public void onRefresh() {
        pageId = 0;
        loadFlowList();
    }

    /**
     * 上拉加载更多。
     */
    public void loadMore() {
        // The offset advances before the reply arrives; the listener steps it back one page if the
        // server reports failure, so 20 returns to 10.
        pageId = pageId + pageSize;
        loadFlowList();
    }

    public void loadFlowList() {
        AgentFlowListRequest agentFlowListRequest = new AgentFlowListRequest();
		long guestId = LFUserInfoOps.getGuestId();
		agentFlowListRequest.guestId = guestId;
        agentFlowListRequest.pageId = pageId;
        agentFlowListRequest.pageSize = pageSize;

        LFServiceReqModel.Builder modelBuilder = new LFServiceReqModel.Builder();
        modelBuilder.setRequest(agentFlowListRequest).setResponseClass(AgentFlowResponse.class).setServiceListener
                (onServiceListener).setProcessServiceError(true);
        // The UI runs the request, and its reply comes back through onServiceListener.
        flowUi.loadData(modelBuilder.build(), true);
    }

    private OnServiceListener<AgentFlowResponse> onServiceListener = new OnServiceListener<AgentFlowResponse>() {
        @Override
        public void onServiceSuccess(AgentFlowResponse response, String requestTag) {
            if (response.succeeded()) {
                if (response.data != null) {
                    // Only a reply to offset zero replaces the list; replies to later offsets are
                    // appended to it.
                    if (pageId == 0) {
                        agentList.clear();
                    }
                    if (response.data.simpleAgentList != null) {
                        AgentFlowListFragPresenter.this.agentList.addAll(response.data.simpleAgentList);
                    }
                    // The second argument is true once the kept rows reach the server's
                    // agentCount, for example 30 rows of 30.
                    flowUi.loadAgentListSucceed(agentList, agentList.size() >= response.data
                            .agentCount);
                }
            } else {
                // The offset is never stepped below zero, so a failed refresh leaves it at zero.
                if (pageId > 0) {
                    pageId = pageId - pageSize;
                }
                flowUi.serverFailed(response.getMessage());
            }

        }
    };


}
