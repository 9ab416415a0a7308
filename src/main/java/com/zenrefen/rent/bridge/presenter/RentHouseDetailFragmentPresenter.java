/*
 * Drives the rent-house detail screen by sending detail, viewing-appointment, IM-chat, collect and
 * guest-info requests, and passing their results to the UI interface. loadData stores the returned
 * detail in mRentDetailModel, and later requests read the house id and sub-estate id from it, so
 * they carry real ids only after a detail load has succeeded. A viewing or chat can start from the
 * confirm popup: mConfirmCallBack either books the viewing at once or first updates the guest's
 * name and sex. After that update succeeds, mIsAddSeeHouseClick chooses between booking the
 * viewing and opening IM chat. The isCollect and mIsOrder flags hold the favourite and appointment
 * state that responses change and setData pushes to the screen.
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
import com.zenrefen.rent.bridge.iui.IRentHouseDetailFragmentUI;
import com.zenrefen.rent.business.ConfirmRentHouseDemandController;
import com.zenrefen.rent.business.RentHouseDetailFragment;
import com.zenrefen.rent.constant.REQUEST_CODE;
import com.solradex.base.component.cache.LFRefreshManager;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.model.im.ImConstant;
import com.solradex.net.business.model.im.ImRentHouseModel;
import com.solradex.net.business.request.UpdateCusGuestInfoRequest;
import com.solradex.net.business.request.rent.RentDetailCollectRequest;
import com.solradex.net.business.request.rent.RentDetailRequest;
import com.solradex.net.business.request.rent.RentGuestSeeHouseRequest;
import com.solradex.net.business.request.rent.RentSendIMChatRequest;
import com.solradex.net.business.request.rent.RentUnCollectRequest;
import com.solradex.net.business.response.UpdateCusGuestInfoResponse;
import com.solradex.base.net.response.rent.RentDetailResponse;
import com.solradex.net.business.response.rent.RentGuestSeeRentResponse;
import com.solradex.net.business.response.rent.RentSendIMChatResponse;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.plug.core.Plugs;

public class RentHouseDetailFragmentPresenter extends Presenter {
    /**
     * Several methods cast this to RentHouseDetailFragment without checking, so the collect paths
     * and setData require that the UI passed in is that fragment.
     */
    private IRentHouseDetailFragmentUI iHouseDetailFragmentUI;
    private Context mContext;

    /**
     * Starts as the instance built in the constructor and is replaced by response data on each
     * successful loadData; methods that run before that read their ids from the initial instance.
     */
    private RentDetailResponse.RentDetailModel mRentDetailModel;
    /**
     * setData sets this from favouriteStatus == 1, and the collect and uncollect responses flip
     * it.
     */
    public Boolean isCollect = false; //是否被收藏
    /**
     * Becomes true when the detail reports isCreateSeeHouse == 1, when a viewing is booked, or
     * when the server answers that one already exists; each detail load recomputes it.
     */
    public Boolean mIsOrder = false;  //是否预约
    /**
     * Cleared at the end of setData; this class never sets it back to true.
     */
    public Boolean isFirstLoading = true; //是否是第一次进入
    /**
     * Records the id most recently passed to loadData.
     */
    private String mHouseId = "";
    /**
     * Kept across calls to initConfirmPopupView; when that method builds no new view, it returns
     * whatever view this field already holds, or null if none was ever built.
     */
    private View mConfirmPopupView; //对话框的view
    /**
     * Created lazily on the first call to initConfirmPopupView and reused afterwards.
     */
    private ConfirmRentHouseDemandController mConfirmPopupViewManager;
    /*添加带看状态*/
    private static final int HAS_GUEST_SEE_RENT = 2;
    /**
     * Decides what runs after a guest-info update succeeds: true books a viewing, false sends the
     * IM chat request. It defaults to true and is reset on every initConfirmPopupView call.
     */
    private boolean mIsAddSeeHouseClick = true;
    /**
     * mName and mSex are filled by gotoUpdateGuestInfo before the request goes out, because the
     * success listener reads them back to update the UI.
     */
    private String mName;
    private int mSex;
    //对话框的回调
    private ConfirmRentHouseDemandController.ConfirmPopupWindowCallBack mConfirmCallBack = new
            ConfirmRentHouseDemandController.ConfirmPopupWindowCallBack() {
        // Only hides the popup; nothing is sent.
        @Override
        public void closePopupWindow() {
            iHouseDetailFragmentUI.closeConfirmWindow();
        }

        // Stores the entered values before calling guestUpdateInfo, which sends mName and mSex
        // rather than taking parameters.
        @Override
        public void gotoUpdateGuestInfo(String name, int sex) {
            iHouseDetailFragmentUI.closeConfirmWindow();
            mName = name;
            mSex = sex;
            guestUpdateInfo();
        }

        // Books the viewing directly, skipping the guest-info update.
        @Override
        public void gotoLookHouse() {
            iHouseDetailFragmentUI.closeConfirmWindow();
            guestSeeHouseComplete();
        }
    };

    /**
     * Creates a placeholder model so getters on mRentDetailModel have an object to call before any
     * detail arrives.
     */
    public RentHouseDetailFragmentPresenter(Context mContext, IRentHouseDetailFragmentUI iHouseDetailFragmentUI) {
        this.mContext = mContext;
        this.iHouseDetailFragmentUI = iHouseDetailFragmentUI;
        mRentDetailModel = new RentDetailResponse.RentDetailModel();
    }

    /*for 更新用户信息*/
    private OnServiceListener mGuestUpdateInfoListener = new OnServiceListener<UpdateCusGuestInfoResponse>() {
        // A null or unsuccessful response ends the flow silently: the UI keeps its old user info
        // and neither follow-up request is sent.
        @Override
        public void onServiceSuccess(UpdateCusGuestInfoResponse response, String requestId) {
            if (response != null) {
                if (!response.succeeded()) {
                    return;
                }
                //更新用户信息成功
                iHouseDetailFragmentUI.updateUserInfo(mName, mSex);

                // The flag recorded in initConfirmPopupView decides the follow-up, so the UI must
                // call that method before the callback fires.
                if (mIsAddSeeHouseClick) {
                    //添加看房
                    guestSeeHouseComplete();
                } else {
                    //发送im消息
                    SendIMChatByHouseId();
                }
            }
        }

        // Any transport failure ends the chain with a toast; no follow-up request is sent.
        @Override
        public void onServiceFail(LFServiceError error, String requestId) {
            super.onServiceFail(error, requestId);
            ToastUtil.show(mContext, mContext.getString(R.string.net_loading_failed));
        }
    };


    private OnServiceListener<RentSendIMChatResponse> sendIMChatResponseOnServiceListener = new OnServiceListener<RentSendIMChatResponse>() {
        @Override
        public void onServiceSuccess(RentSendIMChatResponse response, String requestId) {
            // Here a non-zero status counts as success, and chat also needs an assigned agent. For
            // example, agentId 12 with an empty imAgentId fails the check and shows the generic
            // error dialog instead of opening chat.
            if (response != null && response.getData() != null && response.getStatus() != 0) {
                //判断是否可以进入IM页面的标准：是否有负责经纪人
                boolean isHasAgent = response.getData().agentId > 0
                        && !TextUtils.isEmpty(response.getData().imAgentId);
                if (isHasAgent) {
                    goToIm(response);
                } else {
                    iHouseDetailFragmentUI.showDialog(mContext.getString(R.string.service_error_common));
                }
            } else {
                // Failure path: the server's own message is shown when present, otherwise the
                // generic error string.
                if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    iHouseDetailFragmentUI.showDialog(response.getMessage());
                } else {
                    iHouseDetailFragmentUI.showDialog(mContext.getString(R.string.service_error_common));
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String requestId) {
            super.onServiceFail(error, requestId);
            ToastUtil.show(mContext, mContext.getString(R.string.service_error_common));
        }
    };
    //界面消失时
    private PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {
        // Closes the controller's window before telling the UI, so both sides clear their popup
        // state on every dismissal, however it was triggered.
        @Override
        public void onDismiss() {
            if (mConfirmPopupViewManager != null) {
                mConfirmPopupViewManager.closeWindow();
            }
            iHouseDetailFragmentUI.popupWindowOnDismiss();
        }
    };

    /**
     * Builds the confirm view for either the viewing path (true) or the chat path (false). On the
     * chat path a new view is built only when the stored user name is empty; otherwise
     * mConfirmPopupView keeps its previous value.
     */
    public View initConfirmPopupView(boolean isAddSeeHouseClick) {
        mIsAddSeeHouseClick = isAddSeeHouseClick;
        if (mConfirmPopupViewManager == null) {
            mConfirmPopupViewManager = new ConfirmRentHouseDemandController(mContext);
        }
        if (mIsAddSeeHouseClick) {
            mConfirmPopupView = mConfirmPopupViewManager.getPopupWindowView(true);
        } else {
            //如果用户信息不完善，才显示对话框
            if (TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
                mConfirmPopupView = mConfirmPopupViewManager.getPopupWindowView();
            }
        }
        // The callback is registered on every call, including the chat path with a known user
        // name, where no new view was built.
        mConfirmPopupViewManager.initController(mConfirmCallBack);
        return mConfirmPopupView;
    }

    /**
     * Reads the four share fields from the loaded detail's WeChat share data, so it needs a detail
     * load to have filled getWeChatShare().
     */
    public void shareByWeiXin() {
        Plugs.getInstance().createUserPlug()
                .openSharedPage(mContext,
                        mRentDetailModel.getWeChatShare().title,
                        mRentDetailModel.getWeChatShare().picUrl,
                        mRentDetailModel.getWeChatShare().linkUrl,
                        mRentDetailModel.getWeChatShare().content);
    }

    /*看房按钮点击*/
    public void guestGotoSeeHouse() {
        //判断是否登陆
        if (!isCanNext(REQUEST_CODE.LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_ORDER.CODE)) {
            return;
        }
        // Reached only by logged-in users; the UI decides how to show the popup.
        iHouseDetailFragmentUI.showConfirmPopupWindow(true);
    }

    /**
     * Gate used before actions that need an account. When the user is logged out, it shows a
     * toast, starts login with the caller's request code and returns false, so the caller stops
     * and does not resume by itself.
     */
    public boolean isCanNext(int code) {
        if (!LFUserInfoOps.isUserLogin()) {
            ToastUtil.show(mContext, mContext.getString(R.string.need_login));
            RentInterface.login(mContext, code);
            return false;
        }
        return true;
    }

    /*for 客人看房*/
    public void guestSeeHouseComplete() {
        // The request combines the current user's id and phone number with the house and
        // sub-estate ids from the loaded detail.
        RentGuestSeeHouseRequest request = new RentGuestSeeHouseRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setGuestPhoneNum(LFUserInfoOps.getPhoneNumber());
        request.setHouseId(mRentDetailModel.getHouseId());
        request.setSubEstateId(mRentDetailModel.getSubEstateId());
        LFServiceReqModel.Builder<RentGuestSeeRentResponse> builder = new LFServiceReqModel.Builder<>();
        builder
                .setRequest(request)
                .setResponseClass(RentGuestSeeRentResponse.class)
                .setBizName(4)
                .setShowCoverProgress(true)
                .setServiceListener(new OnServiceListener<RentGuestSeeRentResponse>() {
                    @Override
                    public void onServiceSuccess(RentGuestSeeRentResponse response, String requestId) {
                        // The already-booked status is checked before succeeded(). A response with
                        // status HAS_GUEST_SEE_RENT (2) therefore marks the order and reloads the
                        // detail with a toast, instead of showing the error dialog that an
                        // unsuccessful status would get.
                        if (response != null && response.getData() != null) {
                            if (response.getStatus() == HAS_GUEST_SEE_RENT) {
                                //已经添加带看
                                mIsOrder = true;
                                iHouseDetailFragmentUI.RefreshHouseDetail();
                                ToastUtil.show(mContext, response.getMessage());
                                return;
                            }
                            if (!response.succeeded()) {
                                iHouseDetailFragmentUI.showDialog(response.getMessage());
                                return;
                            }
                            // On a real success the local flag is set at once, so the button state
                            // is right before any reload, and a refresh of type 4 is queued with
                            // LFRefreshManager.
                            mIsOrder = true;
                            LFRefreshManager.getIns().addRefreshType(4);
                            //刷新界面
                            iHouseDetailFragmentUI.refreshComplete();
                            iHouseDetailFragmentUI.guestSeeSuccess(response.getData());
                        } else {
                            iHouseDetailFragmentUI.showDialog(mContext.getString(R.string.service_error_common));
                            iHouseDetailFragmentUI.RefreshHouseDetail();
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String requestId) {
                        // Shows the service error text in a dialog rather than a toast, unlike the
                        // collect requests.
                        super.onServiceFail(error, requestId);
                        iHouseDetailFragmentUI.showDialog(error.getErrorMsg());
                    }
                })
                .setShowCoverProgress(true);
        LFServiceOps.loadData(builder.build(), iHouseDetailFragmentUI);
    }

    /*for 通过houseId发送IM消息*/
    public void SendIMChatByHouseId() {
        // Uses the same four identifiers as the viewing request; the response goes to
        // sendIMChatResponseOnServiceListener, which checks for an agent before opening chat.
        RentSendIMChatRequest request = new RentSendIMChatRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setGuestPhoneNum(LFUserInfoOps.getPhoneNumber());
        request.setHouseId(mRentDetailModel.getHouseId());
        request.setSubEstateId(mRentDetailModel.getSubEstateId());
        LFServiceReqModel.Builder<RentSendIMChatResponse> builder = new LFServiceReqModel.Builder<>();
        builder
                .setRequest(request)
                .setResponseClass(RentSendIMChatResponse.class)
                .setBizName(4)
                .setServiceListener(sendIMChatResponseOnServiceListener)
                .setShowCoverProgress(true);
        LFServiceOps.loadData(builder.build(), iHouseDetailFragmentUI);
    }

    /*for 取消收藏*/
    public void UnCollection() {
        //判断是否登陆
        if (!isCanNext(REQUEST_CODE.LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_COLLECTION.CODE)) {
            return;
        }
        // Long.parseLong needs the loaded house id to be a decimal number; a null or non-numeric
        // id throws before any request is built.
        RentUnCollectRequest request = new RentUnCollectRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setRentHouseId(Long.parseLong(mRentDetailModel.getHouseId()));
        LFServiceReqModel.Builder<LFBaseResponse> builder = new LFServiceReqModel.Builder<>();
        builder
                .setRequest(request)
                .setResponseClass(LFBaseResponse.class)
                .setBizName(4)
                .setServiceListener(new OnServiceListener<LFBaseResponse>() {
                    @Override
                    public void onServiceSuccess(LFBaseResponse response, String requestId) {
                        if (response != null) {
                            // Status 0 is treated as failure and shows the server message, and any
                            // other status counts as success. The fragment receives the old
                            // isCollect value and the new state (false) before the flag flips and
                            // the icon and toast update.
                            if (response.getStatus() == 0) {
                                ToastUtil.show(mContext, response.getMessage());
                            } else {
                                ((RentHouseDetailFragment) iHouseDetailFragmentUI).setCollectRecordRefresh(isCollect, false);
                                isCollect = false;
                                setCollect();
                            }
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String requestId) {
                        ToastUtil.show(mContext, mContext.getString(R.string.net_loading_failed));
                    }
                });
        // Unlike the detail, viewing and chat requests, this one passes null instead of the UI as
        // the second argument to loadData.
        LFServiceOps.loadData(builder.build(), null);
    }

    /*for 收藏*/
    public void Collection() {
        //判断是否登陆
        if (!isCanNext(REQUEST_CODE.LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_COLLECTION.CODE)) {
            return;
        }
        // Mirrors UnCollection with the collect request; the same numeric house-id rule applies.
        RentDetailCollectRequest request = new RentDetailCollectRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setRentHouseId(Long.parseLong(mRentDetailModel.getHouseId()));
        LFServiceReqModel.Builder<LFBaseResponse> builder = new LFServiceReqModel.Builder<>();
        builder
                .setRequest(request)
                .setResponseClass(LFBaseResponse.class)
                .setBizName(4)
                .setServiceListener(new OnServiceListener<LFBaseResponse>() {
                    @Override
                    public void onServiceSuccess(LFBaseResponse response, String requestId) {
                        if (response != null) {
                            if (response.getStatus() == 0) {
                                ToastUtil.show(mContext, response.getMessage());
                            } else {
                                ((RentHouseDetailFragment) iHouseDetailFragmentUI).setCollectRecordRefresh(isCollect, true);
                                isCollect = true;
                                setCollect();
                            }
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String requestId) {
                        ToastUtil.show(mContext, mContext.getString(R.string.net_loading_failed));
                    }
                });
        LFServiceOps.loadData(builder.build(), null);
    }

    /*收藏结果显示*/
    private void setCollect() {
        // Updates the icon from isCollect and shows a toast matching the new state; it is called
        // only after a successful collect or uncollect response.
        if (isCollect) {
            setCollectImg(isCollect);
            ToastUtil.show(mContext, R.string.collect_success);
        } else {
            setCollectImg(isCollect);
            ToastUtil.show(mContext, R.string.collect_cancel);
        }
    }

    /**
     * Finds the icon through the fragment's activity, so the fragment must be attached
     * (getActivity() non-null) when a response arrives.
     */
    private void setCollectImg(Boolean collected) {
        if (collected) {
            ((RentHouseDetailFragment) iHouseDetailFragmentUI).getActivity().findViewById(R.id.img_rent_house_detail_collect).setSelected(true);
        } else {
            ((RentHouseDetailFragment) iHouseDetailFragmentUI).getActivity().findViewById(R.id.img_rent_house_detail_collect).setSelected(false);
        }
    }

    /*for 需求弹出框*/
    public PopupWindow initDemandPopupWindow(Activity activity) {
        // Wraps the input popup from the user plug: it sizes to content and is focusable and
        // touchable outside. Its dismissal runs mOnDismissListener, so closing it also closes the
        // confirm controller.
        PopupWindow demandWindow = Plugs.getInstance().createUserPlug().getInputPopupWindow(activity);
        demandWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        demandWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        demandWindow.setOutsideTouchable(true);
        demandWindow.setFocusable(true);
        demandWindow.setOnDismissListener(mOnDismissListener);
        // A transparent background drawable is set so the window has a background without drawing
        // one.
        Drawable dw = mContext.getResources().getDrawable(R.color.transparent);
        demandWindow.setBackgroundDrawable(dw);

        return demandWindow;
    }

    /**
     * Fades the shadow view in or out over 150 ms. The final visibility is applied only in
     * onAnimationEnd, so a hidden shadow becomes GONE and stops taking layout space only after the
     * fade-out.
     */
    public void showPopupShadow(final View shadow, final boolean show) {
        AlphaAnimation animation;
        if (show) {
            animation = new AlphaAnimation(0f, 1f);
        } else {
            animation = new AlphaAnimation(1f, 0f);
        }
        animation.setDuration(150);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                shadow.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        shadow.startAnimation(animation);
    }

    /**
     * Pushes the loaded model to the screen. The collect icon follows favouriteStatus == 1; the
     * add-viewing button is updated only for logged-in users, using mIsOrder and the sell flag;
     * the extra buttons appear only when the UI is the fragment.
     */
    public void setData() {
        // 设置收藏
        isCollect = mRentDetailModel.getFavouriteStatus() == 1;
        setCollectImg(isCollect);
        if (LFUserInfoOps.isUserLogin()) {
            iHouseDetailFragmentUI.SetAddLookBtn(mIsOrder, mRentDetailModel.getIsSell());
        }
        if (iHouseDetailFragmentUI instanceof RentHouseDetailFragment) {
            ((RentHouseDetailFragment) iHouseDetailFragmentUI).showButton(mRentDetailModel);
        }
        // 第一次进入
        isFirstLoading = false;
    }


    /**
     * The guest id is attached only when logged in, so a logged-out request carries just the house
     * id and the server's favourite and appointment fields reflect no user.
     */
    public void loadData(String houseId) {
        mHouseId = houseId;
        RentDetailRequest request = new RentDetailRequest();
        request.setHouseId(houseId);
        if (LFUserInfoOps.isUserLogin()) {
            request.setGuestId(LFUserInfoOps.getUserId());
        }
        LFServiceReqModel.Builder<RentDetailResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(RentDetailResponse.class)
                .setBizName(4)
                .setServiceListener(new OnServiceListener<RentDetailResponse>() {
                    @Override
                    public void onServiceSuccess(RentDetailResponse response, String requestId) {
                        // A successful load replaces the whole model and recomputes mIsOrder from
                        // isCreateSeeHouse (1 means booked). The UI is told afterwards, so it sees
                        // the new model and flag.
                        if (response != null && response.getData() != null) {
                            mRentDetailModel = response.getData();
                            if (mRentDetailModel.getIsCreateSeeHouse() == 1) {
                                mIsOrder = true;
                            } else {
                                mIsOrder = false;
                            }
                            iHouseDetailFragmentUI.loadDetailDataSucceed(response);
                            iHouseDetailFragmentUI.refreshComplete();
                        } else {
                            // A missing payload or a failure opens the close dialog, since the
                            // screen cannot work without detail data.
                            iHouseDetailFragmentUI.showCloseDialog(mContext.getString(R.string.service_error_common));
                        }
                    }

                    @Override
                    public void
                    onServiceFail(LFServiceError error, String requestId) {
                        iHouseDetailFragmentUI.showCloseDialog(error.getErrorMsg());
                    }
                });
        LFServiceOps.loadData(builder.build(), iHouseDetailFragmentUI);
    }

    /*for 进入IM消息*/
    private void goToIm(RentSendIMChatResponse response) {
        // goToIm is called only after the listener has checked agentId > 0, so isHasAgent is
        // always true on that path.
        boolean isOnServiceTime = response.getData().isWorkTime == 1;
        boolean isHasAgent = response.getData().agentId != null;
        ImAgent imAgent = new ImAgent();
        //是否在工作时间
        imAgent.setIsOnServiceTime(isOnServiceTime);
        // The server message is shown as a tip unless agentType is 2.
        if (response.getData().agentType != 2) {
            imAgent.setTipsStr(response.getMessage());
        }
        //是否有负责经纪人
        if (isHasAgent) {
            imAgent.setComeFrom(ImConstant.COME_FROM_RENT_HOUSE_DETAIL);
            imAgent.setId(response.getData().agentId);
            imAgent.setMobile(response.getData().mobile);
            imAgent.setName(response.getData().name);
            imAgent.setUserNickName(LFUserInfoOps.getUserName());
            imAgent.setUserName(response.getData().imAgentId);
            imAgent.setSystemAgentType(response.getData().agentType);
        }

        //设置房源信息
        ImRentHouseModel imRentHouseModel = new ImRentHouseModel();
        // The house card sent to chat is built from the loaded detail; the monthly rent is
        // formatted as the price followed by the yuan-per-month suffix.
        imRentHouseModel.houseId = mRentDetailModel.getHouseId();
        imRentHouseModel.imageUrl = mRentDetailModel.getHouseImgUrl();
        imRentHouseModel.estateName = mRentDetailModel.getEstateName();
        imRentHouseModel.unitPrice = mRentDetailModel.getRentPrice() + "元/月";
        imRentHouseModel.orientation = mRentDetailModel.getOrientation();
        imRentHouseModel.houseArea = mRentDetailModel.getHouseArea();
        imRentHouseModel.houseRoom = mRentDetailModel.getHouseRoom();
        imAgent.setImRentHouseModel(imRentHouseModel);
        //跳转chatAct
        RentInterface.goToChatAct(mContext, imAgent);
    }

    //更新用户信息
    private void guestUpdateInfo() {
        // Sends the name and sex stored by gotoUpdateGuestInfo; the listener continues the viewing
        // or chat flow on success.
        UpdateCusGuestInfoRequest request = new UpdateCusGuestInfoRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setUserName(mName);
        request.setSex(mSex);

        LFServiceReqModel.Builder<UpdateCusGuestInfoResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(UpdateCusGuestInfoResponse.class)
                .setShowCoverProgress(true)
                .setServiceListener(mGuestUpdateInfoListener);
        LFServiceOps.loadData(builder.build(), iHouseDetailFragmentUI);
    }

    /**
     * Returns the live model reference, which the next successful loadData replaces.
     */
    public RentDetailResponse.RentDetailModel getCurrentHouseDetailModel() {
        return mRentDetailModel;
    }
}
