/*
 * A non-cancelable, frameless progress dialog with a dimmed background that dismisses itself when
 * processView receives any service result. Showing commits with state loss allowed unless asked
 * otherwise, and dismiss always uses dismissAllowingStateLoss. Lifecycle callbacks are passed to a
 * lazily created LifeCycleDelegate before the superclass handles them, so the delegate sees each
 * event first.
 */
package com.solradex.net.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zenrefen.ares.core.LifeCycleDelegate;
import com.solradex.net.R;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.ViewServiceListener;

public class NetDialogFragment extends DialogFragment implements ViewServiceListener {

    /**
     * A null bundle leaves the fragment without arguments.
     */
    public static NetDialogFragment getInstance(Bundle bundle) {
        NetDialogFragment front = new NetDialogFragment();
        if (bundle != null)
            front.setArguments(bundle);
        return front;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogTheme);
        // The back key and outside taps cannot close it; only dismiss, usually through
        // processView, does.
        setCancelable(false);
        $getLifeCycleAresDelegate().onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.net_progress_dialog_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        //设置背景变暗程度
        WindowManager.LayoutParams lp = window.getAttributes();
        // 0.6 darkens the content behind the dialog by 60%; FLAG_DIM_BEHIND below makes the amount
        // take effect.
        lp.dimAmount = 0.6f;
        window.setAttributes(lp);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        // Allowing state loss avoids an IllegalStateException when a result arrives after the host
        // saved its state.
        super.dismissAllowingStateLoss();
    }

    public int show(FragmentTransaction transaction, String tag) {
        return show(transaction, tag, true);
    }

    /**
     * Returns the transaction commit id; the two-argument overload passes allowStateLoss true.
     */
    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        transaction.add(this, tag);
        return allowStateLoss ? transaction.commitAllowingStateLoss()
                : transaction.commit();
    }

    @Override
    public void processView(boolean isFail, LFServiceError serviceError, boolean isProcessServiceErrorSelf) {
        // Success and failure alike close the dialog.
        dismiss();
    }

    /*************************************Ares 生命周期集成-Begin*****************************************/
    public LifeCycleDelegate $lifeCycleAresDelegate;

    /**
     * Created on first use, which is the call in onCreate; later callbacks reuse the same
     * instance.
     */
    public LifeCycleDelegate $getLifeCycleAresDelegate() {
        if ($lifeCycleAresDelegate == null) {
            $lifeCycleAresDelegate = LifeCycleDelegate.create(this);
        }
        return $lifeCycleAresDelegate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        $getLifeCycleAresDelegate().onActivityCreated(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        $getLifeCycleAresDelegate().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        $getLifeCycleAresDelegate().onHiddenChanged(hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        $getLifeCycleAresDelegate().onPause();
        super.onPause();
    }

    // DialogFragment has no onRestoreInstanceState to pass on to; only the delegate is told.
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        $getLifeCycleAresDelegate().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        $getLifeCycleAresDelegate().onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        $getLifeCycleAresDelegate().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        $getLifeCycleAresDelegate().setUserVisibleHint(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
    /*************************************-Ares 生命周期集成-End*****************************************/
}
