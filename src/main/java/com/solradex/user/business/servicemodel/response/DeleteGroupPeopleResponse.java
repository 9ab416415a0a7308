package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * 功能简述：成员服务删除群成员
 */
public class DeleteGroupPeopleResponse extends LFBaseResponse {
}
