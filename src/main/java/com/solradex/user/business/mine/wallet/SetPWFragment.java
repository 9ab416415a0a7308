/*
 * Hosts a grid password entry used to set, confirm or reset a pay password, driven by a numeric
 * state that the caller picks through getNewIns and stores in the fragment arguments. onCreateView
 * wires the views, reads that state and passes it to changeState, which sets the title and tip
 * text for states 0 to 6 and clears the grid. When the grid is full, onMaxLength hands the
 * password to SetPWFragPresenter after a 200 ms delay on mHandler. The presenter is built with
 * this fragment as its ISetPWFragUi, so it can reach getNowState, setNowState, changeState,
 * clearPassword and getVerifyCode. Success is reported through payPwsSuccess, which forwards to
 * the registered callback.
 */
package com.solradex.user.business.mine.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.tool.SystemUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISetPWFragUi;
import com.solradex.user.bridge.presenter.SetPWFragPresenter;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.pwview.GridPasswordView;

import java.util.List;

public class SetPWFragment extends LFBaseServiceFragment implements GridPasswordView.OnPasswordChangedListener,
        ISetPWFragUi{


    /**
     * 当前状态
     */
    private int nowState = 0;


    /**
     * Bundle key under which getNewIns stores the state and initNowState reads it back. The field
     * is public, static and not final, so reassigning it would stop fragments created earlier from
     * finding their state.
     */
    public static String whichStateFlag = "isFirstInputPDFlag";
    private LFTitleBarView mTitleBarView;
    private SetPWFragPresenter mSetPWFragPresenter;
    private GridPasswordView pwView;
    /**
     * Starts empty and stays empty until setVerifyCode is called; getVerifyCode returns it to the
     * presenter.
     */
    private String verifyCode = "";
    private TextView txtPDTips;

    @Override
    protected void initPresenter() {
        // Hands this fragment to the presenter as the ISetPWFragUi it drives.
        mSetPWFragPresenter = new SetPWFragPresenter(getActivity(),this);
    }

    /**
     * The state goes into the arguments Bundle rather than a field, because Android keeps
     * arguments when it recreates the fragment. For example, getNewIns(4) opens on the prompt for
     * the original password.
     */
    public static SetPWFragment getNewIns(int whichState) {
        SetPWFragment setPWFragment = new SetPWFragment();
        Bundle data = new Bundle();
        data.putInt(whichStateFlag,whichState);
        setPWFragment.setArguments(data);
        return setPWFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_password, null);
        // initViews must run before initNowState, because changeState writes to mTitleBarView,
        // txtPDTips and pwView, and those stay null until initViews looks them up.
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initNowState() {
        Bundle data = getArguments();
        // If the key is absent, the state defaults to 0, which shows the first-time set prompt.
        nowState = data.getInt(whichStateFlag,0);
        changeState(nowState);
    }

    /**
     * 状态值的改变|切换决定需要展示的标题和提示文字
     * @param newState New state value.
     */
    @Override public void changeState(int newState){

        // This compares against the old state before the assignment below overwrites it. Leaving
        // state 4 asks for keyboard focus again on the password grid.
        if(nowState == 4 && newState != 4){
            openSoftInput();//焦点问题
        }
        nowState = newState;
        // States 0, 1, 5 and 6 use the set title, and states 2, 3 and 4 use the reset title.
        // States 0, 2 and 5 ask for a new password, states 1, 3 and 6 ask for it again to confirm,
        // and state 4 asks for the original one. Any other value leaves the texts as they were.
        switch (nowState){
            case 0:{
                mTitleBarView.setTitleBarTitle(getActivity().getString(R.string.set_pay_pd));
                txtPDTips.setText(getActivity().getString(R.string.set_pay_pd_6));
                break;
            }
            case 1:{
                mTitleBarView.setTitleBarTitle(getActivity().getString(R.string.set_pay_pd));
                txtPDTips.setText(getActivity().getString(R.string.sure_pay_pd_6));
                break;
            }
            case 2:{
                mTitleBarView.setTitleBarTitle(getActivity().getString(R.string.reset_pay_pd));
                txtPDTips.setText(getActivity().getString(R.string.set_pay_pd_6));
                break;
            }
            case 3:{
                mTitleBarView.setTitleBarTitle(getActivity().getString(R.string.reset_pay_pd));
                txtPDTips.setText(getActivity().getString(R.string.sure_pay_pd_6));
                break;
            }
            case 4:{
                mTitleBarView.setTitleBarTitle(getActivity().getString(R.string.reset_pay_pd));
                txtPDTips.setText(getActivity().getString(R.string.input_origin_pay_pw));
                break;
            }
            case 5:{
                mTitleBarView.setTitleBarTitle(getActivity().getString(R.string.set_pay_pd));
                txtPDTips.setText(getActivity().getString(R.string.set_pay_pd_6));
                break;
            }
            case 6:{
                mTitleBarView.setTitleBarTitle(getActivity().getString(R.string.set_pay_pd));
                txtPDTips.setText(getActivity().getString(R.string.sure_pay_pd_6));
                break;
            }
        }
        // Runs for every value, including unmatched ones, so each change of state starts with an
        // empty grid.
        pwView.clearPassword();
    }

    /**
     * 支付密码设置成功，通知回调
     */
    @Override public void payPwsSuccess(){
        // If no callback is registered, success is not passed on to anyone.
        if(mCallBack!= null){
            mCallBack.onPayPwSuccess();
        }
    }

    @Override public String getVerifyCode(){
        return verifyCode;
    }


    public interface SetPayPwFragCallBack{
        void onPayPwSuccess();
    }

    public SetPayPwFragCallBack mCallBack;

    /**
     * Set the callback notified when the pay password is set.
     *
     */
    public void setCallBack(SetPayPwFragCallBack callBack){
        mCallBack = callBack;
    }

    public void setVerifyCode(String verifyCode){
        this.verifyCode = verifyCode;
    }


    /**
     * Unlike openSoftInput, this refocuses straight away rather than after the 200 ms delay.
     */
    @Override
    public void clearPassword() {
        pwView.clearPassword();
        focusEditTextView();
    }

    private void initViews(View view) {
        txtPDTips = (TextView)view.findViewById(R.id.txtPDTips);
        mTitleBarView = (LFTitleBarView) view.findViewById(R.id.id_title_bar_view);
        pwView = (GridPasswordView) view.findViewById(R.id.pwView);
        pwView.setOnPasswordChangedListener(this);
        openSoftInput();
    }

    @Override
    public void onChanged(String psw) {

    }

    @Override
    public void onMaxLength(final String psw) { //输入的密码
        // The presenter is called 200 ms after the grid fills rather than at once. The Runnable
        // keeps the entered psw captured in a final variable.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSetPWFragPresenter.onMaxLength(psw);
            }
        },200);

    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so the posted
     * Runnables run on that thread.
     */
    private Handler mHandler = new Handler();

    public void openSoftInput() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                focusEditTextView();
            }

        },200);
    }


    private void focusEditTextView() {
        SystemUtil.showOrHideSoftInput(getActivity());
        requestFocus();
    }


    /**
     * 请求焦点
     */
    private void requestFocus() {
        // The EditText is made focusable in both modes first, because Android refuses requestFocus
        // on a view that is not focusable.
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
        // This only stores the value. Unlike changeState, it leaves the title, the tip and the
        // grid unchanged.
        nowState = newState;
    }

    public boolean onBackDown() {
        // The back key is left entirely to the presenter, and its return value is passed back
        // unchanged.
        return mSetPWFragPresenter.onBackDown();
    }
}
