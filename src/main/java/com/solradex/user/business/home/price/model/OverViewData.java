/*
 * Holds the strings shown in a price overview header: a title, an average price, a change, and a
 * labelled count. Three generate overloads build it from different price models. Each overload
 * starts from the defaults and returns them untouched for a null model. Otherwise it swaps in
 * placeholder text when the price or change is empty, and adds a per-square-metre unit to
 * all-digit prices. getIncrease then turns the stored change into a signed string or a flat marker
 * each time it is read.
 */
package com.solradex.user.business.home.price.model;

import android.text.TextUtils;

import com.solradex.net.business.model.HousePriceModel;
import com.solradex.net.business.response.newhouse.NewHousePriceDetailResponse;
import com.solradex.net.business.response.newhouse.NewPlotPriceDetailResponse;

public class OverViewData {

    /**
     * Every field starts as placeholder text, so an object built from a null model still shows
     * something.
     */
    private String mTitle = "暂无数据";
    private String mAvgPrice = "暂无数据";
    private String mIncrease = "暂无数据";
    private String mSalesNumTitle = "在售楼盘";
    private String mSalesNum = "暂无数据";

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getAvgPrice() {
        return mAvgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.mAvgPrice = avgPrice;
    }

    /**
     * Decides by the first character. A leading digit gets a plus sign, unless the value is
     * exactly "0%", which becomes the flat marker. A leading minus or plus is returned unchanged.
     * Anything else gives the flat marker, and so does a null or empty value. That includes the
     * placeholder text that the generate methods store for an empty change. For example, "3.2%"
     * returns "+3.2%", "-1.5%" stays "-1.5%", and "0.0%" returns "+0.0%".
     */
    public String getIncrease() {
        if (!TextUtils.isEmpty(mIncrease)) {

            CharSequence prifix = mIncrease.subSequence(0, 1);
            if (TextUtils.isDigitsOnly(prifix)) {
                if ("0%".equals(mIncrease))
                    return "持平";
                return "+" + mIncrease;
            } else if (prifix.equals("-")) {
                return mIncrease;
            } else if (prifix.equals("+")) {
                return mIncrease;
            }
            return "持平";

        }
        return "持平";
    }

    public void setIncrease(String increase) {
        this.mIncrease = increase;
    }

    public String getSalesNum() {
        return mSalesNum;
    }

    public void setSalesNum(String salesNum) {
        this.mSalesNum = salesNum;
    }

    public String getSalesNumTitle() {
        return mSalesNumTitle;
    }

    public void setSalesNumTitle(String mSalesNumTitle) {
        this.mSalesNumTitle = mSalesNumTitle;
    }

    /**
     * Copies name, price, change and sales count from a second-hand model and relabels the count
     * as listings on sale. The count is copied without any default.
     */
    public static OverViewData generate(HousePriceModel model) {
        OverViewData data = new OverViewData();
        if (null == model) {
            return data;
        }

        String title = model.getName();
        data.setTitle(title);

        String price = model.getAvgPrice();
        price = TextUtils.isEmpty(price) ? "价格待定" : price;
        // Only an all-digit price gets the unit, so "52000" becomes "52000 元/㎡" while "52000.5"
        // stays as it is. The empty check comes first because isDigitsOnly is true for an empty
        // string.
        price = TextUtils.isDigitsOnly(price) ? (price + " 元/㎡") : price;
        data.setAvgPrice(price);

        String increase = model.getIncrease();
        increase = TextUtils.isEmpty(increase) ? "暂无数据" : increase;
        data.setIncrease(increase);

        data.setSalesNum(model.getSalesNum());
        data.setSalesNumTitle("在售房源");
        return data;
    }

    /**
     * Maps a new-house estate model: subEstateName becomes the title and priceDesc the price, and
     * houseCount gets a unit suffix for the count.
     */
    public static OverViewData generate(NewPlotPriceDetailResponse.NewPlotPriceResponseModel model){
        OverViewData data = new OverViewData();
        if (null == model){
            return data;
        }

        String title = model.subEstateName;
        String price = model.priceDesc;
        price = TextUtils.isEmpty(price) ? "价格待定" : price;
        price = TextUtils.isDigitsOnly(price) ? (price + " 元/㎡") : price;

        String increase = model.increase;
        increase = TextUtils.isEmpty(increase) ? "暂无数据" : increase;

        // Unlike price and change, the count has no empty check; the suffix is always appended.
        String saleHouse = model.houseCount + " 个";

        data.setTitle(title);
        data.setAvgPrice(price);
        data.setIncrease(increase);
        data.setSalesNum(saleHouse);
        data.setSalesNumTitle("在售楼盘");

        return data;
    }

    /**
     * Maps a new-house region model in the same way. For type 3, the value of PageLevel.NEW_PLATE,
     * a non-empty parentName is put in front of the name, joined by " - ".
     */
    public static OverViewData generate(NewHousePriceDetailResponse.NewHousePriceDetailModel model){
        OverViewData data = new OverViewData();
        if (null == model){
            return data;
        }

        String title = model.name;

        //获取顶部名字
        if (model.type== 3&&!TextUtils.isEmpty(model.parentName)) {
            //虹口区-北外滩
            title = model.parentName + " - " + model.name;
        }

        String price = model.avgPrice;
        price = TextUtils.isEmpty(price) ? "价格待定" : price;
        price = TextUtils.isDigitsOnly(price) ? (price + " 元/㎡") : price;

        String increase =model.increase;
        increase = TextUtils.isEmpty(increase) ? "暂无数据" : increase;

        String saleHouse = model.houseCount+" 个";

        data.setTitle(title);
        data.setAvgPrice(price);
        data.setIncrease(increase);
        data.setSalesNum(saleHouse);
        data.setSalesNumTitle("在售楼盘");

        return data;
    }
}
