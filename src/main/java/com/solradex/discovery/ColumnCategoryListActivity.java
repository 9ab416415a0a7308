/*
 * Shows the articles of one column sub-category, either as a single embedded fragment or as one
 * tab per second-level category. The intent extras carry the column id, an optional theme id and a
 * serialized DiscoverySubCategory; the sub-category is required because its title is read right
 * away. initChildFragment picks the layout from whether secondSubTitleList is null or empty, and
 * the share button reuses the same test to choose which category ids to request. When
 * DiscoveryNetHelper returns share info, the listener opens DialogShareFragment with article id 0.
 * The IUi methods return null or do nothing.
 */
package com.solradex.discovery;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenrefen.discovery.R;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.discovery.adapter.ColumnCategoryAdapter;
import com.solradex.discovery.helper.DiscoveryNetHelper;
import com.solradex.discovery.helper.DiscoveryNetHelperListener;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.discovery.ArticleShareModel;
import com.solradex.net.business.model.discovery.Discovery2SubCategory;
import com.solradex.net.business.model.discovery.DiscoverySubCategory;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFFragmentOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;

import java.util.List;

/**
 * 专栏第二级类目；
 */

public class ColumnCategoryListActivity extends LFBaseActivity implements IUi {

    /**
     * Intent extra keys read in onCreate; callers must put the column id, theme id and serialized
     * sub-category under these names.
     */
    public static final String              COLUMN_ID       = "column_id";
    public static final String              THEME_ID        = "theme_id";
    public static final String              SUB_CATEGORY    = "sub_category";
    private TabLayout mTabLayout;
    private ViewPager                                  mViewPager;
    private ColumnCategoryAdapter                      mColumnCategoryAdapter;
    private LinearLayout                               mTabLinear;
    private FrameLayout                                mFrameContainer;
    private DiscoveryNetHelper mNetHelper;
    private long              columnId;
    private DiscoverySubCategory mDiscoverySubCategory;
    private long    themeId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_category);
        // Created before initViews so the share button always has a helper to call, with
        // mHelperListener receiving its results.
        mNetHelper = new DiscoveryNetHelper(this, mHelperListener);

        // getExtras must be non-null; a missing COLUMN_ID reads as 0.
        Bundle bundle = getIntent().getExtras();
        columnId = bundle.getLong(COLUMN_ID);
        // A missing theme id defaults to 0, and the share request sends it as the string "0".
        themeId = bundle.getLong(THEME_ID, 0);
        // Must be present: initViews reads its title and initChildFragment reads its lists without
        // a null check.
        mDiscoverySubCategory = (DiscoverySubCategory) bundle.getSerializable(SUB_CATEGORY);

        initViews();
    }

    private void initViews() {
        LFTitleBarView barView = (LFTitleBarView) findViewById(R.id.id_title_bar_view);
        barView.setTitleBarTitle(mDiscoverySubCategory.title);
        findViewById(R.id.id_share_btn).setOnClickListener(mOnClickListener);
        mViewPager = (ViewPager) findViewById(R.id.id_column_viewpager);
        mTabLinear = (LinearLayout) findViewById(R.id.tab_linear);
        mFrameContainer = (FrameLayout) findViewById(R.id.flayout_container);
        mTabLayout = (TabLayout) findViewById(R.id.id_column_tabs);
        // The pager gets its adapter only at the end of initViews, after initChildFragment has
        // filled it.
        mTabLayout.setupWithViewPager(mViewPager);
        // On selection the pager jumps straight to the tab's page.
        mTabLayout.setOnTabSelectedListener(mTabSelectedListener);
        mColumnCategoryAdapter = new ColumnCategoryAdapter(getSupportFragmentManager());

        // Every page is added to the adapter before setAdapter, so the pager sees the full list at
        // once.
        initChildFragment();

        mViewPager.setAdapter(mColumnCategoryAdapter);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Repeated fast clicks are dropped, so one tap sends at most one share-info request.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }

            if (v.getId() == R.id.id_share_btn) {
                // The same emptiness test as initChildFragment. With no second-level list the
                // second category id is 0L. Otherwise it is the id at the current page index; for
                // example, on page 2 it is secondSubTitleList.get(2).getCategoryId(). This works
                // because pages were added in list order.
                if (mDiscoverySubCategory.secondSubTitleList == null || mDiscoverySubCategory.secondSubTitleList.size() == 0) {
                    mNetHelper.getArticleShareInfo(columnId, 1, String.valueOf(themeId), mDiscoverySubCategory.getCategoryId(), 0L);
                } else {
                    mNetHelper.getArticleShareInfo(columnId, 1, String.valueOf(themeId), mDiscoverySubCategory.getCategoryId()
                            , mDiscoverySubCategory.secondSubTitleList.get(mViewPager.getCurrentItem()).getCategoryId());
                }
            }
        }
    };

    /**
     * Failures and the generic success callback are ignored; only a share-info result leads to any
     * action.
     */
    private DiscoveryNetHelperListener mHelperListener = new DiscoveryNetHelperListener() {

        @Override
        public void serviceFailed(String errorMsg) {

        }

        @Override
        public void serviceSucceed(int taskId, String userToken) {

        }

        @Override
        public void getShareInfoSucceed(ArticleShareModel shareModel) {
            super.getShareInfoSucceed(shareModel);
            // Article id 0 means DialogShareFragment skips its share-count update, which runs only
            // for ids greater than 0.
            startShareFrag(shareModel, 0);
        }

    };

    /**
     * A null or empty second-level list gives one fragment in flayout_container with the tab row
     * and pager hidden, and no "second_subtitle_id" argument. Otherwise the container is hidden
     * and every entry becomes a pager page.
     */
    private void initChildFragment() {
        if (mDiscoverySubCategory.secondSubTitleList == null || mDiscoverySubCategory.secondSubTitleList.size() == 0) {
            mFrameContainer.setVisibility(View.VISIBLE);
            mTabLinear.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            DiscoveryColumnFragmentV3 discoveryColumnFragment = new DiscoveryColumnFragmentV3();
            Bundle bundle = new Bundle();
            bundle.putLong("column_id", columnId);
            bundle.putLong("first_subtitle_id", mDiscoverySubCategory.getCategoryId());
            discoveryColumnFragment.setArguments(bundle);
            LFFragmentOps.initFragment(getSupportFragmentManager(), discoveryColumnFragment, "COLUMN", R.id.flayout_container);
        } else {
            mFrameContainer.setVisibility(View.GONE);

            // Fragments are added in list order with each entry's title as the tab label, so page
            // index i always matches secondSubTitleList.get(i).
            for (int i = 0; i < mDiscoverySubCategory.secondSubTitleList.size(); i++) {
                DiscoveryColumnFragmentV3 discoveryColumnFragment = new DiscoveryColumnFragmentV3();
                Bundle bundle = new Bundle();
                bundle.putLong("column_id", columnId);
                bundle.putLong("first_subtitle_id", mDiscoverySubCategory.getCategoryId());
                bundle.putLong("second_subtitle_id", mDiscoverySubCategory.secondSubTitleList.get(i).getCategoryId());
                discoveryColumnFragment.setArguments(bundle);
                mColumnCategoryAdapter.addFragment(mDiscoverySubCategory.secondSubTitleList.get(i).title, discoveryColumnFragment);
            }

        }

    }



    /**
     * Public so the share-info callback and any caller can open the share dialog; articleId is
     * passed straight to DialogShareFragment.show.
     */
    public void startShareFrag(ArticleShareModel shareModel, long articleId) {
        DialogShareFragment.show(getSupportFragmentManager(), shareModel, articleId);
    }

    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Passing false switches pages without the smooth scroll animation.
            mViewPager.setCurrentItem(tab.getPosition(), false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * No view service listeners are registered, and loadData starts no task.
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    @Override
    public LFServiceTask loadData(LFServiceReqModel reqModel, boolean isCached) {
        return null;
    }

    @Override
    public void addToken(String token) {

    }
}
