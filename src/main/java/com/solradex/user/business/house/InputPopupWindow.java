/*
 * Popup window that hides the soft keyboard for its content view before closing, using the
 * activity given at construction; with no content view it simply dismisses.
 */
package com.solradex.user.business.house;

import android.app.Activity;
import android.widget.PopupWindow;

import com.solradex.tool.SystemUtil;

/**
 * 描述：关闭时同时隐藏输入法的 PopupWindow
 */
public class InputPopupWindow extends PopupWindow {
    private Activity activity;

    public InputPopupWindow(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        if (null != getContentView()) {
            SystemUtil.hideSoftInput(activity, getContentView());
        }
        super.dismiss();
    }
}
