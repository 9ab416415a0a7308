/*
 * Integer values the IM event listener assigns to ImPenetrateHouseModel.status.
 */
package com.solradex.base.component.im.base;

public interface ImLoginStatus {
    public static final int unLogin = 0;
    public static final int login = 1;
}
