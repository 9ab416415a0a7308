/*
 * Holds an agent's profile for the instant-messaging screens. It adds display fields to
 * ImUserBean, such as avatar, tip text, service-time flag and nickname. It also keeps agent
 * details in private fields behind getters and setters. Every method is a plain assignment or
 * return; nothing is validated or derived.
 */
package com.solradex.user.business.im.user;

import com.solradex.base.component.im.base.biz.model.ImUserBean;

public class ImAgentModel extends ImUserBean {

	public String photoHeadUrl;         //头像url
	public String tipsStr;              //提示
	/**
	 * Defaults to true, so an agent counts as being in service time until set otherwise.
	 */
	public boolean isonServiceTime=true;//是否在服务时间
	/**
	 * Starts at 0 and has a getter but no setter, so it changes only through direct field
	 * assignment.
	 */
	public int buildUserContact = 0;

	public int getBuildUserContact() {
		return buildUserContact;
	}

	public void setPhotoHeadUrl(String photoHeadUrl) {
		this.photoHeadUrl = photoHeadUrl;
	}
	public void setTipsStr(String tipsStr){
		this.tipsStr = tipsStr;
	}

	public void setIsOnServiceTime(boolean isonServiceTime){
		this.isonServiceTime = isonServiceTime;
	}

	public void setUserNickName(String userNickName){
		this.userNickName = userNickName;
	}

	public String getPhotoHeadUrl() {
		return photoHeadUrl;
	}

	public String getTipsStr() {
		return tipsStr;
	}

	public boolean getIsOnServiceTime(){
		return isonServiceTime;
	}
	public String getUserNickName(){
		return userNickName;
	}

	public String userNickName; // 用户昵称
	/**
	 * Boxed types let these fields stay null when no value is given; unboxing a null getter result
	 * throws NullPointerException.
	 */
	private Integer id; //带看的id

	private String name;// 经纪人名字
	private String mobile;//经纪人手机号
	private Byte gender;// 经纪人性别
	private String storeName;//带看门店名称
	private Byte huangguan;//是否是皇冠经纪人   0普通经纪人   1皇冠经纪人
	private String highPercentage; //IM接待-本月经纪人高佣率提示语


	public String getHighPercentage(){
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
