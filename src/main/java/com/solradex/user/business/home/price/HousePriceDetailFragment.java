/*
 * Shows price analysis details for the page described by a PriceDetailArg, with one child fragment
 * per business: second-hand (tab tag 0, OwnPriceDetailFragment) and new (tag 1,
 * NewPriceDetailFragment). onCreate reads the argument and the starting biz type, and onCreateView
 * builds the title bar and the two tabs. onActivityCreated shows the starting child, and after
 * that tab selections drive onSwitchBizPage. Each child is created on first use with the same
 * argument and is afterwards only shown or hidden. The share icon follows the shown child's
 * hasData flag; share taps go to the selected child, and search taps open the search plugin.
 */
package com.solradex.user.business.home.price;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SSearchParam;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;

/**
 * Des ：房价分析详情
 */
public class HousePriceDetailFragment extends LFBaseFragment {
    /**
     * Bundle key under which the PriceDetailArg arrives and is passed on to both children.
     */
    public static final String KEY_ARGUMENT = "key_argument";

    private BasePriceDetailFragment mOwnPageFragment;
    private BasePriceDetailFragment mNewPageFragment;

    private LFTitleBarView mTitleBarView;
    private TabLayout.Tab tab2House;
    private TabLayout.Tab tabNewHouse;
    // 当前选中的businessType
    private int mSelectBizType;

    private PriceDetailArg mPriceDetailArg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument closes the host activity with a toast, and mSelectBizType keeps its
        // default of 0.
        mPriceDetailArg = getArguments().getParcelable(KEY_ARGUMENT);
        if (mPriceDetailArg == null) {
            ToastUtil.show(getActivity(), "参数异常");
            getActivity().finish();
            return;
        }
        mSelectBizType = mPriceDetailArg.getBizType();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_house_price_detail, container, false);
        initBaseView(rootView);
        return rootView;
    }

    private void initBaseView(View view) {
        mTitleBarView = (LFTitleBarView) view.findViewById(R.id.house_detail_title_bar);
        mTitleBarView.findViewById(R.id.title_bar_share_icon).setOnClickListener(mMenuOnClickListener);
        mTitleBarView.findViewById(R.id.title_bar_search_icon).setOnClickListener(mMenuOnClickListener);

        TabLayout bizSwitchTabLayout = (TabLayout) view.findViewById(R.id.house_detail_biz_switch_view);
        tab2House = bizSwitchTabLayout.newTab();
        tabNewHouse = bizSwitchTabLayout.newTab();
        // Each tag holds the biz type its tab stands for, and onTabSelected reads it back.
        tab2House.setTag(0);
        tabNewHouse.setTag(1);
        // The first tab added becomes selected before the listener is attached, so building the
        // tabs fires no switch.
        bizSwitchTabLayout.addTab(tab2House.setText("二手房"));
        bizSwitchTabLayout.addTab(tabNewHouse.setText("新房"));
        // The tab bar is hidden unless the city supports both businesses; the starting child still
        // comes from the argument's biz type.
        bizSwitchTabLayout.setVisibility(isSupportTwoBiz() ? View.VISIBLE : View.GONE);
        bizSwitchTabLayout.addOnTabSelectedListener(mTabLayoutListener);
        // Share stays hidden until a shown child reports data.
        changeShareBtn(false);
    }

    private TabLayout.OnTabSelectedListener mTabLayoutListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            onSwitchBizPage((Integer) tab.getTag());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first child is shown here, after onCreateView, because onSwitchBizPage needs the
        // tabs and the child container built there.
        onSwitchBizPage(mSelectBizType);
    }

    /**
     * Types other than 0 and 1 do nothing, and the transaction is then not committed.
     */
    private void onSwitchBizPage(int type) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (type == 1) {
            mSelectBizType = 1;
            // Keeps the tab strip in step when the switch comes from onActivityCreated. If this
            // tab was not yet selected, the listener calls back into this method once; in that
            // nested call the tab is already selected, so select() only reaches the empty
            // onTabReselected.
            tabNewHouse.select();
            if (mNewPageFragment == null) {
                mNewPageFragment = new NewPriceDetailFragment();
                Bundle arguments = new Bundle();
                arguments.putParcelable(HousePriceDetailFragment.KEY_ARGUMENT, mPriceDetailArg);
                mNewPageFragment.setArguments(arguments);
                // The child gets the same PriceDetailArg; later switches only show or hide it, so
                // it is not rebuilt on tab changes.
                transaction.add(R.id.house_detail_child_view_container, mNewPageFragment, "New");
            } else {
                transaction.show(mNewPageFragment);
            }
            if (mOwnPageFragment != null) {
                transaction.hide(mOwnPageFragment);
            }
            changeShareBtn(mNewPageFragment.hasData);
            // commitAllowingStateLoss lets the switch go through even after the fragment state has
            // been saved.
            transaction.commitAllowingStateLoss();
        } else if (type == 0) {
            mSelectBizType = 0;
            tab2House.select();
            if (mOwnPageFragment == null) {
                mOwnPageFragment = new OwnPriceDetailFragment();
                Bundle arguments = new Bundle();
                arguments.putParcelable(HousePriceDetailFragment.KEY_ARGUMENT, mPriceDetailArg);
                mOwnPageFragment.setArguments(arguments);
                transaction.add(R.id.house_detail_child_view_container, mOwnPageFragment, "OWN");
            } else {
                transaction.show(mOwnPageFragment);
            }
            if (mNewPageFragment != null) {
                transaction.hide(mNewPageFragment);
            }
            changeShareBtn(mOwnPageFragment.hasData);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Any type other than 1 maps to the second-hand child.
     */
    private BasePriceDetailFragment getNowSelectFragment() {
        if (mSelectBizType == 1) {
            return mNewPageFragment;
        } else {
            return mOwnPageFragment;
        }
    }

    private View.OnClickListener mMenuOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()){
                return;
            }
            if (v.getId() == R.id.title_bar_share_icon) {
                getNowSelectFragment().onShareClick();
            } else if (v.getId() == R.id.title_bar_search_icon) {
                onSearchClick();
            }
        }
    };

    private void onSearchClick() {
        SSearchParam param = new SSearchParam();
        // The current tab's biz type is sent as the selected type.
        param.setCityId(LFCity.getNowCityId())
                .setSelBizType(mSelectBizType)
                .setSupportBizType(3)
                .setEnterFrom(SSearchParam.ENTER_FROM_PRICE);
        Plugs.getInstance().createSearchPlugin().openSearchActivity(getActivity(), param, 257);
    }


    public void changeShareBtn(boolean showShareBtn) {
        mTitleBarView.findViewById(R.id.title_bar_share_icon).setVisibility(showShareBtn ? View.VISIBLE : View.GONE);
    }
    private boolean isSupportTwoBiz() {
        return LFCity.getNowCity().isSupportNewHouse() && LFCity.getNowCity().isSupportOwnHouse();
    }
}
