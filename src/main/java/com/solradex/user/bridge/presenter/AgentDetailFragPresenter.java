/*
 * Drives an agent detail screen. Header clicks become a phone dial, an IM chat, an evaluation
 * screen or an all-comments fragment, and house items open house details. Agent data loads through
 * AgentDetailUseCase: each load passes the UI and a callback inside a request object, and the
 * callback forwards success or the failure message back to the same UI. Several actions cast the
 * stored context to LFBaseActivity, so the presenter must be built with such an activity.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.AgentDetailBizModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.ops.LFFragmentOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.bridge.iui.IAgentDetailFragUI;
import com.solradex.user.business.housedetail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.record.agent.AgentCommentsFragment;
import com.solradex.user.business.record.agent.AgentDetailHeaderView;
import com.solradex.user.business.record.agent.EvaluateAgentActivity;
import com.solradex.user.business.record.agent.model.AgentDetailUseCase;
import com.solradex.user.business.record.agent.model.AgentDetailUseCaseImpl;
import com.solradex.user.business.usecase.UserCaseCallBack;
import com.solradex.user.constant.REQUEST_CODE;

public class AgentDetailFragPresenter extends Presenter {
    private Context mContext;
    private IAgentDetailFragUI mAgentDetailFragUi;
    /**
     * Created once in the constructor with the same context and shared by both load methods.
     */
    private AgentDetailUseCase mAgentDetailUseCase;
    private int agentId;
    /**
     * Set by the caller before loadAgentDetail, which copies it into the request; stays 0 if never
     * set.
     */
    private int agentType;


    public AgentDetailFragPresenter(Context context, IAgentDetailFragUI agentDetailFragUi) {
        mContext = context;
        mAgentDetailFragUi = agentDetailFragUi;
        mAgentDetailUseCase = new AgentDetailUseCaseImpl(mContext);
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getAgentType() {
        return agentType;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }

    /**
     * 处理经纪人view点击事件逻辑
     *
     * @param type
     */
    public void processAgentViewClick(
            byte type, AgentDetailBizModel bizModel) {
        // Types are compared one by one; a type matching none of the four branches does nothing.
        // The phone and chat branches log a click event before acting.
        if (type == AgentDetailHeaderView.ClickType.PHONE) { // 打电话
            UMengStatManager.getIns().onActionEvent(mContext, "2_0_jjrxq_dh");
            startDialActivity(bizModel.getMobile());
        } else if (type == AgentDetailHeaderView.ClickType.CHAT) { // 聊天
            UMengStatManager.getIns().onActionEvent(mContext, "2_0_jjrxq_wl");
            Plugs.getInstance().createImPlug().toChatWithAgent(mContext, createImAgentModel(bizModel));
        } else if (type == AgentDetailHeaderView.ClickType.EVALUATE) { // 评价
            startEvaluateActivity(bizModel.getAgentId(), bizModel.getSystemAgentType());
        } else if (type == AgentDetailHeaderView.ClickType.ALL_COMMENT) { // 所有评论
            startAllCommentsFragment(bizModel.getAgentId());
        }
    }

    private void startDialActivity(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        // NEW_TASK lets the dial screen start even when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private ImAgent createImAgentModel(AgentDetailBizModel bizModel) {
        ImAgent imModel = new ImAgent();
        imModel.setId(bizModel.getAgentId());
        imModel.setMobile(bizModel.getMobile());
        imModel.setGender(bizModel.getGender());
        imModel.setStoreName(bizModel.getStoreName());
        imModel.setIsCrown(bizModel.getCrown());
        imModel.setHighPercentage(bizModel.getHighPercentage());

        // The IM user name is taken from getImAgentId, and buildUserContact is set to 1 on every
        // model built here.
        imModel.setUserName(bizModel.getImAgentId()); // 经纪人
        imModel.buildUserContact = 1;
        return imModel;
    }

    private void startEvaluateActivity(int agentId, int agentType) {
        Intent intent = new Intent();
        intent.setClass(mContext, EvaluateAgentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.solradex.ua.KEY_AGENT_ID", agentId);
        bundle.putInt("com.solradex.ua.KEY_AGENT_TYPE", agentType);
        intent.putExtras(bundle);

        ((LFBaseActivity) mContext).startActivityForResult(intent, REQUEST_CODE.START_EVALUATE_FROM_AGENT_DETAIL.CODE);

    }

    /**
     * 跳转到房源详情
     */
    public void startHouseDetailActivity(HouseItem houseItem) {
        Bundle bundle = new Bundle();
        // Only the house id and its system house type travel to the detail screen, as a long and
        // an int extra.
        bundle.putLong("key_house_id", houseItem.getHouseId());
        bundle.putInt("system_house_type", houseItem.getSystemHouseType());
        Intent intent = new Intent(mContext, HouseDetailActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到经纪人所有评论
     *
     * @param agentId
     */
    private void startAllCommentsFragment(int agentId) {
        LFBaseServiceFragment commentsFragment = new AgentCommentsFragment();
        Bundle bundle = new Bundle();
        // Uses the same agent id key as the evaluation screen; the fragment is added to the
        // activity's support fragment manager under the tag AgentCommentsFragment.
        bundle.putInt("com.solradex.ua.KEY_AGENT_ID", agentId);
        commentsFragment.setArguments(bundle);
        LFFragmentOps.addFragment(((LFBaseActivity) mContext).getSupportFragmentManager(),
                commentsFragment, "AgentCommentsFragment");
    }


    /**
     * Takes the id as a long parameter; the int agentId field is not consulted here.
     */
    public void loadAgentDetail(long agentId) {
        AgentDetailUseCaseImpl.AgentDetailRequest request = new AgentDetailUseCaseImpl.AgentDetailRequest();
        request.agentId = agentId;
        // agentType comes from the field set earlier through setAgentType, not from a parameter.
        request.agentType = getAgentType();
        request.setIui(mAgentDetailFragUi);
        request.setUserCaseCallBack(new UserCaseCallBack<AgentDetailUseCaseImpl.AgentDetailResponse>() {
            @Override
            public void onSucceed(AgentDetailUseCaseImpl.AgentDetailResponse response) {
                mAgentDetailFragUi.loadAgentDetailSucceed(response.mBizModel);
            }

            @Override
            public void onFailed(String message) {
                mAgentDetailFragUi.onErrorService(message);
            }
        });
        mAgentDetailUseCase.loadAgentDetail(request);
    }

    public void loadAgentHouseList(long agentId) {
        AgentDetailUseCaseImpl.AgentDetailRequest request = new AgentDetailUseCaseImpl.AgentDetailRequest();
        request.agentId = agentId;
        // No agent type is set on this request, and success is reported through the same
        // loadAgentDetailSucceed callback with the response's biz model.
        request.setIui(mAgentDetailFragUi);
        request.setUserCaseCallBack(new UserCaseCallBack<AgentDetailUseCaseImpl.AgentDetailResponse>() {
            @Override
            public void onSucceed(AgentDetailUseCaseImpl.AgentDetailResponse response) {
                mAgentDetailFragUi.loadAgentDetailSucceed(response.mBizModel);
            }

            @Override
            public void onFailed(String message) {
                mAgentDetailFragUi.onErrorService(message);
            }
        });
        mAgentDetailUseCase.loadAgentHouseList(request);
    }
}
