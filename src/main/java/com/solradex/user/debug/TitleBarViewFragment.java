/*
 * Fragment whose whole view is the test_title_bar_view layout.
 */
package com.solradex.user.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.user.R;

public class TitleBarViewFragment extends LFBaseFragment  {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.test_title_bar_view, null);
    }
}
