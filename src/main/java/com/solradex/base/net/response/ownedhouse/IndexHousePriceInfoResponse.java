/*
 * Carries the home page price view in one reply. It holds price lists for the other districts and
 * for towns or estates, the current district's price, the price trend, the district's name and
 * houses, and share data.
 */
package com.solradex.base.net.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.base.model.user.HouseItem;
import com.solradex.net.business.model.HousePriceModel;
import com.solradex.net.business.model.ThirdShareModel;

import java.util.ArrayList;

/**
 * @des 首页的房价，包括房价走势、推荐的房源等信息
 */
public class IndexHousePriceInfoResponse extends LFBaseResponse {
    public HousePriceResponseModel data;
    
    public HousePriceResponseModel getData(){
        return data;
    }
    public void setData(HousePriceResponseModel data){
        this.data = data;
    }
    
    public static class HousePriceResponseModel{
        public ArrayList<HousePriceModel> districtHousePriceLists;	//同城其他区域最新房价
        public ArrayList<HousePriceModel> townOrEstateHousePriceLists;	//镇或小区的最新房价
        /**
         * This is a single model, not a list like the fields around it.
         */
        public HousePriceModel localDicHousePriceModel;			//所在区域的房价数据
        public ArrayList<HousePriceModel> housePriceTrendChartLists;	//房价走势
        /**
         * Jackson fills this field only from a JSON key spelled distractName.
         */
        public String distractName;		//当前区域的名字
        public ArrayList<HouseItem> houseListResponseLists;		//所在区域的房源信息
        public ThirdShareModel weChatShare;
    }
}
