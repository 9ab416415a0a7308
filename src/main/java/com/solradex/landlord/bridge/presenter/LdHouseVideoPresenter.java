/*
 * Runs a two-step video upload for a house. uploadVideoData first asks the server for an upload
 * token and key, and the UI then uploads the file with them. After that, doUploadSuccess registers
 * the stored video key against the house. Both requests go straight to LFServiceOps.loadDataNoSafe
 * instead of a UI's loadData. All results are reported to the IHouseVideoUI held in
 * iHouseEditFragmentUI.
 */
package com.solradex.landlord.bridge.presenter;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.landlord.bridge.iui.IHouseVideoUI;
import com.solradex.landlord.model.request.photo.LdFdUpHouseVideoRequest;
import com.solradex.landlord.model.request.photo.LdFdUpTokenRequest;
import com.solradex.landlord.model.response.photo.LdHouseVideoResponse;
import com.solradex.landlord.model.response.photo.LdTokenObjectResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

import java.io.File;

/**
 * @brief 视频
 */
public class LdHouseVideoPresenter extends Presenter {
    /**
     * Holds the video UI despite its name; every callback in this class reports here.
     */
    private IHouseVideoUI iHouseEditFragmentUI;
    private Context mContext;

    public LdHouseVideoPresenter(Context context, IHouseVideoUI iHouseVideoUI) {
        mContext = context;
        this.iHouseEditFragmentUI= iHouseVideoUI;
    }

    /**
     * The file is captured for the callback and is not read here; it is handed to the UI together
     * with the token and key.
     */
    public void uploadVideoData(int houseId, final File file) {
        LdFdUpTokenRequest request = new LdFdUpTokenRequest();
        request.setHouseIdOrEstateId(houseId);
        //上传视频
        request.setType(0);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setBizName(2).setResponseClass(LdTokenObjectResponse.class).setServiceListener(new OnServiceListener<LdTokenObjectResponse>() {
            @Override
            public void onServiceSuccess(LdTokenObjectResponse response, String source) {
                // Any non-success, including a null response, switches the UI to its error view
                // and no upload starts.
                if (response != null && response.succeeded()) {
                    iHouseEditFragmentUI.startUploadVideo(file,response.getData().getUpToken(),response.getData().getKey());
                }else {
                    iHouseEditFragmentUI.setErrorView();
                }
            }

            @Override
            public void onServiceFail(LFServiceError error, String source) {
                // A transport failure only shows a toast here, whereas doUploadSuccess also sets
                // the error view on failure.
                ToastUtil.show(mContext, error.getErrorMsg());
            }
        });
        LFServiceOps.loadDataNoSafe(builder.build());
    }

    /**
     * Call this after the UI's upload finishes, passing the key it got from uploadVideoData;
     * operationType is sent through unchanged.
     */
    public void doUploadSuccess(String videoKey,int houseId,int operationType){
        LdFdUpHouseVideoRequest request = new LdFdUpHouseVideoRequest();
        //上传视频
        request.setVideoType(1);
        request.setOperationType(operationType);
        request.getPars().setVideoKey(videoKey);
        request.getPars().setHouseId(houseId);
        // The owner id comes from the stored guest id, narrowed to int.
        request.getPars().setOwnerId((int) LFUserInfoOps.getGuestId());
        request.getPars().setStatus(1);
        request.getPars().setVideoStatus(1);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setBizName(2).setResponseClass(LdHouseVideoResponse.class).setServiceListener(new OnServiceListener<LdHouseVideoResponse>() {
            @Override
            public void onServiceSuccess(LdHouseVideoResponse response, String source) {
                // Success requires a non-null, successful response that carries data; anything
                // else shows the error view.
                if (response != null && response.succeeded() && response.getData()!=null) {
                    iHouseEditFragmentUI.uploadSucceed(response);
                }else {
                    iHouseEditFragmentUI.setErrorView();
                }
            }

            @Override
            public void onServiceFail(LFServiceError error, String source) {
                ToastUtil.show(mContext, error.getErrorMsg());
                iHouseEditFragmentUI.setErrorView();
            }
        });
        LFServiceOps.loadDataNoSafe(builder.build());
    }
}
