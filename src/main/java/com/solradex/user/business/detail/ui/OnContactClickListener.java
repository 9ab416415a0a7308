/*
 * Callbacks for the online, avatar, WeChat and phone contact entries.
 */
package com.solradex.user.business.detail.ui;

public interface OnContactClickListener{

    void clickOnline();

    void clickAvatar();

    void clickWeChat();

    void clickPhone();
}
