/*
 * Holds the fields for the getSystemInformationListByType request path: a guest ID, a systemType
 * code, and offset and pageSize. offset and pageSize start at 0 and 10, so a first page can be
 * requested without setting them.
 */
package com.solradex.net.business.request.im;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "information/getSystemInformationListByType.rest")
public class GetSystemInformationListByTypeRequest extends LFBaseRequest {
    /**
     * 客照ID
     */
    private long guestId;


    /**
     * 消息类型
     * 0全部消息
     * 1系统消息
     */
    private int systemType;

    /**
     * 分页码数
     * 为必传参数
     */
    private int offset = 0;

    /**
     * 每页大小
     * 为必传参数
     * 最大支持10条记录
     * 为分页参数
     */
    private int pageSize = 10;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    /**
     * Shortcut for setSystemType(1). change2ChatGroupInvite below writes 3 to the same field, so
     * whichever call runs last wins.
     */
    public void change2SystemType(){
        this.systemType = 1;
    }
    public void change2ChatGroupInvite() {
        systemType = 3;
    }
}
