/*
 * Shows, centred in a frame, the view a CustomerFragmentCallBack returns for the dialog's tag. The
 * callback comes from the model, or else from the callback fragment when it implements the
 * interface. With neither, or with a null view, the dialog closes at once.
 */
package com.solradex.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * CUSTOMER dialog: shows, centred, the view that CustomerFragmentCallBack gives.
 */
public class CustomerDialogFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CustomerFragmentCallBack callBack = mExchangeModel == null ? null : mExchangeModel.getCustomerCallBack();
        if (callBack == null && mCallbackFragment instanceof CustomerFragmentCallBack) {
            callBack = (CustomerFragmentCallBack) mCallbackFragment;
        }
        View customerView = callBack == null ? null : callBack.getCustomerView(getDialogTag());
        if (customerView == null) {
            // Nothing to show (or restored without its model).
            dismissSelf();
            return null;
        }
        // A view can have only one parent, so a view kept and shown again is first taken out of
        // the old one; addView would throw otherwise.
        if (customerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customerView.getParent()).removeView(customerView);
        }
        FrameLayout root = new FrameLayout(getActivity());
        ViewGroup.LayoutParams params = customerView.getLayoutParams();
        FrameLayout.LayoutParams frameParams;
        // FrameLayout params are kept as given, gravity included. Other params keep their width
        // and height but are centred, and no params at all means wrap content, centred.
        if (params instanceof FrameLayout.LayoutParams) {
            frameParams = (FrameLayout.LayoutParams) params;
        } else if (params != null) {
            frameParams = new FrameLayout.LayoutParams(params.width, params.height, Gravity.CENTER);
        } else {
            frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }
        root.addView(customerView, frameParams);
        return root;
    }
}
