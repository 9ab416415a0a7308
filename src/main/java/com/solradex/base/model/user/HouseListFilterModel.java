/*
 * Holds the rental list filter: price and area bounds as plain ints, plus room counts and house
 * features as bit flags, and turns them into the strings a request needs. The add, delete and
 * isContain methods read and change the two flag ints. The get...Str-style methods read those
 * flags back as comma-separated codes, and getFilterNum counts how many filter groups are in use.
 * copySelf and isSameFilterModel let a caller edit a copy and compare it with the model in use. A
 * zero in any field means that filter is unset.
 */
package com.solradex.base.model.user;

import android.text.TextUtils;

/**
 * 文件描述：租房列表页筛选model
 */

public class HouseListFilterModel {

    private int highPrice = 0;//价格最高值
    private int lowPrice = 0;//价格最低值
    private int highArea = 0;//面积最高值
    private int lowArea = 0;//面积最低值
    /**
     * Bits 1, 2, 4 and 8 are read by getFilterRoomStr as room codes 1 to 4.
     */
    private int filterRooms = 0;//居室筛选条件,按位标识
    /**
     * Bits 1 and 2 are read by getFilterTwoYear and getFilterFiveSingle, bits 4 and 8 by
     * getFilterHouseType.
     */
    private int filterFeature = 0;//房源特征筛选条件,按位标识


    /**
     * 获得最高价格
     * @return p-
     */
    public int getHighPrice() {
        return highPrice;
    }

    /**
     * 设置最高价格
     * @param highPrice p-
     */
    public void setHighPrice(int highPrice) {
        this.highPrice = highPrice;
    }

    /**
     * 最低价格
     * @return
     */
    public int getLowPrice() {
        return lowPrice;
    }

    /**
     * 设置最低价格
     * @param lowPrice
     */
    public void setLowPrice(int lowPrice) {
        this.lowPrice = lowPrice;
    }

    /**
     * 获得最高面积
     * @return a-
     */
    public int getHighArea() {
        return highArea;
    }

    /**
     * 设置最高面积
     * @param highArea
     */
    public void setHighArea(int highArea) {
        this.highArea = highArea;
    }

    /**
     * 获得最低面积
     * @return
     */
    public int getLowArea() {
        return lowArea;
    }

    /**
     * 设置最低面积
     * @param lowArea a-
     */
    public void setLowArea(int lowArea) {
        this.lowArea = lowArea;
    }

    /**
     * 获得居室筛选条件
     * @return
     */
    public int getFilterRooms() {
        return filterRooms;
    }

    public void setFilterRooms(int filterRooms) {
        this.filterRooms = filterRooms;
    }

    public int getFilterFeature() {
        return filterFeature;
    }

    public void setFilterFeature(int filterFeature) {
        this.filterFeature = filterFeature;
    }

    /**
     * 删除室
     * @param rooms
     */
    public void  deleteRooms(int rooms){
        // Subtracts only when some bit of rooms is set; with a single-bit flag, e.g. filterRooms 6
        // and rooms 2, 6 & 2 = 2 so the result is 4, and deleting 2 again leaves 4.
        if((filterRooms & rooms)>0){
            filterRooms -= rooms;
        }
    }

    /**
     * 添加室
     * @param rooms
     */
    public void addRooms(int rooms){
        // Adds only when no bit of rooms is set yet: adding 2 to 4 gives 6, and a second add of 2
        // leaves 6.
        if((filterRooms & rooms) == 0){
            filterRooms += rooms;
        }
    }

    /**
     * 判断是否包含室
     * @param rooms
     * @return
     */
    public boolean isContainRoom(int rooms){
        // Any shared bit counts, so passing several bits asks whether at least one of them is set.
        return (filterRooms & rooms) > 0;
    }

    /**
     * 删除特征
     * @param feature
     */
    public void deleteFeature(int feature){
        // Same rule as deleteRooms, applied to filterFeature.
        if((filterFeature & feature) > 0){
            filterFeature -= feature;
        }
    }

    /**
     * 添加特征
     * @param feature
     */
    public void addFeature(int feature){
        // Same rule as addRooms, applied to filterFeature.
        if((filterFeature & feature) == 0){
            filterFeature += feature;
        }
    }

    /**
     * 判断是否包含特征
     * @param feature
     * @return
     */
    public boolean isContainFeature(int feature){
        return (filterFeature & feature) > 0;
    }

    /**
     * 搜索条件为空
     * @return
     */
    public boolean isEmpty(){
        // Every field must be exactly 0; a negative bound still makes this false, while
        // getFilterNum only counts values above 0.
        return highPrice == 0
                && lowPrice == 0
                && highArea == 0
                && lowArea == 0
                && filterRooms == 0
                && filterFeature == 0;
    }

    /**
     * 生成筛选居室请求字符串
     * @return
     */
    public String getFilterRoomStr(){
        StringBuilder roomsBuilder = new StringBuilder();
        // Bits 1, 2, 4 and 8 map to codes 1 to 4, e.g. filterRooms 5 gives "1,3," and 15 gives
        // "1,2,3,4".
        if( (getFilterRooms() & 1 ) > 0)
            roomsBuilder.append("1,");
        if( (getFilterRooms() & 2 ) > 0)
            roomsBuilder.append("2,");
        if( (getFilterRooms() & 4 ) > 0)
            roomsBuilder.append("3,");
        if( (getFilterRooms() & 8 ) > 0)
            roomsBuilder.append("4");

        // When none of the four bits is set the result is "0" rather than an empty string.
        if(TextUtils.isEmpty(roomsBuilder.toString())){
            roomsBuilder.append("0");
        }
        return roomsBuilder.toString();
    }

    /**
     * 生成筛选房源特征请求字符串
     * @return
     */
    public String getFilterTwoYear(){
        // Reads bit 1 of filterFeature as "1" or "0".
        return (getFilterFeature() & 1) > 0 ? "1" : "0";
    }

    /**
     * 生成筛选房源特征请求字符串
     * @return
     */
    public String getFilterFiveSingle(){
        // Reads bit 2 of filterFeature as "1" or "0".
        return (getFilterFeature() & 2) > 0 ? "1" : "0";
    }

    /**
     * 生成筛选房源类型请求字符串
     * @return
     */
    public String getFilterHouseType(){
        StringBuilder roomsBuilder = new StringBuilder();
        // Bits 4 and 8 give codes 1 and 2, joined by a comma only when both are set: 12 gives
        // "1,2", 8 gives "2", neither gives "0".
        if( (getFilterFeature() & 4 ) > 0)
            roomsBuilder.append("1");
        if( (getFilterFeature() & 8 ) > 0){
            if (TextUtils.isEmpty(roomsBuilder.toString())) {
                roomsBuilder.append("2");
            }else {
                roomsBuilder.append(",2");
            }
        }

        if(TextUtils.isEmpty(roomsBuilder.toString())){
            roomsBuilder.append("0");
        }

        return roomsBuilder.toString();
    }

    /**
     * 获取得到,筛选选中的数量
     * @return
     */
    public int getFilterNum(){
        int filterCount = 0;
        // Counts groups, not choices: a price range counts once whether one or both bounds are
        // set, and rooms count once however many bits are set; e.g. lowPrice 2000 and filterRooms
        // 3 with nothing else gives 2.
        if(getHighPrice() > 0 || getLowPrice() > 0){
            filterCount ++;
        }
        if(getHighArea() > 0 || getLowArea() > 0){
            filterCount ++;
        }
        if(getFilterRooms() > 0){//居室 可以选择多个
            filterCount ++;
        }
        if(getFilterFeature() > 0) {//房源特征可以选择多个
            filterCount ++;
        }

        return filterCount;
    }

    /**
     * 深度拷贝
     * @return
     */
    public HouseListFilterModel copySelf(){
        // All six fields are ints, so the copy shares no state with this model and can be changed
        // on its own.
        HouseListFilterModel filterModel = new HouseListFilterModel();

        filterModel.setHighArea(getHighArea());
        filterModel.setLowArea(getLowArea());
        filterModel.setHighPrice(getHighPrice());
        filterModel.setLowPrice(getLowPrice());
        filterModel.setFilterRooms(getFilterRooms());
        filterModel.setFilterFeature(getFilterFeature());

        return filterModel;
    }

    /**
     * Compares all six fields by value; a null argument gives false.
     */
    public boolean isSameFilterModel(HouseListFilterModel filterModel){
        return filterModel != null
                &&getFilterRooms() == filterModel.getFilterRooms()
                && getFilterFeature() == filterModel.getFilterFeature()
                && getHighArea() == filterModel.getHighArea()
                && getHighPrice() == filterModel.getHighPrice()
                && getLowArea() == filterModel.getLowArea()
                && getLowPrice() == filterModel.getLowPrice();
    }
}
