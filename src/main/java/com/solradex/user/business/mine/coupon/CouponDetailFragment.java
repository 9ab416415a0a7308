/*
 * Shows one coupon passed in the fragment arguments: the amount with a currency symbol, a fixed
 * commission-voucher label, the card code and the validity range, over the usable-coupon
 * background. Views are looked up in onCreateView and filled at once from the argument bundle, so
 * the arguments must be set before the view is created, as CouponFragment does before adding this
 * fragment.
 */
package com.solradex.user.business.mine.coupon;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.util.SpannableUtil;
import com.solradex.net.business.model.CouponModel;
import com.solradex.user.R;

public class CouponDetailFragment extends LFBaseFragment {

    private LinearLayout mCouponInfoView;
    private TextView mMoneyView;
    private TextView mBrokerageTextView;
    private TextView mCouponNumView;
    private TextView mUseValidView;

    /**
     * Argument key under which callers store a Serializable CouponModel; CouponFragment writes it
     * when a list row is tapped.
     */
    public static final String KEY_COUPON_DATA = "com.solradex.ua.KEY_COUPON_DATA";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the layout's root element are not
        // applied by this call.
        View view = inflater.inflate(R.layout.frag_coupon_detail, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mCouponInfoView = (LinearLayout) findView(view, R.id.id_coupon_info_view);
        mMoneyView = (TextView) findView(view, R.id.id_coupon_money);
        mBrokerageTextView = (TextView) findView(view, R.id.id_coupon_brokerage_ticket);
        mCouponNumView = (TextView) findView(view, R.id.id_coupon_time_or_num);
        mUseValidView = (TextView) findView(view, R.id.id_coupon_use_valid);
        updateViews();
    }

    private void updateViews() {
        Bundle bundle = getArguments();
        // With no arguments the views keep whatever the layout defines.
        if (bundle != null) {
            CouponModel couponListModel = (CouponModel) bundle.getSerializable(KEY_COUPON_DATA);
            // Builds styled text from the currency string and the coupon amount using the two
            // given text styles.
            SpannableStringBuilder spannableStringBuilder = new SpannableUtil(getActivity()).getString(getActivity().getString(R.string.rmb), couponListModel.getCouponseNum(), R.style.text_15_ffffff, R.style.text_33_ffffff);
            mMoneyView.setText(spannableStringBuilder);
            mBrokerageTextView.setText(R.string.commission_vouchers);
            mCouponNumView.setText(getString(R.string.coupon_id, couponListModel.getCardCode()));
            // Start and end time are joined by a dash, e.g. start A and end B show as A—B.
            mUseValidView.setText(couponListModel.getStartTime()+"—"+couponListModel.getEndTime());
            // setBackground exists only from API 16, so older devices fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > 15) {
                mCouponInfoView.setBackground(getResources().getDrawable(R.drawable.youhuiquan_can_use));
            } else {
                mCouponInfoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.youhuiquan_can_use));
            }
        }
    }
}
