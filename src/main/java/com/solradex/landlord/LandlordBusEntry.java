/*
 * Routes landlord actions from the app's bus: init sets up the landlord service address, and
 * doDataJob handles the single action that opens the entrust publish screen after checking the
 * passed user info.
 */
package com.solradex.landlord;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solradex.base.util.ToastUtil;
import com.solradex.base.component.bus.BusEntry;
import com.solradex.base.model.UserInfoModel;
import com.solradex.landlord.business.mine.LdEntrustPublishActivity;

public class LandlordBusEntry extends BusEntry {
    public LandlordBusEntry(String host) {
        super(host);
    }

    @Override
    public void init() {
        // BusinessLandlord.init sets LdServiceConfig from the scheme, host and port of the app's
        // landlord host.
        BusinessLandlord.init();
    }

    @Override
    public Object doDataJob(Context context, String action, Object... values) {
        //房东抽屉-发布出租房源启动Activity
        if ("landlord/to_ld_entrust".equals(action)) {
            // values: userInfo
            if (saveUserInfo(values)) {
                Intent intent = new Intent(context, LdEntrustPublishActivity.class);
                context.startActivity(intent);
            } else {
                ToastUtil.show(context, "User 信息不正确");
            }

        }
        // Other actions are ignored, and null is returned for every action, the handled one
        // included.
        return null;
    }

    /**
     * 校验用户信息
     * @param params
     * @return
     */
    private boolean saveUserInfo(Object ... params) {
        boolean ret = true;
        // Passes only when the first value is a UserInfoModel with a non-empty phone number; extra
        // values are ignored and nothing is stored.
        if (params == null ||params.length < 1  ) {
            ret = false;
        } else if( !(params[0] instanceof  UserInfoModel) || TextUtils.isEmpty(((UserInfoModel) params[0]).getUserPhoneNum())) {
            ret = false;
        }
        return ret;
    }
}
