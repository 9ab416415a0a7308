/*
 * Shows one coupon, passed in the fragment arguments as a serialized CouponModel under
 * KEY_COUPON_DATA. initViews finds the views and fills them straight away. It sets the amount
 * styled next to the currency sign, a fixed commission voucher label, the card code, the validity
 * range and the usable-coupon background. Without arguments, the views keep their layout defaults.
 */
package com.solradex.user.business.mine;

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
import com.solradex.user.R;
import com.solradex.net.business.model.CouponModel;

public class CouponDetailFragment extends LFBaseFragment {

	private LinearLayout mCouponInfoView;
	private TextView mMoneyView, mBrokerageTextView,mCouponNumView,mUseValidView;

	/**
	 * The key a caller must use when putting the CouponModel into this fragment's arguments.
	 */
	public static final String KEY_COUPON_DATA = "com.solradex.ua.KEY_COUPON_DATA";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_coupon_detail, null);
		initViews(rootView);
		return rootView;
	}

	private void initViews(View rootView) {
		mCouponInfoView = findView(rootView, R.id.id_coupon_info_view);
		mMoneyView = findView(rootView, R.id.id_coupon_money);
		mBrokerageTextView = findView(rootView, R.id.id_coupon_brokerage_ticket);
		mCouponNumView = findView(rootView, R.id.id_coupon_time_or_num);
		mUseValidView = findView(rootView, R.id.id_coupon_use_valid);
		updateViews();
	}

	private void updateViews(){
		Bundle mBundle = getArguments();
		if(mBundle != null){
			CouponModel couponModel = (CouponModel) mBundle.getSerializable(KEY_COUPON_DATA);

			// The rmb string and the coupon amount go to SpannableUtil with two text styles, and
			// the result is shown as styled text.
			SpannableStringBuilder builder = new SpannableUtil(getActivity())
					.getSpannableString(getActivity().getString(R.string.rmb), couponModel.getCouponseNum(),
							R.style.text_15_fff, R.style.text_33_fff);

			mMoneyView.setText(builder);
			mBrokerageTextView.setText(R.string.commission_vouchers);
			mCouponNumView.setText(getString(R.string.coupon_id, couponModel.getCardCode()));
			// The start and end times are joined as given with an em dash, with no reformatting.
			mUseValidView.setText(couponModel.getStartTime() + "—" + couponModel.getEndTime());
			// setBackground exists only from API 16, the level after ICE_CREAM_SANDWICH_MR1, so
			// older devices set the same drawable through setBackgroundDrawable.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				mCouponInfoView.setBackground(getResources().getDrawable(R.drawable.youhuiquan_can_use));
			} else {
				mCouponInfoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.youhuiquan_can_use));
			}
		}
	}
}
