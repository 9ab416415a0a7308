/*
 * Adds no methods; implementers only take on the IUi contract.
 */
package com.solradex.user.business.price.iui;

import com.solradex.net.business.base.IUi;

public interface IHousePriceDetailUI extends IUi{

}
