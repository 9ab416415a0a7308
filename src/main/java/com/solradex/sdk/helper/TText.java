/*
 * Sets text on a child View found by id. It silently does nothing for a null root or text, a
 * negative id, a missing view, or a view that is not a TextView.
 */
package com.solradex.sdk.helper;

import android.view.View;
import android.widget.TextView;

public class TText {

    /**
     * 为指定id的TextView设置文本
     */
    public static void setText(View v, int id, String iTextField) {
        if(v == null || id < 0 || iTextField == null) {return;}
        View view = v.findViewById(id);
        if(view == null) {return;}
        if(view instanceof TextView) {
            ((TextView) view).setText(iTextField);
        }
    }

    /**
     * Uses the same guards as the String overload. A CharSequence keeps any spans, such as styled
     * text.
     */
    public static void setText(View v, int id, CharSequence iTextField) {
        if(v == null || id < 0 || iTextField == null) {return;}
        View view = v.findViewById(id);
        if(view == null) {return;}
        if(view instanceof TextView) {
            ((TextView) view).setText(iTextField);
        }
    }

}
