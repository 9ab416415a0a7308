/*
 * Base for the house-source list pages. AndroidAnnotations inflates ld_fragment_housesource_layout
 * and injects the notice, list and empty-state views by resource name. After injection, afterView
 * runs the subclass's init and then wires the bottom-refresh list. A pull at the top then calls
 * sendRefreshService, and reaching the end calls sendLoadingMoreService.
 */
package com.solradex.landlord.business.house;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.widget.LdAutoScrollTextView;
import com.solradex.widget.recycleview.LdBottomRefreshRecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "ld_fragment_housesource_layout")
public abstract class LdHouseSourceBaseFragment extends LdBaseFragment {
    @ViewById(resName = "ld_textnotic_noscorl")
    public TextView mNoticNoScorl;
    @ViewById(resName = "text_notic")
    public LdAutoScrollTextView mNoticeTextView;
    @ViewById(resName = "ld_textnotice_layout")
    public FrameLayout mNoticLayout;
    @ViewById(resName = "landlord_housesource_lr")
    public LdBottomRefreshRecyclerView mSwipeRefreshLayout;
    @ViewById(resName = "ld_nosold_layout")
    public RelativeLayout mNoSoldLayout;
    @ViewById(resName = "ld_nosold_iv")
    public ImageView noSoldImageView;
    @ViewById(resName = "ld_nosold_tv")
    public TextView noSoldeTextView;

    @AfterViews
    public void afterView() {
        init();
        mSwipeRefreshLayout.setOnBottomRecyclerRefresh(new LdBottomRefreshRecyclerView.OnBottomRecyclerRefresh() {

            @Override
            public void onTopRefresh() {
                sendRefreshService();
            }

            @Override
            public void onLoadingMore() {
                sendLoadingMoreService();
            }
        });
    }

    /**
     * Subclass setup hook; all injected views are non-null when it runs.
     */
    protected abstract void init();

    protected abstract void sendLoadingMoreService();

    protected abstract void sendRefreshService();
}
