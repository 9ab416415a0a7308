/*
 * View callbacks for the search fragment: keyword results with an error message, business-type
 * switches, history clearing and popup dismissal.
 */
package com.solradex.search;

import com.solradex.base.model.Keyword;
import com.solradex.net.business.base.IUi;

import java.util.ArrayList;

public interface ISearchFragUI extends IUi {

    void onGetKeywordList(ArrayList<Keyword> keywordList, String errMsg);

    void onSwitchBizType(int nowBizType);

    void onClearSearchHistory();

    void onPopupWindowOnDismiss();
}
