/*
 * Carries an offer on a house, annotated with the offerPrice/offerPrice.rest path, holding a
 * listed total price, an offered price, intentGold, the house and guest ids and a pay type. Every
 * field is public and also has a getter and setter, so callers may use either.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "offerPrice/offerPrice.rest")
public class AddHouIntentionOrderRequest extends LFBaseRequest {

    public double getHouseTotalPrice() {
        return houseTotalPrice;
    }

    public void setHouseTotalPrice(double houseTotalPrice) {
        this.houseTotalPrice = houseTotalPrice;
    }

    /**
     * Prices are doubles, so amounts with fractions pass through binary floating point; for
     * example, 0.1 is not stored exactly.
     */
    public double houseTotalPrice;

    public double getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public double offerPrice;

    public double getIntentGold() {
        return intentGold;
    }

    public void setIntentGold(double intentGold) {
        this.intentGold = intentGold;
    }

    public double intentGold;

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public long houseId;
    public long guestId;
    /**
     * Left at 0 unless set; the values it may take are not defined here.
     */
    public int payType;
}
