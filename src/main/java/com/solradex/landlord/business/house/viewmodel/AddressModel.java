/*
 * Serializable house address and listing details, whose getAddress joins building, unit and room
 * into one dash-separated line depending on whether the current city shows units.
 */
package com.solradex.landlord.business.house.viewmodel;

import com.solradex.business.city.LFCity;

import java.io.Serializable;
import java.math.BigDecimal;

public class AddressModel implements Serializable {

   public int houseId;

   public String buildingName = "";//楼栋名称
   public String buildingValue = "";//楼栋的期数、组团等

   public String unitName = "";//单元

   public String unitValue = "";//单元别名

   public String roomText = "";//房间号

   public String roomValue = "";//房间号别名

   public int subEstateId;//发布业主信息的楼盘 楼栋id
   public String subEstateName = "";//发布业主信息的楼盘 楼栋 名称

   //楼栋可编辑
   public boolean isLockBuild = false;

   //单元可编辑
   public boolean isLockUnit = false;

   //经纪人发布上月成交房源变量
   public BigDecimal sellPrice;//   销售价格
   public BigDecimal spaceArea;// 建筑面积
   public int bedroomSum = 1;//  卧室数
   public int livingRoomSum = 0;//  厅数
   public int wcSum = 0; //卫生间数量

   /**
    * Uses only the name fields, not the *Value aliases; e.g. building 1栋, unit 无单元, room 101 with
    * units shown gives 1栋-无单元-101, which the check below turns into 1栋-101.
    */
   public String getAddress() {
      boolean isShowUnit = LFCity.getNowCity().isShowUnit();
      String address = "";
      if(isShowUnit){
         address = buildingName + "-" + unitName + "-" + roomText;
         if(address.contains("-无单元")) {
            address = address.replace("-无单元", "");
         }
      }else {
         address = buildingName + "-" + roomText;
      }

      // Runs in both branches, so a room of 无室号 drops out as well: 1栋-无室号 becomes 1栋; replace
      // removes every match, not only the first.
      if(address.contains("-无室号")) {
         address = address.replace("-无室号", "");
      }
      return address;
   }


}
