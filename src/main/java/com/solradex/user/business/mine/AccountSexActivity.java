/*
 * Shows a bottom sheet with male and female buttons. A tap sends the stored name with code 1 or 2
 * to AccountNameSexFragPresenter. The presenter calls back updateUserInfo, which stores both
 * values, saves them to preferences and closes the sheet. onStart makes the window full width,
 * wraps its height and pins it to the bottom, and finish plays the anim_exit_from_bottom exit
 * animation.
 */
package com.solradex.user.business.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IAccountNameSexFragUI;
import com.solradex.user.bridge.presenter.AccountNameSexFragPresenter;

import java.util.List;

public class AccountSexActivity extends LFBaseActivity implements IAccountNameSexFragUI{

    private AccountNameSexFragPresenter mAccountNameFragPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_sex);
        initViews();
        // Listeners are attached before the presenter exists, but clicks can only arrive after
        // onCreate returns, by which point the presenter is set.
        initPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, so the width, height and gravity are applied again each time the
        // activity becomes visible.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = 0;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so this transition replaces the default one:
        // activity_none for the screen being shown and anim_exit_from_bottom for this one.
        overridePendingTransition(R.anim.activity_none, R.anim.anim_exit_from_bottom);
    }

    private void initViews(){
        findViewById(R.id.tv_male_btn).setOnClickListener(mOnclickListener);
        findViewById(R.id.tv_female_btn).setOnClickListener(mOnclickListener);
    }

    protected void initPresenter() {
        mAccountNameFragPresenter = new AccountNameSexFragPresenter(this, this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Repeat taps are dropped. The stored name is sent back unchanged, so only the sex
            // changes.
            if (!Avoid2Click.isFastDoubleClick()) {
                if (view.getId() == R.id.tv_male_btn) {
                    mAccountNameFragPresenter.guestUpdateInfo(LFUserInfoOps.getUserInfo().getUserName(),1);
                }else if(view.getId() == R.id.tv_female_btn){
                    mAccountNameFragPresenter.guestUpdateInfo(LFUserInfoOps.getUserInfo().getUserName(),2);
                }
            }
        }
    };

    @Override
    public void updateUserInfo(String userName, int userSex) {
        // Memory is updated first and then saved, the same steps as in
        // AccountNameFragment.updateUserInfo.
        LFUserInfoOps.getUserInfo().setUserName(userName);
        LFUserInfoOps.getUserInfo().setUserSex(userSex);
        // 更新SharePreference
        LFUserInfoOps.updateCurUserInfoToPref();
        finish();
    }

}
