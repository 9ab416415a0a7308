/*
 * Hosts a price-detail screen that shows one of two child price pages, chosen by mSelectBizType (0
 * for the OwnPriceDetailFragment page, 1 for the NewPriceDetailFragment page). The starting choice
 * comes from the PriceDetailArg argument, and a biz switch view changes it later. Each child is
 * created on first use, tagged, and then shown or hidden instead of replaced, so a page keeps its
 * state across switches. Title-bar share is passed to the visible child. Search starts the search
 * screen for a result that goes back to the hosting activity.
 */
package com.solradex.user.business.price;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.base.component.widget.WKBizSwitchView;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.plug.core.intent.user.SSearchIntentModel;
import com.solradex.user.R;
import com.solradex.user.business.search.LFSearchActivity;
import com.solradex.user.constant.REQUEST_CODE;

public class HousePriceDetailFragment extends LFBaseFragment {
    /**
     * Bundle key for the PriceDetailArg parcel read in onCreate and passed on unchanged to each
     * child page.
     */
    public static final String KEY_ARGUMENT = "key_argument";

    private PriceDetailArg mPriceDetailArg;
    private LFTitleBarView mTitleBarView;

    /**
     * 0 selects the own page and 1 the new page; onSwitchBizPage does nothing for any other value.
     */
    private int mSelectBizType;

    /**
     * Both stay null until that page is first shown, or until they are found again by tag after
     * the child fragment manager restores them.
     */
    private BasePriceDetailFragment mOwnPageFragment;
    private BasePriceDetailFragment mNewPageFragment;

    private View.OnClickListener mMenuOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops the second of two rapid taps so one share or search action does not run twice.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.title_bar_share_icon) {
                // Share uses the data of whichever child is currently selected.
                getNowSelectFragment().onShareClick();
            } else if (v.getId() == R.id.title_bar_search_icon) {
                onSearchClick();
            }
        }
    };

    private WKBizSwitchView.OnBizSelectClickListener mOnBizSelectClickListener = new WKBizSwitchView.OnBizSelectClickListener() {
        @Override
        public void onSelectBiz(int bizType) {
            // The switch view reports a 1-based position (1 for the first name, 2 for the second),
            // mapped here to 0 and 1; other values are ignored.
            if (bizType == 1) {
                mSelectBizType = 0;
                onSwitchBizPage();
            } else if (bizType == 2) {
                mSelectBizType = 1;
                onSwitchBizPage();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; if the parcel is missing the user sees a toast and
        // the activity is finished.
        mPriceDetailArg = getArguments().getParcelable(KEY_ARGUMENT);
        if (mPriceDetailArg == null) {
            ToastUtil.show(getActivity(), "参数异常");
            getActivity().finish();
        } else {
            mSelectBizType = mPriceDetailArg.getBizType();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_house_price_detail, null);
        initBaseView(rootView);
        return rootView;
    }

    private void initBaseView(View rootView) {
        mTitleBarView = (LFTitleBarView) rootView.findViewById(R.id.house_detail_title_bar);
        mTitleBarView.findViewById(R.id.title_bar_share_icon).setOnClickListener(mMenuOnClickListener);
        mTitleBarView.findViewById(R.id.title_bar_search_icon).setOnClickListener(mMenuOnClickListener);
        WKBizSwitchView bizSwitchView = (WKBizSwitchView) rootView.findViewById(R.id.house_detail_biz_switch_view);
        bizSwitchView.setBizName("二手房", "新房");
        // With only one business in the current city, the switch is hidden and the title bar shows
        // that business name instead.
        bizSwitchView.setVisibility(isSupportTwoBiz() ? View.VISIBLE : View.GONE);
        // Converts the 0/1 selection into the switch's 1/2 position, e.g. mSelectBizType 1 selects
        // position 2.
        bizSwitchView.setBizSelect(mSelectBizType == 0 ? 1 : 2);
        bizSwitchView.setOnBizSelectClickListener(mOnBizSelectClickListener);
        if (!isSupportTwoBiz()) {
            mTitleBarView.setTitleBarTitle(mSelectBizType == 0 ? "二手房" : "新房");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is added here rather than in onCreateView, so the child container from
        // the inflated layout already exists.
        onSwitchBizPage();
    }

    private void onSwitchBizPage() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // After recreation the fields are null, but the restored children are still registered
        // under their tags; finding them by tag avoids adding a duplicate page. The tags must
        // match those passed to add below.
        if (mOwnPageFragment == null) {
            mOwnPageFragment = (BasePriceDetailFragment) getChildFragmentManager().findFragmentByTag("OWN");
        }
        if (mNewPageFragment == null) {
            mNewPageFragment = (BasePriceDetailFragment) getChildFragmentManager().findFragmentByTag("New");
        }
        if (mSelectBizType == 1) {
            if (mNewPageFragment == null) {
                mNewPageFragment = new NewPriceDetailFragment();
                // Lets the child reach this host through getTargetFragment; request code 1 marks
                // the new page and 0 marks the own page.
                mNewPageFragment.setTargetFragment(this, 1);
                Bundle bundle = new Bundle();
                bundle.putParcelable(KEY_ARGUMENT, mPriceDetailArg);
                mNewPageFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.house_detail_child_view_container, mNewPageFragment, "New");
            } else {
                fragmentTransaction.show(mNewPageFragment);
            }
            if (null != mOwnPageFragment) {
                fragmentTransaction.hide(mOwnPageFragment);
            }
            // Allows a switch after state has been saved without an IllegalStateException, at the
            // cost of losing this transaction if the state is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        } else if (mSelectBizType == 0) {
            if (mOwnPageFragment == null) {
                mOwnPageFragment = new OwnPriceDetailFragment();
                mOwnPageFragment.setTargetFragment(this, 0);
                Bundle bundle = new Bundle();
                bundle.putParcelable(KEY_ARGUMENT, mPriceDetailArg);
                mOwnPageFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.house_detail_child_view_container, mOwnPageFragment, "OWN");
            } else {
                fragmentTransaction.show(mOwnPageFragment);
            }

            if (null != mNewPageFragment) {
                fragmentTransaction.hide(mNewPageFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Returns null while the selected child has not yet been created.
     */
    private BasePriceDetailFragment getNowSelectFragment() {
        return mSelectBizType == 1 ? mNewPageFragment : mOwnPageFragment;
    }

    /**
     * The search screen is started from the activity, so its result reaches the activity's
     * onActivityResult under SEARCH_FROM_PRICE_DETAIL rather than this fragment.
     */
    private void onSearchClick() {
        Intent intent = new Intent(getActivity(), LFSearchActivity.class);
        SSearchIntentModel model = new SSearchIntentModel();
        model.setCityId(LFCityOps.getCurrCity().getCityId());
        model.setCurrentBizType(mSelectBizType);
        model.setSupportBizType(3);
        model.setEnterFrom(3);
        intent.putExtra("KEY_SEARCH_INTENT_MODEL", model);
        getActivity().startActivityForResult(intent, REQUEST_CODE.SEARCH_FROM_PRICE_DETAIL.CODE);
    }

    /**
     * Public so that other code, such as a child page, can show or hide the share icon.
     */
    public void changeShareBtn(boolean isShow) {
        mTitleBarView.findViewById(R.id.title_bar_share_icon).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Both flags must be true for the current city; otherwise only one business is offered.
     */
    private boolean isSupportTwoBiz() {
        return LFCityOps.getCurrCity().isSupportNewHouse() && LFCityOps.getCurrCity().isSupportOwnHouse();
    }
}
