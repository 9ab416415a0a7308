/*
 * Serializable agent record. It holds identity, contact, store and photo fields, a nested list of
 * service areas, comments, tags, a chat id and a chat-validity flag. All are exposed through plain
 * getters and setters.
 */
package com.solradex.base.model.record;

import com.solradex.net.business.model.AgentCommentModel;

import java.io.Serializable;
import java.util.List;

public class AgentModel implements Serializable {
	/**
	 * The boxed Integer and Byte fields stay null until set, unlike the primitive imAgentIsValid,
	 * which starts at 0. Unboxing an unset boxed field throws NullPointerException.
	 */
	private Integer id;
	private String name;
	private String mobile;
	private Byte gender;
	private String storeName;
	private Byte huangguan;
	private String highPercentage;
	private String photoHeadUrl;
	private List<AreaModel> areaModel;
	/**
	 * Java serialization of the whole model also needs every element of these lists to be
	 * serializable.
	 */
	private List<AgentCommentModel> comments;
	private List<AgentCommentTagModel> tags;
	private String serviceAreaMsg;
	private String imAgentId;//聊天ID
	private int imAgentIsValid;//是否可聊天


	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Byte getGender() {
		return gender;
	}

	public void setGender(Byte gender) {
		this.gender = gender;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public Byte getHuangguan() {
		return huangguan;
	}

	public void setHuangguan(Byte huangguan) {
		this.huangguan = huangguan;
	}

	public String getHighPercentage() {
		return highPercentage;
	}

	public void setHighPercentage(String highPercentage) {
		this.highPercentage = highPercentage;
	}

	public String getPhotoHeadUrl() {
		return photoHeadUrl;
	}

	public void setPhotoHeadUrl(String photoHeadUrl) {
		this.photoHeadUrl = photoHeadUrl;
	}

	public List<AreaModel> getAreaModel() {
		return areaModel;
	}

	public void setAreaModel(List<AreaModel> areaModel) {
		this.areaModel = areaModel;
	}

	public List<AgentCommentModel> getComments() {
		return comments;
	}

	public void setComments(List<AgentCommentModel> comments) {
		this.comments = comments;
	}

	public List<AgentCommentTagModel> getTags() {
		return tags;
	}

	public void setTags(List<AgentCommentTagModel> tags) {
		this.tags = tags;
	}

	public String getServiceAreaMsg() {
		return serviceAreaMsg;
	}

	public void setServiceAreaMsg(String serviceAreaMsg) {
		this.serviceAreaMsg = serviceAreaMsg;
	}

	public String getImAgentId() {
		return imAgentId;
	}

	public void setImAgentId(String imAgentId) {
		this.imAgentId = imAgentId;
	}

	public int getImAgentIsValid() {
		return imAgentIsValid;
	}

	/**
	 * The parameter named isValid is stored in imAgentIsValid.
	 */
	public void setImAgentIsValid(int isValid) {
		this.imAgentIsValid = isValid;
	}

	/**
	 * Nested area node. townLists holds child areas of the same type, so areas form a tree whose
	 * branches end where townLists is null or empty.
	 */
	public static class AreaModel implements Serializable {
		public String id;
		public String name;

		public List<AreaModel> townLists;
	}
}
