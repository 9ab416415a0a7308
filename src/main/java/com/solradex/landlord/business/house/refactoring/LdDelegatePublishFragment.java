/*
 * Hosts the delegate-publish screen on the service fragment base. onCreateView inflates the
 * layout, finds the title bar and loading layout, and wires the back action, while presenter
 * creation and initial loading are hooks the base class invokes. The loading layout is the only
 * view listener it reports for service events.
 */
package com.solradex.landlord.business.house.refactoring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.landlord.R;
import com.solradex.landlord.business.house.refactoring.bridge.iui.ILdDelegatePublishFragmentUI;
import com.solradex.landlord.business.house.refactoring.bridge.presenter.LdDelegatePublishFragPresenter;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.widget.LFFitStatusBarLayout;
import com.solradex.widget.LdTitleView;

import java.util.ArrayList;
import java.util.List;

public class LdDelegatePublishFragment extends LFBaseServiceFragment implements ILdDelegatePublishFragmentUI {

    public static final String TAG = LdDelegatePublishFragment.class.getCanonicalName();

    private View rootView;
    private LdDelegatePublishFragPresenter mPresenter;
    private LFLoadingLayout mLoadingLayout;
    private LFFitStatusBarLayout mLFFitStatusBarLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout_ attributes are not
        // applied.
        rootView = inflater.inflate(R.layout.ld_fragment_delegate_publish, null, false);
        getArguments();
        // initControl must come before initListener, which dereferences mEntrustTitle.
        initControl();
        initListener();
        return rootView;
    }

    LdTitleView mEntrustTitle;

    private void initControl() {
        mEntrustTitle = findView(rootView, R.id.entrust_title);
        mLoadingLayout = findView(rootView, R.id.ld_loading_layout);
    }

    private void initListener() {
        mEntrustTitle.setTitleOnClikListener(new LdTitleView.TopTitleOnClikListener() {
            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }

            @Override
            public void onSubmitClick() {

            }
        });
    }

    @Override
    protected void initLoadData() {
        // Uses the loading layout found in initControl to show a delayed progress indicator.
        mLoadingLayout.showDelayProgress();
    }

    @Override
    protected void initPresenter() {
        // The presenter receives this fragment as its UI interface.
        mPresenter = new LdDelegatePublishFragPresenter(getActivity(), this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // A new list is built on each call, and it holds only the loading layout.
        List<ViewServiceListener> serviceListeners = new ArrayList<>();
        serviceListeners.add(mLoadingLayout);
        return serviceListeners;
    }
}
