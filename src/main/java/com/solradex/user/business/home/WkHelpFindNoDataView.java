/*
 * Empty-state row of the help-find list, shown when the fragment finds no houses. Its button opens
 * OwnedHouseListActivity through the same newEnterFromIntent call with the value 2, wired once in
 * initView.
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
 * Deacription 帮你找空数据View
 */

public class WkHelpFindNoDataView extends LinearLayout {

    public WkHelpFindNoDataView(Context context) {
        // Constructors chain to the three-argument one, so inflation and button wiring happen
        // exactly once.
        this(context, null);
    }

    public WkHelpFindNoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WkHelpFindNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_help_find_no_data, this);

        findViewById(R.id.btn_go_owned_list).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(OwnedHouseListActivity.newEnterFromIntent(getContext(),
                        2));
            }
        });
    }

}
