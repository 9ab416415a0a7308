/*
 * Supplies a city-switch screen with the cities of one type and with the device location. City
 * lists are filtered from LFCity into a single reused list. Location requests go to the map plug
 * and report back to the SwitchCityFragUI, and backToMap closes the hosting activity with an OK
 * result.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.content.Intent;

import com.solradex.base.model.CityInfo;
import com.solradex.business.city.LFCity;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.SMapLocationCallback;
import com.solradex.plug.core.model.SMapLocation;
import com.solradex.user.bridge.iui.SwitchCityFragUI;

import java.util.ArrayList;
import java.util.List;

public class SwitchCityFragPresenter {
    private SwitchCityFragUI mCityUi;
    private Activity mActivity;
    /**
     * Holds the cities from the latest call; the list is cleared before each refill.
     */
    private List<CityInfo> mInlandCity = new ArrayList<>();
    /**
     * On success the location goes to the UI with true; on failure the message is dropped and the
     * UI gets false with a null location.
     */
    private SMapLocationCallback locationCallback = new SMapLocationCallback() {
        @Override
        public void onLocationSuccess(SMapLocation sMapLocation) {
            mCityUi.onLocateCallBack(true, sMapLocation);
        }

        @Override
        public void onLocationFail(String s) {
            mCityUi.onLocateCallBack(false, null);
        }
    };

    public SwitchCityFragPresenter(SwitchCityFragUI cityUi, Activity activity) {
        this.mCityUi = cityUi;
        this.mActivity = activity;
    }

    /**
     * 获取国内支持地市
     *
     * @param cityType int
     */
    public List<CityInfo> getInlandSupportCity(int cityType) {
        // If LFCity has no list, the previous contents are returned untouched rather than cleared.
        List<CityInfo> cityInfoList = LFCity.getAllCity();
        if (cityInfoList == null) {
            return mInlandCity;
        }
        mInlandCity.clear();
        // Only entries whose type equals cityType are kept; for example, cityType 1 over types [1,
        // 2, 1] leaves two cities. The same list instance is returned each time, so a reference a
        // caller holds changes on the next call.
        for (CityInfo info : cityInfoList) {
            if (info.getCityType() != cityType) {
                continue;
            }
            mInlandCity.add(info);
        }
        return mInlandCity;
    }

    public void callLocateAction() {
        Plugs.getInstance().createMapPlug().startLocation(locationCallback);
    }

    public void backToMap(int position) {
        // The result intent carries no extras, so the caller learns only RESULT_OK before the
        // activity finishes.
        final Intent result = new Intent();

        mActivity.setResult(Activity.RESULT_OK, result);
        mActivity.finish();
    }
}
