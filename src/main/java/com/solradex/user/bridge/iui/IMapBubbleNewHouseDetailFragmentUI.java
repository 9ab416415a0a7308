/*
 * Empty marker interface that only inherits the IUi contract and adds no methods.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface IMapBubbleNewHouseDetailFragmentUI  extends IUi{
}
