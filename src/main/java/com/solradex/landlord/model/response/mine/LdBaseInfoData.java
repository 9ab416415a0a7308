/*
 * Serializable payload holding a single int flag from a base-info response.
 */
package com.solradex.landlord.model.response.mine;

import java.io.Serializable;

public class LdBaseInfoData implements Serializable{
    public int isShowSellerService;
}
