/*
 * Draws one row of the rent page: an icon, a main title and an optional subtitle, inflated from
 * ld_rent_page_item. Every constructor goes through init, so the child views exist before setDate
 * runs. When setDate gets no subtitle, the subtitle view is hidden and the title is laid out again
 * so it sits centered beside the icon.
 */
package com.solradex.landlord.business.rent;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.solradex.ops.LFUiOps;

public class RentPageItemView extends LinearLayout {

    /**
     * Kept so that setDate can convert dp to pixels later.
     */
    private Context mContext;

    public RentPageItemView(Context context) {
        super(context);
        init(context);
    }

    public RentPageItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RentPageItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this view as the root attaches the item layout's views straight to this
        // LinearLayout, which lets findViewById in setDate find them.
        View.inflate(mContext, R.layout.ld_rent_page_item, this);
    }

    public void setDate(int iconId, SpannableStringBuilder mTitle, SpannableStringBuilder mSubTitle) {
        ((ImageView) findViewById(R.id.item_icon)).setImageResource(iconId);
        ((TextView) findViewById(R.id.item_main_title)).setText(mTitle);
        if (mSubTitle == null) {
            // GONE rather than INVISIBLE, so the empty subtitle takes no space.
            findViewById(R.id.item_sub_title).setVisibility(GONE);
            // Without a subtitle, center the main title vertically beside the icon
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // New LayoutParams replace the ones from the XML, so the 15dp left margin and the rule
            // to sit right of the icon are set again here.
            layoutParams.leftMargin = LFUiOps.dip2px(mContext, 15);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.item_icon);
            findViewById(R.id.item_main_title).setLayoutParams(layoutParams);
        } else {
            ((TextView) findViewById(R.id.item_sub_title)).setText(mSubTitle);
        }
    }

}
