/*
 * Collects a payee name, a card number, a bank and an amount for a cash withdrawal, while
 * WithDrawFragPresenter holds the balance, the bank list and the selected bank. During view
 * creation the fragment reads the starting balance from its arguments, styles and filters the
 * three inputs, focuses the name field and asks the presenter to fill in stored bank info. The
 * withdraw button shows the presenter's warning, or, if there is none, a dialog with a password
 * grid; filling that grid starts the presenter's take-cash task. Both takeCashSucceed and
 * takeCashFailed then add an AccountDetailFragment to wallet_frame_container. One click listener
 * serves the fragment's views and the dialog's views alike.
 */
package com.solradex.user.business.mine.wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solradex.base.util.ScrollWorkAroundUtil;
import com.solradex.base.util.SpannableUtil;
import com.solradex.tool.SystemUtil;
import com.solradex.db.BankItem;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.ops.LFFragmentOps;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IWithDrawFragUI;
import com.solradex.user.bridge.presenter.WithDrawFragPresenter;
import com.solradex.user.business.servicemodel.response.UserTakeCashResponse;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.WKEditTextDel;
import com.solradex.widget.dialog.CustomerDialogFragment;
import com.solradex.widget.dialog.CustomerFragmentCallBack;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.pwview.GridPasswordView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WithdrawFragment extends LFBaseServiceFragment implements IWithDrawFragUI {
    /**
     * Argument key for the starting wallet balance. initViews reads it as a double.
     */
    public static final  String KEY_WITH_DRAW_WALLET_SUM ="com.solradex.ua.KEY_WITH_DRAW_WALLET_SUM";
    private WithDrawFragPresenter mPresenter;
    private WKEditTextDel mNameInputView, mIdInputView, mMoneyInputView;
    private TextView mSelectBankBtn;
    private TextView mBalanceView;
    private View mRootBtn;
    private LFTitleBarView mTitleBarView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_width_draw, null);
        initViews(rootView);
        return rootView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with resetActivity in onDestroyView; each assist needs that matching reset when
        // the view goes away.
        ScrollWorkAroundUtil.getInstance().assistActivity(getActivity());
    }
    @Override
    public void onDestroyView() {
        ScrollWorkAroundUtil.getInstance().resetActivity();
        super.onDestroyView();
    }
    @Override
    protected void initPresenter() {
        mPresenter = new WithDrawFragPresenter(getActivity(), this);
    }
    @Override
    protected void initLoadData() {
        super.initLoadData();
    }
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }
    @Override
    public void updateViews() {
        SpannableStringBuilder builder = new SpannableUtil(getActivity()).getSpannableString
                (getString(R.string.balance, mPresenter.getNowBalance()), R.style
                        .text_15_app_color_blue_light);
        mBalanceView.setText(builder);
        // The bank button text is replaced only when the presenter holds a non-empty selection.
        // Otherwise the layout's own text and colour stay as they are.
        if(mPresenter.getSelectBank() != null && !mPresenter.getSelectBank().isEmpty()){
            mSelectBankBtn.setText(mPresenter.getSelectBank());
            mSelectBankBtn.setTextColor(getResources().getColor(R.color.black));
        }
    }
    @Override
    public void updateBankInfo(BankItem item) {
        mNameInputView.getEditText().setText(item.getPayeeName());
        mIdInputView.getEditText().setText(item.getPayeeCardNo());
        mSelectBankBtn.setText(item.getBankName());
        mSelectBankBtn.setTextColor(getResources().getColor(R.color.black));
        // Once stored bank details are filled in, the money field is the next input, so focus
        // moves there.
        focusEditTextView(  mMoneyInputView.getEditText());
    }
    @Override
    public String getInputUserName() {
        return mNameInputView.getEditText().getText().toString();
    }
    @Override
    public String getInputBankCardId() {
        return mIdInputView.getEditText().getText().toString();
    }
    @Override
    public String getInputMoney() {
        return mMoneyInputView.getEditText().getText().toString();
    }
    @Override
    public double getInputBalance() {
        // Returns 0 for an empty field. The text is parsed as a float and then widened to double,
        // so the amount keeps only float precision: "0.1" comes back as 0.10000000149011612.
        double  d =0;
        String money = getInputMoney();
        if(!money.isEmpty()){
            d = Float.parseFloat(mMoneyInputView.getEditText().getText().toString());
        }
        return d;
    }
    @Override
    public void takeCashSucceed() {
        // Subtracts the amount from the presenter's balance before redrawing. The money field is
        // not cleared here, so the later getInputBalance call at the wallet notification reads the
        // same amount.
        mPresenter.setNowBalance(mPresenter.getNowBalance()  - getInputBalance());
       updateViews();
        mPresenter.insertBankInfo();
        // The target fragment is notified only when it is an LFUserWalletFragment; the instanceof
        // test is also false when mTargetFragment is null.
        if(mTargetFragment != null	&& mTargetFragment instanceof LFUserWalletFragment){
            ((LFUserWalletFragment)mTargetFragment).withDrawSucceed(getInputBalance());
        }
        // Success and failure both end by adding an AccountDetailFragment with the tag "DETAIL" to
        // the wallet container.
        Fragment fragment = new AccountDetailFragment();
        LFFragmentOps.addFragment(getFragmentManager(), fragment, "DETAIL", R.id.wallet_frame_container);
    }
    @Override
    public void takeCashFailed(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        Fragment fragment = new AccountDetailFragment();
        LFFragmentOps.addFragment(getFragmentManager(), fragment, "DETAIL", R.id.wallet_frame_container);
    }
    @Override
    public void getBankListSucceed() {
        mPresenter.showSelectBankDialog();
    }
    @Override
    public void getBankListFailed(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void checkPayPws(boolean isSuccess, UserTakeCashResponse response) {
        // Both branches dismiss the password dialog. Only a failure also asks the presenter for a
        // retry-tips dialog built from the response.
        if(isSuccess){
            dismissInputPws();
        }else{
            dismissInputPws();
            mPresenter.getErPWReTryTipsDialogFrag(getActivity(),response);
        }
    }
    @Override
    public void onPause() {
        closeSoftInput();
        super.onPause();
    }
    /**
     * Scheduled in initViews to run once, 500 ms later, on the Timer's own thread. A TimerTask
     * instance can be scheduled only once, so this field supports a single initViews pass.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            SystemUtil.showOrHideSoftInput(getActivity());
        }
    };
    /**
     * Captured from getTargetFragment in initViews and read only after a successful withdrawal.
     */
    private Fragment mTargetFragment;
    private void initViews(View rootView) {
        Bundle bundle = getArguments();
        if(bundle != null){
            // The double argument is narrowed to float before it reaches the presenter. A missing
            // key gives 0. When there are no arguments at all, the presenter's balance is left
            // unchanged.
            mPresenter.setNowBalance((float) bundle.getDouble(KEY_WITH_DRAW_WALLET_SUM,0));
        }
        mTargetFragment = getTargetFragment();
        mNameInputView = findView(rootView, R.id
                .id_with_draw_item_name_input);
        setNameInputProperty();
        mIdInputView = findView(rootView, R.id
                .id_with_draw_item_id_input);
        setIdInputProperty();
        mMoneyInputView = findView(rootView, R.id.id_with_draw_edit_view);
        setMoneyInputProperty();
        // The name field receives focus first, and the timer scheduled just below toggles the soft
        // keyboard 500 ms later.
        mNameInputView.getEditText().setFocusable(true);
        mNameInputView.getEditText().setFocusableInTouchMode(true);
        mNameInputView.getEditText().requestFocus();
        mNameInputView.getEditText().requestFocusFromTouch();
        Timer timer = new Timer();
        timer.schedule(mTimerTask, 500);
        mSelectBankBtn = findView(rootView, R.id.id_with_draw_item_bank_input);
        mSelectBankBtn.setOnClickListener(mOnclickListener);
        mBalanceView = findView(rootView, R.id.id_with_draw_balance);
        findView(rootView, R.id.id_with_draw_now_btn).setOnClickListener(mOnclickListener);
        mRootBtn = findView(rootView, R.id.id_with_draw_root_btn);
        mRootBtn.setOnClickListener(mOnclickListener);
        // Draws the balance and any preselected bank first; only after that is the stored bank
        // info requested.
        updateViews();
        mPresenter.updateBankInfoFromLocal();
        mTitleBarView = findView(rootView, R.id.id_with_draw_title);
        mTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);
    }
    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onBackClick() {
            closeSoftInput();
            getActivity().onBackPressed();
        }
    };
    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This check stands apart from the else-if chain below it. Because a view has only one
            // id, at most one of them acts on any click.
            if(v.getId() == R.id.id_with_draw_now_btn){
                closeSoftInput();
                String warning = mPresenter.getWarningString();
                if(warning != null){
                    Toast.makeText(getActivity(), warning, Toast
                            .LENGTH_SHORT).show();
                }else{
                    showInputPwDialogFrag();
                }
            }
            if(v.getId() == R.id.id_with_draw_root_btn){
                closeSoftInput();
            }else if(v.getId() == R.id.id_with_draw_item_bank_input){
                // A cached non-empty bank list is shown at once. Otherwise it is fetched first,
                // and getBankListSucceed opens the dialog afterwards.
                if(mPresenter.getBankList() != null && mPresenter.getBankList().size() !=0){
                    mPresenter.showSelectBankDialog();
                }else{
                    mPresenter.getBankNameTask();
                }
            }else if(v.getId() == R.id.pw_top_title_back_view){
                dismissInputPws();
            } else if(v.getId() == R.id.txt_forget_pw){
                mPresenter.startForgetPwActivity(getActivity());
            }
        }
    };
    private void closeSoftInput() {
        SystemUtil.HideSoftInput(getActivity());
    }
    private void focusEditTextView(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
    }
    private void setNameInputProperty() {
        mNameInputView.getEditText().setGravity(Gravity.CENTER_VERTICAL);
        mNameInputView.getEditText().setBackgroundColor(getResources().getColor(android.R.color
                .white));
        mNameInputView.getEditText().setTextColor(getResources().getColor(R.color.black));
        mNameInputView.getEditText().setHintTextColor(getResources().getColor(R.color
                .app_color_gray_light));
        mNameInputView.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    }
    private void setIdInputProperty() {
        mIdInputView.getEditText().setGravity(Gravity.CENTER_VERTICAL);
        mIdInputView.getEditText().setBackgroundColor(getResources().getColor(android.R.color
                .white));
        mIdInputView.getEditText().setTextColor(getResources().getColor(R.color.black));
        mIdInputView.getEditText().setHintTextColor(getResources().getColor(R.color
                .app_color_gray_light));
        mIdInputView.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mIdInputView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
    }
    private void setMoneyInputProperty() {
        mMoneyInputView.getEditText().setGravity(Gravity.CENTER_VERTICAL);
        mMoneyInputView.getEditText().setBackgroundColor(getResources().getColor(android.R.color
                .white));
        mMoneyInputView.getEditText().setTextColor(getResources().getColor(R.color.black));
        mMoneyInputView.getEditText().setHintTextColor(getResources().getColor(R.color
                .app_color_gray_light));
        mMoneyInputView.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mMoneyInputView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType
                .TYPE_NUMBER_FLAG_DECIMAL);


        InputFilter amountFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int
                    dstart, int dend) {
                // Returning "" rejects the inserted text, while returning null at the end accepts
                // it unchanged.
                String disablestr ="";
                //删除操作时不做过滤
                if (!"".equals(source.toString())) {
                    String str = dest.toString();
                    String[] splited = str.split("\\.");
                    //输入框为空时不允许以0开头
                    if (dest.toString().isEmpty()&&source.toString().replaceAll("^(0+)","")
                            .isEmpty()) {
                        return disablestr;
                    }
                    //小数点后最多保留两位
                    if (splited.length > 1) {
                        String dotvalueStr = splited[1];
                        int diff = (dotvalueStr.length() + 1) - 2;
                        if (diff > 0) {
                            return source.subSequence(start, end - diff);
                        }
                    }
                }
                return null;
            }
        };
        // A hard cap of 15 characters, applied after amountFilter.
        InputFilter lengthFilter = new InputFilter.LengthFilter(15);

        mMoneyInputView.getEditText().setFilters(new InputFilter[]{amountFilter,lengthFilter});

    }
    public void showInputPwDialogFrag(){
        // The tag "INPUT_PW_DIALOG_FRAG" must match the lookup in dismissInputPws, or the dialog
        // cannot be closed from here.
        DialogExchangeModel.DialogExchangeModelBuilder builder =	 new DialogExchangeModel
                .DialogExchangeModelBuilder(DialogType.CUSTOMER,"INPUT_PW_DIALOG_FRAG");
        builder.setBackAble(true)
                .setSpaceAble(false)
                .setCustomerFragmentCallBack(new CustomerFragmentCallBack() {
                    @Override public View getCustomerView(String mTag) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_input_pw,null);
                        View pw_top_title_back_view = 	view.findViewById(R.id.pw_top_title_back_view);
                        GridPasswordView	pwView = (GridPasswordView)  view.findViewById(R.id.pwView);
                        TextView txt_forget_pw = (TextView)  view.findViewById(R.id.txt_forget_pw);
                        // The dialog's back and forget-password views are sent to the fragment's
                        // shared mOnclickListener.
                        pw_top_title_back_view.setOnClickListener(mOnclickListener);
                        txt_forget_pw.setOnClickListener(mOnclickListener);
                        pwView.setOnPasswordChangedListener(pwViewListener);
                        return view;
                    }
                });
        LFDialogOps.showDialogFragment(getActivity().getSupportFragmentManager(),builder.create());
        SystemUtil.showOrHideSoftInput(getActivity());
    }
    private void dismissInputPws(){
        // Looked up by tag, so when no dialog is showing the result is null and nothing is
        // dismissed.
        CustomerDialogFragment item  = (CustomerDialogFragment)	getActivity().getSupportFragmentManager()  .findFragmentByTag("INPUT_PW_DIALOG_FRAG");
        if(item != null){
            item.dismissSelf();
        }
    }
    public GridPasswordView.OnPasswordChangedListener pwViewListener = new GridPasswordView.OnPasswordChangedListener() {
        @Override
        public void onChanged(String psw) {
        }
        @Override
        public void onMaxLength(String psw) {
            // Filling the dialog's grid is the only place in this class that starts the
            // presenter's take-cash task, and it passes the entered password.
            mPresenter.userTakeCashTask(psw);
        }
    };
}
