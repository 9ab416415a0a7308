/*
 * A view implements this callback to receive new-house keyword suggestions or an error message.
 */
package com.solradex.search;

import com.solradex.base.model.Keyword;
import com.solradex.net.business.base.IUi;

import java.util.ArrayList;

public interface INewHouseSearchActUI extends IUi {

    void onGetNewHouseKeyList(ArrayList<Keyword> keywordList, String errMsg);
}
