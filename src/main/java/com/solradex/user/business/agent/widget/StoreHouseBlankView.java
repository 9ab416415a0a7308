/*
 * An empty-page item for a store's house list that wraps a blank layout. Click listeners go to the
 * inner layout, and update ignores its data and only stretches the item to the parent's height.
 */
package com.solradex.user.business.agent.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.user.R;
import com.solradex.base.component.businessview.record.LFBlankLayout;

/**
 * 门店房源列表空页
 */
public class StoreHouseBlankView extends FrameLayout implements IViewData {
    private LFBlankLayout blankLayout;

    public StoreHouseBlankView(@NonNull Context context) {
        this(context, null);
    }

    public StoreHouseBlankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreHouseBlankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_store_house_blank, this);
        blankLayout = (LFBlankLayout) findViewById(R.id.id_store_house_blank_view);
    }


    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Forwarded rather than set on this frame, so the inner blank layout receives the taps and
        // this view keeps no listener of its own.
        blankLayout.setOnClickListener(l);
    }

    @Override
    public void update(Object data) {
        setEmptyRetryView();
    }

    private void setEmptyRetryView() {
        // Layout params are null until a parent assigns them; in that case nothing changes.
        // Otherwise the height field is set in place.
        if (getLayoutParams() != null)
            getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
