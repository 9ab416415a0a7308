/*
 * Footer row of the help-find list whose one button opens OwnedHouseListActivity. The intent comes
 * from its newEnterFromIntent factory, called with this view's context and the value 2, and the
 * inflation and wiring happen once in initView.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solradex.user.R;
import com.solradex.user.business.houselist.OwnedHouseListActivity;

/**
 * Deacription 帮你找列表底部View
 */

public class WkHelpFindMoreDataView extends LinearLayout {

    public WkHelpFindMoreDataView(Context context) {
        // Constructors chain to the three-argument one, so initView runs once whichever one the
        // framework calls.
        this(context, null);
    }

    public WkHelpFindMoreDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WkHelpFindMoreDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.view_help_find_more_data, this);

        findViewById(R.id.btn_go_owned_list).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(OwnedHouseListActivity.newEnterFromIntent(getContext(),
                        2));
            }
        });
    }
}
