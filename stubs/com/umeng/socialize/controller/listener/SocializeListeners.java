/*
 * Stand-in for the Umeng Social SDK 4.x's com.umeng.socialize.controller.listener
 * .SocializeListeners, which no registry serves: the share listener the app hands to its share
 * helper.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    public interface SnsPostListener {

        void onStart();

        /**
         * @param code 200 when the share was sent
         */
        void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity);
    }
}
