/*
 * Binds one balance entry into an inflated row: description, creation time, an amount with a
 * currency prefix, and a status text chosen from the transfer status code. update is the only
 * public entry and reads everything from one AccountDetailResponseModel.
 */
package com.solradex.user.business.mine.wallet;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.util.SpannableUtil;
import com.solradex.user.R;
import com.solradex.user.business.model.AccountDetailResponseModel;

/**
 * 余额明细Item
 */
public class AccountDetailItemView extends LinearLayout {
    private TextView mWithDrawView;
    private TextView mTimeView;
    private TextView mMoneyView;
    private TextView mStatusView;

    private Context mContext;

    public AccountDetailItemView(Context context) {
        this(context, null);
    }

    public AccountDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        // Passing this as root puts the row's children directly in this LinearLayout, so the
        // lookups search its children.
        View view = View.inflate(mContext, R.layout.account_detail_list_item_view, this);
        mWithDrawView = (TextView) view.findViewById(R.id.id_account_withdraw);
        mTimeView = (TextView) view.findViewById(R.id.id_account_time);
        mMoneyView = (TextView) view.findViewById(R.id.id_account_withdraw_money);
        mStatusView = (TextView) view.findViewById(R.id.id_account_withdraw_status);
    }

    public void update(AccountDetailResponseModel model) {
        mWithDrawView.setText(model.getDesc());
        mTimeView.setText(model.getCreateTime());
        // The currency prefix and the amount get two separate text styles, one for each part.
        SpannableStringBuilder str = new SpannableUtil(mContext)
                .getSpannableString(mContext.getString(R.string.rmb),
                        model.getCashNum(),
                        R.style.text_17_000000,
                        R.style.text_20_bold_000);
        mMoneyView.setText(str);

        // Statuses 1, 2 and 3 map to the waiting, success and failed strings. Every other value,
        // such as 0 or 4, falls through to the cancelled string.
        int id = model.getTransinfoStatus() == 1 ? R.string.waiting_for_payment :
                model.getTransinfoStatus() == 2 ? R.string.payments_success :
                        model.getTransinfoStatus() == 3 ? R.string.payment_failed :
                                R.string.cancel_payment;
        mStatusView.setText(id);
    }
}
