/*
 * Response whose data holds a single integer findUpdate inside a nested NotifyResponse; the data
 * field is package-private and also reached through a getter and setter.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

public class H5UpdateResponse extends

        LFBaseResponse {


    NotifyResponse data;

    public NotifyResponse getData() {
        return data;
    }

    public void setData(NotifyResponse data) {
        this.data = data;


    }

    public static class NotifyResponse {
        private int findUpdate;

        public int getFindUpdate() {
            return findUpdate;
        }

        public void setFindUpdate(int findUpdate) {
            this.findUpdate = findUpdate;
        }
    }
}
