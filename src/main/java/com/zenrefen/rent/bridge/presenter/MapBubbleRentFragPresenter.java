/*
 * Loads the rental listings for one sub-estate chosen on a map, shows the detail of the selected
 * house, and runs the actions offered on that detail. loadRentList fetches up to 999 listings
 * using the global rent filter and appends them to rentItemList. It then feeds both picture
 * adapters and asks loadRentDetail for the first item. Each detail reply replaces rentDetailModel,
 * which the collect, viewing-booking, IM-chat and share paths read their ids and fields from. The
 * booking and chat paths can pass through a confirm popup whose callback may first update the
 * guest's name and sex, then continue with either path as chosen by mIsAddSeeHouseClick; every
 * result goes to the IMapBubbleRentFragmentUI.
 */
package com.zenrefen.rent.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.zenrefen.rent.R;
import com.zenrefen.rent.RentInterface;
import com.zenrefen.rent.adapter.RentPicAdapter;
import com.zenrefen.rent.bridge.iui.IMapBubbleRentFragmentUI;
import com.zenrefen.rent.business.ConfirmRentHouseDemandController;
import com.zenrefen.rent.constant.REQUEST_CODE;
import com.zenrefen.rent.itemview.InputPopupWindow;
import com.solradex.base.model.FilterRentModel;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.GlobalFilterCache;
import com.solradex.net.business.model.RentListItem;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.model.im.ImConstant;
import com.solradex.net.business.model.im.ImRentHouseModel;
import com.solradex.net.business.request.UpdateCusGuestInfoRequest;
import com.solradex.net.business.request.rent.RentDetailCollectRequest;
import com.solradex.net.business.request.rent.RentDetailRequest;
import com.solradex.net.business.request.rent.RentGuestSeeHouseRequest;
import com.solradex.net.business.request.rent.RentScreenHouseByCoordinateRequest;
import com.solradex.net.business.request.rent.RentSendIMChatRequest;
import com.solradex.net.business.request.rent.RentUnCollectRequest;
import com.solradex.net.business.response.UpdateCusGuestInfoResponse;
import com.solradex.base.net.response.rent.RentDetailResponse;
import com.solradex.net.business.response.rent.RentGuestSeeRentResponse;
import com.solradex.net.business.response.rent.RentScreenHouseByCoordinateResponse;
import com.solradex.net.business.response.rent.RentSendIMChatResponse;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;

import java.util.ArrayList;

public class MapBubbleRentFragPresenter extends Presenter {
    /**
     * Holds -999 until the first load; loadRentList always resets it to 0, so only a single page
     * starting at offset 0 is ever requested.
     */
    private int pageOffset = -999;
    private IMapBubbleRentFragmentUI mIMapBubbleRentFragmentUI;
    private Context mContext;
    /**
     * Set true when a detail reply has getIsCreateSeeHouse equal to 1, or when a booking reply
     * reports HAS_GUEST_SEE_RENT.
     */
    private Boolean mIsOrder = false;
    /**
     * Guard against overlapping list loads: set before the request goes out and cleared by both
     * list callbacks.
     */
    private boolean mIsLoad = false;
    private int mStatusCode = 0;

    //已有最新约看
    private static final int HAS_GUEST_SEE_RENT = 2;
    /**
     * Neither adapter is created in this class; both must be assigned before a list reply arrives,
     * because the list listener calls them without null checks.
     */
    public RentPicAdapter DetailAdapter;
    public RentPicAdapter PreviewAdapter;
    private String mEId;
    /**
     * Chooses what follows a successful guest-info update: true continues to viewing booking,
     * false continues to the IM chat request.
     */
    private boolean mIsAddSeeHouseClick = true;

    /**
     * Created once in init; items from each list reply are appended to it, and positions passed to
     * loadRentDetail index into it.
     */
    public ArrayList<RentListItem> rentItemList;
    /**
     * Starts as an empty model from init and is replaced only by a detail reply that carries data.
     */
    public RentDetailResponse.RentDetailModel rentDetailModel;

    /**
     * On a non-empty reply, re-enables scroll-down and appends the items; it then hands the whole
     * list to the preview adapter and binds the first item to the detail adapter and picture index
     * before requesting that item's detail.
     */
    private OnServiceListener<RentScreenHouseByCoordinateResponse> loadRentListOnServiceListener = new OnServiceListener<RentScreenHouseByCoordinateResponse>() {
        @Override
        public void onServiceSuccess(RentScreenHouseByCoordinateResponse response, String token) {
            // The load guard is cleared on every reply, empty, null or failed, so a later
            // loadRentList call can start a new load.
            mIsLoad = false;
            // A null response or null data list closes the screen with the common error message;
            // an empty list gets the same dialog below.
            if (response == null || response.getData() == null || response.getData().size() < 0) {
                mIMapBubbleRentFragmentUI.showCloseDialog(mContext.getString(R.string.service_error_common));
                return;
            }
            // Scroll-down stays disabled here, since loadRentList turned it off before sending and
            // only the non-empty branch turns it back on.
            if (response.getData().size() == 0) {
                mIMapBubbleRentFragmentUI.showCloseDialog(mContext.getString(R.string.service_error_common));
            } else {
                mIMapBubbleRentFragmentUI.setScrollDownLayoutEnable(true);
                for (RentListItem hi : response.getData()) {
                    rentItemList.add(hi);
                }
                PreviewAdapter.initRentListItemList(rentItemList);
                // Index 0 exists because this branch runs only when the reply added at least one
                // item.
                DetailAdapter.initRentDetail(rentItemList.get(0) != null ? rentItemList.get(0) : null);
                mIMapBubbleRentFragmentUI.initDetailPicIndex(rentItemList.get(0) != null ? rentItemList.get(0) : null);
                // The detail request is asynchronous, so the preview refresh on the next line runs
                // before its reply arrives.
                loadRentDetail(0);
                PreviewAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String token) {
            // Failure also clears the load guard, then closes the screen with the server's error
            // message instead of the common one.
            mIsLoad = false;
            mIMapBubbleRentFragmentUI.showCloseDialog(error.getErrorMsg());
        }
    };
    /**
     * Calls init so rentItemList and rentDetailModel are non-null as soon as the presenter exists.
     */
    public MapBubbleRentFragPresenter(Context context, IMapBubbleRentFragmentUI IMapBubbleRentFragmentUI) {
        this.mIMapBubbleRentFragmentUI = IMapBubbleRentFragmentUI;
        mContext = context;
        init();
    }

    /**
     * A call made while a list request is still pending returns immediately. Because pageOffset is
     * set to 0 just before both offset checks, they always hold. The UI adapter is therefore
     * reinitialised on every load, and service errors are handed to the framework for processing.
     * The UI is passed to loadData, unlike the detail and collect requests, which pass null.
     */
    public void loadRentList(String eId) {
        if (!mIsLoad) {
            mIsLoad = true;
        } else {
            return;
        }
        RentScreenHouseByCoordinateRequest request = new RentScreenHouseByCoordinateRequest();
        FilterRentModel filterModel = GlobalFilterCache.getIns().getRentFilter();
        if(null != filterModel){
            request.initWithFilterModel(filterModel);
        }
        request.setOrderType(0);
        mEId = eId;
        request.setSubEstateId(eId);
        request.setPageSize(999);
        pageOffset = 0;
        request.setOffset(pageOffset);
        if (pageOffset == 0) {
            mIMapBubbleRentFragmentUI.initAdapter();
        }
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        if (pageOffset == 0) {
            builder.setProcessServiceError(true);
        }
        builder.setRequest(request).setResponseClass(RentScreenHouseByCoordinateResponse.class).setBizName(4).
                setServiceListener(loadRentListOnServiceListener);
        mIMapBubbleRentFragmentUI.setScrollDownLayoutEnable(false);
        LFServiceOps.loadData(builder.build(), mIMapBubbleRentFragmentUI);
    }

    /**
     * Derives two flags from the reply, each true only for the value 1: mIsOrder from
     * getIsCreateSeeHouse and IsCollect from getFavouriteStatus. It updates the collect icon, then
     * binds the detail; a reply without data shows a toast and the loading layout instead.
     */
    private OnServiceListener<RentDetailResponse> loadRentDetailOnServiceListener = new OnServiceListener<RentDetailResponse>() {
        @Override
        public void onServiceSuccess(RentDetailResponse response, String token) {
            if (response != null && response.getData() != null) {
                rentDetailModel = response.getData();
                if (rentDetailModel.getIsCreateSeeHouse() == 1) {
                    mIsOrder = true;
                } else {
                    mIsOrder = false;
                }
                IsCollect = rentDetailModel.getFavouriteStatus() == 1 ? true : false;
                mIMapBubbleRentFragmentUI.setCollectImg(IsCollect);
                mIMapBubbleRentFragmentUI.bindHouseDetailData(response.getData());
            } else {
                ToastUtil.show(mContext, mContext.getString(R.string.service_error_common));
                mIMapBubbleRentFragmentUI.showDetailLoadingLayout();
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String token) {
            ToastUtil.show(mContext, mContext.getString(R.string.service_error_common));
            mIMapBubbleRentFragmentUI.showDetailErrorView(true, error, true);
        }
    };

    /**
     * Only the upper bound and null entries are checked, and each of these returns silently.
     * Callers must pass a non-negative position, because ArrayList.get throws for a negative
     * index. The guest id is sent only when a user is logged in.
     */
    public void loadRentDetail(int position) {
        RentDetailRequest request = new RentDetailRequest();
        if (rentItemList == null || position >= rentItemList.size() ||
                rentItemList.get(position) == null) {
            return;
        }
        request.setHouseId(rentItemList.get(position).getHouseId());
        if (LFUserInfoOps.isUserLogin()) {
            request.setGuestId(LFUserInfoOps.getUserId());
        }
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setBizName(4).
                setResponseClass(RentDetailResponse.class).setServiceListener(loadRentDetailOnServiceListener);
        LFServiceOps.loadData(builder.build(), null);
    }

    /**
     * Status HAS_GUEST_SEE_RENT (2) is checked before succeeded(): it marks the house as already
     * booked, refreshes the detail, shows the server message and stops there. Other replies with
     * data either rebind the stored detail and report success, or show the server message. A reply
     * without data shows the common error and refreshes.
     */
    private OnServiceListener<RentGuestSeeRentResponse> addSeeRentOnServiceListener = new OnServiceListener<RentGuestSeeRentResponse>() {
        @Override
        public void onServiceSuccess(RentGuestSeeRentResponse response, String token) {
            if (null != response && null != response.getData()) {
                if (response.getStatus() == HAS_GUEST_SEE_RENT) {
                    mIsOrder = true;
                    mIMapBubbleRentFragmentUI.RefreshHouseDetail();
                    ToastUtil.show(mContext, response.getMessage());
                    return;
                }
                if (response.succeeded()) {
                    mIMapBubbleRentFragmentUI.bindHouseDetailData(rentDetailModel);
                    mIMapBubbleRentFragmentUI.guestSeeSuccess(response.getData());
                } else {
                    mIMapBubbleRentFragmentUI.showMsgDialog(response.getMessage());
                }
            } else {
                mIMapBubbleRentFragmentUI.showMsgDialog(mContext.getString(R.string.service_error_common));
                mIMapBubbleRentFragmentUI.RefreshHouseDetail();
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String token) {
            // Runs the listener's default failure handling before showing the server's error
            // message in a dialog.
            super.onServiceFail(error, token);
            mIMapBubbleRentFragmentUI.showMsgDialog(error.getErrorMsg());
        }
    };

    /**
     * Builds the booking from rentDetailModel's house and sub-estate ids plus the local user id
     * and phone number, with a covering progress indicator. No login check is made here; the shown
     * callers reach it through the confirm popup after guestGotoSeeHouse's login gate, or after a
     * guest-info update.
     */
    public void guestSeeHouseComplete() {
        RentGuestSeeHouseRequest request = new RentGuestSeeHouseRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setHouseId(rentDetailModel.getHouseId());
        request.setSubEstateId(rentDetailModel.getSubEstateId());
        request.setGuestPhoneNum(LFUserInfoOps.getPhoneNumber());
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(RentGuestSeeRentResponse.class)
                .setBizName(4).setServiceListener(addSeeRentOnServiceListener)
                .setShowCoverProgress(true);
        LFServiceOps.loadData(builder.build(), mIMapBubbleRentFragmentUI);
    }

    /**
     * A reply that is null, lacks data, or has status 0 shows the server message when there is
     * one, else the common error. Otherwise the chat opens only if agentId is above 0 and
     * imAgentId is non-empty. For example, status 1 with agentId 0 falls to the common error.
     */
    private OnServiceListener<RentSendIMChatResponse> sendIMChatOnServiceListener = new OnServiceListener<RentSendIMChatResponse>() {
        @Override
        public void onServiceSuccess(RentSendIMChatResponse response, String token) {
            boolean isServiceError = false;
            if (response == null || response.getData() == null || response.getStatus() == 0) {
                if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    mIMapBubbleRentFragmentUI.showMsgDialog(response.getMessage());
                } else {
                    isServiceError = true;
                }
            } else if (response.getData().agentId > 0 && !TextUtils.isEmpty(response.getData().imAgentId)) {
                goToIm(response);
            } else {
                isServiceError = true;
            }
            if (isServiceError)
                mIMapBubbleRentFragmentUI.showMsgDialog(mContext.getString(R.string.service_error_common));
        }

        @Override
        public void onServiceFail(LFServiceError error, String token) {
            super.onServiceFail(error, token);
            ToastUtil.show(mContext, mContext.getString(R.string.service_error_common));
        }
    };

    /**
     * Sends the same house, sub-estate, user and phone fields as the booking request; a successful
     * reply opens the chat through goToIm.
     */
    public void SendIMChatByHouseId() {
        if (null != rentDetailModel) {
            RentSendIMChatRequest request = new RentSendIMChatRequest();
            request.setGuestId(LFUserInfoOps.getUserId());
            request.setHouseId(rentDetailModel.getHouseId());
            request.setGuestPhoneNum(LFUserInfoOps.getPhoneNumber());
            request.setSubEstateId(rentDetailModel.getSubEstateId());
            LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
            builder.setRequest(request).setResponseClass(RentSendIMChatResponse.class)
                    .setBizName(4).setServiceListener(sendIMChatOnServiceListener)
                    .setShowCoverProgress(true);
            LFServiceOps.loadData(builder.build(), mIMapBubbleRentFragmentUI);
        }
    }

    /**
     * 收藏结果回调
     */
    private OnServiceListener<LFBaseResponse> collectResponseOnServiceListener = new OnServiceListener<LFBaseResponse>() {
        // Status 0 means the server refused, and its message is toasted; any other status marks
        // the house collected. A null response changes nothing.
        @Override
        public void onServiceSuccess(LFBaseResponse response, String token) {
            if (response != null) {
                if (response.getStatus() == 0) {
                    ToastUtil.show(mContext, response.getMessage());
                } else {
                    IsCollect = true;
                    setCollect();
                }
            }
        }
    };
    /**
     * 取消收藏结果回调
     */
    private OnServiceListener<LFBaseResponse> unCollectResponseOnServiceListener = new OnServiceListener<LFBaseResponse>() {
        // Mirrors the collect listener, except that any non-zero status marks the house
        // uncollected.
        @Override
        public void onServiceSuccess(LFBaseResponse response, String token) {
            if (response != null) {
                if (response.getStatus() == 0) {
                    ToastUtil.show(mContext, response.getMessage());
                } else {
                    IsCollect = false;
                    setCollect();
                }
            }
        }
    };
    /**
     * Kept in step with the server by the detail reply and the collect and uncollect replies;
     * setCollect renders it.
     */
    public Boolean IsCollect = false;

    /**
     * Requires login, and reuses the collection request code so the login screen can report back.
     * Long.parseLong throws NumberFormatException if the house id is empty or not numeric, for
     * example before any detail has loaded.
     */
    public void Collection() {
        if (isCanNext(REQUEST_CODE.LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_COLLECTION.CODE)) {
            RentDetailCollectRequest request = new RentDetailCollectRequest();
            request.setGuestId(LFUserInfoOps.getUserId());
            request.setRentHouseId(Long.parseLong(rentDetailModel.getHouseId()));
            LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
            builder.setRequest(request).setBizName(4)
                    .setResponseClass(LFBaseResponse.class)
                    .setServiceListener(collectResponseOnServiceListener);
            LFServiceOps.loadData(builder.build(), null);
        }
    }

    /**
     * 取消收藏
     */
    public void UnCollection() {
        // Uses the same login request code and house-id parsing as Collection, so the same
        // NumberFormatException rule applies.
        if (isCanNext(REQUEST_CODE.LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_COLLECTION.CODE)) {
            RentUnCollectRequest request = new RentUnCollectRequest();
            request.setGuestId(LFUserInfoOps.getUserId());
            request.setRentHouseId(Long.parseLong(rentDetailModel.getHouseId()));
            LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
            builder.setRequest(request).setBizName(4).
                    setResponseClass(LFBaseResponse.class)
                    .setServiceListener(unCollectResponseOnServiceListener);
            LFServiceOps.loadData(builder.build(), null);
        }
    }

    /**
     * Only a logged-in user gets the confirm window; its buttons continue through
     * mConfirmCallBack.
     */
    public void guestGotoSeeHouse() {
        if (isCanNext(REQUEST_CODE.LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_ORDER.CODE)) {
            mIMapBubbleRentFragmentUI.showConfirmWindow(true);
        }
    }

    /**
     * Logged-out users get a toast and are sent to login with the given code, and the method
     * returns false; logged-in users get true with no side effects.
     */
    public boolean isCanNext(int code) {
        if (!LFUserInfoOps.isUserLogin()) {
            ToastUtil.show(mContext, mContext.getString(R.string.need_login));
            mIMapBubbleRentFragmentUI.GotoLogin(code);
            return false;
        }
        return true;
    }

    /**
     * The agent counts as on service time only when isWorkTime equals 1, and the server message
     * becomes the tips text unless agentType is 2. The IM user name is the agent's imAgentId,
     * while the nickname is the local user's name. The house summary copies rentDetailModel, with
     * the rent price stored as unitPrice.
     */
    private void goToIm(RentSendIMChatResponse response) {
        boolean isOnServiceTime = response.getData().isWorkTime == 1;
        ImAgent model = new ImAgent();
        model.setIsOnServiceTime(isOnServiceTime);
        if (response.getData().agentType != 2) {
            model.setTipsStr(response.getMessage());
        }
        model.setComeFrom(ImConstant.COME_FROM_RENT_HOUSE_DETAIL);
        model.setId(response.getData().agentId);
        model.setMobile(response.getData().mobile);
        model.setName(response.getData().name);
        model.setUserNickName(LFUserInfoOps.getUserName());
        model.setUserName(response.getData().imAgentId);
        ImRentHouseModel imRentHouseModel = new ImRentHouseModel();
        imRentHouseModel.estateName = rentDetailModel.getSubEstateName();
        imRentHouseModel.houseArea = rentDetailModel.getHouseArea();
        imRentHouseModel.houseId = rentDetailModel.getHouseId();
        imRentHouseModel.houseRoom = rentDetailModel.getHouseRoom();
        imRentHouseModel.imageUrl = rentDetailModel.getHouseImgUrl();
        imRentHouseModel.orientation = rentDetailModel.getOrientation();
        imRentHouseModel.unitPrice = rentDetailModel.getRentPrice();
        model.setImRentHouseModel(imRentHouseModel);
        RentInterface.goToChatAct(mContext, model);
    }


    /**
     * Expects rentDetailModel to hold share data from a detail reply, since the share object is
     * dereferenced four times without a null check.
     */
    public void shareByWeiXin() {
        RentInterface.openSharedPage(mContext, rentDetailModel.getWeChatShare().title,
                rentDetailModel.getWeChatShare().picUrl, rentDetailModel.getWeChatShare().linkUrl,
                rentDetailModel.getWeChatShare().content);
    }


    /**
     * Refreshes the collect icon and toasts the outcome that matches the new IsCollect value.
     */
    private void setCollect() {
        mIMapBubbleRentFragmentUI.setCollectImg(IsCollect);
        if (IsCollect) {
            ToastUtil.show(mContext, R.string.collect_success);
        } else {
            ToastUtil.show(mContext, R.string.collect_cancel);
        }
    }

    private void init() {
        rentItemList = new ArrayList<>();
        rentDetailModel = new RentDetailResponse.RentDetailModel();
    }


    /**
     * 预约Click，判断用户是否有出租抬头
     */
    private View mConfirmPopupView;

    /**
     * Created lazily on the first initConfirmPopupView call and reused after that.
     */
    private ConfirmRentHouseDemandController mConfirmPopupViewManager;

    /**
     * Passing true always builds the booking view. Passing false builds the chat view only when
     * the local user name is empty; otherwise it returns whatever view an earlier call stored, or
     * null if none. The confirm callback is re-registered on every call.
     */
    public View initConfirmPopupView(boolean isAddSeeHouseClick) {
        mIsAddSeeHouseClick = isAddSeeHouseClick;
        if (mConfirmPopupViewManager == null) {
            mConfirmPopupViewManager = new ConfirmRentHouseDemandController(mContext);
        }
        if (mIsAddSeeHouseClick) {
            mConfirmPopupView = mConfirmPopupViewManager.getPopupWindowView(true);
        } else {
            if (TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
                mConfirmPopupView = mConfirmPopupViewManager.getPopupWindowView(false);
            }
        }
        mConfirmPopupViewManager.initController(mConfirmCallBack);
        return mConfirmPopupView;
    }

    /**
     * Closes the controller's window before telling the UI that the popup was dismissed.
     */
    private PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (mConfirmPopupViewManager != null) mConfirmPopupViewManager.closeWindow();
            mIMapBubbleRentFragmentUI.popupWindowOnDismiss();
        }
    };

    /**
     * Every action closes the confirm window first. Saving guest info stores the name and sex for
     * the update listener, while the look-house action books directly.
     */
    private ConfirmRentHouseDemandController.ConfirmPopupWindowCallBack mConfirmCallBack =
            new ConfirmRentHouseDemandController.ConfirmPopupWindowCallBack() {

                @Override
                public void closePopupWindow() {
                    mIMapBubbleRentFragmentUI.closeConfirmWindow();
                }

                @Override
                public void gotoUpdateGuestInfo(String name, int sex) {
                    mIMapBubbleRentFragmentUI.closeConfirmWindow();
                    mName = name;
                    mSex = sex;
                    guestUpdateInfo();
                }

                @Override
                public void gotoLookHouse() {
                    mIMapBubbleRentFragmentUI.closeConfirmWindow();
                    guestSeeHouseComplete();
                }
            };

    /**
     * 提交订单信息的处理
     */
    private String mName;
    /**
     * mName and mSex carry the values entered in the popup until the update reply arrives, which
     * then passes them to updateUserInfo.
     */
    private int mSex;
    /**
     * Only a succeeded reply updates the UI and continues to booking or chat; a reply that did not
     * succeed does nothing. A failure runs the default handling and then shows a network-failure
     * toast.
     */
    private OnServiceListener mGuestUpdateInfoListener = new OnServiceListener<UpdateCusGuestInfoResponse>() {
        @Override
        public void onServiceSuccess(UpdateCusGuestInfoResponse response, String token) {
            if (response != null && response.succeeded()) {
                mIMapBubbleRentFragmentUI.updateUserInfo(mName, mSex);
                if (mIsAddSeeHouseClick)
                    guestSeeHouseComplete();
                else
                    SendIMChatByHouseId();
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String token) {
            super.onServiceFail(error, token);
            ToastUtil.show(mContext, mContext.getString(R.string.net_loading_failed));
        }
    };

    /**
     * Sends the stored name and sex for the current user; unlike the other requests here, it sets
     * no business name on the builder.
     */
    private void guestUpdateInfo() {
        UpdateCusGuestInfoRequest request = new UpdateCusGuestInfoRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setUserName(mName);
        request.setSex(mSex);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(UpdateCusGuestInfoResponse.class)
                .setServiceListener(mGuestUpdateInfoListener);
        LFServiceOps.loadData(builder.build(), null);
    }

    /**
     * 用于View动画
     */
    public void showPopupShadow(final View view, final boolean isShow) {
        // Fades from 0 to 1 when showing and from 1 to 0 when hiding, over 150 ms. Visibility
        // changes only in onAnimationEnd, so a hidden view is set to GONE once the fade finishes.
        AlphaAnimation animation = null;
        if (isShow) {
            animation = new AlphaAnimation(0, 1);
        } else {
            animation = new AlphaAnimation(1, 0);
        }
        animation.setDuration(150);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * 筛选的View
     */

    public InputPopupWindow initDemandPopupWindow(Activity activity) {
        // The window wraps its content and takes focus. It can be dismissed by outside touches,
        // helped by the transparent background drawable set below. Its dismiss listener routes
        // through mOnDismissListener, so the controller window is closed as well.
        InputPopupWindow demandWindow = new InputPopupWindow(activity);
        demandWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        demandWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        demandWindow.setOutsideTouchable(true);
        demandWindow.setFocusable(true);
        demandWindow.setOnDismissListener(mOnDismissListener);
        Drawable dw = mContext.getResources().getDrawable(R.color.transparent);
        demandWindow.setBackgroundDrawable(dw);

        return demandWindow;
    }
}
