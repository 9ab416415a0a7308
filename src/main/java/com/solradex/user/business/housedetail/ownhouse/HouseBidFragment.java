/*
 * Runs the form for placing a first bid on a house or changing an earlier one, and starts payment
 * of the intent gold when one is due. The arguments give a HouseBidModel, or enough data to build
 * one, and that model decides how the screen is laid out and which submit call is used.
 * HouseBidFragmentPresenter loads the price limits and then calls setData, which fills the input
 * hints. On submit the presenter checks the input, and the bid is sent as a first bid, as a paid
 * change, or as a change with no payment. The presenter then calls gotoMainPayActivity to open the
 * payment screen, and a RESULT_OK from there goes through onBidOk to HouseBidActivity. The fields
 * isNeedPay and mCurService record which of these paths is running.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.config.UserOtherUrls;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.pay.SPayModel;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHouseBidFragmentUI;
import com.solradex.user.bridge.presenter.HouseBidFragmentPresenter;
import com.solradex.user.business.housedetail.ownhouse.model.ProductPayInfo;
import com.solradex.user.business.model.HouseBidModel;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.widget.WKEditTextDel;
import com.solradex.widget.businessview.house.LFSimpleSwitchView;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;

import java.util.ArrayList;
import java.util.List;

public class HouseBidFragment extends LFBaseServiceFragment implements IHouseBidFragmentUI {
    public static final String TAG = HouseBidFragment.class.getCanonicalName();

    private TextView mCurrentHousePriceTextView;
    private WKEditTextDel mRequestPriceEditText;
    private WKEditTextDel mIntentGoldEditText;
    private LFSimpleSwitchView mIsNeedLoan;
    private View mViewBidNextBtn;
    private HouseBidFragmentPresenter mHouseBidFragmentPresenter;

    private LFLoadingLayout mLoadingLayout;

    // 修改出价且意向金为0时不需要支付，其他情况都需要支付
    private boolean isNeedPay = true;

    /**
     * Comes from the arguments or is built in initValue; it is left null only when there were no
     * arguments at all, and isFirstBid on it picks the layout and the submit path.
     */
    private HouseBidModel houseBidModel;

    /** 服务0:获取配置信息; 服务1:出价并支付; 服务2:修改出价无需支付; -1:配置已加载
    */
    private int mCurService = 0;

    /**
     * Stores the bundle with setArguments, so the same data reaches initValue again when the
     * system recreates the fragment.
     */
    public static HouseBidFragment getIns(final Bundle bundle) {
        HouseBidFragment payRequestFragment = new HouseBidFragment();
        payRequestFragment.setArguments(bundle);
        return payRequestFragment;
    }

    // 加载数据的错误回调
    private LFLoadingLayout.LFServiceErrorOpsListener lfServiceErrorOpsListener = new LFLoadingLayout.LFServiceErrorOpsListener() {

        @Override
        public void onRetry() {
            // Retry reloads only while the price config is still pending (mCurService 0); a failed
            // bid submission (1 or 2) or an already loaded config (-1) is not resent from here.
            if (mCurService == 0) {
                mHouseBidFragmentPresenter.loadOfferPriceConfigParam();
            }
        }

        @Override
        public void onBack() {
            getActivity().onBackPressed();
        }
    };


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both the help icon and the next button share this listener, and the view id picks
            // the action.
            int id = v.getId();
            if (id == R.id.img_what_intent_gold) {
                goWhatIntentGoldPage();
            } else if (id == R.id.view_bid_next_btn) {
                clickNextBtn();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and not attached; the base fragment's container adds the
        // returned view.
        View v = inflater.inflate(R.layout.fragment_house_bid, null , false);

        Bundle bundle = getArguments();

        // The order matters: initValue sets houseBidModel, initControl binds the views and turns
        // the loan switch off, and initView reads both and may then set the switch again for a
        // changed bid.
        initValue(bundle);

        initControl(v);

        initView(v);

        return v;
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getActivity();
    }

    @Override
    protected void initLoadData() {
        // Starts the config request; the presenter reports success through setData, and
        // mLoadingLayout receives its service events.
        mHouseBidFragmentPresenter.loadOfferPriceConfigParam();
    }



    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its IHouseBidFragmentUI, and all later callbacks
        // come back through that interface.
        mHouseBidFragmentPresenter = new HouseBidFragmentPresenter(getActivity(), this);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> iViewServiceListeners = new ArrayList<ViewServiceListener>();
        // mLoadingLayout is set in initControl, so this list is useful only once the view has been
        // created.
        iViewServiceListeners.add(mLoadingLayout);
        return iViewServiceListeners;
    }

    private void initValue(final Bundle bundle) {
        if (null == bundle) {
            // With no arguments houseBidModel stays null, initView skips filling the screen, and
            // the user sees only the close dialog.
            closeFragment(getString(R.string.net_loading_failed));
        } else {
            houseBidModel = (HouseBidModel) bundle.getSerializable("com.solradex.ua.KEY_HOUSE_BID_MODEL");

            if (null == houseBidModel) {
                houseBidModel = new HouseBidModel();
                // The fallback model takes the house id, which defaults to "", and the total
                // price, which defaults to 0.
                houseBidModel.setHouseID(bundle.getString(HouseDetailActivity.KEY_HOUSE_ID, ""));
                houseBidModel.setTotalSellPrice(bundle.getDouble("key_total_sellprice", 0d));

                // For example, a price of 0 or a missing id opens the close dialog, but the model
                // stays non-null, so initView still shows the price.
                if (houseBidModel.getHouseID().isEmpty() || houseBidModel.getTotalSellPrice() <= 0) {
                    closeFragment(getString(R.string.service_error_common));
                }
            }
        }
    }

    private void initControl(final View v) {
        mLoadingLayout = (LFLoadingLayout) findView(v, R.id.ll_housebid_lfloadinglayout);
        mCurrentHousePriceTextView = (TextView) findView(v, R.id.current_house_price_textview);
        mRequestPriceEditText = (WKEditTextDel) findView(v, R.id.bid_request_price_edittext);
        mIntentGoldEditText = (WKEditTextDel) findView(v, R.id.bid_intent_gold_edittext);
        v.findViewById(R.id.img_what_intent_gold).setOnClickListener(onClickListener);
        mIsNeedLoan = (LFSimpleSwitchView) findView(v, R.id.is_need_loan_lfsimpleswitchview);
        mViewBidNextBtn = findView(v, R.id.view_bid_next_btn);
        mViewBidNextBtn.setOnClickListener(onClickListener);

        // Retry and back actions on the loading layout's error view go to
        // lfServiceErrorOpsListener.
        mLoadingLayout.setOnServiceErrorOpsListener(lfServiceErrorOpsListener);

        // Both amount fields accept digits only, up to 10 characters, so every amount entered is a
        // whole number.
        setEditTextAttributes(mRequestPriceEditText);
        setEditTextAttributes(mIntentGoldEditText);

        // 默认不需要贷款
        mIsNeedLoan.setChecked(false);
    }

    private void initView(final View v) {
        if (null != houseBidModel) {
            // The double is joined with its default toString, so a price of 120 shows as "120.0"
            // followed by the R.string.wan text.
            mCurrentHousePriceTextView.setText(houseBidModel.getTotalSellPrice() + getString(R.string.wan));
            // For a changed bid, the previous intent gold, asking price and loan choice are shown
            // above the form.
            if (!houseBidModel.isFirstBid()) {

                TextView txtLastIntentGold = (TextView) findView(v, R.id.tv_last_intent_gold);
                TextView txtLastIsLoan = (TextView) findView(v, R.id.tv_last_is_loan);
                TextView txtLastRequestPrice = (TextView) findView(v, R.id.tv_last_request_price);

                // 只显示整数
                txtLastIntentGold.setText((int) (houseBidModel.getDeposit()) + "");
                // The cast drops the fraction, so 85.9 shows as 85.
                txtLastRequestPrice.setText((int) (houseBidModel.getBidPrice()) + "");
                // An offer type of 1 means a loan was requested; every other value shows as no
                // loan.
                txtLastIsLoan.setText((houseBidModel.getOfferType() == 1) ? "是"
                        : "否");

                // 设置loan开关
                mIsNeedLoan.setChecked((houseBidModel.getOfferType() == 1) ? true
                        : false);

                // Shows the block with the previous bid, which the first-bid branch hides.
                v.findViewById(R.id.lin_no_first_bid).setVisibility(View.VISIBLE);

            } else {
                TextView bidName = (TextView) findView(v, R.id.tv_bid_name);
                TextView intentGoldName = (TextView) findView(v, R.id.tv_intent_gold_name);

                // A first bid renames the two input labels and hides the previous-bid block.
                bidName.setText("出    价");
                intentGoldName.setText("意向金");
                v.findViewById(R.id.lin_no_first_bid).setVisibility(View.GONE);
            }
        }
    }

    // 关闭页面
    private void showCloseDialog(final String msg) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new
                DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");

        // The dialog cannot be dismissed with back or by tapping outside, so its single button is
        // the only way out, and that button leaves through onBackPressed.
        builder.setDialogContext(msg)
                .setBackAble(false)
                .setSingleText(getString(R.string.know))
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String tag) {
                        getActivity().onBackPressed();
                    }
                }).setSpaceAble(false);

        // Shown with the child fragment manager, so the dialog belongs to this fragment.
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    /**
     * 设置EditText的属性
     * @param editText
     */
    private void setEditTextAttributes(WKEditTextDel editText) {

        editText.getEditText().setGravity(Gravity.CENTER_VERTICAL);
        editText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // Only the keys 0 to 9 are accepted, so no decimal point or minus sign can be typed.
        NumberKeyListener numberKeyListener = new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[] {
                        '1', '2', '3', '4', '5', '6', '7', '8', '9', '0'
                };
            }

            // 返回输入模式(此处输入框只允许输入数字)
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER;
            }
        };

        editText.getEditText().setKeyListener(numberKeyListener);
        // setFilters replaces any filters already on the field with the single 10-character limit.
        editText.getEditText().setFilters(new InputFilter[] {
                // 输入的最大长度
                new InputFilter.LengthFilter(10)
        });

        editText.getEditText().setTextSize(15);
        editText.getEditText().setTextColor(getResources().getColor(R.color.app_text_color_nine));
    }

    //设置文字提示
    private void setConfigText(){
        // When the maximum is above 0 the hint shows a range from min to max; otherwise it shows
        // only the min through R.string.start_price. For example, a max of 0 gives just the
        // starting value.
        if(mHouseBidFragmentPresenter.maxRequestPrice.doubleValue() > 0){
            mRequestPriceEditText.getEditText().setHint(mHouseBidFragmentPresenter.minRequestPrice.toString() + getString(R.string.between_to, mHouseBidFragmentPresenter.maxRequestPrice.toString()));
        }else{
            mRequestPriceEditText.getEditText().setHint(getString(R.string.start_price, mHouseBidFragmentPresenter.minRequestPrice.toString()));
        }

        if(mHouseBidFragmentPresenter.maxIntentGold.doubleValue() > 0){
            mIntentGoldEditText.getEditText().setHint(mHouseBidFragmentPresenter.minIntentGold.toString() + getString(R.string.between_to, mHouseBidFragmentPresenter.maxIntentGold.toString() + getString(R.string.yuan_money)));
        }else{
            mIntentGoldEditText.getEditText().setHint(getString(R.string.start_price, mHouseBidFragmentPresenter.minIntentGold.toString()+ getString(R.string.yuan_money)));
        }

        //意向金非必填
        if (!houseBidModel.isFirstBid()) {
            // A changed bid may leave intent gold empty, so the hint gets the "(选填)" (optional)
            // suffix; this needs houseBidModel to be non-null.
            mIntentGoldEditText.getEditText().setHint(mIntentGoldEditText.getEditText().getHint() + "(选填)");
        }
    }

    // 去意向金介绍页面
    private void goWhatIntentGoldPage() {
        // Opens the intent gold help page in the H5 plug, titled with R.string.what_intent_gold.
        Plugs.getInstance().createH5Plug().openCommon(getActivity(), getString(R.string.what_intent_gold), UserOtherUrls.getDepositDescUrl());
    }

    // 点击进入下一步
    private void clickNextBtn() {
        String requestPriceStr = mRequestPriceEditText.getEditText().getText().toString();
        String intentGoldStr = mIntentGoldEditText.getEditText().getText().toString();

        // Nothing is sent unless the presenter accepts both raw strings, which may still be empty.
        if (mHouseBidFragmentPresenter.validData(requestPriceStr, intentGoldStr)) {
            // The presenter takes the intent gold first and the asking price second, the reverse
            // of the validData order.
            ProductPayInfo productPayInfo = mHouseBidFragmentPresenter.getRequestPayInfo(intentGoldStr, requestPriceStr);
            if (null == productPayInfo) {
                ToastUtil.show(getActivity(), getString(R.string.service_error_common));
            } else {
                if (!houseBidModel.isFirstBid()) {
                    // For a changed bid, an empty intent gold counts as "0".
                    if (intentGoldStr.equalsIgnoreCase("")) {
                        intentGoldStr = "0";
                    }
                    // 意向金为空代表未更新意向金
                    if (Double.valueOf(intentGoldStr) == 0) {
                        // For example, changing a bid with intent gold "" becomes 0, so the change
                        // is sent without payment, mCurService becomes 2, and the success screen
                        // is told no payment was made.
                        isNeedPay = false;
                        mCurService = 2;
                        mLoadingLayout.showProgress();
                        mHouseBidFragmentPresenter.modifyHouIntentNoPay(productPayInfo);
                        return;
                    }
                }
                // Every first bid, and every change with intent gold above 0, comes here and is
                // marked as needing payment.
                isNeedPay = true;
                mCurService = 1;
                mLoadingLayout.showProgress();

                // 第一次出价
                if (houseBidModel.isFirstBid()) {
                    mHouseBidFragmentPresenter.AddHouIntentNoPay(productPayInfo);
                } else {
                    mHouseBidFragmentPresenter.modifyHouIntentNoPay(productPayInfo);
                }
            }
        }
    }

    // 跳转到支付界面
    @Override
    public void gotoMainPayActivity(String houseFrigureId, double disCountMoney) {
        // The pay info is rebuilt from the current field text, so the fields must still hold the
        // values that were submitted.
        ProductPayInfo productPayInfo = mHouseBidFragmentPresenter.getRequestPayInfo(mIntentGoldEditText.getEditText().getText().toString(), mRequestPriceEditText.getEditText().getText().toString());
        if (null == productPayInfo) {
            ToastUtil.show(getActivity(), getString(R.string.service_error_common));
        } else {
            // 跳转支付界面
            SPayModel sPayModel = new SPayModel();
            // The id the presenter receives becomes the payment number, and disCountMoney becomes
            // the balance.
            sPayModel.payNo = houseFrigureId;
            sPayModel.totalPrice = Double.valueOf(mIntentGoldEditText.getEditText().getText().toString());
            sPayModel.orderName = "意向金支付";
            sPayModel.balance = disCountMoney;
            sPayModel.orderDesc = "意向金支付";

            jump2PayActivity(sPayModel);
        }
    }

    private void jump2PayActivity(SPayModel sPayModel) {
        // The request code lets ActivityResult tell the payment result apart from other results.
        Plugs.getInstance().createPayPlug().startPayActivity(getActivity(), sPayModel, REQUEST_CODE.PAY_ACTIVITY.CODE);
    }

    /**
     * Called by the host, not by this fragment's onActivityResult. Only RESULT_OK from payment
     * finishes the bid; any other result leaves the form open.
     */
    public void ActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_CODE.PAY_ACTIVITY.CODE) {
            getActivity();
            if (resultCode == Activity.RESULT_OK) {
                onBidOk(true);
            }
        }
    }

    /**
     * The host must be a HouseBidActivity; it is told to refresh and whether the success screen
     * should mention payment.
     */
    @Override
    public void onBidOk(final boolean notifyRefresh) {
        ((HouseBidActivity) getActivity()).onBidOk(notifyRefresh);
        ((HouseBidActivity) getActivity()).showSuccessContent(isNeedPay);
    }

    @Override
    public void closeFragment(final String msg) {
        // Every close request shows the modal dialog, and its button then leaves the screen.
        showCloseDialog(msg);
    }

    /**
     * Marks the config as loaded (mCurService -1), after which retry no longer reloads it.
     */
    @Override
    public void setData() {
        // 填写配置信息
        setConfigText();

        // 配置加载完成，重置当前服务
        mCurService = -1;
    }

    @Override
    public HouseBidModel getCurrentHouseBidModel() {
        return houseBidModel;
    }

    @Override
    public boolean isNeedLoan() {
        return mIsNeedLoan.isChecked();
    }

    public int getCurService() {
        return mCurService;
    }

    public void setCurService(int curService) {
        mCurService = curService;
    }
}
