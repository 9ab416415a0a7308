/*
 * Holds the main-page background advertisement in a static field. Null models are ignored, so once
 * a value is set it can be replaced but never cleared.
 */
package com.solradex.net.ops;

import com.solradex.base.model.IndexAdvertisementModel;

public class LFUserMainOps {
    private static IndexAdvertisementModel mMainBackGroundImg;

    public static void setMainBackGroundImg(IndexAdvertisementModel model) {
        if (model != null) {
            mMainBackGroundImg = model;
        }
    }

    public static IndexAdvertisementModel getMainBackGroundImg() {
        return mMainBackGroundImg;
    }
}
