/*
 * Carries a bid record inside data: the highest price and deposit as BigDecimal values, plus a
 * list of LdHouseBidDetailEntity bids.
 */
package com.solradex.landlord.model.response.house;

import com.solradex.landlord.base.LdBaseResponse;
import com.solradex.landlord.model.LdHouseBidDetailEntity;

import java.math.BigDecimal;
import java.util.ArrayList;

public class LdOfferRecordResponse extends LdBaseResponse {
    public  LdOfferData data;

    public class LdOfferData {
        /**
         * BigDecimal keeps these amounts exact instead of rounding them as a double would.
         */
        public BigDecimal maxBidPrice;//	成交价（万）
        public BigDecimal maxDeposit;	//保证金（万）
        public ArrayList<LdHouseBidDetailEntity> bidModel;//	竞标信息
    }
}
