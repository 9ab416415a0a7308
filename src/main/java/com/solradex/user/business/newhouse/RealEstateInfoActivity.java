/*
 * Displays the details of one estate. onCreate reads a NewHouseDetailInfo passed as the
 * "house_detail_info" serializable extra, and initBaseView puts its estate name in the title bar
 * and writes each field into a NewHouseDetailItemView row of the layout. Each row shows "--" when
 * its value is null or empty, and some rows add a unit suffix. The title bar's back button routes
 * to onBackPressed.
 */
package com.solradex.user.business.newhouse;

import android.os.Bundle;
import android.text.TextUtils;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.business.model.NewHouseDetailInfo;

//楼盘信息界面
public class RealEstateInfoActivity extends LFBaseActivity {

    private LFTitleBarView mTitleBarView;
    private NewHouseDetailInfo mNewHouseDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_estate_info_view);
        // initBaseView needs this extra to be present, since it reads mNewHouseDetailInfo with no
        // null check.
        mNewHouseDetailInfo = (NewHouseDetailInfo) getIntent().getSerializableExtra("house_detail_info");
        // Runs after setContentView so that the findViewById calls can find the layout's rows.
        initBaseView();
    }

    private void initBaseView(){
        // The cast requires this id to be an LFTitleBarView in real_estate_info_view.
        mTitleBarView = (LFTitleBarView) findViewById(R.id.real_estate_info_title_bar);
        mTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);
        mTitleBarView.setTitleBarTitle(mNewHouseDetailInfo.getEstateName());

        NewHouseDetailItemView buildingAddress = (NewHouseDetailItemView) findViewById(R.id.id_building_address);
        // TextUtils.isEmpty is true for both null and "", so either case shows "--"; the same
        // pattern repeats for the rows below.
        String address = TextUtils.isEmpty(mNewHouseDetailInfo.getSubEstateInitName()) ? "--" : mNewHouseDetailInfo.getSubEstateInitName();
        buildingAddress.setContentTextView(address);

        NewHouseDetailItemView buildingArea = (NewHouseDetailItemView) findViewById(R.id.id_building_area);
        String districtName = "";
        // Builds "district town"; the trailing space is added only with a district, e.g. district
        // A and town B give "A B", and town B alone gives "B".
        if (mNewHouseDetailInfo.getDistrictName() != null && !TextUtils.isEmpty(mNewHouseDetailInfo.getDistrictName())) {
            districtName += mNewHouseDetailInfo.getDistrictName() + " ";
        }
        if (mNewHouseDetailInfo.town != null && !TextUtils.isEmpty(mNewHouseDetailInfo.town)) {
            districtName += mNewHouseDetailInfo.town;
        }
        // The 板块 suffix is added only when some text was collected, e.g. "A B" becomes "A B板块",
        // while nothing at all gives "--".
        String area = TextUtils.isEmpty(districtName) ? "--" : districtName + "板块";
        buildingArea.setContentTextView(area);

        NewHouseDetailItemView developer = (NewHouseDetailItemView) findViewById(R.id.id_building_developer);
        String developerName = TextUtils.isEmpty(mNewHouseDetailInfo.getDevelopers()) ? "--" : mNewHouseDetailInfo.getDevelopers();
        developer.setContentTextView(developerName);

        // The id_building_house_address row receives the sale address.
        NewHouseDetailItemView houseQuestion = (NewHouseDetailItemView) findViewById(R.id.id_building_house_address);
        String questionSaleAddress = TextUtils.isEmpty(mNewHouseDetailInfo.getSaleAddress()) ? "--" : mNewHouseDetailInfo.getSaleAddress();
        houseQuestion.setContentTextView(questionSaleAddress);

        NewHouseDetailItemView age = (NewHouseDetailItemView) findViewById(R.id.id_building_property_age);
        String propertyRight = TextUtils.isEmpty(mNewHouseDetailInfo.getPropertyRight()) ? "--" : mNewHouseDetailInfo.getPropertyRight();
        age.setContentTextView(propertyRight);

        NewHouseDetailItemView decorate = (NewHouseDetailItemView) findViewById(R.id.id_building_decorate);
        String decorationStr = TextUtils.isEmpty(mNewHouseDetailInfo.getBuildDecorationStr()) ? "--" : mNewHouseDetailInfo.getBuildDecorationStr();
        decorate.setContentTextView(decorationStr);

        NewHouseDetailItemView houseTotalNumber = (NewHouseDetailItemView) findViewById(R.id.id_building_total_number);
        // The null total is checked first because toString would throw on null; otherwise the text
        // gets the 户 suffix, e.g. 1200 becomes "1200户".
        String totalHouse = mNewHouseDetailInfo.getTotalHouse() == null ? "--" :
                TextUtils.isEmpty(mNewHouseDetailInfo.getTotalHouse().toString()) ? "--" : mNewHouseDetailInfo.getTotalHouse().toString() + "户";
        houseTotalNumber.setContentTextView(totalHouse);

        NewHouseDetailItemView parking = (NewHouseDetailItemView) findViewById(R.id.id_building_parking);
        String parkingSpace = TextUtils.isEmpty(mNewHouseDetailInfo.getParkingSpace()) ? "--" : mNewHouseDetailInfo.getParkingSpace();
        parking.setContentTextView(parkingSpace);

        NewHouseDetailItemView plot = (NewHouseDetailItemView) findViewById(R.id.id_building_plot_ratio);
        // The volume rate is shown exactly as given, with no unit added.
        String volumeRate = TextUtils.isEmpty(mNewHouseDetailInfo.getVolumeRate()) ? "--" : mNewHouseDetailInfo.getVolumeRate();
        plot.setContentTextView(volumeRate);

        NewHouseDetailItemView landscaping = (NewHouseDetailItemView) findViewById(R.id.id_building_landscaping_ratio);
        // The green rate gets a percent sign, e.g. "35" becomes "35%".
        String greenRate = TextUtils.isEmpty(mNewHouseDetailInfo.getGreenRate()) ? "--" : mNewHouseDetailInfo.getGreenRate() + "%";
        landscaping.setContentTextView(greenRate);

        NewHouseDetailItemView houseType = (NewHouseDetailItemView) findViewById(R.id.id_building_house_type);
        String propertyType = TextUtils.isEmpty(mNewHouseDetailInfo.getPropertyType()) ? "--" : mNewHouseDetailInfo.getPropertyType();
        houseType.setContentTextView(propertyType);

        NewHouseDetailItemView houseCompany = (NewHouseDetailItemView) findViewById(R.id.id_building_house_company);
        String propertyCompany = TextUtils.isEmpty(mNewHouseDetailInfo.getPropertyCompany()) ? "--" : mNewHouseDetailInfo.getPropertyCompany();
        houseCompany.setContentTextView(propertyCompany);

        NewHouseDetailItemView buildingManagerFee = (NewHouseDetailItemView) findViewById(R.id.id_building_manage_fee);
        String propertyCharges = TextUtils.isEmpty(mNewHouseDetailInfo.getPropertyCharges()) ? "--" : mNewHouseDetailInfo.getPropertyCharges();
        buildingManagerFee.setContentTextView(propertyCharges);

    }

    /**
     * Only the back click is handled, and it behaves like the system back button.
     */
    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onBackClick() {
            onBackPressed();
        }
    };
}
