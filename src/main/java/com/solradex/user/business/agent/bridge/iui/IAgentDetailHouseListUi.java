/*
 * Callback a view implements to receive a loaded list of type T.
 */
package com.solradex.user.business.agent.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface IAgentDetailHouseListUi<T> extends IUi {
   void loadListSucceed(T list);
}
