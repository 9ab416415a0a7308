/*
 * Base activity for chat screens that resets the EaseUI notifier each time it resumes.
 */
package com.solradex.user.business.im.baseui;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.im.controller.EaseUI;

public class LFBaseIMChatAct extends LFBaseActivity{

    @Override
    protected void onResume() {
        super.onResume();
        EaseUI.getInstance().getNotifier().reset();
    }
}
