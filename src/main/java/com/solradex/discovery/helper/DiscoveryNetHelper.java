/*
 * Sends three article actions to the server (posting a comment, thumbs-up or cancelling it, and
 * fetching share info) and reports the results through an optional DiscoveryNetHelperListener.
 * Each public method fills a request, builds an LFServiceReqModel with its response class and
 * callback, and sends it. Comment and share requests always go through
 * LFServiceOps.loadDataNoSafe, while thumbs-up goes through the IUi when one was supplied.
 * Successful callbacks pass a count string or a share model, and a non-successful response passes
 * its message to serviceFailed.
 */
package com.solradex.discovery.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenrefen.discovery.R;
import com.solradex.base.util.user.BitMapUtil;
import com.solradex.business.city.LFCity;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.request.discovery.DiscoveryAddCommentRequest;
import com.solradex.net.business.request.discovery.DiscoveryArticleShareRequest;
import com.solradex.net.business.request.discovery.DiscoveryThumbsUpRequest;
import com.solradex.net.business.response.discovery.DiscoveryAddCommentResponse;
import com.solradex.net.business.response.discovery.DiscoveryArticleShareResponse;
import com.solradex.net.business.response.discovery.DiscoveryThumbsUpResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;

public class DiscoveryNetHelper {
    private IUi mUi;
    private DiscoveryNetHelperListener mHelperListener;
    /**
     * Set by updateArticle and read in its callback, so the reported type is whatever value is
     * current when the response arrives.
     */
    private int mOperateType;



    /**
     * Leaves the UI and listener null: requests are still sent, but every result is dropped and
     * updateArticle falls back to LFServiceOps.
     */
    public DiscoveryNetHelper(){

    }

    public DiscoveryNetHelper(IUi ui,DiscoveryNetHelperListener listener){
        mUi = ui;
        mHelperListener = listener;
    }

    /**
     * Shared by all comment requests; a null response is ignored, and success with null data
     * reports nothing. Success is reported as OPERATE_COMMENT with the new comment count text.
     */
    private OnServiceListener<DiscoveryAddCommentResponse> mServiceListener =
            new OnServiceListener<DiscoveryAddCommentResponse>() {
                @Override
                public void onServiceSuccess(DiscoveryAddCommentResponse response, String s) {
                    if(response != null){
                        if(response.succeeded()){
                            if(mHelperListener != null){
                                if(response.data != null){
                                    mHelperListener.serviceSucceed(DiscoveryOperateModel.OPERATE_COMMENT,response.data.commentNumStr);
                                }
                            }
                        }else if(mHelperListener != null){
                            mHelperListener.serviceFailed(response.getMessage());
                        }
                    }
                }

                @Override
                public void onServiceFail(LFServiceError code, String msg) {
                    super.onServiceFail(code, msg);
                }
            };

    /**
     * 评论文章
     * @param context
     * @param articleId
     * @param commentContent
     */
    public void commentArticle(Context context,long articleId,String commentContent){
        DiscoveryAddCommentRequest request = new DiscoveryAddCommentRequest();
        request.articleId = articleId;
        // Logged-in users send their user id as guestId. Guests send no id and instead send a
        // bundled drawable, compressed by BitMapUtil.compressImageToArray with 50, as
        // headFileByte.
        if(LFUserInfoOps.isUserLogin()){
            request.guestId = LFUserInfoOps.getUserId();
        }else{
            Bitmap m = BitmapFactory.decodeResource(context.getResources(), R.drawable.agent_head_url_loading);
            request.headFileByte = BitMapUtil.compressImageToArray(m, 50);
        }
        request.commentContent = commentContent;
        LFServiceReqModel.Builder newBuilder =
                new LFServiceReqModel.Builder<>();

        LFServiceReqModel serviceReqModel =
                newBuilder.setRequest(request)
                        .setResponseClass(DiscoveryAddCommentResponse.class)
                        .setServiceListener(mServiceListener)
                        .setProcessServiceError(true).build();

        LFServiceOps.loadDataNoSafe(serviceReqModel);
    }

    /**
     * 更新文章，点赞，取消点赞
     * @param articleId
     * @param operateType 操作类型，见 DiscoveryOperateModel
     */
    public void updateArticle(long articleId,int operateType){
        mOperateType = operateType;
        DiscoveryThumbsUpRequest request = new DiscoveryThumbsUpRequest();
        request.articleId = articleId;
        // Unlike commentArticle, a guest here sends no guestId and no image bytes.
        if(LFUserInfoOps.isUserLogin()){
            request.guestId = LFUserInfoOps.getUserId();
        }
        // Sent as given; the listener's serviceSucceed later echoes it back together with the
        // thumbs-up count text.
        request.oprateType = operateType;
        LFServiceReqModel.Builder newBuilder =
                new LFServiceReqModel.Builder<>();
        LFServiceReqModel serviceReqModel =
                newBuilder.setRequest(request)
                        .setResponseClass(DiscoveryThumbsUpResponse.class)
                        .setServiceListener(new OnServiceListener<DiscoveryThumbsUpResponse>() {
                            @Override
                            public void onServiceSuccess(DiscoveryThumbsUpResponse response, String s) {
                                if(response != null){
                                    if(response.succeeded()){
                                        if(mHelperListener != null){
                                            if(response.data != null){
                                                mHelperListener.serviceSucceed(mOperateType,response.data.thumpUpNumStr);
                                            }
                                        }
                                    }else{
                                        if(mHelperListener != null){
                                            mHelperListener.serviceFailed(response.getMessage());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onServiceFail(LFServiceError code, String msg) {

                            }
                        }).build();
        // With an IUi the request goes through the UI's loadData; otherwise it is sent directly
        // through LFServiceOps.
        if(mUi != null){
            mUi.loadData(serviceReqModel,false);
        }else{
            LFServiceOps.loadDataNoSafe(serviceReqModel);
        }

    }

    // 分享信息请求回调
    private OnServiceListener<DiscoveryArticleShareResponse> mShareServiceListener = new
            OnServiceListener<DiscoveryArticleShareResponse>() {
                @Override
                public void onServiceSuccess(DiscoveryArticleShareResponse response,String msg) {
                    // Without a listener nothing happens. A successful response whose data is null
                    // is treated as a failure and reported through serviceFailed with the response
                    // message.
                    if(response != null && mHelperListener != null){
                        if(response.succeeded() && (response.data != null)){
                            mHelperListener.getShareInfoSucceed(response.data);
                        }else{
                            mHelperListener.serviceFailed(response.getMessage());
                        }
                    }
                }

                @Override
                public void onServiceFail(LFServiceError code, String msg) {
                        super.onServiceFail(code, msg);

                }
            };

    /**
     * 获得分享链接
     *
     */
    public void getArticleShareInfo(long ralationId,int shareType,String reportId){
        // Sends 0 for both subtitle ids when the caller has none.
        getArticleShareInfo(ralationId,shareType,reportId,0,0);
    }

    public void getArticleShareInfo(long ralationId,int shareType,String reportId,
                                    long firstSubTitleId,long secondSubTitleId){
        DiscoveryArticleShareRequest request = new DiscoveryArticleShareRequest();
        request.relationId = ralationId;
        request.shareType = shareType;
        // The reportId argument is sent as the request's themeId, alongside the current city id.
        request.themeId = reportId;
        request.cityId = LFCity.getNowCityId();
        request.firstSubTitleId = firstSubTitleId;
        request.secondSubTitleId = secondSubTitleId;
        LFServiceReqModel.Builder newBuilder =
                new LFServiceReqModel.Builder<>();
        LFServiceReqModel serviceReqModel =
                newBuilder.setRequest(request)
                        .setResponseClass(DiscoveryArticleShareResponse.class)
                        .setServiceListener(mShareServiceListener)
                        .setProcessServiceError(true)
                        .setShowCoverProgress(true)
                        .build();
        LFServiceOps.loadDataNoSafe(serviceReqModel);
    }
}
