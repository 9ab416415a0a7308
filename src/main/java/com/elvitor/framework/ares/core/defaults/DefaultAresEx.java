/*
 * No-op implementation of AresInterface. Every call only writes its method name to the debug log
 * and ignores its arguments, so callers can run without a real analytics backend behind them.
 */
package com.elvitor.framework.ares.core.defaults;

import android.app.Activity;
import android.app.Fragment;
import android.util.Log;

import com.elvitor.framework.ares.core.AresInterface;
import com.elvitor.framework.ares.core.AresModel;

public class DefaultAresEx implements AresInterface {
    /**
     * Computed per instance from the runtime class, so a subclass logs under its own simple name
     * rather than this one.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void setPageAlias(Activity activity, String alias) {
        Log.d(TAG, "setPageAlias");
    }

    @Override
    public void setPageAlias(Fragment fragment, String alias) {
        Log.d(TAG, "setPageAlias");
    }

    @Override
    public void setPageAlias(android.support.v4.app.Fragment fragment, String alias) {
        Log.d(TAG, "setPageAlias");
    }

    @Override
    public void addPageData(Activity activity, Object data) {
        Log.d(TAG, "addPageData");
    }

    @Override
    public void addPageData(Fragment fragment, Object data) {
        Log.d(TAG, "addPageData");
    }

    @Override
    public void addPageData(android.support.v4.app.Fragment fragment, Object data) {
        Log.d(TAG, "addPageData");
    }

    @Override
    public void addRecord(AresModel model) {
        Log.d(TAG, "addRecord");
    }
}
