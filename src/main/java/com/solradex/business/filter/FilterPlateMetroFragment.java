/*
 * Hosts the location filter as two tabs, "区域" (plate) and "地铁" (metro). Each tab swaps a child
 * PlateFilterFragment or MetroFilterFragment into frag_container. Both children get this
 * fragment's arguments in onCreate. Tabs are added in onActivityCreated; because the listener is
 * already set in onCreateView, adding a tab as selected fires onTabSelected, which passes the
 * current interface and filter data to the child and replaces the container.
 */
package com.solradex.business.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.R;
import com.solradex.business.city.LFCity;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.ops.LFFragmentOps;

public class FilterPlateMetroFragment extends FilterBaseFragment implements TabLayout.OnTabSelectedListener {

    public static final String TAG = "FilterPlateMetroFragment";
    /**
     * Argument key for the display mode; both child fragments read it from the arguments Bundle
     * passed on to them.
     */
    public static final String KEY_DISPLAY_MODE = "KEY_DISPLAY_MODE";

    public static final String KEY_BUSINESS_MODE = "KEY_BUSINESS_MODE";

    public static final int DISPLAY_DEFAULT = 0;
    /**
     * In this mode no earlier choice is highlighted, and the "区域" tab opens first even if a metro
     * filter is stored.
     */
    public static final int DISPLAY_NONE_SELECT = 1;
    private TabLayout mTabLayout;
    PlateFilterFragment mPlateFragment = new PlateFilterFragment();
    MetroFilterFragment mMetroFragment = new MetroFilterFragment();

    /**
     * 显示模式
     */
    private int mShowMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.business_frag_filter_plat_metro_view_v2, null);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // Set before any tab is added, so the initially selected tab added in onActivityCreated
        // triggers onTabSelected and loads a child.
        mTabLayout.setOnTabSelectedListener(this);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle intent = getArguments();
        if (null != intent) {
            mShowMode = intent.getInt(KEY_DISPLAY_MODE);
            // Both children receive the same Bundle instance, so they read the same display mode.
            mPlateFragment.setArguments(intent);
            mMetroFragment.setArguments(intent);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int type = getFilterData().getNearPlatMetro().type;
        // In subway cities the "地铁" tab opens first only when the stored location is a metro line
        // or station and the mode is not DISPLAY_NONE_SELECT; otherwise "区域" opens first.
        if (LFCity.getNowCity()
                .hasSubway()) {
            // 有地铁的城市
            if ((type == FilterBaseModel.TYPE_METRO_STATION || type == FilterBaseModel.TYPE_METRO_LINE) && mShowMode != DISPLAY_NONE_SELECT) {
                mTabLayout.addTab(mTabLayout.newTab()
                                .setText("区域"),
                        false);
                mTabLayout.addTab(mTabLayout.newTab()
                        .setText("地铁"), true);
            } else {
                mTabLayout.addTab(mTabLayout.newTab()
                                .setText("区域"),
                        true);
                mTabLayout.addTab(mTabLayout.newTab()
                        .setText("地铁"), false);
            }
        } else {
            // Without a subway the tab strip and its shadow are hidden, but one selected "区域" tab
            // is still added so the plate child loads.
            getView().findViewById(R.id.tabLayout)
                    .setVisibility(View.GONE);
            getView().findViewById(R.id.layout_shadow)
                    .setVisibility(View.GONE);
            mTabLayout.addTab(mTabLayout.newTab()
                    .setText("区域"), true);
        }
    }

    @Override
    public String getSelectedTitle() {
        return getFilterData().getNearPlatMetro().title;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs are matched by their text, so these strings must stay identical to the ones used in
        // onActivityCreated.
        if (tab.getText()
                .equals("区域")) {
            // Interface and filter data are set again on every selection, so the child always
            // works on the current shared filter object.
            mPlateFragment.setFrgInterface(getFragInterface());
            mPlateFragment.setFilterData(getFilterData());
            LFFragmentOps.replaceFragment(getChildFragmentManager(), mPlateFragment, "PlateFilterFragment", R.id.frag_container);

        } else if (tab.getText()
                .equals("地铁")) {
            mMetroFragment.setFrgInterface(getFragInterface());
            mMetroFragment.setFilterData(getFilterData());
            LFFragmentOps.replaceFragment(getChildFragmentManager(), mMetroFragment, MetroFilterFragment.TAG, R.id.frag_container);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
