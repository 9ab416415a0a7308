/*
 * Serializable holder for an error screen's title, message, button text and button-visibility
 * flag.
 */
package com.solradex.landlord.business.commfragment;

import java.io.Serializable;

public class LdErrorData implements Serializable {
    public String mTitle;
    public String mErrorInfo;
    public boolean isShowError;
    public String mErrorBtn;

}
