/*
 * Keeps the state of a new-house list screen, namely the map model, map list params, keyword,
 * filter string and entry type, and passes a map result back to the calling Activity.
 * setResultData builds an SMapIRModel from the keyword, marks it biz type 1 and source 0, and sets
 * it under "data" as the RESULT_OK result. The constructor context must be an Activity, or the
 * cast in setResultData throws ClassCastException.
 */
package com.solradex.user.business.houselist.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solradex.base.model.Keyword;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.plug.core.model.SMapListParamsModel;

public class NewHouseListActPresenter {
    private Context mContext;
    private SMapIRModel mMapIRModel;
    private SMapListParamsModel mListParamsModel;
    private Keyword mKeyWord;
    private String mFilterString;
    private int mEnterFrom;

    public NewHouseListActPresenter(Context context) {
        mContext = context;
    }

    public int getEnterFrom() {
        return mEnterFrom;
    }

    public void setEnterFrom(int mEnterFrom) {
        this.mEnterFrom = mEnterFrom;
    }

    public Keyword getKeyWord() {
        return mKeyWord;
    }

    public void setKeyWord(Keyword mKeyWord) {
        this.mKeyWord = mKeyWord;
    }

    public SMapListParamsModel getListParamsModel() {
        return mListParamsModel;
    }

    public void setListParamsModel(SMapListParamsModel mListParamsModel) {
        this.mListParamsModel = mListParamsModel;
    }

    public SMapIRModel getMapIRModel() {
        return mMapIRModel;
    }

    public void setMapIRModel(SMapIRModel mapIRModel) {
        mMapIRModel = mapIRModel;
    }

    public void setFilterString(String filterString) {
        mFilterString = filterString;
    }

    public String getFilterString() {
        return mFilterString;
    }

    /**
     * Returns false while no filter string is stored or when both strings compare equal, and true
     * only when they differ; a null argument against a stored value throws NullPointerException
     * from compareTo.
     */
    public boolean isFilterChanged(String newFilterString) {
        return !(mFilterString == null || mFilterString.compareTo(newFilterString) == 0);
    }

    public void setResultData() {
        // Replaces any model given through setMapIRModel. Without a keyword, only biz type and
        // source are set; type 5 takes the sub-estate id, and other types take the show id.
        mMapIRModel = new SMapIRModel();
        if (mKeyWord != null) {
            // 5：小区
            if (mKeyWord.getType() == 5) {
                mMapIRModel.setId(mKeyWord.getSubEstateId());
            } else {
                mMapIRModel.setId(mKeyWord.getShowId());
            }

            mMapIRModel.setType(mKeyWord.getType());
            mMapIRModel.setLat(mKeyWord.getLat());
            mMapIRModel.setLon(mKeyWord.getLon());
            mMapIRModel.setLevel(mKeyWord.getHouseLevel());
        }
        mMapIRModel.setBizType(1);
        mMapIRModel.setSource(0);

        Intent intent = new Intent();
        intent.putExtra("data", mMapIRModel);
        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Returns an empty string, never null, when no keyword is set.
     */
    public String getSearchKey() {
        return getKeyWord() != null ? getKeyWord().getKeyword() : "";
    }
}
