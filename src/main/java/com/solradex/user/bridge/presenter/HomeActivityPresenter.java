/*
 * Presenter for the home screen that talks to it only through IHomeActivityUI. handleCitySelected
 * copies the city from LFCity into a new CityModel, rebuilding the supported-business list from
 * the city's flags, and stores it in both LFCityOps and LFGlobalCache. getVersionInfo starts the
 * check in LFUpgrader; its listener forwards any valid patch, then decides whether to show the
 * update dialog, whose view is built on demand and whose buttons report back to the UI.
 */
package com.solradex.user.bridge.presenter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.base.common.LFApplication;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.config.LFAppConfig;
import com.solradex.base.model.BusinessModel;
import com.solradex.base.model.CityInfo;
import com.solradex.base.model.CityModel;
import com.solradex.business.city.LFCity;
import com.solradex.business.components.upgrade.AppUpgradeListener;
import com.solradex.business.components.upgrade.LFUpgrader;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.UpdatePatchInfo;
import com.solradex.net.business.model.VersionInfo;
import com.solradex.ops.LFCityOps;
import com.solradex.ops.LFDeviceOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IHomeActivityUI;
import com.solradex.widget.dialog.CustomerFragmentCallBack;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the home screen: hands the city chosen at start-up to the older city holders and
 * runs the automatic version check, offering the update dialog for a newer version.
 */
public class HomeActivityPresenter extends Presenter {

    /**
     * Business ids of CityModel's support list: owned, new and rented houses.
     */
    private static final int BIZ_OWN = 0;
    private static final int BIZ_NEW = 1;
    /**
     * The ids skip 2 and 3; only these three are ever put in the list by handleCitySelected.
     */
    private static final int BIZ_RENT = 4;

    private IHomeActivityUI mUi;

    public HomeActivityPresenter(IHomeActivityUI ui) {
        mUi = ui;
    }

    /**
     * The city chosen by the splash, the guide or the city screen lives in LFCity; the screens
     * that read LFGlobalCache/LFCityOps get the same city.
     */
    public void handleCitySelected() {
        // A city must already be chosen: the result of getNowCity is used without a null check.
        CityInfo city = LFCity.getNowCity();
        CityModel model = new CityModel();
        model.setCityId(city.getCityId());
        model.setCityName(city.getCityName());
        model.setCityType(city.getCityType());
        model.setDefaultCenter(city.getDefaultCenter());
        model.setHasSubway(city.getHasSubway());
        model.setDefaultOwnedHouseLevel(city.getDefaultOwnedHouseLevel());
        model.setDefaultNewHouseLevel(city.getDefaultNewHouseLevel());
        model.setDefaultRentHouseLevel(city.getDefaultRentHouseLevel());
        // Entries follow the fixed order own, new, rent; a city with only rent support gets one
        // entry, id 4, and a city with none gets an empty list.
        List<BusinessModel> bizList = new ArrayList<>();
        if (city.isSupportOwnHouse()) {
            bizList.add(newBusiness(BIZ_OWN));
        }
        if (city.isSupportNewHouse()) {
            bizList.add(newBusiness(BIZ_NEW));
        }
        if (city.isSupportRentHouse()) {
            bizList.add(newBusiness(BIZ_RENT));
        }
        model.setSupportBizList(bizList);
        // Both holders get the same CityModel instance, so a later change to it is seen through
        // either.
        LFCityOps.setCurrCity(model);
        LFGlobalCache.getIns().setCurrCity(model);
    }

    private BusinessModel newBusiness(int businessId) {
        BusinessModel business = new BusinessModel();
        business.setBusinessId(businessId);
        return business;
    }

    /**
     * Automatic check: LFUpgrader skips it when the last one is recent.
     */
    public void getVersionInfo() {
        // The outcome arrives in mAppUpgradeListener.
        LFUpgrader.getIns().onCheckVersion(mUi, false, mAppUpgradeListener);
    }

    /**
     * A field initialiser, which runs before the constructor body; mUi is read only when a
     * callback fires, by which time it is set.
     */
    private AppUpgradeListener mAppUpgradeListener = new AppUpgradeListener() {
        @Override
        public void onCheckFinish(VersionInfo versionInfo) {
            // A valid patch is passed on before the version test, so it reaches the UI even when
            // no newer version exists.
            UpdatePatchInfo patchInfo = versionInfo.getVersionSub();
            if (patchInfo != null && patchInfo.isValid()) {
                mUi.checkPatchInfo(patchInfo);
            }
            String newVersion = versionInfo.getVersionName();
            // LFDeviceOps compares the server version with the installed one, also given the
            // download URL; a no ends the handling here.
            if (!LFDeviceOps.isHaveNewVersion(newVersion, LFAppConfig.getVersionName(), versionInfo.getUrl())) {
                return;
            }
            // A version the user put off in this session is offered again only when forced.
            if (!versionInfo.getIsForce() && TextUtils.equals(newVersion, LFGlobalCache.getIns().getAvoidUpdateVersion())) {
                return;
            }
            // Reached for a newer version that is forced or differs from the put-off one: with
            // version A put off, an unforced A stops above, while a forced A or any other version
            // shows the dialog.
            showNewVersionDialog(versionInfo);
        }

        @Override
        public void onCheckFailed(String msg) {
            // The automatic check stays silent; the settings screen reports failures.
        }
    };

    private void showNewVersionDialog(final VersionInfo versionInfo) {
        // Keyed "UPDATE" with both dismiss options off, so only the two buttons act; each time the
        // dialog asks for its view, a fresh one is built.
        DialogExchangeModel dialogExchangeModel = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.CUSTOMER, "UPDATE")
                .setBackAble(false)
                .setSpaceAble(false)
                .setCustomerFragmentCallBack(new CustomerFragmentCallBack() {
                    @Override
                    public View getCustomerView(String dialogKey) {
                        return createUpdateView(versionInfo);
                    }
                })
                .create();
        mUi.showNewVersionDialog(dialogExchangeModel);
    }

    private View createUpdateView(final VersionInfo versionInfo) {
        // The force flag picks the fallback text, the negative label and what both buttons report.
        final boolean isForce = versionInfo.getIsForce();
        String message = versionInfo.getMessage();
        if (TextUtils.isEmpty(message)) {
            // An empty server message falls back to a local string.
            message = LFApplication.getIns().getString(isForce ? R.string.version_update_tips_force : R.string.version_update_tips);
        }
        // Inflated with the application context and no parent, so its layout params are set by
        // hand below.
        View view = View.inflate(LFApplication.getIns(), R.layout.update_app_dialog_layout, null);
        ((TextView) view.findViewById(R.id.app_update_dialog_title)).setText("V " + versionInfo.getVersionName() + " 悟空升级");
        ((TextView) view.findViewById(R.id.app_update_dialog_content)).setText(message);
        ((TextView) view.findViewById(R.id.app_update_negative_txt)).setText(isForce ? "退出应用" : "暂不升级");
        view.findViewById(R.id.app_update_negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons only report to mUi, passing the force flag that also chose this
                // button's label.
                mUi.exitUpdateDialog(isForce, versionInfo.getVersionName());
            }
        });
        view.findViewById(R.id.app_update_positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUi.processVersionUpdate(versionInfo.getVersionName(), versionInfo.getUrl(), isForce);
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LFUiOps.dip2px(200.0f));
        layoutParams.gravity = Gravity.CENTER;
        // The MATCH_PARENT width is overwritten with screen width minus 72dp, e.g. 1080px at
        // density 3.0 gives 1080 - 216 = 864px, under a fixed 200dp height.
        layoutParams.width = LFUiOps.getScreenWidth() - LFUiOps.dip2px(72.0f);
        view.setLayoutParams(layoutParams);
        return view;
    }
}
