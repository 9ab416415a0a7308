/*
 * Starts voice input from an activity: after checking or requesting the record-audio permission it
 * adds the recognition dialog and receives its result. create has to be called on the instance
 * returned by init, and it proceeds only when the activity is an LFBaseActivity, because showing
 * and removing the dialog cast to it for its fragment manager. Recognized text is either forwarded
 * to the caller's VoiceAssistantListener or, in smart mode, first offered to WKVoiceParser.
 */
package com.solradex.search.voice;

import android.app.Activity;
import android.support.annotation.IntDef;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.plug.core.listener.VoiceAssistantListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * <p>Description  : 语音助手.</p>
 */

public class WKVoiceAssistant implements VoiceFragmentDialog.VoiceInputListener {

    private static final String TAG_VOICE_DIALOG = "ASSISTANT_DIALOG";

    public static final int ASSISTANT_LEVEL_NORMAL = 1;

    public static final int ASSISTANT_LEVEL_SMART = 99;

    @IntDef({ASSISTANT_LEVEL_NORMAL, ASSISTANT_LEVEL_SMART})
    @Retention(RetentionPolicy.SOURCE)
    private @interface AssistantType {
    }

    private Activity mContext;

    /**
     * Decides in onVoiceInput whether text goes straight to the listener (normal) or is offered to
     * command parsing first (smart).
     */
    private int mAssistantType = ASSISTANT_LEVEL_NORMAL;

    private VoiceAssistantListener mVoiceAssistantListener;

    private WKVoiceAssistant(Activity context) {
        mContext = context;
    }

    public static WKVoiceAssistant init(Activity context) {
        return new WKVoiceAssistant(context);
    }

    public void create(@AssistantType int assistantType, VoiceAssistantListener listener) {
        mAssistantType = assistantType;
        mVoiceAssistantListener = listener;

        // For any other activity type only an error is logged; no permission request or dialog
        // follows.
        if (mContext != null && mContext instanceof LFBaseActivity) {
            applyVoicePermission();
        } else {
            Logger.e("参数传递有误！！！！");
        }
    }

    @Override
    public void onVoiceInput(String text) {
        // In smart mode text is forwarded only when the parser does not claim it, so the phrase
        // the parser matches never reaches the listener.
        if(mAssistantType == ASSISTANT_LEVEL_NORMAL || !WKVoiceParser.onParse(text)) {
            if (mVoiceAssistantListener != null) {
                mVoiceAssistantListener.onVoiceResult(text);
            }
        }

        // The dialog is dismissed after every delivered result, whether or not the text was
        // forwarded.
        removeVoiceDialog();
    }

    private void showVoiceDialog() {
        FragmentManager fm = ((LFBaseActivity) mContext).getSupportFragmentManager();

        // Removing any dialog under the same tag first avoids stacking a second one.
        removeVoiceDialog();

        VoiceFragmentDialog fragmentDialog = new VoiceFragmentDialog();
        fragmentDialog.setVoiceInputListener(this);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, instead of throwing.
        fm.beginTransaction().add(fragmentDialog, TAG_VOICE_DIALOG).commitAllowingStateLoss();
    }

    private void removeVoiceDialog() {
        FragmentManager fm = ((LFBaseActivity) mContext).getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_VOICE_DIALOG);
        if (fragment != null) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismiss();
            } else {
                fm.beginTransaction().remove(fragment).commit();
            }
        }
    }

    private void applyVoicePermission() {
        boolean result = PermissionManager.getInstance().hasPermission(mContext, Permission.RECORD_AUDIO);
        if (result) {
            showVoiceDialog();
        } else {
            PermissionManager.getInstance().applyPermission(mContext, Permission.RECORD_AUDIO, mRecordAudioPermissionResult);
        }
    }

    private PermissionResultAction mRecordAudioPermissionResult = new PermissionResultAction() {
        @Override
        public void onGranted() {
            showVoiceDialog();
        }

        @Override
        public void onDenied(ArrayList<String> permissionList) {
            // Only the first denied permission is passed on for the explanation dialog; a null or
            // empty list shows nothing.
            if (permissionList != null && permissionList.size() > 0) {
                PermissionManager.getInstance().setPermissionDialog(mContext, permissionList.get(0));
            }
        }
    };
}
