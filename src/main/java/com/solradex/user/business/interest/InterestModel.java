/*
 * Carries a price range, a room choice and feature ids between screens as a Serializable extra.
 */
package com.solradex.user.business.interest;

import java.io.Serializable;
import java.util.List;

public class InterestModel implements Serializable {

    public int maxValue = 0; //价格区间最大值
    public int minValue = 0;  //价格区间最小值
    public String priceValue;
    public String roomValue;
    public int roomId = 0;  //户型，0为不限
    public List<Integer> featureId;
}
