/*
 * Presenter for a house detail screen. loadData fetches one house and replaces houseDetailModel,
 * and most later actions build their requests from that stored model: booking a viewing, adding or
 * removing a favourite, opening an agent chat and sharing to WeChat. Each request goes through
 * LFServiceOps.loadData, and the listeners report back through IHouseDetailFragmentUI. Several
 * fields carry state between steps. The confirm popup callback stores the name and sex,
 * guestUpdateInfo sends them, and its listener uses mIsAddSeeHouseClick to decide whether to book
 * a viewing or start a chat. Call setData, shareByWeiXin and the booking or chat methods only
 * after loadData has succeeded.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.solradex.base.component.cache.LFRefreshManager;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.AgentModel;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.model.im.ImHouseItem;
import com.solradex.net.business.request.UpdateCusGuestInfoRequest;
import com.solradex.net.business.response.UpdateCusGuestInfoResponse;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHouseDetailFragmentUI;
import com.solradex.user.business.housedetail.ownhouse.ConfirmHouseDemandController;
import com.solradex.user.business.housedetail.ownhouse.DialogShareWXFragment;
import com.solradex.user.business.housedetail.ownhouse.HouseDetailFragment;
import com.solradex.user.business.housedetail.ownhouse.InputPopupWindow;
import com.solradex.user.business.model.HouseDetailModel;
import com.solradex.user.business.servicemodel.request.AddSeeHouseOrderRequest;
import com.solradex.user.business.servicemodel.request.CollectRequest;
import com.solradex.user.business.servicemodel.request.QueryHouseByIdRequest;
import com.solradex.net.business.request.SendIMChatByHouseIdRequest;
import com.solradex.user.business.servicemodel.request.UnCollectRequest;
import com.solradex.user.business.servicemodel.response.AddSeeHouseOrderResponse;
import com.solradex.user.business.servicemodel.response.QueryHouseByIdResponse;
import com.solradex.user.business.servicemodel.response.SendIMChatByHouseIdResponse;
import com.solradex.user.constant.REQUEST_CODE;

public class HouseDetailFragmentPresenter extends Presenter {
    private IHouseDetailFragmentUI iHouseDetailFragmentUI;
    private Context mContext;
    private HouseDetailModel houseDetailModel;
    /**
     * Server status codes that guestSeeHouseComplete compares against the booking response's
     * getStatus() to choose a branch.
     */
    private final int ISLOODEDHOUSE = 10040004;
    private final int HASNOTAGENT = 10040005;
    private final int HAS_GUEST_OTHER = 10040006;
    private final int NOBID = 0;//未出价
    private final int ALREADYBID = 1;//已出价
    private final int CONFIRMBID = 2;//已确定
    private final int ISSOLD = 3;//已卖出
    private final int INVALID = 4;//已失效
    /**
     * Set from the loaded model in setData and flipped only after a collect or uncollect response
     * is accepted; setCollect reads it to choose the icon state and toast.
     */
    public Boolean isCollect = false;
    /**
     * Starts true and is cleared at the end of setData, so it turns false once the first detail
     * render has run.
     */
    public Boolean isFirstLoading = true;
    /**
     * Set true by several booking outcomes and read from the model in setData for logged-in users;
     * passed to SetAddLookBtn to set the viewing button's state.
     */
    private Boolean mIsOrder = false;
    /**
     * Filled by loadData and parsed as a long in SendIMChatByHouseId, so it must hold a numeric id
     * before a chat is requested.
     */
    private String mHouseId = "";

    /**
     * Remembers which button opened the confirm popup; after guest info is saved, true goes on to
     * book a viewing and false goes on to send the chat request.
     */
    private boolean mIsAddSeeHouseClick = true;
    /**
     * Collect state as loaded from the server, left unchanged by later toggles; it is passed with
     * the new state to setCollectRecordRefresh so the fragment can compare the two.
     */
    private boolean mOriginalCollect = false;
    public int isTopHouse;

    private View mConfirmPopupView;
    private ConfirmHouseDemandController mConfirmPopupViewManager;
    /**
     * 点击预约或者跟进之前弹出填写经济人页面回调
     */
    private ConfirmHouseDemandController.ConfirmPopupWindowCallBack mConfirmCallBack = new ConfirmHouseDemandController.ConfirmPopupWindowCallBack() {
        @Override
        public void closePopupWindow() {
            iHouseDetailFragmentUI.closeConfirmWindow();
        }

        @Override
        public void gotoUpdateGuestInfo(String name, int sex) {
            iHouseDetailFragmentUI.closeConfirmWindow();
            // Stored before the request because both guestUpdateInfo and the success listener read
            // these fields rather than taking parameters.
            mName = name;
            mSex = sex;
            guestUpdateInfo();
        }

        @Override
        public void gotoLookHouse() {
            iHouseDetailFragmentUI.closeConfirmWindow();
            guestSeeHouseComplete(true);
        }
    };

    private OnServiceListener mGuestUpdateInfoListener = new OnServiceListener<UpdateCusGuestInfoResponse>() {

        @Override
        public void onServiceSuccess(UpdateCusGuestInfoResponse response, String notifyData) {
            // A response that arrives but did not succeed leaves the UI unchanged; only transport
            // failures show the loading-failed toast.
            if (response != null && response.succeeded()) {
                // The UI shows the new name and sex before the follow-up call, whether that call
                // is a booking or a chat.
                iHouseDetailFragmentUI.updateUserInfo(mName, mSex);
                if (mIsAddSeeHouseClick) {
                    guestSeeHouseComplete(true);
                } else {
                    SendIMChatByHouseId();
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String notifyData) {
            super.onServiceFail(error, notifyData);
            ToastUtil.show(mContext, mContext.getString(R.string.net_loading_failed));
        }
    };
    private OnServiceListener<SendIMChatByHouseIdResponse> sendIMChatByHouseIdResponseOnServiceListener = new OnServiceListener<SendIMChatByHouseIdResponse>() {
        @Override
        public void onServiceSuccess(SendIMChatByHouseIdResponse response, String notifyData) {
            // A chat opens only when data is present and status is non-zero; status 0 or missing
            // data shows the server message, or the generic error when that message is empty.
            if (response != null && response.getData() != null && response.getStatus() != 0) {
                goToIm(response);
            } else {
                if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    iHouseDetailFragmentUI.showDialog(response.getMessage());
                } else {
                    iHouseDetailFragmentUI.showDialog(mContext.getString(R.string.service_error_common));
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String notifyData) {
            super.onServiceFail(error, notifyData);
            ToastUtil.show(mContext, mContext.getString(R.string.service_error_common));
        }
    };

    /**
     * Builds or reuses the confirm popup content. If isAddSeeHouseClick is false and the account
     * already has a user name, mConfirmPopupView is not reassigned, so the view from an earlier
     * call is returned, or null on the very first call. The callback is rebound on every call.
     */
    public View initConfirmPopupView(boolean isAddSeeHouseClick) {
        mIsAddSeeHouseClick = isAddSeeHouseClick;
        // The controller is created once and reused for later popups.
        if (mConfirmPopupViewManager == null) {
            mConfirmPopupViewManager = new ConfirmHouseDemandController(mContext);
        }
        if (mIsAddSeeHouseClick) { // 表示，点击了看房按钮，这个时候，如果已经在隐客还未修改过信息了，就显示修改信息，修改了信息之后需要添加看房单
            mConfirmPopupView = mConfirmPopupViewManager.getPopupWindowView(true);
        } else if (TextUtils.isEmpty(LFUserInfoOps.getUserName())) { // 表示，点击了发消息，账号中没有用户名时显示填写信息
            mConfirmPopupView = mConfirmPopupViewManager.getPopupWindowView();
        }
        mConfirmPopupViewManager.initController(mConfirmCallBack);
        return mConfirmPopupView;
    }

    /**
     * Attached to the popup built by initDemandPopupWindow; on dismiss it closes the controller's
     * window, if one exists, and then tells the UI.
     */
    private PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (null != mConfirmPopupViewManager) {
                mConfirmPopupViewManager.closeWindow();
            }
            iHouseDetailFragmentUI.popupWindowOnDismiss();
        }
    };

    public HouseDetailFragmentPresenter(Context mContext, IHouseDetailFragmentUI iHouseDetailFragmentUI) {
        this.mContext = mContext;
        this.iHouseDetailFragmentUI = iHouseDetailFragmentUI;
        // An empty model until loadData's success replaces it.
        houseDetailModel = new HouseDetailModel();
    }

    /**
     * Copies the loaded model's WeChat share fields and house identity into the dialog arguments,
     * so weChatShare must be populated by a successful load.
     */
    public void shareByWeiXin() {
        DialogShareWXFragment shareWXFragment = new DialogShareWXFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_share_content", houseDetailModel.weChatShare.content);
        bundle.putString("key_share_image_url", houseDetailModel.weChatShare.picUrl);
        bundle.putString("key_share_title", houseDetailModel.weChatShare.title);
        bundle.putString("key_share_target_url", houseDetailModel.weChatShare.linkUrl);
        bundle.putString("key_share_house_id", houseDetailModel.houseId);
        bundle.putInt("key_share_system_house_type", houseDetailModel.systemHouseType);
        bundle.putInt("key_share_is_top_house", houseDetailModel.isTopHouse);
        bundle.putInt("key_share_open_channel", 1);
        shareWXFragment.setArguments(bundle);
        // The dialog needs a FragmentManager from the hosting activity, so it is shown only when
        // the UI is a HouseDetailFragment; otherwise the built dialog is dropped.
        if (iHouseDetailFragmentUI instanceof HouseDetailFragment) {
            shareWXFragment.show(((HouseDetailFragment) iHouseDetailFragmentUI).getActivity().getSupportFragmentManager(), "DialogShareWXFragment");
        }
    }

    /**
     * Agent identity sent with both booking and chat requests; both stay 0 until setAgentData is
     * called.
     */
    private int mAgentId;
    private int mAgentType;

    public void setAgentData(int mAgentId, int mAgentType) {
        this.mAgentId = mAgentId;
        this.mAgentType = mAgentType;
    }

    public void guestGotoSeeHouse() { // 点击看房
        if (isCanNext(REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG.CODE)) {
            // 不管用户信息是否完善，都弹出预约看房
            iHouseDetailFragmentUI.showConfirmPopupWindow(true);
        }
    }

    /**
     * 执行下一步操作之前 需要登录 这里是给登录成功设置跳转时用
     *
     * @param code 登录来源代号
     */
    public boolean isCanNext(int code) {
        // When logged out, this shows a toast, asks the UI to open login with the source code, and
        // returns false so the caller stops.
        boolean iscanNext = true;
        if (!LFUserInfoOps.isUserLogin()) {
            ToastUtil.show(mContext, mContext.getString(R.string.need_login));
            iHouseDetailFragmentUI.GotoLogin(code);
            iscanNext = false;
        }
        return iscanNext;
    }

    /**
     * 看房预约
     *
     * @param isCheckOtherOrderHouse 值 true 判断其他是否预约过 , false 不判断
     */
    public void guestSeeHouseComplete(boolean isCheckOtherOrderHouse) {
        // Books a viewing for the logged-in guest on the loaded house. The result is chosen first
        // by whether data is present, then by status: for example, data plus status ISLOODEDHOUSE
        // marks the house as ordered and toasts the server message.
        AddSeeHouseOrderRequest mRequest = new AddSeeHouseOrderRequest();
        mRequest.guestId = LFUserInfoOps.getUserId();
        mRequest.houseId = houseDetailModel.houseId;
        mRequest.systemHouseType = houseDetailModel.systemHouseType;
        // The request field is an int flag, so true is sent as 1 and false as 0.
        mRequest.isCheckOtherOrderHouse = isCheckOtherOrderHouse ? 1 : 0;
        mRequest.agentId = mAgentId;
        mRequest.systemAgentType = mAgentType;
        LFServiceReqModel.Builder srm = new LFServiceReqModel.Builder<AddSeeHouseOrderResponse>();
        srm.setRequest(mRequest).setResponseClass(AddSeeHouseOrderResponse.class)
                .setShowCoverProgress(true).setServiceListener(new OnServiceListener<AddSeeHouseOrderResponse>() {
            @Override
            public void onServiceSuccess(AddSeeHouseOrderResponse response, String notifyData) {
                if (response != null) {
                    if (response.getData() != null) {
                        if (response.getStatus() == ISLOODEDHOUSE) {// 成功并且已经约看过房
                            mIsOrder = true;
                            iHouseDetailFragmentUI.OfferPriceRefresh();
                            ToastUtil.show(mContext, response.getMessage());
                        } else if (response.getStatus() == HASNOTAGENT) {// 没有经纪人时
                            if (iHouseDetailFragmentUI instanceof HouseDetailFragment) {
                                ((HouseDetailFragment) iHouseDetailFragmentUI).GotoAddAgent(null, response.getData().getOrderId(), false);
                            }
                        } else {
                            if (response.succeeded()) {// 预约成功
                                if (response.getData() != null) {
                                    mIsOrder = true;
                                    // Type 1 is queued with LFRefreshManager here and in the
                                    // systemHouseType 2 failure branch below.
                                    LFRefreshManager.getIns().addRefreshType(1);
                                    if (iHouseDetailFragmentUI instanceof HouseDetailFragment) {
                                        ((HouseDetailFragment) iHouseDetailFragmentUI).GotoAddAgent(response.getData().getAgent(), -1, true);
                                    }
                                    iHouseDetailFragmentUI.OfferPriceRefresh();
                                }
                            } else {// 预约看房失败
                                // Houses with systemHouseType 2 go to the agent screen even when
                                // booking fails; all other types show the server message.
                                if (houseDetailModel.systemHouseType == 2) {
                                    LFRefreshManager.getIns().addRefreshType(1);
                                    if (iHouseDetailFragmentUI instanceof HouseDetailFragment) {
                                        ((HouseDetailFragment) iHouseDetailFragmentUI).GotoAddAgent(response.getData().getAgent(), -1, false);
                                    }
                                } else {
                                    iHouseDetailFragmentUI.showDialog(response.getMessage());
                                }
                                iHouseDetailFragmentUI.OfferPriceRefresh();
                            }
                        }
                    } else {// 数据为空代表预约看房失败
                        // HAS_GUEST_OTHER with no data asks the user to confirm through a
                        // dedicated dialog; from that dialog the booking may be retried with the
                        // check turned off.
                        if (response.getStatus() == HAS_GUEST_OTHER) { // 可能预约过其他的 还需要在判断状态一次
                            iHouseDetailFragmentUI.showConfirmHasLookAboutDialog(response.getMessage());
                        } else {// 状态错误码不正确
                            iHouseDetailFragmentUI.showDialog(response.getMessage());
                            iHouseDetailFragmentUI.OfferPriceRefresh();
                        }
                    }
                } else { //数据有问题
                    iHouseDetailFragmentUI.showDialog(mContext.getString(R.string.service_error_common));
                    iHouseDetailFragmentUI.OfferPriceRefresh();
                }

            }

            @Override
            public void onServiceFail(LFServiceError error, String notifyData) {
                super.onServiceFail(error, notifyData);
                // Transport failures show the error message in a dialog, while the other listeners
                // here use toasts.
                iHouseDetailFragmentUI.showDialog(error.getErrorMsg());
            }
        }).setShowCoverProgress(true);

        LFServiceOps.loadData(srm.build(), iHouseDetailFragmentUI);
    }

    /**
     * Asks the server to start a chat about this house with the chosen agent. The house id comes
     * from mHouseId and the type from the loaded model, so loadData must have run.
     */
    public void SendIMChatByHouseId() {
        SendIMChatByHouseIdRequest request = new SendIMChatByHouseIdRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setHouseId(Long.valueOf(mHouseId));
        request.setSystemHouseType(houseDetailModel.systemHouseType);
        request.setAgentId(mAgentId);
        request.setSystemAgentType(mAgentType);
        LFServiceReqModel.Builder srm = new LFServiceReqModel.Builder<SendIMChatByHouseIdResponse>();
        srm.setRequest(request).setResponseClass(SendIMChatByHouseIdResponse.class)
                .setServiceListener(sendIMChatByHouseIdResponseOnServiceListener).setShowCoverProgress(true);
        LFServiceOps.loadData(srm.build(), iHouseDetailFragmentUI);
    }

    /**
     * 取消收藏
     */
    public void UnCollection() {
        if (isCanNext(REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_COLLECTION.CODE)) {
            UnCollectRequest request = new UnCollectRequest();
            request.guestId = LFUserInfoOps.getUserId();
            request.houseId = houseDetailModel.houseId;
            request.systemHouseType = houseDetailModel.systemHouseType;
            LFServiceReqModel.Builder srm = new LFServiceReqModel.Builder<LFBaseResponse>();
            srm.setRequest(request).setResponseClass(LFBaseResponse.class)
                    .setServiceListener(new OnServiceListener<LFBaseResponse>() {

                        @Override
                        public void onServiceSuccess(LFBaseResponse response, String notifyData) {
                            if (response != null) {
                                if (response.getStatus() == 0) {
                                    ToastUtil.show(mContext, response.getMessage());
                                } else {
                                    ((HouseDetailFragment) iHouseDetailFragmentUI).setCollectRecordRefresh(mOriginalCollect, false);
                                    isCollect = false;
                                    setCollect();
                                }
                            }
                        }

                        @Override
                        public void onServiceFail(LFServiceError error, String notifyData) {
                            // A failure only toasts, so isCollect and the icon keep their previous
                            // state.
                            Toast.makeText(mContext, mContext.getString(R.string.net_loading_failed), Toast.LENGTH_SHORT).show();
                        }

                    });
            LFServiceOps.loadData(srm.build(), null);
        }
    }

    /**
     * 添加收藏
     */
    public void Collection() {
        if (isCanNext(REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_COLLECTION.CODE)) {
            CollectRequest request = new CollectRequest();
            request.systemHouseType = houseDetailModel.systemHouseType;
            request.guestId = LFUserInfoOps.getUserId();
            request.houseId = houseDetailModel.houseId;
            LFServiceReqModel.Builder srm = new LFServiceReqModel.Builder<LFBaseResponse>();
            srm.setRequest(request).setResponseClass(LFBaseResponse.class)
                    .setServiceListener(new OnServiceListener<LFBaseResponse>() {

                        @Override
                        public void onServiceSuccess(LFBaseResponse response, String notifyData) {
                            if (response != null) {
                                if (response.getStatus() == 0) {
                                    ToastUtil.show(mContext, response.getMessage());
                                } else {
                                    ((HouseDetailFragment) iHouseDetailFragmentUI).setCollectRecordRefresh(mOriginalCollect, true);
                                    isCollect = true;
                                    setCollect();
                                }
                            }
                        }

                        @Override
                        public void onServiceFail(LFServiceError error, String notifyData) {
                            Toast.makeText(mContext, mContext.getString(R.string.net_loading_failed), Toast.LENGTH_SHORT).show();
                        }

                    });
            LFServiceOps.loadData(srm.build(), null);
        }
    }

    /**
     * Both branches update the icon from isCollect; only the toast text differs between added and
     * removed.
     */
    private void setCollect() {
        if (isCollect) {
            setCollectImg(isCollect);
            ToastUtil.show(mContext, R.string.collect_success);
        } else {
            setCollectImg(isCollect);
            ToastUtil.show(mContext, R.string.collect_cancel);
        }
    }

    private void setCollectImg(Boolean YorN) {
        // The icon is found through the hosting activity, so the UI must be a HouseDetailFragment
        // that is attached; when detached, getActivity() returns null and the icon is left alone.
        Activity activity = ((HouseDetailFragment) iHouseDetailFragmentUI).getActivity();
        if (activity == null) {
            return;
        }
        if (YorN) {
            activity.findViewById(R.id.img_house_detail_collect).setSelected(true);
        } else {
            activity.findViewById(R.id.img_house_detail_collect).setSelected(false);
        }
    }


    /**
     * 初始化输入弹框
     */
    public InputPopupWindow initDemandPopupWindow(Activity activity) {
        InputPopupWindow mSortWindow = new InputPopupWindow(activity);
        // 设置popupWindow的宽高
        mSortWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mSortWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置popupWindow可在外部点击可消失
        mSortWindow.setOutsideTouchable(true);
        // 设置popupWindow可获取焦点
        mSortWindow.setFocusable(true);
        mSortWindow.setOnDismissListener(mOnDismissListener);
        // A transparent background drawable is set together with outside-touchable so the popup
        // has a background to go with the outside-tap behaviour.
        Drawable dw = mContext.getResources().getDrawable(R.color.transparent);
        mSortWindow.setBackgroundDrawable(dw);
        return mSortWindow;
    }


    /**
     * 弹出框展示阴影
     *
     * @param isShow 显示还是隐藏  true： 显示   false :  隐藏
     */
    public void showPopupShadow(final View shadow, final boolean isShow) {
        AlphaAnimation mAlphaAnimation = null;
        if (isShow) {
            // 显示
            mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);

        } else {
            // 隐藏
            mAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        }

        mAlphaAnimation.setDuration(150);

        mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shadow.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        shadow.startAnimation(mAlphaAnimation);
    }

    /**
     * Applies the loaded model to the screen, so it must follow a successful loadData. Only the
     * string "true", in any case, counts as collected. When isOrder is null, mIsOrder keeps its
     * previous value. Logged-out users skip the viewing-button update.
     */
    public void setData() {
        isTopHouse = houseDetailModel.isTopHouse;
        // isCollect must be non-null on the model, because equalsIgnoreCase is called on it
        // directly.
        isCollect = houseDetailModel.isCollect.equalsIgnoreCase("true");
        setCollectImg(isCollect);
        if (LFUserInfoOps.isUserLogin()) {
            if (houseDetailModel.isOrder != null) {
                if (houseDetailModel.isOrder.equalsIgnoreCase("true")) {
                    mIsOrder = true;
                } else {
                    mIsOrder = false;
                }
            }
            iHouseDetailFragmentUI.SetAddLookBtn(mIsOrder, houseDetailModel.houseState);
        }
        if (iHouseDetailFragmentUI instanceof HouseDetailFragment) {
            ((HouseDetailFragment) iHouseDetailFragmentUI).showButton(houseDetailModel);
        }
        isFirstLoading = false;
    }

    /**
     * Fetches one house's detail. guestId is filled only for logged-in users, so the response can
     * carry per-guest flags such as isCollect and isOrder for them.
     */
    public void loadData(String houseId, int systemHouseType) {
        mHouseId = houseId;
        final QueryHouseByIdRequest mHouseByIdRequest = new QueryHouseByIdRequest();
        mHouseByIdRequest.houseId = houseId;
        mHouseByIdRequest.systemHouseType = systemHouseType;
        if (LFUserInfoOps.isUserLogin()) {
            mHouseByIdRequest.guestId = LFUserInfoOps.getUserId();
        }
        LFServiceReqModel.Builder srm = new LFServiceReqModel.Builder<QueryHouseByIdResponse>();
        srm.setRequest(mHouseByIdRequest).setResponseClass(QueryHouseByIdResponse.class)
                .setServiceListener(new OnServiceListener<QueryHouseByIdResponse>() {

                    @Override
                    public void onServiceSuccess(QueryHouseByIdResponse response, String notifyData) {
                        if (response == null || response.getData() == null) {
                            iHouseDetailFragmentUI.showCloseDialog(mContext.getString(R.string.service_error_common));
                        } else {
                            // The previous model is replaced only when data is present; a missing
                            // response or missing data leaves it in place and asks the UI to show
                            // a closing dialog.
                            houseDetailModel = response.getData();
                            // Captured here, before any toggle, so it keeps the server's original
                            // favourite state.
                            mOriginalCollect = houseDetailModel.isCollect.equalsIgnoreCase("true");
                            iHouseDetailFragmentUI.loadDetailDataSucceed(response);
                            iHouseDetailFragmentUI.refreshComplete();
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String notifyData) {
                        iHouseDetailFragmentUI.showCloseDialog(error.getErrorMsg());
                    }

                });

        LFServiceOps.loadData(srm.build(), iHouseDetailFragmentUI);
    }

    /**
     * Name and sex from the confirm popup, kept between the callback and the update request.
     */
    private int mSex;
    private String mName;

    /**
     * Builds the chat target from the chat response and the loaded house. Work time is true only
     * when getIsWorkTime() is 1. The agent fields are copied only when the response names an
     * agent. The house card always comes from houseDetailModel, which is then handed to the IM
     * plug.
     */
    private void goToIm(SendIMChatByHouseIdResponse response) {
        boolean isWorkTime = (response.getData().getIsWorkTime() == 1 ? true : false);
        boolean isGoToAgent = response.getData().getAgent() == null ? false : true;
        ImAgent CurrentAgentInfo = new ImAgent();
        {
            CurrentAgentInfo.setIsOnServiceTime(isWorkTime);
            // For systemHouseType 2 the server message is not shown as the chat tip.
            if (houseDetailModel.systemHouseType != 2) {
                CurrentAgentInfo.setTipsStr(response.getMessage());
            }
        }
        if (isGoToAgent) {
            //前往的是经济人。需要配置 经济人个人信息。
            AgentModel resAgent = response.getData().getAgent();
            {
                CurrentAgentInfo.setGender(resAgent.getGender());
                CurrentAgentInfo.setHighPercentage(resAgent.getHighPercentage());
                CurrentAgentInfo.setIsCrown(resAgent.getHuangguan());
                CurrentAgentInfo.setId(resAgent.getId());
                CurrentAgentInfo.setMobile(resAgent.getMobile());
                CurrentAgentInfo.setPhotoHeadUrl(resAgent.getPhotoHeadUrl());
                CurrentAgentInfo.setName(resAgent.getName());
                // The nickname is the local account's user name, not a value from the response.
                CurrentAgentInfo.setUserNickName(LFUserInfoOps.getUserName());
                CurrentAgentInfo.setStoreName(resAgent.getStoreName());
                // The IM user name is the agent's IM id, not the display name set above.
                CurrentAgentInfo.setUserName(resAgent.getImAgentId());
                CurrentAgentInfo.setSystemAgentType(resAgent.getSystemAgentType());
            }
        }
        //配置房源信息。
        ImHouseItem imHouseItem = new ImHouseItem();
        {
            imHouseItem.setEstateName(houseDetailModel.estateName);
            imHouseItem.setHouseArea(houseDetailModel.houseArea);
            // houseId from the model is parsed as a long, so it must be numeric.
            imHouseItem.setHouseId(Long.valueOf(houseDetailModel.houseId));
            imHouseItem.setHouseRomm(houseDetailModel.houseRomm);
            imHouseItem.setTotalSellPrice(houseDetailModel.totalSellPrice);
            imHouseItem.setHouseImgUrl(houseDetailModel.houseImgUrl);
            imHouseItem.setSystemHouseType(houseDetailModel.systemHouseType);
        }
        CurrentAgentInfo.setImHouseItem(imHouseItem);
        Plugs.getInstance().createImPlug().toChatWithAgent(mContext, CurrentAgentInfo);
    }

    /**
     * 用户修改信息
     */
    private void guestUpdateInfo() {
        UpdateCusGuestInfoRequest request = new UpdateCusGuestInfoRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setUserName(mName);
        request.setSex(mSex);
        LFServiceReqModel.Builder srm = new LFServiceReqModel.Builder<UpdateCusGuestInfoResponse>();
        srm.setRequest(request).setResponseClass(UpdateCusGuestInfoResponse.class).setShowCoverProgress(true)
                .setServiceListener(mGuestUpdateInfoListener);

        LFServiceOps.loadData(srm.build(), iHouseDetailFragmentUI);
    }

    /**
     * 获取当前房源详情数据
     */
    public HouseDetailModel getCurrentHouseDetailModel() {
        return houseDetailModel;
    }

}
