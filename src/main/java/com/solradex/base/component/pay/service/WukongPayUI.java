/*
 * Callbacks the presenter uses for messages, payment success and password setup.
 */
package com.solradex.base.component.pay.service;

public interface WukongPayUI {

    void showToast(String toast);

    void onPaySuccess();

    void showSetPWSDialog();
}
