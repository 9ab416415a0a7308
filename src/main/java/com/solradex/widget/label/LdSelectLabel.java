/*
 * Two-option toggle: inflates a layout holding the ld_select and ld_un_select views into this
 * LinearLayout and listens to clicks on both. A click, or a call to setTag, disables the chosen
 * view, enables the other and stores the choice in mTag, 1 for ld_select and 2 for ld_un_select.
 * Callers read mTag to learn the current side.
 */
package com.solradex.widget.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.zenrefen.tool.Avoid2Click;

public class LdSelectLabel extends LinearLayout implements View.OnClickListener{

    /**
     * Starts at 1 whatever enabled state the inflated layout gives the two views.
     */
    public int mTag = 1;
    public LdSelectLabel(Context context) {
        super(context);
        initBaseView(context);
    }

    public LdSelectLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBaseView(context);
    }

    public LdSelectLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBaseView(context);
    }

    @Override
    public void onClick(View view) {

        // Drops the click when Avoid2Click.isFastDoubleClick() returns true, leaving both views
        // and mTag unchanged.
        if (Avoid2Click.isFastDoubleClick()){
            return;
        }
        int id = view.getId();
        if (id == R.id.ld_select) {
            findViewById(R.id.ld_select).setEnabled(false);
            findViewById(R.id.ld_un_select).setEnabled(true);
            mTag = 1;
        } else if (id == R.id.ld_un_select) {
            findViewById(R.id.ld_select).setEnabled(true);
            findViewById(R.id.ld_un_select).setEnabled(false);
            mTag = 2;
        }
    }

    /**
     * Overloads View's Object tag setters rather than changing them; any value but 2, such as 0 or
     * 3, selects ld_select and stores 1.
     */
    public void setTag(int tag){
        if (tag == 2){
            findViewById(R.id.ld_select).setEnabled(true);
            findViewById(R.id.ld_un_select).setEnabled(false);
            mTag = 2;
        }else {
            findViewById(R.id.ld_select).setEnabled(false);
            findViewById(R.id.ld_un_select).setEnabled(true);
            mTag = 1;
        }
    }

    public void setSelectText(String one ,String two){
        ((TextView)findViewById(R.id.ld_select)).setText(one);
        ((TextView)findViewById(R.id.ld_un_select)).setText(two);
    }

    private void initBaseView(Context context) {

        // The children must be inflated first, since findViewById looks them up inside this
        // layout.
        inflate(context, R.layout.ld_select_layout, this);
        findViewById(R.id.ld_select).setOnClickListener(this);
        findViewById(R.id.ld_un_select).setOnClickListener(this);
    }
}
