/*
 * Turns a DialogExchangeModel into the matching dialog fragment. It hands the fragment the model
 * and an optional callback fragment, then adds it to the given fragment manager under the model's
 * tag.
 */
package com.solradex.widget.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows the dialog a DialogExchangeModel describes.
 */
public class LFDialogOps {

    public static BaseDialogFragment showDialogFragment(FragmentManager fragmentManager, DialogExchangeModel exchangeModel) {
        return showDialogFragment(fragmentManager, exchangeModel, null);
    }

    /**
     * Adds the dialog under the model's tag (state loss allowed, so a late network result can still
     * show it). The callbacks the model lacks go to callbackFragment when it implements them.
     */
    public static BaseDialogFragment showDialogFragment(FragmentManager fragmentManager, DialogExchangeModel exchangeModel,
                                                        Fragment callbackFragment) {
        // Nothing is shown and null is returned when either argument is missing.
        if (fragmentManager == null || exchangeModel == null) {
            return null;
        }
        BaseDialogFragment dialogFragment;
        switch (exchangeModel.getDialogType()) {
            case EXECUTE:
                dialogFragment = new ExecuteInfoDialogFragment();
                break;
            case CUSTOMER:
                dialogFragment = new CustomerDialogFragment();
                break;
            case PROGRESS:
                dialogFragment = new ProgressDialogFragment();
                break;
            // SINGLE and any other value get the one-button dialog.
            case SINGLE:
            default:
                dialogFragment = new SingleInfoDialogFragment();
                break;
        }
        // Has to come before the commit: the transaction runs later, and the fragment's onCreate
        // reads the model then. The returned fragment may therefore not be shown yet when this
        // method returns.
        dialogFragment.setExchangeModel(exchangeModel, callbackFragment);
        fragmentManager.beginTransaction().add(dialogFragment, exchangeModel.getTag()).commitAllowingStateLoss();
        return dialogFragment;
    }
}
