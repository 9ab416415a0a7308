/*
 * Renders a horizontal row of small coloured tag labels for one estate, with a divider drawable
 * between tags. The row stays hidden from construction until showAttribute makes it visible and
 * rebuilds every tag from four flags. Each tag starts as a plain TextView from getBaseTxt and then
 * gets its own text, colour and background.
 */
package com.solradex.user.business.baseadapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

public class NewHouseAttributeView extends LinearLayout {


    public NewHouseAttributeView(Context context) {
        this(context,null);
    }
    public NewHouseAttributeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public NewHouseAttributeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation (HORIZONTAL);
        setDividerDrawable (getDrawable (R.drawable.divider_new_house_list_item));
        setShowDividers (SHOW_DIVIDER_MIDDLE);
        // Hidden by default, so a row that is never bound shows no empty strip.
        setVisibility (GONE);
    }

    public void showAttribute(boolean hasOnSale,boolean hasCoup,boolean isNearSubway,boolean hasVideo){
        setVisibility (VISIBLE);
        // Clearing first lets the view be bound again, as when a list row is reused, without tags
        // piling up.
        removeAllViews ();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Exactly one of the on-sale and coming-soon tags always appears, so a shown row is never
        // empty; coupon, subway and video follow in that fixed order.
        if(hasOnSale){
            addView (getAtSellTxt (),params);
        }else{
            addView (getWillOpenTxt (),params);
        }
        if(hasCoup){
            addView (getHasCouponTxt(),params);
        }
        if(isNearSubway){
            addView (getHasSubwayTxt (),params);
        }
        if(hasVideo){
            addView (getHasVideoTxt(),params);
        }
    }

    private TextView getWillOpenTxt(){
        TextView textView = getBaseTxt ();
        textView.setText ("即将开盘");
        textView.setTextColor (getTxtColor (R.color.app_color_blue_light));
        textView.setBackgroundResource (R.drawable.common_list_item_view_only_one_bg);
        return textView;
    }

    private TextView getAtSellTxt(){
        TextView textView = getBaseTxt ();
        textView.setText ("在售楼盘");
        textView.setTextColor (getTxtColor (R.color.app_color_blue_light));
        textView.setBackgroundResource (R.drawable.common_list_item_view_only_one_bg);
        return textView;
    }

    private TextView getHasCouponTxt(){
        TextView textView = getBaseTxt ();
        textView.setText ("有优惠");
        textView.setTextColor (Color.parseColor ("#EF590D"));
        textView.setBackgroundResource (R.drawable.common_list_item_view_coupon);
        return textView;
    }

    private TextView getHasSubwayTxt(){
        TextView textView = getBaseTxt ();
        textView.setText ("地铁");
        textView.setTextColor (Color.parseColor ("#edba11"));
        textView.setBackgroundResource (R.drawable.common_list_item_view_subway_bg);
        return textView;
    }

    private TextView getHasVideoTxt(){
        TextView textView = getBaseTxt ();
        textView.setText ("有视频");
        textView.setTextColor (Color.parseColor ("#6BBF2D"));
        textView.setBackgroundResource (R.drawable.common_list_item_view_video);
        return textView;
    }

    /**
     * Shared look for every tag: 10sp text centred on one line, 5dp side padding and 1dp top and
     * bottom padding, with font padding off so the tags stay compact.
     */
    private TextView getBaseTxt(){
        TextView textView = new TextView (getContext ());
        textView.setTextSize (10);
        textView.setGravity (Gravity.CENTER);
        textView.setPadding (LFUiOps.dip2px (5),LFUiOps.dip2px(1),LFUiOps.dip2px(5),LFUiOps.dip2px(1));
        textView.setSingleLine ();
        textView.setIncludeFontPadding (false);
        return textView;
    }

    /**
     * Resolves a colour resource to its value; the coupon, subway and video tags use fixed hex
     * colours instead.
     */
    private int getTxtColor(int id){
        return getResources ().getColor (id);
    }

    /**
     * Used by the constructor to load the divider drawn between tags.
     */
    private Drawable getDrawable(int id){
        return getResources ().getDrawable (id);
    }
}
