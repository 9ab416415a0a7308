/*
 * Fetches an article's detail for the detail screen and decides where links tapped in its web
 * content should open. loadDetailInfo sends the request, and the listener reports either the data
 * or a failure message to the UI. handleOverrideUrlLoading opens matching in-app links as native
 * screens. Every other URL, including null, goes to the H5 plug.
 */
package com.solradex.discovery.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solradex.business.city.LFCity;
import com.solradex.discovery.DiscoveryColumnActivity;
import com.solradex.discovery.DiscoveryDetailActivity;
import com.solradex.discovery.bridge.iui.IDiscoveryDetailFragUI;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.request.discovery.DiscoveryDetailRequest;
import com.solradex.net.business.response.discovery.DiscoveryDetailResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;

public class DiscoveryDetailFragPresenter extends Presenter {
    private Context mContext;
    private IDiscoveryDetailFragUI mUi;

    public DiscoveryDetailFragPresenter(Context context, IDiscoveryDetailFragUI ui) {
        mContext = context;
        mUi = ui;
    }

    private OnServiceListener<DiscoveryDetailResponse> mServiceListener = new OnServiceListener<DiscoveryDetailResponse>() {
        @Override
        public void onServiceSuccess(DiscoveryDetailResponse dataModel, String source) {
            if (dataModel != null) {
                if (dataModel.succeeded() && dataModel.data != null) {
                    mUi.loadDetailDataSucceed(dataModel.data);
                } else {
                    // A reply that failed or carries no data passes the server's message on, while
                    // a null reply makes no callback.
                    mUi.loadDetailFailed(dataModel.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String source) {
            super.onServiceFail(error, source);
            // Transport failures report an empty message, unlike the server-side failures above.
            mUi.loadDetailFailed("");
        }
    };

    /**
     * Native screens open only when both the scheme and the host match. An article id takes
     * precedence over a category id, so a link that carries both opens the article detail. A
     * matching link with neither id also falls through to the H5 page.
     */
    public void handleOverrideUrlLoading(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String articleIdStr = uri.getQueryParameter("articleId");
            String columnIdStr = uri.getQueryParameter("categoryId");

            //自己拦截
            if (scheme.equals("wkzf") && host.equals("discovery")) {
                if (!TextUtils.isEmpty(articleIdStr)) {
                    // The articleId query value must be numeric for Long.parseLong.
                    mContext.startActivity(DiscoveryDetailActivity.newIntent(mContext, Long.parseLong(articleIdStr)));
                    return;
                } else if (!TextUtils.isEmpty(columnIdStr)) {
                    Intent intent = new Intent(mContext, DiscoveryColumnActivity.class);
                    // The column id is passed as the long DiscoveryColumnActivity reads, with an
                    // empty title.
                    intent.putExtra("column_id", Long.parseLong(columnIdStr));
                    intent.putExtra("column_title", "");
                    mContext.startActivity(intent);
                    return;
                }
            }
        }
        //H5交给外面处理
        Plugs.getInstance().createH5Plug().
                openWhiteCommonH5Activity(mContext, 8, "", url);
    }

    /**
     * 加载详情接口
     *
     * @param showType  1，0
     * @param articleId 10000
     */
    public void loadDetailInfo(final int showType, final long articleId) {
        DiscoveryDetailRequest request = new DiscoveryDetailRequest();
        request.cityId = LFCity.getNowCityId();
        request.articleId = articleId;
        // Unlike the other requests in these presenters, guestId is set here whether or not the
        // user is logged in.
        request.guestId = LFUserInfoOps.getGuestId();
        request.articleDetailShowType = showType;

        LFServiceReqModel.Builder<DiscoveryDetailResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(DiscoveryDetailResponse.class)
                .setServiceListener(mServiceListener).setProcessServiceError(true);
        mUi.loadData(builder.build(), true);
    }
}
