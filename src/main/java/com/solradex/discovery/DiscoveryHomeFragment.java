/*
 * Loads the current columns through DiscoveryHomeFragPresenter. On success it rebuilds the pager
 * with one DiscoveryColumnFragmentV3 per column, each given that column's id and first sub-title
 * list. A requested column, by id or by name, is kept in two fields and applied by
 * selectAppointedColumn. That method acts only once the pager has an adapter, so a request made
 * before the list arrives waits until the list is shown, and the request is then cleared. The
 * loading layout shows progress for the first load and for each retry.
 */
package com.solradex.discovery;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.discovery.adapter.ColumnCategoryAdapter;
import com.solradex.discovery.bridge.iui.IDiscoveryFragUI;
import com.solradex.discovery.bridge.presenter.DiscoveryHomeFragPresenter;
import com.solradex.discovery.model.DiscoveryCategoryTitleModel;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.discovery.DiscoveryCategory;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.zenrefen.discovery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现首页: one tab per column of the current city, each showing the column's articles. A column
 * asked for (by id or by name, from the arguments or startAppointFragment) is selected once the
 * columns are loaded.
 */
public class DiscoveryHomeFragment extends LFBaseServiceFragment implements IDiscoveryFragUI {

    private DiscoveryHomeFragPresenter mPresenter;
    private LFLoadingLayout mLoadingLayout;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private final List<DiscoveryCategory> mCategories = new ArrayList<>();

    /**
     * 0 means no column is asked for by id; mAppointColumnName is then matched against the column
     * titles instead.
     */
    private long mAppointColumnId;
    private String mAppointColumnName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "columnId" and "columnName" arguments form the request for the first time the list
        // loads.
        if (getArguments() != null) {
            mAppointColumnId = getArguments().getLong("columnId", 0);
            mAppointColumnName = getArguments().getString("columnName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery_home, container, false);
        mLoadingLayout = (LFLoadingLayout) view.findViewById(R.id.discovery_loading_layout);
        mTabLayout = (TabLayout) view.findViewById(R.id.discovery_tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.discovery_viewpager);
        // A retry shows progress again and repeats the same category request that initLoadData
        // makes.
        mLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                mLoadingLayout.showProgress();
                mPresenter.getDiscoveryCategoryList(true);
            }
        });
        LFUiOps.fitStatusBar(getActivity(), view.findViewById(R.id.fit_status_bar_view));
        return view;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DiscoveryHomeFragPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        mLoadingLayout.showProgress();
        mPresenter.getDiscoveryCategoryList(true);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(mLoadingLayout);
        return listeners;
    }

    @Override
    public void getDiscoveryHomeInfoSucceed(ArrayList<DiscoveryCategory> list) {
        // Progress is removed before the pages are rebuilt.
        mLoadingLayout.removeProgress();
        // The list is replaced and a new adapter is built, so a reload shows a fresh set of pages
        // instead of appending to the old ones.
        mCategories.clear();
        mCategories.addAll(list);
        ColumnCategoryAdapter adapter = new ColumnCategoryAdapter(getChildFragmentManager());
        for (DiscoveryCategory category : mCategories) {
            DiscoveryCategoryTitleModel titleModel = new DiscoveryCategoryTitleModel();
            titleModel.firstSubTitleList = category.firstSubTitleList;
            Bundle bundle = new Bundle();
            // Each page's arguments carry its column id and sub-title model under the keys
            // DiscoveryColumnActivity defines.
            bundle.putLong(DiscoveryColumnActivity.COLUMN_ID, category.getCategoryId());
            bundle.putSerializable(DiscoveryColumnActivity.KEY_DISCOVERY_TITLE_MODEL, titleModel);
            DiscoveryColumnFragmentV3 fragment = new DiscoveryColumnFragmentV3();
            fragment.setArguments(bundle);
            adapter.addFragment(category.title, fragment);
        }
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // With no columns the tab strip is hidden and the pager is left empty.
        mTabLayout.setVisibility(mCategories.isEmpty() ? View.GONE : View.VISIBLE);
        // Applies any request still waiting from the arguments or from startAppointFragment.
        selectAppointedColumn();
    }

    @Override
    public void getDiscoveryHomeInfoFailed() {
        // A failure only removes the progress view; the pager keeps whatever it showed before.
        mLoadingLayout.removeProgress();
    }

    /**
     * Shows the column with this id (0 keeps the current one).
     */
    public void startAppointFragment(long columnId) {
        // The name is cleared so that the id alone decides. Passing 0 clears both fields, so
        // nothing matches and the current page stays.
        mAppointColumnId = columnId;
        mAppointColumnName = null;
        selectAppointedColumn();
    }

    /**
     * Shows the column with this name.
     */
    public void startAppointFragment(String columnName) {
        // The id is reset to 0 so that the name is what selectAppointedColumn compares.
        mAppointColumnId = 0;
        mAppointColumnName = columnName;
        selectAppointedColumn();
    }

    private void selectAppointedColumn() {
        // Before the view exists or before the first success there is nothing to select. The
        // request stays stored and is applied when the list arrives.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        for (int i = 0; i < mCategories.size(); i++) {
            DiscoveryCategory category = mCategories.get(i);
            // An id wins over a name. With id 0, the name must be non-empty and exactly equal a
            // title. For example, with columns A (id 3) and B (id 7), id 7 selects page 1.
            if (mAppointColumnId != 0 ? category.getCategoryId() == mAppointColumnId
                    : !TextUtils.isEmpty(mAppointColumnName) && mAppointColumnName.equals(category.title)) {
                // false jumps to the page without the scroll animation.
                mViewPager.setCurrentItem(i, false);
                break;
            }
        }
        // The request is cleared after every attempt, even one that matched nothing, so a later
        // reload does not jump again.
        mAppointColumnId = 0;
        mAppointColumnName = null;
    }
}
