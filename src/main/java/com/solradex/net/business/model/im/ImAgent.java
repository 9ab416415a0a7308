/*
 * Describes the agent side of an IM chat before the conversation opens. It extends ImUserBean with
 * contact, store and service-time data, the page the chat came from, and one slot per house type.
 * buildFromAgent fills the identity fields from an AgentBasicsModel, while all other fields keep
 * their defaults until setters run. The photo head URL lives in the inherited avatar field, so
 * both accessors see the same value.
 */
package com.solradex.net.business.model.im;

import com.solradex.net.business.model.AgentBasicsModel;

public class ImAgent extends ImUserBean {
    private String tipsStr; // 在线时间文案
    private String userNickName; // 昵称

    /**
     * Starts true, so getIsOnServiceTime reports true unless setIsOnServiceTime(false) was called.
     */
    private boolean isOnServiceTime = true; // 是否是服务时间，默认是true
    private String mobile;
    private String name;
    private String storeName;
    private int id;
    /**
     * buildFromAgent passes this value through unchanged from its caller.
     */
    private int buildUserContact = 0; // 是否主动聊天，主动0； ,被动 1
    /**
     * -1 means no request code was set.
     */
    private int requestCode = -1; // 请求码
    private int systemAgentType;
    /**
     * Defaults to false; only setOffLineMode changes it.
     */
    private boolean offLineMode = false;
    private boolean needCheckLimit = true;
    // 各页面 对应的 comefrom
    private int comeFrom = -1;

    /**
     * The three house slots are independent, and setting one does not clear the others.
     */
    private ImHouseItem mImHouseItem; // 来自二手房
    private ImNewHouseItem mImNewHouseItem; // 来自新房
    private ImRentHouseItem mImRentHouseItem; // 来自租房
    /**
     * Gender and crown flag are kept as bytes, and the rate as preformatted text.
     */
    private byte gender; // 性别
    private byte isCrown; // 是否皇冠经纪人
    private String highPercentage; // 好评率

    public void setSystemAgentType(int type) {
        this.systemAgentType = type;
    }

    public int getSystemAgentType() {
        return systemAgentType;
    }

    public boolean isOffLineMode() {
        return offLineMode;
    }

    public void setOffLineMode(boolean offLineMode) {
        this.offLineMode = offLineMode;
    }

    // 是不是来自租房
    public boolean isComeFromRent(){
        // True for ImConstant codes 2 and 21, the two rent entries; any other value, including the
        // default -1, gives false.
        return (this.getComeFrom() == ImConstant.COME_FROM_RENT_HOUSE_DETAIL || this.getComeFrom() == ImConstant.COME_FROM_RENT_OTHER_PAGE);
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    public int getComeFrom() {
        return this.comeFrom;
    }

    public void setRequestCode(int code) {
        this.requestCode = code;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public void setImHouseItem(ImHouseItem item) {
        this.mImHouseItem = item;
    }

    public ImHouseItem getImHouseItem() {
        return this.mImHouseItem;
    }

    public ImNewHouseItem getImNewHouseItem() {
        return this.mImNewHouseItem;
    }

    public void setImNewHouseItem(ImNewHouseItem item) {
        this.mImNewHouseItem = item;
    }

    public ImRentHouseItem getImRentHouseItem() {
        return this.mImRentHouseItem;
    }

    public void setImRentHouseItem(ImRentHouseItem item) {
        this.mImRentHouseItem = item;
    }

    public int getBuildUserContact() {
        return this.buildUserContact;
    }

    public void setBuildUserContact(int contact) {
        this.buildUserContact = contact;
    }

    /**
     * Writes the inherited userInfoAvatarUrl field directly, and getPhotoHeadUrl reads it back
     * through the superclass getter.
     */
    public void setPhotoHeadUrl(String photoHeadUrl) {
        this.userInfoAvatarUrl = photoHeadUrl;
    }

    public String getPhotoHeadUrl() {
        return this.getUserInfoAvatarUrl();
    }

    public void setTipsStr(String tipsStr) {
        this.tipsStr = tipsStr;
    }

    public String getTipsStr() {
        return this.tipsStr;
    }

    public void setIsOnServiceTime(boolean isService) {
        this.isOnServiceTime = isService;
    }

    public boolean getIsOnServiceTime() {
        return this.isOnServiceTime;
    }

    public void setUserNickName(String value) {
        this.userNickName = value;
    }

    public String getUserNickName() {
        return this.userNickName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setId(int value) {
        this.id = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setMobile(String value) {
        this.mobile = value;
    }

    public void setStoreName(String value) {
        this.storeName = value;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public void setIsCrown(byte isCrown) {
        this.isCrown = isCrown;
    }

    public void setHighPercentage(String highPercentage) {
        this.highPercentage = highPercentage;
    }

    /**
     * The rent card of the rent plugin's screens, kept as the rent house item of the chat.
     */
    public void setImRentHouseModel(ImRentHouseModel model) {
        // Builds a fresh item on each call and replaces any rent item already held. The fields are
        // copied one by one from the model, so a null model throws NullPointerException.
        ImRentHouseItem item = new ImRentHouseItem();
        item.setHouseId(model.houseId);
        item.setImageUrl(model.imageUrl);
        item.setEstateName(model.estateName);
        item.setUnitPrice(model.unitPrice);
        item.setOrientation(model.orientation);
        item.setHouseArea(model.houseArea);
        item.setHouseRoom(model.houseRoom);
        this.mImRentHouseItem = item;
    }

    public boolean isNeedCheckLimit() {
        return needCheckLimit;
    }

    public void setNeedCheckLimit(boolean needCheckLimit) {
        this.needCheckLimit = needCheckLimit;
    }

    /**
     * 兼容现在优质经纪人和找房经纪人，现由后台统一下发各自绑定Im账号
     */
    public static ImAgent buildFromAgent(AgentBasicsModel model, int buildUserContact) {
        // The IM account goes into the inherited user name, while id holds the numeric agent id.
        // Fields not set here, such as name, avatar and comeFrom, keep their defaults, so comeFrom
        // stays -1. A null model throws NullPointerException.
        ImAgent agent = new ImAgent();
        agent.setId(model.getAgentId());
        agent.setMobile(model.getAgentMobile());
        agent.setStoreName(model.getAgentBelongToCompanyName());
        agent.setUserName(model.getImAgentId());
        agent.setSystemAgentType(model.getSystemType());
        agent.setBuildUserContact(buildUserContact);
        return agent;
    }
}
