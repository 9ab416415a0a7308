/*
 * Fills a filtered list that has no results, showing a clear-filter button and an optional
 * recommendation section. update receives one packed Integer and unpacks it into a list type,
 * which picks the section title, and a recommendation count, which decides whether the section is
 * visible. A click listener set on the view is also attached to the clear-filter button.
 */
package com.solradex.user.business.houselist.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.user.R;

/**
 * @类名:    ListHouseBlankView
 * @描述:    筛选无结果时，填充提示页视图
 *           包含推荐房源/新房类型
 */
public class ListHouseBlankView extends FrameLayout implements IViewData<Integer> {

    /**
     * Title of the recommendation section, which update sets from the list type.
     */
    private TextView titleTxt;

    public ListHouseBlankView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public ListHouseBlankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ListHouseBlankView(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        inflate(getContext(), R.layout.view_list_frag_blank, this);
        titleTxt = (TextView) findViewById(R.id.txt_recomment_title);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        // The same listener handles both the whole view and the clear-filter button.
        findViewById(R.id.btn_clear_filter).setOnClickListener(l);
    }

    @Override
    public void update(Integer position) {
        // A null value leaves the view unchanged.
        if (null != position){
            // 高8位为列表类型，低8位为推荐数量
            int listType = (position & 0xff00) >> 8;
            // For example, 0x0205 gives list type 2 and count 5, so the section is shown with the
            // "guess you like" title.
            int recommendCount = position & 0xff;

            findViewById(R.id.recommend_list_layout).setVisibility(recommendCount > 0 ? VISIBLE : GONE);
            // List types other than 1, 2 or 3 keep the current title.
            if (listType == 2 || listType == 3) {
                titleTxt.setText("猜你喜欢");
            } else if (listType == 1) {
                titleTxt.setText("新房楼盘推荐");
            }
        }
    }
}
