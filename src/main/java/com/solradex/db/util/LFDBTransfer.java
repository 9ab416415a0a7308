/*
 * Copies city fields between the CityInfo model and the DBCityItem row entity, one static overload
 * per direction. Both reject a missing object or a cityId of 0 or less by returning null.
 */
package com.solradex.db.util;

import com.solradex.base.model.CityInfo;
import com.solradex.base.model.Coordinate;
import com.solradex.db.DBCityItem;
import com.solradex.sdk.helper.TNum;

public class LFDBTransfer {
    public static DBCityItem generateCity(CityInfo city) {
        // Expects getDefaultCenter() to be non-null; its lat and lon become the lat and lng
        // columns.
        if(city == null || city.getCityId() <= 0){
            return null;
        }
        DBCityItem dbCityItem = new DBCityItem();
        // The int id is widened to long for the key; for example, 310 becomes 310L.
        dbCityItem.setCityId((long) city.getCityId());
        dbCityItem.setCityType(city.getCityType());
        dbCityItem.setCityName(city.getCityName());
        dbCityItem.setPinyin(city.getPinyin());
        dbCityItem.setHasSubWay(city.getHasSubway());
        dbCityItem.setLat(city.getDefaultCenter().getLat());
        dbCityItem.setLng(city.getDefaultCenter().getLon());
        dbCityItem.setOwnedDefaultLevel(city.getDefaultOwnedHouseLevel());
        dbCityItem.setNewDefaultLevel(city.getDefaultNewHouseLevel());
        dbCityItem.setRentDefaultLevel(city.getDefaultRentHouseLevel());
        dbCityItem.setBizType(city.getBizType());


        return dbCityItem;
    }

    public static CityInfo generateCity(DBCityItem dbCityItem) {
        if(dbCityItem == null || dbCityItem.getCityId() <= 0){
            return null;
        }
        CityInfo cityInfo = new CityInfo();
        // The long key is narrowed back through TNum.longToInt.
        cityInfo.setCityId(TNum.longToInt(dbCityItem.getCityId()));
        cityInfo.setCityType(dbCityItem.getCityType());
        cityInfo.setCityName(dbCityItem.getCityName());
        cityInfo.setPinyin(dbCityItem.getPinyin());
        cityInfo.setHasSubway(dbCityItem.getHasSubWay());
        // A new Coordinate is built from the stored lat and lng, so the returned CityInfo shares
        // no coordinate object with an earlier one.
        Coordinate coordinate = new Coordinate(dbCityItem.getLat(),dbCityItem.getLng());
        cityInfo.setDefaultCenter(coordinate);
        cityInfo.setDefaultOwnedHouseLevel(dbCityItem.getOwnedDefaultLevel());
        cityInfo.setDefaultNewHouseLevel(dbCityItem.getNewDefaultLevel());
        cityInfo.setDefaultRentHouseLevel(dbCityItem.getRentDefaultLevel());
        cityInfo.setBizType(dbCityItem.getBizType());
        return cityInfo;
    }
}
