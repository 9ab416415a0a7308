/*
 * Request model tagged with the release/getFdUpHouseVideo.rest path that pairs two int codes,
 * videoType and operationType, with a nested object of house and video fields. The nested object
 * is created when the request is built, so getPars returns a usable instance without any setup,
 * and callers fill it through its setters.
 */
package com.solradex.landlord.model.request.photo;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "release/getFdUpHouseVideo.rest")
public class LdFdUpHouseVideoRequest extends LFBaseRequest {
	
	/**
	 * Created here so getPars is non-null by default; setPars replaces it with whatever is passed,
	 * including null.
	 */
	private VideoRequestObject pars = new VideoRequestObject();
	private int videoType;
	private int operationType;

	public VideoRequestObject getPars() {
		return pars;
	}
	public void setPars(VideoRequestObject pars) {
		this.pars = pars;
	}
	public int getVideoType() {
		return videoType;
	}
	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}
	public int getOperationType() {
		return operationType;
	}
	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	/**
	 * Uses boxed Integer fields, so each id or status stays null until set, unlike the int fields
	 * of the outer class, which default to 0.
	 */
	public static class VideoRequestObject{
		private Integer houseId;
		private Integer status;
		private Integer videoStatus;
		private String videoKey;
		private Integer estateId;
		private Integer employeeId;
		private Integer ownerId;
		public Integer getHouseId() {
			return houseId;
		}
		public void setHouseId(Integer houseId) {
			this.houseId = houseId;
		}
		public Integer getStatus() {
			return status;
		}
		public void setStatus(Integer status) {
			this.status = status;
		}
		public Integer getVideoStatus() {
			return videoStatus;
		}
		public void setVideoStatus(Integer videoStatus) {
			this.videoStatus = videoStatus;
		}
		public String getVideoKey() {
			return videoKey;
		}
		public void setVideoKey(String videoKey) {
			this.videoKey = videoKey;
		}
		public Integer getEstateId() {
			return estateId;
		}
		public void setEstateId(Integer estateId) {
			this.estateId = estateId;
		}
		public Integer getEmployeeId() {
			return employeeId;
		}
		public void setEmployeeId(Integer employeeId) {
			this.employeeId = employeeId;
		}
		public Integer getOwnerId() {
			return ownerId;
		}
		public void setOwnerId(Integer ownerId) {
			this.ownerId = ownerId;
		}
	}
}
