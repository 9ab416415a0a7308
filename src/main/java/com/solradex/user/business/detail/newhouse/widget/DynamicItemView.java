/*
 * A white, vertical card with 15dp padding that shows one building news entry as title, content
 * and publish time. Its three text views come from a layout inflated into the card itself.
 * updateViews fills them and, for the home page, caps the title and content line counts. update,
 * used through IViewData, always takes the non-home-page path.
 */
package com.solradex.user.business.detail.newhouse.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.net.business.model.BuildingDynamicModel;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

import java.text.SimpleDateFormat;

public class DynamicItemView extends LinearLayout implements IViewData<BuildingDynamicModel> {

    private TextView mDynamicTitle;
    private TextView mDynamicContent;
    private TextView mDynamicTime;
    private Context mContext;
    public DynamicItemView(Context context) {
        // Both shorter constructors chain down to the three-argument one, so setup runs once.
        this(context,null);
    }

    public DynamicItemView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public DynamicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        // dip2px turns the 15dp padding into pixels for the current screen.
        setPadding(LFUiOps.dip2px(15),LFUiOps.dip2px(15),LFUiOps.dip2px(15),LFUiOps.dip2px(15));
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children to the card and returns the
        // card, so the lookups below search its new children.
        View root = View.inflate(mContext, R.layout.dynamic_item_view_layout,this);
        mDynamicTitle = (TextView) root.findViewById(R.id.txt_dynamic_title);
        mDynamicContent = (TextView) root.findViewById(R.id.txt_dynamic_content);
        mDynamicTime = (TextView) root.findViewById(R.id.txt_dynamic_time);
    }

    public void updateViews(BuildingDynamicModel bean, boolean isHomePage) {

            mDynamicTitle.setText(bean.title);
            mDynamicContent.setText(bean.content);
            // The time is printed with year, month, day and 24-hour time, such as "2000-01-02
            // 13:05:09"; a new formatter is made for each call.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mDynamicTime.setText(sf.format(bean.publishTime));

        // These limits stay on the view once set; the false branch leaves line limits as they are.
        if (isHomePage) {
            // 首页的动态列表需要三行显示
            mDynamicTitle.setEllipsize(TextUtils.TruncateAt.END);
            mDynamicTitle.setMaxLines(2);
            mDynamicContent.setEllipsize(TextUtils.TruncateAt.END);
            mDynamicContent.setMaxLines(3);
        }
    }

    @Override
    public void update(BuildingDynamicModel buildingDynamicModel) {
        // Through IViewData the item is always shown with no line limits added.
        updateViews(buildingDynamicModel,false);
    }

}
