/*
 * Shows one article given by its id. onCreate wires the views, then asks
 * DiscoveryDetailFragPresenter for the detail; the presenter answers through the
 * IDiscoveryDetailFragUI callbacks, which fill the header, the body and the counts. mDetail holds
 * the latest detail. The like and collect buttons read its flags to choose a request for
 * DiscoveryNetHelper, and the helper's listener writes the outcome back into mDetail and redraws
 * the counts. Until the first load succeeds, mDetail is null and those two buttons do nothing.
 */
package com.solradex.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.discovery.bridge.iui.IDiscoveryDetailFragUI;
import com.solradex.discovery.bridge.presenter.DiscoveryDetailFragPresenter;
import com.solradex.discovery.helper.DiscoveryMessage;
import com.solradex.discovery.helper.DiscoveryNetHelper;
import com.solradex.discovery.helper.DiscoveryNetHelperListener;
import com.solradex.discovery.helper.DiscoveryOperateModel;
import com.solradex.net.business.model.discovery.ArticleShareModel;
import com.solradex.net.business.model.discovery.DiscoveryDetailModel;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.discovery.R;
import com.zenrefen.tool.Avoid2Click;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现文章详情: the article's title, source, time and counts, and its body in a web view whose
 * links go through the presenter (articles and columns in the app, other pages in H5). The like,
 * the collect and the share go through DiscoveryNetHelper; a comment written in
 * DiscoveryCommentActivity and sent (DiscoveryMessage) reloads the counts.
 */
public class DiscoveryDetailActivity extends LFBaseActivity implements IDiscoveryDetailFragUI {

    /**
     * The article id is stored as a long under this key, and onCreate reads it back with
     * getLongExtra.
     */
    private static final String KEY_ARTICLE_ID = "KEY_ARTICLE_ID";

    private DiscoveryDetailFragPresenter mPresenter;
    private LFLoadingLayout mLoadingLayout;
    private TextView mTitleView;
    private TextView mInfoView;
    private TextView mCountView;
    private WebView mWebView;
    private TextView mLikeView;
    private TextView mCollectView;
    private long mArticleId;
    private DiscoveryDetailModel mDetail;
    private DiscoveryNetHelper mNetHelper;

    public static Intent newIntent(Context context, long articleId) {
        Intent intent = new Intent(context, DiscoveryDetailActivity.class);
        intent.putExtra(KEY_ARTICLE_ID, articleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_detail);
        LFTitleBarView titleBarView = (LFTitleBarView) findViewById(R.id.id_title_bar_view);
        titleBarView.setTitleBarTitle("文章详情");
        titleBarView.findViewById(R.id.id_share_btn).setOnClickListener(mOnClickListener);
        mLoadingLayout = (LFLoadingLayout) findViewById(R.id.discovery_detail_loading_layout);
        mTitleView = (TextView) findViewById(R.id.discovery_detail_title);
        mInfoView = (TextView) findViewById(R.id.discovery_detail_info);
        mCountView = (TextView) findViewById(R.id.discovery_detail_count);
        mWebView = (WebView) findViewById(R.id.discovery_detail_webview);
        mLikeView = (TextView) findViewById(R.id.discovery_detail_like);
        mLikeView.setOnClickListener(mOnClickListener);
        mCollectView = (TextView) findViewById(R.id.discovery_detail_collect);
        mCollectView.setOnClickListener(mOnClickListener);
        findViewById(R.id.discovery_detail_comment).setOnClickListener(mOnClickListener);
        // Returns true for every URL, so the web view never navigates away from the article itself
        // and the presenter decides where a tapped link opens.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mPresenter.handleOverrideUrlLoading(url);
                return true;
            }
        });

        // A missing extra gives 0, and that id is still sent to the presenter.
        mArticleId = getIntent().getLongExtra(KEY_ARTICLE_ID, 0);
        mPresenter = new DiscoveryDetailFragPresenter(this, this);
        mNetHelper = new DiscoveryNetHelper(this, mHelperListener);
        setEventBusEnable(true);
        // A retry shows the progress view again and repeats the same load that onCreate starts
        // below.
        mLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                mLoadingLayout.showProgress();
                mPresenter.loadDetailInfo(0, mArticleId);
            }
        });
        mLoadingLayout.showProgress();
        mPresenter.loadDetailInfo(0, mArticleId);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Only the loading layout is handed back, so it alone reacts to the service calls made for
        // this screen.
        List<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(mLoadingLayout);
        return listeners;
    }

    @Override
    public void loadDetailDataSucceed(DiscoveryDetailModel data) {
        mLoadingLayout.removeProgress();
        // Kept so that the like and collect handlers and the helper listener can read and update
        // the flags.
        mDetail = data;
        mTitleView.setText(data.title);
        // Two spaces separate source from time. For example, source "X" and time "10:00" give "X
        // 10:00"; an empty source leaves only the time.
        String source = TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource + "  ";
        mInfoView.setText(source + (data.publishTime == null ? "" : data.publishTime));
        showWebView(data);
        updateInfoView(data);
    }

    @Override
    public void loadDetailFailed(String msg) {
        // An empty message shows nothing; the loading layout is left as it is.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(this, msg);
        }
    }

    @Override
    public void showWebView(DiscoveryDetailModel data) {
        // Null content loads an empty page instead of leaving the previous body on screen.
        mWebView.loadDataWithBaseURL(null, data.content == null ? "" : data.content, "text/html", "utf-8", null);
    }

    @Override
    public void updateInfoView(DiscoveryDetailModel data) {
        // A preformatted string from the server wins over the raw number. For example, viewNumStr
        // null and viewNum 12 shows "阅读 12".
        mCountView.setText("阅读 " + (data.viewNumStr == null ? data.viewNum : data.viewNumStr)
                + "  赞 " + (data.thumbUpNumStr == null ? data.thumbUpNum : data.thumbUpNumStr)
                + "  评论 " + (data.commentNumStr == null ? data.commentNum : data.commentNumStr));
        // Only the value 1 counts as set; any other value shows the unset label.
        mLikeView.setText(data.isThumbUp == 1 ? "已赞" : "赞");
        mCollectView.setText(data.isFavorite == 1 ? "已收藏" : "收藏");
    }

    /**
     * A comment on this article was sent: its counts are read again.
     */
    public void onEventMainThread(DiscoveryMessage message) {
        // Reloads the whole detail, so header, body and counts are all redrawn after a comment is
        // sent.
        mPresenter.loadDetailInfo(0, mArticleId);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that come too quickly after the last one are dropped, so one tap sends one
            // request.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.id_share_btn) {
                // 0: the share of an article; an article has no theme.
                mNetHelper.getArticleShareInfo(mArticleId, 0, null);
            } else if (v.getId() == R.id.discovery_detail_like && mDetail != null) {
                // The request follows the state shown now: a liked article (1) asks to cancel,
                // anything else asks to like. The flag itself changes only when the helper reports
                // success.
                mNetHelper.updateArticle(mArticleId, mDetail.isThumbUp == 1
                        ? DiscoveryOperateModel.OPERATE_CANCLE_THUMBS_UP : DiscoveryOperateModel.OPERATE_THUMBS_UP);
            } else if (v.getId() == R.id.discovery_detail_collect && mDetail != null) {
                mNetHelper.updateArticle(mArticleId, mDetail.isFavorite == 1
                        ? DiscoveryOperateModel.OPERATE_CANCLE_COLLECT : DiscoveryOperateModel.OPERATE_COLLECT);
            } else if (v.getId() == R.id.discovery_detail_comment) {
                DiscoveryCommentActivity.startDiscoveryCommentActivity(DiscoveryDetailActivity.this, mArticleId);
            }
        }
    };

    private DiscoveryNetHelperListener mHelperListener = new DiscoveryNetHelperListener() {
        @Override
        public void serviceSucceed(int operateType, String thumbUpNumStr) {
            // operateType repeats which request succeeded; the two collect operations set
            // isFavorite, and every other operation is treated as a thumbs-up change.
            if (operateType == DiscoveryOperateModel.OPERATE_COLLECT || operateType == DiscoveryOperateModel.OPERATE_CANCLE_COLLECT) {
                // Cancelling a collect stores 2, which updateInfoView shows as not collected,
                // since only 1 means collected.
                mDetail.isFavorite = operateType == DiscoveryOperateModel.OPERATE_COLLECT ? 1 : 2;
            } else {
                mDetail.isThumbUp = operateType == DiscoveryOperateModel.OPERATE_THUMBS_UP ? 1 : 0;
            }
            // thumbUpNumStr is replaced after every successful operation, collect included, and
            // the count line is redrawn from it.
            mDetail.thumbUpNumStr = thumbUpNumStr;
            updateInfoView(mDetail);
        }

        @Override
        public void serviceFailed(String errorMsg) {
            // The helper's error text is shown as given.
            ToastUtil.show(DiscoveryDetailActivity.this, errorMsg);
        }

        @Override
        public void getShareInfoSucceed(ArticleShareModel shareModel) {
            // The dialog counts a share of the article for this id.
            DialogShareFragment.show(getSupportFragmentManager(), shareModel, mArticleId);
        }
    };
}
