package com.solradex.widget.dialog;

/**
 * Kinds of dialog LFDialogOps shows.
 */
public enum DialogType {
    /** A message with one button. */
    SINGLE,
    /** A message with a positive and a negative button. */
    EXECUTE,
    /** A view given by CustomerFragmentCallBack. */
    CUSTOMER,
    /** A wait indicator. */
    PROGRESS
}
