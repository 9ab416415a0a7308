/*
 * Drives an agent's detail screen. It fires four requests: one for the agent's profile and one
 * each for their second-hand, new-house and rental listings. Each request's listener writes its
 * outcome into one shared AgentDetailBusinessModel. The presenter observes that model, and on each
 * notification update copies the agent profile into agentBasicsModel and hands the whole model to
 * the UI. The call, chat, WeChat-contact and share actions all read agentBasicsModel, so they need
 * update to have filled it first; before that it is still null.
 */
package com.solradex.user.business.agent.bridge.presenter;

import android.content.Context;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.business.im.IMLimiter;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.AgentDetailBasicsModel;
import com.solradex.net.business.model.WeChatShareModel;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.request.AgentDetailNewHouseRequest;
import com.solradex.net.business.request.AgentDetailOwnedHouseRequest;
import com.solradex.net.business.request.AgentDetailRequest;
import com.solradex.net.business.request.renthouse.AgentDetailRentListRequest;
import com.solradex.net.business.response.AgentDetailNewHouseResponse;
import com.solradex.net.business.response.AgentDetailOwnedHouseResponse;
import com.solradex.net.business.response.AgentDetailResponse;
import com.solradex.net.business.response.rent.AgentDetailRentListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SAgentCallArg;
import com.solradex.user.business.agent.bridge.iui.IAgentDetailFragUIV2;
import com.solradex.user.business.agent.model.AgentDetailBusinessModel;
import com.solradex.user.business.housedetail.ownhouse.DialogShareWXFragment;
import com.solradex.user.business.detail.ownhouse.HouseAddWeiXinFragment;

import java.util.Observable;
import java.util.Observer;

public class AgentDetailFragPresenterV2 extends Presenter implements Observer {


    /**
     * Agent to load. Every request built by the load methods reads it through getAgentId, so it
     * must be set before loadAllService.
     */
    private int agentId;

    /**
     * Profile last copied from businessModel in update. It stays null until the model holds an
     * agent detail and has notified.
     */
    private AgentDetailBasicsModel agentBasicsModel;

    private Context mContext;

    /**
     * Shared sink for all four responses. It is created and observed in the constructor for the
     * presenter's whole lifetime.
     */
    private AgentDetailBusinessModel businessModel;

    public AgentDetailBusinessModel getBusinessModel() {
        return businessModel;
    }

    public AgentDetailFragPresenterV2(Context mContext, IAgentDetailFragUIV2 mAgentDetailFragUi) {
        this.mContext = mContext;
        this.mAgentDetailFragUi = mAgentDetailFragUi;
        // Registering here means every notification the model sends, whichever listener caused it,
        // reaches update.
        businessModel = new AgentDetailBusinessModel();
        businessModel.addObserver(this);
    }

    private IAgentDetailFragUIV2 mAgentDetailFragUi;

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public AgentDetailBasicsModel getAgentBasicsModel() {
        return agentBasicsModel;
    }

    /**
     * Hands the agent's id and system type, the UI, and fixed page and event names to the user
     * plug's getAgentMobileToCall.
     */
    public void makeCall() {
        SAgentCallArg callArg = new SAgentCallArg()
                .setAgentId(agentBasicsModel.getAgentId())
                .setSystemType(agentBasicsModel.getSystemType())
                .setIui(mAgentDetailFragUi)
                .setPageName("Agentdetail")
                .setEventName("ADcall");
        Plugs.getInstance().createUserPlug().getAgentMobileToCall(mContext, callArg);
    }

    /**
     * Builds the IM agent from the current profile and lets IMLimiter start the chat;
     * agentBasicsModel must already be set.
     */
    public void chatWithAgent() {
        IMLimiter starter = new IMLimiter(mContext,
                createImAgentModel(agentBasicsModel));
        starter.start();
    }

    /**
     * Passes the agent's WeChat id, QR image URL and id to the add-WeChat dialog, marking the
     * agent detail page as the entry point. mContext must be an LFBaseActivity, or the cast below
     * throws ClassCastException.
     */
    public void addAgentWeChat() {
        Bundle bundle = new Bundle();
        bundle.putString("AGENT_WE_CHAT_ID", agentBasicsModel.getAgentWChatId());
        bundle.putInt("AGENT_ID", agentBasicsModel.getAgentId());
        bundle.putString("AGENT_WE_CHAT_IMG_URL", agentBasicsModel.getAgentWChartQRImgUrl());
        bundle.putInt("ENTER_FROM", HouseAddWeiXinFragment.ENTER_FROM_AGENT_DETAIL);
        HouseAddWeiXinFragment dialog = new HouseAddWeiXinFragment();
        dialog.setArguments(bundle);

        dialog.show(((LFBaseActivity) mContext).getSupportFragmentManager(), HouseAddWeiXinFragment.TAG);
    }


    /**
     * Maps profile fields onto the IM model: the agent id, the company name as store name and the
     * IM id as user name.
     */
    private ImAgent createImAgentModel(AgentDetailBasicsModel agentInfo) {
        ImAgent agent = new ImAgent();

        agent.setId(agentInfo.getAgentId());
        agent.setStoreName(agentInfo.getAgentBelongToCompanyName());
        agent.setUserName(agentInfo.getImAgentId());
        //基本都是可以聊的
        agent.setBuildUserContact(1);
        //新房老房 客户所处的环节
        agent.setSystemAgentType(agentInfo.getSystemType());
        //带入IM的提示语
        agent.setTipsStr(agentInfo.getImTitleMessage());
        return agent;
    }

    /**
     * Does nothing when the profile carries no share info. It sends share type 1, where the store
     * share sends 2, and passes no dialog title.
     */
    public void shareAgent() {
        WeChatShareModel shareMode = agentBasicsModel.getShareInfo();
        if (shareMode != null) {
            DialogShareWXFragment dialog = new DialogShareWXFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_share_content", shareMode.content);
            bundle.putString("key_share_image_url", shareMode.picUrl);
            bundle.putString("key_share_title", shareMode.title);
            bundle.putString("key_share_mini_program_url", shareMode.wxApplicationPath);
            bundle.putString("key_share_mini_id", shareMode.wxApplicationOriginId);
            bundle.putString("key_share_target_url", shareMode.linkUrl);
            bundle.putInt("KEY_SHARE_TYPE", 1);
            dialog.setArguments(bundle);
            dialog.show(((LFBaseActivity) mContext).getSupportFragmentManager(), "DialogShareWXFragment");
        }
    }


    /**
     * Each request reports to its own listener, so their results reach businessModel independently
     * of one another.
     */
    public void loadAllService() {
        //四个请求：经纪人信息、二手房、新房、租房
        businessModel.init(4);
        loadAgentInfo();
        loadOwnedHouseList();
        loadNewHouseList();
        loadRentHouseList();
    }

    /**
     * Sends the guest id only for a logged-in user. This is the only request here built with
     * setProcessServiceError(true) and sent with a true flag to loadData; the list requests pass
     * false.
     */
    private void loadAgentInfo() {
        AgentDetailRequest detailRequest = new AgentDetailRequest();
        detailRequest.agentId = getAgentId();
        if (LFUserInfoOps.isUserLogin()) {
            detailRequest.guestId = LFUserInfoOps.getGuestId();
        }

        LFServiceReqModel.Builder<AgentDetailResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(detailRequest)
                .setServiceListener(mDetailResponse)
                .setResponseClass(AgentDetailResponse.class)
                .setProcessServiceError(true);
        mAgentDetailFragUi.loadData(builder.build(), true);
    }

    /**
     * 经纪人房源列表
     */
    private void loadOwnedHouseList() {
        // Always fetches page 0 with agent type 1. AgentDetailListPresenter.loadOwnedMore
        // continues from page 1.
        AgentDetailOwnedHouseRequest request = new AgentDetailOwnedHouseRequest();
        request.agentId = getAgentId();
        request.systemAgentType = 1;
        request.pageId = 0;

        LFServiceReqModel.Builder<AgentDetailOwnedHouseResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setServiceListener(mOwnedHouseListener)
                .setResponseClass(AgentDetailOwnedHouseResponse.class);
        this.mAgentDetailFragUi.loadData(builder.build(), false);
    }

    /**
     * 经纪人新房列表
     */
    private void loadNewHouseList() {
        // Fetches page 0 of new houses under biz name 1; loadNewMore continues from page 1.
        AgentDetailNewHouseRequest request = new AgentDetailNewHouseRequest();
        request.agentId = getAgentId();
        request.page = 0;
        LFServiceReqModel.Builder<AgentDetailNewHouseResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setServiceListener(mNewHouseListener)
                .setResponseClass(AgentDetailNewHouseResponse.class)
                .setBizName(1);
        this.mAgentDetailFragUi.loadData(builder.build(), false);
    }

    /**
     * 经纪人租房列表
     */
    private void loadRentHouseList() {
        // Offset 0 fetches the first rental page under biz name 4; loadRentMore asks for later
        // pages by offset.
        AgentDetailRentListRequest rentHouseRequest = new AgentDetailRentListRequest();
        rentHouseRequest.agentId = getAgentId();
        rentHouseRequest.offset = 0;

        LFServiceReqModel.Builder<AgentDetailRentListResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(rentHouseRequest)
                .setServiceListener(mRentHouseListener)
                .setBizName(4)
                .setResponseClass(AgentDetailRentListResponse.class);
        this.mAgentDetailFragUi.loadData(builder.build(), false);
    }

    /**
     * A null response leaves the model untouched, and a failed or empty one stores null. A service
     * failure also stores null and passes the error message to the UI; no other listener here
     * reports an error to the UI.
     */
    private OnServiceListener<AgentDetailResponse> mDetailResponse = new OnServiceListener<AgentDetailResponse>() {
        @Override
        public void onServiceSuccess(AgentDetailResponse responseModel, String isCache) {
            if (responseModel != null) {
                if (responseModel.succeeded() && responseModel.data != null) {
                    businessModel.setAgentBasicsModel(responseModel.data);
                } else {
                    businessModel.setAgentBasicsModel(null);
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError serviceError, String isCache) {
            super.onServiceFail(serviceError, isCache);
            businessModel.setAgentBasicsModel(null);
            mAgentDetailFragUi.onErrorService(serviceError.getErrorMsg());
        }
    };

    /**
     * On success with a list, data.total is added to the model's house count and the list is
     * stored; any other outcome stores null and adds nothing. Example: an owned total of 12 and a
     * rent total of 5 give two addHouseCount calls, 12 and then 5, while new houses never call it.
     */
    private OnServiceListener<AgentDetailOwnedHouseResponse> mOwnedHouseListener = new OnServiceListener<AgentDetailOwnedHouseResponse>() {
        @Override
        public void onServiceSuccess(AgentDetailOwnedHouseResponse responseModel, String isCache) {
            if (responseModel.succeeded() && responseModel.data != null && responseModel.data.houseListResponse != null) {
                businessModel.addHouseCount(responseModel.data.total);
                businessModel.setOwnedHouseList(responseModel.data.houseListResponse);
            } else {
                businessModel.setOwnedHouseList(null);
            }
        }

        @Override
        public void onServiceFail(LFServiceError serviceError, String isCache) {
            super.onServiceFail(serviceError, isCache);
            businessModel.setOwnedHouseList(null);
        }
    };
    /**
     * 新房监听
     */
    private OnServiceListener<AgentDetailNewHouseResponse> mNewHouseListener = new OnServiceListener<AgentDetailNewHouseResponse>() {
        @Override
        public void onServiceSuccess(AgentDetailNewHouseResponse responseModel, String isCache) {
            // A null response, a failed response or one with no data clears the list.
            if (responseModel != null) {
                if (responseModel.succeeded() && responseModel.data != null) {
                    // The whole data object is stored rather than a nested list, and no house
                    // count is added.
                    businessModel.setNewHouseList(responseModel.data);
                } else {
                    businessModel.setNewHouseList(null);
                }
            } else {
                businessModel.setNewHouseList(null);
            }
        }

        @Override
        public void onServiceFail(LFServiceError serviceError, String isCache) {
            super.onServiceFail(serviceError, isCache);
            businessModel.setNewHouseList(null);
        }
    };
    /**
     * 租房监听
     */
    private OnServiceListener<AgentDetailRentListResponse> mRentHouseListener = new OnServiceListener<AgentDetailRentListResponse>() {
        @Override
        public void onServiceSuccess(AgentDetailRentListResponse responseModel, String isCache) {
            if (responseModel.succeeded() && responseModel.data != null && responseModel.data.rentHouseEntities != null) {
                businessModel.addHouseCount(responseModel.data.total);
                businessModel.setRentHouseList(responseModel.data.rentHouseEntities);
            } else {
                businessModel.setRentHouseList(null);
            }
        }

        @Override
        public void onServiceFail(LFServiceError serviceError, String isCache) {
            super.onServiceFail(serviceError, isCache);
            businessModel.setRentHouseList(null);
        }
    };

    @Override
    public void update(Observable o, Object arg) {
        // Ignores which observable fired and its argument; it only checks whether the profile part
        // exists yet. Until it does, notifications from list results do not reach the UI through
        // this path. Once it exists, every later notification copies the profile again and passes
        // the whole model to the UI.
        if (businessModel.getAgentDetailModel() != null) {
            agentBasicsModel = businessModel.getAgentDetailModel().getSimpleAgentDetail();
            mAgentDetailFragUi.loadAgentInfoSucceed(businessModel);
        }
    }
}
