/*
 * Attaches report data to chat messages and sends it to the server. onOperateTxtMsg tags a text
 * message with a needReport flag and a reportValue string built by getTextMsgReport or
 * getGroupMsgReport. onOperateMsg later reads those two attributes and, only when the flag is set,
 * sends an ImRCSMsgRequest through the fragment's IUi loader. For a text message to be reported,
 * onOperateTxtMsg has to run first. The format helpers build single-quoted, object-like strings by
 * plain concatenation.
 */
package com.solradex.im.biz.helper;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.request.im.ImRCSMsgRequest;
import com.solradex.net.business.response.im.ImRCSMsgResponse;
import com.solradex.net.server.LFServiceReqModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class: 用于 聊天信息 数据统计上报
 */
public class IMRCSOperator {

    public static void onOperateMsg(LFBaseFragment chatFragment, EMMessage msg){
        // The request goes out through IUi.loadData, so a null fragment or one that is not an IUi
        // skips reporting without any sign.
        if (null == chatFragment || !(chatFragment instanceof IUi)) {
            return;
        }

        boolean needReport = msg.getBooleanAttribute("needReport", false);
        if (needReport) {
            ImRCSMsgRequest request = new ImRCSMsgRequest();
            request.setReceiver(msg.getTo());
            // Type 2 marks a group chat; any other chat type is sent as 1.
            request.setType(msg.getChatType() == EMMessage.ChatType.GroupChat ? 2 : 1);
            // With the attribute missing, the message field is sent as an empty string.
            request.setMessage(msg.getStringAttribute("reportValue", ""));

            LFServiceReqModel.Builder<ImRCSMsgResponse> reqBuilder = new LFServiceReqModel.Builder<>();
            // With no service listener and no cover progress, the report is sent quietly and its
            // response is passed to no caller.
            reqBuilder.setResponseClass(ImRCSMsgResponse.class)
                    .setProcessServiceError(true)
                    .setShowCoverProgress(false)
                    .setServiceListener(null)
                    .setRequest(request);

            ((IUi) chatFragment).loadData(reqBuilder.build(), false);
        }
    }

    public static void onOperateTxtMsg(EMMessage txtMsg){
        if(txtMsg.getType() != EMMessage.Type.TXT) {
            return;
        }
        boolean needReport = txtMsg.getBooleanAttribute("needReport", false);
        // A message that is already flagged is left as it is, so a second call neither rebuilds
        // nor replaces its report.
        if (!needReport){
            String txt = "";
            // A text message without an EMTextMessageBody is reported with empty content.
            if (null != txtMsg.getBody() &&  txtMsg.getBody() instanceof EMTextMessageBody){
                txt = ((EMTextMessageBody)txtMsg.getBody()).getMessage();
            }
            if (txtMsg.getChatType() == EMMessage.ChatType.GroupChat){
                // The flag is set before the at-user ids are read, so the message is marked even
                // if reading them fails.
                txtMsg.setAttribute("needReport", true);
                // 群聊
                ArrayList<String> atUserIds = new ArrayList<>();
                try {
                    JSONObject atUsersInfo;
                    if ((atUsersInfo = txtMsg.getJSONObjectAttribute("atUsersInfo")) != null) {
                        JSONArray ids;
                        if ((ids = atUsersInfo.getJSONArray("atUserIds")) != null && ids.length() > 0) {
                            for (int i = 0; i < ids.length(); i++) {
                                atUserIds.add(ids.getString(i));
                            }
                        }
                    }
                } catch (HyphenateException | JSONException e) {
                    e.printStackTrace();
                }
                txtMsg.setAttribute("reportValue", getGroupMsgReport(txt, atUserIds, txtMsg.getMsgId()));
            } else {
                // 单聊
                txtMsg.setAttribute("needReport", true);
                txtMsg.setAttribute("reportValue", getTextMsgReport(txt, txtMsg.getMsgId()));
            }
        }
    }

    /**
     * Backslashes and quotes in the text are escaped inside the quoted value. Example: txt
     * "hi", msgId "9" gives {type:'string',content:'hi',hxMessageId:'9'}.
     */
    public static String getTextMsgReport(String txt, String msgId){
        /**
         * 文字消息/单人会话:
         * {type:'string',content:'test',hxMessageId:'123456'}
         */
        return "{type:'string',content:'" + escapeReportText(txt) + "',hxMessageId:'" + msgId + "'}";
    }

    /**
     * Backslashes are doubled first so the backslashes added for quotes are not doubled again; for
     * example it's becomes it\'s.
     */
    private static String escapeReportText(String txt) {
        if (txt == null) {
            return null;
        }
        return txt.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
    }

    public static String getHouseMsgReport(String houseId, String msgId){
        /**
         * 房源消息/单人会话:
         * {type:'house',houseId:'12455',hxMessageId:'123456'}
         */
        return "{type:'house',houseId:'" + houseId + "',hxMessageId:'" + msgId + "'}";
    }

    public static String getGroupMsgReport(String txt, ArrayList<String> atUserIds, String msgId){
        /**
         * 文字消息/群聊:
         * {type:'groupChat',content:'test',atUserIds:[1234,2345],hxMessageId:'123456'}
         */
        StringBuilder atUserAllStrB = new StringBuilder();
        // An empty or null id list builds nothing, and the atUserIds key is then left out.
        if (null != atUserIds && atUserIds.size() > 0){
            atUserAllStrB.append("[");
            for (String atUserId:atUserIds){
                atUserAllStrB.append(atUserId);
                atUserAllStrB.append(",");
            }
            // Each id is followed by a comma, so the last one is removed before closing; ids 12
            // and 34 give [12,34], unquoted.
            atUserAllStrB.deleteCharAt(atUserAllStrB.length() - 1);
            atUserAllStrB.append("]");
        }
        // For txt "hi", ids 1 and 2 and msgId 9 this gives
        // {type:'groupChat',content:'hi',atUserIds:[1,2],hxMessageId:'9'}; with no ids the quote
        // closes content directly, giving {type:'groupChat',content:'hi',hxMessageId:'9'}.
        return "{type:'groupChat',content:'" + escapeReportText(txt) +
                (atUserAllStrB.length() > 0 ? ("',atUserIds:" + atUserAllStrB.toString()) : "'") +
                        ",hxMessageId:'" + msgId + "'}";
    }

    public static String getByteMsgReport(String msgMd5, String msgId){
        /**
         * 字节消息/单人会话:
         * {type:'bytes',md5Sign:'md5sign',hxMessageId:'123456'}
         */
        return "{type:'bytes',md5Sign:'" + msgMd5 + "',hxMessageId:'" + msgId + "'}";
    }
}
