/*
 * Lays out only a centred 48dp spinner and dismisses itself on the first processView call.
 */
package com.solradex.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;

/**
 * PROGRESS dialog: a wait indicator. As a view listener of a request it closes itself when the
 * request ends, whatever the result.
 */
public class ProgressDialogFragment extends BaseDialogFragment implements ViewServiceListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No model is read, so a fragment the system recreates still shows its spinner.
        FrameLayout root = new FrameLayout(getActivity());
        ProgressBar progressBar = new ProgressBar(getActivity());
        root.addView(progressBar, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.CENTER));
        return root;
    }

    /**
     * Ignores the failure flag, the error and isViewListener: every call closes the dialog.
     * dismissSelf does nothing when the fragment has no fragment manager.
     */
    @Override
    public void processView(boolean isFail, LFServiceError error, boolean isViewListener) {
        dismissSelf();
    }
}
