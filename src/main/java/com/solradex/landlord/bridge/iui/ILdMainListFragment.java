/*
 * Empty view contract for the main list fragment.
 */
package com.solradex.landlord.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface ILdMainListFragment extends IUi {

}
