/*
 * View contract with a single parameterless callback signalling that reporting completed.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

public interface IReportHouseActivityUI extends IUi {
    void reportComplete();
}
