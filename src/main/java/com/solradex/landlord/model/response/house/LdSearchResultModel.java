/*
 * Holds the result of a listing search: agent name, commission percentage, crown flag, message,
 * avatar URL and a numeric status, each behind a getter and setter.
 */
package com.solradex.landlord.model.response.house;

/**
 * 查询房源返回数据
 */
public class LdSearchResultModel {
    private String agentName;//	经纪人帐号
    /**
     * Kept as a String, so any parsing into a number is left to the reader.
     */
    private String highPercentage;	//竞标佣金比例
    /**
     * Stored as an int rather than a boolean; only the default 0 is set here, and any other value
     * is kept as given.
     */
    private int huangguan = 0;//	是否是皇冠经纪人
    private String message;//	返回的信息
    private String photoHeadUrl;//	头像地址

    /**
     * 状态 0获取失败 1获取成功 2该房源为经纪人主动抢单的房源，不能入单,融云返回信息为: 已入单 3经纪人主动入单 4该房源被其他经纪人抢单 5该房源被其他经纪人入单
     */
    private int status;

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getHighPercentage() {
        return highPercentage;
    }

    public void setHighPercentage(String highPercentage) {
        this.highPercentage = highPercentage;
    }

    public int getHuangguan() {
        return huangguan;
    }

    public void setHuangguan(int huangguan) {
        this.huangguan = huangguan;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhotoHeadUrl() {
        return photoHeadUrl;
    }

    public void setPhotoHeadUrl(String photoHeadUrl) {
        this.photoHeadUrl = photoHeadUrl;
    }

    /**
     * Returns the raw code with no check against the values listed on the field, so an unlisted
     * number passes through unchanged; an unset status reads as 0, the same code as a failed
     * lookup.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
