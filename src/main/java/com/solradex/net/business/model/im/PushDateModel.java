/*
 * Carries the data of a custom push message: a level that selects the page to open, plus house,
 * agent, guest and chat-group ids. Each is... method tests level against one code from the list on
 * that field, so at most one of them is true. A level outside that list, such as 8, makes all of
 * them false. type and systemHouseType are stored separately, and none of these checks reads them.
 */
package com.solradex.net.business.model.im;

import java.io.Serializable;

/**
 * 自定义的推送消息传进来的model
 */
public class PushDateModel implements Serializable
{
    /**
     * 推送消息的等级，区分前端跳转对应的页面：
     * 0 没有按钮，1 房源详情，2 经纪人，3 钱包，4 聊天群，5 业主列表（可修改），
     * 6 业主房源详情，7 业主列表，25 电话客服，100 经纪人评价
     */
    public int level;

    /**
     * The int ids read as 0 when never set; imGroupId alone can be null.
     */
    private int houseId;//房源id
    private int systemHouseType;
    private int agentId;//经纪人Id
    private int guestId;//我的id
    private String imGroupId;//聊天群id
    /**
     * Independent of level; none of the predicates below reads it.
     */
    private int type;

    public void setHouseId(int houseId)
    {
        this.houseId = houseId;
    }

    public void setSystemHouseType(int systemHouseType)
    {
        this.systemHouseType = systemHouseType;
    }

    public void setAgentId(int agentId)
    {
        this.agentId = agentId;
    }

    public void setGuestId(int guestId)
    {
        this.guestId = guestId;
    }

    public void setImGroupId(String imGroupId)
    {
        this.imGroupId = imGroupId;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public int getLevel()
    {
        return level;
    }

    public String getImGroupId()
    {
        return imGroupId;
    }

    public int getHouseId()
    {
        return houseId;
    }

    public int getGuestId()
    {
        return guestId;
    }

    public int getAgentId()
    {
        return agentId;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getSystemHouseType()
    {
        return systemHouseType;
    }

    public boolean isOwnedHouseDetail()
    {
        return level == 1;
    }

    public boolean isAgent()
    {
        return level == 2;
    }

    public boolean isWallet()
    {
        return level == 3;
    }

    public boolean isChatGroup()
    {
        return level == 4;
    }

    public boolean isLandlordListShowModify()
    {
        return level == 5;
    }

    public boolean isLandlordHouseDetail()
    {
        return level == 6;
    }

    public boolean isLandlordList()
    {
        return level == 7;
    }

    public boolean isCallService()
    {
        return level == 25;
    }

    public boolean isAgentAppraise()
    {
        return level == 100;
    }

    /**
     * 0 is also the default of level, so a model whose level was never set reports true here.
     */
    public boolean isNoBtn()
    {
        return level == 0;
    }
}
