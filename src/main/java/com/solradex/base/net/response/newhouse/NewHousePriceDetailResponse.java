/*
 * Carries average deal prices for a region of new houses. The reply holds the region itself, its
 * share data and a list of sub-region items.
 */
package com.solradex.base.net.response.newhouse;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.ThirdShareModel;

import java.util.ArrayList;

/**
 * @des 新房价格详情
 */
public class NewHousePriceDetailResponse extends LFBaseResponse {
    public NewHousePriceDetailModel data;
    
    public NewHousePriceDetailModel getData(){
        return data;
    }
    public void setData(NewHousePriceDetailModel data){
        this.data = data;
    }
    public static class NewHousePriceDetailModel{
    	public int type;				//1：市，2：区域，3：镇，4：楼盘(预留)
    	public int regionId;			//地区id
    	public String name;				//地区名称
    	public String parentName;		//父地区名称(市名称或者区域名称)
    	/**
    	 * Prices arrive as strings and are passed on as given, because nothing here parses them.
    	 */
    	public String avgPrice;			//地区成交均价
    	public ThirdShareModel weChatShare;	//分享实体
    	/**
    	 * Each item is a sub-region row, and its countOrDate field has to be read according to its
    	 * dicType.
    	 */
    	public ArrayList<NewHousePriceItem> subItems;	//当前地区成交均价
    }
    public static class NewHousePriceItem{
    	public int regionId;			//地区Id
    	public String name;				//地区名称
    	public String countOrDate;		//本月成交量或日期
    	public int dicType;				//0:本月成交量，1：日期
    	public String avgPrice;			//地区成交均价
    }
}
