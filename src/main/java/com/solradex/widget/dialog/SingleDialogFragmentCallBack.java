/*
 * The one button callback of a SINGLE dialog, given its tag.
 */
package com.solradex.widget.dialog;

/**
 * Button callback of a SINGLE dialog; it gets the dialog's tag.
 */
public interface SingleDialogFragmentCallBack {
    void onSingleBtnClick(String tag);
}
