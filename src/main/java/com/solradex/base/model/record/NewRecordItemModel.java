/*
 * Pairs a new-house record with its agent for one list row. It also carries a flag for whether
 * more list data follows and a comment-permission code.
 */
package com.solradex.base.model.record;

public class NewRecordItemModel {

	/**
	 * The fields are package-private, so classes in this package can read and write them directly
	 * without the accessors.
	 */
	NewRecordHouseModel houseModel ;
    AgentModel agentModel ;

	boolean isListHasMore ;
	int commentPermit ;  //0:其余状态   1：可评论（委托成功且未评论）  2：已被评论
	/**
	 * Leaves both models null, commentPermit 0 and isListHasMore false.
	 */
	public NewRecordItemModel() {

	}

	/**
	 * The argument order differs from the field order: agent first, then house.
	 */
	public NewRecordItemModel(AgentModel agentModel, NewRecordHouseModel houseModel, int commentPermit, boolean isListHasMore) {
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

	public NewRecordHouseModel getHouseModel() {
		return houseModel;
	}

	public void setHouseModel(NewRecordHouseModel houseModel) {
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
