/*
 * Reads the unread count from the key LFAppMsgOps writes, giving 0 when none is stored, and clears
 * it through LFAppMsgOps.
 */
package com.solradex.base.component.message;

import com.solradex.base.util.preference.LFSaver;

/**
 * Read side of the unread system messages that LFAppMsgOps counts.
 */
public class SysMsgSecretary {

    public static int getUnreadMsgNum() {
        return LFSaver.getLocal().getInt(LFAppMsgOps.KEY_UNREAD_SYS_MSG, 0);
    }

    public static void makeAllMsgRead() {
        LFAppMsgOps.makeAllSysMsgRead();
    }
}
