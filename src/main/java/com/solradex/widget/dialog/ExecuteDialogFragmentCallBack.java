/*
 * Two button callbacks of an EXECUTE dialog, each given the dialog's tag.
 */
package com.solradex.widget.dialog;

/**
 * Button callbacks of an EXECUTE dialog; they get the dialog's tag.
 */
public interface ExecuteDialogFragmentCallBack {
    void onPositiveBtnClick(String tag);

    void onNegativeBtnClick(String tag);
}
