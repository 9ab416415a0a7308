/*
 * Shows the payment-password options screen and keeps it in line with whether a payment password
 * exists. onCreate finds the views, wires the listeners, builds the presenter and then asks it for
 * wallet info. The presenter answers through reFlashPayStatus or getWalletInfoFailed.
 * reFlashPayStatus switches between a lone "set" option and the "reset"/"forget" pair, each with
 * its own divider lines. Option clicks are matched against string resources to pick a presenter
 * navigation. A RESULT_OK reply to REQUEST_CODE_FIRST_SET_PWS reloads the wallet info, so the
 * options follow the new password state.
 */
package com.solradex.user.business.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IAccountSafeUI;
import com.solradex.user.bridge.presenter.AccountSafePresenter;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.OptionItemView;

import java.util.ArrayList;
import java.util.List;

public class AccountSafeActivity extends LFBaseActivity implements IAccountSafeUI,OptionItemView.OptionItemOnClickListener{
    private LFLoadingLayout mLFLoadingLayout;
    private OptionItemView otvforgetpaypd;
    private OptionItemView otvresetpaypd;
    private OptionItemView otvsetpaypd;
    private View line;
    private View id_two_line;
    private View id_three_line;
    private LFTitleBarView mTitleBarView;
    private AccountSafePresenter mAccountSafePresenter;
    /**
     * Request code checked in onActivityResult. Only a RESULT_OK reply carrying it triggers a
     * reload of wallet info.
     */
    public static int REQUEST_CODE_FIRST_SET_PWS = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);

        initBaseView();
        // initListener also creates mAccountSafePresenter. It must run after initBaseView, which
        // finds the views it attaches to, and before initData, which calls the presenter.
        initListener();

        initData();
    }

    private void initData() {
        mAccountSafePresenter.getUserWalletInfo();
    }


    private void initBaseView(){
        mLFLoadingLayout=(LFLoadingLayout)findViewById(R.id.id_loading_layout);
        otvforgetpaypd=(OptionItemView)findViewById(R.id.otv_forget_pay_pd);
        otvresetpaypd=(OptionItemView)findViewById(R.id.otv_reset_pay_pd);
        otvsetpaypd=(OptionItemView)findViewById(R.id.otv_set_pay_pd);
        mTitleBarView =(LFTitleBarView)findViewById(R.id.account_safe_top_title);
        line=findViewById(R.id.id_first_line);
        id_two_line =findViewById(R.id.id_two_line);
        id_three_line =findViewById(R.id.id_three_line);
    }

    private void initListener() {
        otvforgetpaypd.setOnClickListener(this);
        otvresetpaypd.setOnClickListener(this);
        otvsetpaypd.setOnClickListener(this);

        mAccountSafePresenter=new AccountSafePresenter(this,this);

        // Retry from the loading layout's error state repeats the same wallet-info request that
        // initData makes.
        mLFLoadingLayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                mAccountSafePresenter.getUserWalletInfo();
            }
        });
        mTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);
    }
    /**
     * Being a field initializer, this listener already exists when initListener registers it
     * during onCreate.
     */
    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {


        @Override
        public void onBackClick() {
            onBackPressed();
        }
    };
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The list holds only the loading layout, the same view whose retry callback refetches
        // wallet info.
        ArrayList<ViewServiceListener> arrayList=new ArrayList<ViewServiceListener>();
        arrayList.add(mLFLoadingLayout);
        return arrayList;
    }

    @Override
    public void onClickOptionItem(String identities) {
        if(getString(R.string.set_pw).equals(identities)){
            mAccountSafePresenter.enterSetPwActivity(this, 0);
        }else if(getString(R.string.reset_pay_pd).equals(identities)){
            // 重置支付密码
            mAccountSafePresenter.enterSetPwActivity(this, 4);
        }
        else if(getString(R.string.forget_pay_pd).equals(identities)){
            // 忘记支付密码
            mAccountSafePresenter.enterSafeCheckctivity(this);
        }
    }

    @Override
    public void reFlashPayStatus(boolean hasPayPws) {
        // Both branches set the same title and differ only in visibility. With a password, "set"
        // and the first line are hidden while reset, forget and lines two and three are shown.
        // Without one, the reverse applies.
        if (hasPayPws) {
            mTitleBarView.setTitleBarTitle(getString(R.string.mine_account_safe));
            otvsetpaypd.setVisibility(View.GONE);
            otvresetpaypd.setVisibility(View.VISIBLE);
            otvforgetpaypd.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            id_two_line.setVisibility(View.VISIBLE);
            id_three_line.setVisibility(View.VISIBLE);
        }else {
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
    public void getWalletInfoFailed(String s) {
        show(this,s);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both conditions must hold. Any other result code or request code is ignored here.
        if (resultCode == Activity.RESULT_OK)
            if (requestCode == REQUEST_CODE_FIRST_SET_PWS) {
                initData();
                return;
            }
    }

}
