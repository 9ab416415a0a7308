/*
 * Presenter that turns the entrust form into a publish request and fetches verification codes.
 * Each method fills a request, wraps it in an LFServiceReqModel built through its Builder, and
 * hands it to the view's loadData. Results come back through OnServiceListener and go straight to
 * the matching ILdEntrustPublishHouseUI method. The captcha only matters for guests:
 * submitPublishData drops it when the user is logged in.
 */
package com.solradex.landlord.bridge.presenter;

import com.solradex.landlord.bridge.iui.ILdEntrustPublishHouseUI;
import com.solradex.landlord.business.house.viewmodel.AddressModel;
import com.solradex.landlord.model.request.entrust.LdEntrustPublishHouseRequest;
import com.solradex.landlord.model.request.entrust.LdGetCaptchaRequest;
import com.solradex.landlord.model.response.entrust.LdEntrustPublishHouseResponse;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

public class LdEntrustPublishHousePresenter extends Presenter {

    /**
     * Receives every callback result; set once in the constructor.
     */
    private ILdEntrustPublishHouseUI mUI;

    public LdEntrustPublishHousePresenter(ILdEntrustPublishHouseUI ui) {

        mUI = ui;
    }

    /**
     * 提交委托发布房源数据
     */
    public void submitPublishData(AddressModel model, String hostName, String hostMobile, int gender, int agreement,
            String captcha, byte[] fileByte) {
        LdEntrustPublishHouseRequest request = new LdEntrustPublishHouseRequest();
        // Logged-in users send their guest id, narrowed to int; guests send 0.
        request.setOwnerId(LFUserInfoOps.isUserLogin() ? (int) LFUserInfoOps.getGuestId() : 0);
        // Address fields come from the AddressModel picked earlier; a null model throws here.
        request.setSubEstateId(model.subEstateId);
        request.setBuilding(model.buildingValue);
        request.setUnitName(model.unitValue);
        request.setRoom(model.roomValue);

        request.setBedroomSum(model.bedroomSum);
        request.setLivingRoomSum(model.livingRoomSum);
        request.setWcSum(model.wcSum);
        request.setSellPrice(model.sellPrice);
        request.setSpaceArea(model.spaceArea);
        request.setHouseId(model.houseId);

        request.setHostName(hostName);
        request.setHostMobile(hostMobile);
        request.setGender(gender);
        request.setAgreement(agreement);
        // Login state decides two fields: isLogin is 1 with no validateCode, or 0 with the captcha
        // the user typed.
        request.setIsLogin(LFUserInfoOps.isUserLogin() ? 1 : 0);
        request.setValidateCode(LFUserInfoOps.isUserLogin() ? null : captcha);

        // The byte array is attached to the request as it is passed in, with no check.
        request.setFileBytes(fileByte);

        // Raw Builder type, so setResponseClass and the listener are not checked against each
        // other at compile time.
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        // Shows a covering progress indicator while publishing; getVerificationCode does not
        // request one.
        builder.setBizName(2).setRequest(request).setShowCoverProgress(true)
                .setResponseClass(LdEntrustPublishHouseResponse.class)
                .setServiceListener(new OnServiceListener<LdEntrustPublishHouseResponse>() {

                    @Override
                    public void onServiceSuccess(LdEntrustPublishHouseResponse response, String flag) {
                        // The response is forwarded without a null check; the view must handle it.
                        mUI.publishSucceed(response);
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String flag) {
                        mUI.publishFailed(error);
                    }
                });
        // Passes true as the second argument here and false in getVerificationCode.
        mUI.loadData(builder.build(), true);

    }

    /**
     * 获取验证码
     */
    public void getVerificationCode(String mobile) {
        // Only the phone number is sent; the reply is a plain LFBaseResponse.
        LdGetCaptchaRequest request = new LdGetCaptchaRequest();
        request.setGuestTelPhoneNum(mobile);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setBizName(2)
                .setResponseClass(LFBaseResponse.class)
                .setServiceListener(new OnServiceListener<LFBaseResponse>() {
                    @Override
                    public void onServiceSuccess(LFBaseResponse response, String tag) {
                        mUI.getVerificationCodeSucceed(response);
                    }

                    @Override
                    public void onServiceFail(LFServiceError e, String tag) {
                        // Errors go to the view unchanged, so the view decides how to show them.
                        mUI.getVerificationCodeFailed(e);
                    }
                });
        mUI.loadData(builder.build(), false);
    }

}
