/*
 * Interface other modules use to reach the rent module: open the rent list and house detail,
 * obtain its record and collect fragments to embed, and drive the map bubble fragment.
 */
package com.solradex.plug.core.plugin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.plug.core.model.SMapListParamsModel;

/**
 * 租房插件: rent screens and the rent fragments other modules embed.
 */
public interface RentPlugin extends BasePlugin {

    void startRentListActivity(Context context, SMapListParamsModel params, int requestCode);

    LFBaseServiceFragment getRentRecordFragment();

    LFBaseServiceFragment getRentCollectFragment();

    void deleteCollectFromDetail();

    /**
     * Takes back a fragment of the type getRentRecordFragment returns.
     */
    void refreshRentRecordFragment(LFBaseServiceFragment fragment);

    void openRentHouseDetail(Context context, int houseId);

    /**
     * The map bubble fragment for the tag, or null.
     */
    LFBaseFragment getMapDetailFragment(int tags, String fragmentTag, Bundle bundle);

    void executeReloadDataByMapDetailFragment(Fragment fragment, Bundle bundle);

    void executeCloseByMapDetailFragment(Fragment fragment, boolean delete);
}
