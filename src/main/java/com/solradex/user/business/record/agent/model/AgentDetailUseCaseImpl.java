/*
 * Two network requests share one mutable AgentDetailResponse and a pair of finished flags. The
 * reply that arrives first only sets its own flag. The reply that arrives second reports the
 * combined outcome. Detail success replaces mCaseResponse.mBizModel using the agent data, and
 * house-list success writes house items into that same model. Both loads must be started on the
 * same instance, because the second reply may call the callback its partner stored. The flags are
 * never reset, so one instance serves one pair of loads.
 */
package com.solradex.user.business.record.agent.model;

import android.content.Context;

import com.solradex.net.business.model.AgentDetailBizModel;
import com.solradex.net.business.model.AgentModel;
import com.solradex.net.ops.LFCityOps;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.R;
import com.solradex.user.business.model.AgentDetailModel;
import com.solradex.user.business.servicemodel.request.FindAgentByIdOrPhoneNumRequest;
import com.solradex.user.business.servicemodel.request.GetAgentHouseListRequest;
import com.solradex.user.business.servicemodel.response.FindAgentByIdOrPhoneNumResponse;
import com.solradex.user.business.servicemodel.response.GetAgentHouseListResponse;
import com.solradex.user.business.usecase.UserCaseCallBack;
import com.solradex.user.business.usecase.UserCaseRequest;
import com.solradex.user.business.usecase.UserCaseResponse;

/**
 * Loads the agent detail and the agent's house list; the callback fires once both requests have returned.
 */
public class AgentDetailUseCaseImpl extends AgentDetailUseCase {

    /**
     * Used only to resolve the net_loading_failed message for failures that carry no server text.
     */
    private Context mContext;

    /**
     * Shared result for both replies. It holds a non-null empty model from the start, so
     * setHouseItems works even before the detail arrives.
     */
    AgentDetailResponse mCaseResponse = new AgentDetailResponse();

    /**
     * Each load stores its own callback. Completion may go through either one, depending on which
     * reply comes last and whether the agent id is usable.
     */
    private UserCaseCallBack<AgentDetailResponse> mAgentDetailCallBack;
    private UserCaseCallBack<AgentDetailResponse> mAgentHouseListCallBack;

    /**
     * Each reply sets its own flag only when the other reply has not finished yet; otherwise it
     * reports instead. That makes exactly one reply in each pair deliver the result.
     */
    private boolean getAgentInfoFinished = false;
    private boolean getAgentHouseFinished = false;

    public AgentDetailUseCaseImpl(Context context) {
        mContext = context;
    }

    @Override
    public void loadAgentDetail(AgentDetailRequest caseModel) {
        // Stored before the request goes out, so the reply, or the house-list reply, can reach it.
        mAgentDetailCallBack = caseModel.getUserCaseCallBack();
        LFServiceOps.loadData(createAgentDetailReqModel(caseModel), caseModel.getIui());
    }

    private LFServiceReqModel createAgentDetailReqModel(AgentDetailRequest caseModel) {
        FindAgentByIdOrPhoneNumRequest requestModel = new FindAgentByIdOrPhoneNumRequest();
        requestModel.setAgentId(caseModel.agentId);
        requestModel.setSystemAgentType(caseModel.agentType);
        // The detail request identifies the viewer by user id, while the house-list request uses
        // the guest id.
        requestModel.setGuestId(LFUserInfoOps.getUserId());
        requestModel.setCityId(LFCityOps.getCurrCity().getCityId());
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(requestModel)
                .setResponseClass(FindAgentByIdOrPhoneNumResponse.class)
                .setProcessServiceError(true)
                .setServiceListener(mServiceListener);
        return builder.build();
    }

    private OnServiceListener<FindAgentByIdOrPhoneNumResponse> mServiceListener = new
            OnServiceListener<FindAgentByIdOrPhoneNumResponse>() {

                @Override
                public void onServiceSuccess(FindAgentByIdOrPhoneNumResponse result, String
                        command) {
                    if (result.succeeded()) {
                        AgentDetailModel agentDetailModel = result.getData();
                        // A succeeded reply without data or without an agent is treated as a
                        // failed detail.
                        if (agentDetailModel != null && agentDetailModel.getAgent() != null
                                ) {
                            AgentModel agent = agentDetailModel.getAgent();
                            int commentCount = agentDetailModel.commentTagCount;
                            // The current model is passed to the factory together with the agent,
                            // the comment permission and the tag count, and the returned model
                            // replaces mBizModel.
                            mCaseResponse.mBizModel =
                                    AgentDetailBizModel
                                            .createAgentDetailBizModel(agent,
                                                    agentDetailModel.commentPermit,
                                                    commentCount,
                                                    mCaseResponse.mBizModel);
                            // If the house list is already back, this reply is second and reports
                            // success through the detail callback, without the agent-id check the
                            // house-list path makes.
                            if (getAgentHouseFinished) {
                                mAgentDetailCallBack.onSucceed(mCaseResponse);
                            } else {
                                getAgentInfoFinished = true;
                            }
                            return;
                        }
                        // A missing agent fails with the generic message if this reply is second.
                        // Otherwise it only marks the detail finished, and the house reply later
                        // decides through getAgentId().
                        if (getAgentHouseFinished) {
                            mAgentDetailCallBack.onFailed(mContext.getString(R.string.net_loading_failed));
                        } else {
                            getAgentInfoFinished = true;
                        }
                    } else {
                        // A server-refused detail passes the server's own message to the caller.
                        if (getAgentHouseFinished) {
                            mAgentDetailCallBack.onFailed(result.getMessage());
                        } else {
                            getAgentInfoFinished = true;
                        }
                    }
                }

                // A detail network failure counts as a finished, failed detail request.
                @Override
                public void onServiceFail(LFServiceError error, String command) {
                    super.onServiceFail(error, command);
                    if (getAgentHouseFinished) {
                        mAgentDetailCallBack.onFailed(mContext.getString(R.string.net_loading_failed));
                    } else {
                        getAgentInfoFinished = true;
                    }
                }
            };

    @Override
    public void loadAgentHouseList(AgentDetailRequest caseModel) {
        // Stored so that the house-list reply can report success when the detail arrived first.
        mAgentHouseListCallBack = caseModel.getUserCaseCallBack();
        LFServiceOps.loadData(createGetListReqModel(caseModel.agentId), caseModel.getIui());
    }

    private LFServiceReqModel createGetListReqModel(long agentId) {
        final GetAgentHouseListRequest requestModel = new GetAgentHouseListRequest();
        requestModel.agentId = agentId;
        requestModel.guestId = LFUserInfoOps.getGuestId();

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(requestModel)
                .setResponseClass(GetAgentHouseListResponse.class)
                .setProcessServiceError(true)
                .setServiceListener(new OnServiceListener<GetAgentHouseListResponse>() {
                    @Override
                    public void onServiceSuccess(GetAgentHouseListResponse result, String command) {
                        if (result.succeeded()) {
                            // House items are written even before the detail is back. The detail
                            // reply then hands this model to the factory.
                            mCaseResponse.mBizModel.setHouseItems(result.getData());
                            if (getAgentInfoFinished) {
                                // A positive agent id shows that a usable detail arrived. If an
                                // empty-data or failed detail left the id unset, the load fails
                                // through the detail callback instead.
                                if (mCaseResponse.mBizModel.getAgentId() > 0) {
                                    mAgentHouseListCallBack.onSucceed(mCaseResponse);
                                } else {
                                    mAgentDetailCallBack.onFailed(mContext.getString(R.string.net_loading_failed));
                                }
                            } else {
                                getAgentHouseFinished = true;
                            }
                        } else {
                            // A refused house list fails the whole load with the server message,
                            // even when the detail itself succeeded.
                            if (getAgentInfoFinished) {
                                mAgentHouseListCallBack.onFailed(result.getMessage());
                            } else {
                                getAgentHouseFinished = true;
                            }
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String command) {
                        super.onServiceFail(error, command);
                        // A network failure on the house list still reports success once a usable
                        // detail is in, so the agent shows with whatever houses were set.
                        if (getAgentInfoFinished) {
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
     * Result shape shared by both loads; mBizModel is the only payload field.
     */
    public static class AgentDetailResponse extends UserCaseResponse {
        public AgentDetailBizModel mBizModel = new AgentDetailBizModel();
    }

    /**
     * agentId is used by both loads, while agentType is sent only with the detail request, as the
     * system agent type.
     */
    public static class AgentDetailRequest extends UserCaseRequest {
        public long agentId;
        public int agentType;
    }

}
