/*
 * Drives a house detail screen for either a resale or a rental listing. It builds network requests
 * for the detail data, for adding and removing a favourite, and for updating the guest's profile,
 * passes each one to the UI's loadData, and handles the replies in listener fields that report
 * back to the IHouseDetailUI. Loaded data is kept in a DetailDataSource, and later actions read
 * the house type, first agent id, IM house items and share arguments from it, so a detail load
 * should come before those actions. A chat request first passes an IM limit check, then an order
 * step, and ends in an IMLimiter that opens the chat, while calling an agent is handed to the user
 * plug. Whether any path is treated as rental or resale is decided in one place, isRent.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solradex.base.constant.ServiceType;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.im.IMLimitAction;
import com.solradex.business.im.IMLimiter;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.HouseDetailModel;
import com.solradex.net.business.model.RentHouseDetailModel;
import com.solradex.net.business.model.SendIMChatByHouseIdModel;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.request.CollectRequest;
import com.solradex.net.business.request.QueryHouseByIdRequest;
import com.solradex.net.business.request.RentHouseDetailRequest;
import com.solradex.net.business.request.UnCollectRequest;
import com.solradex.net.business.request.UpdateCusGuestInfoRequest;
import com.solradex.net.business.response.QueryHouseByIdResponse;
import com.solradex.net.business.response.UpdateCusGuestInfoResponse;
import com.solradex.net.business.response.rent.RentDetailResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.SAgentCallGetListener;
import com.solradex.plug.core.model.SAgentCallArg;
import com.solradex.sdk.helper.TAnimation;
import com.solradex.sdk.helper.TString;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHouseDetailUI;
import com.solradex.user.business.detail.listener.ImOrderActionListener;
import com.solradex.user.business.detail.model.DetailDataSource;
import com.solradex.user.business.detail.model.ImOrderArgBuilder;
import com.solradex.user.business.housedetail.ownhouse.ConfirmHouseDemandController;
import com.solradex.user.business.housedetail.ownhouse.DialogShareWXFragment;
import com.solradex.user.business.detail.ownhouse.HouseDetailFragment;
import com.solradex.user.business.detail.rent.RentHouseDetailFragment;
import com.zenrefen.rent.itemview.InputPopupWindow;

public class HouseDetailPresenter extends Presenter {

    private Context mContext;
    private IHouseDetailUI mIHouseDetailUI;
    private DetailDataSource mDataSource;
    /**
     * Starts empty and is set only by the two load methods. The favourite and chat requests send
     * it as it stands, so they carry an empty id if no load has started yet.
     */
    private String mHouseId = "";
    public int isTopHouse;
    /**
     * Sent only with the resale detail request, unlike mAgentId, which both detail requests send;
     * both are read when the request is built, so set them before loading.
     */
    private int mStoreId;
    /**
     * Holds the name and sex from the confirm popup between gotoUpdateGuestInfo and the update
     * reply, whose success handler shows them in the UI.
     */
    private String mName;
    private int mSex;

    public HouseDetailPresenter(Context context, IHouseDetailUI detailUI) {
        mContext = context;
        mIHouseDetailUI = detailUI;
        // Starts empty for each presenter and is filled by the detail listeners or by the lazy
        // getters further down.
        mDataSource = new DetailDataSource();
    }

    /**
     * Holds the last view built by initConfirmPopupView, and that method returns it again when it
     * builds no new one.
     */
    private  View mConfirmPopupView;
    private ConfirmHouseDemandController mConfirmPopupViewManager;
    private int mAgentId;

    /**
     * 带进来经纪人id
     */
    public HouseDetailPresenter setAgentData(int agentId) {
        // Returns this so it can be chained with setStoreId before a load call.
        this.mAgentId = agentId;
        return this;
    }

    public HouseDetailPresenter setStoreId(int storeId) {
        this.mStoreId = storeId;
        return this;
    }

    /**
     * 拨打经纪人电话
     */
    public void phoneAboutToSeeHouse(long agentId) {
        // Biz type is 1 for rental and 2 for resale. The outcome arrives in
        // mIAgentCallGetListener, which shows either the call dialog or an error.
        SAgentCallArg arg = new SAgentCallArg()
                .setNeedOrder(true)
                .setBizType(isRent() ? 1 : 2)
                .setHouseId(mDataSource.getHouseId())
                .setAgentId(agentId)
                .setSystemType(mDataSource.getHouseType())
                .setIui(mIHouseDetailUI)
                .setGetListener(mIAgentCallGetListener)
                .setPageName("SHdetail")
                .setEventName("Reservationcall");

        Plugs.getInstance().createUserPlug().getAgentMobileToCall(mContext, arg);

    }



    /**
     * 取消收藏
     *
     */
    public void unCollectHouse(int loginRequestCode) {
        // When no user is logged in, isCanNext shows a toast and asks the UI to open login with
        // this request code, and no request is sent.
        if (!isCanNext(loginRequestCode)) {
            return;
        }
        UnCollectRequest request = new UnCollectRequest();
        request.guestId = LFUserInfoOps.getUserId();
        request.houseId = mHouseId;
        request.serviceType = isRent() ? ServiceType.RENT : ServiceType.OWN;
        request.systemHouseType = mDataSource.getHouseType();
        LFServiceReqModel.Builder<LFBaseResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request);
        builder.setResponseClass(LFBaseResponse.class);
        builder.setServiceListener(mUnCollectListener);
        // Passes false here, where the detail and guest-info loads pass true. The reply is handled
        // by mUnCollectListener.
        mIHouseDetailUI.loadData(builder.build(),false);
    }

    /**
     * 收藏房源
     */
    public void collectHouse(int loginRequestCode) {
        // Same login gate as unCollectHouse; the reply is handled by mOnCollectListener.
        if (!isCanNext(loginRequestCode)) {
            return;
        }
        CollectRequest request = new CollectRequest();
        request.systemHouseType = mDataSource.getHouseType();
        request.guestId = LFUserInfoOps.getUserId();
        request.houseId = mHouseId;
        request.serviceType = isRent() ? ServiceType.RENT : ServiceType.OWN;
        LFServiceReqModel.Builder<LFBaseResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request);
        builder.setResponseClass(LFBaseResponse.class);
        builder.setServiceListener(mOnCollectListener);
        mIHouseDetailUI.loadData(builder.build(),false);
    }

    /**
     * 获取二手房的房源数据
     */
    public void loadResoldDetail(String houseId, int systemHouseType) {
        // The id is stored before the request runs, so favourite and chat calls use it even if
        // this load fails.
        mHouseId = houseId;
        QueryHouseByIdRequest request = new QueryHouseByIdRequest();
        request.agentId = mAgentId;
        request.houseId = houseId;
        request.storeId = mStoreId;
        request.systemHouseType = systemHouseType;
        // A guest id is added only for a logged-in user; otherwise the field keeps the request's
        // default value.
        if (LFUserInfoOps.isUserLogin()) {
            request.guestId = LFUserInfoOps.getUserId();
        }
        LFServiceReqModel.Builder<QueryHouseByIdResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request);
        builder.setResponseClass(QueryHouseByIdResponse.class);
        builder.setServiceListener(mResoldDetailListener);
        // On success, mResoldDetailListener stores the data in mDataSource and then tells the UI.
        mIHouseDetailUI.loadData(builder.build(), true);
    }

    /**
     * 获取租房的房源数据
     */
    public void loadRentDetail(String houseId) {
        // Stores the id for later favourite and chat calls, as the resale load does.
        mHouseId = houseId;
        RentHouseDetailRequest request = new RentHouseDetailRequest();
        request.houseId = houseId;
        request.agentId = mAgentId;
        if (LFUserInfoOps.isUserLogin()) {
            request.guestId = LFUserInfoOps.getUserId();
        }
        LFServiceReqModel.Builder<RentDetailResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request);
        builder.setBizName(4);
        builder.setResponseClass(RentDetailResponse.class);
        builder.setServiceListener(mRentDetailListener);
        mIHouseDetailUI.loadData(builder.build(), true);
    }

    /**
     * 检查是否可以开启聊天
     */
    public void checkCanChat(int agentId) {
        // The check is asynchronous. Its result comes back in mIMLimitActionListener with the
        // agent id as a string.
        new IMLimitAction(mContext).setAgentId(String.valueOf(agentId)).onStart(mIMLimitActionListener);
    }

    private IMLimitAction.IMLimitActionListener mIMLimitActionListener = new IMLimitAction.IMLimitActionListener() {
        @Override
        public void onCheckResult(String agentId, boolean canChat) {
            if (canChat) {
                // The id comes back as a string and is turned back into an int with TString.toInt
                // before the order step.
                getAgentToChat(TString.toInt(agentId));
            } else {
                // When chat is refused, a bare ImAgent with only comeFrom set (2 for rental, 1 for
                // resale) is enough for IMLimiter to show its jump dialog.
                ImAgent agent = new ImAgent();
                agent.setComeFrom(isRent() ? 2 : 1);
                new IMLimiter(mContext, agent).showJumpDialog();
            }
        }
    };

    /**
     * 获取经纪人进行聊天
     */
    private void getAgentToChat(int agentId) {
        // Builds the order arguments from the stored house id and type. The outcome goes to
        // mImOrderActionListener, which opens the chat through goToIm or shows the error message.
        ImOrderArgBuilder builder = new ImOrderArgBuilder();
        builder.setAgentId(agentId)
                .setHouseId(mHouseId)
                .setSystemType(mDataSource.getHouseType())
                .setPageName("SHdetail")
                .setEventName("ReservationChat")
                .setEventPosition("")
                .setIui(mIHouseDetailUI)
                .setBizType(isRent() ? 1 : 2)
                .setImOrderActionListener(mImOrderActionListener);
        ImOrderActionPresenter.getInstance(mContext).onAction(builder);
    }

    /*************************************** 监听集中区 *************************************************/

    /**
     * 二手房详情数据的监听
     */
    private OnServiceListener<QueryHouseByIdResponse> mResoldDetailListener = new OnServiceListener<QueryHouseByIdResponse>() {
        @Override
        public void onServiceSuccess(QueryHouseByIdResponse entity, String tag) {
            // The data is stored only when the reply both succeeded and has data. If either is
            // missing, the generic service error goes to showCloseDialog and onLoadDetailSucceed
            // is not called.
            if (entity.succeeded() && entity.getData() != null) {
                mDataSource.setResoldHouse(entity.getData());
                mIHouseDetailUI.onLoadDetailSucceed();
            } else {
                mIHouseDetailUI.showCloseDialog(mContext.getString(R.string.service_error_common));
            }
        }

        @Override
        public void onServiceFail(LFServiceError ex, String tag) {
            // A transport failure passes the service error's own message to the same dialog.
            mIHouseDetailUI.showCloseDialog(ex.getErrorMsg());
        }
    };

    /**
     * 租房详情数据的监听
     */
    private OnServiceListener<RentDetailResponse> mRentDetailListener = new OnServiceListener<RentDetailResponse>() {
        @Override
        public void onServiceSuccess(RentDetailResponse entity, String tag) {
            if (entity.succeeded() && entity.getData() != null) {
                // Same rule as the resale listener, but it fills the rental slot of the data
                // source.
                mDataSource.setRentHouse(entity.getData());
                mIHouseDetailUI.onLoadDetailSucceed();
            } else {
                mIHouseDetailUI.showCloseDialog(mContext.getString(R.string.service_error_common));
            }
        }

        @Override
        public void onServiceFail(LFServiceError ex, String tag) {
            mIHouseDetailUI.showCloseDialog(ex.getErrorMsg());
        }
    };

    private ImOrderActionListener mImOrderActionListener = new ImOrderActionListener() {

        @Override
        public void onGetSuccess(SendIMChatByHouseIdModel model) {
            goToIm(model);
        }

        @Override
        public void onGetFailed(String msg) {
            mIHouseDetailUI.showDialog(msg);
        }
    };

    private SAgentCallGetListener mIAgentCallGetListener = new SAgentCallGetListener() {
        @Override
        public void onGetSuccess(AgentBasicsModel agentBasicsModel, String agentMobile, String secretMobile, String secretShortMobile) {
            // All three numbers are passed to the UI, which picks which to show in the call
            // dialog.
            mIHouseDetailUI.showCallAgentDialog(agentBasicsModel, agentMobile, secretMobile, secretShortMobile);
        }

        @Override
        public void onGetFailed(String eMsg) {
            mIHouseDetailUI.showDialog(eMsg);
            // After a failure the UI also gets an offerPriceRefresh call, besides the message.
            mIHouseDetailUI.offerPriceRefresh();
        }
    };

    private OnServiceListener<LFBaseResponse> mUnCollectListener = new OnServiceListener<LFBaseResponse>() {
        @Override
        public void onServiceSuccess(LFBaseResponse tBaseResponse, String requestTag) {
            // The favourite state in the UI changes only on success. Otherwise the server's
            // message is toasted and the state is left as it was.
            if (tBaseResponse.succeeded()) {
                mIHouseDetailUI.onCollectResult(false);
                ToastUtil.show(mContext, R.string.collect_cancel);
            } else {
                ToastUtil.show(mContext, tBaseResponse.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError ex, String requestTag) {
            // A network failure shows a generic toast and leaves the favourite state unchanged.
            ToastUtil.show(mContext, R.string.net_loading_failed);
        }
    };

    private OnServiceListener<LFBaseResponse> mOnCollectListener = new OnServiceListener<LFBaseResponse>() {
        @Override
        public void onServiceSuccess(LFBaseResponse tBaseResponse, String requestTag) {
            if (tBaseResponse.succeeded()) {
                mIHouseDetailUI.onCollectResult(true);
                ToastUtil.show(mContext, R.string.collect_success);
            } else {
                ToastUtil.show(mContext, tBaseResponse.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError ex, String requestTag) {
            ToastUtil.show(mContext, R.string.net_loading_failed);
        }
    };

    private OnServiceListener<UpdateCusGuestInfoResponse> mGuestUpdateInfoListener = new OnServiceListener<UpdateCusGuestInfoResponse>() {
        @Override
        public void onServiceSuccess(UpdateCusGuestInfoResponse response, String requestTag) {
            // On success the UI receives the name and sex saved in gotoUpdateGuestInfo. A reply
            // that did not succeed does nothing at all.
            if (response.succeeded()) {
                mIHouseDetailUI.updateUserInfo(mName, mSex);
                // The chat check starts only for a first agent id above 0, so a house without a
                // positive agent id stops after the profile update.
                if (mDataSource.getFirstAgentId() > 0) {
                    checkCanChat(mDataSource.getFirstAgentId());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError ex, String requestTag) {
            // Toasts a generic network error after the base handling.
            super.onServiceFail(ex, requestTag);
            ToastUtil.show(mContext, mContext.getString(R.string.net_loading_failed));
        }
    };

    /************************************ 内部方法 *******************************************/

    /**
     * 发起网络请求
     */
    private void guestUpdateInfo() {
        // Reads mName and mSex, so they must be set first; gotoUpdateGuestInfo is the only caller
        // and sets both just before.
        UpdateCusGuestInfoRequest request = new UpdateCusGuestInfoRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        request.setUserName(mName);
        request.setSex(mSex);
        LFServiceReqModel.Builder<UpdateCusGuestInfoResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request);
        builder.setResponseClass(UpdateCusGuestInfoResponse.class);
        // Unlike the other requests here, this one asks for a covering progress view while it
        // runs.
        builder.setShowCoverProgress(true);
        builder.setServiceListener(mGuestUpdateInfoListener);
        mIHouseDetailUI.loadData(builder.build(), true);
    }

    private boolean isRent() {
        // Returns true when the UI reports house type 4. This one test picks every
        // rental-or-resale branch in the class: service type, biz type 1 or 2, and IM comeFrom 2
        // or 1.
        return mIHouseDetailUI.getHouseType() == 4;
    }

    public HouseDetailModel getResoldHouseDetail() {
        // Creates and stores an empty model so callers never get null. A later successful load
        // replaces it through setResoldHouse.
        if (mDataSource.getResoldHouse() == null) {
            mDataSource.setResoldHouse(new HouseDetailModel());
        }
        return mDataSource.getResoldHouse();
    }

    public RentHouseDetailModel getRentHouseDetail() {
        // Same lazy empty-model rule for the rental slot.
        if (mDataSource.getRentHouse() == null) {
            mDataSource.setRentHouse(new RentHouseDetailModel());
        }
        return mDataSource.getRentHouse();
    }

    public boolean isCanNext(int requestCode) {
        // When this returns false the login screen has already been requested, so callers should
        // just return.
        if (!LFUserInfoOps.isUserLogin()) {
            ToastUtil.show(mContext, mContext.getString(R.string.need_login));
            mIHouseDetailUI.gotoLogin(requestCode);
            return false;
        }
        return true;
    }

    /*************************** popup相关类 ************************************************/
    /**
     * confirmPopupView 业务数据控制和跳转的业务逻辑实现的封装了controller
     */
    public View initConfirmPopupView(boolean isOwnHouse) {
        // The controller is created once and reused for every later popup.
        if (mConfirmPopupViewManager == null) {
            mConfirmPopupViewManager = new ConfirmHouseDemandController(mContext);
        }
        // For an own house a view is always built with true. Otherwise one is built only when the
        // logged-in user has no name, and if not, the field keeps whatever an earlier call stored.
        if(isOwnHouse){
            mConfirmPopupView = mConfirmPopupViewManager.getPopupWindowView(true);
        }else {
            if (TextUtils.isEmpty(LFUserInfoOps.getUserName())) {
                mConfirmPopupView = mConfirmPopupViewManager.getPopupWindowView();
            }
        }
        // The callback is bound again on every call, whether or not a new view was built.
        mConfirmPopupViewManager.initController(mConfirmCallBack);
        return mConfirmPopupView;
    }

    /**
     * confirmPopupView 的回调接口
     */
    private ConfirmHouseDemandController.ConfirmPopupWindowCallBack mConfirmCallBack = new ConfirmHouseDemandController.ConfirmPopupWindowCallBack() {
        @Override
        public void closePopupWindow() {
            mIHouseDetailUI.closeConfirmWindow();
        }

        @Override
        public void gotoUpdateGuestInfo(String name, int sex) {
            // The window is closed first, then the values are saved for guestUpdateInfo and its
            // success listener.
            mIHouseDetailUI.closeConfirmWindow();
            mName = name;
            mSex = sex;
            guestUpdateInfo();
        }

        @Override
        public void gotoLookHouse() {
            mIHouseDetailUI.closeConfirmWindow();
            // The first agent id is an int here and is widened to the long parameter.
            phoneAboutToSeeHouse(mDataSource.getFirstAgentId());
        }
    };

    private PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            // The controller may not exist if no confirm view was ever built, hence the null check
            // before closing it; the UI is told in either case.
            if (mConfirmPopupViewManager != null){
                mConfirmPopupViewManager.closeWindow();
            }
            mIHouseDetailUI.onPopupWindowDis();
        }
    };

    /**
     * 微信分享
     */
    public void shareByWeiXin() {
        // Without share arguments in the data source the method does nothing.
        if (mDataSource.getShareArgs() == null) {
            return;
        }
        DialogShareWXFragment dialogShareWXFragment = new DialogShareWXFragment();
        dialogShareWXFragment.setArguments(mDataSource.getShareArgs());
        // The dialog needs the hosting activity's fragment manager, which is reached by casting
        // the UI to one of the two detail fragment types. Any other UI shows no dialog.
        if (mIHouseDetailUI instanceof RentHouseDetailFragment) {
            dialogShareWXFragment.show(((RentHouseDetailFragment) mIHouseDetailUI).getActivity().getSupportFragmentManager(), "DialogShareWXFragment");
        } else if (mIHouseDetailUI instanceof HouseDetailFragment) {
            dialogShareWXFragment.show(((HouseDetailFragment) mIHouseDetailUI).getActivity().getSupportFragmentManager(), "DialogShareWXFragment");
        }
    }

    /**
     * Builds a wrap-content, focusable popup that a touch outside dismisses. On dismiss,
     * mOnDismissListener closes the controller window and notifies the UI.
     */
    public InputPopupWindow initDemandPopupWindow(Activity context) {
        InputPopupWindow popupWindow = new InputPopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(mOnDismissListener);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));
        return popupWindow;
    }

    public void showPopupShadow(View view, boolean show) {
        if (!show) {
            // Fades the view out or in over 150 ms.
            new TAnimation().bindView(view).alphaHide(150L);
        } else {
            new TAnimation().bindView(view).alphaShow(150L);
        }
    }

    /**
     * 跳去聊天页面
     */
    private void goToIm(SendIMChatByHouseIdModel serviceable) {

        // Only a work-time value of exactly 1 counts as being on service time.
        boolean agentStatus = (serviceable.getIsWorkTime() == 1);
        boolean agentExist = serviceable.getAgent() != null;
        ImAgent agent = new ImAgent();

        agent.setIsOnServiceTime(agentStatus);

        agent.setTipsStr(serviceable.titleMsg);
        // With an agent present, its fields are copied across; the IM user name comes from the
        // agent's IM id, and the nickname comes from the logged-in user.
        if (agentExist) {
            AgentBasicsModel agentModel = serviceable.getAgent();
            agent.setId(agentModel.getId());
            agent.setPhotoHeadUrl(agentModel.getPhotoHeadUrl());
            agent.setName(agentModel.getName());
            agent.setUserNickName(LFUserInfoOps.getUserName());
            agent.setStoreName(agentModel.getAgentBelongToCompanyName());
            agent.setUserName(agentModel.getImAgentId());
            agent.setSystemAgentType(agentModel.getSystemAgentType());
        } else {
            // Without an agent the chat opens in offline mode, with no agent id.
            agent.setOffLineMode(true);
        }

        // The rental or resale IM house item is taken from the data source, with the same comeFrom
        // values as the refused-chat path.
        if (isRent()) {
            agent.setImRentHouseItem(mDataSource.getRentImHouse());
            agent.setComeFrom(2);
        } else {
            agent.setImHouseItem(mDataSource.getResoldImHouse());
            agent.setComeFrom(1);
        }
        agent.setNeedCheckLimit(false);  //前面已经check过了，所以不check
        new IMLimiter(mContext, agent).start();
    }
}
