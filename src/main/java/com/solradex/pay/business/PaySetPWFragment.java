/*
 * Screen for entering a payment password in a grid input. Its title and prompt depend on a numeric
 * state taken from the fragment arguments. A presenter receives each full-length entry and drives
 * the next step back through the PayISetPWFragUi methods. On success the optional callback fires
 * and the screen closes through the activity's back handling. While the views are being built it
 * removes any fragment tagged as PaySecurityFragment and opens the keyboard after a short delay.
 */
package com.solradex.pay.business;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.tool.SystemUtil;
import com.solradex.pay.R;
import com.solradex.pay.business.iui.PayISetPWFragUi;
import com.solradex.pay.business.presenter.PaySetPWFragPresenter;
import com.solradex.widget.pwview.GridPasswordView;

/**
 * 忘记密码、初始化密码页面
 */
public class PaySetPWFragment extends LFBaseFragment implements GridPasswordView.OnPasswordChangedListener, PayISetPWFragUi {
    //标记区分 --- > 是反复设置  or  重置密码
    public static String whichStateFlag = "isFirstInputPDFlag";
    /**
     * Current step, from 0 to 6. changeState picks the texts from it, and the presenter reads and
     * sets it through the UI interface.
     */
    private int nowState = 0;
    private GridPasswordView pwView;
    private LinearLayout backLl;
    private TextView txtPDTips;
    private TextView idTopTitleView;

    /**
     * Stays empty unless setVerifyCode is called. The presenter reads it through getVerifyCode.
     */
    private String verifyCode = "";// 验证码
    private PaySetPWFragPresenter mPaySetPWFragPresenter;

    /**
     * whichState becomes the starting step. PaySecurityFragment passes 5.
     */
    public static PaySetPWFragment getNewIns(int whichState) {
        PaySetPWFragment setPWFragment = new PaySetPWFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(whichStateFlag, whichState);
        setPWFragment.setArguments(bundle);
        return setPWFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_fragment_psyset_password, null);
        //初始化
        mPaySetPWFragPresenter = new PaySetPWFragPresenter(getActivity(), this);
        //先初始化界面，必须视图先出现
        initViews(view);
        //得到上一个页面的状态
        initNowState();
        //启动时
        initFirst();

        return view;
    }

    private void initFirst() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initNowState() {
        Bundle bundle = getArguments();
        // Falls back to state 0 when the key is absent.
        nowState = bundle.getInt(whichStateFlag, 0);
        // nowState already equals the new value here, so the reopen-on-leaving-state-4 branch in
        // changeState never fires at startup.
        changeState(nowState);
    }

    private void initViews(View view) {
        txtPDTips = (TextView) view.findViewById(R.id.txtPDTips);
        idTopTitleView = (TextView) view.findViewById(R.id.pay_title_text);
        pwView = (GridPasswordView) view.findViewById(R.id.pwView);
        backLl = (LinearLayout) view.findViewById(R.id.pay_title_back_view);

        pwView.setOnPasswordChangedListener(this);
        backLl.setOnClickListener(onClickListener);
        // Looks up the verification screen by the tag built from its canonical class name and
        // removes it once this screen's views are set up.
        if (getActivity().getSupportFragmentManager().findFragmentByTag(PaySecurityFragment.class.getCanonicalName()) != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(getActivity().getSupportFragmentManager().findFragmentByTag(PaySecurityFragment.class.getCanonicalName())).commit();
        }
        openSoftInput();
    }

    @Override
    public void onChanged(String psw) {

    }

    @Override
    public void onMaxLength(final String psw) {
        // Hands the complete entry to the presenter 200 ms later through mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPaySetPWFragPresenter.onMaxLength(psw);
            }
        }, 200);
    }

    /**
     * Created with the fragment on the constructing thread's Looper. It runs the delayed keyboard
     * and submit posts.
     */
    private Handler mHandler = new Handler();

    public void openSoftInput() {
        // Runs after 200 ms rather than at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                focusEditTextView();
            }
        }, 200);
    }

    private void focusEditTextView() {
        SystemUtil.showOrHideSoftInput(getActivity());
        requestFocus();
    }

    private void requestFocus() {
        // Both focusable flags are set first, because focus requests on a view that is not
        // focusable do not succeed.
        pwView.getEditText().setFocusable(true);
        pwView.getEditText().setFocusableInTouchMode(true);
        pwView.getEditText().requestFocus();
        pwView.getEditText().requestFocusFromTouch();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            remove();
        }
    };

    @Override
    public int getNowState() {
        return nowState;
    }

    @Override
    public void setNowState(int newState) {
        nowState = newState;
    }

    @Override
    public void changeState(int newState) {
        //离开输入原密码的状态时重新弹出键盘
        if (nowState == 4 && newState != 4) {
            openSoftInput();
        }
        nowState = newState;
        // States 0 and 5 show the set title with the six-digit prompt, and 1 and 6 show the set
        // title with the confirm prompt. States 2 and 3 use the reset title with those same two
        // prompts, and 4 uses the reset title with the original-password prompt. Any other value
        // keeps the current texts.
        switch (nowState) {
            case 0:
                idTopTitleView.setText(getActivity().getString(R.string.pay_set_pd));
                txtPDTips.setText(getActivity().getString(R.string.pay_set_pd_6));
                break;
            case 1:
                idTopTitleView.setText(getActivity().getString(R.string.pay_set_pd));
                txtPDTips.setText(getActivity().getString(R.string.pay_sure_pd_6));
                break;
            case 2:
                idTopTitleView.setText(getActivity().getString(R.string.pay_reset_pd));
                txtPDTips.setText(getActivity().getString(R.string.pay_set_pd_6));
                break;
            case 3:
                idTopTitleView.setText(getActivity().getString(R.string.pay_reset_pd));
                txtPDTips.setText(getActivity().getString(R.string.pay_sure_pd_6));
                break;
            case 4:
                idTopTitleView.setText(getActivity().getString(R.string.pay_reset_pd));
                txtPDTips.setText(getActivity().getString(R.string.pay_input_origin_pw));
                break;
            case 5:
                idTopTitleView.setText(getActivity().getString(R.string.pay_set_pd));
                txtPDTips.setText(getActivity().getString(R.string.pay_set_pd_6));
                break;
            case 6:
                idTopTitleView.setText(getActivity().getString(R.string.pay_set_pd));
                txtPDTips.setText(getActivity().getString(R.string.pay_sure_pd_6));
                break;
            default:
                break;
        }
        // Every state change empties the grid, including changes to unknown values.
        pwView.clearPassword();
    }


    @Override
    public void payPwsSuccess() {
        // The callback is optional. Without one, success only closes the screen.
        if (mCallBack != null) {
            mCallBack.onPayPwSuccess();
        }
        remove();
    }

    @Override
    public String getVerifyCode() {
        return verifyCode;
    }

    @Override
    public void clearPassword() {
        pwView.clearPassword();
        // Clearing also asks again for the keyboard and focus, ready for the next attempt.
        focusEditTextView();
    }

    private void remove() {
        if (getActivity() != null) {
            // The keyboard is hidden before back handling so it does not stay open over the
            // previous screen.
            SystemUtil.hideSoftInput(getActivity());
            getActivity().onBackPressed();
        }
    }


    public interface SetPayPwFragCallBack {
        void onPayPwSuccess();
    }

    /**
     * Set directly or through setCallBack. It is read only in payPwsSuccess.
     */
    public SetPayPwFragCallBack mCallBack;

    public void setCallBack(SetPayPwFragCallBack call) {
        mCallBack = call;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden on teardown as well as in remove.
        SystemUtil.hideSoftInput(getActivity());
    }
}
