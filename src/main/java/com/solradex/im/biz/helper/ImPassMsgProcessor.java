/*
 * Handles the command messages that IMManger routes here. Each message is first forwarded through
 * ImBizUtils, whatever its content. Then its cmdType, status, lfexttype and lfoption attributes
 * are read, and matching combinations post either an ImPenetrateHouseModel or an
 * agent-recommendation event on EventBus. Outside production, the raw values and any parse error
 * are written to a debug file, but only when processing reaches the end of the method.
 */
package com.solradex.im.biz.helper;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.solradex.base.component.event.WkEvent;
import com.solradex.base.util.FileUtil;
import com.solradex.im.model.ImPenetrateHouseModel;
import com.solradex.im.util.ImBizUtils;
import com.solradex.ops.LFAppConfigOps;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Class: 透传消息处理
 *
 */
public class ImPassMsgProcessor {


    public static void onProcessMsg(EMMessage passMsg){
        // 转发透传消息
        ImBizUtils.sendTransmittedMeg(passMsg);
        // Collects the raw attribute values and any exception message for the debug file.
        String errMsg = "huan xin pass ";
        String cmdType;
        String lfOption;
        String status;
        String lfMsgDirect;
        try {
            cmdType = passMsg.getStringAttribute("cmdType", "");
            status = passMsg.getStringAttribute("status", "");
            lfMsgDirect = passMsg.getStringAttribute("lfexttype","");
            lfOption = passMsg.getStringAttribute("lfoption","");

            errMsg += cmdType + status + lfMsgDirect + lfOption;
            //判断是否为空
            if (TextUtils.isEmpty(cmdType)){
                return;
            }
            if (TextUtils.isEmpty(lfMsgDirect)){
                return;
            }
            if (cmdType.equals("1")){
                if (lfMsgDirect.equals("1")){
                    // Within the first branch, an empty status also returns early.
                    if (TextUtils.isEmpty(status)){
                        return;
                    }
                    ImPenetrateHouseModel model = ImPenetrateHouseModel.getInstance(passMsg);
                    // No model can be built from this message, so nothing is posted.
                    if (null == model){
                        return;
                    }
                    // A status other than 1 or 0 leaves the model's status as getInstance set it,
                    // and the model is still posted.
                    if (status.equals("1")){
                        model.status = 1;
                    } else if (status.equals("0")){
                        model.status = 0;
                    }
                    EventBus.getDefault().post(model);
                } else if (lfMsgDirect.equals("2")){
                    if (TextUtils.isEmpty(lfOption)){
                        return;
                    }
                    // Bad JSON or a missing haveAgent key throws a JSONException, which is caught
                    // below and added to errMsg.
                    JSONObject jb = new JSONObject(lfOption);
                    boolean adres = jb.getBoolean("haveAgent");
                    // When haveAgent is false nothing is posted.
                    if (adres){
                        EventBus.getDefault().post(WkEvent.CommonEvent.New_Agent_Recommend_For_Interest);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            // After an exception the method still goes on to the debug write, with the error text
            // appended.
            errMsg += "解析错误" + e.getMessage();
        }

        if (!LFAppConfigOps.isProduction()) {
            FileUtil.writePushInfoToFile(errMsg);
        }
    }
}
