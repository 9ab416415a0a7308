/*
 * Bottom-anchored dialog offering up to three actions, each reported to one listener as an int
 * ClickType constant. setCityAgent must be called before the view is inflated, because initView
 * reads mIsCityAgent once to show or hide the city-agent button. onStart restyles the window on
 * every start: transparent background, full width, wrapped height, bottom gravity and a slide
 * animation. Lifecycle callbacks are also forwarded to a lazily created LifeCycleDelegate, some
 * before and some after the super call.
 */
package com.solradex.user.business.record;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zenrefen.ares.core.LifeCycleDelegate;
import com.zenrefen.library.view.WKClickView;
import com.solradex.user.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OwnedRecordPopupDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = OwnedRecordPopupDialog.class.getName();

    /**
     * These three values are the only ones ClickType admits and the only ones DialogClickListener
     * receives; a click on any view other than the two named buttons maps to TYPE_CANCEL.
     */
    public static final int TYPE_CHANG_AGENT = 1;
    public static final int TYPE_CANCEL_CITY_AGENT = 2;
    public static final int TYPE_CANCEL = 3;

    /**
     * Stays null until the first lifecycle callback runs $getLifeCycleAresDelegate, so other code
     * should use that getter rather than this field.
     */
    public LifeCycleDelegate $lifeCycleAresDelegate;

    private WKClickView mChangeAgent;
    private WKClickView mCancelCityAgent;
    private WKClickView mCancel;

    /**
     * Read only in initView, so changing it after the view exists does not change the button's
     * visibility.
     */
    private boolean mIsCityAgent;

    /**
     * May be null, in which case every click is ignored.
     */
    private DialogClickListener mDialogClickListener;

    /**
     * SOURCE retention keeps this annotation out of the compiled class; it only lets lint check
     * int arguments against the three constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_CHANG_AGENT, TYPE_CANCEL_CITY_AGENT, TYPE_CANCEL})
    public @interface ClickType {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature only works before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns, so removing the title bar here is in
        // time.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's XML layout params are dropped; the dialog's size
        // comes from the window params set in onStart.
        View view = View.inflate(getActivity(), R.layout.fragment_owned_record_popup, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mChangeAgent = (WKClickView) view.findViewById(R.id.btn_change_agent);
        mChangeAgent.setOnClickListener(this);

        mCancel = (WKClickView) view.findViewById(R.id.btn_cancel);
        mCancel.setOnClickListener(this);

        mCancelCityAgent = (WKClickView) view.findViewById(R.id.btn_cancel_city_agent);
        mCancelCityAgent.setOnClickListener(this);
        // GONE rather than INVISIBLE, so the hidden button leaves no gap.
        mCancelCityAgent.setVisibility(mIsCityAgent ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window can be null, in which case the default dialog styling stays.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            // With MATCH_PARENT width the horizontal gravity has no visible effect; BOTTOM is what
            // pins the sheet to the screen edge.
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = R.style.dialog_translate_from_bottom;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View view) {
        if (mDialogClickListener != null) {
            if (view.getId() == R.id.btn_change_agent) {
                mDialogClickListener.onClick(TYPE_CHANG_AGENT);
            } else if (view.getId() == R.id.btn_cancel_city_agent) {
                mDialogClickListener.onClick(TYPE_CANCEL_CITY_AGENT);
            } else {
                mDialogClickListener.onClick(TYPE_CANCEL);
            }
        }
    }

    /**
     * Call before the dialog is shown; the value is applied only when initView runs.
     */
    public void setCityAgent(boolean isCityAgent) {
        mIsCityAgent = isCityAgent;
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.mDialogClickListener = dialogClickListener;
    }

    /**
     * Creates the delegate on the first call and returns the same instance for every later
     * lifecycle callback.
     */
    public LifeCycleDelegate $getLifeCycleAresDelegate() {
        if ($lifeCycleAresDelegate == null) {
            $lifeCycleAresDelegate = LifeCycleDelegate.create(this);
        }
        return $lifeCycleAresDelegate;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // Here the delegate is notified before super, whereas onCreate notifies it after super.
        $getLifeCycleAresDelegate().onActivityCreated(bundle);
        super.onActivityCreated(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        $getLifeCycleAresDelegate().onCreate(bundle);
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

    /**
     * Not a Fragment callback and it does not call super; it forwards to the delegate only when
     * something invokes it.
     */
    public void onRestoreInstanceState(Bundle bundle) {
        $getLifeCycleAresDelegate().onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        $getLifeCycleAresDelegate().onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        $getLifeCycleAresDelegate().onSaveInstanceState(bundle);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        $getLifeCycleAresDelegate().setUserVisibleHint(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The host implements this to receive TYPE_CHANG_AGENT, TYPE_CANCEL_CITY_AGENT or TYPE_CANCEL
     * for the tapped button.
     */
    public interface DialogClickListener {
        void onClick(@ClickType int type);
    }
}
