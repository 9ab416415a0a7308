/*
 * Row view for one coupon: inflates its layout into itself once, then update fills the amount, a
 * fixed commission-voucher label and the deadline, and picks a background and seal image from the
 * coupon's user type. Type 1 gets the usable background and no seal; type 2 gets the unusable
 * background with the used seal; any other value gets the unusable background with the past seal.
 */
package com.solradex.user.business.mine.coupon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.util.SpannableUtil;
import com.solradex.net.business.model.CouponModel;
import com.solradex.user.R;

public class CouponListItemView extends LinearLayout {

    private TextView mBrokerageTextView;
    private TextView mMoneyTextView;
    private TextView mDeadLineTextView;
    private ImageView mSealImageView;
    private LinearLayout mRootView;
    private Context mContext;

    public CouponListItemView(Context context) {
        this(context, null);
    }

    public CouponListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, then added as the only child, so this LinearLayout wraps the
        // layout's root.
        View view = View.inflate(mContext, R.layout.coupon_list_item_view, null);
        mRootView = (LinearLayout) view.findViewById(R.id.id_coupon_info_view);
        mMoneyTextView = (TextView) view.findViewById(R.id.id_coupon_money);
        mBrokerageTextView = (TextView) view.findViewById(R.id.id_coupon_brokerage_ticket);
        mDeadLineTextView = (TextView) view.findViewById(R.id.id_coupon_time_or_num);
        mSealImageView = (ImageView) view.findViewById(R.id.id_coupon_seal);
        addView(view);
    }

    public void update(CouponModel couponListModel) {
        // Builds styled text from the currency string and the coupon amount using the two given
        // text styles.
        SpannableStringBuilder spannableStringBuilder = new SpannableUtil(mContext).getString(mContext.getString(R.string.rmb), couponListModel.getCouponseNum(), R.style.text_15_ffffff, R.style.text_33_ffffff);
        mMoneyTextView.setText(spannableStringBuilder);
        mBrokerageTextView.setText(R.string.commission_vouchers);
        // Only the end time is shown here, formatted into the deadline string.
        mDeadLineTextView.setText(mContext.getString(R.string.dead_line, couponListModel.getEndTime()));

        Drawable drawable;
        if (couponListModel.getUserType() == 1) {
            drawable = getResources().getDrawable(R.drawable.youhuiquan_can_use);
        } else {
            drawable = getResources().getDrawable(R.drawable.youhuiquan_no_use);
        }
        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 15) {
            mRootView.setBackground(drawable);
        } else {
            mRootView.setBackgroundDrawable(drawable);
        }
        if (couponListModel.getUserType() == 1) {
            // 可用
            mSealImageView.setVisibility(GONE);
        } else {
            Drawable sealDrawable;
            // Any type other than 1 or 2 reaches the else branch, so a type of 3 or 0 shows the
            // past seal.
            if (couponListModel.getUserType() == 2) {
                sealDrawable = getResources().getDrawable(R.drawable.used);
            } else {
                sealDrawable = getResources().getDrawable(R.drawable.past);
            }
            // Made visible again on each update, since an earlier type 1 coupon may have hidden
            // it.
            mSealImageView.setVisibility(VISIBLE);
            mSealImageView.setImageDrawable(sealDrawable);
        }
    }

}
