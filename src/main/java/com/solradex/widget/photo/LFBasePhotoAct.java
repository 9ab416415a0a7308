/*
 * Activity base for photo screens; a back press simply defers to LFBaseActivity.
 */
package com.solradex.widget.photo;

import com.solradex.base.common.LFBaseActivity;

/**
 * SDK 选择图片/拍照Activity
 */
public class LFBasePhotoAct extends LFBaseActivity{

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
