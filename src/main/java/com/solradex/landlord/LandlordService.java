/*
 * Landlord module's implementation of the plugin interface, through which other modules open
 * landlord pages without referring to the activity classes. Each method builds an explicit intent
 * and opens it through start, which adds the new-task flag when the caller is not an Activity.
 * House detail pages carry the house id as the "mHouseId" extra, built in one place for both
 * variants.
 */
package com.solradex.landlord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solradex.landlord.business.debug.LdDebugActivity;
import com.solradex.landlord.business.house.details.LdHouseDetailsActivity;
import com.solradex.landlord.business.house.selling.LdMyHouseListActivity;
import com.solradex.landlord.business.mine.LdMainActivity;
import com.solradex.landlord.business.rent.LdAddRentActivity;
import com.solradex.plug.core.plugin.LandlordPlugin;

/**
 * <p>类描述： 房东模块插件实现类（res/xml/plugin.xml 中的 landlord）
 */
public class LandlordService implements LandlordPlugin {

    /**
     * Sets the landlord service address for the current environment.
     */
    @Override
    public void init(Context context) {
        BusinessLandlord.init();
    }

    @Override
    public void startDebugPage(Context context) {
        start(context, new Intent(context, LdDebugActivity.class));
    }

    @Override
    public void startLandHouseListActivity(Context context) {
        start(context, new Intent(context, LdMyHouseListActivity.class));
    }

    @Override
    public void startLdMainActivity(Context context) {
        start(context, new Intent(context, LdMainActivity.class));
    }

    @Override
    public void startLandHouseDetail(Context context, int houseId) {
        start(context, houseDetailIntent(context, houseId));
    }

    /**
     * The result comes back only when context is an Activity; otherwise the page is just opened.
     */
    @Override
    public void startLandHouseDetail(Context context, int houseId, int requestCode) {
        // startActivityForResult exists only on Activity, so with any other context the request
        // code is dropped and the page opens without a result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(houseDetailIntent(context, houseId), requestCode);
        } else {
            startLandHouseDetail(context, houseId);
        }
    }

    @Override
    public void startLdAddRentActivity(Context context, int houseId) {
        start(context, new Intent(context, LdAddRentActivity.class));
    }

    private static Intent houseDetailIntent(Context context, int houseId) {
        Intent intent = new Intent(context, LdHouseDetailsActivity.class);
        // The detail page reads the id under this key, so the name must match there.
        intent.putExtra("mHouseId", houseId);
        return intent;
    }

    /**
     * A context that is no Activity (the application) needs a new task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
