/*
 * Declares a view contract that adds no members to those inherited from IUi.
 */
package com.solradex.landlord.business.house.refactoring.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface ILdDelegatePublishFragmentUI extends IUi {
}
