/*
 * Shows the detail sheet of one new-house estate as a column of label and value rows. onCreate
 * sets the layout, takes the estate object passed in the intent and calls initBaseView, which
 * fills the title bar and then each row in turn. Every row falls back to -- when its field is
 * empty, and some values get a unit suffix. All value texts are then right-aligned. The title
 * bar's back button runs the normal back handling.
 */
package com.solradex.user.business.housedetail.newhouse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.user.R;
import com.solradex.net.business.model.NewHouseDetailInfo;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.base.component.businessview.house.HouseDetailItemView;

/**
 * 楼盘资料
 */
public class RealEstateInfoActivity extends LFBaseActivity {

    private LFTitleBarView mTitleBarView;

    /**
     * Set only in onCreate from the house_detail_info extra and never reassigned afterwards.
     */
    private NewHouseDetailInfo mNewHouseDetailInfo;    //新房详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_estate_info_view);
        // The caller must put a NewHouseDetailInfo under this key; if it is missing, the cast
        // yields null and initBaseView fails on its first field access.
        mNewHouseDetailInfo = (NewHouseDetailInfo) getIntent().getSerializableExtra("house_detail_info");
        initBaseView();
    }

    private void initBaseView() {
        mTitleBarView = (LFTitleBarView) findViewById(R.id.real_estate_info_title_bar);
        mTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);
        // The estate name becomes the screen title, with no empty-value fallback, unlike the rows
        // below.
        mTitleBarView.setTitleBarTitle(mNewHouseDetailInfo.estateName);

        // Each row that shows a string field displays -- when that field is null or empty.
        HouseDetailItemView buildingAddressView = (HouseDetailItemView) findViewById(R.id.id_building_address);
        buildingAddressView.setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.subEstateInitName)?
                                             "--":mNewHouseDetailInfo.subEstateInitName);

        // Joins district and town with a space: district A and town B give A B, district alone
        // gives A with a trailing space, town alone gives B, and neither gives an empty string.
        String buildingAreaTxt = (mNewHouseDetailInfo.districtName != null && !TextUtils.isEmpty(mNewHouseDetailInfo.districtName)?
                                         mNewHouseDetailInfo.districtName + " ":"") +
                                 (mNewHouseDetailInfo.town != null && !TextUtils.isEmpty(mNewHouseDetailInfo.town)?
                                         mNewHouseDetailInfo.town:"");

        HouseDetailItemView buildingAreaView = (HouseDetailItemView) findViewById(R.id.id_building_area);
        // A non-empty area gets the 板块 suffix, so the example above shows as A B板块; an empty one
        // shows --.
        buildingAreaView.setRightTextView(TextUtils.isEmpty(buildingAreaTxt)? "--": buildingAreaTxt + "板块");

        HouseDetailItemView buildingDeveloperView = (HouseDetailItemView) findViewById(R.id.id_building_developer);
        buildingDeveloperView.setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.developers)?"--":mNewHouseDetailInfo.developers);

        HouseDetailItemView buildingHouseAddressView = (HouseDetailItemView) findViewById(R.id.id_building_house_address);
        buildingHouseAddressView.setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.saleAddress)? "--":mNewHouseDetailInfo.saleAddress);

        HouseDetailItemView buildingPropertyAgeView = (HouseDetailItemView) findViewById(R.id.id_building_property_age);
        buildingPropertyAgeView.setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.propertyRight)?"--":mNewHouseDetailInfo.propertyRight);

        HouseDetailItemView buildingDecorateView = (HouseDetailItemView) findViewById(R.id.id_building_decorate);
        buildingDecorateView.setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.buildDecorationStr)? "--": mNewHouseDetailInfo.buildDecorationStr);

        HouseDetailItemView buildingTotalHouseView = (HouseDetailItemView) findViewById(R.id.id_building_total_number);
        // totalHouse is an object that may be null. Null, or an empty string form, shows --;
        // otherwise the 户 suffix is appended, so 1200 shows as 1200户.
        buildingTotalHouseView.setRightTextView(mNewHouseDetailInfo.totalHouse != null?
                                                (TextUtils.isEmpty(mNewHouseDetailInfo.totalHouse.toString())? "--":mNewHouseDetailInfo.totalHouse.toString() + "户"):
                                                "--");

        HouseDetailItemView buildingParkingView = (HouseDetailItemView) findViewById(R.id.id_building_parking);
        buildingParkingView.setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.parkingSpace)? "--": mNewHouseDetailInfo.parkingSpace);

        HouseDetailItemView buildingPlotRatioView = (HouseDetailItemView) findViewById(R.id.id_building_plot_ratio);
        buildingPlotRatioView.setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.volumeRate)? "--": mNewHouseDetailInfo.volumeRate);

        HouseDetailItemView buildingLandscapingRatioView = (HouseDetailItemView) findViewById(R.id.id_building_landscaping_ratio);
        // The green rate is stored without its unit, so a value of 35 shows as 35%.
        buildingLandscapingRatioView.setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.greenRate)? "--": mNewHouseDetailInfo.greenRate + "%");

        HouseDetailItemView buildingHouseTypeView = (HouseDetailItemView) findViewById(R.id.id_building_house_type);
        buildingHouseTypeView.setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.propertyTypeStr)? "--": mNewHouseDetailInfo.propertyTypeStr);

        HouseDetailItemView buildingHouseCompanyView = (HouseDetailItemView) findViewById(R.id.id_building_house_company);
        buildingHouseCompanyView.setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.propertyCompany)? "--": mNewHouseDetailInfo.propertyCompany);

        HouseDetailItemView buildingManageFeeView = (HouseDetailItemView) findViewById(R.id.id_building_manage_fee);
        buildingManageFeeView.setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.propertyCharges)? "--": mNewHouseDetailInfo.propertyCharges);

        ((HouseDetailItemView) findViewById(R.id.id_building_address)).setRightTextGravity(Gravity.RIGHT);
        ((HouseDetailItemView) findViewById(R.id.id_building_area)).setRightTextGravity(Gravity.RIGHT);
        ((HouseDetailItemView) findViewById(R.id.id_building_developer)).setRightTextGravity(Gravity.RIGHT);
        ((HouseDetailItemView) findViewById(R.id.id_building_house_address)).setRightTextGravity(Gravity.RIGHT);
        ((HouseDetailItemView) findViewById(R.id.id_building_property_age)).setRightTextGravity(Gravity.RIGHT);
        ((HouseDetailItemView) findViewById(R.id.id_building_decorate)).setRightTextGravity(Gravity.RIGHT);
        ((HouseDetailItemView) findViewById(R.id.id_building_total_number)).setRightTextGravity(Gravity.RIGHT);
        ((HouseDetailItemView) findViewById(R.id.id_building_parking)).setRightTextGravity(Gravity.RIGHT);
        ((HouseDetailItemView) findViewById(R.id.id_building_plot_ratio)).setRightTextGravity(Gravity.RIGHT);
        ((HouseDetailItemView) findViewById(R.id.id_building_landscaping_ratio)).setRightTextGravity(Gravity.RIGHT);
        ((HouseDetailItemView) findViewById(R.id.id_building_house_type)).setRightTextGravity(Gravity.RIGHT);
        ((HouseDetailItemView) findViewById(R.id.id_building_house_company)).setRightTextGravity(Gravity.RIGHT);
        ((HouseDetailItemView) findViewById(R.id.id_building_manage_fee)).setRightTextGravity(Gravity.RIGHT);
    }

    /**
     * Only the back click is handled; it delegates to onBackPressed, so the title bar's back
     * button behaves like the system back key.
     */
    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {

        @Override
        public void onBackClick() {
            onBackPressed();
        }
    };
}
