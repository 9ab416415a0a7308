/*
 * Holds one shared loader through which callers register as observers of base info, kept in the
 * inherited Observable list.
 */
package com.solradex.user.business.loader.baseinfo;

import com.solradex.net.business.model.BaseInfoDataModel;
import com.solradex.user.business.loader.BaseLoader;

import java.util.Observer;

public class BaseInfoLoader extends BaseLoader {

    private static BaseInfoLoader mLoader;
    private long mServerTimeDiff = 0L;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BaseInfoLoader getInstance() {
        if (mLoader == null) {
            mLoader = new BaseInfoLoader();
        }
        return mLoader;
    }

    public void onLoad(final Observer listener) {
        // Observable.addObserver throws on null, and it ignores a listener that is already
        // registered.
        if (listener != null) {
            addObserver(listener);
        }
    }

    public void onLoad() {

    }



    public void syncBaseInfo(final BaseInfoDataModel baseInfoModel) {

    }

    private void checkServerTime(long currServerTime) {

    }

}
