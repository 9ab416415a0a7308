/*
 * Supplies the view of a CUSTOMER dialog, chosen by its tag.
 */
package com.solradex.widget.dialog;

import android.view.View;

/**
 * Gives the content view of a CUSTOMER dialog; it gets the dialog's tag.
 */
public interface CustomerFragmentCallBack {
    View getCustomerView(String tag);
}
