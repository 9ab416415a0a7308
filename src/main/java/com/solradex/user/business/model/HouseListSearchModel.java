/*
 * Bundles a search action code, a query string and one of two keyword models into a deprecated
 * serializable object. Each constructor fills one keyword model and leaves the other null. The
 * setters can later fill or clear either one.
 */
package com.solradex.user.business.model;

import java.io.Serializable;

@Deprecated
public class HouseListSearchModel implements Serializable {

    int action;
    //房源ID,区域ID，url地址，列表type
    String query;
    KeywordModel mKeyWordModel;

    NewHouseKeywordModel mNewHouseKeyWordModel;

    /**
     * A literal null as the third argument matches both constructors, so such a call does not
     * compile without a cast that picks one.
     */
    public HouseListSearchModel(int action, String query,NewHouseKeywordModel keywordModel){
        this.action = action;
        this.query = query;
        this.mNewHouseKeyWordModel = keywordModel;
    }

    public HouseListSearchModel(int action, String query,KeywordModel keywordModel){
        this.action = action;
        this.query = query;
        this.mKeyWordModel = keywordModel;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public NewHouseKeywordModel getNewHouseKeyWordModel() {
        return mNewHouseKeyWordModel;
    }

    public void setNewHouseKeyWordModel(NewHouseKeywordModel keyWordModel) {
        this.mNewHouseKeyWordModel = keyWordModel;
    }

    public KeywordModel getKeyWordModel() {
        return mKeyWordModel;
    }

    public void setKeyWordModel(KeywordModel keyWordModel) {
        this.mKeyWordModel = keyWordModel;
    }
}
