/*
 * Holds the data for opening a chat with an agent. On top of the user identity inherited from
 * ImUserBean, it carries the agent's profile, the chat mode and at most one attached listing. The
 * comeFrom value records which kind of listing is attached: each listing setter overwrites it with
 * the matching ImConstant code. If two setters are called, comeFrom reflects only the last one,
 * while the model set earlier stays stored.
 */
package com.solradex.plug.core.model.im;

public class ImAgentModel extends ImUserBean {

    public String userNickName;
    /**
     * Defaults to true until setIsOnServiceTime changes it.
     */
    public boolean isonServiceTime = true; // true是 服务状态， false 是非服务状态
    public String photoHeadUrl;
    public String tipsStr; // 文本提示
    private String chatGroupName;
    private String name; // 员工姓名
    /**
     * Holds one of the ImConstant.COME_FROM_* codes: 0 own house, 1 rent, 2 new house. It is 0 by
     * default, so an instance with no listing set reads as own house.
     */
    private int comeFrom; // 0 二手房 1 租房 2 新房
    private ImNewHouseModel mImNewHouseModel;
    private ImRentHouseModel mImRentHouseModel;
    private boolean isComeFromRent; // true是租房跳过来的。
    private String mobile; // 手机号

    private int systemAgentType;

    /**
     * Starts at 0; setChatType2Group is the only path in this class that sets it to 1.
     */
    public int chatType ;// 默认为0 ， 1创建群聊

    private Integer id;  //业务系统内部id

    private Byte gender; //性别,0-female/1-male

    private String storeName;  //门店名称

    private String highPercentage;  //好评率

    private Byte huangguan; //是否皇冠经纪人,0-否/1-是

    /**
     * -1 stands for "no request code" until setRequestCode is called.
     */
    private int requestCode = -1;

    /**
     * No setter exists here; other code changes the public field directly, and getBuildUserContact
     * reads it.
     */
    public int buildUserContact = 0; // 0 可以一键建联 ， 1 不可以一键建联，

    public  void setSystemAgentType(int mSystemAgentType){
        this.systemAgentType = mSystemAgentType;
    }

    public int getSystemAgentType(){
        return systemAgentType;
    }


    public void setImRentHouseModel(ImRentHouseModel rentHouseModel) {
        // comeFrom is set before the model is stored, so a null argument still switches comeFrom
        // to rent.
        setComeFrom(ImConstant.COME_FROM_RENT_HOUSE_DETAIL);
        this.mImRentHouseModel = rentHouseModel;
    }

    public ImRentHouseModel getImRentHouseModel() {
        return mImRentHouseModel;
    }

    public void setImNewHouseModel(ImNewHouseModel imNewHouseModel) {
        // Marks the attachment as a new-house listing (code 2) and overwrites any earlier comeFrom
        // value.
        setComeFrom(ImConstant.COME_FROM_NEW_HOUSE_DETAIL);
        this.mImNewHouseModel = imNewHouseModel;
    }

    public ImNewHouseModel getImNewHouseModel() {
        return mImNewHouseModel;
    }

    public boolean isComeFromRent() {
        return isComeFromRent;
    }

    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    public int getComeFrom() {
        return this.comeFrom;
    }

    public void setIsComeFromRent(boolean isComeFromRent) {
        // comeFrom becomes the rent code even when false is passed, so clearing the flag does not
        // reset comeFrom.
        setComeFrom(ImConstant.COME_FROM_RENT_HOUSE_DETAIL);
        this.isComeFromRent = isComeFromRent;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setChatGroupName(String chatGroupName) {
        this.chatGroupName = chatGroupName;
    }

    public String getChatGroupName() {
        return chatGroupName;
    }

    /**
     * The only way to change chatType from outside, because setChatType is private; there is no
     * way to switch back to 0.
     */
    public void setChatType2Group() {
        setChatType(1);
    }

    public int getChatType() {
        return chatType;
    }

    private void setChatType(int type) {
        chatType = type;
    }

    private ImHouseItem mImHouseItem;

    public void setImHouseItem(ImHouseItem item) {
        // Marks the attachment as an own-house listing (code 0), which is also the default
        // comeFrom value.
        setComeFrom(ImConstant.COME_FROM_OWN_HOUSE_DETAIL);
        this.mImHouseItem = item;
    }

    public ImHouseItem getImHouseItem() {
        return mImHouseItem;
    }

    public int getBuildUserContact() {
        return buildUserContact;
    }

    public void setPhotoHeadUrl(String photoHeadUrl) {
        this.photoHeadUrl = photoHeadUrl;
    }

    public void setTipsStr(String tipsStr) {
        this.tipsStr = tipsStr;
    }

    public void setIsOnServiceTime(boolean b) {
        isonServiceTime = b;
    }

    public void setUserNickName(String name) {
        this.userNickName = name;
    }

    public String getPhotoHeadUrl() {
        return this.photoHeadUrl;
    }


    public String getTipsStr() {
        return this.tipsStr;
    }


    /**
     * Returns the isonServiceTime field, which is true unless it was set otherwise.
     */
    public boolean getIsOnServiceTime() {
        return this.isonServiceTime;
    }

    public String getUserNickName() {
        return this.userNickName;
    }

    public String getHighPercentage() {
        return highPercentage;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public Byte getGender() {
        return gender;
    }

    public String getStoreName() {
        return storeName;
    }

    public Byte getHuangguan() {
        return huangguan;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setHuangguan(Byte huangguan) {
        this.huangguan = huangguan;
    }

    public void setHighPercentage(String highPercentage) {
        this.highPercentage = highPercentage;
    }
}
