/*
 * Carries a single phone number string, reached as data.tel, on top of LdBaseResponse.
 */
package com.solradex.landlord.model.response.house;

import com.solradex.landlord.base.LdBaseResponse;

public class LdHouseCallResponse extends LdBaseResponse {
    public AngentPhoneNum data;

    public class AngentPhoneNum {
        public String tel;

    }
}
