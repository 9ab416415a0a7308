/*
 * Fixed sample data for exercising the chat flow by hand. One method builds an agent with an
 * attached house item and passes it to ImUtils.toChatWithAgent. Another returns a sample
 * AgentBasicsModel, and a third posts a sample relay-house model on the default EventBus. Every
 * call creates new objects, so nothing is shared between calls.
 */
package com.solradex.im.debug;

import android.content.Context;

import com.solradex.im.model.ImPenetrateHouseModel;
import com.solradex.im.util.ImUtils;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.model.im.ImHouseItem;

import de.greenrobot.event.EventBus;

public class ImDebugUtil {

    /**
     * Returns whatever ImUtils.toChatWithAgent returns for an agent whose IM user name is IM_Id.
     */
    public static int toChatWithAgent(Context context, String IM_Id) {
        return ImUtils.toChatWithAgent(context, makeImAgent(IM_Id));
    }

    /**
     * Only the user name comes from the caller. Id, names, store, tips text and the house item are
     * fixed, offline mode is off and come-from is 1.
     */
    private static ImAgent makeImAgent(String IM_Id) {
        ImAgent imAgent = new ImAgent();
        imAgent.setId(11112);
        imAgent.setUserName(IM_Id);
        imAgent.setBuildUserContact(0);
        imAgent.setOffLineMode(false);
        imAgent.setTipsStr("经纪人将在5分钟内答复，请注意消息提醒");
        imAgent.setName("王五");
        imAgent.setUserNickName("熊二");
        imAgent.setStoreName("虹桥一店");
        imAgent.setSystemAgentType(1);
        ImHouseItem houseItem = new ImHouseItem();
        houseItem.setEstateName("我是小区名字");
        houseItem.setHouseArea("123平米");
        houseItem.setHouseId(1254678L);
        houseItem.setHouseRoom("三室两厅两卫");
        houseItem.setTotalSellPrice("345");
        houseItem.setHouseImgUrl("http://img.taopic.com/uploads/allimg/130213/240512-13021309151737.jpg");
        houseItem.setSystemHouseType(1);
        imAgent.setComeFrom(1);
        imAgent.setImHouseItem(houseItem);
        return imAgent;
    }

    public static AgentBasicsModel makeAgent() {
        AgentBasicsModel agentBasicsModel = new AgentBasicsModel();
        agentBasicsModel.setSystemType(1);
        agentBasicsModel.setAgentId(123);
        agentBasicsModel.setAgentName("李四");
        agentBasicsModel.setImTitleMessage("经纪人将在5分钟内答复，请注意消息提醒!!!!!!");
        return agentBasicsModel;
    }

    public static void sendEventBus() {
        ImPenetrateHouseModel imPenetrateHouseModel = new ImPenetrateHouseModel();
        // These values make isValid() true: systemAgentType above 0, plus non-empty agentIMId and
        // houseId. The houseId matches the one in makeImAgent, written as a string.
        imPenetrateHouseModel.systemAgentType = 1;
        imPenetrateHouseModel.agentIMId = "testagent";
        imPenetrateHouseModel.houseId = "1254678";
        imPenetrateHouseModel.status = 1;
        EventBus.getDefault().post(imPenetrateHouseModel);
    }

}
