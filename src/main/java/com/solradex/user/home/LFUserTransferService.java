package com.solradex.user.home;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.solradex.base.component.event.WkEvent;
import com.solradex.base.component.message.LFAppMsgOps;
import com.solradex.base.util.FileUtil;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.business.evoker.ExternalArg;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理小米推送的透传消息
 */
public class LFUserTransferService extends IntentService {

    public LFUserTransferService() {
        super("com.solradex.user.home.LFUserTransferService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String value = intent.getStringExtra("pass_through_value");

        if (!LFAppConfigOps.isProduction()) {//非生产环境保存手机日志
            FileUtil.writePushInfoToFile("xiaomi push --------" + value);
        }

        readPassMsg(value);

    }

    /**
     * 读取透传数据，不以 wkzf 开头时补全为 wkzf:// 链接
     */
    private void readPassMsg(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }


        String url = value;
        if (!value.startsWith("wkzf")) {
            url = "wkzf://pass/parameter?" + value;
        }

        final ExternalArg arg = new ExternalArg(url);
        if (arg.isValid()) {//兼容 外链跳转
            if ("1".equals(arg.getTargetType()) || "2".equals(arg.getTargetType())) {
                onNewSysMsg();
            } else {
                onNewDiscovery();
            }
        } else {
            readJsonPassMsg(value);
        }

    }

    /**
     * 推送跳转的JSON格式
     */
    private void readJsonPassMsg(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(value);
            int type = object.getInt("t");
            if (type == 2 || type == 1) {
                onNewSysMsg();
            } else {
                onNewDiscovery();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void onNewSysMsg() {
        LFAppMsgOps.addUnreadSysMsg();
        Plugs.getInstance().createImPlug().notifyNewSysMsg();
    }

    private void onNewDiscovery() {
        LFAppMsgOps.setDiscoveryMsg();
        EventBus.getDefault().post(WkEvent.CommonEvent.New_Discovery_Msg);
    }
}
