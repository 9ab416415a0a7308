/*
 * Declares the purchased-house record use case: loading the owned-record list page by page and
 * sending the cancel-agent-city request.
 */
package com.solradex.user.business.record.model;

public abstract class OwnedRecordUserCase {
    /**
     * 加载已购房记录列表
     *
     * @param listDataRequest
     */
    public abstract void loadOwnedRecordList(OwnedRecordUserCaseImpl.ListDataRequest listDataRequest);

    /**
     * 取消经纪人城市
     *
     * @param cancelCaseRequest
     */
    public abstract void cancelAgentCity(OwnedRecordUserCaseImpl.CancelCaseRequest cancelCaseRequest);

}
