/*
 * Pairs an owned-house record with its agent for one list row. The no-arg constructor fills in a
 * fixed sample agent and an empty house. The four-argument constructor stores the values it is
 * given.
 */
package com.solradex.base.model.record;

public class OwnedRecordItemModel {

	OwnedRecordHouseModel houseModel;
    AgentModel agentModel ;

	boolean isListHasMore ;
	int commentPermit ;  //0:其余状态   1：可评论（委托成功且未评论）  2：已被评论



	/**
	 * Calls createModel, so a default-constructed item is never empty: it has agent id 39 with
	 * fixed sample strings, an empty house, and isListHasMore true.
	 */
	public OwnedRecordItemModel() {
		createModel();
	}

	/**
	 * This method is public, so each later call replaces agentModel and houseModel with new
	 * objects and sets isListHasMore to true. commentPermit is left unchanged.
	 */
	public void createModel() {
        agentModel = new AgentModel() ;
		agentModel.setId(39);
		agentModel.setName("侧测试试");
		agentModel.setMobile("13800000000");
		agentModel.setStoreName("示例地产 样板店");
		agentModel.setPhotoHeadUrl("222222222");
        // The house is a fresh record, so all of its fields are null or 0.
        houseModel = new OwnedRecordHouseModel() ;
		isListHasMore = true ;
	}



	/**
	 * Skips createModel, so no sample data is created; null arguments are stored as they are.
	 */
	public OwnedRecordItemModel(AgentModel agentModel, OwnedRecordHouseModel houseModel, int commentPermit, boolean isListHasMore) {
		this.agentModel = agentModel ;
		this.houseModel = houseModel ;
		this.commentPermit = commentPermit ;
		this.isListHasMore = isListHasMore ;
	}


	public AgentModel getAgentModel() {
		return agentModel;
	}

	public void setAgentModel(AgentModel agentModel) {
		this.agentModel = agentModel;
	}

	public OwnedRecordHouseModel getHouseModel() {
		return houseModel;
	}

	public void setHouseModel(OwnedRecordHouseModel houseModel) {
		this.houseModel = houseModel;
	}



	public boolean isListHasMore() {
		return isListHasMore;
	}

	public void setIsListHasMore(boolean isListHasMore) {
		this.isListHasMore = isListHasMore;
	}

	public int getCommentPermit() {
		return commentPermit;
	}

	public void setCommentPermit(int commentPermit) {
		this.commentPermit = commentPermit;
	}


}
