/*
 * Keeps one process-wide bit mask of which house lists must reload. Callers set flags with
 * addRefreshType, clear them with deleteRefreshType once a list has reloaded, and query them with
 * the isNeedRefresh methods. Each list owns one bit, so REFRESH_ALL_RECORD 0x07 is 0x01|0x02|0x04
 * and sets or clears all three at once.
 */
package com.solradex.base.component.cache;

/**
 * 列表页刷新管理
 */
public class LFRefreshManager {

    //刷新新房列表
    public static final int REFRESH_NEW_RECORD = 0x02;

    //刷新我的出售列表
    public static final int REFRESH_OWNED_RECORD = 0x01;

    //刷新我的出租列表
    public static final int REFRESH_RENT_RECORD = 0x04;

    // 全部刷新
    public static final int REFRESH_ALL_RECORD = 0x07;

    //刷新值
    private int mRefreshValue = 0;

    private static LFRefreshManager mInstance;

    /**
     * Created on the first call under the class lock; later calls return the same instance, so all
     * callers share one mask.
     */
    public static LFRefreshManager getIns() {
        if (mInstance == null) {
            synchronized (LFRefreshManager.class) {
                if (mInstance == null) {
                    mInstance = new LFRefreshManager();
                }
            }
        }
        return mInstance;
    }

    public void addRefreshType(int type) {
        // OR sets the given bits and keeps the rest: 0x01 plus 0x04 gives 0x05.
        mRefreshValue |= type;
    }

    public void deleteRefreshType(int type) {
        // AND with the complement clears only the given bits: 0x05 minus 0x01 leaves 0x04.
        mRefreshValue &= (~type);
    }

    /**
     * 是否需要刷新
     */
    public boolean isNeedRefresh() {
        return mRefreshValue > 0;
    }

    /**
     * 是否需要刷新出售房源
     */
    public boolean isNeedRefreshOwnedRecord() {
        int value = mRefreshValue & REFRESH_OWNED_RECORD;

        return value > 0;
    }

    /**
     * 是否需要刷新新房源
     */
    public boolean isNeedRefreshNewRecord() {
        int value = mRefreshValue & REFRESH_NEW_RECORD;

        return value > 0;
    }

    /**
     * 是否需要刷新出租房源
     */
    public boolean isNeedRefreshRentRecord() {
        int value = mRefreshValue & REFRESH_RENT_RECORD;

        return value > 0;
    }
}
