/*
 * Shows a full-width panel pinned to the bottom of the screen, with male and female buttons. A tap
 * sends the stored name with sex code 1 or 2 through AccountNameSexFragPresenter, and
 * updateUserInfo then saves both values and closes the panel. The window layout is set again on
 * every start, and finish swaps in its own exit animation.
 */
package com.solradex.user.business.mine.account;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.solradex.net.business.base.LFBaseServiceActivity;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IAccountNameSexFragUI;
import com.solradex.user.bridge.presenter.AccountNameSexFragPresenter;

import java.util.List;

public class AccountSexActivity extends LFBaseServiceActivity implements IAccountNameSexFragUI
{
    private AccountNameSexFragPresenter mAccountNameFragPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_sex);
        initViews();
        initPresenter();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, so the attributes are applied each time the activity becomes visible:
        // full width, height that fits the content, gravity at the bottom and no window animation.
        WindowManager.LayoutParams window = getWindow().getAttributes();
        window.width = WindowManager.LayoutParams.MATCH_PARENT;  // 宽度
        window.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 高度
        window.gravity = Gravity.BOTTOM;
        window.windowAnimations = 0;
        getWindow().setAttributes(window);
    }

    @Override
    public void finish() {
        // Runs for every finish call, including the one in updateUserInfo, and replaces the
        // default transition with activity_none for the screen beneath and anim_exit_from_bottom
        // for this panel.
        super.finish();
        overridePendingTransition(R.anim.activity_none, R.anim.anim_exit_from_bottom);
    }
    /////////////////////////////////////////////////////////////
    // Function
    /////////////////////////////////////////////////////////////
    private void initViews()
    {
        findViewById(R.id.tv_male_btn).setOnClickListener(mOnclickListener);
        findViewById(R.id.tv_female_btn).setOnClickListener(mOnclickListener);
    }

    protected void initPresenter() {
        mAccountNameFragPresenter = new AccountNameSexFragPresenter(this, this);
    }
    ///////////////////////////////////////////////////////////////////////////
    // onClick Event
    ///////////////////////////////////////////////////////////////////////////
    private View.OnClickListener mOnclickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Ignores taps that Avoid2Click reports as a fast repeat.
            if(Avoid2Click.isFastDoubleClick())
                return;
            // The stored name is passed through unchanged and only the sex code differs: 1 for
            // male and 2 for female, the same codes AccountInfoFragment maps to its labels.
            if (v.getId() == R.id.tv_male_btn)
            {
                mAccountNameFragPresenter.guestUpdateInfo(LFUserInfoOps.getUserName(), 1);
            }else if (v.getId() == R.id.tv_female_btn)
            {
                mAccountNameFragPresenter.guestUpdateInfo(LFUserInfoOps.getUserName(), 2);
            }
        }
    };
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void updateUserInfo(String userName, int sex)
    {
        // Saves the name and sex the presenter returns and persists them, then closes through the
        // overridden finish so the exit animation plays.
        LFUserInfoOps.getUserInfo().setUserName(userName);
        LFUserInfoOps.getUserInfo().setUserSex(sex);
        LFUserInfoOps.getUserInfo().onPersistent();
        finish();
    }
}
