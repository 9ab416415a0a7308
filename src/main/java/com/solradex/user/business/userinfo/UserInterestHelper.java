/*
 * Asks the server whether the logged-in user has a house-buying intention for the current city and
 * copies the answer into the cached user info. The request is skipped unless a user is logged in
 * and the city id is positive. The shared listener maps a succeeded response to true and status
 * 2000002 to false. The cached flag changes, and a User_Interest_Update event is posted, only when
 * the answer differs from the cached value.
 */
package com.solradex.user.business.userinfo;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.component.event.WkEvent;
import com.solradex.business.city.LFCity;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.request.userinfo.GetInterestInfoRequest;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

import de.greenrobot.event.EventBus;

/**
 * 用户-意向信息帮助类
 */
public class UserInterestHelper {

    /**
     * Created eagerly at class load, so getIns normally returns this instance without entering the
     * synchronized block.
     */
    public static UserInterestHelper helper = new UserInterestHelper();

    public static UserInterestHelper getIns() {
        if (helper == null) {
            synchronized (UserInterestHelper.class) {
                if (helper == null) {
                    helper = new UserInterestHelper();
                }
            }
        }
        return helper;
    }

    /**
     * 功能描述：同步用户购房意向信息
     */
    public void syncUserInterestInfo() {
        if (!LFUserInfoOps.isUserLogin()) {
            //用户未登录
            return;
        }
        if (LFCity.getNowCityId() <= 0) {
            //城市id无效
            return;
        }
        GetInterestInfoRequest getInterestInfoRequest = new GetInterestInfoRequest();
        getInterestInfoRequest.setGuestId(LFUserInfoOps.getUserId());
        getInterestInfoRequest.setCityId(LFCity.getNowCityId());
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<LFBaseResponse>();
        builder.setRequest(getInterestInfoRequest).setResponseClass(LFBaseResponse.class).setServiceListener(mSyncUserInterestInfoListener);
        LFServiceOps.loadDataNoSafe(builder.build());
    }

    /**
     * Compares first, so a repeated sync with an unchanged answer posts no event.
     */
    private void notifyUserInterestStatus(boolean hasIntention) {
        if (hasIntention != LFUserInfoOps.hasIntention()) {
            LFUserInfoOps.getUserInfo().setHasIntention(hasIntention);
            EventBus.getDefault().post(WkEvent.CommonEvent.User_Interest_Update);
        }
    }

    private OnServiceListener<LFBaseResponse> mSyncUserInterestInfoListener = new OnServiceListener<LFBaseResponse>() {

        @Override
        public void onServiceSuccess(LFBaseResponse result, String tag) {
            if (result == null) {
                //接口返回数据为空
                return;
            }
            if (result.succeeded()) {
                //有过购房意向
                UserInterestHelper.this.notifyUserInterestStatus(true);
            } else {
                // Any other failure status, like a null result, leaves the cached flag as it is.
                if (result.getStatus() == 2000002) {
                    //没有购房意向
                    UserInterestHelper.this.notifyUserInterestStatus(false);
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            // Only logs; a network failure does not touch the cached intention flag.
            super.onServiceFail(error, tag);
            Logger.e("同步用户购房意向信息失败：" + error.getErrorMsg());
        }
    };
}
