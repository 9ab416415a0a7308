/*
 * A tappable image that flips a checked flag and shows the platform check box picture for each
 * state.
 */
package com.solradex.widget.businessview.house;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * On/off switch: a tap toggles it.
 */
public class LFSimpleSwitchView extends ImageView {

    private boolean mChecked;

    public LFSimpleSwitchView(Context context) {
        this(context, null);
    }

    public LFSimpleSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mChecked);
            }
        });
        // Sets the first picture; otherwise the image would stay empty until the first tap.
        setChecked(false);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        // The selected state mirrors the flag so selector drawables follow it.
        setSelected(checked);
        setImageResource(checked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }
}
