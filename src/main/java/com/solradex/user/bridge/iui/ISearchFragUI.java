/*
 * Search view callbacks: a keyword list result or an error message, a switch to a numeric business
 * type, clearing the search history, and popup dismissal.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.model.KeywordModel;

import java.util.ArrayList;

public interface ISearchFragUI extends IUi {
    void onGetKeywordList(ArrayList<KeywordModel> keywordList);

    void onGetKeywordListFailed(String errorMsg);

    void onSwitchBizType(int bizType);

    void onClearSearchHistory();

    void onPopupWindowOnDismiss();
}
