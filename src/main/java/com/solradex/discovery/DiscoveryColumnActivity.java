/*
 * Hosts one column screen. It reads the column id, theme id and title from its starting intent,
 * sets the title bar, and places a DiscoveryColumnFragmentV3 built with the two ids into its
 * container. The share button asks DiscoveryNetHelper for share info, and the helper's success
 * callback opens a share dialog built from the returned model. The IUi methods have no effect
 * here.
 */
package com.solradex.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenrefen.discovery.R;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.discovery.helper.DiscoveryNetHelper;
import com.solradex.discovery.helper.DiscoveryNetHelperListener;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.discovery.ArticleShareModel;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFFragmentOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;

import java.util.List;

public class DiscoveryColumnActivity extends LFBaseActivity implements IUi {

    private DiscoveryNetHelper mNetHelper;

    private long columnId;
    private long themeId;

    /**
     * Argument key for a serialized DiscoveryCategoryTitleModel read by DiscoveryColumnFragmentV3.
     * This activity does not put it.
     */
    public static final String KEY_DISCOVERY_TITLE_MODEL = "KEY_DISCOVERY_TITLE_MODEL";

    public static final String THEME_ID = "theme_id";
    public static final String COLUMN_ID = "column_id";
    public static final String COLUMN_TITLE = "column_title";
    /**
     * These keys are read by DiscoveryColumnFragmentV3 from its arguments. Because initFragment
     * puts only the column and theme ids, the fragment reads 0 for both subtitle ids when started
     * from here.
     */
    public static final String FIRST_SUBTITLE_ID = "first_subtitle_id";
    public static final String SECOND_SUBTITLE_ID = "second_subtitle_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_column);

        mNetHelper = new DiscoveryNetHelper(this, mHelperListener);

        Intent intent = getIntent();
        // A missing extra reads as 0.
        columnId = intent.getLongExtra(COLUMN_ID, 0);
        themeId = intent.getLongExtra(THEME_ID, 0);

        LFTitleBarView titleBarView = (LFTitleBarView) findViewById(R.id.id_title_bar_view);
        titleBarView.setTitleBarTitle(getIntent().getStringExtra(COLUMN_TITLE));

        titleBarView.findViewById(R.id.id_share_btn).setOnClickListener(mOnClickListener);

        initFragment();
    }

    private void initFragment() {
        DiscoveryColumnFragmentV3 fragment = new DiscoveryColumnFragmentV3();
        Bundle bundle = new Bundle();
        bundle.putLong(COLUMN_ID, columnId);
        bundle.putLong(THEME_ID, themeId);
        fragment.setArguments(bundle);
        LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, "COLUMN", R.id.flayout_container);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns early when Avoid2Click reports a quick repeat tap, so a double tap does not
            // send two share requests.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }

            int i = v.getId();
            if (i == R.id.id_share_btn) {
                // The reply arrives in mHelperListener.getShareInfoSucceed, which opens the share
                // dialog.
                mNetHelper.getArticleShareInfo(columnId, 1, String.valueOf(themeId));
            }
        }
    };

    private DiscoveryNetHelperListener mHelperListener = new DiscoveryNetHelperListener() {
        @Override
        public void serviceSucceed(int type, String message) {

        }

        @Override
        public void getShareInfoSucceed(ArticleShareModel shareModel) {
            super.getShareInfoSucceed(shareModel);
            startShareFrag(shareModel, 0);
        }

        @Override
        public void serviceFailed(String message) {

        }
    };

    /**
     * Fills the dialog's argument keys from the model's content, picture URL, title and link URL,
     * plus the given article id. shareModel must be non-null, since its fields are read directly.
     */
    public void startShareFrag(ArticleShareModel shareModel, long articleId) {
        DialogShareFragment shareFragment = new DialogShareFragment();

        Bundle bundle = new Bundle();
        bundle.putString("key_share_content", shareModel.content);
        bundle.putString("key_share_image_url", shareModel.picUrl);
        bundle.putString("key_share_title", shareModel.title);
        bundle.putString("key_share_target_url", shareModel.linkUrl);

        bundle.putLong("KEY_ARTICLE_ID", articleId);
        shareFragment.setArguments(bundle);
        shareFragment.show(getSupportFragmentManager(), "DialogShareFragment");
    }

    @Override
    public LFServiceTask loadData(LFServiceReqModel reqModel, boolean isOnLoadMore) {
        // Returns null. This activity does its networking through DiscoveryNetHelper, not through
        // loadData.
        return null;
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    @Override
    public void addToken(String token) {

    }
}
