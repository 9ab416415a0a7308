/*
 * Contract for loading owned-house record pages and exposing the page size in use.
 */
package com.solradex.user.business.mine.record.usercase;

public abstract class OwnedRecordUserCase {

    public abstract void loadOwnedRecordList(OwnedRecordUserCaseImpl.ListDataRequest request);

    public abstract int getPageSize();
}
