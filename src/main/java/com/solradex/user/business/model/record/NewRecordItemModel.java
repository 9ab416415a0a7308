/*
 * Pairs an agent with a house record, plus a house type code and a creation time string. It can be
 * filled through the no-argument constructor and setters, or all at once through the four-argument
 * constructor.
 */
package com.solradex.user.business.model.record;

public class NewRecordItemModel {
    /**
     * These two references are package-private, unlike houseType and createTime, so classes in
     * this package can read them without the getters.
     */
    AgentModel agentModel;
    NewRecordHouseModel houseModel;
    private int houseType;
    /**
     * Kept as the given string; nothing here parses or checks it.
     */
    private String createTime;

    public NewRecordItemModel() {
    }

    public NewRecordItemModel(AgentModel agentModel, NewRecordHouseModel houseModel, int houseType, String createTime) {
        this.agentModel = agentModel;
        this.houseModel = houseModel;
        this.houseType = houseType;
        this.createTime = createTime;
    }

    public AgentModel getAgentModel() {
        return agentModel;
    }

    public void setAgentModel(AgentModel agentModel) {
        this.agentModel = agentModel;
    }

    public NewRecordHouseModel getHouseModel() {
        return houseModel;
    }

    public void setHouseModel(NewRecordHouseModel houseModel) {
        this.houseModel = houseModel;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
