/*
 * Account-safety screen that shows either a set-password entry or reset and forget entries,
 * depending on whether the presenter reports an existing payment password. onCreate binds views,
 * then wires listeners and creates the presenter, then loads wallet info. That order matters
 * because initData and the retry handler both call the presenter. Option taps are routed by their
 * identity string to the presenter. An OK result for REQUEST_CODE_FIRST_SET_PWS reloads the wallet
 * info so the shown entries follow the new state.
 */
package com.solradex.user.business.accountSafe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.base.component.widget.OptionItemView;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IAccountSafeUI;
import com.solradex.user.bridge.presenter.AccountSafePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户安全界面
 */
public class AccountSafeActivity extends LFBaseActivity implements IAccountSafeUI, OptionItemView.OptionItemOnClickListener {
    private AccountSafePresenter mAccountSafePresenter;
    public static int REQUEST_CODE_FIRST_SET_PWS = 101;

    private LFTitleBarView mTitleBarView;
    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onBackClick() {
            AccountSafeActivity.this.onBackPressed();
        }
    };
    private OptionItemView otvforgetpaypd;
    private OptionItemView otvresetpaypd;
    private OptionItemView otvsetpaypd;
    private LFLoadingLayout mLFLoadingLayout;
    private View line;
    private View id_two_line;
    private View id_three_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        initBaseView();
        initListener();
        initData();
    }

    private void initData() {
        mAccountSafePresenter.getUserWalletInfo();
    }

    private void initBaseView() {
        mLFLoadingLayout = (LFLoadingLayout) findViewById(R.id.id_loading_layout);
        otvforgetpaypd = (OptionItemView) findViewById(R.id.otv_forget_pay_pd);
        otvresetpaypd = (OptionItemView) findViewById(R.id.otv_reset_pay_pd);
        otvsetpaypd = (OptionItemView) findViewById(R.id.otv_set_pay_pd);
        mTitleBarView = (LFTitleBarView) findViewById(R.id.account_safe_top_title);
        line = (View) findViewById(R.id.id_first_line);
        id_two_line = (View) findViewById(R.id.id_two_line);
        id_three_line = (View) findViewById(R.id.id_three_line);
    }

    private void initListener() {
        otvforgetpaypd.setOnClickListener(this);
        otvresetpaypd.setOnClickListener(this);
        otvsetpaypd.setOnClickListener(this);
        mAccountSafePresenter = new AccountSafePresenter(this, this);
        // The loading layout's retry repeats the same wallet request as initData.
        mLFLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                mAccountSafePresenter.getUserWalletInfo();
            }
        });
        mTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Hands the loading layout to the base activity as the only view listener for this
        // screen's service calls.
        ArrayList<ViewServiceListener> arrayList = new ArrayList<ViewServiceListener>();
        arrayList.add(mLFLoadingLayout);
        return arrayList;
    }

    @Override
    public void onClickOptionItem(String identities) {
        // Items are told apart by their label strings, so these must match the identities the
        // option views report. Flag 0 opens setting a first password, 4 opens reset, and forget
        // goes through enterSafeCheckctivity.
        if (getString(R.string.set_pw).equals(identities)) {
            mAccountSafePresenter.enterSetPwActivity(this, 0);
        } else if (getString(R.string.reset_pay_pd).equals(identities)) {
            mAccountSafePresenter.enterSetPwActivity(this, 4);
        } else if (getString(R.string.forget_pay_pd).equals(identities)) {
            mAccountSafePresenter.enterSafeCheckctivity(this);
        }
    }

    @Override
    public void reFlashPayStatus(boolean hasPayPws) {
        // The two states are exclusive. With a password, set is hidden while reset, forget and the
        // second and third divider lines appear; without one, only set and the first line show.
        // The title is the same either way.
        if (hasPayPws) {
            mTitleBarView.setTitleBarTitle(getString(R.string.mine_account_safe));
            otvsetpaypd.setVisibility(View.GONE);
            otvresetpaypd.setVisibility(View.VISIBLE);
            otvforgetpaypd.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            id_two_line.setVisibility(View.VISIBLE);
            id_three_line.setVisibility(View.VISIBLE);
        } else {
            mTitleBarView.setTitleBarTitle(getString(R.string.mine_account_safe));
            otvsetpaypd.setVisibility(View.VISIBLE);
            otvresetpaypd.setVisibility(View.GONE);
            otvforgetpaypd.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            id_two_line.setVisibility(View.GONE);
            id_three_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void getWalletInfoFailed(String message) {
        showShortToast(this, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and non-OK results are ignored, leaving the screen unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_FIRST_SET_PWS) {
                initData();
            }
        }
    }
}
