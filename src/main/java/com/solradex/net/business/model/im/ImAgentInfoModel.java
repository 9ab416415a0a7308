/*
 * Presents an agent's basic data and its conversation as an information row. It overrides the
 * content and time text of InformationBaseModel with the last message of the conversation. When no
 * conversation is attached, each text accessor returns an empty result instead of failing.
 */
package com.solradex.net.business.model.im;

import android.text.Spannable;

import com.solradex.base.util.DateUtil;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.ImConversationModel;

public class ImAgentInfoModel extends InformationBaseModel {
    private AgentBasicsModel mAgentBasicInfo;
    private ImConversationModel mAgentConversationInfo;

    public AgentBasicsModel getAgentBasicInfo() {
        return mAgentBasicInfo;
    }

    public void setAgentBasicInfo(AgentBasicsModel mAgentBasicInfo) {
        this.mAgentBasicInfo = mAgentBasicInfo;
    }

    public ImConversationModel getAgentConversationInfo() {
        return mAgentConversationInfo;
    }

    public void setAgentConversationInfo(ImConversationModel mAgentConversationInfo) {
        this.mAgentConversationInfo = mAgentConversationInfo;
    }

    @Override
    public String getShowContent() {
        // Without a conversation the row shows an empty string.
        if (this.getAgentConversationInfo() == null) {
            return "";
        }
        return this.getAgentConversationInfo().getLastMessageContent().toString();
    }

    @Override
    public String getShowTimeStr() {
        String timeString = "";
        if (this.getAgentConversationInfo() != null) {
            // Formats the last message time with the pattern yyyy-MM-dd HH:mm:ss; without a
            // conversation the initial empty string is returned.
            timeString = DateUtil.translateTime2Str(getAgentConversationInfo().getLastMsgTime(), "yyyy-MM-dd HH:mm:ss");
        }
        return timeString;
    }

    public Spannable getShowContentSpannable() {
        // The empty Spannable is the fallback; when a conversation is attached, its own Spannable
        // is returned instead.
        Spannable notRead = new Spannable.Factory().newSpannable("");
        if (this.getAgentConversationInfo() == null) {
            return notRead;
        }
        return getAgentConversationInfo().getSpannable();
    }
}
