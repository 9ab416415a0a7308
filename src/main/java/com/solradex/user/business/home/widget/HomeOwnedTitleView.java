/*
 * Builds a fixed white header row in code: a black "推荐二手房" label at the start and a grey "全部二手房"
 * link with a right arrow at the end. Tapping the link starts OwnedHouseListActivity with the
 * intent built from argument 1. update takes no data and changes nothing.
 */
package com.solradex.user.business.home.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.base.util.ResourceUtil;
import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.houselist.OwnedHouseListActivity;

/**
 * 二手房标题
 *
 */

public class HomeOwnedTitleView extends FrameLayout implements IViewData {

    /**
     * Used to build both child labels and to start the activity from the click listener.
     */
    private Context context;

    public HomeOwnedTitleView(@NonNull Context context) {
        this(context,null);
    }

    public HomeOwnedTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeOwnedTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setBackgroundColor(Color.WHITE);
        // Full width, with height wrapped to the taller of the two labels.
        setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both labels sit in the same FrameLayout. The left one takes the default top-start
        // placement, and the right one is placed by its own gravity.
        addLeft();
        addRight();
    }

    private void addLeft() {
        TextView tv = new TextView(context);
        tv.setText("推荐二手房");
        tv.setTextSize(18);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(LFUiOps.dip2px(15),LFUiOps.dip2px(21),0,0);
        addView(tv);
    }

    private void addRight() {
        TextView tv = new TextView(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the end edge and centred vertically. It has the same top padding of dip2px(21)
        // as the left label.
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        tv.setText("全部二手房");
        tv.setTextSize(14);
        tv.setTextColor(Color.parseColor("#7c7c7c"));
        tv.setPadding(0,LFUiOps.dip2px(21),LFUiOps.dip2px(15),0);
        Drawable drawable = getRightArrowDrawable();
        // setCompoundDrawables draws with the drawable's existing bounds, which
        // getRightArrowDrawable sets. A null drawable shows no arrow.
        tv.setCompoundDrawables(null,null,drawable,null );
        tv.setCompoundDrawablePadding(LFUiOps.dip2px(4));
        addView(tv,lp);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 二手房列表
                Intent intent = OwnedHouseListActivity.newEnterFromIntent(context, 1);
                context.startActivity(intent);
            }
        });
    }

    private Drawable getRightArrowDrawable() {
        Drawable drawable = ResourceUtil.getDrawable(context, R.drawable.arrow_to_right);
        if (drawable != null) {
            // Without bounds the drawable would have zero size under setCompoundDrawables; its
            // minimum width and height give it its natural size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }

    @Override
    public void update(Object obj) {

    }
}
