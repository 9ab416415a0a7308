/*
 * Keeps the user's wallet state and the "no payment password" prompt. getUserWalletInfo sends a
 * request, and its listener stores the withdrawable sum and the wallet model before asking the UI
 * to refresh. hasPayPws and the getters read that stored state. setWalletSun lowers the sum
 * locally until the next load overwrites it. The dialog's positive button opens SetPWActivity for
 * a result when the context is an Activity.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ILFUserWalletUi;
import com.solradex.user.business.mine.wallet.LFUserWalletActivity;
import com.solradex.user.business.mine.wallet.SetPWActivity;
import com.solradex.user.business.servicemodel.request.GetWalletInfoRequest;
import com.solradex.user.business.servicemodel.response.GetWalletInfoResponse;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

public class LFUserWalletPresenter{
    private ILFUserWalletUi walletUi;//和UI的交互接口

    /**
     * 可取现金余额
     */
    private double mWalletSum;

    /**
     * 钱包对象
     */
    private GetWalletInfoResponse.WalletModel mWalletModel;

    /**
     * Launches SetPWActivity when the dialog's positive button is pressed; the launch happens only
     * when this is an Activity.
     */
    private Context context;


    public LFUserWalletPresenter(Context context, ILFUserWalletUi walletUI) {
        this.context = context;
        this.walletUi = walletUI;
    }

    /**
     * 获取可提现的余额
     */
    public double getWalletSum() {
        return mWalletSum;
    }
    /**
     * 获取钱包对象
     */
    public GetWalletInfoResponse.WalletModel getWalletModel() {
        return mWalletModel;
    }

    /**
     * 从可提现余额中扣减指定金额
     */
    public void setWalletSun(double val){
        // Subtracts with no floor and makes no server call: a sum of 100 after setWalletSun(30)
        // reads 70, and a later call with 80 leaves -10.
        mWalletSum-=val;
    }


    /**
     * Shows an EXECUTE dialog at once through the fragment's activity's support fragment manager,
     * with back and space dismissal turned off, and also returns its builder. Its texts come from
     * the context passed in, while the button callback uses the field context.
     */
    public DialogExchangeModel.DialogExchangeModelBuilder getNoHasPWTipsDialogFrag(
            Context context, Fragment fragment) {

        DialogExchangeModel.DialogExchangeModelBuilder modelBuilder = new DialogExchangeModel.DialogExchangeModelBuilder(
                DialogType.EXECUTE,
                "NOHAS_PWT_IPS");
        modelBuilder.setDialogContext(context.getString(R.string.nohas_pw_tips))
                .setPositiveText(context.getString(R.string.set_pw))
                .setNegativeText(context.getString(R.string.cancel))
                .setExecuteDialogFragmentCallBack(dialogCallback)
                .setPositiveTextStyle(R.style.text_15_app_color_blue_light).setBackAble(
                false).setSpaceAble(false);
        LFDialogOps.showDialogFragment(fragment.getActivity()
                .getSupportFragmentManager(), modelBuilder.create());
        return modelBuilder;
    }

    /**
     * Returns false both before the wallet has loaded and when the flag holds any other value.
     */
    public boolean hasPayPws() {
        if(getWalletModel()!=null)
        {
            // 1100109 表示已设置支付密码
            if(getWalletModel().getIsHasPwd() == 1100109){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * 获取用户钱包信息
     */
    public void getUserWalletInfo() {
        // The response goes to mOnServiceListener, and the load ties its request state to
        // walletUi.
        GetWalletInfoRequest request = new GetWalletInfoRequest();
        request.setGuestId(LFUserInfoOps.getUserId());
        LFServiceReqModel.Builder<GetWalletInfoResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(GetWalletInfoResponse.class)
                .setProcessServiceError(true)
                .setServiceListener(mOnServiceListener);
        LFServiceOps.loadData(builder.build(), walletUi);
    }

    /**
     * 没有设置提现密码时的点击事件
     */
    private ExecuteDialogFragmentCallBack dialogCallback = new ExecuteDialogFragmentCallBack() {

        @Override
        public void onPositiveBtnClick(String tag) {
            // Passes the user's phone number and flag 0 to the password screen; the result comes
            // back under REQUEST_CODE_SET_PW.
            Intent intent = new Intent(context,SetPWActivity.class);
            String phoney = LFUserInfoOps.getPhoneNumber();
            intent.putExtra("intent_phone_num", phoney);
            intent.putExtra("intent_pay_pws_flag", 0);
            if(context instanceof Activity){
                ((Activity) context).startActivityForResult(intent,LFUserWalletActivity.REQUEST_CODE_SET_PW);
            }
        }

        @Override
        public void onNegativeBtnClick(String tag) {
        }
    };


    /**
     * 获取用户钱包信息 回调接口
     */
    private OnServiceListener<GetWalletInfoResponse> mOnServiceListener = new OnServiceListener<GetWalletInfoResponse>() {

        @Override
        public void onServiceSuccess(GetWalletInfoResponse t, String optional) {
            // A null response is dropped with no UI call, and a response that did not succeed
            // passes its message to getWalletInfoFailed.
            if (t != null) {
                if (t.succeeded()) {
                    // The model is stored before the UI is refreshed, so refreshWalletInfo reads
                    // the new one. A null data body throws here.
                    mWalletSum=t.getData().getWalletNum();
                    mWalletModel=t.getData();
                    walletUi.refreshWalletInfo();
                } else {
                    walletUi.getWalletInfoFailed(t.getMessage());
                }
            }
        }

    };


}
