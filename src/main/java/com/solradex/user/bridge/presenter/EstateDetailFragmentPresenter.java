/*
 * Loads the details of one sub-estate by its id and gives them to the screen, or asks the screen
 * to show a closing dialog with the load-failed text when the server refuses or the call fails. A
 * null or empty id returns at once with no request and no UI call. A new listener is created for
 * each load, capturing the context and UI fields.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.QueryEstateSubBySubEstateIdRequest;
import com.solradex.net.business.response.QueryEstateSubBySubEstateIdResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IEstateDetailFragmentUI;

public class EstateDetailFragmentPresenter extends Presenter {

    private Context mContext;
    private IEstateDetailFragmentUI mIEstateDetailFragmentUI;

    public EstateDetailFragmentPresenter(Context mContext, IEstateDetailFragmentUI estateDetailFragmentUI) {
        this.mContext = mContext;
        this.mIEstateDetailFragmentUI = estateDetailFragmentUI;
    }

    @SuppressWarnings("all")
    public void loadEstateDetail(String subEstateId) {
        if (TextUtils.isEmpty(subEstateId)) {
            return;
        }

        QueryEstateSubBySubEstateIdRequest request = new QueryEstateSubBySubEstateIdRequest();
        request.setSubEstateId(subEstateId);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setProcessServiceError(true);
        builder.setRequest(request)
                .setResponseClass(QueryEstateSubBySubEstateIdResponse.class)
                .setServiceListener(new OnServiceListener<QueryEstateSubBySubEstateIdResponse>() {

                    @Override
                    public void onServiceSuccess(QueryEstateSubBySubEstateIdResponse response, String tag) {
                        // A refused reply and a transport failure end in the same dialog text, so
                        // the screen cannot tell them apart.
                        if (response.succeeded()) {
                            mIEstateDetailFragmentUI.setData(response.getData());
                        } else {
                            mIEstateDetailFragmentUI.showCloseDialog(mContext.getString(R.string.net_loading_failed));
                        }

                    }

                    @Override
                    public void onServiceFail(LFServiceError e, String tag) {
                        mIEstateDetailFragmentUI.showCloseDialog(mContext.getString(R.string.net_loading_failed));
                    }
                });
        mIEstateDetailFragmentUI.loadData(builder.build(), true);
    }
}
