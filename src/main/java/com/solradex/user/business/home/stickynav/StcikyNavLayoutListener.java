/*
 * Callback that StickNavLayoutV2 invokes on every call to its scrollTo.
 */
package com.solradex.user.business.home.stickynav;

public interface StcikyNavLayoutListener {
    void onScrolling();
}
