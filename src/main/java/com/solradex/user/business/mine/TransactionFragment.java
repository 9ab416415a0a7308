/*
 * Shows the user's transaction records: a presenter loads the data, and each record becomes one
 * TransactionItemView stacked in a vertical container. If there are no records, a no-data layout
 * takes the container's place; tapping it opens another activity. The presenter is created in
 * initPresenter. Its getTransactionData is called from initLoadData and again from the loading
 * layout's retry, so mPresenter must exist before either runs. Results come back through
 * getTransactionListSucceed, getTransactionListFailed and showNoDataLayout. The loading layout is
 * the one ViewServiceListener handed to the base class.
 */
package com.solradex.user.business.mine;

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
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ITransactionFragUI;
import com.solradex.user.bridge.presenter.TransactionFragPresenter;
import com.solradex.user.business.model.TransactionItemModel;

import java.util.ArrayList;
import java.util.List;

/**********************************************************
 * @功能描述：交易
**********************************************************/
public class TransactionFragment extends LFBaseServiceFragment implements ITransactionFragUI {

    private LFTitleBarView mTitleBarView;
    private LFLoadingLayout mLoadingLayout;

    private LinearLayout mTransactionContainer;
    private LinearLayout mNoDataLayout;
    private TextView mLookHouseBtn;
    private WKClickView mBlankLookHouseView;

    private TransactionFragPresenter mPresenter;


    /**
     * Handles the loading layout's error screen. Back goes through the activity's back handling.
     * Retry shows the progress indicator, then asks the presenter again, and the answer arrives in
     * the success, failed or no-data callbacks below.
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
     * Opens the user home activity by explicit package and class name, with ACTION_KEY set to 1.
     * In this file it is attached only to the blank click view inside the no-data layout.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClassName("com.solradex.ua", "com.solradex.user.home.LFUserHomeActivity");
            intent.putExtra("ACTION_KEY", 1);
            TransactionFragment.this.startActivity(intent);
        }
    };

    /**
     * The title bar's back button finishes the activity directly, while onBack above goes through
     * onBackPressed.
     */
    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onBackClick() {
            getActivity().finish();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the XML root's layout params are not resolved against
        // container. initViews must run before any view field is used.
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
        mPresenter.getTransactionData();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Builds a new list on each call, holding only the loading layout.
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(mLoadingLayout);
        return list;
    }

    @Override
    public void getTransactionListSucceed(final List<TransactionItemModel> transactionItemModels) {
        updateView(transactionItemModels);
    }

    @Override
    public void getTransactionListFailed(String message) {
        // A null or empty message is dropped silently. This method shows or hides no view.
        if(null != message && !message.isEmpty()){
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showNoDataLayout() {
        // 无交易数据布局
        mNoDataLayout.setVisibility(View.VISIBLE);
        // The data container is hidden so that only the no-data layout stays visible.
        mTransactionContainer.setVisibility(View.GONE);
    }


    /**
     * description：初始化控件
     */
    private void initViews(View rootView ) {
        //通用错误显示布局
        mLoadingLayout = (LFLoadingLayout)findView(rootView, R.id.id_loading_layout);
        mLoadingLayout.setOnServiceErrorOpsListener(mOnServiceListener);

        // 有交易数据布局
        mTransactionContainer = (LinearLayout)findView(rootView, R.id.llayout_transaction_container);

        // 无交易数据布局
        mNoDataLayout = (LinearLayout)findView(rootView, R.id.llayout_transaction_no_data_layout);
        // The look-house button is looked up here but is given no listener in this file.
        mLookHouseBtn = (TextView) mNoDataLayout.findViewById(R.id.transaction_on_data_look_house_btn);
        mBlankLookHouseView = (WKClickView) mNoDataLayout.findViewById(R.id.btn_blank_click_view);

        //init 标题栏
        mTitleBarView = (LFTitleBarView)findView(rootView, R.id.transaction_on_data_title_bar);
        mTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);

        mBlankLookHouseView.setOnClickListener(mOnClickListener);
    }

    /**
     *  更新View
      * @param transactionItemModels
     */
    private void updateView(List<TransactionItemModel> transactionItemModels) {
        // Rows are appended to the container and never cleared first, so every successful call
        // adds its rows after any already there. For example, three models add three item views.
        // The list must not be null.
        for(int i = 0; i < transactionItemModels.size(); i++){
            TransactionItemView itemView = new TransactionItemView(getActivity());

            // Each row is added to the container before it is filled from its model.
            mTransactionContainer.addView(itemView);
            itemView.updateView(transactionItemModels.get(i));
        }
    }

}
