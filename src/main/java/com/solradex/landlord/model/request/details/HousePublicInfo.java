/*
 * Gathers the attributes of a house listing being entered: its place in the estate, building, unit
 * and room; its areas and price; room counts; feature flags; owner contact details; and per-room
 * photo lists, all in one mutable object. A shared instance is kept in the static self field.
 * getInstance creates it on the first call and runs init, getSelf reads it without creating it,
 * and setSelf replaces it. init puts most fields back to their starting values, so reusing the
 * shared instance for a new entry needs an init call, and the fields that init leaves out still
 * keep their old values.
 */
package com.solradex.landlord.model.request.details;

import com.solradex.landlord.business.photo.vo.LdHouseImgItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 采集发布公共信息
 */
public class HousePublicInfo implements Serializable {

    //标签类型
    public boolean[] LabelBoolean = new boolean[6];
    //配套设施
    public boolean[] mSupportBoolean = new boolean[10];
    /**
     * Shared instance behind getInstance, getSelf and setSelf. Because it is static, it is not
     * written out when an instance is serialized, and it stays null until getInstance or setSelf
     * assigns it.
     */
    private static HousePublicInfo self;
    private int agentId;//经纪人Id
    private int estateId;//楼盘ID
    private int subEstateId;//分期ID
    /**
     * init sets building, buildingName, unit, unitNameStr and room to empty text, so after a reset
     * their getters return an empty string rather than null.
     */
    private String building;//栋
    private String buildingName;//多栋
    private String unit;//单元
    private String unitNameStr;//多单元
    private String room;//房号
    /**
     * These int flags are set back to 0 by init. The similar ifCottage field further down is not
     * reset.
     */
    private int isSingleBuilding; //是否是单栋
    private int isSingleUnit; //是否是单一单元
    private int isVilla;//是否是别墅
    /**
     * The four BigDecimal areas and sellPrice are set to null by init and stay null until set.
     * Arithmetic on a getter's result without a null check throws NullPointerException.
     */
    private BigDecimal spaceArea;//面积
    private BigDecimal coveredArea;//建筑面积
    private BigDecimal basementArea;//地下室面积
    private BigDecimal gardenArea;//花园面积
    private BigDecimal sellPrice;//售价
    private int htype;//类型
    private int houseChildType;//类型标签
    private int floor;//楼层
    /**
     * init sets this to -1, and does the same for source, isHaveKey, carSpace and currentStatus.
     * For these five fields an unset value is therefore -1, while the counts and flags around them
     * start at 0.
     */
    private int renovation;//装修情况
    private int bedroomSum;//卧室数
    private int livingRoomSum;//客厅数
    private int wcSum;//卫生间数
    private int orientation;//朝向
    private String sellingPoints;//核心卖点
    private int isWithGarden;//庭院
    private int lookAnytime;//随时看
    private int isLandscape;//景观
    private int southToNorth;//南北通透
    private int isFiveYears;//满五年
    private int isOnlyOne;//唯一住房
    private int property;//产权
    private int source;//钥匙
    private int isHaveKey;//是否有钥匙
    private int carSpace;//车位/车位号
    private int currentStatus;//现状
    private int seeHouseType;//看房方式
    private int constructionDate;//建筑年代
    private int houseStyle;//经典户型
    private String note;//备注
    private String hostName;//业主名称
    /**
     * init sets this to 1 rather than 0. gender2 is never touched by init.
     */
    private int gender;//称谓
    private String hostMobile;//业主电话
    private String addr;//业主地址
    /**
     * init does not touch duplicateChecking or parentClass, so they keep whatever was last set on
     * the shared instance.
     */
    private int duplicateChecking;//查重类型
    private String parentClass;
    private String typeHouse;
    private String roomType;
    /**
     * init sets labelName, supportingName and the estate names to null. The two boolean selection
     * arrays are cleared separately.
     */
    private String labelName;//标签
    private String supportingName;//配套设施
    private String estateName;
    private String subEstateName;
    /**
     * Unlike isFiveYears and isOnlyOne, which init sets to 0, fullYears and onlyOne are left as
     * they were.
     */
    private int fullYears;//产权年限
    private int onlyOne;//唯一住房

    /**
     * init replaces each of these seven lists with a new empty ArrayList, so a reference taken
     * before the reset still points at the old list. deleteImg is never assigned in this class, so
     * it is null on a new instance.
     */
    private ArrayList<LdHouseImgItem> firstPhotoBList; //室内图
    private ArrayList<LdHouseImgItem> bedRoomBList; //卧室列表
    private ArrayList<LdHouseImgItem> kitchenBList; //厨房列表
    private ArrayList<LdHouseImgItem> balconyBList; //阳台列表
    private ArrayList<LdHouseImgItem> parlourBList; //客厅列表
    private ArrayList<LdHouseImgItem> toiletBList; //卫生间列表
    private ArrayList<LdHouseImgItem> roomBList; //房间列表
    private ArrayList<LdHouseImgItem> surfaceBList; //表面列表
    private ArrayList<LdHouseImgItem> deleteImg;//需要删除的图片
    /**
     * init sets uploadPicNum back to 0. firstPicNum is not reset.
     */
    private int uploadPicNum; //已经上传了几张
    private int firstPicNum; //第一次最低要求数量
    /**
     * init does not touch houseId or ifCottage, so a reset does not clear which house the shared
     * instance refers to.
     */
    private long houseId; //房源ID
    private int ifCottage;
    /**
     * Not reset by init, unlike hostMobile, so a second phone number can carry over from an
     * earlier entry.
     */
    private String hostAnotherMobile;//业主其他电话

    private int houseResourceStatus; //房源状态
    private int failReason; //失败原因
    private int priceType;//价格单位
    /**
     * init resets the first province and city set to 0 and empty text. The set ending in 2, and
     * every other field ending in 2, is never touched by init, so those fields hold Java defaults
     * (0 or null) only on a new instance.
     */
    private int provinceid;
    private String province;
    private int cityid;
    private String city;
    private int provinceid2;
    private String province2;
    private int cityid2;
    private String city2;
    private String addr2;//业主地址
    private String hostMobile2;//业主电话
    private int gender2;//称谓
    private String hostName2;//业主名称

    private String hostAnotherMobile2;

    /**
     * Creates and initialises the shared instance on the first call and returns the same object on
     * every later call. Calling getInstance twice gives one object, so a change made through one
     * reference is seen through the other. An instance installed by setSelf is returned as it is,
     * without init.
     */
    public static HousePublicInfo getInstance() {
        if (self == null) {
            self = new HousePublicInfo();
            self.init();
        }
        return self;
    }

    /**
     * Returns this instance to its starting values. Flags, counts and ids go to 0, most text
     * fields to empty strings, names and areas to null, five fields to -1, gender and
     * houseResourceStatus to 1, and the seven photo lists are replaced with new ones. houseId,
     * ifCottage, firstPicNum, duplicateChecking, parentClass, fullYears, onlyOne, deleteImg,
     * hostAnotherMobile and every field ending in 2 keep their current values.
     */
    public void init() {
        int i;
        // Clears each selection flag in place rather than allocating new arrays. Both arrays are
        // public, so any code holding a reference to them sees the cleared values (6 label flags
        // and 10 support flags).
        for (i = 0; i < LabelBoolean.length; i++) {
            LabelBoolean[i] = false;
        }

        for (i = 0; i < mSupportBoolean.length; i++) {
            mSupportBoolean[i] = false;
        }

        agentId = 0;
        this.estateId = 0;
        this.subEstateId = 0;
        this.building = "";
        this.buildingName = "";
        this.unit = "";
        this.unitNameStr = "";
        this.room = "";
        this.isSingleBuilding = 0;
        this.isSingleUnit = 0;
        this.isVilla = 0;
        this.spaceArea = null;
        this.sellPrice = null;
        this.htype = 0;
        this.houseChildType = 0;
        this.floor = 0;
        this.renovation = -1;
        this.bedroomSum = 0;
        this.livingRoomSum = 0;
        this.wcSum = 0;
        this.orientation = 0;
        this.sellingPoints = "";
        this.isWithGarden = 0;
        this.lookAnytime = 0;
        this.isLandscape = 0;
        this.southToNorth = 0;
        this.isFiveYears = 0;
        this.isOnlyOne = 0;
        this.property = 0;

        this.source = -1;
        this.isHaveKey = -1;
        this.carSpace = -1;
        this.currentStatus = -1;
        this.seeHouseType = 0;

        this.constructionDate = 0;
        this.houseStyle = 0;
        this.note = "";

        this.uploadPicNum = 0;
        this.roomType = null;
        this.typeHouse = null;
        this.labelName = null;
        this.supportingName = null;
        this.estateName = null;
        this.subEstateName = null;

        // 照片
        this.firstPhotoBList = new ArrayList<LdHouseImgItem>(); //室内图
        this.bedRoomBList = new ArrayList<LdHouseImgItem>(); //卧室列表
        this.kitchenBList = new ArrayList<LdHouseImgItem>(); //厨房列表
        this.balconyBList = new ArrayList<LdHouseImgItem>(); //阳台列表
        this.parlourBList = new ArrayList<LdHouseImgItem>(); //客厅列表
        this.toiletBList = new ArrayList<LdHouseImgItem>(); //卫生间列表
        this.roomBList = new ArrayList<LdHouseImgItem>(); //房间列表
        this.surfaceBList = new ArrayList<LdHouseImgItem>(); //表面列表

        this.hostName = "";
        this.gender = 1;
        this.hostMobile = "";
        this.addr = "";
        this.provinceid = 0;
        this.province = "";
        this.cityid = 0;
        this.city = "";

        this.failReason = 0;
        this.houseResourceStatus = 1; //默认提交审核

        this.coveredArea = null;
        this.basementArea = null;
        this.gardenArea = null;

        this.priceType = 0;
    }

    /**
     * Returns the shared instance without creating it, so the result is null until getInstance or
     * setSelf has run.
     */
    public static HousePublicInfo getSelf() {
        return self;
    }

    /**
     * Replaces the shared instance. Passing null makes the next getInstance build and initialise a
     * new one, while a non-null argument is used without init.
     */
    public static void setSelf(HousePublicInfo self) {
        HousePublicInfo.self = self;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public BigDecimal getSpaceArea() {
        return spaceArea;
    }

    public void setSpaceArea(BigDecimal spaceArea) {
        this.spaceArea = spaceArea;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public int getHtype() {
        return htype;
    }

    public void setHtype(int htype) {
        this.htype = htype;
    }

    public int getHouseChildType() {
        return houseChildType;
    }

    public void setHouseChildType(int houseChildType) {
        this.houseChildType = houseChildType;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getRenovation() {
        return renovation;
    }

    public void setRenovation(int renovation) {
        this.renovation = renovation;
    }

    public int getBedroomSum() {
        return bedroomSum;
    }

    public void setBedroomSum(int bedroomSum) {
        this.bedroomSum = bedroomSum;
    }

    public int getLivingRoomSum() {
        return livingRoomSum;
    }

    public void setLivingRoomSum(int livingRoomSum) {
        this.livingRoomSum = livingRoomSum;
    }

    public int getWcSum() {
        return wcSum;
    }

    public void setWcSum(int wcSum) {
        this.wcSum = wcSum;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getSellingPoints() {
        return sellingPoints;
    }

    public void setSellingPoints(String sellingPoints) {
        this.sellingPoints = sellingPoints;
    }

    public int getIsWithGarden() {
        return isWithGarden;
    }

    public void setIsWithGarden(int isWithGarden) {
        this.isWithGarden = isWithGarden;
    }

    public int getLookAnytime() {
        return lookAnytime;
    }

    public void setLookAnytime(int lookAnytime) {
        this.lookAnytime = lookAnytime;
    }

    public int getIsLandscape() {
        return isLandscape;
    }

    public void setIsLandscape(int isLandscape) {
        this.isLandscape = isLandscape;
    }

    public int getSouthToNorth() {
        return southToNorth;
    }

    public void setSouthToNorth(int southToNorth) {
        this.southToNorth = southToNorth;
    }

    public int getIsFiveYears() {
        return isFiveYears;
    }

    public void setIsFiveYears(int isFiveYears) {
        this.isFiveYears = isFiveYears;
    }

    public int getIsOnlyOne() {
        return isOnlyOne;
    }

    public void setIsOnlyOne(int isOnlyOne) {
        this.isOnlyOne = isOnlyOne;
    }

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getIsHaveKey() {
        return isHaveKey;
    }

    public void setIsHaveKey(int isHaveKey) {
        this.isHaveKey = isHaveKey;
    }

    public int getCarSpace() {
        return carSpace;
    }

    public void setCarSpace(int carSpace) {
        this.carSpace = carSpace;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public int getSeeHouseType() {
        return seeHouseType;
    }

    public void setSeeHouseType(int seeHouseType) {
        this.seeHouseType = seeHouseType;
    }

    public int getConstructionDate() {
        return constructionDate;
    }

    public void setConstructionDate(int constructionDate) {
        this.constructionDate = constructionDate;
    }

    public int getHouseStyle() {
        return houseStyle;
    }

    public void setHouseStyle(int houseStyle) {
        this.houseStyle = houseStyle;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHostMobile() {
        return hostMobile;
    }

    public void setHostMobile(String hostMobile) {
        this.hostMobile = hostMobile;
    }

    public int getEstateId() {
        return estateId;
    }

    public void setEstateId(int estateId) {
        this.estateId = estateId;
    }

    public String getSubEstateName() {
        return subEstateName;
    }

    public void setSubEstateName(String subEstateName) {
        this.subEstateName = subEstateName;
    }

    public int getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getDuplicateChecking() {
        return duplicateChecking;
    }

    public void setDuplicateChecking(int duplicateChecking) {
        this.duplicateChecking = duplicateChecking;
    }

    public String getParentClass() {
        return parentClass;
    }

    public void setParentClass(String parentClass) {
        this.parentClass = parentClass;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getSupportingName() {
        return supportingName;
    }

    public void setSupportingName(String supportingName) {
        this.supportingName = supportingName;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public String getTypeHouse() {
        return typeHouse;
    }

    public void setTypeHouse(String typeHouse) {
        this.typeHouse = typeHouse;
    }

    public int getIfCottage() {
        return ifCottage;
    }

    public void setIfCottage(int ifCottage) {
        this.ifCottage = ifCottage;
    }

    /**
     * Boxes the int field, so the result is never null. It is 0 on a new instance, and init does
     * not reset it.
     */
    public Integer getFirstPicNum() {
        return firstPicNum;
    }

    /**
     * Unboxes its argument, so passing a null Integer throws NullPointerException. A primitive int
     * argument binds to the setFirstPicNum(int) overload instead.
     */
    public void setFirstPicNum(Integer firstPicNum) {
        this.firstPicNum = firstPicNum;
    }

    public int getUploadPicNum() {
        return uploadPicNum;
    }

    public BigDecimal getCoveredArea() {
        return coveredArea;
    }

    public void setCoveredArea(BigDecimal coveredArea) {
        this.coveredArea = coveredArea;
    }

    public BigDecimal getBasementArea() {
        return basementArea;
    }

    public void setBasementArea(BigDecimal basementArea) {
        this.basementArea = basementArea;
    }

    public BigDecimal getGardenArea() {
        return gardenArea;
    }

    public void setGardenArea(BigDecimal gardenArea) {
        this.gardenArea = gardenArea;
    }

    /**
     * Overload for primitive ints, chosen over the Integer version when the argument is an int.
     * Both overloads store the same field.
     */
    public void setFirstPicNum(int firstPicNum) {
        this.firstPicNum = firstPicNum;
    }

    /**
     * init sets this count back to 0, while firstPicNum keeps its value.
     */
    public void setUploadPicNum(int uploadPicNum) {
        this.uploadPicNum = uploadPicNum;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getHouseResourceStatus() {
        return houseResourceStatus;
    }

    public void setHouseResourceStatus(int houseResourceStatus) {
        this.houseResourceStatus = houseResourceStatus;
    }

    public int getFailReason() {
        return failReason;
    }

    public void setFailReason(int failReason) {
        this.failReason = failReason;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getCity2() {
        return city2;
    }

    public void setCity2(String city2) {
        this.city2 = city2;
    }

    public int getCityid2() {
        return cityid2;
    }

    public void setCityid2(int cityid2) {
        this.cityid2 = cityid2;
    }

    public String getProvince2() {
        return province2;
    }

    public void setProvince2(String province2) {
        this.province2 = province2;
    }

    public int getProvinceid2() {
        return provinceid2;
    }

    public void setProvinceid2(int provinceid2) {
        this.provinceid2 = provinceid2;
    }

    public String getAddr2() {
        return addr2;
    }

    public void setAddr2(String addr2) {
        this.addr2 = addr2;
    }

    public String getHostMobile2() {
        return hostMobile2;
    }

    public void setHostMobile2(String hostMobile2) {
        this.hostMobile2 = hostMobile2;
    }

    /**
     * Returns 0 on a new instance because init never sets gender2, while gender starts at 1 after
     * init.
     */
    public int getGender2() {
        return gender2;
    }

    public void setGender2(int gender2) {
        this.gender2 = gender2;
    }

    public String getHostName2() {
        return hostName2;
    }

    public void setHostName2(String hostName2) {
        this.hostName2 = hostName2;
    }

    public String getHostAnotherMobile() {
        return hostAnotherMobile;
    }

    public void setHostAnotherMobile(String hostAnotherMobile) {
        this.hostAnotherMobile = hostAnotherMobile;
    }

    public String getHostAnotherMobile2() {
        return hostAnotherMobile2;
    }

    public void setHostAnotherMobile2(String hostAnotherMobile2) {
        this.hostAnotherMobile2 = hostAnotherMobile2;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitNameStr() {
        return unitNameStr;
    }

    public void setUnitNameStr(String unitNameStr) {
        this.unitNameStr = unitNameStr;
    }

    public int getIsSingleBuilding() {
        return isSingleBuilding;
    }

    public void setIsSingleBuilding(int isSingleBuilding) {
        this.isSingleBuilding = isSingleBuilding;
    }

    public int getIsSingleUnit() {
        return isSingleUnit;
    }

    public void setIsSingleUnit(int isSingleUnit) {
        this.isSingleUnit = isSingleUnit;
    }

    public int getIsVilla() {
        return isVilla;
    }

    public void setIsVilla(int isVilla) {
        this.isVilla = isVilla;
    }

    /**
     * Not covered by init, so this returns 0 only on a new instance and otherwise the last value
     * set.
     */
    public int getFullYears() {
        return fullYears;
    }

    public void setFullYears(int fullYears) {
        this.fullYears = fullYears;
    }

    public int getOnlyOne() {
        return onlyOne;
    }

    public void setOnlyOne(int onlyOne) {
        this.onlyOne = onlyOne;
    }
}
