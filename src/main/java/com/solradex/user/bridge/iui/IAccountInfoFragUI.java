/*
 * Adds no methods to IUi; it only gives implementers a distinct type.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface IAccountInfoFragUI extends IUi {
}
