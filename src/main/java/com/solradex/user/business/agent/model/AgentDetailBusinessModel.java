/*
 * Collects the results of several agent-detail requests into one observable model and tells
 * observers once every expected request has reported back. A caller first calls init with the
 * number of requests, then calls each setter as its request finishes. Every setter, whether its
 * data is null or not, ends by calling checkServiceAllSucceed. That method bumps a shared atomic
 * counter and notifies observers when the counter reaches the expected total.
 */
package com.solradex.user.business.agent.model;

import com.solradex.net.business.model.AgentDetailModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.model.rent.RentHouseItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 经纪人详情业务模型
 */

public class AgentDetailBusinessModel extends Observable {
    private AgentDetailModel agentDetailModel;  // 经纪人编号及公共信息

    private int allServiceCount = 0;                    // 所有服务的数量（接口）
    /**
     * Incremented by every setter, including those given null data, so it counts finished requests
     * rather than successful ones.
     */
    private AtomicInteger succeedServiceCount = new AtomicInteger();       //请求成功的服务

    /**
     * Adds to the running total instead of replacing it; e.g. adding 5 and then 3 makes
     * getHouseCount return 8.
     */
    public void addHouseCount(int addHouseTotalCount) {
        this.houseCount = houseCount + addHouseTotalCount;
    }

    public int getHouseCount() {
        return houseCount;
    }

    private int houseCount = 0;

    private List<HouseItem> ownedHouseList = new ArrayList<>(); // 经纪人拥有的二手房房源列表
    private List<NewHouseItemModel> newHouseList = new ArrayList<>(); // 经纪人拥有的新房房源列表
    private List<RentHouseItemModel> rentHouseList = new ArrayList<>(); // 经纪人租房状态列表
    private String titleBarName = "经纪人";

    /**
     * Must be called before the setters, because the counter is only compared for equality with
     * this total; calling it again resets the count for a fresh round.
     */
    public void init(int allServiceCount) {
        this.allServiceCount = allServiceCount;
        succeedServiceCount.set(0);
    }

    public AgentDetailModel getAgentDetailModel() {
        return agentDetailModel;
    }

    /**
     * A null model, or one without the simple detail, leaves the previous model and title in
     * place, yet still counts as a finished request.
     */
    public void setAgentBasicsModel(AgentDetailModel agentDetailModel) {
        if (agentDetailModel != null && agentDetailModel.getSimpleAgentDetail() != null) {
            this.agentDetailModel = agentDetailModel;
            // For a name such as "王五" the title becomes "王五的名片"; otherwise it stays at the default
            // "经纪人".
            titleBarName = agentDetailModel.getSimpleAgentDetail().getName() + "的名片";
        }
        checkServiceAllSucceed();
    }

    public List<HouseItem> getOwnedHouseList() {
        return ownedHouseList;
    }

    /**
     * Copies into the existing list, so a list already returned by getOwnedHouseList sees the new
     * items.
     */
    public void setOwnedHouseList(List<HouseItem> ownedHouseList) {
        if (ownedHouseList != null) {
            this.ownedHouseList.clear();
            this.ownedHouseList.addAll(ownedHouseList);
        }
        checkServiceAllSucceed();
    }

    public List<NewHouseItemModel> getNewHouseList() {
        return newHouseList;
    }

    public void setNewHouseList(List<NewHouseItemModel> newHouseList) {
        if (newHouseList != null) {
            this.newHouseList.clear();
            this.newHouseList.addAll(newHouseList);
        }
        checkServiceAllSucceed();
    }

    public List<RentHouseItemModel> getRentHouseList() {
        return rentHouseList;
    }

    /**
     * Unlike the other two list setters, this keeps the caller's list object itself as the field.
     */
    public void setRentHouseList(List<RentHouseItemModel> rentHouseList) {
        if (rentHouseList != null) {
            this.rentHouseList.clear();
            this.rentHouseList = rentHouseList;
        }
        checkServiceAllSucceed();
    }

    /**
     * True when at least one of the three house lists has an entry.
     */
    public boolean hasList() {
        return ownedHouseList.size() > 0 || newHouseList.size() > 0 || rentHouseList.size() > 0;
    }


    public String getTitleBarName() {

        return titleBarName;
    }

    // 检查所有服务是否成功
    private void checkServiceAllSucceed() {
        // Equality means observers are notified once per round; after init(3) the third setter
        // call notifies, and a fourth does not. setChanged is required because
        // Observable.notifyObservers does nothing unless the changed flag is set.
        if (succeedServiceCount.incrementAndGet() == allServiceCount)  {
            setChanged();
            notifyObservers();
        }
    }
}
