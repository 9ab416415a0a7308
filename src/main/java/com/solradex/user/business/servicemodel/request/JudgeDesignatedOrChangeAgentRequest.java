/*
 * Carries the inputs for the designate-or-rebind check at agent/judgeDesignatedOrChangeAgent.rest:
 * guest, target agent by id and phone number, operation type, design type and a floating-window
 * step. All six fields are private and exposed through getter and setter pairs, and the loading
 * flag keeps the base default.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 执行指定或改绑操作判断
 * 
 * 
 */
@RequestAnnotation(path = "agent/judgeDesignatedOrChangeAgent.rest")
public class JudgeDesignatedOrChangeAgentRequest extends LFBaseRequest {
	/**
	 * 客户id
	 */
	private Long guestId;
	/**
	 * 系统经纪人手机号
	 */
	private String targetAgentTelPhoneNum;
	/**
	 * 类型1指定2改绑
	 */
	private int type;

	/**
	 * 指定或改绑还是重新指定改绑 1是指定或改绑，2重新指定改绑
	 */
	private int designType;

	/**
	 * These accessors sit above suspendStep's declaration, which Java allows because member order
	 * does not affect method access to fields.
	 */
	public int getSuspendStep() {
		return suspendStep;
	}

	public void setSuspendStep(int suspendStep) {
		this.suspendStep = suspendStep;
	}

	/**
	 * 经纪人id
	 */
	private Long agentId;

	/**
	 * 悬浮窗口跳转目标界面
	 */
	private int suspendStep;

	/**
	 * guestId and agentId are boxed Longs and stay null until set, while type, designType and
	 * suspendStep default to 0, which is outside the 1 or 2 values documented for type and
	 * designType.
	 */
	public Long getGuestId() {
		return guestId;
	}

	public void setGuestId(Long guestId) {
		this.guestId = guestId;
	}

	public String getTargetAgentTelPhoneNum() {
		return targetAgentTelPhoneNum;
	}

	public void setTargetAgentTelPhoneNum(String targetAgentTelPhoneNum) {
		this.targetAgentTelPhoneNum = targetAgentTelPhoneNum;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDesignType() {
		return designType;
	}

	public void setDesignType(int designType) {
		this.designType = designType;
	}

	public Long getAgentId() {
		return agentId;
	}

	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}
}
