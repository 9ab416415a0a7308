/*
 * Shows three counters in an inflated layout. updateView writes each int as decimal text into its
 * own TextView and keeps nothing between calls.
 */
package com.solradex.user.business.mine.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.user.R;

public class MineHouseCountView extends LinearLayout {
    private TextView recordTxt,collectTxt,browseTxt;
    public MineHouseCountView(Context context) {
        this(context, null);
    }

    public MineHouseCountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineHouseCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_mine_house_count,this);
        recordTxt = (TextView)findViewById(R.id.txt_mine_record);
        collectTxt = (TextView)findViewById(R.id.txt_mine_collect);
        browseTxt = (TextView)findViewById(R.id.txt_mine_browse);
    }
    /**
     * Values are shown exactly as given, so 0 reads "0" and a negative keeps its minus sign. The
     * three arguments map in order to the record, collect and browse text views.
     */
    public void updateView(int recordCount,int collectCount,int broseCount){
        recordTxt.setText(String.valueOf(recordCount));
        collectTxt.setText(String.valueOf(collectCount));
        browseTxt.setText(String.valueOf(broseCount));
    }
}
