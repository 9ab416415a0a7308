/*
 * Declares what a caller can ask of a combined list and house-detail view. It can switch loading
 * and error states, send the user to login, toggle favorite and confirm windows, and pass
 * guest-see results and a detail model straight to the view. Its siblings declare the same kind of
 * contract for other screens.
 */
package com.zenrefen.rent.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.RentListItem;
import com.solradex.base.net.response.rent.RentDetailResponse;
import com.solradex.net.business.response.rent.RentGuestSeeRentResponse;
import com.solradex.net.server.LFServiceError;

/**
 * 租房 地图 气泡列表
 */
public interface IMapBubbleRentFragmentUI extends IUi {

    void updateUserInfo(String s, int type);

    void GotoLogin(int value);

    void showDetailLoadingLayout();//显示Loading动画

    void showDetailErrorView(boolean isCriticalError, LFServiceError lfServiceError, boolean networkError); //显示错误页面

    void setScrollDownLayoutEnable(boolean b);

    /**
     * The parameter is a boxed Boolean, so a caller can pass null, and this contract does not say
     * how the view treats it.
     */
    void setCollectImg(Boolean b);

    void initAdapter();//初始化房源列表信息

    void initDetailPicIndex(RentListItem rentListItem);

    void popupWindowOnDismiss();//弹出询问窗口消失

    void closeConfirmWindow();

    void guestSeeSuccess(RentGuestSeeRentResponse.RentGuestSeeRentResponseModel rentGuestSeeRentResponseModel);

    void showMsgDialog(String message);

    void showConfirmWindow(boolean b);

    void RefreshHouseDetail();

    void showCloseDialog(String message);

    void bindHouseDetailData(RentDetailResponse.RentDetailModel rentDetailModel);
}
