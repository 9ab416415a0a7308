/*
 * Shows a row of up to four filter tabs above a dimmed container that holds one dropdown fragment
 * at a time. A tab tap notifies the host through FilterInterface.onTabClick, swaps the fragment in
 * a single transaction, fades the shade in and marks the tab SELECTING. The open fragment reports
 * back through FragInterface: a chosen value sets the tab's title and state, closes the dropdown,
 * and reaches the host's onTabSelected 400 ms later. mCurrentOpenTabInfo names the open tab, and
 * each tab layout's view tag stores its resting State. setManager must run before any tab can open
 * a fragment.
 */
package com.solradex.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.component.logger.Logger;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.model.FilterBaseModel;

import java.util.ArrayList;
import java.util.List;

public class HouseFilterView extends LinearLayout implements View.OnClickListener {
    private FragmentManager mManager;
    private ViewGroup filterTabs;
    private ViewGroup filterContainer;
    /**
     * Tab views in slot order; the n-th addTabInfo call takes filterIds[n], which caps the bar at
     * four tabs.
     */
    private int[] filterIds = new int[]{R.id.filter1, R.id.filter2, R.id.filter3, R.id.filter4};
    private FilterInterface mFilterInterface;
    private FilterBaseModel mFilterData;
    private List<TabInfo> tabs = new ArrayList<>();
    /**
     * Tab whose dropdown is open, or null when closed; set by changeTabInfo and cleared by
     * removeTab, both only while mManager is non-null.
     */
    private TabInfo mCurrentOpenTabInfo;
    /**
     * Handed to every fragment created in changeTabInfo, so a fragment can close the dropdown or
     * report a choice without holding this view.
     */
    private FilterBaseFragment.FragInterface mFragInterface = new FilterBaseFragment.FragInterface() {

        @Override
        public void closeSelf() {
            closeFragment();
        }

        @Override
        public void onTabSelected(final String tag, String title, State state, Bundle data) {
            // Runs first, so the new title and state are in place and the dropdown is closed
            // before the host hears of the choice.
            setTabTitle(tag, title, data, state);
            if (mFilterInterface != null) {
                // The 400 ms delay is longer than the 300 ms shade fade; the tab is looked up by
                // tag when the runnable fires, not captured now.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // destroy() during the delay clears the interface; then nobody is told.
                        if (mFilterInterface != null) {
                            mFilterInterface.onTabSelected(getTabByTag(tag));
                        }
                    }
                }, 400);
            }
        }
    };

    public HouseFilterView(Context context) {
        super(context);
        initView(context);
    }

    public HouseFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HouseFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Changes the LayoutParams objects in place; all four filter views must exist in the inflated
     * layout even if fewer tabs were added.
     */
    public void setTabWeight(float tab1,float otherTab){
        LinearLayout.LayoutParams lp0 = (LayoutParams) findViewById(filterIds[0]).getLayoutParams();
        lp0.weight = tab1;
        LinearLayout.LayoutParams lp1 = (LayoutParams) findViewById(filterIds[1]).getLayoutParams();
        lp1.weight = otherTab;
        LinearLayout.LayoutParams lp2 = (LayoutParams) findViewById(filterIds[2]).getLayoutParams();
        lp2.weight = otherTab;
        LinearLayout.LayoutParams lp3 = (LayoutParams) findViewById(filterIds[3]).getLayoutParams();
        lp3.weight = otherTab;
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any state changes.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        final int id = v.getId();
        // A SELECTING tab has isSelected() true, so tapping the open tab again closes it, the same
        // as tapping the shade.
        if (id == R.id.filter_container || v.isSelected()) {
            //点击了空白部分,关闭Fragment
            closeFragment();
            return;
        }
        TabInfo mNextOpenTabInfo = null;
        for (TabInfo tab : tabs) {
            if (tab.filterId == id) {
                mNextOpenTabInfo = tab;
                break;
            }
        }
        if (mNextOpenTabInfo == null) {
            return;
        }

        // The host hears of every tap on a known tab, before the already-open check below.
        if (mFilterInterface != null) {
            mFilterInterface.onTabClick(v, mNextOpenTabInfo);
        }

        // The tapped tab is already current, so there is nothing to swap.
        if (mCurrentOpenTabInfo != null && mNextOpenTabInfo.filterId == mCurrentOpenTabInfo.filterId) {
            return;
        }

        //点击的Tab 显示为当前选中状态 其他Tab恢复状态
        changeTabInfo(mNextOpenTabInfo);
        // A tab with no fragment class still becomes current, but the shade fades out instead of
        // in.
        if(mNextOpenTabInfo.clazz != null) {
            showShadowAnimation(true);
        }else{
            showShadowAnimation(false);
        }
        // Every tab returns to its stored resting state, then only the tapped one is drawn as
        // SELECTING; SELECTING is not stored in the view tag, so a later restore undoes it.
        restoreFilterTabsState();
        setFilterTabState(v, State.SELECTING);
    }

    public void setManager(FragmentManager manager, FilterInterface filterInterface, FilterBaseModel filterModel) {
        mManager = manager;
        mFilterInterface = filterInterface;
        mFilterData = filterModel;
    }

    public void addTabInfo(Class<? extends FilterBaseFragment> filterFragment, Bundle bundle, String tag, String title, String initSelected) {
        // Calls past the fourth are ignored. The TabInfo constructor shows the tab view and routes
        // its clicks to this view.
        if (tabs.size() < 4) {
            TabInfo tabInfo = new TabInfo(filterFragment, bundle, tag, title, filterIds[tabs.size()]);
            // Example: an empty initSelected shows the default title as NORMAL, while a non-empty
            // initSelected shows that text as SELECTED, because selectedShow starts true.
            tabInfo.setTitle(initSelected);
            tabs.add(tabInfo);
        }
    }

    public void enableTabClickable(String tag, boolean b) {
        for (TabInfo info : tabs) {
            if (tag.equals(info.getTag())) {
                info.setClickable(b);
                break;
            }
        }
    }

    /**
     * Sets whether a chosen value replaces the label, then resets the text to the default title;
     * the tab's state colors are left as they were.
     */
    public void enableTabShow(String tag, boolean b){
        for (TabInfo info : tabs) {
            if (tag.equals(info.getTag())) {
                info.setSelectedShow(b);
                ViewGroup layout;
                layout = (ViewGroup) findViewById(info.filterId);
                for (int i = 0; i < layout.getChildCount(); i++) {
                    View tabItem = layout.getChildAt(i);
                    if(tabItem instanceof TextView){
                        ((TextView)tabItem).setText(info.title);
                    }
                }
                break;
            }
        }
    }

    /**
     * Closes the open dropdown with the exit animation and fades the shade out; returns true when
     * a tab was open.
     */
    public boolean closeFragment() {
        boolean hasClose = mCurrentOpenTabInfo != null;
        showShadowAnimation(false);
        removeTab(true);

        // Drops any SELECTING look, leaving each tab in the state stored in its view tag.
        restoreFilterTabsState();
        return hasClose;
    }

    /**
     * Same steps without the fragment exit animation; the shade still fades over 300 ms.
     */
    public boolean closeFragmentNoAnimation() {
        boolean hasClose = mCurrentOpenTabInfo == null;
        showShadowAnimation(false);
        removeTab(false);
        restoreFilterTabsState();
        return hasClose;
    }

    /**
     * Setting a title on a tab also closes the open dropdown; the tab is made current only when
     * none is open.
     */
    public void setTabTitle(String tag, String title, Bundle bundle, State state) {
        for (TabInfo info : tabs) {
            if (tag.equals(info.getTag())) {
                // For NORMAL or SELECTED, setTitle stores the state in the tab view's tag, so the
                // restore inside closeFragment keeps it instead of reverting it.
                info.setTitle(title ,state);
                // Gives closeFragment a current tab to remove when none is recorded.
                if (mCurrentOpenTabInfo == null) mCurrentOpenTabInfo = info;
                closeFragment();
                break;
            }
        }
    }

    /**
     * Closes without the fragment animation, hides and unwires every tab, then drops the manager,
     * model and host; setManager and addTabInfo are needed again before the bar works.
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
    }

    public interface FilterInterface {
        void onTabClick(View view, TabInfo tabInfo);

        void onTabSelected(TabInfo tabInfo);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.ui_home_fragment_map_filter_layout, this);
        filterTabs = (ViewGroup) findViewById(R.id.filterTabs);
        filterContainer = (ViewGroup) findViewById(R.id.filter_container);
        filterContainer.setBackgroundColor(0x88000000);
        filterContainer.setOnClickListener(this);
        // The container starts hidden and not clickable; its clickable flag is the shown/hidden
        // marker that showShadowAnimation tests.
        filterContainer.setClickable(false);
        filterContainer.setVisibility(GONE);
    }

    /**
     * Returns null for a null or unknown tag; when tags repeat, the first match wins.
     */
    private TabInfo getTabByTag(String tag) {
        if (tag != null) {
            for (TabInfo info : tabs) {
                if (tag.equals(info.getTag())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * tag is an Object because callers pass View.getTag(); null means NORMAL, and any non-State
     * value would fail the cast below.
     */
    private void setFilterTabState(View layout, Object tag) {
        if (layout != null) {
            if (tag == null) {
                tag = State.NORMAL;
            }
            int colorId = getResources().getColor(R.color.app_color_black);
            int drawableId = R.drawable.filter_reset;
            // NORMAL and SELECTED are stored as the view tag and clear the selected flag;
            // SELECTING only sets the selected flag and leaves the stored resting state untouched.
            switch ((State) tag) {
                case NORMAL:
                    colorId = getResources().getColor(R.color.app_color_black);
                    drawableId = R.drawable.filter_reset;
                    layout.setTag(State.NORMAL);
                    layout.setSelected(false);
                    break;
                case SELECTED:
                    colorId = getResources().getColor(R.color.app_color_blue_light);
                    drawableId = R.drawable.filter_selected;
                    layout.setTag(State.SELECTED);
                    layout.setSelected(false);
                    break;

                case SELECTING:
                    colorId = getResources().getColor(R.color.app_color_blue_light);
                    drawableId = R.drawable.filter_selecting;
                    layout.setSelected(true);
                    break;
            }
            // Each child copies the layout's selected flag, and each TextView child gets the text
            // color and the trailing drawable.
            if (layout instanceof ViewGroup){
                for (int i = 0; i < ((ViewGroup)layout).getChildCount(); i++) {
                    View tabItem = ((ViewGroup)layout).getChildAt(i);
                    tabItem.setSelected(layout.isSelected());
                    if(tabItem instanceof TextView){
                        ((TextView)tabItem).setTextColor(colorId);
                        ((TextView)tabItem).setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
                    }
                }
            }
        }
    }

    /**
     * Reapplies the state stored in the tag of each LinearLayout child of filterTabs; a child with
     * no tag becomes NORMAL.
     */
    private void restoreFilterTabsState() {
        for (int i = 0; i < filterTabs.getChildCount(); i++) {
            if (filterTabs.getChildAt(i) instanceof LinearLayout){
                setFilterTabState(filterTabs.getChildAt(i), filterTabs.getChildAt(i).getTag());
            }
        }
    }

    private void showShadowAnimation(final boolean show) {
        // Skips a fade toward the state the container is already in, judged by its clickable flag.
        if ((show && filterContainer.isClickable())
                || (!show && !filterContainer.isClickable())) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(show ? 0F : 1F, show ? 1F : 0F);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the fade-out hides the container, clears the flag and dismisses the soft
                // keyboard, once the 300 ms have run; setFillAfter holds the faded alpha until
                // then.
                if(!show) {
                    filterContainer.setClickable(false);
                    filterContainer.setVisibility(GONE);
                    InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(HouseFilterView.this.getWindowToken(), 0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Both directions make the container visible and clickable first, so during a fade-out the
        // shade still takes taps.
        filterContainer.setClickable(true);
        filterContainer.setVisibility(VISIBLE);
        filterContainer.startAnimation(animation);
    }

    /**
     * One transaction removes the open fragment and adds the new one; nothing happens without a
     * manager.
     */
    private void changeTabInfo(TabInfo tabInfo) {
        if (mManager != null) {
            FragmentTransaction ft = mManager.beginTransaction();
            if (mCurrentOpenTabInfo != null && mCurrentOpenTabInfo.fragment != null) {
                ft.remove(mCurrentOpenTabInfo.fragment);
            }
            if (tabInfo.clazz != null) {
                // A new fragment is built on each opening; its arguments, the shared callback and
                // the filter model are set before it is added under the tab's tag.
                tabInfo.fragment = (FilterBaseFragment) Fragment.instantiate(getContext(), tabInfo.clazz.getName());
                tabInfo.fragment.setArguments(tabInfo.bundle);
                tabInfo.fragment.initDataAndInterface(mFragInterface, mFilterData);
                ft.setCustomAnimations(R.anim.anim_enter_from_top, 0);
                ft.add(filterContainer.getId(), tabInfo.fragment, tabInfo.tag);
            }
            // Committing with state loss allowed and executing at once attaches the fragment
            // before mCurrentOpenTabInfo changes.
            ft.commitAllowingStateLoss();
            mManager.executePendingTransactions();
            mCurrentOpenTabInfo = tabInfo;
        }
    }

    private void removeTab(boolean showAnim) {
        if (mManager != null) {
            if (mCurrentOpenTabInfo != null && mCurrentOpenTabInfo.fragment != null) {
                FragmentTransaction ft = mManager.beginTransaction();
                // Exit animation only when asked; the enter animation is 0 because nothing is
                // added.
                ft.setCustomAnimations(0, showAnim ? R.anim.anim_exit_from_top : 0);
                ft.remove(mCurrentOpenTabInfo.fragment);
                ft.commitAllowingStateLoss();
                mManager.executePendingTransactions();
            }
            // Cleared even when no fragment was attached, as for a tab with no fragment class.
            mCurrentOpenTabInfo = null;
        }
    }

    /**
     * Base class for dropdown fragments; changeTabInfo calls initDataAndInterface before adding
     * the fragment, which is how it gets the callback and the filter model.
     */
    public static abstract class FilterBaseFragment extends LFBaseFragment {
        private FragInterface mInterface;
        private FilterBaseModel filterModel;

        public interface FragInterface {
            void closeSelf();

            void onTabSelected(String tag, String title, State state, Bundle data);
        }

        public class DefaultFragInterface implements FragInterface {

            @Override
            public void closeSelf() {

            }

            @Override
            public void onTabSelected(String tag, String title, State state, Bundle data) {

            }
        }

        public void initDataAndInterface(FragInterface fragInterface, FilterBaseModel filterModel) {
            mInterface = fragInterface;
            this.filterModel = filterModel;
        }

        public FilterBaseModel getFilterData() {
            return filterModel;
        }

        /**
         * Returning null leaves the animations set on the transaction in use.
         */
        @Override
        public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
            return null;
        }

        /**
         * Never returns null: without initDataAndInterface it logs an error and substitutes a
         * DefaultFragInterface whose methods do nothing, so the fragment's calls are dropped.
         */
        public FragInterface getInterface() {
            if (mInterface == null) {
                Logger.e("HouseFilterView FragInterface is null");
                mInterface = new DefaultFragInterface();
            }
            return mInterface;
        }
    }

    public enum State {NORMAL, SELECTING, SELECTED}

    /**
     * Inner class because it uses this view's findViewById and setFilterTabState to drive its own
     * tab view.
     */
    public class TabInfo {
        String tag;
        String title;
        FilterBaseFragment fragment;
        boolean selectedShow; //是否显示筛选后的值
        int filterId;
        Class<? extends FilterBaseFragment> clazz;
        Bundle bundle;

        public TabInfo(Class<? extends FilterBaseFragment> clazz, Bundle bundle, String tag, String title, int filterId) {
            this.clazz = clazz;
            this.tag = tag;
            this.title = title;
            this.filterId = filterId;
            this.bundle = bundle;
            // selectedShow starts true, so chosen values replace the label until enableTabShow
            // turns this off.
            this.selectedShow = true;
            findViewById(filterId).setVisibility(VISIBLE);
            findViewById(filterId).setOnClickListener(HouseFilterView.this);
            setTitle(title, State.NORMAL);
        }


        /**
         * Shows title, or the default label when title is empty or selectedShow is false; the
         * state is SELECTED for a non-empty title and NORMAL otherwise, whichever text is shown.
         */
        public void setTitle(String title) {
            ViewGroup layout;
            layout = (ViewGroup) findViewById(filterId);
            for (int i = 0; i < layout.getChildCount(); i++) {
                View tabItem = layout.getChildAt(i);
                if(tabItem instanceof TextView){
                    if(selectedShow){
                        ((TextView)tabItem).setText(TextUtils.isEmpty(title) ? this.title : title);
                        setFilterTabState(layout, TextUtils.isEmpty(title) ? State.NORMAL : State.SELECTED);
                    }else{
                        ((TextView)tabItem).setText(this.title);
                        setFilterTabState(layout, TextUtils.isEmpty(title) ? State.NORMAL : State.SELECTED);
                    }
                }
            }
        }

        /**
         * Same text rule as setTitle(String), but the caller supplies the state.
         */
        public void setTitle(String title, State state) {
            ViewGroup layout;
            layout = (ViewGroup) findViewById(filterId);
            for (int i = 0; i < layout.getChildCount(); i++) {
                View tabItem = layout.getChildAt(i);
                if(tabItem instanceof TextView){
                    if(selectedShow){
                        ((TextView)tabItem).setText(TextUtils.isEmpty(title) ? this.title : title);
                        setFilterTabState(layout, state);
                    }else{
                        ((TextView)tabItem).setText(this.title);
                        setFilterTabState(layout, state);
                    }
                }
            }
        }

        public void setClickable(boolean b) {
            findViewById(filterId).setClickable(b);
        }

        public void setSelectedShow(boolean bSelectedShow) {
            this.selectedShow = bSelectedShow;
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
         * Clears references, then hides the tab view, removes its click listener and stores NORMAL
         * so a reused slot starts plain; filterId is kept for the lookup.
         */
        public void destroy() {
            tag = null;
            this.fragment = null;
            this.clazz = null;
            this.title = null;
            this.bundle = null;
            ViewGroup layout;
            layout = (ViewGroup) findViewById(filterId);
            layout.setVisibility(GONE);
            layout.setOnClickListener(null);
            setFilterTabState(layout, State.NORMAL);
        }
    }
}
