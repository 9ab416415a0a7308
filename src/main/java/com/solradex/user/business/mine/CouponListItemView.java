/*
 * Renders one coupon row. It shows the amount in two text styles, a fixed voucher label and the
 * end date, with a background and seal chosen from the model's user type. The layout is inflated
 * once in the constructor and added as a child. update only rebinds those same views, so one
 * instance can be reused for different models.
 */
package com.solradex.user.business.mine;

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
import com.solradex.user.R;
import com.solradex.net.business.model.CouponModel;

/**
 * 优惠券列表项
 */
public class CouponListItemView extends LinearLayout {
    private TextView mMoneyTextView;
    private TextView mBrokerageTextView;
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
        View rootView = View.inflate(mContext, R.layout.coupon_list_item_view, null);
        mRootView = (LinearLayout) rootView.findViewById(R.id.id_coupon_info_view);
        mMoneyTextView = (TextView) rootView.findViewById(R.id.id_coupon_money);
        mBrokerageTextView = (TextView) rootView.findViewById(R.id.id_coupon_brokerage_ticket);
        mDeadLineTextView = (TextView) rootView.findViewById(R.id.id_coupon_time_or_num);
        mSealImageView = (ImageView) rootView.findViewById(R.id.id_coupon_seal);
        addView(rootView);
    }

    /**
     * User type 1 gets the usable background and no seal. Type 2 gets the used seal, and any other
     * value gets the past seal; both of those use the unusable background.
     */
    public void update(CouponModel model) {
        // The currency symbol and the amount are passed separately, each with its own style, so
        // they render at different sizes in one text.
        SpannableStringBuilder builder = new SpannableUtil(mContext).getSpannableString(
                mContext.getString(R.string.rmb), model.getCouponseNum(), R.style.text_15_fff, R.style.text_33_fff);
        mMoneyTextView.setText(builder);
        mBrokerageTextView.setText(R.string.commission_vouchers);
        mDeadLineTextView.setText(mContext.getString(R.string.dead_line, model.getEndTime()));
        Drawable bgDrawable;
        if (model.getUserType() == 1) {
            bgDrawable = getResources().getDrawable(R.drawable.youhuiquan_can_use);
        } else {
            bgDrawable = getResources().getDrawable(R.drawable.youhuiquan_no_use);
        }
        // setBackground only exists from API 16; older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 15) {
            mRootView.setBackground(bgDrawable);
        } else {
            mRootView.setBackgroundDrawable(bgDrawable);
        }
        if (model.getUserType() == 1) {
            mSealImageView.setVisibility(GONE);
        } else {
            Drawable sealDrawable;
            if (model.getUserType() == 2) {
                sealDrawable = getResources().getDrawable(R.drawable.used);
            } else {
                sealDrawable = getResources().getDrawable(R.drawable.past);
            }
            // Visibility is set again here because a reused row may have hidden the seal for an
            // earlier model.
            mSealImageView.setVisibility(VISIBLE);
            mSealImageView.setImageDrawable(sealDrawable);
        }
    }
}
