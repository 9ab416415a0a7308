/*
 * Sends the service requests behind the house edit screen: loading house info, submitting edits,
 * unlocking the house, and uploading or deleting photos. Each method fills a request object, wraps
 * it with LFServiceReqModel.Builder and passes it to a UI's loadData to dispatch. Results come
 * back through anonymous OnServiceListener callbacks, which show toasts and report to the UI. Form
 * work goes through IHouseEditFragmentUI and photo work through IHousePhotoUI. loadData must run
 * before its callbacks can report mHouseId.
 */
package com.solradex.landlord.bridge.presenter;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.landlord.bridge.iui.IHouseEditFragmentUI;
import com.solradex.landlord.bridge.iui.IHousePhotoUI;
import com.solradex.landlord.business.photo.vo.LdHouseImgItem;
import com.solradex.landlord.model.request.photo.LdHousePublishPhotoRequest;
import com.solradex.landlord.model.request.photo.LdHouseUnLockAllRequest;
import com.solradex.landlord.model.request.photo.LdPhotoDeleteRequest;
import com.solradex.landlord.model.response.photo.LdHousePublishPhotoResponse;
import com.solradex.landlord.util.IOUtils;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.landlord.LdGetHouseInfoModel;
import com.solradex.net.business.request.landlord.LdGetHouseInfoRequest;
import com.solradex.net.business.request.landlord.LdHouseEditRequest;
import com.solradex.net.business.response.landlord.LdGetHouseInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

import java.util.ArrayList;

/**
 * @brief 基本信息 Present
 */
public class LdHouseEditFragmentPresenter extends Presenter {
    private IHousePhotoUI iHousePhotoUI;
    private IHouseEditFragmentUI iHouseEditFragmentUI;
    private Context mContext;
    /**
     * Set by loadData and read inside its callbacks instead of the parameter, so a failure reports
     * whichever house id was requested most recently.
     */
    private int mHouseId;
    /**
     * Holds the data from the last successful house-info load; a failed load leaves the previous
     * value in place.
     */
    private LdGetHouseInfoModel mHouseInfoModel;

    public LdHouseEditFragmentPresenter(Context context, IHouseEditFragmentUI iHouseEditFragmentUI, IHousePhotoUI iHousePhotoUI) {
        mContext = context;
        this.iHouseEditFragmentUI = iHouseEditFragmentUI;
        this.iHousePhotoUI = iHousePhotoUI;
    }

    public void loadData(int houseId) {
        mHouseId = houseId;
        LdGetHouseInfoRequest request = new LdGetHouseInfoRequest();
        request.setHouseId(houseId);
        // A guest id is attached only for a logged-in user; otherwise the request carries the
        // house id alone.
        if (LFUserInfoOps.isUserLogin()) {
            request.setGuestId((int) LFUserInfoOps.getUserId());
        }
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setBizName(2).setResponseClass(LdGetHouseInfoResponse.class).setServiceListener(new OnServiceListener<LdGetHouseInfoResponse>() {

            @Override
            public void onServiceSuccess(LdGetHouseInfoResponse response, String source) {
                // Null response, an unsuccessful flag or missing data all count as failure; the
                // server message is toasted only when a response object exists.
                if (response == null || !response.succeeded() || response.getData() == null) {
                    if (response != null) {
                        ToastUtil.show(mContext, response.getMessage());
                    }
                    iHouseEditFragmentUI.loadDetailDataFailed(mHouseId);
                } else {
                    mHouseInfoModel = response.getData();
                    iHouseEditFragmentUI.loadDetailDataSucceed(mHouseInfoModel);
                }
            }

            @Override
            public void onServiceFail(LFServiceError error, String source) {
                ToastUtil.show(mContext, error.getErrorMsg());
                iHouseEditFragmentUI.loadDetailDataFailed(mHouseId);
            }
        });
        // This passes true here, as do submitEditData, uploadPhoto and cancelPic; houseUnLock and
        // deletePhoto pass false.
        iHouseEditFragmentUI.loadData(builder.build(), true);
    }

    /**
     * Submits an already-filled edit request and shows the server message whether or not the edit
     * succeeded.
     */
    public void submitEditData(LdHouseEditRequest request) {
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setBizName(2).setResponseClass(LFBaseResponse.class).setServiceListener(new OnServiceListener<LFBaseResponse>() {

            @Override
            public void onServiceSuccess(LFBaseResponse response, String source) {
                // Only a successful response notifies the UI; an unsuccessful one just shows its
                // message.
                if (response.succeeded()) {
                    iHouseEditFragmentUI.updateDataSucceed();
                }
                ToastUtil.show(mContext, response.getMessage());
            }

            @Override
            public void onServiceFail(LFServiceError error, String source) {
                // A transport failure shows a toast but never calls the UI, so the screen gets no
                // update callback.
                ToastUtil.show(mContext, error.getErrorMsg());
            }
        });
        iHouseEditFragmentUI.loadData(builder.build(), true);
    }

    public void houseUnLock(int guestId, int houseId) {
        // Non-positive ids end the call with no request and no UI callback, so houseUnLock(0, 5)
        // does nothing.
        if (guestId <= 0 || houseId <= 0) {
            return;
        }
        LdHouseUnLockAllRequest request = new LdHouseUnLockAllRequest();
        request.setGuestId(guestId);
        request.setHouseId(houseId);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        // No listener is set, so this presenter never sees the unlock result.
        builder.setBizName(2).setRequest(request).setResponseClass(LFBaseResponse.class);
        iHouseEditFragmentUI.loadData(builder.build(), false);
    }

    public void uploadPhoto(final LdHouseImgItem imgItem, int houseId) {
        // Convenience overload that uploads as the currently logged-in user, with the id narrowed
        // to int.
        uploadPhoto(imgItem, houseId, (int) LFUserInfoOps.getUserId());
    }

    /**
     * 上传图片
     *
     * @param imgItem
     * @param houseId
     */
    public void uploadPhoto(final LdHouseImgItem imgItem, int houseId, int userId) {
        LdHousePublishPhotoRequest request = new LdHousePublishPhotoRequest();
        // Reads the whole image file at imgItem's path into memory, on the calling thread, before
        // the request is built.
        request.setFileBytes(IOUtils.getBytesFromFile(imgItem.getImgUrl()));
        request.setImgType(imgItem.getImgStype());
        request.setHouseId(houseId);
        request.setDesc(imgItem.getImgName());
        request.setGuestId(userId);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setBizName(2).setResponseClass(LdHousePublishPhotoResponse.class).setServiceListener(new OnServiceListener<LdHousePublishPhotoResponse>() {

            @Override
            public void onServiceSuccess(LdHousePublishPhotoResponse response, String source) {
                // A response without data triggers neither uploadPhotoSucceed nor
                // uploadPhotoFailed, so the photo UI hears nothing in that case.
                if (response != null && response.data != null) {
                    iHousePhotoUI.uploadPhotoSucceed(imgItem, response);
                }
            }

            @Override
            public void onServiceFail(LFServiceError error, String source) {
                // Hands back the same imgItem so the UI can tell which of several pending uploads
                // failed.
                iHousePhotoUI.uploadPhotoFailed(imgItem, error);
            }
        });
        iHousePhotoUI.loadData(builder.build(), true);
    }

    /**
     * 删除图片
     *
     * @param imgItemList
     * @param position
     */
    public void deletePhoto(ArrayList<LdHouseImgItem> imgItemList, final int position) {
        // position must be a valid index into imgItemList, or ArrayList.get throws
        // IndexOutOfBoundsException before any request is sent.
        LdPhotoDeleteRequest request = new LdPhotoDeleteRequest();
        request.setImgKey(imgItemList.get(position).getImgKey());
        request.setGuestId((int) LFUserInfoOps.getUserId());
        request.setImgeType(imgItemList.get(position).getImgStype());
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setBizName(2).setResponseClass(LFBaseResponse.class).setServiceListener(new OnServiceListener<LFBaseResponse>() {

            @Override
            public void onServiceSuccess(LFBaseResponse response, String source) {
                if (response.succeeded()) {
                    // Only the index is reported back; this method never removes the item from the
                    // list, so the UI must do that on success.
                    iHousePhotoUI.onDeletePhotoSuccess(position);
                } else {
                    ToastUtil.show(mContext, response.getMessage());
                }
            }

            @Override
            public void onServiceFail(LFServiceError error, String source) {
                ToastUtil.show(mContext, error.getErrorMsg());
            }
        });
        iHousePhotoUI.loadData(builder.build(), false);
    }

    /**
     * 解锁房源
     *
     * @param houseId 房源id
     */
    public void cancelPic(int houseId) {
        // Builds the same unlock request as houseUnLock, but for the current user. It has no id
        // check and dispatches through the photo UI with true.
        LdHouseUnLockAllRequest request = new LdHouseUnLockAllRequest();
        request.setGuestId((int) LFUserInfoOps.getUserId());
        request.setHouseId(houseId);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setBizName(2).setRequest(request).setResponseClass(LFBaseResponse.class);
        iHousePhotoUI.loadData(builder.build(), true);
    }
}
