/*
 * Screen where the user enters a six-digit payment password on a GridPasswordView, with its title
 * and prompt chosen by a numeric state from 0 to 6. The starting state comes from the arguments
 * set by getNewIns. After the grid is filled, entries go to a PaySetPWFragPresenter, which is
 * given this fragment as its PayISetPWFragUi. Through that interface the presenter can read and
 * change the state, clear the entry, read the verification code and report success. On success the
 * optional callback runs and the fragment pops itself with a back press.
 */
package com.solradex.base.component.pay.business;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.R;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.component.pay.PayUtils;
import com.solradex.base.component.pay.service.PayISetPWFragUi;
import com.solradex.base.component.pay.service.PaySetPWFragPresenter;
import com.solradex.widget.pwview.GridPasswordView;
import com.solradex.tool.SystemUtil;

/**
 * 支付密码设置界面
 */
public class PaySetPWFragment extends LFBaseFragment implements GridPasswordView.OnPasswordChangedListener, PayISetPWFragUi {

    /**
     * Bundle key under which getNewIns stores the starting state and initNowState reads it.
     */
    public static String whichStateFlag = "isFirstInputPDFlag";
    private TextView idTopTitleView;//顶部标题
    private TextView txtPDTips;//支付密码提示
    private GridPasswordView pwView;//密码框
    private LinearLayout backLl;
    private PaySetPWFragPresenter mPaySetPWFragPresenter;
    /**
     * Selects the title and prompt in changeState. The values 0 through 6 have texts.
     */
    private int nowState = 0;//现在的状态
    /**
     * Empty until setVerifyCode is called; handed to the presenter through getVerifyCode.
     */
    private String verifyCode = "";//验证码

    private Handler mHandler = new Handler();

    /**
     * Wrapping the state in arguments lets it be restored when the system recreates the fragment.
     */
    public static PaySetPWFragment getNewIns(int whichState) {
        PaySetPWFragment setPWFragment = new PaySetPWFragment();
        Bundle data = new Bundle();
        data.putInt(whichStateFlag, whichState);
        setPWFragment.setArguments(data);
        return setPWFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_psyset_password, null);
        // The order matters here: the presenter and views must exist before initNowState calls
        // changeState, which writes to the title, the tip and pwView.
        mPaySetPWFragPresenter = new PaySetPWFragPresenter(getActivity(), this);
        initViews(view);
        initNowState();
        initFirst();
        return view;
    }

    public interface SetPayPwFragCallBack {
        void onPayPwSuccess();
    }

    public SetPayPwFragCallBack mCallBack;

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
        Bundle data = getArguments();
        // A missing key falls back to state 0.
        nowState = data.getInt(whichStateFlag, 0);
        changeState(this.nowState);
    }


    private void initViews(View view) {
        txtPDTips = (TextView) view.findViewById(R.id.txtPDTips);
        idTopTitleView = (TextView) view.findViewById(R.id.pay_title_text);
        pwView = (GridPasswordView) view.findViewById(R.id.pwView);
        backLl = (LinearLayout) view.findViewById(R.id.pay_title_back_view);
        pwView.setOnPasswordChangedListener(this);
        backLl.setOnClickListener(onClickListener);
        // Removes any fragment tagged with PaySecurityFragment's canonical name, which is the tag
        // it is given when it is replaced by this screen.
        if (getActivity().getSupportFragmentManager().findFragmentByTag(PaySecurityFragment.class.getCanonicalName()) != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(getActivity().getSupportFragmentManager().findFragmentByTag(PaySecurityFragment.class.getCanonicalName())).commit();
        }
        openSoftInput();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            remove();
        }
    };

    @Override
    public void onChanged(String psw) {

    }

    /**
     * Passing the full password on after 200 ms gives the grid time to show the last digit before
     * the presenter acts.
     */
    @Override
    public void onMaxLength(final String psw) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPaySetPWFragPresenter.onMaxLength(psw);
            }
        }, 200);
    }

    /**
     * The 200 ms delay lets the view settle before focus is requested and the keyboard is shown.
     */
    public void openSoftInput() {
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

    /**
     * Making the view focusable in touch mode as well lets requestFocusFromTouch give it focus
     * while the device is in touch mode.
     */
    private void requestFocus() {
        pwView.getEditText().setFocusable(true);
        pwView.getEditText().setFocusableInTouchMode(true);
        pwView.getEditText().requestFocus();
        pwView.getEditText().requestFocusFromTouch();
    }

    @Override
    public int getNowState() {
        return nowState;
    }

    @Override
    public void setNowState(int newState) {
        this.nowState = newState;
    }

    /**
     * States 0, 5 and 2 prompt for a new password; 1, 6 and 3 ask for it again to confirm. Titles
     * 2–4 read "reset", and 4 asks for the current password. Values outside 0–6 leave the texts as
     * they are, but every call clears the grid.
     */
    @Override
    public void changeState(int newState) {
        // Leaving state 4, the current-password step, reopens the keyboard for entering the new
        // password.
        if (nowState == 4 && newState != 4) {
            openSoftInput();
        }
        nowState = newState;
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
        }
        pwView.clearPassword();
    }

    /**
     * The callback runs before the back press, so a listener sees success while this fragment is
     * still attached.
     */
    @Override
    public void payPwsSuccess() {
        if (mCallBack != null) {
            mCallBack.onPayPwSuccess();
        }
        remove();
    }

    @Override
    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * Unlike changeState, this also refocuses the grid and toggles the soft input right away, with
     * no delay.
     */
    @Override
    public void clearPassword() {
        pwView.clearPassword();
        focusEditTextView();
    }

    /**
     * Hides the keyboard before popping so it does not stay open over the screen underneath.
     */
    private void remove() {
        if (getActivity() != null) {
            PayUtils.hideSoftInput(getActivity());
            getActivity().onBackPressed();
        }
    }

    public void setCallBack(SetPayPwFragCallBack callback) {
        this.mCallBack = callback;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SystemUtil.hideSoftInput(getActivity());
    }
}
