/*
 * Declares the callbacks for a house detail view, covering refresh completion, the loaded detail,
 * dialogs, user info, a confirm popup and guest-see results. Unlike the map bubble contract, it
 * receives the whole RentDetailResponse rather than the unwrapped detail model.
 */
package com.zenrefen.rent.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.base.net.response.rent.RentDetailResponse;
import com.solradex.net.business.response.rent.RentGuestSeeRentResponse;

/**
 * 房源详情
 */
public interface IRentHouseDetailFragmentUI extends IUi {
    void refreshComplete();

    void loadDetailDataSucceed(RentDetailResponse response);

    void showDialog(String message);

    void updateUserInfo(String s, int type);

    void RefreshHouseDetail();

    void showConfirmPopupWindow(boolean dismiss);

    void popupWindowOnDismiss();//弹出询问窗口消失

    void closeConfirmWindow();

    void showCloseDialog(String message);

    void guestSeeSuccess(RentGuestSeeRentResponse.RentGuestSeeRentResponseModel rentGuestSeeRentResponseModel);

    void SetAddLookBtn(boolean b, int count);
}
