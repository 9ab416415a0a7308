/*
 * Presenter for the second-hand house list Activity. It keeps the search keyword, returns a map
 * result built from it, and opens the IM conversation page or the search screen through the
 * plug-in layer. setResultData fills the model like the new-house presenter, but with biz type 0.
 * The constructor context must be an Activity for setResultData and is the context the search
 * screen is opened from.
 */
package com.solradex.user.business.houselist.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solradex.base.model.Keyword;
import com.solradex.business.city.LFCity;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.plug.core.model.SSearchParam;
import com.solradex.user.constant.REQUEST_CODE;

public class OwnedHouseListActPresenter {

    private Context mContext;
    private SMapIRModel mMapIRModel = null;
    private Keyword mKeyWord;

    public OwnedHouseListActPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * getMapIRModel returns null until this has run, because the model is created only here.
     */
    public void setResultData() {
        mMapIRModel = new SMapIRModel();
        if (mKeyWord != null) {
            // 5：小区
            if (mKeyWord.getType() == 5) {
                mMapIRModel.setId(mKeyWord.getSubEstateId());
            }else {
                mMapIRModel.setId(mKeyWord.getShowId());
            }
            mMapIRModel.setType(mKeyWord.getType());
            mMapIRModel.setLat(mKeyWord.getLat());
            mMapIRModel.setLon(mKeyWord.getLon());
            mMapIRModel.setLevel(mKeyWord.getHouseLevel());
        }
        mMapIRModel.setBizType(0);
        mMapIRModel.setSource(0);

        Intent intent = new Intent();
        intent.putExtra("data", mMapIRModel);
        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
    }

    public SMapIRModel getMapIRModel() {
        return mMapIRModel;
    }

    public Keyword getKeyWord() {
        return mKeyWord;
    }

    public void setKeyWord(Keyword keyWord) {
        this.mKeyWord = keyWord;
    }

    /**
     * Uses the context passed in, not the one given to the constructor.
     */
    public void startImActivity(Context context) {
        Plugs.getInstance().createImPlug().toConversationPage(context);
    }

    public void startSearchActivity() {
        SSearchParam searchParam = new SSearchParam();
        // Searches in the current city with selected biz type 0 and supported biz type 1,
        // prefilled with the keyword text or "" when there is none; the result returns to mContext
        // under the owned-list search request code.
        searchParam.setCityId(LFCity.getNowCityId())
                .setSelBizType(0)
                .setSupportBizType(1)
                .setSearchText(getKeyWord() == null ? "" : mKeyWord.getKeyword())
                .setEnterFrom(SSearchParam.ENTER_FROM_OWNED_LIST);
        Plugs.getInstance().createSearchPlugin().openSearchActivity(mContext, searchParam, REQUEST_CODE.SEARCH_FROM_OWNED_HOUSE_LIST_FRAG.CODE);
    }

}
