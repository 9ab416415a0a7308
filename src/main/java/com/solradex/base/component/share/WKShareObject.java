/*
 * Base for share payloads that holds the target platform code. It starts at 0, which equals
 * SHARE_PLATFORM.WEIXIN, until setToPlatform is called.
 */
package com.solradex.base.component.share;

public class WKShareObject {

    private int toPlatform;

    public WKShareObject() {
        super();
    }

    /**
     * 分享平台，取值见SHARE_PLATFORM
     *
     * @param toPlatform
     */
    public void setToPlatform(int toPlatform) {
        this.toPlatform = toPlatform;
    }

    /**
     * 获取分享属性
     */
    public int getToPlatform() {
        return toPlatform;
    }
}
