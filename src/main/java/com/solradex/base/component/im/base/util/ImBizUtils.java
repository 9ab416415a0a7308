/*
 * Helpers for the chat list and for forwarding logs. They report whether any conversation exists,
 * and list non-empty, non-chat-room conversations, newest last message first, as user beans. They
 * also send a fire-and-forget server request that logs a forwarded message, built from the current
 * user's id and the message's transmitted form.
 */
package com.solradex.base.component.im.base.util;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.base.component.im.base.biz.model.ImUserBean;
import com.solradex.base.component.im.model.TransmittedMeg;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.base.model.user.AddLogReTranMegReq;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.base.util.user.LFLog;
import com.solradex.im.LFIMHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

/**
 * IM 业务工具类
 */
public class ImBizUtils {


    /**
     * 检查是否有会话列表
     *
     */
    public static boolean checkHasConversation() {
        // Stays false when not logged in, even if conversations are held in memory.
        boolean hasConversation = false;
        if (LFIMHelper.getInstance().isLoggedIn()) {
            Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
            if (conversations != null && conversations.size() > 0) {
                hasConversation = true;
            }
        }
        return hasConversation;
    }



    /**
     * 加载会话列表
     *
     * @return List<ImUserBean>
     */
    public static List<ImUserBean> loadConversationList() {

        // Returns null, not an empty list, when not logged in, so callers must tell the two apart.
        if (!ImUtils.isLogin())
            return null;

        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
                /* 过滤出非聊天室的会话 */
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Drops empty conversations, which have no last message to sort by, and chat
                // rooms. Each kept entry is keyed by its last message time.
                if (conversation.getAllMessages().size() != 0 && conversation.getType() != EMConversation.EMConversationType.ChatRoom) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }

        try {
            // If sorting fails, the list keeps the table's iteration order.
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<ImUserBean> list = new ArrayList<ImUserBean>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            ImUserBean item = new ImUserBean(sortItem.second.getUserName());
            list.add(item);
        }
        return list;
    }



    /**
     * 根据最后一条消息的时间排序
     *
     */
    public static void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                // Longs are compared with equals, not ==, because boxed values are different
                // objects. Example: times 100 and 200 return 1, so 200 sorts first and the newest
                // is at the top.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }
    /**
     * 获取用于记录日志的转发消息
     */
    public static TransmittedMeg getLogReTranMeg(@NonNull  EMMessage message) {
        // Delegates the conversion of a message into its loggable form.
        return TransmittedMeg.getInstance(message);
    }

    public static void sendTransmittedMeg(EMMessage message){
        LFLog.e("im", "sendTransmittedMeg");
        if (message!=null) {
            AddLogReTranMegReq request = new AddLogReTranMegReq();
            request.setGuestId(LFUserInfoOps.getUserInfo().getUserId());
            TransmittedMeg data=getLogReTranMeg(message);


            // The agent id is set only when the transmitted data carries one.
            if(data!=null && data.lfoption!=null && data.lfoption.agentIMId!=null)
                request.setImAgentIdStr(data.lfoption.agentIMId);
            request.setContent(data.toString());
            LFLog.e("im", data.toString());

            LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
            // Server errors are not handled and no progress cover is shown, and no callback is
            // passed, so the log is sent silently.
            builder.setRequest(request).setResponseClass(LFBaseResponse.class)
                    .setProcessServiceError(false).setShowCoverProgress(false);
            LFServiceOps.loadData(builder.build(), null);
        }
    }
    public static void test(){
    }
}
