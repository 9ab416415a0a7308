/*
 * Provides the empty-state cell for the store agent list: it inflates a blank layout and passes
 * click listeners on to it. update ignores its data and stretches the cell's height to match its
 * parent, so the blank state fills the list area.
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

public class StoreAgentBlankView extends FrameLayout implements IViewData {

    private LFBlankLayout blankLayout;

    public StoreAgentBlankView(@NonNull Context context) {
        this(context, null);
    }

    public StoreAgentBlankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreAgentBlankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View oView = View.inflate(context, R.layout.view_store_agent_blank, this);
        blankLayout = oView.findViewById(R.id.id_store_agent_blank_view);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        // The listener goes to the inner blank layout, not to this frame.
        blankLayout.setOnClickListener(listener);
    }

    @Override
    public void update(Object data) {
        // The data argument is unused. The height is changed only when layout params exist, which
        // requires the view to have been added to a parent.
        if (getLayoutParams() != null) {
            getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
