/*
 * Manages a bar of up to four filter tabs from an inflated layout, with a dimmed container below
 * that shows the open tab's filter fragment. Callers pass a FragmentManager, a callback and the
 * filter data through setManager, then register tabs with addTabInfo. A click on a tab notifies
 * the FilterInterface, replaces the container's fragment with a new instance of that tab's class,
 * fades in the shadow and marks the tab SELECTING. A fragment reports its choice through
 * mFragInterface, which retitles the tab, closes the panel and, 400 ms later, passes the tab to
 * FilterInterface.onTabSelected. Each tab view's tag holds its State, and restoreFilterTabsState
 * reapplies it after every change.
 */
package com.solradex.base.component.widget;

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

import com.zenrefen.library.component.logger.Logger;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.R;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.base.model.user.FilterBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选view
 */
public class HouseFilterView extends LinearLayout implements View.OnClickListener {

    /**
     * Null until setManager and after destroy; while it is null, changeTabInfo does nothing and
     * removeTab does nothing, not even clearing the open tab.
     */
    private FragmentManager mManager;
    private FilterInterface mFilterInterface;

    private ViewGroup filterTabs;
    private ViewGroup filterContainer;
    private List<TabInfo> tabs = new ArrayList<>();

    /**
     * The tab whose fragment is open, or null when the panel is closed.
     */
    private TabInfo mCurrentOpenTabInfo;

    /**
     * Slot view ids, handed out in the order tabs are added; their count caps the tabs at four.
     */
    private int[] filterIds = new int[]{R.id.filter1, R.id.filter2, R.id.filter3, R.id.filter4};
    private FilterBaseModel mFilterData;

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

    public void setTabWeight(float totalWeight, float eachWeight) {
        // The first slot gets totalWeight and the other three get eachWeight. The params are
        // changed in place, so the new weights apply at the next layout pass.
        LayoutParams params1 = (LayoutParams) findViewById(filterIds[0]).getLayoutParams();
        params1.weight = totalWeight;

        LayoutParams params2 = (LayoutParams) findViewById(filterIds[1]).getLayoutParams();
        params2.weight = eachWeight;

        LayoutParams params3 = (LayoutParams) findViewById(filterIds[2]).getLayoutParams();
        params3.weight = eachWeight;

        LayoutParams params4 = (LayoutParams) findViewById(filterIds[3]).getLayoutParams();
        params4.weight = eachWeight;
    }

    @Override
    public void onClick(View v) {
        // Clicks that Avoid2Click reports as a fast repeat are ignored.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }

        int vId = v.getId();
        // Tapping the shadow behind the panel, or a tab that is selected (which only a SELECTING
        // tab is), closes the panel.
        if (vId == R.id.filter_container || v.isSelected()) {
            closeFragment();
            return;
        }

        TabInfo clickTabInfo = null;
        // Finds the tab bound to the clicked slot id; a click on any other view ends here.
        for (TabInfo tb : tabs) {
            if (tb.filterId == vId) {
                clickTabInfo = tb;
                break;
            }
        }
        if (clickTabInfo == null) {
            return;
        }

        // 回调通知 Activity select tab
        if (mFilterInterface != null) {
            mFilterInterface.onTabClick(v, clickTabInfo);
        }

        // Guards against reopening the open tab; the callback above has already run by this point.
        if (mCurrentOpenTabInfo != null) {
            if (clickTabInfo.filterId == mCurrentOpenTabInfo.filterId) return;
        }

        // A tab with no fragment class still becomes the open tab, but it leaves the container
        // empty and the shadow hidden.
        changeTabInfo(clickTabInfo);// 切换fragment
        if (clickTabInfo.clazz != null) {
            showShadowAnimation(true);// show
        } else {
            showShadowAnimation(false);
        }
        // Every tab gets its stored State back, then only the clicked one is marked SELECTING.
        // That state is never written to the tag, so the tab reverts on the next restore.
        restoreFilterTabsState();
        setFilterTabState(v, State.SELECTING);// 设置tab状态
    }

    /**
     * Must be called before any tab is clicked; filterData is passed to every fragment that is
     * created.
     */
    public void setManager(FragmentManager manager, FilterInterface mFilterInterface, FilterBaseModel filterData) {
        this.mManager = manager;
        this.mFilterInterface = mFilterInterface;
        this.mFilterData = filterData;
    }

    /**
     * @param title 默认显示的内容
     */
    public void addTabInfo(Class<? extends FilterBaseFragment> clazz, Bundle bundle, String tag, String title, String initSelected) {
        // Tabs after the fourth are dropped. The title argument stays the default title, while a
        // non-null initSelected is shown as the chosen value in SELECTED state.
        if (tabs.size() < 4) {
            int filterId = filterIds[tabs.size()];
            TabInfo tabInfo = new TabInfo(clazz, bundle, tag, title, filterId);
            tabInfo.setTitle(initSelected);
            tabs.add(tabInfo);
        }
    }

    /** 是否允许点击 */
    public void enableTabClickable(String tag, boolean enable) {
        // Changes only the first tab whose tag matches; tag must not be null.
        for (TabInfo tb : tabs) {
            if (tag.equals(tb.getTag())) {
                tb.setClickable(enable);
                break;
            }
        }
    }

    /** 是否显示内容 */
    public void enableTabShow(String tag, boolean show) {
        for (TabInfo tb : tabs) {
            if (tag.equals(tb.getTag())) {
                tb.setSelectedShow(show);
                break;
            }
        }
        // A null result shows the tab's default title in NORMAL state, clears its bundle and
        // closes any open panel.
        setTabTitle(tag, null, null);
    }

    // ============================ public ================================

    public boolean closeFragment() {
        // Returns whether a tab was open. The shadow fades out and the fragment leaves with the
        // exit animation.
        boolean flag = (mCurrentOpenTabInfo != null);
        showShadowAnimation(false);
        removeTab(true);
        restoreFilterTabsState();
        return flag;
    }

    public boolean closeFragmentNoAnimation() {
        // Returns true only when no tab was open. The fragment is removed without an animation,
        // but the shadow still fades.
        boolean flag = (mCurrentOpenTabInfo == null);
        showShadowAnimation(false);
        removeTab(false);
        restoreFilterTabsState();
        return flag;
    }

    /**
     * 设置标题
     */
    public void setTabTitle(String tag, String result, Bundle bd) {
        // The stored bundle becomes the arguments of the tab's next fragment.
        for (TabInfo tb : tabs) {
            if (tag.equals(tb.getTag())) {
                tb.setTitle(result);
                tb.setBundle(bd);
                // The matched tab is made current only when no tab is open, so that closeFragment
                // removes the fragment of whichever tab was actually open.
                if (mCurrentOpenTabInfo == null) mCurrentOpenTabInfo = tb;
                closeFragment();// 关闭fragment
                return;
            }
        }
    }

    /**
     * Closes the panel, hides and unbinds every tab slot, and drops the references; addTabInfo
     * then starts again from the first slot.
     */
    public void destroy() {
        closeFragmentNoAnimation();
        for (TabInfo tb : tabs) {
            tb.destroy();
        }
        tabs.clear();

        mManager = null;
        mFilterData = null;
        mFilterInterface = null;
    }

    // ============================ private ================================

    private void initView(Context context) {
        // The inflated layout must contain the four slot ids, filterTabs and filter_container.
        inflate(context, R.layout.base_home_fragment_map_filter_layout, this);
        filterTabs = (ViewGroup) findViewById(R.id.filterTabs);
        filterContainer = (ViewGroup) findViewById(R.id.filter_container);
        // The container starts hidden and non-clickable; showShadowAnimation reads its clickable
        // flag as the record of whether the shadow is shown.
        filterContainer.setBackgroundColor(0x88000000);
        filterContainer.setOnClickListener(this);
        filterContainer.setClickable(false);
        filterContainer.setVisibility(GONE);
    }

    private TabInfo getTabByTag(String tag) {
        if (tag != null) {
            for (TabInfo tb : tabs) {
                if (tag.equals(tb.getTag())) {
                    return tb;
                }
            }
        }
        // A null tag or no match gives null, which mFragInterface still passes on to
        // onTabSelected.
        return null;
    }

    private void setFilterTabState(View v, Object tag) {
        // The tag must be a State or null (null means NORMAL); any other type throws
        // ClassCastException. NORMAL and SELECTED are written to the view's tag so
        // restoreFilterTabsState can reapply them, while SELECTING only marks the view as
        // selected.
        if (v == null) return;

        if (tag == null) tag = State.NORMAL;

        int textColor = getResources().getColor(R.color.app_color_black);
        int drawableId = R.drawable.filter_reset;
        switch ((State) tag) {
            case NORMAL:
                textColor = getResources().getColor(R.color.app_color_black);
                drawableId = R.drawable.filter_reset;
                v.setTag(State.NORMAL);
                v.setSelected(false);
                break;
            case SELECTED:
                textColor = getResources().getColor(R.color.app_color_blue_light);
                drawableId = R.drawable.filter_selected;
                v.setTag(State.SELECTED);
                v.setSelected(false);
                break;
            case SELECTING:
                textColor = getResources().getColor(R.color.app_color_blue_light);
                drawableId = R.drawable.filter_selecting;
                v.setSelected(true);
                break;
        }

        // Each child copies the slot's selected flag, and each TextView gets the colour and
        // right-hand drawable for the state.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View view = ((ViewGroup) v).getChildAt(i);
                view.setSelected(v.isSelected());
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(textColor);
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
                }
            }
        }
    }

    private void restoreFilterTabsState() {
        // Reapplies the stored State of each LinearLayout child, which also clears any SELECTING
        // mark because that state is never stored.
        for (int i = 0; i < filterTabs.getChildCount(); i++) {
            if (!(filterTabs.getChildAt(i) instanceof LinearLayout))
                continue;
            setFilterTabState(filterTabs.getChildAt(i), filterTabs.getChildAt(i).getTag());
        }
    }

    private void showShadowAnimation(final boolean show) {
        // Does nothing when the shadow is already in the requested state. Clickable turns true as
        // soon as a fade-in starts, and false only when a fade-out ends.
        if (show && filterContainer.isClickable()
                || !show && !filterContainer.isClickable()) {
            return;
        }

        float from = show ? 0.0f : 1.0f;
        float to = show ? 1.0f : 0.0f;

        AlphaAnimation shadowInAnimation = new AlphaAnimation(from, to);
        shadowInAnimation.setDuration(300);
        // Fill-after keeps the final alpha once the animation ends.
        shadowInAnimation.setFillAfter(true);
        shadowInAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // After a fade-out, the container is hidden and the soft keyboard is closed.
                if (!show) {
                    filterContainer.setClickable(false);
                    filterContainer.setVisibility(GONE);
                    ((InputMethodManager) HouseFilterView.this.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(HouseFilterView.this.getWindowToken(), 0);
                }
            }
        });

        // Set before the animation starts, so during a fade-out the container stays visible and
        // takes touches until the fade ends.
        filterContainer.setClickable(true);
        filterContainer.setVisibility(VISIBLE);
        filterContainer.startAnimation(shadowInAnimation);
    }

    private void changeTabInfo(TabInfo tabInfo) {
        if (mManager == null) return;

        // Removes the open fragment and adds the new one in a single transaction.
        // executePendingTransactions runs it at once, so the swap is done before the open tab is
        // updated.
        FragmentTransaction ft = mManager.beginTransaction();
        if (mCurrentOpenTabInfo != null && mCurrentOpenTabInfo.fragment != null) {
            ft.remove(mCurrentOpenTabInfo.fragment);
        }

        if (tabInfo.clazz != null) {
            // A fresh fragment is created on every open, with the tab's current bundle as its
            // arguments. It is wired to the shared callback and the filter data before it is
            // added.
            tabInfo.fragment = (FilterBaseFragment) Fragment.instantiate(getContext(), tabInfo.clazz.getName());
            tabInfo.fragment.setArguments(tabInfo.bundle);
            tabInfo.fragment.initDataAndInterface(mFragInterface, mFilterData);
            // Only an enter animation is set, so the removed fragment leaves without one.
            ft.setCustomAnimations(R.anim.anim_enter_from_top, 0);
            ft.add(filterContainer.getId(), tabInfo.fragment, tabInfo.tag);
        }
        ft.commitAllowingStateLoss();
        mManager.executePendingTransactions();

        mCurrentOpenTabInfo = tabInfo;
    }

    private void removeTab(boolean animation) {
        if (mManager == null) return;

        // The open tab is cleared even when it has no fragment to remove.
        if (mCurrentOpenTabInfo != null && mCurrentOpenTabInfo.fragment != null) {
            FragmentTransaction ft = mManager.beginTransaction();
            ft.setCustomAnimations(0, animation ? R.anim.anim_exit_from_top : 0);
            ft.remove(mCurrentOpenTabInfo.fragment);
            ft.commitAllowingStateLoss();
            mManager.executePendingTransactions();
        }
        mCurrentOpenTabInfo = null;
    }

    // ============================ class ================================

    public enum State {NORMAL, SELECTING, SELECTED;}

    /**
     * onTabClick fires when a registered tab that is not shown as open is clicked. onTabSelected
     * fires after a fragment reports its choice, with the tab looked up by tag, or null.
     */
    public interface FilterInterface {
        void onTabSelected(TabInfo tab);

        void onTabClick(View tab, TabInfo mCurrentOpenTabInfo);
    }

    /**
     * An inner class, so it can reach this view's findViewById. Creating one shows its slot and
     * sends the slot's clicks to this view.
     */
    public class TabInfo {// 单个tab信息
        Class<? extends FilterBaseFragment> clazz;
        Bundle bundle;
        FilterBaseFragment fragment;
        String tag;

        int filterId;
        String title;

        boolean selectedShow;

        public TabInfo(Class<? extends FilterBaseFragment> clazz,
                       Bundle bundle,
                       String tag,
                       String title,
                       int filterId) {
            this.clazz = clazz;
            this.tag = tag;
            this.title = title;
            this.filterId = filterId;
            this.bundle = bundle;
            // By default, a chosen value is shown in the title.
            selectedShow = true;

            findViewById(filterId).setVisibility(VISIBLE);
            findViewById(filterId).setOnClickListener(HouseFilterView.this);
            setTitle(title);
        }

        public void setTitle(String result) {
            // Only the first TextView child of the slot is updated. A null result, or selectedShow
            // false, shows the default title in NORMAL state; otherwise the result is shown in
            // SELECTED state.
            ViewGroup filter = (ViewGroup) findViewById(filterId);
            for (int i = 0; i < filter.getChildCount(); i++) {
                if (!(filter.getChildAt(i) instanceof TextView))
                    continue;
                if (selectedShow) {
                    ((TextView) filter.getChildAt(i)).setText(result == null ? this.title : result);
                    setFilterTabState(filter, result == null ? State.NORMAL : State.SELECTED);
                } else {
                    ((TextView) filter.getChildAt(i)).setText(this.title);
                    setFilterTabState(filter, State.NORMAL);
                }
                return;
            }
        }

        public void setClickable(boolean clickable) {
            findViewById(filterId).setClickable(clickable);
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

        public void destroy() {
            this.tag = null;
            this.fragment = null;
            this.clazz = null;
            this.title = null;
            this.bundle = null;

            // Hides the slot, unbinds its click listener and resets it to NORMAL.
            ViewGroup filter = (ViewGroup) findViewById(filterId);
            filter.setVisibility(GONE);
            filter.setOnClickListener(null);
            setFilterTabState(filter, State.NORMAL);
        }

    }

    /**
     * Base for the fragments shown in the container; HouseFilterView creates each one by
     * reflection and wires it with initDataAndInterface before adding it.
     */
    public static abstract class FilterBaseFragment extends LFBaseServiceFragment {

        public interface FragInterface {
            void onTabSelected(String tag, String title, State tabState, Bundle bd);

            void closeSelf();
        }

        /**
         * Both methods do nothing, so a fragment using it reports nowhere.
         */
        public class DefaultFragInterface implements FragInterface {
            public void onTabSelected(String tag, String title, State tabState, Bundle bd) {
            }

            public void closeSelf() {
            }
        }

        private FragInterface mInterface;

        private FilterBaseModel filterModel;

        public void initDataAndInterface(FragInterface fragInterface, FilterBaseModel filterModel) {
            this.mInterface = fragInterface;
            this.filterModel = filterModel;
        }

        public FilterBaseModel getFilterData() {
            return filterModel;
        }

        public FragInterface getInterface() {
            // Never returns null: if wiring was skipped, it logs an error and falls back to the
            // no-op interface.
            if (mInterface == null) {
                Logger.e("HouseFilterView FragInterface is null");
                mInterface = new DefaultFragInterface();
            }
            return mInterface;
        }

        @Override
        public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
            // Returning null lets the FragmentManager load the animations set on the transaction.
            return null;
        }
    }

    /**
     * Shared by every fragment this view creates.
     */
    private FilterBaseFragment.FragInterface mFragInterface = new FilterBaseFragment.FragInterface() {// fragment接口
        public void onTabSelected(final String tag, String title, State tabState, Bundle bd) {
            // Retitles the tab and closes the panel at once; the caller is told 400 ms later on
            // the main thread, with the tab looked up by tag at that moment.
            setTabTitle(tag, title, bd);
            if (mFilterInterface != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // the view may have been destroyed during the delay
                        if (mFilterInterface != null) {
                            mFilterInterface.onTabSelected(getTabByTag(tag));
                        }
                    }
                }, 400);
            }
        }

        @Override
        public void closeSelf() {
            // Lets a fragment close the panel; the fragment leaves with the exit animation.
            closeFragment();
        }

    };

}
