/*
 * A list row for a building's news item, a RelativeLayout that inflates dynamic_item_view_layout
 * into itself and shows a title, a body and a publish date. All constructors chain to the
 * three-argument one, so initViews runs exactly once before updateViews can fill the fields.
 */
package com.solradex.user.business.detail.newhouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.net.business.model.BuildingDynamicModel;
import com.solradex.user.R;

import java.text.SimpleDateFormat;

/**
 * 楼盘动态子View
 */
public class DynamicItemView extends RelativeLayout {

    private Context mContext;
    private TextView mDynamicTitle;
    private TextView mDynamicContent;
    private TextView mDynamicTime;

    public DynamicItemView(Context context) {
        this(context, null);
    }

    public DynamicItemView( Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DynamicItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }
    private void initViews()
    {
        // Passing this as the root attaches the inflated children to this view, so the returned
        // view is this layout and the lookups below find its children.
        View view = View.inflate(mContext, R.layout.dynamic_item_view_layout, this);
        mDynamicTitle = (TextView) view.findViewById(R.id.txt_dynamic_title);
        mDynamicContent = (TextView) view.findViewById(R.id.txt_dynamic_content);
        mDynamicTime = (TextView) view.findViewById(R.id.txt_dynamic_time);
    }
    public void updateViews(BuildingDynamicModel model)
    {
        mDynamicTitle.setText(model.title);
        mDynamicContent.setText(model.content);
        // SimpleDateFormat.format accepts a Date or a Number of epoch milliseconds, so publishTime
        // shows only its day, for example 2020-03-05, with the time dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        mDynamicTime.setText(sdf.format(model.publishTime));
    }
}
