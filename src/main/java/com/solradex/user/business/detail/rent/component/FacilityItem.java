/*
 * Holds one facility's name, drawable resource and status, and builds a view that shows them,
 * either in code (createView) or by inflating a layout (createViewByXml). Status 0 marks the
 * facility as absent, which turns the text grey and shows a grey line. Any other status gives
 * black text with the line hidden. The setters return the same instance, so they can be chained
 * before a view is built.
 */
package com.solradex.user.business.detail.rent.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.widget.LFTextView;

public class FacilityItem {
    /**
     * Used as the label text in both view builders; a null name simply shows no text.
     */
    private String name;
    /**
     * Passed to getDrawable and setImageResource, so it must be a drawable resource id even though
     * it is annotated as an id resource.
     */
    private int icon;
    private int status;

    public FacilityItem() {
    }

    public FacilityItem(String name, @IdRes int icon, int status) {
        this.name = name;
        this.icon = icon;
        this.status = status;
    }

    public FacilityItem setName(String name) {
        this.name = name;
        return this;
    }

    public FacilityItem setIcon(@IdRes int icon){
        this.icon = icon;
        return this;
    }

    public FacilityItem setStatus(int status) {
        this.status = status;
        return this;
    }

    public View createView(Context context) {
        RelativeLayout relativeLayout =new RelativeLayout(context);
        LFTextView lfTextView =new LFTextView(context);
        // The label wraps its width and is fixed at 34dp high, converted to pixels for this
        // device.
        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LFUiOps.dip2px(context,34));
        lfTextView.setGravity(Gravity.CENTER_VERTICAL);
        // The id lets the line's ALIGN_LEFT/ALIGN_RIGHT rules below refer to this text view;
        // without it the line would not be bounded by the label's edges.
        lfTextView.setId(R.id.text_facility_id);
        lfTextView.setTextSize(14);
        lfTextView.setText(name);
        lfTextView.setTextColor(isNone() ? Color.parseColor("#999999") : Color.parseColor("#000000"));
        // Resources.getDrawable throws if icon is not an existing drawable resource.
        lfTextView.setCompoundDrawable(context.getResources().getDrawable(icon));
        lfTextView.setCompoundDrawablePadding(LFUiOps.dip2px(context,6));
        relativeLayout.addView(lfTextView,layoutParams);
        TextView line =new TextView(context);
        line.setBackgroundColor(Color.parseColor("#999999"));
        // The line is one raw pixel high, not dp, and the two align rules below stretch it to the
        // label's left and right edges.
        RelativeLayout.LayoutParams lineLayoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        lineLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.text_facility_id);
        lineLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT,R.id.text_facility_id);
        relativeLayout.addView(line,lineLayoutParams);
        // INVISIBLE rather than GONE keeps the line in the layout while hiding it for present
        // facilities.
        line.setVisibility( isNone() ? View.VISIBLE : View.INVISIBLE);
        return relativeLayout;
    }

    public View createViewByXml(Context context){
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied here; the caller adds the view to its own container.
        View view= LayoutInflater.from(context).inflate(R.layout.view_facility_item,null);
        TextView titleTv = (TextView) view.findViewById(R.id.itemTv);
        ImageView facilityIv = (ImageView) view.findViewById(R.id.itemIv);
        View line =view.findViewById(R.id.lineView);
        titleTv.setText(name);
        titleTv.setTextColor( isNone() ? Color.parseColor("#999999") : Color.parseColor("#000000"));
        facilityIv.setImageResource(icon);
        line.setVisibility( isNone() ? View.VISIBLE : View.INVISIBLE);

        return view;
    }


    /**
     * Only status 0 counts as absent; any other value, including a negative one, counts as
     * present.
     */
    public boolean isNone() {
        return status == 0;
    }

}
