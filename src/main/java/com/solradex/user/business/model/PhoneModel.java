/*
 * Holds one phone string and splits it at its first comma into a host number and an extension,
 * each empty when that part is absent.
 */
package com.solradex.user.business.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PhoneModel implements Serializable {
    private String phone;
    
    public String getPhone() {
        return phone;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public String getHostNumber() {
        String number = "";
        if (!TextUtils.isEmpty(phone)) {
            if (phone.contains(",")) {
                int start = phone.indexOf(",");
                // For "100,20" this yields "100"; without a comma the whole string is the host.
                number = phone.substring(0, start);
            } else {
                number = phone;
            }
        }
        
        return number;
    }
    
    public String getExtensionNumber() {
        String number = "";
        if (!TextUtils.isEmpty(phone)) {
            if (phone.contains(",")) {
                int start = phone.indexOf(",");
                // Everything after the first comma, so "100,20,3" gives "20,3"; with no comma the
                // result stays "".
                number = phone.substring(start + 1, phone.length());
            }
        }
        
        return number;
    }
}
