/*
 * Logs each lifecycle hook it receives at debug level, tagged with the delegate's class name and
 * prefixed with the tracked object's class name; nothing else is done.
 */
package com.zenrefen.ares.core.defaults;

import android.os.Bundle;
import android.util.Log;

import com.zenrefen.ares.core.LifeCycleDelegate;

/**
 * 描述: 默认生命周期代理
 */
public class DefaultLifeCycleDelegate extends LifeCycleDelegate<Object> {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    public DefaultLifeCycleDelegate(Object target) {
        super(target);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null target makes this hook, and every other one, throw NullPointerException while
        // building the message.
        Log.d(TAG, target.getClass().getSimpleName() + ": onCreate");
    }

    @Override
    public void onResume() {
        Log.d(TAG, target.getClass().getSimpleName() + ": onResume");
    }

    @Override
    public void onPause() {
        Log.d(TAG, target.getClass().getSimpleName() + ": onPause");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, target.getClass().getSimpleName() + ": onDestroy");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d(TAG, target.getClass().getSimpleName() + ": setUserVisibleHint");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d(TAG, target.getClass().getSimpleName() + ": onHiddenChanged");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The bundle is neither written nor read; only the call is logged.
        Log.d(TAG, target.getClass().getSimpleName() + ": onSaveInstanceState");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, target.getClass().getSimpleName() + ": onRestoreInstanceState");
    }
}
