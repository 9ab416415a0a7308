/*
 * Holds the result of checking whether the user may rebind an agent, reusing the nested InnerClass
 * type from ChangeCurrentAgentResponse.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * 判断是否可以换绑经纪人
 */
public class JudgeDesignatedOrChangeAgentResponse extends LFBaseResponse {


    private ChangeCurrentAgentResponse.InnerClass data;


    public ChangeCurrentAgentResponse.InnerClass getData() {
        return data;
    }

    public void setData(ChangeCurrentAgentResponse.InnerClass data) {
        this.data = data;
    }


}
