/*
 * Routes taps on a viewing-record list item to the agent detail, agent rating, chat, phone-call or
 * house detail screens, and pages the record list through an OwnedRecordUserCase. reloadList and
 * loadMore set mPageId before calling loadOwnedRecordList. That method sends the request through
 * the use case, and its callback either hands the result to the UI or undoes the loadMore step on
 * failure. mContext is used to start every screen, and for agent details it is also cast to
 * Activity.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.business.im.IMLimiter;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SAgentCallArg;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.user.bridge.iui.IOwnedRecordFragUI;
import com.solradex.user.business.agent.AgentDetailActivity;
import com.solradex.user.business.agent.EvaluateAgentActivity;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.mine.record.usercase.OwnedRecordUserCase;
import com.solradex.user.business.mine.record.usercase.OwnedRecordUserCaseImpl;
import com.solradex.user.business.mine.record.usercase.bizmodel.OwnedRecordBizModel;
import com.solradex.user.business.mine.record.widget.OwnedRecordItemView;
import com.solradex.user.business.usecase.UserCaseCallBack;
import com.solradex.user.constant.REQUEST_CODE;

/**
 * 我的看房记录 Presenter
 *
 */
public class OwnedRecordFragPresenter {

    /**
     * Receives list results and errors, and is also handed to the phone-call arguments and to each
     * list request as their UI.
     */
    private IOwnedRecordFragUI mUi;
    private Context mContext;
    private OwnedRecordUserCase mUserCase;

    /**
     * An offset that moves in steps of mUserCase.getPageSize(), not a page counter: with a page
     * size of 20 the loads ask for 0, 20, 40 and so on.
     */
    private int mPageId;

    public OwnedRecordFragPresenter(IOwnedRecordFragUI ui, Context context) {
        this.mUi = ui;
        this.mContext = context;
        this.mUserCase = new OwnedRecordUserCaseImpl();

        mPageId = 0;
    }

    /**
     * The model must be non-null for every handled click type; an unhandled type falls to default
     * and does nothing.
     */
    public void processItemOnClick(OwnedRecordItemView.ClickType clickType, OwnedRecordBizModel model) {

        switch (clickType) {
            case AGENT_DETAIL:
                startAgentDetailActivity(model.getAgentId(), model.getSystemAgentType());
                break;
            case EVALUATE:
                startEvaluateAgentActivity(model.getAgentId());
                break;
            case CHAT:
                // Chat goes through an IMLimiter built from an ImAgent made from this record;
                // start() is what acts on it.
                IMLimiter imLimiter = new IMLimiter(mContext, createImAgent(model));
                imLimiter.start();
                break;
            case PHONE:
                // The arguments carry the agent id and type, fixed page and event names and the
                // UI, and are handed to the user plug's getAgentMobileToCall.
                SAgentCallArg args = new SAgentCallArg()
                        .setAgentId(model.getAgentId())
                        .setSystemType(model.getSystemAgentType())
                        .setPageName("Record")
                        .setIui(mUi)
                        .setEventName("Recordcall");
                Plugs.getInstance().createUserPlug().getAgentMobileToCall(mContext, args);
                break;
            case HOUSE_DETAIL:
                startHouseDetailActivity(model.getHouseId(), model.getSystemHouseType());
                break;
            default:
                break;
        }
    }

    /**
     * Uses a fresh SMapIRModel with biz type 0 and passes -1 as the third argument to the map
     * plug.
     */
    public void backToMap() {
        SMapIRModel sMapIRModel = new SMapIRModel();
        sMapIRModel.setBizType(0);
		Plugs.getInstance().createMapPlug().startHouseMapActivity(mContext, sMapIRModel, -1);
    }

    private void startHouseDetailActivity(String houseId, int systemHouseType) {
        //goto 二手房详情
        Bundle bundle = new Bundle();
        // Long.valueOf throws NumberFormatException when houseId is null or not a decimal number,
        // so the record must carry a numeric house id.
        bundle.putLong("key_house_id", Long.valueOf(houseId));

        Intent intent = new Intent(mContext, HouseDetailActivity.class);
        // Added after the intent is built but before putExtras, so it still travels with the house
        // id.
        bundle.putInt("system_house_type", systemHouseType);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    //goto 经纪人详情页
    private void startAgentDetailActivity(int agentId, int systemAgentType) {
        // Waits for a result under START_AGENT_DETAIL_FROM_RECORD so the host can tell this return
        // apart; the Activity cast throws ClassCastException if the presenter was built with a
        // non-Activity context.
        Intent intent = new Intent();
        intent.setClass(mContext, AgentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.solradex.ua.KEY_AGENT_ID", agentId);
        intent.putExtras(bundle);
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE.START_AGENT_DETAIL_FROM_RECORD.CODE);
    }

    //goto 经纪人评分页
    private void startEvaluateAgentActivity(int agentId) {
        Intent intentEvaluateAgent = new Intent();
        intentEvaluateAgent.setClass(mContext, EvaluateAgentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.solradex.ua.KEY_AGENT_ID", agentId);
        // Comment type 3 is sent together with the agent id to the rating screen.
        bundle.putInt("com.solradex.ua.KEY_COMMENT_TYPE", 3);
        intentEvaluateAgent.putExtras(bundle);
        mContext.startActivity(intentEvaluateAgent);
    }

    //IM跳转
    private ImAgent createImAgent(OwnedRecordBizModel model) {
        // Copies the record's agent id, store name, IM id (as the user name) and agent type into
        // the chat agent.
        ImAgent imAgent = new ImAgent();
        imAgent.setId(model.getAgentId());
        imAgent.setStoreName(model.getStoreName());
        imAgent.setUserName(model.getImAgentId());
        imAgent.setSystemAgentType(model.getSystemAgentType());
        imAgent.setBuildUserContact(1);
        return imAgent;
    }

    /**
     * Restarting at offset 0 discards paging progress; the list reloads without the cover
     * progress.
     */
    public void reloadList() {
        mPageId = 0;
        loadOwnedRecordList(false);
    }

    /**
     * The offset is advanced before the request is sent, and onFailed takes the step back if the
     * load fails.
     */
    public void loadMore() {
        mPageId += mUserCase.getPageSize();
        loadOwnedRecordList(false);
    }

    /**
     * The request copies mPageId now; the callbacks below read the field again later, when they
     * run.
     */
    public void loadOwnedRecordList(boolean showProgress) {
        OwnedRecordUserCaseImpl.ListDataRequest request = new OwnedRecordUserCaseImpl.ListDataRequest();
        request.pageId = mPageId;
        request.setUserCaseCallBack(new UserCaseCallBack<OwnedRecordUserCaseImpl.ListDataResponse>() {

            @Override
            public void onSucceed(OwnedRecordUserCaseImpl.ListDataResponse response) {
                // onAllLoad is passed through so the UI can stop asking for more pages.
                mUi.loadListDataSucceed(response.bizModelList, response.onAllLoad);
            }

            @Override
            public void onFailed(String msg) {
                // Only a load-more failure is undone, so a failed first page stays at 0 and never
                // goes negative. With a page size of 20, a failed load at 40 returns the offset to
                // 20, and the next loadMore asks for 40 again.
                if (mPageId > 0) {
                    // 加载更多失败，重置mPageId
                    mPageId = mPageId - mUserCase.getPageSize();
                }
                mUi.onErrorService(msg);
            }
        });
        request.showCoverProgress = showProgress;
        request.setIui(mUi);
        mUserCase.loadOwnedRecordList(request);
    }
}
