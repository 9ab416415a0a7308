/*
 * A fragment whose whole view is an empty FrameLayout.
 */
package com.solradex.plug.core.empty;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Blank page shown where a plugin that is not installed should supply one.
 */
public class EmptyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code rather than inflated and is not attached to container; the
        // fragment manager attaches it.
        return new FrameLayout(inflater.getContext());
    }
}
