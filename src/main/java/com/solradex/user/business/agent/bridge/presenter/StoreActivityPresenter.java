/*
 * Loads one store's details for the store screen and offers a WeChat share of the store.
 * loadStoreInfo keeps the response and its share settings, and share reads those settings. So
 * share does nothing until a load has succeeded with data. Both methods report to the
 * IStoreActivityUi given at construction.
 */
package com.solradex.user.business.agent.bridge.presenter;

import android.content.Context;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.WeChatShareModel;
import com.solradex.net.business.request.store.StoreInfoRequest;
import com.solradex.net.business.response.store.StoreInfoModel;
import com.solradex.net.business.response.store.StoreInfoResponse;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.business.agent.bridge.iui.IStoreActivityUi;
import com.solradex.user.business.housedetail.ownhouse.DialogShareWXFragment;

public class StoreActivityPresenter extends Presenter {
    private IStoreActivityUi ui;
    private Context context;
    private StoreInfoModel mData;
    private WeChatShareModel shareModel;

    public StoreActivityPresenter(IStoreActivityUi ui, Context context) {
        this.context = context;
        this.ui = ui;
    }

    /**
     * Passes storeId to the dialog with share type 2 and a fixed dialog title. The context must be
     * an LFBaseActivity for the cast used to show it.
     */
    public void share(int storeId) {
        if (shareModel != null) {
            DialogShareWXFragment dialog = new DialogShareWXFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_share_content", shareModel.content);
            bundle.putString("key_share_image_url", shareModel.picUrl);
            bundle.putString("key_share_title", shareModel.title);
            bundle.putString("key_share_target_url", shareModel.linkUrl);
            bundle.putString("key_share_mini_program_url", shareModel.wxApplicationPath);
            bundle.putString("key_share_mini_id", shareModel.wxApplicationOriginId);
            bundle.putString("key_share_dialog_title", "门店分享");
            //分享门店
            bundle.putInt("KEY_SHARE_TYPE", 2);
            bundle.putInt("KEY_SHARE_STORE_ID", storeId);
            dialog.setArguments(bundle);
            dialog.show(((LFBaseActivity) context).getSupportFragmentManager(), DialogShareWXFragment.class.getCanonicalName());
        }
    }

    /**
     * A succeeded response with null data changes nothing and tells the UI nothing. A non-success
     * response passes its message to serviceFailed. onServiceFail is not overridden here.
     */
    public void loadStoreInfo(int storeId) {
        StoreInfoRequest request = new StoreInfoRequest();
        request.storeId = storeId;
        LFServiceReqModel.Builder<StoreInfoResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(StoreInfoResponse.class)
                .setServiceListener(new OnServiceListener<StoreInfoResponse>() {
                    @Override
                    public void onServiceSuccess(StoreInfoResponse responseModel, String isCache) {
                        if (responseModel.succeeded()) {
                            if (responseModel.data != null) {
                                mData = responseModel.data;
                                // Read later by share and replaced by each successful load.
                                shareModel = responseModel.data.weChatShare;
                                ui.loadStoreInfoSucceed(responseModel.data);
                            }
                        } else {
                            ui.serviceFailed(responseModel.getMessage());
                        }
                    }
                });
        ui.loadData(builder.build(), true);
    }
}
