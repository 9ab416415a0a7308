/*
 * Drives the discover tab. UserMainDiscoverPresent is created in initPresenter and asked to load
 * in initLoadData, and its results come back through fillData, which builds a
 * UserMainDiscoverAdapter for the list. loadingLayout is returned as this fragment's only
 * ViewServiceListener, and its retry action shows progress and loads again. initLoadData and the
 * retry both call mPresent, so they depend on initPresenter having already run.
 */
package com.solradex.user.business.home;

import android.view.View;

import com.solradex.net.server.ViewServiceListener;
import com.solradex.widget.LFLinearListView;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.base.net.response.ownedhouse.FindPageDataResponse;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.UserMainDiscoverPresent;
import com.solradex.user.bridge.iui.UserMainDiscoverUi;

import java.util.ArrayList;
import java.util.List;

public class UserMainDiscoverFragment extends UserMainTabBaseFragment implements UserMainDiscoverUi {

    LFLinearListView linearLayout;
    LFLoadingLayout loadingLayout;

    private UserMainDiscoverPresent mPresent;


    @Override
    public int getContentView() {
        return R.layout.fragment_user_main_discover;
    }

    @Override
    public void initViews(View view) {
        // Both views are looked up here; the retry listener and getViewServiceListeners use
        // loadingLayout, so they need initViews to have run first.
        linearLayout = (LFLinearListView) view.findViewById(R.id.linearLayout);
        loadingLayout = (LFLoadingLayout) view.findViewById(R.id.loadingLayout);

        initListener();
    }

    private void initListener() {

        loadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                super.onRetry();
                // Progress is shown before the reload so the error state is replaced while the
                // request is in flight.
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
    public void fillData(ArrayList<FindPageDataResponse.FindPageDataResponseModel> data) {
        // A null or empty result leaves whatever adapter the list already had, so a failed refresh
        // does not clear sections shown earlier.
        if (data != null && data.size() != 0) {
            UserMainDiscoverAdapter adapter = new UserMainDiscoverAdapter(data, getActivity());
            linearLayout.setAdapter(adapter);
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresent = new UserMainDiscoverPresent(getActivity(), this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        ArrayList<ViewServiceListener> listeners = new ArrayList<>();
        // loadingLayout is the only listener, so it alone reflects the service state of requests
        // made for this fragment.
        listeners.add(loadingLayout);
        return listeners;
    }
}
