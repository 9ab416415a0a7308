/*
 * Base activity whose back(View) handler finishes the current activity.
 */
package com.solradex.im.base.lf;

import android.view.View;

import com.solradex.base.common.LFCallActivity;

public class LFIMBaseActivity extends LFCallActivity {

    /**
     * 返回
     */
    public void back(View view) {
        finish();
    }
}
