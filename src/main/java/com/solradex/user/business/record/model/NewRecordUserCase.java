/*
 * Declares the two operations of the viewing-record use case: loading the record list page by page
 * and setting an opening-sale reminder for a house type.
 */
package com.solradex.user.business.record.model;

public abstract class NewRecordUserCase {
    /**
     * 加载看房记录列表
     *
     * @param listDataRequest
     */
    public abstract void loadNewRecordList(NewRecordUserCaseImpl.ListDataRequest listDataRequest);

    /**
     * 设置开售提醒
     * @param remindRequest
     */
    public abstract void setOpenSellRemind(NewRecordUserCaseImpl.RemindRequest remindRequest);

}
