/*
 * Search view callbacks for a keyword lookup: the found KeywordModel list on success, or a message
 * on failure.
 */
package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.model.KeywordModel;

import java.util.ArrayList;

/**
 * NewHouse Search UI
 */
public interface INewHouseSearchActUI extends IUi{
    void onGetKeywordListSuccess(ArrayList<KeywordModel> keywordModelList);

    void onGetKeywordListFail(String message);
}
