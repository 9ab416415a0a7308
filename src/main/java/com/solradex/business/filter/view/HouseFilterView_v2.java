/*
 * Shows a row of equal-width filter tabs and, one at a time, opens the matching FilterBaseFragment
 * inside a dimming view supplied by the caller. The constructor only inflates the tab row; setUp
 * stores the fragment manager and model and binds the dimming view, and it must run before tabs
 * are added or opened. Each open, switch or close is one fragment transaction that updates the
 * mShowTabView slot. Fragments report back through FragInterface (setStatus, closeSelf), and
 * update derives each tab's state from its fragment title and stored caption.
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

/**
 * 与HouseFilterView类似，但遮罩View由调用方在setUp时传入
 */
public class HouseFilterView_v2 extends LinearLayout implements View.OnClickListener, FilterBaseFragment.FragInterface {

    /**
     * May be null; each notification checks before calling.
     */
    private FilterInterface mInterface;

    /**
     * Holds the tab whose fragment is on screen; null means the panel is closed.
     */
    private FilterTabView mShowTabView;
    private LinearLayout mTabContainer;
    private FragmentManager mManager;
    /**
     * Null until setUp or initShadowView binds a caller view; showTab and showShadowAnimation
     * dereference it.
     */
    private View mShadowView;

    /**
     * Passed to each fragment when the tab is added and again on every reset or update.
     */
    private FilterBaseModel mFilterData;

    public HouseFilterView_v2(Context context) {
        this(context, null);
    }

    public HouseFilterView_v2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseFilterView_v2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Unlike the dimming view, the tab container comes from this inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.business_filter_view_v2, this);

        mTabContainer = (LinearLayout) findViewById(R.id.tab_container);

    }

    /**
     * @param manager
     * @param filterData
     * @param shadowView 遮罩View，同时作为筛选Fragment的容器
     */
    public void setUp(FragmentManager manager, @NonNull FilterBaseModel filterData, View shadowView) {
        mManager = manager;
        mFilterData = filterData;
        mTabContainer.removeAllViews();
        initShadowView(shadowView);
    }

    /**
     * Binds the caller's view as both dim layer and fragment container, so it needs an id that the
     * fragment manager can find. Calling it again rebinds without closing an open panel.
     */
    public void initShadowView(View shadowView) {
        mShadowView = shadowView;
        // A partly transparent ARGB fill, so the screen underneath stays visible while dimmed.
        mShadowView.setBackgroundColor(0x88000000);
        mShadowView.setOnClickListener(this);
        // Hidden at first; showShadowAnimation sets it visible before each fade.
        mShadowView.setVisibility(View.INVISIBLE);
    }

    /**
     * Fragments get the new model before update recomputes tab states from their titles.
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

    public void setTabBackGround(int colorId) {
        // Takes a color value rather than a resource id, since it calls setBackgroundColor.
        findViewById(R.id.tab_container).setBackgroundColor(colorId);
    }

    public void setFilterInterface(FilterInterface dialogClickListener) {
        mInterface = dialogClickListener;
    }

    public void addTabInfo(@NonNull String tag, @NonNull String tabTitle, @NonNull FilterBaseFragment fragment) {
        addTabInfo(tag, tabTitle, true, fragment);
    }

    /**
     * Gives the fragment the model and this view as its callback, then adds its tab; the view tag
     * lets clickTabInfo look the tab up.
     */
    public void addTabInfo(@NonNull String tag, @NonNull String tabTitle, boolean canSummary, @NonNull FilterBaseFragment fragment) {
        fragment.setFilterData(mFilterData);
        fragment.setFrgInterface(this);

        TabInfo tabInfo = new TabInfo(tag, tabTitle, canSummary, fragment);

        FilterTabView child = new FilterTabView(getContext(), tabInfo);
        // Already-chosen filters start in SELECTED.
        child.setStatus(!TextUtils.isEmpty(fragment.getSelectedTitle()) ? FilterTabView.State.SELECTED : FilterTabView.State.NORMAL);
        child.setOnClickListener(this);
        child.setTag(tag);
        // Width 0 with weight 1 makes every tab an equal share; three tabs take a third each.
        mTabContainer.addView(child, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Every tab whose tag equals the argument gets the caption and is refreshed; with a null tag
     * no tab matches.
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
     * Sets every tab back to NORMAL and hands out the new model; any open panel stays open.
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
                // An empty or null tag resets every tab; otherwise only matches reset, but all
                // fragments still receive the model.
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
     * tag null targets all tabs. status null means derive it: NORMAL if both fragment title and
     * stored caption are empty, otherwise SELECTED. Example: empty caption, fragment title "Under
     * 500" gives SELECTED.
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
     * True when the given view is the tab whose panel is open.
     */
    public boolean isCloseClick(View view) {
        return mShowTabView != null && mShowTabView == view;
    }

    /**
     * Returns true if a panel was open before this call closed it.
     */
    public boolean closeFragment() {
        boolean isClicked = mShowTabView != null;
        closeSelf();
        return isClicked;
    }

    @Override
    public void onClick(View v) {
        // A tap on the dimmed area outside the fragment closes the panel.
        if (v == mShadowView) {
            closeSelf();
        } else if (v instanceof FilterTabView) {
            FilterTabView selectView = (FilterTabView) v;
            if (mInterface != null) {
                mInterface.onTabClick(selectView, selectView.getTabInfo());
            }

            FragmentTransaction ft = mManager.beginTransaction();
            // A second click on the open tab closes it and restores its previous state.
            if (mShowTabView != null && mShowTabView == v) {
                showShadowAnimation(false);
                removeTab(ft, mShowTabView.getTabInfo(), true);
                mShowTabView.resetLastStatus();
                mShowTabView = null;
            } else {
                // When another tab is open its fragment is removed and the shadow stays; the
                // shadow fades in only from the closed state.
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
            // Committing with state loss allowed avoids an exception once the activity has saved
            // its state.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Performs the same toggle as a click, for the first tab whose tag matches.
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
        // The fragment is placed in the caller's dimming view, found by its id, under the tab's
        // tag.
        ft.replace(mShadowView.getId(), tabInfo.fragment, tabInfo.tag);
    }

    private void removeTab(FragmentTransaction ft, TabInfo tabInfo, boolean isPop) {
        ft.remove(tabInfo.fragment);
    }

    private void showShadowAnimation(boolean isShow) {
        // Made visible before either fade, because initShadowView leaves it INVISIBLE.
        mShadowView.setVisibility(VISIBLE);

        if (isShow) {
            new TAnimation().bindView(mShadowView).alphaShow(300);
        } else {
            new TAnimation().bindView(mShadowView).alphaHide(300);
        }
    }

    /**
     * Callbacks for tab clicks and for a fragment's completed selection.
     */
    public interface FilterInterface {
        void onTabClick(View view, TabInfo tabInfo);

        void onTabSelected(TabInfo tabInfo);
    }
}
