/*
 * A filter bar that lays out equal-width tabs, each paired with a FilterBaseFragment, and opens at
 * most one tab's fragment at a time in a dimmed container under the bar. Callers run setUp first,
 * then addTabInfo for each tab; tab clicks, clickTabInfo and closeSelf all toggle the single
 * mShowTabView slot inside one fragment transaction. The fragments call back through
 * FragInterface: setStatus reports a choice and closeSelf dismisses the panel. Tab captions and
 * states are recomputed by update from each fragment's selected title and the caption set by
 * setSelectTitle.
 */
package com.solradex.business.filter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solradex.business.R;
import com.solradex.business.filter.FilterBaseFragment;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.model.TabInfo;
import com.solradex.sdk.helper.TAnimation;

public class HouseFilterView extends LinearLayout implements View.OnClickListener, FilterBaseFragment.FragInterface {

    /**
     * Optional listener that may stay null; every call site checks it first.
     */
    private FilterInterface mInterface;

    /**
     * Tab whose fragment is currently shown, or null when the panel is closed; the open, switch
     * and close branches all read and reset this one slot.
     */
    private FilterTabView mShowTabView;
    private LinearLayout mTabContainer;
    private FragmentManager mManager;
    /**
     * Dims the content and also serves as the fragment container, since showTab replaces into its
     * id.
     */
    private View mShadowView;

    /**
     * Model handed to each fragment when it is added and again on every reset or update.
     */
    private FilterBaseModel mFilterData;

    public HouseFilterView(Context context) {
        this(context, null);
    }

    public HouseFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.business_filter_view, this);

        mTabContainer = (LinearLayout) findViewById(R.id.tab_container);

        mShadowView = findViewById(R.id.filter_container);
        // An ARGB value with partial alpha, so the content behind stays faintly visible while a
        // panel is open.
        mShadowView.setBackgroundColor(0x88000000);
        mShadowView.setOnClickListener(this);
        // Stays hidden until the first tab opens; showShadowAnimation makes it visible again.
        mShadowView.setVisibility(View.INVISIBLE);
    }

    /**
     * Must run before addTabInfo and before any click, because both use the manager and model
     * stored here; it drops existing tabs so calling it again rebuilds the bar.
     */
    public void setUp(FragmentManager manager, @NonNull FilterBaseModel filterData) {
        mManager = manager;
        mFilterData = filterData;
        mTabContainer.removeAllViews();
    }

    /**
     * Gives the new model to every fragment first, so the state recomputation in update reads
     * titles based on it.
     */
    public void updateFilterModel(FilterBaseModel filterData) {
        mFilterData = filterData;
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            View v = mTabContainer.getChildAt(i);
            if (v instanceof FilterTabView) {
                FilterTabView filterTabView = (FilterTabView) v;
                if (filterTabView.getTabInfo() != null && filterTabView.getTabInfo().getFragment() != null) {
                    filterTabView.getTabInfo().getFragment().setFilterData(filterData);
                }
            }
        }

        update();
    }

    /**
     * Takes a resource id, applied with setBackgroundResource.
     */
    public void setTabBackGround(int colorId) {
        findViewById(R.id.tab_container).setBackgroundResource(colorId);
    }

    public void setFilterInterface(FilterInterface dialogClickListener) {
        mInterface = dialogClickListener;
    }

    public void addTabInfo(@NonNull String tag, @NonNull String tabTitle, @NonNull FilterBaseFragment fragment) {
        addTabInfo(tag, tabTitle, true, fragment);
    }

    /**
     * Wires the fragment to this view so it can report status and close the panel, then adds a
     * tab; the view tag is set so clickTabInfo can find it.
     */
    public void addTabInfo(@NonNull String tag, @NonNull String tabTitle, boolean canSummary, @NonNull FilterBaseFragment fragment) {
        fragment.setFilterData(mFilterData);
        fragment.setFrgInterface(this);

        TabInfo tabInfo = new TabInfo(tag, tabTitle, canSummary, fragment);

        FilterTabView child = new FilterTabView(getContext(), tabInfo);
        // A fragment that already has a selected title starts highlighted.
        child.setStatus(!TextUtils.isEmpty(fragment.getSelectedTitle()) ? FilterTabView.State.SELECTED : FilterTabView.State.NORMAL);
        child.setOnClickListener(this);
        child.setTag(tag);
        // Zero width with weight 1 splits the bar evenly; four tabs get a quarter each.
        mTabContainer.addView(child, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Stores a caption on every tab whose tag equals the given one and refreshes only those tabs;
     * a null tag matches nothing.
     */
    public void setSelectTitle(String tag, String selectTitle) {
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            View v = mTabContainer.getChildAt(i);
            if (v instanceof FilterTabView) {
                FilterTabView child = (FilterTabView) v;
                if (tag != null && tag.equals(child.getTabInfo().getTag())) {
                    child.getTabInfo().select = selectTitle;
                    update(tag, null);
                }
            }
        }
    }

    /**
     * Forces every tab to NORMAL even if a selection exists; the open panel and mShowTabView are
     * left as they are.
     */
    public void resetTabView(@NonNull FilterBaseModel filterData) {
        mFilterData = filterData;
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            View v = mTabContainer.getChildAt(i);
            if (v instanceof FilterTabView) {
                FilterTabView child = (FilterTabView) v;
                child.setStatus(FilterTabView.State.NORMAL);
                child.update();
                child.getTabInfo().fragment.setFilterData(mFilterData);
            }
        }
    }

    public void resetTabView(String tag, @NonNull FilterBaseModel filterData) {
        mFilterData = filterData;
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            View v = mTabContainer.getChildAt(i);
            if (v instanceof FilterTabView) {
                FilterTabView child = (FilterTabView) v;
                // A null or empty tag resets all tabs, while a non-empty tag resets only matches;
                // in both cases every fragment still receives the new model.
                if (!TextUtils.isEmpty(tag)) {
                    if (tag.equals(child.getTabInfo().getTag())) {
                        child.setStatus(FilterTabView.State.NORMAL);
                        child.update();
                    }
                } else {
                    child.setStatus(FilterTabView.State.NORMAL);
                    child.update();
                }
                child.getTabInfo().fragment.setFilterData(mFilterData);
            }
        }
    }

    public void update() {
        update(null, null);
    }

    /**
     * A null tag updates all tabs. A null status is derived: NORMAL only when both the fragment's
     * selected title and the stored caption are empty. Example: caption "2 rooms" with an empty
     * fragment title gives SELECTED.
     */
    public void update(String tag, FilterTabView.State status) {
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            View v = mTabContainer.getChildAt(i);
            if (v instanceof FilterTabView) {
                FilterTabView child = (FilterTabView) v;

                if (tag == null) {
                    child.setStatus(status != null ? status
                            : TextUtils.isEmpty(child.getTabInfo().fragment.getSelectedTitle())
                            && TextUtils.isEmpty(child.getTabInfo().select) ? FilterTabView.State.NORMAL : FilterTabView.State.SELECTED
                    );
                    child.update();
                } else if (tag.equals(child.getTabInfo().getTag())) {
                    child.setStatus(status != null ? status
                            : TextUtils.isEmpty(child.getTabInfo().fragment.getSelectedTitle())
                            && TextUtils.isEmpty(child.getTabInfo().select) ? FilterTabView.State.NORMAL : FilterTabView.State.SELECTED
                    );
                    child.update();
                }
            }
        }
    }

    /**
     * True only when the view is the tab already open, meaning a click on it would close the
     * panel.
     */
    public boolean isCloseClick(View view) {
        return mShowTabView != null && mShowTabView == view;
    }

    /**
     * Reports whether a panel was open before closing it, so the caller can tell if the call did
     * anything.
     */
    public boolean closeFragment() {
        boolean isClicked = mShowTabView != null;
        closeSelf();
        return isClicked;
    }

    @Override
    public void onClick(View v) {
        // Tapping the dim area outside the fragment closes the open panel.
        if (v == mShadowView) {
            closeSelf();
        } else if (v instanceof FilterTabView) {
            FilterTabView selectView = (FilterTabView) v;
            // The listener hears about the click before the panel changes, so mShowTabView there
            // still refers to the previous tab.
            if (mInterface != null) {
                mInterface.onTabClick(selectView, selectView.getTabInfo());
            }

            FragmentTransaction ft = mManager.beginTransaction();
            // Clicking the open tab closes it: the shadow fades out, its fragment is removed and
            // its earlier state is restored.
            if (mShowTabView != null && mShowTabView == v) {
                showShadowAnimation(false);
                removeTab(ft, mShowTabView.getTabInfo(), true);
                mShowTabView.resetLastStatus();
                mShowTabView = null;
            } else {
                // Switching tabs removes the old fragment without touching the shadow, which is
                // already shown; the shadow fades in only when nothing was open.
                if (mShowTabView != null) {
                    removeTab(ft, mShowTabView.getTabInfo(), false);
                    mShowTabView.resetLastStatus();
                } else {
                    showShadowAnimation(true);
                }
                showTab(ft, selectView.getTabInfo());
                selectView.setStatus(FilterTabView.State.SELECTING);
                mShowTabView = selectView;
            }
            // Removal and replacement go in one commit; allowing state loss keeps this from
            // throwing after the activity has saved its state.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Opens or closes by tag, as a click would; findViewWithTag returns the first matching tab and
     * the result is used directly.
     */
    public void clickTabInfo(String tag) {
        FilterTabView selectView = (FilterTabView) mTabContainer.findViewWithTag(tag);
        if (mInterface != null) {
            mInterface.onTabClick(selectView, selectView.getTabInfo());
        }
        FragmentTransaction ft = mManager.beginTransaction();
        if (mShowTabView != null && mShowTabView == selectView) {
            showShadowAnimation(false);
            removeTab(ft, mShowTabView.getTabInfo(), true);
            mShowTabView.resetLastStatus();
            mShowTabView = null;
        } else {
            if (mShowTabView != null) {
                removeTab(ft, mShowTabView.getTabInfo(), false);
                mShowTabView.resetLastStatus();
            } else {
                showShadowAnimation(true);
            }
            showTab(ft, selectView.getTabInfo());
            selectView.setStatus(FilterTabView.State.SELECTING);
            mShowTabView = selectView;
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void closeSelf() {
        if (mShowTabView != null) {
            FragmentTransaction ft = mManager.beginTransaction();
            showShadowAnimation(false);
            removeTab(ft, mShowTabView.getTabInfo(), true);
            mShowTabView.resetLastStatus();
            mShowTabView = null;
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void setStatus(FilterTabView.State status) {
        if (mShowTabView != null) {
            mShowTabView.setStatus(status);
            if (status != FilterTabView.State.SELECTING && mInterface != null) {
                mInterface.onTabSelected(mShowTabView.getTabInfo());
            }
        }
    }

    private void showTab(FragmentTransaction ft, TabInfo tabInfo) {
        // Replace puts the chosen fragment in place of whatever occupies the shadow container,
        // tagged with the tab's tag.
        ft.replace(mShadowView.getId(), tabInfo.fragment, tabInfo.tag);
    }

    private void removeTab(FragmentTransaction ft, TabInfo tabInfo, boolean isPop) {
        ft.remove(tabInfo.fragment);
    }

    private void showShadowAnimation(boolean isShow) {
        // Set visible first because the view starts INVISIBLE and a fade-in on a hidden view would
        // not show.
        mShadowView.setVisibility(VISIBLE);

        if (isShow) {
            new TAnimation().bindView(mShadowView).alphaShow(300);
        } else {
            new TAnimation().bindView(mShadowView).alphaHide(300);
        }
    }

    /**
     * onTabClick fires on every tab toggle; onTabSelected fires when the open fragment reports a
     * non-SELECTING state.
     */
    public interface FilterInterface {
        void onTabClick(View view, TabInfo tabInfo);

        void onTabSelected(TabInfo tabInfo);
    }
}
