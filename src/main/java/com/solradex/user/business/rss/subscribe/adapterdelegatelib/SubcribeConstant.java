/*
 * Eight distinct integer codes, 0 through 7, used as type values in subscription list code.
 */
package com.solradex.user.business.rss.subscribe.adapterdelegatelib;

public interface SubcribeConstant {
    int ITEM=0;
    int PRAISE_UP=1;
    int PRAISE_DOWN=2;
    int PRAISE_ITEM = 3;
    int COMMENT =4;
    int COMMENT_ITEM=5;
    int COMMENT_ALL=6;
    int ITEM_TIP=7;

}
