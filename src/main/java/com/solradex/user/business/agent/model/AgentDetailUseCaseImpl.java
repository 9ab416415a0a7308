/*
 * Loads an agent's details and house list as two independent service requests and merges both into
 * the shared mCaseResponse. When a request ends, its listener checks the other request's finished
 * flag. If the other is still pending, it only sets its own flag; the request that ends second
 * makes the single callback. Both loads must be started, because one alone never reports. When the
 * detail ends second it reports through the detail callback. When the house list ends second it
 * reports through the house-list callback, except that a missing agent is reported through the
 * detail callback.
 */
package com.solradex.user.business.agent.model;

import android.content.Context;

import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.R;
import com.solradex.user.business.agent.model.bizmodel.AgentDetailBizModel;
import com.solradex.user.business.model.AgentDetailModel;
import com.solradex.user.business.model.record.AgentModel;
import com.solradex.user.business.servicemodel.request.FindAgentByIdOrPhoneNumRequest;
import com.solradex.user.business.servicemodel.request.GetAgentHouseListRequest;
import com.solradex.user.business.servicemodel.response.FindAgentByIdOrPhoneNumResponse;
import com.solradex.user.business.servicemodel.response.GetAgentHouseListResponse;
import com.solradex.user.business.usecase.UserCaseCallBack;
import com.solradex.user.business.usecase.UserCaseRequest;
import com.solradex.user.business.usecase.UserCaseResponse;

/**
 * 显示顾问详情，包括顾问跟进的房源
 */
public class AgentDetailUseCaseImpl extends AgentDetailUseCase {

    /**
     * Stored by loadAgentDetail. The house-list listener also uses it to report a missing agent,
     * so loadAgentDetail must have been called.
     */
    private UserCaseCallBack<AgentDetailResponse> mAgentDetailCallBack;

    private UserCaseCallBack<AgentDetailResponse> mAgentHouseListCallBack;

    /**
     * Used only to look up the generic loading-failed message.
     */
    private Context mContext;

    /**
     * Set when the detail request ended but left the reporting to the house-list listener.
     */
    private boolean getAgentInfoFinished = false;

    /**
     * Set when the house-list request ended but left the reporting to the detail listener.
     */
    private boolean getAgentHouseFinished = false;

    /**
     * The single result both requests write into: the detail request adds agent data and the house
     * list adds house items.
     */
    AgentDetailResponse mCaseResponse = new AgentDetailResponse();

    public AgentDetailUseCaseImpl(Context context) {
        mContext = context;
    }

    @Override
    public void loadAgentDetail(AgentDetailRequest caseModel) {
        mAgentDetailCallBack = caseModel.getUserCaseCallBack();
        LFServiceOps.loadData(createAgentDetailReqModel(caseModel), caseModel.getIui());
    }

    private OnServiceListener<FindAgentByIdOrPhoneNumResponse> mServiceListener = new OnServiceListener<FindAgentByIdOrPhoneNumResponse>() {

        @Override
        public void onServiceSuccess(FindAgentByIdOrPhoneNumResponse response, String caller) {
            if (response.succeeded()) {
                AgentDetailModel agentDetail = response.getData();
                // A succeeded response without data or without an agent counts as a failure with
                // the generic message.
                if (null != agentDetail && null != agentDetail.getAgent()) {
                    AgentModel agentModel = agentDetail.getAgent();
                    int tagCount = agentDetail.commentTagCount;
                    // If the house list ended first, its items are already on mBizModel. The
                    // current model is passed in, and the returned model replaces it.
                    mCaseResponse.mBizModel = AgentDetailBizModel.createAgentDetailBizModel(agentModel, agentDetail.commentPermit, tagCount, mCaseResponse.mBizModel);
                    // Success here does not check the agent id, unlike the house-list path.
                    if (getAgentHouseFinished) {
                        mAgentDetailCallBack.onSucceed(mCaseResponse);
                    } else {
                        getAgentInfoFinished = true;
                    }
                } else {
                    if (getAgentHouseFinished) {
                        mAgentDetailCallBack.onFailed(mContext.getString(R.string.net_loading_failed));
                    } else {
                        getAgentInfoFinished = true;
                    }
                }

            } else {
                // A refused response forwards the server's own message when this request ends
                // second.
                if (getAgentHouseFinished) {
                    mAgentDetailCallBack.onFailed(response.getMessage());
                } else {
                    getAgentInfoFinished = true;
                }
            }

        }

        @Override
        public void onServiceFail(LFServiceError serviceError, String caller) {
            // A transport failure here counts as a finished, failed agent-detail request.
            super.onServiceFail(serviceError, caller);
            if (getAgentHouseFinished) {
                mAgentDetailCallBack.onFailed(mContext.getString(R.string.net_loading_failed));
            } else {
                getAgentInfoFinished = true;
            }
        }
    };

    /**
     * Sends the agent id and type together with the logged-in user's id and the current city id.
     */
    private LFServiceReqModel createAgentDetailReqModel(AgentDetailRequest caseModel) {
        FindAgentByIdOrPhoneNumRequest request = new FindAgentByIdOrPhoneNumRequest();
        request.setAgentId(caseModel.agentId);
        request.setSystemAgentType(caseModel.agentType);
        // Uses the user id from the user info, while the house-list request uses the guest id.
        request.setGuestId(LFUserInfoOps.getUserInfo().getUserId());
        request.setCityId(LFCityOps.getCurrCity().getCityId());
        LFServiceReqModel.Builder<FindAgentByIdOrPhoneNumResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(FindAgentByIdOrPhoneNumResponse.class)
                .setProcessServiceError(true)
                .setServiceListener(mServiceListener);
        return builder.build();
    }

    @Override
    public void loadAgentHouseList(AgentDetailRequest caseModel) {
        mAgentHouseListCallBack = caseModel.getUserCaseCallBack();
        // Only agentId from the request is used here; agentType matters only to the detail
        // request.
        LFServiceOps.loadData(createGetListReqModel(caseModel.agentId), caseModel.getIui());
    }

    private LFServiceReqModel createGetListReqModel(long agentId) {
        GetAgentHouseListRequest request = new GetAgentHouseListRequest();
        request.agentId = agentId;
        request.guestId = LFUserInfoOps.getGuestId();
        LFServiceReqModel.Builder<GetAgentHouseListResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(GetAgentHouseListResponse.class)
                .setProcessServiceError(true)
                .setServiceListener(new OnServiceListener<GetAgentHouseListResponse>() {
                    @Override
                    public void onServiceSuccess(GetAgentHouseListResponse response, String caller) {
                        if (response.succeeded()) {
                            // Items are stored right away, even if the detail has not ended yet.
                            mCaseResponse.mBizModel.setHouseItems(response.getData());
                            if (getAgentInfoFinished) {
                                // An agent id of 0 or less means the detail request did not fill
                                // in a usable agent. For example, detail fails first, then the
                                // house list succeeds: the id is still unset, so the detail
                                // callback receives the failure.
                                if (mCaseResponse.mBizModel.getAgentId() > 0) {
                                    mAgentHouseListCallBack.onSucceed(mCaseResponse);
                                } else {
                                    mAgentDetailCallBack.onFailed(mContext.getString(R.string.net_loading_failed));
                                }
                            } else {
                                getAgentHouseFinished = true;
                            }
                        } else {
                            if (getAgentInfoFinished) {
                                // A refused house list reports the server message even if the
                                // detail succeeded.
                                mAgentHouseListCallBack.onFailed(response.getMessage());
                            } else {
                                getAgentHouseFinished = true;
                            }
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError serviceError, String caller) {
                        super.onServiceFail(serviceError, caller);
                        if (getAgentInfoFinished) {
                            // A house-list transport failure still reports success once usable agent
                            // info is in, giving details with whatever house items are present.
                            if (mCaseResponse.mBizModel.getAgentId() > 0) {
                                mAgentHouseListCallBack.onSucceed(mCaseResponse);
                            } else {
                                mAgentDetailCallBack.onFailed(mContext.getString(R.string.net_loading_failed));
                            }
                        } else {
                            getAgentHouseFinished = true;
                        }
                    }
                });
        return builder.build();
    }

    /**
     * The constructor gives a non-null model, so the house-list listener can set items before the
     * detail arrives.
     */
    public static class AgentDetailResponse extends UserCaseResponse {
        public AgentDetailBizModel mBizModel;

        public AgentDetailResponse() {
            mBizModel = new AgentDetailBizModel();
        }
    }

    /**
     * agentId is read by both requests, while agentType is sent only with the detail request.
     */
    public static class AgentDetailRequest extends UserCaseRequest {
        public long agentId;
        public int agentType;
    }
}
