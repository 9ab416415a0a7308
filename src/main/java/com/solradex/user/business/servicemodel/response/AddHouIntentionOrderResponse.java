/*
 * Wraps the result model returned after adding a house intention order.
 */
package com.solradex.user.business.servicemodel.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.user.business.model.AddHouIntentionOrderResult;

public class AddHouIntentionOrderResponse extends LFBaseResponse{




    /**
     * Jackson binds the JSON key data to this field, so the field can be renamed without changing
     * the wire format, but changing the annotation value cannot.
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
