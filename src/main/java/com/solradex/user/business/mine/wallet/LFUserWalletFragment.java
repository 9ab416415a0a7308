/*
 * Displays the wallet balance and starts withdrawals. initPresenter builds the presenter, which
 * initLoadData, refreshData and the retry listener then use to request wallet info. The presenter
 * reports back through refreshWalletInfo or getWalletInfoFailed, which show or hide the main
 * layout. The withdraw button opens a WithdrawFragment in this fragment's container, passing the
 * current balance and targeting this fragment. withDrawSucceed hands an amount to the presenter
 * and redraws.
 */
package com.solradex.user.business.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.ops.LFFragmentOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ILFUserWalletUi;
import com.solradex.user.bridge.presenter.LFUserWalletPresenter;

import java.util.ArrayList;
import java.util.List;

public class LFUserWalletFragment extends LFBaseServiceFragment implements View.OnClickListener, ILFUserWalletUi {

    /**
     * Request code under which this fragment is set as the target of the WithdrawFragment it
     * opens.
     */
    public static final int WALLET_FRAGMENT_REQUEST_CODE = 16;
    private LinearLayout mBaseLayout;
    private TextView mWalletCountTxt;
    private LFLoadingLayout mLoadingLayout;
    private LFUserWalletPresenter mWalletPresenter;

    private LFLoadingLayout.LFServiceErrorOpsListener mServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {
        @Override
        public void onRetry() {
            // Progress is shown before the new request so the loading layout leaves its error
            // state while waiting.
            mLoadingLayout.showProgress();
            mWalletPresenter.getUserWalletInfo();
        }

        @Override
        public void onBack() {
            getActivity().onBackPressed();
        }
    };

    @Override
    public void onClick(View view) {
        // Clicks that Avoid2Click reports as a fast double click are dropped entirely.
        if (!Avoid2Click.isFastDoubleClick()) {
            if (view.getId() == R.id.user_wallet_withdraw) {
                // A withdrawal needs a positive balance and an existing payment password. With a
                // balance of 0, the can_not_take_cash toast appears. With a positive balance but
                // no password, the presenter shows its tips dialog instead.
                if (mWalletPresenter.getWalletSum() > 0) {
                    if (mWalletPresenter.hasPayPws()) {
                        onClickWithdraw();
                    } else {
                        // 没设置支付密码
                        mWalletPresenter.getNoHasPWTipsDialogFrag(getActivity(), this);
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.can_not_take_cash), Toast.LENGTH_SHORT).show();
                }
            } else if (view.getId() == R.id.id_my_wallet_right_btn) {
                showWalletSelectMoreView();
            }
        }
    }

    @Override
    public void refreshWalletInfo() {
        // The number is turned into text by plain string concatenation, with no formatting
        // applied.
        String walletSumStr = mWalletPresenter.getWalletSum() + "";
        mWalletCountTxt.setText(walletSumStr);
        mBaseLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getWalletInfoFailed(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        // The balance area is hidden after a failed load, so no earlier value stays on screen.
        mBaseLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initPresenter() {
        mWalletPresenter = new LFUserWalletPresenter(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        mWalletPresenter.getUserWalletInfo();
    }

    /**
     * Called by LFUserWalletActivity after a RESULT_OK activity result, to reload the balance.
     */
    public void refreshData() {
        mWalletPresenter.getUserWalletInfo();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> viewServiceListener = new ArrayList<>();
        viewServiceListener.add(mLoadingLayout);
        return viewServiceListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(),R.layout.fragment_user_wallet_layout,null);
        mBaseLayout = findView(rootView, R.id.ll_wallet_layout);
        rootView.findViewById(R.id.user_wallet_withdraw).setOnClickListener(this);
        rootView.findViewById(R.id.id_my_wallet_right_btn).setOnClickListener(this);
        mWalletCountTxt = (TextView) rootView.findViewById(R.id.user_wallet_count);
        mLoadingLayout =findView(rootView, R.id.id_loading_layout) ;
        mLoadingLayout.setOnServiceErrorOpsListener(mServiceErrorOpsListener);
        return rootView;
    }

    public void onClickWithdraw() {
        WithdrawFragment withdrawFragment = new WithdrawFragment();
        Bundle bundle = new Bundle();
        // The balance is passed to the withdraw fragment under this key, as the value the
        // presenter holds at click time.
        bundle.putDouble("com.solradex.ua.KEY_WITH_DRAW_WALLET_SUM", mWalletPresenter.getWalletSum());
        withdrawFragment.setArguments(bundle);
        withdrawFragment.setTargetFragment(this, WALLET_FRAGMENT_REQUEST_CODE);
        // getId() is this fragment's container, so the withdraw fragment is stacked in the same
        // frame. The "WITHDRAW" tag is what the activity's back-key handling looks up.
        LFFragmentOps.addFragment(getFragmentManager(), withdrawFragment, "WITHDRAW", getId());
    }

    public void showWalletSelectMoreView() {
        Intent intent = new Intent(getActivity(), WalletSelectMoreActivity.class);
        startActivity(intent);
    }

    /**
     * The amount goes through setWalletSun, and refreshWalletInfo then shows whatever getWalletSum
     * returns afterwards.
     */
    public void withDrawSucceed(double withdrawSum) {
        mWalletPresenter.setWalletSun(withdrawSum);
        refreshWalletInfo();
    }

}
