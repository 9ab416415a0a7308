/*
 * Shows a grid password entry whose title and hint text depend on an integer step, 0 to 6, which
 * getNewIns puts in the arguments and initNowState applies when the view is created. The presenter
 * drives the flow: it reads and moves the step through getNowState, setNowState and changeState,
 * reads the verify code, and calls clearPassword or payPwsSuccess. When the grid is full,
 * onMaxLength hands the entered text to the presenter 200 ms later. Keyboard and focus requests
 * are also posted 200 ms later on the shared Handler. mSetPWFragPresenter is created in
 * initPresenter, and onMaxLength and onBackDown both dereference it.
 */
package com.solradex.user.business.accountSafe;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.pwview.GridPasswordView;
import com.solradex.tool.SystemUtil;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISetPWFragUi;
import com.solradex.user.bridge.presenter.SetPWFragPresenter;

import java.util.List;

public class SetPWFragment extends LFBaseServiceFragment implements GridPasswordView.OnPasswordChangedListener, ISetPWFragUi {
    /**
     * Current step. Steps 0 to 6 each set a title and hint in changeState; any other value leaves
     * the texts unchanged but still clears the grid.
     */
    private int nowState = 0;
    private String verifyCode = "";
    /**
     * Bundle key under which getNewIns stores the starting step and initNowState reads it back.
     */
    public static String whichStateFlag = "isFirstInputPDFlag";
    private LFTitleBarView mTitleBarView;
    private TextView txtPDTips;
    private GridPasswordView pwView;
    public SetPayPwFragCallBack mCallBack;
    private SetPWFragPresenter mSetPWFragPresenter;
    /**
     * One Handler serves both 200 ms deferrals: the focus request and the hand-off of a full
     * password.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initPresenter() {
        mSetPWFragPresenter = new SetPWFragPresenter(getActivity(), this);
    }

    /**
     * Puts the starting step in the arguments rather than a field, because initNowState reads it
     * from there.
     */
    public static SetPWFragment getNewIns(int whichState) {
        SetPWFragment setPWFragment = new SetPWFragment();
        Bundle data = new Bundle();
        data.putInt(whichStateFlag, whichState);
        setPWFragment.setArguments(data);
        return setPWFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_password, null);

        // initViews must run before initNowState, because changeState dereferences mTitleBarView,
        // txtPDTips and pwView.
        initViews(view);

        initNowState();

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
        Bundle data = getArguments();
        // Needs arguments, as set by getNewIns; if the key is absent the flow starts at step 0.
        nowState = data.getInt(whichStateFlag, 0);
        changeState(nowState);
    }

    @Override
    public void changeState(int newState) {

        // This compares the old step before it is overwritten, so the keyboard is reopened only
        // when leaving step 4.
        if (nowState == 4 && newState != 4) {
            // 初始化软键盘
            openSoftInput();
        }

        nowState = newState;
        // Steps 0, 5 and 6 use the set title; steps 2, 3 and 4 use the reset title. Hints: 0, 2
        // and 5 ask for a new password, 1, 3 and 6 ask to confirm it, and 4 asks for the original
        // password.
        switch (nowState) {
            case 0:
                mTitleBarView.setTitleBarTitle(getActivity().getString
                        (R.string.set_pay_pd));
                txtPDTips.setText(getActivity().getString
                        (R.string.set_pay_pd_6));
                break;
            case 1:
                mTitleBarView.setTitleBarTitle(getActivity().getString(R.string.set_pay_pd));
                txtPDTips.setText(getActivity().getString
                        (R.string.sure_pay_pd_6));

                break;
            case 2:
                mTitleBarView.setTitleBarTitle(getActivity().getString(R.string.reset_pay_pd));
                txtPDTips.setText(getActivity().getString
                        (R.string.set_pay_pd_6));
                break;
            case 3:
                mTitleBarView.setTitleBarTitle(getActivity().getString(R.string.reset_pay_pd));
                txtPDTips.setText(getActivity().getString
                        (R.string.sure_pay_pd_6));
                break;
            case 4:
                mTitleBarView.setTitleBarTitle(getActivity().getString(R.string.reset_pay_pd));
                txtPDTips.setText(getActivity().getString
                        (R.string.input_origin_pay_pw));
                break;
            case 5:
                mTitleBarView.setTitleBarTitle(getActivity().getString
                        (R.string.set_pay_pd));

                txtPDTips.setText(getActivity().getString
                        (R.string.set_pay_pd_6));
                break;

            case 6:
                mTitleBarView.setTitleBarTitle(getActivity().getString
                        (R.string.set_pay_pd));

                txtPDTips.setText(getActivity().getString
                        (R.string.sure_pay_pd_6));
                break;
            default:
                break;
        }
        // Each step change empties the grid, so the next entry starts blank.
        pwView.clearPassword();
    }

    @Override
    public void payPwsSuccess() {
        // The callback is optional; without one, success is silently dropped.
        if (mCallBack != null) {
            mCallBack.onPayPwSuccess();
        }
    }

    @Override
    public String getVerifyCode() {
        return verifyCode;
    }

    public interface SetPayPwFragCallBack {
        void onPayPwSuccess();
    }

    @Override
    public void clearPassword() {
        pwView.clearPassword();
        // Unlike openSoftInput, this refocuses at once, with no delay.
        focusEditTextView();
    }

    private void initViews(View view) {
        txtPDTips = (TextView) view.findViewById(R.id.txtPDTips);
        mTitleBarView = (LFTitleBarView) view.findViewById(R.id.id_title_bar_view);
        pwView = (GridPasswordView) view.findViewById(R.id.pwView);
        pwView.setOnPasswordChangedListener(this);
        // Runs during view creation but only posts the focus request, so focusing happens 200 ms
        // later.
        openSoftInput();
    }

    @Override
    public void onChanged(String psw) {

    }

    @Override
    public void onMaxLength(final String psw) {
        // psw is captured final, so the presenter gets the full text as it was when the grid
        // filled.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSetPWFragPresenter.onMaxLength(psw);
            }
        }, 200);

    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    public void openSoftInput() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                focusEditTextView();
            }
        }, 200);
    }

    /**
     * Calls SystemUtil for the keyboard, then moves focus to the grid's inner EditText.
     */
    private void focusEditTextView() {
        SystemUtil.showOrHideSoftInput(getActivity());
        requestFocus();
    }

    /**
     * The EditText is made focusable in both normal and touch mode before both kinds of focus are
     * requested, so typed input reaches the grid.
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

    /**
     * Only stores the step; unlike changeState, it does not update the texts or clear the grid.
     */
    @Override
    public void setNowState(int newState) {
        nowState = newState;
    }

    public void setCallBack(SetPayPwFragCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * Back handling is decided by the presenter; its boolean is returned unchanged to the caller.
     */
    public boolean onBackDown() {

        return mSetPWFragPresenter.onBackDown();

    }
}
