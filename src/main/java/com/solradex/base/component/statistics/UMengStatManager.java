/*
 * Wires the Umeng mediator into AppStatManager as one shared instance, which is created on the
 * first getIns call.
 */
package com.solradex.base.component.statistics;

import com.solradex.ops.LFAppConfigOps;

/**
 * 友盟统计
 */
public class UMengStatManager extends AppStatManager {

    private static UMengStatManager self = null;

    public static UMengStatManager getIns() {
        if (self == null) {
            synchronized (UMengStatManager.class) {
                if (self == null)
                    self = new UMengStatManager(new UMengStaMediator());
            }
        }
        return self;
    }

    public UMengStatManager(UMengStaMediator appStatMediator) {
        super(appStatMediator);
    }

    /**
     * Enables forwarding only when LFAppConfigOps.isProduction() is true, so other builds send
     * nothing to Umeng.
     */
    @Override
    protected void isEnableConfigure() {
        //是调试环境，关闭
        setIsEnable(LFAppConfigOps.isProduction());
    }
}
