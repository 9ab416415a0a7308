/*
 * A filter bar of up to four tabs, each optionally backed by a fragment that drops down into a
 * dimmed overlay container. Callers call setManager and bindFilterData, then register tabs with
 * addTabInfo. A tab click goes through onClick to changeTabInfo, which swaps the open fragment in
 * one transaction, fades the overlay in and marks the tab SELECTING. Fragments report back through
 * mFragInterface: a selection rewrites the tab title via setTabTitle, which closes the overlay,
 * and then notifies the FilterInterface after a delay. mCurrentOpenTabInfo is the shared record of
 * which tab is open, and an optional list-mode toggle reports SINGLE or DOUBLE to a
 * ListModeListener.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitor.framework.util.CheckDoubleClick;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.model.user.FilterBaseModel;
import com.solradex.base.model.user.GlobalFilterCache;
import com.solradex.base.util.user.LFLog;
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.List;

public class HouseFilterView extends LinearLayout implements View.OnClickListener {

    private List<TabInfo> tabs = new ArrayList<TabInfo>();
    private ViewGroup filterTabs;
    private ViewGroup filterContainer;
    private FragmentManager mManager;
    private FilterInterface mFilterInterface;
    private FilterBaseModel mFilterData;
    /**
     * Tab view ids are handed out in the order addTabInfo is called; the array's length caps the
     * bar at four tabs, and further additions are ignored.
     */
    private int[] filterIds = {R.id.filter1, R.id.filter2, R.id.filter3, R.id.filter4};
    /**
     * The tab whose fragment currently sits in filterContainer, or null when nothing is open;
     * changeTabInfo sets it and removeTab clears it.
     */
    private TabInfo mCurrentOpenTabInfo;
    private ListModeListener mListModeListener;

    /**
     * NORMAL means no choice, SELECTED means a value is chosen and SELECTING means its dropdown is
     * open; NORMAL and SELECTED are stored as the tab view's tag, while SELECTING only sets the
     * view's selected flag.
     */
    public enum State {
        NORMAL, SELECTING, SELECTED;
    }

    public enum ListMode {
        NONE, SINGLE, DOUBLE;
    }

    public interface FilterInterface {
        void onTabClick(View view, TabInfo tabInfo);

        void onTabSelected(TabInfo tabInfo);
    }

    public interface ListModeListener {
        void onListModeChanged(ListMode listMode);
    }

    public HouseFilterView(Context context) {
        super(context);
        initView(context);
    }

    public HouseFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HouseFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        //判断是否快速点击
        if (!CheckDoubleClick.isFastDoubleClick()) {
            int vId = v.getId();
            if (vId == R.id.list_mode) {
                // The toggle's selected flag decides the mode: selected maps to SINGLE, so a
                // button set to SINGLE by setListMode reports DOUBLE after one click.
                v.setSelected(!v.isSelected());
                if (mListModeListener != null) {
                    mListModeListener.onListModeChanged(v.isSelected() ? ListMode.SINGLE : ListMode.DOUBLE);
                }
                closeFragment();
                return;
            } else if (vId == R.id.filter_container || v.isSelected()) {
                closeFragment();
                return;
            }

            for (TabInfo tabInfo : tabs) {
                if (tabInfo.filterId == vId) {
                    if (mFilterInterface != null) {
                        // The listener is told about the click before the duplicate check, so it
                        // hears it even when nothing more happens.
                        mFilterInterface.onTabClick(v, tabInfo);
                    }
                    //如果是已选中的，则不处理
                    if (mCurrentOpenTabInfo != null && tabInfo.filterId == mCurrentOpenTabInfo.filterId) {
                        return;
                    }
                    changeTabInfo(tabInfo);
                    // A tab with no fragment class still becomes the current tab, but the overlay
                    // is faded out rather than in.
                    if (tabInfo.clazz != null) {
                        showShadowAnimation(true);
                    } else {
                        showShadowAnimation(false);
                    }
                    // Every tab is first reset to the state stored in its tag, so the previously
                    // SELECTING tab returns to NORMAL or SELECTED before this one is marked
                    // SELECTING.
                    restoreFilterTabsState();
                    setFilterTabState(v, State.SELECTING);
                    break;
                }
            }
        }
    }


    public void setManager(FragmentManager fragmentManager, FilterInterface onTabSelectListener) {
        mManager = fragmentManager;
        mFilterInterface = onTabSelectListener;
    }

    public void bindFilterData(FilterBaseModel model) {
        this.mFilterData = model;
    }

    /**
     * A null initSelected shows the default title in NORMAL state; a non-null one shows that text
     * as SELECTED, overriding the setTitle(title) call made in the constructor.
     */
    public void addTabInfo(Class<? extends FilterBaseFragment> clazz, Bundle b, String tag, String title, String initSelected) {
        if (tabs.size() < filterIds.length) {
            TabInfo tabInfo = new TabInfo(clazz, b, tag, title, filterIds[tabs.size()]);
            tabInfo.setTitle(initSelected);
            tabs.add(tabInfo);
        }
    }

    public void enableTabClickable(String tag, boolean isEnable) {
        for (TabInfo tabInfo : tabs) {
            // tag must not be null, and only the first matching tab is changed.
            if (tag.equals(tabInfo.getTag())) {
                tabInfo.setClickable(isEnable);
                break;
            }
        }
    }

    /**
     * With isEnable false, later titles passed to setTitle are ignored and the default title is
     * shown instead.
     */
    public void enableTabShow(String tag, boolean isEnable) {
        for (TabInfo tabInfo : tabs) {
            if (tag.equals(tabInfo.getTag())) {
                tabInfo.setSelectedShow(isEnable);
                break;
            }
        }
        // A null title re-renders the tab with its default title in NORMAL state, clears its
        // bundle and closes any open dropdown.
        setTabTitle(tag, null, null);
    }

    /**
     * Returns true when a dropdown was open before the call.
     */
    public boolean closeFragment() {
        boolean isCurrentOpen = mCurrentOpenTabInfo != null;
        showShadowAnimation(false);
        removeTab(true);
        restoreFilterTabsState();
        return isCurrentOpen;
    }

    /**
     * The return value is inverted compared with closeFragment: true means nothing was open.
     */
    public boolean closeFragmentNoAnimation() {
        boolean isCurrentClosed = mCurrentOpenTabInfo == null;
        showShadowAnimation(false);
        removeTab(false);
        restoreFilterTabsState();
        return isCurrentClosed;
    }

    public void setTabTitle(String tag, String title, Bundle bundle) {
        for (TabInfo tabInfo : tabs) {
            if (tag.equals(tabInfo.getTag())) {
                tabInfo.setTitle(title);
                tabInfo.setBundle(bundle);
                // The tab is marked open only when no tab is open, so closeFragment removes the
                // fragment of whichever tab was open and resets the bar; if the tag matches no tab
                // nothing is closed.
                if (mCurrentOpenTabInfo == null) mCurrentOpenTabInfo = tabInfo; //设置一个假的
                closeFragment();
                break;
            }
        }

    }

    /**
     * After this the tab list is empty, so a later addTabInfo starts again from the first filter
     * id.
     */
    public void destroy() {
        closeFragmentNoAnimation();
        for (TabInfo tabInfo : tabs) {
            tabInfo.destroy();
        }
        tabs.clear();
        mManager = null;
        mFilterData = null;
        mFilterInterface = null;
        setListMode(ListMode.NONE, null);
    }

    /**
     * NONE hides the toggle and detaches its click handling; any other mode shows it, with its
     * selected flag set only for SINGLE.
     */
    public void setListMode(ListMode mode, ListModeListener listener) {
        if (mode != ListMode.NONE) {
            findViewById(R.id.list_mode).setVisibility(View.VISIBLE);
            findViewById(R.id.list_mode).setSelected(mode == ListMode.SINGLE);
            findViewById(R.id.list_mode).setOnClickListener(this);
        } else {
            findViewById(R.id.list_mode).setVisibility(View.GONE);
            findViewById(R.id.list_mode).setOnClickListener(null);
            findViewById(R.id.list_mode).setClickable(false);
        }
        mListModeListener = listener;
    }

    private void initView(Context context) {
        inflate(context, R.layout.home_fragment_map_filter_layout, this);
        filterTabs = (ViewGroup) findViewById(R.id.filterTabs);
        filterContainer = (ViewGroup) findViewById(R.id.filter_container);
        // A semi-transparent black backdrop dims the content behind an open dropdown.
        filterContainer.setBackgroundColor(0x88000000);
        filterContainer.setOnClickListener(this);
        // The container's clickable flag doubles as the overlay's shown state, which
        // showShadowAnimation reads.
        filterContainer.setClickable(false);
        filterContainer.setVisibility(GONE);
    }

    private TabInfo getTabByTag(String tag) {
        if (tag != null) {
            for (TabInfo tabInfo : tabs) {
                if (tag.equals(tabInfo.getTag())) {
                    return tabInfo;
                }
            }
        }
        return null;
    }

    /**
     * object is expected to be a State or null, since it comes from view tags; null is treated as
     * NORMAL. SELECTING leaves the tag alone, so restoreFilterTabsState can later return the tab
     * to its earlier NORMAL or SELECTED state.
     */
    private void setFilterTabState(View view, Object object) {
        if (view != null) {
            if (object == null) {
                object = State.NORMAL;
            }
            int imageId = R.drawable.filter_reset;
            int color = getResources().getColor(R.color.app_color_black);

            switch ((State) object) {
                case NORMAL:
                    imageId = R.drawable.filter_reset;
                    color = getResources().getColor(R.color.app_color_black);
                    view.setTag(State.NORMAL);
                    view.setSelected(false);
                    break;
                case SELECTED:
                    imageId = R.drawable.filter_selected;
                    color = getResources().getColor(R.color.app_color_blue_light);
                    view.setTag(State.SELECTED);
                    view.setSelected(false);
                    break;
                case SELECTING:
                    imageId = R.drawable.filter_selecting;
                    color = getResources().getColor(R.color.app_color_blue_light);
                    view.setSelected(true);
                    break;
            }

            // Every child's selected flag follows the tab, and each TextView child gets the
            // state's text colour and right-hand drawable.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View childAt = ((ViewGroup) view).getChildAt(i);
                    childAt.setSelected(view.isSelected());
                    if (childAt instanceof TextView) {
                        ((TextView) childAt).setTextColor(color);
                        ((TextView) childAt).setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0);
                    }
                }
            }

        }
    }

    private void restoreFilterTabsState() {
        for (int i = 0; i < filterTabs.getChildCount(); i++) {
            // Only LinearLayout children of the bar are treated as tabs.
            if (filterTabs.getChildAt(i) instanceof LinearLayout) {
                setFilterTabState(filterTabs.getChildAt(i), filterTabs.getChildAt(i).getTag());
            }
        }
    }

    private void showShadowAnimation(final boolean show) {
        // Returns early when the overlay is already in the requested state, judged by the
        // clickable flag, so the fade is not restarted.
        if ((show && filterContainer.isClickable()) || (!show && !filterContainer.isClickable())) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(show ? 0f : 1.0f, show ? 1.0f : 0f);
        alphaAnimation.setDuration(300);
        // fillAfter keeps the final alpha; on hide, the overlay is made unclickable and gone only
        // once the 300 ms fade ends, and the soft keyboard is dismissed then as well.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!show) {
                    filterContainer.setClickable(false);
                    filterContainer.setVisibility(GONE);
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The overlay is made clickable and visible before the fade starts so that the fade can be
        // seen; for a hide, it stays clickable until onAnimationEnd.
        filterContainer.setClickable(true);
        filterContainer.setVisibility(VISIBLE);
        filterContainer.startAnimation(alphaAnimation);
    }

    /**
     * The old fragment is removed and the new one added in a single transaction, and
     * executePendingTransactions runs it at once so the fragment is attached on return. With no
     * FragmentManager nothing happens and the current tab is unchanged.
     */
    private void changeTabInfo(TabInfo tabInfo) {
        if (mManager != null) {
            FragmentTransaction bt = mManager.beginTransaction();

            if (mCurrentOpenTabInfo != null && mCurrentOpenTabInfo.fragment != null) {
                bt.remove(mCurrentOpenTabInfo.fragment);
            }

            if (tabInfo.clazz != null) {
                tabInfo.fragment = (FilterBaseFragment) Fragment.instantiate(getContext(), tabInfo.clazz.getName());
                // The fragment receives the tab's bundle, this view's callback and the bound
                // filter model before it is added, so it has them when it is created.
                tabInfo.fragment.setArguments(tabInfo.bundle);
                tabInfo.fragment.initDataAndInterface(mFragInterface, mFilterData);
                bt.setCustomAnimations(R.anim.anim_enter_from_top, 0);
                bt.add(filterContainer.getId(), tabInfo.fragment, tabInfo.tag);
            }
            bt.commitAllowingStateLoss();
            mManager.executePendingTransactions();
            mCurrentOpenTabInfo = tabInfo;
        }
    }

    /**
     * The flag only chooses whether the exit animation plays; the current tab is cleared even when
     * it has no fragment, but only if a FragmentManager is set.
     */
    private void removeTab(boolean animation) {
        if (mManager != null) {
            if (mCurrentOpenTabInfo != null && mCurrentOpenTabInfo.fragment != null) {
                FragmentTransaction bt = mManager.beginTransaction();
                bt.setCustomAnimations(0, animation ? R.anim.anim_exit_from_top : 0);
                bt.remove(mCurrentOpenTabInfo.fragment);
                bt.commitAllowingStateLoss();
                mManager.executePendingTransactions();
            }
            mCurrentOpenTabInfo = null;
        }
    }

    /**
     * Each TabInfo is bound to one of the filterIds views; its constructor shows that view and
     * routes its clicks to this HouseFilterView.
     */
    public class TabInfo {
        String tag;
        /**
         * A new fragment instance is created each time the tab opens and is not reused.
         */
        FilterBaseFragment fragment;
        Class<? extends FilterBaseFragment> clazz;
        String title;
        int filterId;
        Bundle bundle;
        boolean selectedShow;

        public TabInfo(Class<? extends FilterBaseFragment> clazz, Bundle b, String tag, String title, int tabId) {
            this.clazz = clazz;
            this.tag = tag;
            this.title = title;
            this.filterId = tabId;
            this.bundle = b;
            this.selectedShow = true;
            findViewById(tabId).setVisibility(VISIBLE);
            findViewById(tabId).setOnClickListener(HouseFilterView.this);
            setTitle(title);
        }

        /**
         * Only the first TextView child is updated; a null selectTitle shows the default title in
         * NORMAL state.
         */
        public void setTitle(String selectTitle) {
            ViewGroup tabView = (ViewGroup) findViewById(filterId);
            for (int i = 0; i < tabView.getChildCount(); i++) {
                if (tabView.getChildAt(i) instanceof TextView) {

                    if (selectedShow) {
                        ((TextView) tabView.getChildAt(i)).setText(selectTitle == null ? title : selectTitle);
                        setFilterTabState(tabView, selectTitle == null ? State.NORMAL : State.SELECTED);
                    } else {
                        ((TextView) tabView.getChildAt(i)).setText(title);
                        setFilterTabState(tabView, State.NORMAL);
                    }
                    break;
                }
            }
        }

        public void setClickable(boolean isClickable) {
            findViewById(filterId).setClickable(isClickable);
        }

        public void setSelectedShow(boolean selectedShow) {
            this.selectedShow = selectedShow;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getTag() {
            return tag;
        }

        public Class<? extends FilterBaseFragment> getClazz() {
            return clazz;
        }

        /**
         * filterId is kept so the tab view can still be found, hidden, unwired and reset to
         * NORMAL.
         */
        public void destroy() {
            tag = null;
            fragment = null;
            clazz = null;
            title = null;
            bundle = null;
            ViewGroup tabView = (ViewGroup) findViewById(filterId);
            tabView.setVisibility(GONE);
            tabView.setOnClickListener(null);
            setFilterTabState(tabView, State.NORMAL);
        }
    }

    /**
     * Subclasses report choices through getInterface and read the filter model through
     * getFilterData; HouseFilterView supplies both via initDataAndInterface before adding the
     * fragment.
     */
    public abstract static class FilterBaseFragment extends Fragment {

        private FragInterface mInterface;
        private FilterBaseModel filterModel;

        public interface FragInterface {
            void onTabSelected(String tag, String title, State state, Bundle b);

            void closeSelf();
        }

        public void initDataAndInterface(FragInterface mInterface, FilterBaseModel filterModel) {
            this.mInterface = mInterface;
            this.filterModel = filterModel;
        }

        public FilterBaseModel getFilterModelNull() {
            return filterModel;
        }

        public FilterBaseModel getFilterData() {
            if (filterModel == null) {
                // With no bound model, the global cache is chosen by business id: 0 gives the own
                // filter and any other id gives the new filter.
                if (LFGlobalCache.getIns().getCurrBusinessId() == 0) {
                    return GlobalFilterCache.getIns().getOwnFilter();
                } else {
                    return GlobalFilterCache.getIns().getNewFilter();
                }
            }
            return filterModel;
        }

        public FragInterface getInterface() {
            // When initDataAndInterface was never called, a logged no-op fallback is installed, so
            // callers never receive null.
            if (mInterface == null) {
                LFLog.e("HouseFilterView FragInterface is null");
                mInterface = new DefaultFragInterface();
            }
            return mInterface;
        }

        public class DefaultFragInterface implements FragInterface {
            @Override
            public void onTabSelected(String tag, String title, State state, Bundle b) {

            }

            @Override
            public void closeSelf() {

            }
        }
    }

    private FilterBaseFragment.FragInterface mFragInterface = new FilterBaseFragment.FragInterface() {
        @Override
        public void onTabSelected(final String tag, String title, State state, Bundle b) {
            // Updating the title closes the dropdown first; the listener is notified 400 ms later
            // on the main looper. The tab is looked up by tag at that moment, so the listener gets
            // null if the tab is gone, and the listener itself is checked again because destroy
            // clears it.
            setTabTitle(tag, title, b);
            if (mFilterInterface != null) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mFilterInterface != null) {
                            mFilterInterface.onTabSelected(getTabByTag(tag));
                        }
                    }
                }, 400);
            }
        }

        @Override
        public void closeSelf() {
            closeFragment();
        }
    };
}
