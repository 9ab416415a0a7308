/*
 * View contract with one callback receiving a user name and an integer sex code.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface IAccountNameSexFragUI extends IUi {
    void updateUserInfo(String userName, int userSex);
}
