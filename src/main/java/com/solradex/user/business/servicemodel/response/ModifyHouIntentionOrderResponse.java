/*
 * Wraps the result of modifying a house intention order, reusing the same result model as the add
 * response.
 */
package com.solradex.user.business.servicemodel.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.AddHouIntentionOrderResult;

public class ModifyHouIntentionOrderResponse extends LFBaseResponse{




    /**
     * Jackson reads the JSON key data into addOrderResult; the field can be renamed, but changing
     * the annotation value changes the wire name.
     */
    @JsonProperty("data")
    public AddHouIntentionOrderResult addOrderResult;


    public AddHouIntentionOrderResult getAddOrderResult() {
        return addOrderResult;
    }

    public void setAddOrderResult(AddHouIntentionOrderResult addOrderResult) {
        this.addOrderResult = addOrderResult;
    }
}
