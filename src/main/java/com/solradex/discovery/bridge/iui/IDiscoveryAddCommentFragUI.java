/*
 * Marker UI type for the add-comment screen, with no methods.
 */
package com.solradex.discovery.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface IDiscoveryAddCommentFragUI extends IUi {
}
