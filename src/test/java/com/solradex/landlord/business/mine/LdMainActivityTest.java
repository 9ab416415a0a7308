/*
 * Covers the landlord home and sell form against stubs/server. A guest who is not signed in
 * reaches the sell form from the home menu, and a signed-in landlord reaches his houses through
 * the mine tab's seller centre. The form refuses to go on until estate, address, area, layout and
 * price are filled, then passes a checked AddressModel to the owner page. The bus job for the
 * entrust route opens the publish form without the house list.
 */
package com.solradex.landlord.business.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solradex.base.component.bus.LFBus;
import com.solradex.landlord.R;
import com.solradex.landlord.business.house.viewmodel.AddressModel;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.ua.AppDriver;
import com.solradex.widget.customer.LdCustomerTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The landlord home, against stubs/server: 我要卖房 of the home tab's menu gives a guest who is not
 * signed in the empty sell form of his city (with the city's dictionaries); the seller centre of
 * the mine tab shows a signed-in landlord his entrusted houses; the form verifies the address it
 * picks in an estate; the bus job opens the form alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LdMainActivityTest {

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void sellEntryOfTheMenuOpensTheSellFormOfTheCity() {
        // startedBefore is called before launchApp, and follow takes the activity the launch leads
        // to.
        AppDriver.startedBefore();
        driver.launchApp();
        driver.follow();
        Activity sell = driver.start(driver.tapToOpen("我要卖房"));
        // The sell entry opens the landlord home itself, which shows the sell form to a guest who
        // is not signed in.
        assertEquals(LdMainActivity.class, sell.getClass());
        driver.waitForText("卖房(上海)");
        driver.waitForText(sell.getString(R.string.ld_sell_next));
        // The house type button still shows its hint, so no layout is preset.
        assertEquals(sell.getString(R.string.ld_sell_house_type), ((TextView) sell.findViewById(R.id.btn_house_type)).getHint().toString());
    }

    @Test
    public void sellerCenterShowsTheLandlordsEntrustedHouses() {
        AppDriver.signIn(1001, "13800000001");
        driver.openHomeTab(com.solradex.user.R.id.tab_mine);
        driver.tapText("卖家中心");
        // The seller centre starts the landlord home, which follow picks up.
        driver.follow();
        driver.waitForText("宛平南路88弄1号楼1单元502");
        driver.waitForText("出售中");
        driver.waitForText("王磊");
    }

    @Test
    public void sellFormVerifiesTheAddressPickedInTheEstate() {
        // No one is signed in here, so the landlord home shows the empty sell form.
        Activity sell = driver.start(new Intent(RuntimeEnvironment.getApplication(), LdMainActivity.class));
        driver.waitForText(sell.getString(R.string.ld_sell_next));
        driver.tap(sell.findViewById(R.id.entrust_next));
        // Going on with nothing filled asks first for the estate.
        assertEquals("搜索小区或地址", ShadowToast.getTextOfLatestToast());

        driver.tap(sell.findViewById(R.id.tv_estate));
        ((EditText) AppDriver.find(R.id.et_search)).setText("宛平");
        driver.tapText("宛平南路88弄");
        driver.tap(sell.findViewById(R.id.tv_address));
        driver.tapText("1号楼");
        driver.tapText("2单元");
        ((LdCustomerTextView) AppDriver.find(R.id.customer_tv_room)).setText("801", "801", true);
        driver.tap(AppDriver.find(R.id.top_title_complete_view));
        assertEquals("1号楼-2单元-801", ((TextView) sell.findViewById(R.id.tv_address)).getText().toString());
        driver.tap(sell.findViewById(R.id.entrust_next));
        assertEquals("请输入面积", ShadowToast.getTextOfLatestToast());

        ((EditText) sell.findViewById(R.id.edit_house_area)).setText("89");
        // Opening the layout picker and confirming at once keeps its defaults, which the final
        // assert reads as 1-0-0.
        driver.tap(sell.findViewById(R.id.btn_house_type));
        driver.tap(AppDriver.find(R.id.confirm));
        // A lone decimal point as the price is asked for again.
        EditText price = sell.findViewById(R.id.edit_house_price);
        // A lone decimal point is no price, so the form asks for one again.
        price.setText(".");
        driver.tap(sell.findViewById(R.id.entrust_next));
        assertEquals("请输入期望售价", ShadowToast.getTextOfLatestToast());
        price.setText("650");
        Intent owner = driver.tapToOpen(sell.findViewById(R.id.entrust_next));
        assertEquals(LdEntrustInofActivity.class.getName(), owner.getComponent().getClassName());
        // The form passes the address to the owner page as a serializable extra. The joined string
        // checks building, unit, room, the 1-0-0 layout and a houseId still 0 in one assertion.
        AddressModel address = (AddressModel) owner.getSerializableExtra("ADDRESS_MODEL");
        assertEquals(60001, address.subEstateId);
        assertEquals("1/2/801 1-0-0 0", address.buildingValue + "/" + address.unitValue + "/" + address.roomValue + " "
                + address.bedroomSum + "-" + address.livingRoomSum + "-" + address.wcSum + " " + address.houseId);
    }

    @Test
    public void busJobOpensTheSellFormWithoutTheHouses() {
        AppDriver.signIn(1001, "13800000001");
        Activity home = driver.openHomeTab(com.solradex.user.R.id.tab_mine);
        // Calling the bus route with the user's info opens the publish form as a separate
        // activity.
        LFBus.callData(home, "landlord/to_ld_entrust", LFUserInfoOps.getUserInfo());
        Activity form = driver.follow();
        assertEquals(LdEntrustPublishActivity.class, form.getClass());
        driver.waitForText("卖房(上海)");
        // findText returns null here, so no house row appears on the form.
        assertNull(AppDriver.findText("宛平南路88弄1号楼1单元502"));
    }
}
