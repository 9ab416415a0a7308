/*
 * Empty view contract for the delegate-publish fragment.
 */
package com.solradex.landlord.bridge.iui;

import com.solradex.net.business.base.IUi;

public  interface ILdDelegatePublishFragmentUI extends IUi{
}
