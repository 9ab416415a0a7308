/*
 * Shows the user's transactions as a vertical stack of item views inside a loading layout. The
 * presenter is built with this fragment as its UI and is asked for data. A successful result
 * becomes one TransactionItemView per model, appended to a container. A failure message is shown
 * as a toast when it has text. The loading layout is handed to the base class as the view's
 * service listener, and its retry and back actions are handled here. The no-data screen has a
 * blank click view that opens the user home activity.
 */
package com.solradex.user.business.mine.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrefen.library.view.WKClickView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ITransactionFragUI;
import com.solradex.user.bridge.presenter.TransactionFragPresenter;
import com.solradex.user.business.model.TransactionItemModel;
import com.solradex.sdk.widget.LFTitleBarView;

import java.util.ArrayList;
import java.util.List;

public class TransactionFragment extends LFBaseServiceFragment implements ITransactionFragUI {
    private LFLoadingLayout mLoadingLayout;
    private LinearLayout mTransactionContainer;
    private LinearLayout mNoDataLayout;
    private LFTitleBarView mTitleBarView;

    private TransactionFragPresenter mPresenter;

    private WKClickView mBlankLookHouseView;

    /**
     * These are the error-screen actions of the loading layout. Retry puts the layout back into
     * its progress state, then repeats the same request that initLoadData makes.
     */
    private LFLoadingLayout.LFServiceErrorOpsListener mOnServiceListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onBack() {
            getActivity().onBackPressed();
        }

        @Override
        public void onRetry() {
            mLoadingLayout.showProgress();
            mPresenter.getTransactionData();
        }
    };

    /**
     * Opens LFUserHomeActivity by explicit package and class name, with ACTION_KEY set to 1. It is
     * attached only to the blank click view inside the no-data layout.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClassName("com.solradex.ua", "com.solradex.user.home.LFUserHomeActivity");
            intent.putExtra("ACTION_KEY", 1);
            startActivity(intent);
        }
    };

    private TextView mLookHouseBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout params are not resolved
        // against the container. The framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_transaction, null);

        initViews(rootView);

        return rootView;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new TransactionFragPresenter(this);
    }

    @Override
    protected void initLoadData() {
        // initPresenter must have run first, otherwise mPresenter is still null here.
        mPresenter.getTransactionData();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The loading layout is the only ViewServiceListener registered. mLoadingLayout is set in
        // initViews, so a call before onCreateView would add a null entry.
        List<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(mLoadingLayout);
        return listeners;
    }

    @Override
    public void getTransactionListSucceed(List<TransactionItemModel> list) {
        updateView(list);
    }

    @Override
    public void getTransactionListFailed(String message) {
        // Null and empty messages are dropped, so a failure without text shows no toast.
        if (message != null && !message.isEmpty()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showNoDataLayout() {
        // The container is set to GONE rather than INVISIBLE, so the empty-state layout takes its
        // space.
        mNoDataLayout.setVisibility(View.VISIBLE);
        mTransactionContainer.setVisibility(View.GONE);
    }

    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onBackClick() {
            // Finishes the activity outright, unlike the loading layout's back action, which goes
            // through onBackPressed.
            getActivity().finish();
        }
    };

    private void initViews(View rootView) {
        mLoadingLayout = findView(rootView, R.id.id_loading_layout);
        mLoadingLayout.setOnServiceErrorOpsListener(mOnServiceListener);

        mTransactionContainer = findView(rootView, R.id.llayout_transaction_container);

        mNoDataLayout = findView(rootView, R.id.llayout_transaction_no_data_layout);

        // Both views are looked up inside mNoDataLayout rather than the root, so these ids only
        // need to match within the empty-state layout.
        View view = mNoDataLayout.findViewById(R.id.transaction_on_data_look_house_btn);
        mLookHouseBtn = (TextView) view;

        View btnView = mNoDataLayout.findViewById(R.id.btn_blank_click_view);
        mBlankLookHouseView = (WKClickView) btnView;

        mTitleBarView = findView(rootView, R.id.transaction_on_data_title_bar);

        mTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);

        mBlankLookHouseView.setOnClickListener(mOnClickListener);
    }

    private void updateView(List<TransactionItemModel> list) {
        // Appends one item view per model, in list order, and keeps any children already in the
        // container. For a list of three models the container gains three views. Each view is
        // added before updateView binds its model.
        for (int i = 0; i < list.size(); i++) {
            TransactionItemView transactionItemView = new TransactionItemView(getActivity());
            mTransactionContainer.addView(transactionItemView);
            transactionItemView.updateView(list.get(i));
        }
    }
}
