/*
 * Posts a customer's comment on an agent. The ids, comment type, anonymity flag and score are
 * typed as Object, so any value fits in them. Only content has a default, the empty string, so it
 * is not null unless a caller assigns null.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

import java.util.List;

@RequestAnnotation(path = "agent/insertCustomerComment.rest")
public class CommentAgentRequest extends LFBaseRequest {

    /**
     * 评论标签
     */
    public List<Integer> commentTagList;
    /**
     * 客服id
     */
    public Object customerId;
    /**
     * 经纪人id
     */
    public Object agentId;
    /**
     * 评论类型  1服务  2技能
     */
    public Object commentType;
    /**
     * 是否匿名	0匿名  1实名
     */
    public Object isAnonym;
    /**
     * 评论分
     */
    public Object score;
    /**
     * 评论内容
     */
    public String content = "";
}
