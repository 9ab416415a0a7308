/*
 * Upload-token response that overrides its base's status and message accessors so they read and
 * write this class's own private fields, and carries a TokenObject holding an upload token, a key,
 * a canUpload flag and a message.
 */
package com.solradex.landlord.model.response.photo;

import com.solradex.landlord.base.LdBaseResponse;

public class LdTokenObjectResponse extends LdBaseResponse {

    private int status;
    private String message;
    private TokenObject data;

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    public TokenObject getData() {
        return data;
    }

    public void setData(TokenObject data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so constructing one in code needs an enclosing LdTokenObjectResponse
     * instance.
     */
    public class TokenObject {
        private String upToken;
        private String key;

        /**
         * Starts as true when never set; being a boxed Boolean it can still be set to null.
         */
        private Boolean canUpload = true;
        private String message;

        public String getUpToken() {
            return upToken;
        }

        public void setUpToken(String upToken) {
            this.upToken = upToken;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Boolean getCanUpload() {
            return canUpload;
        }

        public void setCanUpload(Boolean canUpload) {
            this.canUpload = canUpload;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
