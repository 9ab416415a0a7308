/*
 * Callbacks the agent list presenter uses to return results to its screen.
 */
package com.solradex.user.business.agent;

import com.solradex.net.business.base.IUi;

import java.util.List;

public interface AgentListUI extends IUi {
    void onLoadDataSuccess(List<Object> list, boolean isRefresh, boolean isAllLoaded);
    void onLoadDataFail();
    void showRetry();
}
