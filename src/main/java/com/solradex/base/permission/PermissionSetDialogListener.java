/*
 * Callbacks for the two buttons of a dialog that sends the user to the permission settings.
 */
package com.solradex.base.permission;

/**
 * Buttons of a dialog that sends the user to the permission settings.
 */
public interface PermissionSetDialogListener {

    void onSetting();

    void onCancel();
}
