/*
 * Contract for loading new-house record pages and setting an open-sale remind.
 */
package com.solradex.user.business.mine.record.usercase;

public abstract class NewRecordUserCase {

    public abstract void loadNewRecordList(NewRecordUserCaseImpl.ListDataRequest request);

    public abstract void setOpenSellRemind(NewRecordUserCaseImpl.RemindRequest request);
}
