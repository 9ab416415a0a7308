/*
 * Implements the rent plugin contract. It builds intents that open the rent list and house detail
 * screens. It hands out the record and collect fragments through their getIns(null) factories and
 * creates the map bubble fragment. Callers pass fragments back in to refresh, reload or close
 * them, and those calls cast them or type-check them against the concrete rent fragments.
 */
package com.zenrefen.rent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenrefen.rent.business.MapBubbleRentFragment;
import com.zenrefen.rent.business.RentHouseDetailActivity;
import com.solradex.user.business.houselist.rent.RentListActivity;
import com.zenrefen.rent.business.collect.RentCollectFragment;
import com.zenrefen.rent.business.record.RentRecordFragment;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.plug.core.model.SMapListParamsModel;
import com.solradex.plug.core.plugin.RentPlugin;

public class RentService implements RentPlugin {
    @Override
    public void init(Context appContext) {

    }

    @Override
    public void startRentListActivity(Context context, SMapListParamsModel params, int requestCode) {
        Intent intent = new Intent(context, RentListActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable only accepts a Serializable, so SMapListParamsModel must be one; it is
        // stored under this fixed key string.
        bundle.putSerializable("com.solradex.ua.KEY_RENT_LIST", params);
        // context must be an Activity, because the next step casts it in order to start for a
        // result; any other Context throws ClassCastException.
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    //get fragement

    @Override
    public LFBaseServiceFragment getRentRecordFragment() {
        return RentRecordFragment.getIns(null);
    }

    @Override
    public LFBaseServiceFragment getRentCollectFragment() {
        return RentCollectFragment.getIns(null);
    }
    
	@Override
    public void deleteCollectFromDetail() {
    	// Uses the same getIns(null) call as getRentCollectFragment rather than a fragment passed
    	// in by the caller.
    	RentCollectFragment.getIns(null).deleteItemFromDetail();
    }


    /**
     * call fragement method
     */

    @Override
    public void refreshRentRecordFragment(LFBaseServiceFragment fragment) {
        ((RentRecordFragment) fragment).refreshData();
    }


    /**
     * 打开租房详情界面
     *
     * @param context
     * @param houseId 房源id
     */
    @Override
    public void openRentHouseDetail(Context context, int houseId) {
        Intent intent = new Intent(context, RentHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        // The house id goes in as an int extra, and the screen is started without a request code,
        // so no result comes back.
        bundle.putInt("key_house_id", houseId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 获取地图详情界面的fragment
     *
     * @param tags
     * @param bundle initView and initData 参数
     * @return
     */
    @Override
    public LFBaseFragment getMapDetailFragment(int tags, String fragmentTag, Bundle bundle) {
        LFBaseFragment mLFBaseFragment = null;
        // Only a tags value of 4 builds a fragment; any other value falls through and null is
        // returned, so callers must handle null.
        switch (tags) {
            case 4:
                // fragmentTag is written to a static field, so it is shared by every
                // MapBubbleRentFragment and the last call wins.
                MapBubbleRentFragment.TAG = fragmentTag;
                mLFBaseFragment = new MapBubbleRentFragment();
                mLFBaseFragment.setArguments(bundle);
                break;
        }
        return mLFBaseFragment;
    }

    @Override
    public void executeReloadDataByMapDetailFragment(Fragment fragment, Bundle bundle) {
        if (fragment != null) {
            // A null fragment or one of any other type is ignored without error.
            if (fragment instanceof MapBubbleRentFragment) {
                ((MapBubbleRentFragment) fragment).reLoadData(bundle);
            }
        }
    }

    @Override
    public void executeCloseByMapDetailFragment(Fragment fragment, boolean hasAnim) {
        if (fragment != null) {
            if (fragment instanceof MapBubbleRentFragment) {
                // hasAnim chooses between the animated close and the immediate close.
                if (hasAnim) {
                    ((MapBubbleRentFragment) fragment).fragmentClose();
                } else {
                    ((MapBubbleRentFragment) fragment).closeMapDetailFragmentNoAnim();
                }
            }
        }
    }


}
