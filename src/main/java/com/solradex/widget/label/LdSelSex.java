/*
 * Horizontal pair of clickable text options built in code. The public UserSex field holds the
 * choice, 1 or 2, and setUserSex keeps it in step with the selected state and the text colours of
 * both views. Clicks also go through setUserSex, so every path uses the same normalisation.
 */
package com.solradex.widget.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Choice between Mr (UserSex 1) and Ms (UserSex 2); the chosen one shows selected.
 */
public class LdSelSex extends LinearLayout implements View.OnClickListener {

    /**
     * Public and writable, but assigning it directly does not update the views; only setUserSex
     * does.
     */
    public int UserSex = 1;
    private final TextView mMaleView;
    private final TextView mFemaleView;

    public LdSelSex(Context context) {
        this(context, null);
    }

    public LdSelSex(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mMaleView = createOption(context, "先生");
        mFemaleView = createOption(context, "女士");
        // Starting on 1 makes the views show a selection from construction.
        setUserSex(1);
    }

    private TextView createOption(Context context, String text) {
        TextView option = new TextView(context);
        option.setText(text);
        option.setGravity(Gravity.CENTER);
        // 8 dp converted to pixels; the horizontal padding is twice that.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        option.setPadding(padding * 2, padding, padding * 2, padding);
        option.setOnClickListener(this);
        // Options are added in call order, so the first one created sits on the left.
        addView(option, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return option;
    }

    /** 2 chooses Ms; anything else Mr. */
    public void setUserSex(int userSex) {
        UserSex = userSex == 2 ? 2 : 1;
        mMaleView.setSelected(UserSex == 1);
        mFemaleView.setSelected(UserSex == 2);
        mMaleView.setTextColor(UserSex == 1 ? 0xFF4081D6 : 0xFF999999);
        mFemaleView.setTextColor(UserSex == 2 ? 0xFF4081D6 : 0xFF999999);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the female option selects 1.
        setUserSex(v == mFemaleView ? 2 : 1);
    }
}
