/*
 * Drives a withdrawal screen. It checks the payee and amount fields read from IWithDrawFragUI and
 * fetches bank names for a picker dialog. It then sends the cash-out request and routes each
 * server outcome back through UI callbacks. The chosen bank, the cached bank list and the known
 * balance are fields shared by these steps, so setNowBalance should run before getWarningString is
 * relied on. The UI object must also be an LFBaseServiceFragment, because the picker dialog is
 * shown and closed on its child fragment manager.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.solradex.base.util.MD5Util;
import com.solradex.db.BankItem;
import com.solradex.db.util.LFDBOps;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.ops.LFFragmentOps;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IWithDrawFragUI;
import com.solradex.user.business.mine.wallet.SafeCheckActivity;
import com.solradex.user.business.mine.wallet.SelectBankListView;
import com.solradex.user.business.model.BankNameModel;
import com.solradex.user.business.servicemodel.request.GetBankListRequest;
import com.solradex.user.business.servicemodel.request.UserTakeCashRequest;
import com.solradex.user.business.servicemodel.response.GetBankListResponse;
import com.solradex.user.business.servicemodel.response.UserTakeCashResponse;
import com.solradex.widget.dialog.CustomerFragmentCallBack;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

import java.util.ArrayList;
import java.util.List;

public class WithDrawFragPresenter {
    private Context mContext;
    private IWithDrawFragUI mWithDrawFragUI;

    /**
     * Filled in place by the bank-list listener; getBankList hands out this same list object, so
     * whoever holds it sees later refreshes.
     */
    private List<String> mBankList = new ArrayList<>();
    /**
     * Starts empty, so getWarningString refuses withdrawal until a bank is picked or restored by
     * updateBankInfoFromLocal.
     */
    private String mSelectBank;
    /**
     * Stays 0.0 unless setNowBalance is called, in which case every amount of 100 or more fails
     * the balance check.
     */
    private double mNowBalance = 0.0;

    /**
     * Holds the last password given to userTakeCashTask; the request itself carries only its MD5
     * hash.
     */
    private String passWord;
    public WithDrawFragPresenter(Context context,IWithDrawFragUI withDrawFragUI){
        this.mContext = context;
        this.mWithDrawFragUI = withDrawFragUI;
        mSelectBank = "";
    }

    public double getNowBalance() {
        return mNowBalance;
    }

    public void setNowBalance(double nowBalance) {
        this.mNowBalance = nowBalance;
    }

    /**
     * 校验提现输入，全部通过时返回 null，否则返回提示文字
     * @return
     */
    public String getWarningString(){
        // Checks run in order and the first failure wins: missing name, card or bank, then missing
        // amount, then amount under 100, then amount above mNowBalance. With all fields filled,
        // input 50 gives the least-amount text, input 500 with mNowBalance 300 gives the shortage
        // text, and input 200 with 300 returns null.
        String warnString = null;
        if(mWithDrawFragUI.getInputUserName().isEmpty()||mWithDrawFragUI.getInputBankCardId().isEmpty()
                ||getSelectBank().isEmpty()){
            warnString = "请完善信息后再提现！";
        } else if(mWithDrawFragUI.getInputMoney().isEmpty()){
            warnString = "请输入提现金额！";
        } else if(mWithDrawFragUI.getInputBalance()<100){
            warnString = mContext.getString(R.string.with_draw_least_amount);
        } else if(mNowBalance<mWithDrawFragUI.getInputBalance()){
            warnString = mContext.getString(R.string.with_draw_sum_shortage);
        }
        return warnString;
    }

    public String getSelectBank() {
        return mSelectBank;
    }

    public List<String> getBankList() {
        return mBankList;
    }

    /**
     * 更新当当前用户的银行信息
     */
    public void updateBankInfoFromLocal(){
        // Looks up the saved card by the current phone number, the same key insertBankInfo writes
        // as the user id; when nothing is stored, the selected bank and the UI stay unchanged.
        BankItem bankItem = LFDBOps.getBankItem(LFUserInfoOps.getPhoneNumber());
        if(bankItem!=null){
            mSelectBank = bankItem.getBankName();
            mWithDrawFragUI.updateBankInfo(bankItem);
        }
    }

    /**
     * 将当前用户输入的银行信息存储到本地
     */
    public void insertBankInfo(){
        // Snapshots the current inputs and selection; the bank name is still empty if nothing was
        // picked or restored.
        BankItem bankItem = new BankItem();
        bankItem.setPayeeName(mWithDrawFragUI.getInputUserName());
        bankItem.setPayeeCardNo(mWithDrawFragUI.getInputBankCardId());
        bankItem.setBankName(mSelectBank);
        bankItem.setUserId(LFUserInfoOps.getPhoneNumber());
        LFDBOps.insertBankItem(bankItem);
    }
    public View getCustomDialogView() {
        // The picker starts from the current selection and the cached list, which is empty until
        // getBankNameTask has succeeded.
        SelectBankListView view = new SelectBankListView(mContext,mSelectBank);
        view.updateBankList(mBankList);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        // Width is the screen width less 30dp and height a fixed 300dp; a 1080px screen at density
        // 3 gives 990px by 900px.
        params.width = LFUiOps .getScreenWidth (mContext)- LFUiOps.dip2px (mContext,30);
        params.height = LFUiOps.dip2px (mContext,300);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams (params);
        view.setonClick(new SelectBankListView.ICallBack() {
            @Override
            public void onSelBank(String bankName) {
                // Closes the picker by the same "selBank" tag that showSelectBankDialog assigns,
                // then stores the choice and refreshes the UI.
                LFFragmentOps.removeFragment (((LFBaseServiceFragment) mWithDrawFragUI).getChildFragmentManager (),"selBank");
                mSelectBank = bankName;
                mWithDrawFragUI.updateViews();
            }
        });
        return view;
    }

    /**
     * 选择银行对话框
     */
    public void showSelectBankDialog(){
        // The custom dialog asks getCustomDialogView for its content, so each showing builds a
        // fresh picker from the latest selection and list.
        DialogExchangeModel.DialogExchangeModelBuilder dialogExchangeModelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder (DialogType.CUSTOMER,"");
        dialogExchangeModelBuilder
                    .setTag ("selBank")
                    .setCustomerFragmentCallBack (new CustomerFragmentCallBack() {
                        @Override
                        public View getCustomerView(String tag) {
                            return getCustomDialogView();
                        }
                    })
               ;
        LFDialogOps.showDialogFragment (((LFBaseServiceFragment)mWithDrawFragUI).getChildFragmentManager (),dialogExchangeModelBuilder.create ());
    }

    public void userTakeCashTask(String userPayPassWord){
        passWord = userPayPassWord;
        UserTakeCashRequest userTakeCashRequest = new UserTakeCashRequest ();
        userTakeCashRequest.setGuestId (LFUserInfoOps.getUserId ());
        userTakeCashRequest.setPayee (mWithDrawFragUI.getInputUserName ());
        userTakeCashRequest.setPayeeAccount (mWithDrawFragUI.getInputBankCardId ());
        userTakeCashRequest.setOpenBank (mSelectBank);
        userTakeCashRequest.setPayNum (mWithDrawFragUI.getInputBalance ());
        // The amount sent comes from getInputBalance, the same value getWarningString checked, and
        // the password goes out only as its MD5 hash.
        userTakeCashRequest.setPassword (MD5Util.getMD5String (passWord));
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<> ();
        builder.setRequest (userTakeCashRequest)
                .setResponseClass (UserTakeCashResponse.class)
                .setShowCoverProgress (true)
                .setServiceListener (mOnServiceListener);
        LFServiceReqModel model = builder.build ();
        // The UI is passed as the request host; the result arrives in mOnServiceListener.
        LFServiceOps.loadData (model, mWithDrawFragUI);
    }
    /**
     * A null response triggers no UI callback. On success the toast, checkPayPws(true) and
     * takeCashSucceed run in that order. On failure, status 0 also reports the server message
     * through takeCashFailed, while any other status goes only to checkPayPws(false), leaving the
     * UI to react, for example through getErPWReTryTipsDialogFrag.
     */
    private OnServiceListener<UserTakeCashResponse> mOnServiceListener = new OnServiceListener<UserTakeCashResponse> (){
        @Override
        public void onServiceSuccess(UserTakeCashResponse resultModel, String tag) {
            if (resultModel!=null) {
                if (resultModel.succeeded ()) {
                    Toast.makeText(mContext,mContext.getString(R.string.take_cash_succeed),Toast.LENGTH_SHORT).show ();
                    mWithDrawFragUI.checkPayPws (true,resultModel);
                    mWithDrawFragUI.takeCashSucceed ();
                } else {
                    if(resultModel.getStatus ()==0){
                        mWithDrawFragUI.takeCashFailed (resultModel.getMessage ());
                        mWithDrawFragUI.checkPayPws (false,resultModel);
                    } else {
                        mWithDrawFragUI.checkPayPws (false,resultModel);
                    }
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            super.onServiceFail (error, tag);
            // Network failure hands checkPayPws a null response alongside a generic load-failed
            // message.
            mWithDrawFragUI.checkPayPws (false,null);
            mWithDrawFragUI.takeCashFailed (mContext.getString(R.string.net_loading_failed));
        }
    };

    public void getBankNameTask(){
        // Sends an empty GetBankListRequest with a progress cover; the names arrive in
        // mGetBankListServiceListener.
        GetBankListRequest getBankListRequest = new GetBankListRequest ();
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<> ();
        builder.setRequest (getBankListRequest)
                .setResponseClass (GetBankListResponse.class)
                .setShowCoverProgress (true)
                .setServiceListener (mGetBankListServiceListener);
        LFServiceReqModel model = builder.build ();
        LFServiceOps.loadData (model, mWithDrawFragUI);
    }
    private OnServiceListener<GetBankListResponse> mGetBankListServiceListener = new OnServiceListener<GetBankListResponse> (){
        @Override
        public void onServiceSuccess(GetBankListResponse resultModel, String tag) {
            if (resultModel!=null) {
                if (resultModel.succeeded ()){
                    // A successful but null or empty list keeps the cached names and sends no UI
                    // callback. A non-empty one replaces the list in place, one bank name per
                    // BankNameModel in response order.
                    if(resultModel.getData ()!=null&&resultModel.getData ().size ()>0){
                        if(mBankList==null){
                            mBankList = new ArrayList<> ();
                        }
                        mBankList.clear ();
                        for (BankNameModel bankNameModel:resultModel.getData ()) {
                            mBankList.add (bankNameModel.getBank ());
                        }
                        mWithDrawFragUI.getBankListSucceed ();
                    }
                } else {
                    mWithDrawFragUI.getBankListFailed (resultModel.getMessage ());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            super.onServiceFail (error, tag);
            mWithDrawFragUI.getBankListFailed (mContext.getString(R.string.net_loading_failed));
        }
    };

    public void getErPWReTryTipsDialogFrag(FragmentActivity fragmentActivity, UserTakeCashResponse loginResponseModel){
        if(loginResponseModel!=null) {
            // Only these two status codes open a dialog, and they differ only in the positive
            // button text; any other status or a null response does nothing.
            if (loginResponseModel.getStatus ()==1100110) {
                getPayPwNotInUseOrErPwReTryDialogFrag (fragmentActivity,loginResponseModel.getMessage (),"找回密码");
            } else if(loginResponseModel.getStatus ()==1100105){
                getPayPwNotInUseOrErPwReTryDialogFrag (fragmentActivity,loginResponseModel.getMessage (),"忘记密码");
            }
        }
    }
    /**
     * Shows an EXECUTE dialog tagged "PAY_PW_NOT_WORK" on the activity's fragment manager and
     * returns the builder after showing it. The positive button opens SafeCheckActivity without
     * the phone-number extra that startForgetPwActivity adds; the negative handler is empty.
     */
    public DialogExchangeModel.DialogExchangeModelBuilder getPayPwNotInUseOrErPwReTryDialogFrag(final FragmentActivity fragmentActivity, String message , String positiveBtnTxt){

        DialogExchangeModel.DialogExchangeModelBuilder withDrawFromDialogBuilder = new DialogExchangeModel.DialogExchangeModelBuilder (DialogType.EXECUTE,"PAY_PW_NOT_WORK");

        withDrawFromDialogBuilder
                .setDialogContext (message)
                .setPositiveText (positiveBtnTxt)
                .setNegativeText (fragmentActivity.getString(R.string.cancel))
                .setExecuteDialogFragmentCallBack (new ExecuteDialogFragmentCallBack() {
                    @Override
                    public void onPositiveBtnClick(String tag) {
                        Intent intent = new Intent (fragmentActivity, SafeCheckActivity.class);
                        fragmentActivity.startActivity (intent);
                    }
                    @Override
                    public void onNegativeBtnClick(String tag) {

                    }
                })
                .setPositiveTextStyle (R.style.text_15_4081d6)
                .setNegativeTextStyle (R.style.text_15_4081d6)
                .setBackAble (false)
                .setSpaceAble (false);
        LFDialogOps.showDialogFragment (fragmentActivity.getSupportFragmentManager (),withDrawFromDialogBuilder.create ());
        return withDrawFromDialogBuilder;
    }

    /**
     * 跳转到验证身份页面，并带上当前用户手机号
     */
    public void startForgetPwActivity(Context context){
        Intent intent = new Intent (context, SafeCheckActivity.class);
        String phoneNum = LFUserInfoOps.getPhoneNumber ();
        // The number travels under the "intent_phone_num" extra key, so the receiving screen must
        // read it by that exact name.
        intent.putExtra ("intent_phone_num",phoneNum);
        context.startActivity (intent);
    }

}
