/*
 * A popup window that hides the soft keyboard before dismissing whenever it has a content view,
 * using the activity given at construction.
 */
package com.zenrefen.rent.itemview;

import android.app.Activity;
import android.widget.PopupWindow;

import com.solradex.tool.SystemUtil;

public class InputPopupWindow extends PopupWindow {

    private Activity activity;

    public InputPopupWindow(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        if (getContentView() != null) {
            SystemUtil.hideSoftInput(activity, getContentView());
        }
        super.dismiss();
    }
}
