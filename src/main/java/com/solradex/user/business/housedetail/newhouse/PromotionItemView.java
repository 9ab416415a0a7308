/*
 * Row view for one promotion: it inflates its layout once in the constructor, and updateViews
 * copies a promotion's title and details into it.
 */
package com.solradex.user.business.housedetail.newhouse;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.net.business.model.EstateSubActivityDetail;
import com.solradex.user.R;

public class PromotionItemView extends RelativeLayout {
    private Context mContext;
    private TextView mPromotionTitle;
    private TextView mPromotionExplain;

    public PromotionItemView(Context context) {
        this(context,null);
    }

    public PromotionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromotionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's views to the row itself.
        View contentView = inflate(mContext, R.layout.promotion_item_view_layout, this);
        mPromotionTitle = (TextView) contentView.findViewById(R.id.txt_promotion_title);
        mPromotionExplain = (TextView) contentView.findViewById(R.id.txt_promotion_explain);
    }

    /**
     * The argument must be non-null. The explanation line is hidden with GONE when details is null
     * or empty, so a title-only promotion leaves no blank space below it.
     */
    public void updateViews(EstateSubActivityDetail estateSubActivityDetail) {
        mPromotionTitle.setText(estateSubActivityDetail.title);
        mPromotionExplain.setVisibility(TextUtils.isEmpty(estateSubActivityDetail.details) ? GONE : VISIBLE);
        mPromotionExplain.setText(estateSubActivityDetail.details);
    }
}
