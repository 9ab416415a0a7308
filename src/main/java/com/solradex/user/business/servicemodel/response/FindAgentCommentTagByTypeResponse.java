/*
 * Carries the agent comment tags for a requested type in a public ArrayList field with no
 * accessors, so callers read data directly.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.AgentCommentTagModel;

import java.util.ArrayList;

/**
 * 获取经纪人评价字段
 * <p>
 * 如果标签类型为空：表示获取所有类标签（keyWords + labels），反之 只能获取当前type对应的标签
 */

public class FindAgentCommentTagByTypeResponse extends LFBaseResponse {

    public ArrayList<AgentCommentTagModel> data;
}
