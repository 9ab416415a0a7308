/*
 * A plain mutable data holder for one map notice: a kind chosen from NoticeType, plus a result
 * count, a spare integer, a keyword and a map coordinate. It has no logic, so a caller sets the
 * fields that fit the kind and the receiver reads them back through the getters.
 */
package com.solradex.user.business.map;

import com.amap.api.maps.model.LatLng;

public class MapNotice {
    public enum NoticeType{
        StartSearch,
        OnlyMessage,
        NetworkError,
        ServerFailed,
        NormalSearchOK,
        FilterSearchOK,
        RecommendResult,
        CityNotSupport,
        SwitchNewCity
    }

    /**
     * Which of the fields below are filled depends on the caller; unset ints stay 0 and unset
     * references stay null.
     */
    private NoticeType  noticeType;
    private int         resultNum;
    private int         intValue;
    private String      noticeKeyword;
    private LatLng latLng;

    public NoticeType getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(NoticeType noticeType) {
        this.noticeType = noticeType;
    }

    public int getResultNum() {
        return resultNum;
    }

    public void setResultNum(int resultNum) {
        this.resultNum = resultNum;
    }

    public String getNoticeKeyword() {
        return noticeKeyword;
    }

    public void setNoticeKeyword(String noticeKeyword) {
        this.noticeKeyword = noticeKeyword;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }
}
