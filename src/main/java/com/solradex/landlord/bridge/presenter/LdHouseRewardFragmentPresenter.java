/*
 * Loads reward details for a house and submits new or changed reward orders. Both methods pick an
 * identity the same way: the logged-in user's id and phone when signed in, otherwise values the
 * caller supplies. Request objects are wrapped with LFServiceReqModel.Builder and dispatched
 * through IHouseRewardFragmentUI.loadData. Successful data goes back to that UI, while failures
 * only show a toast.
 */
package com.solradex.landlord.bridge.presenter;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.bridge.iui.IHouseRewardFragmentUI;
import com.solradex.landlord.business.house.viewmodel.AddRewardModel;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.landlord.LdHouseAddRewardRequest;
import com.solradex.net.business.request.landlord.LdHouseSellRewardRequest;
import com.solradex.net.business.response.landlord.LdHouseAddRewardResponse;
import com.solradex.net.business.response.landlord.LdHouseSellRewardResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

/**
 * @brief 普通房源 Presenter
 */
public class LdHouseRewardFragmentPresenter extends Presenter {
    private IHouseRewardFragmentUI iHouseRewardFragmentUI;
    private Context mContext;

    public LdHouseRewardFragmentPresenter(Context mContext, IHouseRewardFragmentUI iHouseDetailFragmentUI) {
        this.mContext = mContext;
        this.iHouseRewardFragmentUI = iHouseDetailFragmentUI;
    }

    /**
     * ownerId and phoneNum are used only when no user is logged in; otherwise the session's id and
     * phone replace them.
     */
    public void loadData(int houseId, int ownerId, String phoneNum) {
        LdHouseSellRewardRequest request = new LdHouseSellRewardRequest();
        request.setHouseId(houseId);
        if (LFUserInfoOps.isUserLogin()) {
            request.setGuestId((int) LFUserInfoOps.getUserId());
            request.setMobile(LFUserInfoOps.getPhoneNumber());
        } else {
            request.setGuestId(ownerId);
            request.setMobile(phoneNum);
        }
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setBizName(2).setResponseClass(LdHouseSellRewardResponse.class).setServiceListener(new OnServiceListener<LdHouseSellRewardResponse>() {

            @Override
            public void onServiceSuccess(LdHouseSellRewardResponse response, String source) {
                // A missing response or missing data shows the generic service error string and
                // does not notify the UI.
                if (response == null || response.data == null) {
                    ToastUtil.show(mContext, mContext.getString(R.string.service_error_common));
                } else {
                    iHouseRewardFragmentUI.loadDataSucceed(response.data);
                }
            }

            @Override
            public void onServiceFail(LFServiceError error, String source) {
                ToastUtil.show(mContext, error.getErrorMsg());
            }
        });
        iHouseRewardFragmentUI.loadData(builder.build(), true);
    }

    /**
     * 悬赏操作，以及新增逻辑
     *
     * @param addRewardModel
     */
    public void addRewardOrderData(final AddRewardModel addRewardModel) {
        // Translates the model's house state into the status the request sends, applies the
        // caller's identity rules, and strips percent signs from the reward price before sending.
        LdHouseAddRewardRequest request = new LdHouseAddRewardRequest();
        request.setHouseId(addRewardModel.houseId);
        if (LFUserInfoOps.isUserLogin()) {
            request.setGuestId((int) LFUserInfoOps.getUserId());
            request.setGuestPhoneNum(LFUserInfoOps.getPhoneNumber());
        } else {
            request.setGuestId(addRewardModel.guestId);
            request.setGuestPhoneNum(addRewardModel.guestPhoneNum);
        }
        // A new reward always sends status 2, whatever addRewardModel.houseStatus holds.
        if (addRewardModel.isNewAdd) {
            //悬赏
            request.setHouseStatus(2);
        } else {
            // For an existing house, status 1 maps to 2 and status 3 maps to 1; any other value
            // leaves the request's house status unset.
            if (addRewardModel.houseStatus == 1) {
                //上架状态悬赏
                request.setHouseStatus(2);
            } else if (addRewardModel.houseStatus == 3) {
                //下架状态悬赏
                request.setHouseStatus(1);
            }
        }
        request.setBargainDay(addRewardModel.bargainDay);
        // Removes every percent sign, so a reward of "5%" is sent as "5". rewardPrice must not be
        // null.
        request.setRewardPrice(addRewardModel.rewardPrice.replace("%", ""));
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setBizName(2).setResponseClass(LdHouseAddRewardResponse.class).setServiceListener(new OnServiceListener<LdHouseAddRewardResponse>() {

            @Override
            public void onServiceSuccess(LdHouseAddRewardResponse response, String source) {
                if (response == null || response.data == null) {
                    if (response != null) {
                        ToastUtil.show(mContext, response.getMessage());
                    }
                } else {
                    // Passes the model's original houseStatus rather than the mapped value, so for
                    // status 3 the UI receives 3 while the server was sent 1.
                    iHouseRewardFragmentUI.addRewardSucceed(response.getStatus(), addRewardModel.houseStatus, response.data);
                }
            }

            @Override
            public void onServiceFail(LFServiceError error, String source) {
                ToastUtil.show(mContext, error.getErrorMsg());
            }
        });
        iHouseRewardFragmentUI.loadData(builder.build(), true);
    }
}
