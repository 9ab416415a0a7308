/*
 * Implements the rent plugin with no behaviour: list and detail openings pass their context to
 * Util.unInstallPlugin, the fragment getters return null, and the refresh and map-detail callbacks
 * do nothing.
 */
package com.solradex.plug.core.empty;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.plug.core.factory.Util;
import com.solradex.plug.core.model.SMapListParamsModel;
import com.solradex.plug.core.plugin.RentPlugin;

/**
 * Stand-in used when no rent plugin is installed.
 */
public class RentEmpty implements RentPlugin {

    @Override
    public void init(Context context) {
    }

    @Override
    public void startRentListActivity(Context context, SMapListParamsModel params, int requestCode) {
        // params and requestCode are not used.
        Util.unInstallPlugin(context);
    }

    @Override
    public LFBaseServiceFragment getRentRecordFragment() {
        return null;
    }

    @Override
    public LFBaseServiceFragment getRentCollectFragment() {
        return null;
    }

    @Override
    public void deleteCollectFromDetail() {
    }

    @Override
    public void refreshRentRecordFragment(LFBaseServiceFragment fragment) {
    }

    @Override
    public void openRentHouseDetail(Context context, int houseId) {
        Util.unInstallPlugin(context);
    }

    @Override
    public LFBaseFragment getMapDetailFragment(int tags, String fragmentTag, Bundle bundle) {
        // Also null; tags, fragmentTag and bundle are ignored.
        return null;
    }

    @Override
    public void executeReloadDataByMapDetailFragment(Fragment fragment, Bundle bundle) {
    }

    @Override
    public void executeCloseByMapDetailFragment(Fragment fragment, boolean delete) {
    }
}
