/*
 * Loads the discovery home category list for the current city and tells the UI whether it arrived.
 * getDiscoveryCategoryList builds the request, and the single listener field reports the result.
 * Both the server-status failure and the transport failure show a toast before calling
 * getDiscoveryHomeInfoFailed.
 */
package com.solradex.discovery.bridge.presenter;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.discovery.bridge.iui.IDiscoveryFragUI;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.discovery.DiscoveryHomeRequest;
import com.solradex.net.business.response.discovery.DiscoveryCategoryListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;

public class DiscoveryHomeFragPresenter extends Presenter {
    private Context mContext;
    private IDiscoveryFragUI mUi;

    public DiscoveryHomeFragPresenter(Context context, IDiscoveryFragUI ui) {
        mContext = context;
        mUi = ui;
    }

    /**
     *
     * @param processErr 这个值决定了服务端报错时，是否处理弹出消息
     */
    public void getDiscoveryCategoryList(boolean processErr) {
        DiscoveryHomeRequest request = new DiscoveryHomeRequest();
        request.cityId = LFCity.getNowCityId();
        LFServiceReqModel.Builder<DiscoveryCategoryListResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(DiscoveryCategoryListResponse.class)
                .setServiceListener(mDiscoveryCategoryListListener).setProcessServiceError(processErr);
        mUi.loadData(builder.build(), true);
    }

    private OnServiceListener<DiscoveryCategoryListResponse> mDiscoveryCategoryListListener = new OnServiceListener<DiscoveryCategoryListResponse>() {
        @Override
        public void onServiceSuccess(DiscoveryCategoryListResponse dataModel, String source) {
            // A null reply makes no callback and shows no toast.
            if (dataModel != null) {
                if (dataModel.succeeded() && dataModel.data != null) {
                    mUi.getDiscoveryHomeInfoSucceed(dataModel.data);
                } else {
                    // The server's message is toasted before the UI is told of the failure.
                    ToastUtil.show(mContext, dataModel.getMessage());
                    mUi.getDiscoveryHomeInfoFailed();
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String source) {
            super.onServiceFail(error, source);
            // Base handling runs first, then the error text is toasted.
            ToastUtil.show(mContext, error.getErrorMsg());
            mUi.getDiscoveryHomeInfoFailed();
        }
    };
}
