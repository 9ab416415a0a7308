/*
 * Home tab that loads secretary content through a presenter and shows it inside a loading layout.
 * The presenter is created in initPresenter, and loadData is called on initial load, on refresh
 * and on retry after an error; results come back through fillData. fillData wires the "more"
 * button to the response's link, shows the more area only for five or more items and lists at most
 * the first five. Showing the tab scrolls its content back to the top.
 */
package com.solradex.user.business.home;

import android.view.View;
import android.widget.ScrollView;

import com.zenrefen.library.component.logger.Logger;
import com.zenrefen.library.view.WKClickView;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.business.response.ownedhouse.WKSecretaryPageDataResponse;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.WKSecretaryUi;
import com.solradex.user.bridge.presenter.WKSecretaryPresent;
import com.solradex.widget.LFLinearListView;

import java.util.ArrayList;
import java.util.List;

public class WKSecretaryFragment extends UserMainTabBaseFragment implements WKSecretaryUi {
    /**
     * Returned by getScrollView and scrolled to the top whenever the tab is shown.
     */
    ScrollView id_stickynavlayout_innerscrollview;
    WKClickView btn_click_more;
    LFLoadingLayout loadingLayout;
    LFLinearListView listView;
    WKSecretaryPresent mPresent;
    @Override
    public int getContentView() {
        return R.layout.fragment_wk_secretary;
    }

    @Override
    public View getScrollView() {
        return id_stickynavlayout_innerscrollview;
    }

    @Override
    public void onFragmentSelected(boolean hidden) {
        // The base call sends this tab's analytics event before the scroll reset.
        super.onFragmentSelected(hidden);
        if (!hidden) {
            // The scroll view is null until initViews runs, so a selection before the view exists
            // skips the reset.
            if(id_stickynavlayout_innerscrollview!=null) {
                id_stickynavlayout_innerscrollview.scrollTo(0, 0);
            }
        }
    }

    @Override
    public void onRefreshFragment() {
        super.onRefreshFragment();
        // Needs initViews and initPresenter to have run, since loadingLayout and mPresent are used
        // directly.
        loadingLayout.showProgress();
        mPresent.loadData();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter gets this fragment as its UI, which is how results arrive in fillData.
        mPresent=new WKSecretaryPresent(this,getActivity());
    }

    @Override
    public void initViews(View view) {
        id_stickynavlayout_innerscrollview = (ScrollView) view.findViewById(R.id.scrollView);
        btn_click_more = (WKClickView) view.findViewById(R.id.btn_click_more);
        loadingLayout = (LFLoadingLayout) view.findViewById(R.id.loadingLayout);
        listView = (LFLinearListView) view.findViewById(R.id.listView);
        // Retry repeats the refresh steps: show progress, then load again.
        loadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                super.onRetry();
                loadingLayout.showProgress();
                mPresent.loadData();
            }
        });
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        mPresent.loadData();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The loading layout is the only listener returned.
        List<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(loadingLayout);
        return listeners;
    }

    @Override
    public void fillData(final WKSecretaryPageDataResponse.WKSecretaryPageDataResponseModel responseModel) {
        // A null response leaves the current content unchanged.
        if (responseModel == null) {
            return;
        }
        // The listener captures this response, so the button opens the showMoreUrl of the most
        // recently filled response.
        btn_click_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟统计
                //2_2_syzq_gdxms  首页二手房子区，点击悟空秘书“更多”时
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_syzq_gdxms");
                AnalyticsOps.addClickEvent(WKSecretaryFragment.this,EventName._112_SecretaryMore);
                Plugs.getInstance().createH5Plug().startWuKongSelected(getActivity(),responseModel.showMoreUrl);
            }
        });
        // Example: 5 or 7 items show the more area; 4 items or a null list hide it. rootView comes
        // from the base class.
        if (responseModel.wksecretaryLists!=null&&responseModel.wksecretaryLists.size()>= 5) {
            rootView.findViewById(R.id.llayout_btn_more).setVisibility(View.VISIBLE);

        } else {
            rootView.findViewById(R.id.llayout_btn_more).setVisibility(View.GONE);
        }
        // A null list returns early, after the more area was already hidden above.
        List<WKSecretaryPageDataResponse.WKSecretaryListsItemModel> data = responseModel.wksecretaryLists;
        if (data == null) {
            return;
        }
        Logger.e("size == "+data.size());
        if (data.size() > 0) {
            if (data.size() > 5) {
                // subList keeps the first five, so 8 items show items 0 to 4; lists of 1 to 5 are
                // used whole, and an empty list keeps any adapter set before.
                data = data.subList(0, 5);
            }
            WKSecretaryAdapter adapterSecretary = new WKSecretaryAdapter(data, getActivity());
            listView.setAdapter(adapterSecretary);
        }
    }
}
