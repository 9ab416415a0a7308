/*
 * Response holding a phone number inside a nested object; getPhone yields an empty string when
 * data is null.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

public class NewHousePhoneResponse extends LFBaseResponse {
    public Phone data;

    public String getPhone() {
        return data == null ? "" : data.phone;
    }

    private static class Phone {
        public String phone;
    }
}
