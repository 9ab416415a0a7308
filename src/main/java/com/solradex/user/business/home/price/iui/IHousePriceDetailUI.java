/*
 * Empty marker interface for the house price detail screen; it adds nothing to IUi.
 */
package com.solradex.user.business.home.price.iui;

import com.solradex.net.business.base.IUi;

public interface IHousePriceDetailUI extends IUi {
}
