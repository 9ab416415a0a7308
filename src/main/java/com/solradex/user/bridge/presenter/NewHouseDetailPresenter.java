/*
 * Controls the new-house detail screen. loadHouseDetail fetches the detail, caches it in
 * mDetailInfo and passes it, or an error message, to the UI. The share, collect, uncollect, phone
 * and IM actions all read mDetailInfo, so they depend on a successful load first. Each request is
 * built with LFServiceReqModel.Builder and run through the UI's loadData, and listeners turn the
 * replies into UI callbacks or toasts. In the confirm-popup flow, the controller's callback stores
 * the name and sex the user entered, sends an update and, on success, writes both values into the
 * local user info.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.im.IMLimiter;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.NewHouseDetailInfo;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.model.im.ImNewHouseItem;
import com.solradex.net.business.request.NewHouseCollectRequest;
import com.solradex.net.business.request.NewHouseDetailRequest;
import com.solradex.net.business.request.NewHousePhoneRequest;
import com.solradex.net.business.request.NewHouseUnCollectRequest;
import com.solradex.net.business.request.UpdateCusGuestInfoRequest;
import com.solradex.net.business.response.NewHouseDetailResponse;
import com.solradex.net.business.response.NewHousePhoneResponse;
import com.solradex.net.business.response.UpdateCusGuestInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.SAgentCallGetListener;
import com.solradex.plug.core.model.SAgentCallArg;
import com.solradex.sdk.helper.TAnimation;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INewHouseDetailUI;
import com.solradex.user.business.detail.model.DetailDataSource;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;
import com.solradex.user.business.detail.newhouse.NewHouseMapDetailFragment;
import com.solradex.user.business.housedetail.ownhouse.ConfirmHouseDemandController;
import com.solradex.user.business.housedetail.ownhouse.DialogShareWXFragment;
import com.zenrefen.rent.itemview.InputPopupWindow;

/**
 * 新房详情页面 业务控制类
 *
 */
public class NewHouseDetailPresenter extends Presenter {

    /**
     * Set only by a successful, non-empty detail reply and never cleared, so after a later failure
     * it still holds the earlier detail.
     */
    private NewHouseDetailInfo mDetailInfo;
    private View mConfirmPopupView;
    private INewHouseDetailUI mDetailActivityUI;
    private Context mContext;
    private ConfirmHouseDemandController mConfirmPopupViewManager;
    private String mName;
    private int mSex;

    /**
     * A user counts as valid here when the locally stored user name is non-empty.
     */
    public boolean isValidUser() {
        return !TextUtils.isEmpty(LFUserInfoOps.getUserName());
    }

    public NewHouseDetailPresenter(INewHouseDetailUI detailActivityUI) {
        // The context comes from the UI itself, or from the fragment's activity. For any other UI
        // type mContext stays null, and the toasts and popups that use it will fail.
        if (detailActivityUI instanceof LFBaseActivity) {
            mContext = (Context) detailActivityUI;
        } else if (detailActivityUI instanceof LFBaseFragment) {
            mContext = ((LFBaseFragment) detailActivityUI).getActivity();
        }

        mDetailActivityUI = detailActivityUI;
    }

    /**
     * 初始化对接弹窗
     *
     * @return View
     */
    public View initConfirmPopupView(boolean isDemand) {
        // Created once and reused on later calls.
        if (mConfirmPopupViewManager == null) {
            mConfirmPopupViewManager = new ConfirmHouseDemandController(mContext);
        }
        if (isDemand) {
            mConfirmPopupView = mConfirmPopupViewManager.getPopupWindowView(true);
        } else {
            // When isDemand is false and a name is already stored, the view is left untouched. The
            // method then returns the view from an earlier call, or null if there was none.
            if (TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
                //没有输入姓名时显示填写联系方式的弹窗
                mConfirmPopupView = mConfirmPopupViewManager.getPopupWindowView();
            }

        }
        // The callback is bound again on every call, so the controller always reports to this
        // presenter.
        mConfirmPopupViewManager.initController(mConfirmCallBack);
        return mConfirmPopupView;
    }

    /**
     * 初始化需求弹窗
     *
     * @param activity Activity
     * @return InputPopupWindow
     */
    public InputPopupWindow initDemandPopupWindow(Activity activity) {
        InputPopupWindow demandPopupWindow = new InputPopupWindow(activity);
        demandPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        demandPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup dismiss it, and focus lets its input fields take typing. The
        // dismiss listener then closes the controller and tells the UI.
        demandPopupWindow.setOutsideTouchable(true);
        demandPopupWindow.setFocusable(true);
        demandPopupWindow.setOnDismissListener(mOnDismissListener);
        demandPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));
        return demandPopupWindow;
    }

    /**
     * popupWondow背景蒙版
     *
     * @param isShow     boolean
     * @param background View
     */
    public void showPopupShadow(View background, boolean isShow) {
        // Fades the shadow view in or out over 150 ms.
        if (!isShow) {
            new TAnimation().bindView(background).alphaHide(150L);
        } else {
            new TAnimation().bindView(background).alphaShow(150L);
        }
    }

    public void shareByWeiXin() {
        // A null result means there is nothing to share, for example before the detail has loaded.
        if (DetailDataSource.getShareArgs(mDetailInfo) == null) {
            return;
        }
        DialogShareWXFragment df = new DialogShareWXFragment();
        df.setArguments(DetailDataSource.getShareArgs(mDetailInfo));

        // The dialog is shown through the host activity's fragment manager for either UI type. Any
        // other UI type shows nothing.
        if (mDetailActivityUI instanceof NewHouseDetailActivity) {
            df.show(((NewHouseDetailActivity) mDetailActivityUI).getSupportFragmentManager(), "DialogShareWXFragment");
        }
        if (mDetailActivityUI instanceof NewHouseMapDetailFragment) {
            df.show(((NewHouseMapDetailFragment) mDetailActivityUI).getActivity().getSupportFragmentManager(), "DialogShareWXFragment");
        }
    }

    public void loadHouseDetail(int houseId, int agentId) {
        NewHouseDetailRequest request = new NewHouseDetailRequest();

        // The guest id is added only for a logged-in user, and the long user id is narrowed to
        // int.
        if (LFUserInfoOps.isUserLogin()) {
            request.setGuestId((int) LFUserInfoOps.getUserId());
        }

        request.setSubEstateId(houseId);

        // The agent is sent only when the id is positive, so 0 or less leaves it out of the
        // request.
        if (agentId > 0) {
            request.setAgentId(agentId);
        }

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setBizName(1);
        builder.setRequest(request)
                .setResponseClass(NewHouseDetailResponse.class)
                .setServiceListener(mServiceListener)
                .setProcessServiceError(true);
        mDetailActivityUI.loadData(builder.build(), true);
    }

    private OnServiceListener<NewHouseDetailResponse> mServiceListener = new OnServiceListener<NewHouseDetailResponse>() {
        @Override
        public void onServiceSuccess(NewHouseDetailResponse response, String msg) {
            // A successful reply with data is cached and reported with an empty message. A reply
            // without success or data is reported as null with the server's message.
            if (response.succeeded() && response.getData() != null) {
                mDetailInfo = response.getData();
                mDetailActivityUI.onLoadDetailResult(response.getData(), "");
            } else {
                mDetailActivityUI.onLoadDetailResult(null, response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String msg) {
            super.onServiceFail(error, msg);
            // A transport failure is also reported as null, this time with the error's message.
            mDetailActivityUI.onLoadDetailResult(null, error.getErrorMsg());
        }
    };

    /**
     * 更新用户姓名和性别
     */
    private void guestUpdateInfo() {
        UpdateCusGuestInfoRequest request = new UpdateCusGuestInfoRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        // Reads the values that gotoUpdateGuestInfo stores just before calling this method.
        request.setUserName(mName);
        request.setSex(mSex);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(UpdateCusGuestInfoResponse.class)
                .setShowCoverProgress(true)
                .setServiceListener(mGuestUpdateInfoListener);
        mDetailActivityUI.loadData(builder.build(), true);
    }

    private ConfirmHouseDemandController.ConfirmPopupWindowCallBack mConfirmCallBack
            = new ConfirmHouseDemandController.ConfirmPopupWindowCallBack() {
        @Override
        public void closePopupWindow() {
            mDetailActivityUI.closeConfirmWindow();
        }


        @Override
        public void gotoUpdateGuestInfo(String name, int sex) {

            // The window closes first, then the name and sex are kept so the reply listener can
            // save them locally.
            mDetailActivityUI.closeConfirmWindow();

            mName = name;
            mSex = sex;

            //保存用户数据
            guestUpdateInfo();
        }

        @Override
        public void gotoLookHouse() {
            mDetailActivityUI.closeConfirmWindow();
        }
    };


    /**
     * 更新用户信息的回调，成功后保存到本地
     */
    private OnServiceListener mGuestUpdateInfoListener = new OnServiceListener<UpdateCusGuestInfoResponse>() {
        @Override
        public void onServiceSuccess(UpdateCusGuestInfoResponse response, String msg) {
            // A null reply is ignored. An unsuccessful one shows the server's message and leaves
            // local data as it was.
            if (response != null) {
                if (response.succeeded()) {
                    LFUserInfoOps.getUserInfo().setUserName(mName);
                    LFUserInfoOps.getUserInfo().setUserSex(mSex);
                    // Saves the updated name and sex so they persist beyond this screen.
                    LFUserInfoOps.getUserInfo().onPersistent();
                } else {
                    ToastUtil.show(mContext, response.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String errorMsg) {
            super.onServiceFail(error, errorMsg);
            ToastUtil.show(mContext, mContext.getString(R.string.net_loading_failed));
        }
    };

    private PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // The controller may not exist yet if initConfirmPopupView was never called, which is
            // why it is checked for null.
            if (mConfirmPopupViewManager != null)
                mConfirmPopupViewManager.closeWindow();
            mDetailActivityUI.popupWindowOnDismiss();
        }
    };

    /**
     * 取消收藏
     *
     * @param requestCode
     */
    public void unCollection(int requestCode) {
        // Sends a logged-out user to login with requestCode, so the caller can retry after the
        // result, and sends no request.
        if (!isCanNext(requestCode)) {
            return;
        }

        NewHouseUnCollectRequest request = new NewHouseUnCollectRequest();
        request.guestId = (int) LFUserInfoOps.getUserId();
        // mDetailInfo must already be loaded, since its id is read directly.
        request.subEstateId = mDetailInfo.id;

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setBizName(1);
        builder.setRequest(request)
                .setResponseClass(LFBaseResponse.class)
                .setServiceListener(new OnServiceListener<LFBaseResponse>() {
                    @Override
                    public void onServiceSuccess(LFBaseResponse response, String msg) {
                        if (response.succeeded()) {
                            // Only the UI's state changes; mDetailInfo.hasCollect keeps its loaded
                            // value, which isCollectChanged relies on.
                            mDetailActivityUI.onCollectResult(false);
                        } else {
                            ToastUtil.show(mContext, R.string.net_loading_failed);
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String msg) {
                        ToastUtil.show(mContext, R.string.net_loading_failed);
                    }
                });
        mDetailActivityUI.loadData(builder.build(), false);
    }

    /**
     * 收藏
     *
     * @param requestCode
     */
    public void onCollect(int requestCode) {
        if (!isCanNext(requestCode)) {
            return;
        }

        NewHouseCollectRequest request = new NewHouseCollectRequest();
        request.guestId = (int) LFUserInfoOps.getUserId();
        request.subEstateId = mDetailInfo.id;

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setBizName(1);
        builder.setRequest(request)
                .setResponseClass(LFBaseResponse.class)
                .setServiceListener(new OnServiceListener<LFBaseResponse>() {
                    @Override
                    public void onServiceSuccess(LFBaseResponse response, String msg) {
                        if (response.succeeded()) {
                            mDetailActivityUI.onCollectResult(true);
                        } else {
                            ToastUtil.show(mContext, R.string.net_loading_failed);
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String msg) {
                        ToastUtil.show(mContext, R.string.net_loading_failed);
                    }
                });
        mDetailActivityUI.loadData(builder.build(), false);
    }

    /**
     * 电话约看
     *
     * @param model 房屋、经纪人实体
     */
    public void phoneAboutToSeeHouse(final AgentBasicsModel model) {
        // The plug fetches the agent's number, and the listener shows either the call dialog or an
        // error dialog. model.getAgentId() must be non-null for intValue.
        SAgentCallArg arg = new SAgentCallArg()
                .setHouseId(String.valueOf(mDetailInfo.id))
                .setAgentId(model.getAgentId().intValue())
                .setSystemType(model.getSystemType())
                .setIui(mDetailActivityUI)
                .setGetListener(new SAgentCallGetListener() {
                    @Override
                    public void onGetSuccess(AgentBasicsModel model, String phone, String recordNum, String toLogShowRecordNum) {
                        mDetailActivityUI.showCallAgentDialog(model, phone, recordNum, toLogShowRecordNum);
                    }

                    @Override
                    public void onGetFailed(String errorMsg) {
                        mDetailActivityUI.showErrorDialog(errorMsg);
                    }
                })
                .setPageName("NHdetail");

        Plugs.getInstance().createUserPlug().getAgentMobileToCall(mContext, arg);
    }

    /**
     * 电话咨询
     */
    public void phoneConsultation() {
        NewHousePhoneRequest request = new NewHousePhoneRequest();
        request.guestId = (int) LFUserInfoOps.getUserId();
        // Unlike collect, this does not go through isCanNext, so it is sent whatever the login
        // state.
        request.subEstateId = mDetailInfo.id.intValue();

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setBizName(1);
        builder.setRequest(request)
                .setResponseClass(NewHousePhoneResponse.class)
                .setServiceListener(new OnServiceListener<NewHousePhoneResponse>() {
                    @Override
                    public void onServiceSuccess(NewHousePhoneResponse response, String msg) {
                        if (response.succeeded()) {
                            mDetailActivityUI.showCallActionDialog(response.getPhone());
                        } else {
                            ToastUtil.show(mContext, response.getMessage());
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String msg) {
                        ToastUtil.show(mContext, R.string.net_loading_failed);
                    }
                });
        mDetailActivityUI.loadData(builder.build(), false);
    }

    public void goToIm(AgentBasicsModel model) {
        ImAgent imAgent = new ImAgent();

        // The agent card is filled from the model, with the current user's name as the nickname.
        imAgent.setTipsStr(model.getImTitleMessage());
        imAgent.setId(model.getAgentId());
        imAgent.setPhotoHeadUrl(model.getAgentHeadImgUrl());
        imAgent.setName(model.getAgentName());
        imAgent.setUserNickName(LFUserInfoOps.getUserName());
        imAgent.setStoreName(model.getAgentBelongToCompanyName());
        imAgent.setUserName(model.getImAgentId());
        imAgent.setSystemAgentType(model.getSystemType());

        ImNewHouseItem imNewHouseItem = new ImNewHouseItem();
        imNewHouseItem.estateName = mDetailInfo.estateName;
        // Uses the first image, or an empty string when the list is null or empty.
        imNewHouseItem.imageUrl = mDetailInfo.cImageList != null && mDetailInfo.cImageList.size() != 0 ?
                mDetailInfo.cImageList.get(0).getImageUrl() : "";
        // intValue keeps only the whole part of the price before the unit is appended. A null
        // price gives an empty string.
        imNewHouseItem.unitPrice = mDetailInfo.unitPrice != null ? mDetailInfo.unitPrice.intValue() + "元/㎡" : "";
        imNewHouseItem.districtName = mDetailInfo.districtName;
        imNewHouseItem.townName = mDetailInfo.town;
        // Both area bounds are turned into text with a square-metre suffix.
        imNewHouseItem.minSpace = mDetailInfo.startSpace + "㎡";
        imNewHouseItem.maxSpace = mDetailInfo.endSpace + "㎡";
        imNewHouseItem.subEstateId = mDetailInfo.id.intValue();

        imAgent.setComeFrom(3);
        imAgent.setImNewHouseItem(imNewHouseItem);
        imAgent.setBuildUserContact(1);

        // IMLimiter takes over from here, starting from the built agent and house summary.
        new IMLimiter(mContext, imAgent).start();
    }

    public boolean isCanNext(int requestCode) {
        if (!LFUserInfoOps.isUserLogin()) {
            ToastUtil.show(mContext, mContext.getString(R.string.need_login));
            mDetailActivityUI.gotoLogin(requestCode);
            return false;
        }
        return true;
    }

    /**
     * False when no detail is loaded. Otherwise it compares against the state at load time: for
     * example, loaded as not collected and now collected gives true.
     */
    public boolean isCollectChanged(boolean curCollectStatus) {
        return mDetailInfo != null && curCollectStatus != mDetailInfo.hasCollect;
    }


    public NewHouseDetailInfo getDetailInfo() {
        return mDetailInfo;
    }

    public boolean hasDetail() {
        return mDetailInfo != null;
    }
}
