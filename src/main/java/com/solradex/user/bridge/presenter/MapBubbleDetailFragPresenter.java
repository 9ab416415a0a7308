/*
 * Presenter for a map bubble detail screen. It loads the houses of one estate, then the detail of
 * the selected house, and caches each detail by house id. It also handles collecting a house,
 * calling or chatting with an agent, WeChat sharing, and the confirm popup with its guest info
 * update. Data flows from loadHouseList to mServiceListener, which fills mHouseList, draws the
 * first item and calls loadHouseDetail(0); mHouseDetailListener then caches the result and binds
 * it to the UI. Every request is built here and handed to the UI's loadData together with one of
 * the listener fields. Actions that read getHouseDetail need the detail for the UI's current index
 * to be cached first.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.solradex.base.constant.ServiceType;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.filter.model.FilterOwnedModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.business.im.IMLimitAction;
import com.solradex.business.im.IMLimiter;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.HouseDetailModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.SendIMChatByHouseIdModel;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.model.im.ImHouseItem;
import com.solradex.net.business.request.CollectRequest;
import com.solradex.net.business.request.HouseListByEstateIdRequest;
import com.solradex.net.business.request.QueryHouseByIdRequest;
import com.solradex.net.business.request.UnCollectRequest;
import com.solradex.net.business.request.UpdateCusGuestInfoRequest;
import com.solradex.net.business.response.HouseListByEstateIdResponse;
import com.solradex.net.business.response.QueryHouseByIdResponse;
import com.solradex.net.business.response.UpdateCusGuestInfoResponse;
import com.solradex.net.server.EServiceErrorType;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.SAgentCallGetListener;
import com.solradex.plug.core.model.SAgentCallArg;
import com.solradex.sdk.helper.TString;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IMapBubbleDetailFragmentUI;
import com.solradex.user.business.detail.listener.ImOrderActionListener;
import com.solradex.user.business.detail.model.ImOrderArgBuilder;
import com.solradex.user.business.housedetail.ownhouse.ConfirmHouseDemandController;
import com.solradex.user.business.housedetail.ownhouse.DialogShareWXFragment;
import com.solradex.user.business.detail.ownhouse.MapBubbleDetailFragment;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.user.util.DataHandler;
import com.zenrefen.rent.itemview.InputPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the UI contract and context from the constructor for its whole life. Every callback below
 * reports back through that UI, so the UI must outlive any request in flight.
 */
public class MapBubbleDetailFragPresenter extends Presenter {

    private IMapBubbleDetailFragmentUI iMapBubbleDetailFragmentUI;
    private Context mContext;

    /**
     * Houses of the estate in display order. Positions here are the same indexes the UI reports
     * through getHouseIndex, which getHouseDetail and getSelectHouseId rely on.
     */
    private ArrayList<HouseItem> mHouseList;
    /**
     * Detail cache keyed by the houseId string inside each returned detail. Lookups build the key
     * with String.valueOf of a list item's long id, so both must render the same digits.
     */
    private HashMap<String, HouseDetailModel> mHouseDetailList;

    /**
     * Last view built by initConfirmPopupView; it is returned again when no branch there rebuilds
     * it.
     */
    private View mConfirmPopupView;
    private ConfirmHouseDemandController mConfirmPopupViewManager;
    /**
     * Name and sex from the confirm popup, held until the guest update response so the success
     * listener can hand the same values to the UI.
     */
    private String mName;
    private int mSex;

    /**
     * Both collections start empty, so getHouseItemList and hasDetail work before any response
     * arrives.
     */
    public MapBubbleDetailFragPresenter(Context context,IMapBubbleDetailFragmentUI iMapBubbleDetailFragmentUI) {
        this.iMapBubbleDetailFragmentUI = iMapBubbleDetailFragmentUI;
        this.mContext= context;

        mHouseList = new ArrayList<>();
        mHouseDetailList = new HashMap<>();
    }

    //房源列表http listener
    private OnServiceListener<HouseListByEstateIdResponse> mServiceListener = new OnServiceListener<HouseListByEstateIdResponse>() {
        @Override
        public void onServiceSuccess(HouseListByEstateIdResponse model, String msg) {
            // A non-empty list replaces the previous one and re-enables the scroll-down layout
            // that loadHouseList disabled. The first item is drawn and its detail requested right
            // away. A null model or an empty list shows the close dialog with the generic service
            // error instead.
            if (model != null && model.getHouseList().size() > 0) {
                mHouseList.clear();
                iMapBubbleDetailFragmentUI.setScrollDownLayoutEnable(true);
                mHouseList.addAll(model.getHouseList());
                iMapBubbleDetailFragmentUI.initHouseList();
                iMapBubbleDetailFragmentUI.initHouseDetail(getHouseItemList().get(0));
                iMapBubbleDetailFragmentUI.initDetailPicIndex(getHouseItemList().get(0));
                //当房源加载完毕后立即加载对应的房源详情
                loadHouseDetail(0);
            } else {
                iMapBubbleDetailFragmentUI.showCloseDialog(mContext.getString(R.string.service_error_common));
            }
        }

        @Override
        public void onServiceFail(LFServiceError model, String msg) {
            //网络加载失败直接退出当前界面
            iMapBubbleDetailFragmentUI.showCloseDialog(model.getErrorMsg());
        }
    };

    /**
     * 获取房源详情
     */
    private OnServiceListener<QueryHouseByIdResponse> mHouseDetailListener = new OnServiceListener<QueryHouseByIdResponse>() {

        @Override
        public void onServiceSuccess(QueryHouseByIdResponse model, String msg) {
            // Only a succeeded response with data is cached and bound. Otherwise the user gets a
            // toast and the detail error view with an ERROR_NONE error built here, because no
            // server error object exists in that case.
            if (model.succeeded() && model.getData() != null) {
                HouseDetailModel houseDetailModel = model.getData();
                mHouseDetailList.put(houseDetailModel.houseId, houseDetailModel);
                iMapBubbleDetailFragmentUI.bindHouseDetailData(model.getData());
            } else {
                ToastUtil.show(mContext, mContext.getString(R.string.service_error_common));
                iMapBubbleDetailFragmentUI.showDetailErrorView(true, new LFServiceError(EServiceErrorType.ERROR_NONE, "未知错误"), true);
            }
        }

        @Override
        public void onServiceFail(LFServiceError model, String msg) {
            ToastUtil.show(mContext, mContext.getString(R.string.service_error_common));
            // On a transport failure the server's error object goes to the error view, unlike the
            // success branch, which builds its own.
            iMapBubbleDetailFragmentUI.showDetailErrorView(true, model, true);
        }
    };

    //收藏
    private OnServiceListener<LFBaseResponse> mOnCollectServiceListener = new OnServiceListener<LFBaseResponse>() {

        @Override
        public void onServiceSuccess(LFBaseResponse model, String msg) {
            // The UI is told the new collected state only when the server reports success. Any
            // other result just shows the server's message, and the UI state is left as it was.
            if (model.succeeded()) {
                iMapBubbleDetailFragmentUI.onCollectResult(true);
                ToastUtil.show(mContext, R.string.collect_success);
            } else {
                ToastUtil.show(mContext, model.getMessage());
            }
        }
    };

    //取消收藏
    private OnServiceListener<LFBaseResponse> mOnUnCollectServiceListener = new OnServiceListener<LFBaseResponse>() {

        @Override
        public void onServiceSuccess(LFBaseResponse model, String msg) {
            // Mirror of the collect listener: false goes to the UI only on success.
            if (model.succeeded()) {
                iMapBubbleDetailFragmentUI.onCollectResult(false);
                ToastUtil.show(mContext, R.string.collect_cancel);
            } else {
                ToastUtil.show(mContext, model.getMessage());
            }
        }
    };

    /**
     * Receives the outcome of phoneAboutToSeeHouse. On success the agent and the messages go to
     * the call dialog unchanged.
     */
    private SAgentCallGetListener mIAgentCallGetListener = new SAgentCallGetListener() {
        @Override
        public void onGetSuccess(AgentBasicsModel mModel, String imerrorMsg, String infoId, String tipMsg) {
            iMapBubbleDetailFragmentUI.showCallAgentDialog(mModel, imerrorMsg, infoId, tipMsg);
        }

        @Override
        public void onGetFailed(String errorMsg) {
            // On failure the error is shown and the UI is asked to refresh the house detail.
            iMapBubbleDetailFragmentUI.showCloseDialog(errorMsg);
            iMapBubbleDetailFragmentUI.refreshHouseDetail();
        }
    };

    /**
     * 联系经纪人：IM预约
     */
    private IMLimitAction.IMLimitActionListener mIMLimitActionListener = new IMLimitAction.IMLimitActionListener() {

        @Override
        public void onCheckResult(String agentId, boolean isAllowChat) {
            // Result of checkImLimit. The agent id string comes back and is parsed with
            // TString.toInt. When chat is refused, a bare ImAgent with comeFrom 3 is built only to
            // drive IMLimiter's jump dialog.
            if (isAllowChat) {
               getAgentToChat(TString.toInt(agentId));
            } else {
                ImAgent iMAgent = new ImAgent();
                iMAgent.setComeFrom(3);
                new IMLimiter(mContext, iMAgent).showJumpDialog();
            }
        }
    };

    /**
     * Receives the outcome of getAgentToChat. A success carries the chat model into goToIm.
     */
    private ImOrderActionListener mImOrderActionListener = new ImOrderActionListener() {
        @Override
        public void onGetSuccess(SendIMChatByHouseIdModel mModel) {
            goToIm(mModel);
        }

        @Override
        public void onGetFailed(String message) {
            iMapBubbleDetailFragmentUI.showCloseDialog(message);
        }
    };

    /**
     * Attached to the demand popup in initDemandPopupWindow. It closes the confirm controller's
     * window only if initConfirmPopupView has created one, then tells the UI.
     */
    private PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (mConfirmPopupViewManager != null) {
                mConfirmPopupViewManager.closeWindow();
            }
            iMapBubbleDetailFragmentUI.popupWindowOnDismiss();
        }
    };

    /**
     * All three callbacks close the confirm window first.
     */
    private ConfirmHouseDemandController.ConfirmPopupWindowCallBack mConfirmCallBack = new ConfirmHouseDemandController.ConfirmPopupWindowCallBack() {

        @Override
        public void closePopupWindow() {
            iMapBubbleDetailFragmentUI.closeConfirmWindow();
        }

        @Override
        public void gotoUpdateGuestInfo(String name, int sex) {
            iMapBubbleDetailFragmentUI.closeConfirmWindow();
            // Name and sex are stored before guestUpdateInfo runs, because that request and its
            // success listener read the fields rather than the arguments.
            mName = name;
            mSex = sex;
            guestUpdateInfo();
        }

        @Override
        public void gotoLookHouse() {
            iMapBubbleDetailFragmentUI.closeConfirmWindow();
        }
    };

    public boolean hasDetail(String houseId) {
        return mHouseDetailList.containsKey(houseId);
    }

    public HouseDetailModel getHouseDetailById(String houseId) {
        HouseDetailModel detailModel = null;
        // Returns null when the house has no cached detail yet.
        if (hasDetail(houseId)) detailModel = mHouseDetailList.get(houseId);
        return detailModel;
    }

    public HouseDetailModel getHouseDetail() {
        // Picks the list item at the UI's current index, turns its long id into the cache key, and
        // returns the cached detail or null. The index must lie inside the list, because
        // ArrayList.get throws otherwise.
        return getHouseDetailById(String.valueOf(getHouseItemList().get(iMapBubbleDetailFragmentUI.getHouseIndex()).getHouseId()));
    }

    public long getSelectHouseId(int currentIndex){
        // -1 marks an index outside the list. For example, index 3 on a 3-item list returns -1.
        // loadHouseDetail treats any negative result as "skip".
        long houseId = -1;
        int size = getHouseItemList().size();
        if(currentIndex >= 0 && currentIndex < size){
            houseId =  getHouseItemList().get(currentIndex).getHouseId();
        }
        return houseId;
    }

    public void loadHouseDetail(int currentIndex) {
        // An out-of-range index sends nothing, so the cache and the UI stay unchanged.
        if(getSelectHouseId(currentIndex) < 0){
            return;
        }

        QueryHouseByIdRequest request = new QueryHouseByIdRequest();
        request.houseId = String.valueOf(getSelectHouseId(currentIndex));
        // Reads mHouseList directly. It is the same list getHouseItemList returns, so the index
        // checked above is valid here too.
        request.systemHouseType = mHouseList.get(currentIndex).getSystemHouseType();
        // guestId is sent only for a logged-in user; anonymous requests leave it unset.
        if (LFUserInfoOps.isUserLogin()) {
            request.guestId = LFUserInfoOps.getUserId();
        }
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(QueryHouseByIdResponse.class).setServiceListener(mHouseDetailListener);
        iMapBubbleDetailFragmentUI.loadData(builder.build(), false);
    }

    public void loadHouseList(String estateId) {
        HouseListByEstateIdRequest request = new HouseListByEstateIdRequest();
        // Copies the global own-house filter into the request when one exists, so the estate list
        // matches the filters the user already chose.
        FilterOwnedModel model = GlobalFilterCache.getIns().getOwnFilter();
        if (model != null) {
            DataHandler.initWithFilterModel(request, model);
        }
        request.setOrderType(0);
        request.subEstateId = estateId;
        // A page size of 999 asks for the estate's houses in one page; nothing here requests
        // further pages.
        request.pageSize = 999;

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setProcessServiceError(true);
        builder.setRequest(request).setResponseClass(HouseListByEstateIdResponse.class).setServiceListener(mServiceListener);
        // The scroll-down layout stays disabled until mServiceListener gets a non-empty list. The
        // failure path shows the close dialog and never re-enables it.
        iMapBubbleDetailFragmentUI.setScrollDownLayoutEnable(false);
        iMapBubbleDetailFragmentUI.loadData(builder.build(), true);
    }

    /**
     * Builds the call request from the current cached detail and hands it to the user plug. The
     * result arrives in mIAgentCallGetListener. A detail must be cached for the current index
     * first.
     */
    public void phoneAboutToSeeHouse(long agentId) {
        SAgentCallArg arg = new SAgentCallArg().setNeedOrder(true).
                setHouseId(getHouseDetail().houseId).
                setAgentId(agentId).
                setSystemType(getHouseDetail().systemHouseType).
                setIui(iMapBubbleDetailFragmentUI).
                setGetListener(mIAgentCallGetListener).
                setPageName("SHdetail").
                setBizType(2).
                setEventName("Reservationcall");

        Plugs.getInstance().createUserPlug().getAgentMobileToCall(mContext, arg);
    }

    /**
     * Entry point for chat. The limit check runs first, and only an allowed result reaches
     * getAgentToChat through mIMLimitActionListener.
     */
    public void checkImLimit(int agentId) {
        new IMLimitAction(mContext)
                .setAgentId(String.valueOf(agentId))
                .onStart(mIMLimitActionListener);
    }

    /**
     * Builds the IM order from the current detail and runs it through the shared
     * ImOrderActionPresenter. The result arrives in mImOrderActionListener.
     */
    private void getAgentToChat(int agentId) {
       ImOrderArgBuilder imOrder = new ImOrderArgBuilder();
               imOrder.setAgentId(agentId).
               setHouseId(getHouseDetail().houseId).
               setSystemType(getHouseDetail().systemHouseType).
               setPageName("SHdetail").
               setEventName("ReservationChat").
               setEventPosition("").
               setIui(iMapBubbleDetailFragmentUI).
               setBizType(2).
               setImOrderActionListener(mImOrderActionListener);
        ImOrderActionPresenter.getInstance(mContext).onAction(imOrder);
    }

    private void goToIm(SendIMChatByHouseIdModel model) {
        // An isWorkTime of exactly 1 counts as service time; any other value does not. The agent
        // counts as online only when the model carries one.
        boolean isOnServiceTime = (model.getIsWorkTime() == 1);
        boolean isOnLine = (model.getAgent() != null);
        ImAgent mAgent = new ImAgent();
        mAgent.setIsOnServiceTime(isOnServiceTime);
        //设置提示文字串
        mAgent.setTipsStr(model.titleMsg);
        if (isOnLine) {
            AgentBasicsModel agent = model.getAgent();
            mAgent.setId(agent.getId());
            mAgent.setPhotoHeadUrl(agent.getPhotoHeadUrl());
            mAgent.setName(agent.getName());
            mAgent.setUserNickName(LFUserInfoOps.getUserName());
            mAgent.setStoreName(agent.getAgentBelongToCompanyName());
            mAgent.setUserName(agent.getImAgentId());
            mAgent.setSystemAgentType(agent.getSystemAgentType());

        } else {
            // With no agent in the model, only offline mode is set and no agent identity is filled
            // in.
            mAgent.setOffLineMode(true);
        }
        // The house card is attached only when the current detail is cached, so the chat can still
        // start without it.
        if (getHouseDetail() != null) {
            ImHouseItem mImHouseItem = new ImHouseItem();
            mImHouseItem.setEstateName(getHouseDetail().getShortTitle());
            mImHouseItem.setHouseArea(getHouseDetail().houseArea);
            // Long.valueOf parses the cached houseId string; a non-numeric id throws
            // NumberFormatException here.
            mImHouseItem.setHouseId(Long.valueOf(getHouseDetail().houseId));
            mImHouseItem.setHouseRoom(getHouseDetail().houseRomm);
            mImHouseItem.setTotalSellPrice(getHouseDetail().totalSellPrice);
            mImHouseItem.setHouseImgUrl(getHouseDetail().houseImgUrl);
            mImHouseItem.setSystemHouseType(getHouseDetail().systemHouseType);
            mImHouseItem.setOrientation(getHouseDetail().orientation);
            mImHouseItem.setHouseFrom(getHouseDetail().getHouseFrom());
            mImHouseItem.setHouseDescription(getHouseDetail().getLongTitle());
            //选中的自营房源
            mAgent.setImHouseItem(mImHouseItem);
        }
        mAgent.setComeFrom(1);
        // This path always starts at checkImLimit, which has already run the limit check, so
        // IMLimiter is told not to repeat it.
        mAgent.setNeedCheckLimit(false);
        new IMLimiter(mContext, mAgent).start();
    }

    public void collectHouse() {
        // Not being logged in stops here: isCanNext shows a toast and sends the UI to login with
        // the collection request code, and no request is made.
        boolean isCanNext = isCanNext(REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_COLLECTION.CODE);
        if (isCanNext) {
            CollectRequest request = new CollectRequest();
            request.guestId = LFUserInfoOps.getUserId();
            request.houseId = getHouseDetail().houseId;
            request.serviceType = ServiceType.OWN;
            request.systemHouseType = getHouseDetail().systemHouseType;
            LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
            builder.setRequest(request).setResponseClass(LFBaseResponse.class).setServiceListener(mOnCollectServiceListener);
            iMapBubbleDetailFragmentUI.loadData(builder.build(), false);
        }
    }

    public void unCollectHouse() {
        // Shares the login request code with collectHouse, so a login started from either action
        // returns with the same code.
        boolean isCanNext = isCanNext(REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_COLLECTION.CODE);
        if (isCanNext) {
            UnCollectRequest request = new UnCollectRequest();
            request.guestId = LFUserInfoOps.getUserId();
            request.houseId = getHouseDetail().houseId;
            request.serviceType = ServiceType.OWN;
            request.systemHouseType = getHouseDetail().systemHouseType;
            LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
            builder.setRequest(request).setResponseClass(LFBaseResponse.class).setServiceListener(mOnUnCollectServiceListener);
            iMapBubbleDetailFragmentUI.loadData(builder.build(), false);
        }
    }

    /**
     * Returns true for a logged-in user with no side effects. Otherwise it toasts, opens login
     * through the UI and returns false.
     */
    public boolean isCanNext(int requestCode) {
        boolean isCanNext = true;
        if (!LFUserInfoOps.isUserLogin()) {
            ToastUtil.show(mContext, mContext.getString(R.string.need_login));
            isCanNext = false;
            iMapBubbleDetailFragmentUI.gotoLogin(requestCode);
        }
        return isCanNext;
    }

    /**
     * Copies the share fields of the current cached detail into the dialog's arguments. The dialog
     * is shown only when the UI is a MapBubbleDetailFragment, through its activity's support
     * fragment manager. For any other UI, the bundle is built but nothing appears.
     */
    public void shareByWeiXin() {
        DialogShareWXFragment fragment = new DialogShareWXFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_share_content", getHouseDetail().weChatShare.content);
        bundle.putString("key_share_image_url", getHouseDetail().weChatShare.picUrl);
        bundle.putString("key_share_title", getHouseDetail().weChatShare.title);
        bundle.putString("key_share_target_url", getHouseDetail().weChatShare.linkUrl);
        bundle.putString("key_share_mini_program_url", getHouseDetail().weChatShare.wxApplicationPath);
        bundle.putString("key_share_mini_id", getHouseDetail().weChatShare.wxApplicationOriginId);
        bundle.putString("key_share_house_id", getHouseDetail().houseId);
        bundle.putInt("key_share_system_house_type", getHouseDetail().systemHouseType);
        bundle.putInt("key_share_is_top_house", getHouseDetail().isTopHouse);
        bundle.putInt("key_share_open_channel", 1);
        fragment.setArguments(bundle);
        if (iMapBubbleDetailFragmentUI instanceof MapBubbleDetailFragment) {
            fragment.show(((MapBubbleDetailFragment)iMapBubbleDetailFragmentUI).getActivity().getSupportFragmentManager(), "DialogShareWXFragment");
        }
    }

    public View initConfirmPopupView(boolean isDetailActivity) {
        // The controller is created once and reused by later calls.
        if (mConfirmPopupViewManager == null) {
            mConfirmPopupViewManager = new ConfirmHouseDemandController(mContext);
        }
        // The detail-activity case always rebuilds the view with true. Otherwise the view is
        // rebuilt with false only when the user name is empty. If neither holds, the previous view
        // is returned, which is null on a first call.
        if (isDetailActivity) {
            mConfirmPopupView = mConfirmPopupViewManager.getPopupWindowView(true);
        }
        // 用户名为空
        else if (TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
            mConfirmPopupView = mConfirmPopupViewManager.getPopupWindowView(false);
        }
        // The callback is re-registered on every call, so the controller always reports to
        // mConfirmCallBack.
        mConfirmPopupViewManager.initController(mConfirmCallBack);
        return mConfirmPopupView;
    }

    public boolean hasHouseItemList() {
        return mHouseList != null && mHouseList.size() > 0;
    }

    public ArrayList<HouseItem> getHouseItemList() {
        // Never returns null, so callers can read size() and get() without a null check.
        if (mHouseList == null) mHouseList = new ArrayList<>();
        return mHouseList;
    }

    public InputPopupWindow initDemandPopupWindow(Activity activity) {
        InputPopupWindow inputPopupWindow = new InputPopupWindow(activity);
        inputPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        inputPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touch and focus let a tap outside the popup dismiss it, which routes through
        // mOnDismissListener.
        inputPopupWindow.setOutsideTouchable(true);
        inputPopupWindow.setFocusable(true);
        inputPopupWindow.setOnDismissListener(mOnDismissListener);
        // A transparent background drawable is set so the popup draws no frame of its own.
        inputPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));  //设置背景
        return inputPopupWindow;
    }

    /**
     * Fades the shadow over 150 ms. When showing, the shadow is made VISIBLE before the fade starts;
     * the final visibility is applied again when the animation ends: VISIBLE when showing, GONE when hiding.
     */
    public void showPopupShadow(final View shadow, final boolean isShow) {
        AlphaAnimation alphaAnimation = null;
        if (isShow) {
            shadow.setVisibility(View.VISIBLE);
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        }
        alphaAnimation.setDuration(150);
        Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An AlphaAnimation without fill-after snaps back to full opacity when it ends, so
                // setting GONE here is what actually hides the shadow after the fade-out.
                shadow.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        };
        alphaAnimation.setAnimationListener(mAnimationListener);
        shadow.startAnimation(alphaAnimation);
    }

    /**
     * Sends the name and sex stored by gotoUpdateGuestInfo for the current user id, with
     * mGuestUpdateInfoListener as the receiver.
     */
    private void guestUpdateInfo() {
        UpdateCusGuestInfoRequest request = new UpdateCusGuestInfoRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setUserName(mName);
        request.setSex(mSex);
        LFServiceReqModel.Builder reqModel = new LFServiceReqModel.Builder();
        reqModel.setRequest(request).setResponseClass(UpdateCusGuestInfoResponse.class).setServiceListener(mGuestUpdateInfoListener);
        iMapBubbleDetailFragmentUI.loadData(reqModel.build(), false);
    }
    private OnServiceListener mGuestUpdateInfoListener  = new OnServiceListener<UpdateCusGuestInfoResponse>() {
        @Override
        public void onServiceSuccess(UpdateCusGuestInfoResponse mBaseResponse, String msg) {
            // The UI gets the stored values only on a succeeded response. A null or failed
            // response is dropped without any message.
            if (mBaseResponse != null && mBaseResponse.succeeded()) {
                iMapBubbleDetailFragmentUI.updateUserInfo(mName, mSex);
            }
        }

        @Override
        public void onServiceFail(LFServiceError path, String msg) {
            // The base handler runs before the network-failure toast is shown.
            super.onServiceFail(path, msg);
            ToastUtil.show(mContext, mContext.getString(R.string.net_loading_failed));
        }
    };

}
