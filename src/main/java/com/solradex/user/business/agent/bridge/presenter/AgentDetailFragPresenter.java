/*
 * Drives an agent profile screen: it fetches the agent's basic details, then three paged house
 * lists for that agent (second-hand, new and rental), and serves whichever list the selected tab
 * points at, while also handling header clicks, calls, chat, WeChat, sharing and follow toggling.
 * Each request is built as an LFServiceReqModel and handed to the UI's loadData, and the anonymous
 * listeners write the results back into this presenter's lists and flags. The first loads run as a
 * chain: a detail response starts the owned-house load, whose success starts the new-house load,
 * whose success starts the rent load, which then asks the UI to show the list. Tab state lives in
 * currentIndex, and each list has its own page counter, loading flag and all-loaded flag, which
 * loadMore, isOnLoading and isAllLoad reach through that index. Most actions read
 * mAgentBasicsModel, so they expect a successful detail response first, and several cast the
 * context to LFBaseActivity.
 */
package com.solradex.user.business.agent.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.AnalyticsValue;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.AgentDetailBasicsModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.model.WeChatShareModel;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.net.business.request.AgentDetailNewHouseRequest;
import com.solradex.net.business.request.AgentDetailOwnedHouseRequest;
import com.solradex.net.business.request.AgentDetailRequest;
import com.solradex.net.business.request.agent.AddOrCancelFollowAgentRequest;
import com.solradex.net.business.request.renthouse.AgentDetailRentListRequest;
import com.solradex.net.business.response.AgentDetailNewHouseResponse;
import com.solradex.net.business.response.AgentDetailOwnedHouseResponse;
import com.solradex.net.business.response.AgentDetailResponse;
import com.solradex.net.business.response.agent.AddOrCancelFollowAgentResponse;
import com.solradex.net.business.response.rent.AgentDetailRentListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SAgentCallArg;
import com.solradex.user.R;
import com.solradex.user.business.agent.AgentCommentsFragment;
import com.solradex.user.business.agent.AgentDetailActivity;
import com.solradex.user.business.agent.AgentDetailHeaderView;
import com.solradex.user.business.agent.EvaluateAgentActivity;
import com.solradex.user.business.agent.bridge.iui.IAgentDetailFragUI;
import com.solradex.user.business.housedetail.ownhouse.DialogShareWXFragment;
import com.solradex.user.business.detail.ownhouse.HouseAddWeiXinFragment;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.interest.LFInterestActivity;
import com.solradex.user.business.interest.LFInterestAddModifyActivity;
import com.solradex.user.constant.REQUEST_CODE;

import java.util.ArrayList;
import java.util.List;

public class AgentDetailFragPresenter extends Presenter {

    /**
     * Values stored in currentIndex; getHouseList, loadMore, isOnLoading and isAllLoad treat any
     * value other than INDEX_OWNED or INDEX_NEW, including the initial -1, as the rent tab.
     */
    private static final int INDEX_OWNED = 0;
    private static final int INDEX_NEW = 1;
    private static final int INDEX_RENT = 2;

    /**
     * addAgentWeChat, startAllCommentsFragment, startEvaluateActivity and shareAgent cast this to
     * LFBaseActivity, so it must be that activity type for those calls.
     */
    private Context mContext;
    private IAgentDetailFragUI mAgentDetailFragUi;
    private int agentId;    // 经纪人id
    /**
     * Set only by a successful detail response; makeCall, chatWithAgent, follow toggling, WeChat,
     * share and intention actions dereference it, so they need that response to have arrived
     * first.
     */
    private AgentDetailBasicsModel mAgentBasicsModel; // 经纪人基本信息

    // 分页每页条数
    private static final int JSON_MAX_RECORDS = 10;
    /**
     * Each list accumulates the pages of one tab; a response for page zero clears its list first,
     * later pages append to it.
     */
    private List<HouseItem> ownedHouseList = new ArrayList<>();
    private List<NewHouseItemModel> newHouseList = new ArrayList<>();
    private List<RentHouseItemModel> rentHouseList = new ArrayList<>();

    /**
     * -1 means no tab has been chosen yet; setDefaultIndex acts only in that state, and
     * isOwnedLoadMore and isNewLoadMore are false while it holds, so the initial chain runs
     * through all three loads.
     */
    private int currentIndex = -1;
    /**
     * Owned paging advances by JSON_MAX_RECORDS (0, 10, 20, ...), while the new and rent counters
     * advance by one (0, 1, 2, ...); each is sent unchanged in its request.
     */
    private int mOwnedPageId;
    private int mNewPageId;
    private int rentPageId;

    /**
     * Start true and are recomputed per response: a page with at least JSON_MAX_RECORDS items sets
     * the flag false so more can be requested, while fewer items or a failure set it true.
     * Example: 10 items give false, 7 give true.
     */
    private boolean ownedAllLoad = true;
    private boolean newAllLoad = true;
    private boolean rentAllLoad = true;
    /**
     * Set true when a request for that list is sent and cleared by its listener on success or
     * failure; isOnLoading reports the one for the current tab.
     */
    private boolean ownedIsOnLoading = false;
    private boolean newIsOnLoading = false;
    private boolean rentIsOnLoading = false;

    /**
     * Page counters start at zero, so the first response of each list clears and refills it.
     */
    public AgentDetailFragPresenter(Context context, IAgentDetailFragUI agentDetailFragUi) {
        mContext = context;
        mAgentDetailFragUi = agentDetailFragUi;

        mOwnedPageId = 0;
        mNewPageId   = 0;
        rentPageId = 0;
    }

    /**
     * Only success is handled here. With a successful response and data it stores the basics model
     * and passes the data to the UI; otherwise it passes the server message. The owned-house load
     * is started in every case, even for a null result, which begins the list chain.
     */
    private OnServiceListener<AgentDetailResponse> mDetailResponse = new
            OnServiceListener<AgentDetailResponse>() {
        @Override
        public void onServiceSuccess(AgentDetailResponse result, String requestUrl) {
            if (result != null) {
                if (result.succeeded() && result.data != null) {
                    mAgentBasicsModel = result.data.getSimpleAgentDetail();
                    // The follow state comes from the response's top level rather than the simple
                    // detail, so it is copied onto the model before anything reads isConcern.
                    mAgentBasicsModel.setConcern(result.data.isConcern());

                    mAgentDetailFragUi.loadAgentDetailSucceed(result.data);
                } else {
                    mAgentDetailFragUi.onErrorService(result.getMessage());
                }
            }

            // 加载二手房数据
            loadOwnedHouseList();
        }
    };

    private OnServiceListener<AgentDetailOwnedHouseResponse> mOwnedHouseListener = new
            OnServiceListener<AgentDetailOwnedHouseResponse>() {
        @Override
        public void onServiceSuccess(AgentDetailOwnedHouseResponse result, String requestUrl) {
            ownedIsOnLoading = false;

            if (result.succeeded() && result.data != null) {
                if (mOwnedPageId == 0) {
                    ownedHouseList.clear();
                }
                ownedAllLoad = (result.data.size() >= JSON_MAX_RECORDS) ? false : true;
                ownedHouseList.addAll(result.data);
            } else {
                ownedAllLoad = true;
            }

            // During the initial chain currentIndex is -1, so this test passes and the new-house
            // load follows; only a load-more on the owned tab (index 0, page above 0) stops here
            // and refreshes the list instead.
            if (!isOwnedLoadMore()) {
                // 加载新房
                loadNewHouseList();
            } else {
                mAgentDetailFragUi.showHouseList();
            }
        }

        // A failure marks the list as fully loaded so no further page is requested, and the chain
        // does not go on to new or rental houses from here.
        @Override
        public void onServiceFail(LFServiceError serviceError, String requestUrl) {
            super.onServiceFail(serviceError, requestUrl);
            ownedIsOnLoading = false;
            ownedAllLoad = true;
        }
    };

    /**
     * Works like the owned listener, except that a null result is what sets newAllLoad true; a
     * non-null unsuccessful result leaves the flag as it was.
     */
    private OnServiceListener<AgentDetailNewHouseResponse> mNewHouseListener = new
            OnServiceListener<AgentDetailNewHouseResponse>() {
        @Override
        public void onServiceSuccess(AgentDetailNewHouseResponse result, String requestUrl) {
            newIsOnLoading = false;
            if (result != null) {
                if (result.succeeded() && result.data != null) {
                    if (mNewPageId == 0) {
                        // 非加载更多
                        newHouseList.clear();
                    }
                    newAllLoad = (result.data.size() >= JSON_MAX_RECORDS) ? false : true;
                    newHouseList.addAll(result.data);

                }
            } else {
                newAllLoad = true;
            }

            // Same gating as the owned listener: the rent load follows unless this was a load-more
            // on the new-house tab with a page above zero.
            if (!isNewLoadMore()) {
                // 加载租房
                loadRentHouseList();
            } else {
                mAgentDetailFragUi.showHouseList();
            }
        }

        @Override
        public void onServiceFail(LFServiceError serviceError, String requestUrl) {
            super.onServiceFail(serviceError, requestUrl);
            newIsOnLoading = false;
            newAllLoad = true;
        }
    };

    /**
     * On success the local follow flag is inverted rather than re-read from the server, and the
     * new value goes to the UI; on an unsuccessful result the server message is shown and the flag
     * stays unchanged.
     */
    private OnServiceListener<AddOrCancelFollowAgentResponse> mAddOrCancelFlowAgentListener = new
            OnServiceListener<AddOrCancelFollowAgentResponse>() {
                @Override
                public void onServiceSuccess(AddOrCancelFollowAgentResponse result, String requestUrl) {
                    if (result.succeeded()) {
                        mAgentBasicsModel.setConcern(!mAgentBasicsModel.isConcern());
                        mAgentDetailFragUi.operateAgentFlowSucceed(mAgentBasicsModel.isConcern());
                    } else {
                        mAgentDetailFragUi.onErrorService(result.getMessage());
                    }
                }
            };

    /**
     * End of the chain: the list is shown after both success and failure, since no further load
     * follows.
     */
    private OnServiceListener<AgentDetailRentListResponse> mRentHouseListener = new
            OnServiceListener<AgentDetailRentListResponse>() {
        @Override
        public void onServiceSuccess(AgentDetailRentListResponse result, String requestUrl) {
            rentIsOnLoading = false;

            if (result.succeeded() && result.data != null) {
                if (rentPageId == 0) {
                    rentHouseList.clear();
                }
                rentAllLoad = (result.data.size() >= JSON_MAX_RECORDS) ? false : true;
                rentHouseList.addAll(result.data);
            } else {
                rentAllLoad = true;
            }

            mAgentDetailFragUi.showHouseList();
        }

        @Override
        public void onServiceFail(LFServiceError serviceError, String requestUrl) {
            super.onServiceFail(serviceError, requestUrl);
            rentIsOnLoading = false;
            rentAllLoad = true;
            mAgentDetailFragUi.showHouseList();
        }
    };

    /**
     * Tab selectors only change currentIndex; they load nothing, so the caller decides whether to
     * fetch or just show.
     */
    public void showOwned()    { currentIndex = INDEX_OWNED; }
    public void showNew() { currentIndex = INDEX_NEW; }
    public void showRent()     { currentIndex = INDEX_RENT; }
    public boolean isShowOwned()    { return (currentIndex == INDEX_OWNED); }
    public boolean isShowNew() { return (currentIndex == INDEX_NEW); }
    public boolean isShowRent()     { return (currentIndex == INDEX_RENT); }

    public int getAgentId() { return agentId; }
    public void setAgentId(int agentId) { this.agentId = agentId; }

    /**
     * True when the list holds at least one item; setDefaultIndex uses these to pick the first
     * non-empty tab.
     */
    public boolean hasOwnedHouse() { return (ownedHouseList.size() > 0 ? true : false); }
    public boolean hasNewHouse() { return (newHouseList.size() > 0 ? true : false); }
    public boolean hasRentHouse() { return (rentHouseList.size() > 0 ? true : false); }

    /**
     * Returns the list field of the current tab itself, raw-typed because the three tabs hold
     * different item models.
     */
    public List getHouseList() {
        return (currentIndex == INDEX_OWNED) ? ownedHouseList :
                ((currentIndex == INDEX_NEW) ? newHouseList : rentHouseList);
    }

    /**
     * Advances the current tab's page counter and reloads that tab; with index -1 the rent branch
     * runs. Since the counter is then above zero, the owned and new listeners show the list
     * instead of continuing the chain.
     */
    public void loadMore() {
        if (currentIndex == INDEX_OWNED) {
            loadOwnedMore();
        } else if (currentIndex == INDEX_NEW) {
            loadNewMore();
        } else {
            loadRentMore();
        }
    }

    /**
     * Example: the first owned page is sent with mOwnedPageId 0; the first loadMore makes it 10,
     * the next 20.
     */
    private void loadOwnedMore() {
        mOwnedPageId += JSON_MAX_RECORDS;
        loadOwnedHouseList();
    }

    /**
     * Example: the first loadMore sends page 1, the next page 2.
     */
    private void loadNewMore() {
        mNewPageId += 1;
        loadNewHouseList();
    }

    /**
     * The rent offset also advances by one per load: 0, 1, 2.
     */
    private void loadRentMore() {
        rentPageId += 1;
        loadRentHouseList();
    }

    /**
     * Reports the loading flag of the current tab, falling back to rent when neither owned nor new
     * is selected.
     */
    public boolean isOnLoading() {
        return isShowOwned() ? ownedIsOnLoading : (isShowNew() ? newIsOnLoading : rentIsOnLoading);
    }

    /**
     * Same selection as isOnLoading; every tab reports true until a full page has arrived for it.
     */
    public boolean isAllLoad() {
        return isShowOwned() ? ownedAllLoad : (isShowNew() ? newAllLoad : rentAllLoad);
    }

    /**
     * Separates a user-triggered owned load-more from the initial chain; both conditions must
     * hold, so a page-zero owned load on the owned tab still continues the chain.
     */
    private boolean isOwnedLoadMore() {
        return (currentIndex == INDEX_OWNED && mOwnedPageId > 0) ? true : false;
    }

    private boolean isNewLoadMore() {
        return (currentIndex == INDEX_NEW && mNewPageId > 0) ? true : false;
    }

    /**
     * 经纪人页面顶部事件处理
     *
     * @param type @see com.solradex.user.business.agent.AgentDetailHeaderView
     */
    public void processAgentViewClick(byte type, AgentDetailBasicsModel agentModel) {
        // Writing a review needs a logged-in user; otherwise the login flow opens and the evaluate
        // screen is not started. The click is recorded either way.
        if (type == AgentDetailHeaderView.BTN_TO_COMMENT) {
            // 去评价
            if (LFUserInfoOps.isUserLogin()) {
                startEvaluateActivity(agentModel.getAgentId());
            } else  {
                Plugs.getInstance().createUserPlug().login(mContext, 0);
            }
            // Analytics here use the presenter's agentId, not the id from the clicked model.
            AnalyticsOps.addClickEvent("1002013",
                    new AnalyticsValue().put("agent_id", Integer.valueOf(agentId)));
        } else if (type == AgentDetailHeaderView.BTN_ALL_COMMENT) {
            // 全部评价
            startAllCommentsFragment(agentModel);
            AnalyticsOps.addClickEvent("1002012",
                    new AnalyticsValue().put("agent_id", Integer.valueOf(agentId)));
        } else if (type == AgentDetailHeaderView.ATTENTION_AGENT) {
            // 关注经纪人
            AnalyticsOps.addClickEvent("1002020",
                    new AnalyticsValue()
                            .put("agent_id", Integer.valueOf(agentId))
                            .put("isCancel", Integer.valueOf(agentModel.isConcern() ? 1 : 0)));
            // The follow analytics above are sent before this login check, with isCancel 1 when
            // the clicked model is already followed; without login the follow request is not sent.
            if (LFUserInfoOps.isUserLogin()) {
                addOrCancelFlowAgent();
            } else {
                Plugs.getInstance().createUserPlug().login(mContext, 0);
            }
        }
    }

    /**
     * Builds the call argument from the loaded basics model, with the UI and page and event names,
     * and hands it to the user plug's getAgentMobileToCall.
     */
    public void makeCall() {
        SAgentCallArg sAgentCallArg = new SAgentCallArg()
                .setAgentId(mAgentBasicsModel.getAgentId().intValue())
                .setSystemType(mAgentBasicsModel.getSystemType())
                .setIui(mAgentDetailFragUi)
                .setPageName("Agentdetail")
                .setEventName("ADcall");
        Plugs.getInstance().createUserPlug().getAgentMobileToCall(mContext, sAgentCallArg);
    }

    /**
     * Opens chat through the IM plug with an ImAgent built from the loaded basics model.
     */
    public void chatWithAgent() {
        Plugs.getInstance().createImPlug()
                .toChatWithAgent(mContext, createImAgentModel(mAgentBasicsModel));
    }

    /**
     * Bundles the agent's WeChat id, agent id and QR image URL for a dialog fragment shown on the
     * host activity's fragment manager.
     */
    public void addAgentWeChat() {
        Bundle bundle = new Bundle();
        bundle.putString("AGENT_WE_CHAT_ID",
                mAgentBasicsModel.getAgentWChatId());
        bundle.putInt("AGENT_ID", mAgentBasicsModel.getAgentId());
        bundle.putString("AGENT_WE_CHAT_IMG_URL",
                mAgentBasicsModel.getAgentWChartQRImgUrl());
        bundle.putInt("ENTER_FROM", 3);

        HouseAddWeiXinFragment fragment = new HouseAddWeiXinFragment();
        fragment.setArguments(bundle);
        fragment.show(((LFBaseActivity) mContext).getSupportFragmentManager(),
                HouseAddWeiXinFragment.TAG);
    }

    /**
     * Adds the comments fragment into R.id.flayout_container without animation, passing the id
     * from the clicked header's model.
     */
    private void startAllCommentsFragment(AgentDetailBasicsModel agentModel) {
        LFBaseServiceFragment fragment = new AgentCommentsFragment();
        Bundle args = new Bundle();
        args.putInt("com.solradex.ua.KEY_AGENT_ID",
                agentModel.getAgentId());
        fragment.setArguments(args);

        LFFragmentOps.addFragmentNoAnim(
                ((LFBaseActivity) mContext).getSupportFragmentManager(),
                fragment,
                "AgentCommentsFragment",
                R.id.flayout_container);
    }

    /**
     * Maps the basics model to the IM model: the IM account id goes in as user name and the
     * company name as store name.
     */
    private ImAgent createImAgentModel(AgentDetailBasicsModel basicsModel) {
        ImAgent imAgent = new ImAgent();
        imAgent.setId(basicsModel.getAgentId());
        imAgent.setStoreName(basicsModel.getAgentBelongToCompanyName());
        imAgent.setUserName(basicsModel.getImAgentId());
        imAgent.setBuildUserContact(1);
        imAgent.setSystemAgentType(basicsModel.getSystemType());
        imAgent.setTipsStr(basicsModel.getImTitleMessage());
        return imAgent;
    }

    /**
     * Started for a result with START_EVALUATE_FROM_AGENT_DETAIL, so the host activity's
     * onActivityResult receives that request code.
     */
    private void startEvaluateActivity(int agentId) {
        Intent intent = new Intent();
        intent.setClass(mContext, EvaluateAgentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.solradex.ua.KEY_AGENT_ID", agentId);
        bundle.putInt("com.solradex.ua.KEY_COMMENT_TYPE", 3);
        intent.putExtras(bundle);
        ((LFBaseActivity) mContext).startActivityForResult(intent,
                REQUEST_CODE.START_EVALUATE_FROM_AGENT_DETAIL.CODE);
    }

    /**
     * 开启要看的二手房
     * @param houseItem 二手房列表数据model
     */
    public void startHouseDetailActivity(HouseItem houseItem) {
        // House id and house type go in a bundle and the presenter's agentId as a separate extra,
        // all landing in the same intent; the analytics event then records the house id and its
        // top-house flag.
        Bundle bundle = new Bundle();
        bundle.putLong("key_house_id", houseItem.getHouseId());
        bundle.putInt("system_house_type", houseItem.getSystemHouseType());

        Intent intent = new Intent(mContext, HouseDetailActivity.class);
        intent.putExtra("agent_id", agentId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);

        AnalyticsOps.addClickEvent("1002004",
                new AnalyticsValue()
                        .put("house_id", Long.valueOf(houseItem.getHouseId()))
                        .put("boutique", Integer.valueOf(houseItem.getIsTopHouse())));
    }

    public void startNewHouseDetailActivity(NewHouseItemModel model) {

        // Passes the sub-estate id and the loaded basics model to the user plug; the click
        // analytics record the same sub-estate id.
        Plugs.getInstance().createUserPlug().openNewHouseDetail(mContext,
                model.getSubEstateId(), false, mAgentBasicsModel);

        AnalyticsOps.addClickEvent("1002010",
                new AnalyticsValue().put("new_house_id", Integer.valueOf(model.getSubEstateId())));

    }

    /**
     * Does nothing when the model has no share info; otherwise copies its content, image, title
     * and link into the share dialog's arguments.
     */
    public void shareAgent() {
        WeChatShareModel shareModel = mAgentBasicsModel.getShareInfo();
        if (shareModel != null) {
            DialogShareWXFragment shareWXFragment = new DialogShareWXFragment();
            Bundle arguments = new Bundle();
            arguments.putString("key_share_content", shareModel.content);
            arguments.putString("key_share_image_url", shareModel.picUrl);
            arguments.putString("key_share_title", shareModel.title);
            arguments.putString("key_share_target_url", shareModel.linkUrl);
            arguments.putInt("KEY_SHARE_TYPE", 1);
            shareWXFragment.setArguments(arguments);
            shareWXFragment.show(((LFBaseActivity) mContext).getSupportFragmentManager(),
                    "DialogShareWXFragment");
        }
    }

    /**
     * Nothing happens for a logged-out user, with no login prompt; a user who already has an
     * intention goes to the intention list, others to the first-add screen, both started with
     * REQUEST_CODE_ADD_INTENTION.
     */
    public void startAddIntentionActivity() {
        if (LFUserInfoOps.isUserLogin()) {
            if (LFUserInfoOps.hasIntention()) {
                LFInterestActivity.startMyInterestFromAgentDetail(mContext,
                        mAgentBasicsModel.getAgentId(), AgentDetailActivity.REQUEST_CODE_ADD_INTENTION);
            } else {
                LFInterestAddModifyActivity.startFirstAddInterestActivity(mContext,
                        mAgentBasicsModel.getAgentId().intValue(), AgentDetailActivity.REQUEST_CODE_ADD_INTENTION);
            }
        }
    }

    /**
     * Entry point of the load chain. The guest id is sent only for a logged-in user, and unlike
     * the list loads this request turns on service error processing and passes true to loadData.
     */
    public void loadAgentInfo() {
        AgentDetailRequest request = new AgentDetailRequest();
        request.agentId = getAgentId();
        if (LFUserInfoOps.isUserLogin()) {
            request.guestId = LFUserInfoOps.getGuestId();
        }
        LFServiceReqModel.Builder builder =
                new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setServiceListener(mDetailResponse)
                .setResponseClass(AgentDetailResponse.class)
                .setProcessServiceError(true);

        mAgentDetailFragUi.loadData(builder.build(), true);
    }

    private void loadOwnedHouseList() {
        // Set before the request goes out so isOnLoading stays true for the whole round trip;
        // systemAgentType is fixed at 1 and pageId carries the current offset.
        ownedIsOnLoading = true;

        AgentDetailOwnedHouseRequest request = new AgentDetailOwnedHouseRequest();
        request.agentId = getAgentId();
        request.systemAgentType = 1;
        request.pageId = mOwnedPageId;

        LFServiceReqModel.Builder builder =
                new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setServiceListener(mOwnedHouseListener)
                .setResponseClass(AgentDetailOwnedHouseResponse.class);

        mAgentDetailFragUi.loadData(builder.build(), false);
    }

    private void loadNewHouseList() {
        // Same pattern for new houses, with the page number from mNewPageId.
        newIsOnLoading = true;

        AgentDetailNewHouseRequest request = new AgentDetailNewHouseRequest();
        request.agentId = getAgentId();
        request.page = mNewPageId;

        LFServiceReqModel.Builder builder =
                new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setServiceListener(mNewHouseListener)
                .setResponseClass(AgentDetailNewHouseResponse.class)
                .setBizName(1);

        mAgentDetailFragUi.loadData(builder.build(), false);
    }

    private void addOrCancelFlowAgent() {
        AddOrCancelFollowAgentRequest request = new AddOrCancelFollowAgentRequest();
        request.guestId = LFUserInfoOps.getGuestId();
        request.agentId = mAgentBasicsModel.getAgentId().intValue();
        // Example: a followed agent sends operateType 2; on success the listener flips the flag to
        // false, so the next click sends 1.
        request.operateType = mAgentBasicsModel.isConcern() ? 2 : 1;
        LFServiceReqModel.Builder builder =
                new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setServiceListener(mAddOrCancelFlowAgentListener)
                .setResponseClass(AddOrCancelFollowAgentResponse.class)
                .setShowCoverProgress(true);

        mAgentDetailFragUi.loadData(builder.build(), false);
    }

    private void loadRentHouseList() {
        // Last request of the chain; offset carries rentPageId.
        rentIsOnLoading = true;

        AgentDetailRentListRequest request = new AgentDetailRentListRequest();
        request.agentId = getAgentId();
        request.offset = rentPageId;

        LFServiceReqModel.Builder builder =
                new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setServiceListener(mRentHouseListener)
                .setBizName(4)
                .setResponseClass(AgentDetailRentListResponse.class);

        mAgentDetailFragUi.loadData(builder.build(), false);
    }

    /**
     * Runs only while no tab has been chosen: picks the first non-empty list in the order owned,
     * new, rent, and falls back to owned when all are empty. Example: owned empty and new holding
     * 3 items gives INDEX_NEW; later calls leave that choice unchanged.
     */
    public void setDefaultIndex() {
        if (currentIndex < 0) {
            if (hasOwnedHouse()) {
                currentIndex = INDEX_OWNED;
            } else if (hasNewHouse()) {
                currentIndex = INDEX_NEW;
            } else if (hasRentHouse()) {
                currentIndex = INDEX_RENT;
            } else {
                currentIndex = INDEX_OWNED;
            }
        }
    }
}
