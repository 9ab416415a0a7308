/*
 * Runs the discover tab through its presenter. initPresenter builds UserMainDiscoverPresent, and
 * both initLoadData and the loading layout's retry ask it to load. Results come back through
 * fillData, which puts the sections into a UserMainDiscoverAdapter on the list. The loading layout
 * is the only service listener handed back, and getScrollView returns null, so this tab offers no
 * inner scroll view.
 */
package com.solradex.user.business.home.discover;

import android.view.View;

import com.solradex.net.business.response.ownedhouse.FindPageDataResponse;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.UserMainDiscoverUi;
import com.solradex.user.bridge.presenter.UserMainDiscoverPresent;
import com.solradex.user.business.home.UserMainTabBaseFragment;
import com.solradex.widget.LFLinearListView;

import java.util.ArrayList;
import java.util.List;

public class UserMainDiscoverFragment extends UserMainTabBaseFragment implements UserMainDiscoverUi{

    LFLinearListView linearLayout;
    LFLoadingLayout loadingLayout;
    
    private UserMainDiscoverPresent mPresent;

    @Override
    public View getScrollView() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_user_main_discover;
    }

    @Override
    public void initViews(View view){
        linearLayout=(LFLinearListView)view.findViewById(R.id.linearLayout);
        loadingLayout=(LFLoadingLayout)view.findViewById(R.id.loadingLayout);
        initListener();
    }

    private void initListener(){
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
        // mPresent is used without a null check, so initPresenter must have run before this call
        // and before any retry.
        mPresent.loadData();
    }

    @Override
    public void fillData(ArrayList<FindPageDataResponse.FindPageDataResponseModel> data) {
        // A null or empty result returns early and leaves the list with its previous adapter, if
        // it had one.
        if (data == null || data.size() == 0)
            return;

        // Each load that returns data builds a new adapter, and getActivity() supplies the context
        // used to inflate its rows.
        UserMainDiscoverAdapter adapter=new UserMainDiscoverAdapter(data,getActivity());
        linearLayout.setAdapter(adapter);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresent=new UserMainDiscoverPresent(getActivity(),this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        ArrayList<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(loadingLayout);
        return listeners;
    }
}
