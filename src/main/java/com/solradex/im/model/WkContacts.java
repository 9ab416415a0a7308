/*
 * One contact: a name plus a list of distinct phone numbers. setName ignores empty input, so a
 * stored name is never cleared by a blank one. getName can hide a name that is only one of the
 * numbers. getFirstPhone returns the earliest added number, optionally simplified.
 */
package com.solradex.im.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 悟空联系人
 */

public class WkContacts {
    private ArrayList<String> phoneNumList = new ArrayList<>();

    /**
     * Duplicates are found by exact string match, so "138 0000" and "1380000" are both kept.
     */
    public void addPhone(String phone) {
        if(!phoneNumList.contains(phone)) {
            phoneNumList.add(phone);
        }
    }

    private String name;

    public void setName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        this.name = name;
    }

    /**
     * Returns the live list; changes made through it bypass addPhone's duplicate check.
     */
    public ArrayList<String> getPhoneNumList() {
        return phoneNumList;
    }

    public String getName() {
        return getName(false);
    }

    /**
     * With needStripPhone true, returns "" if the name exactly equals a stored number, for example
     * a name of "13800000000" with that number in the list. Otherwise returns the name.
     */
    public String getName(boolean needStripPhone) {
        String retName = "";

        if (TextUtils.isEmpty(name)) {
            return retName;
        }
        if (needStripPhone) {
            retName = name;
            if (getPhoneNumList() != null && getPhoneNumList().size() > 0) {
                Iterator<String> iterator = getPhoneNumList().iterator();
                while (iterator.hasNext()) {
                    String phoneNum = iterator.next();
                    if (retName.equals(phoneNum)) {
                        retName = "";
                        break;
                    }
                }
            }
            return retName;
        } else {
            return name;
        }
    }

    public String getFirstPhone(boolean needUseSimplyPhone) {
        if(phoneNumList != null && phoneNumList.size() > 0) {
            String phoneNum = phoneNumList.get(0);
            if(needUseSimplyPhone){
                phoneNum = simplePhoneNum(phoneNum);
            }
            return phoneNum;
        }
        return "";
    }

    /**
     * Valid with a non-empty name or at least one number.
     */
    public boolean isValid(){
        return !TextUtils.isEmpty(name) || (phoneNumList != null && phoneNumList.size()>0);
    }

    private String simplePhoneNum(String phone){
        if(TextUtils.isEmpty(phone)){
            return "";
        }
        // Every occurrence is removed: "+86 138-0000-0000" gives "13800000000".
        return phone.replace("+86","").replace("-","").replace(" ","");
    }
}
