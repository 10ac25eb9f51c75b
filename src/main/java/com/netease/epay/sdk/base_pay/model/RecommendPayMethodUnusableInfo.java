/*
 * Holds the settings for one toast message and splits it between two getters. needToast picks
 * which getter may return the message, and allowToast must be true for either of them to return
 * anything.
 */
package com.netease.epay.sdk.base_pay.model;

import java.io.Serializable;

public class RecommendPayMethodUnusableInfo implements Serializable {


    public boolean allowToast;
    public boolean needToast;
    public String toastMsg;

    public String getFrontToastMsg(){
        return needToast ? null : (allowToast ? toastMsg : null);
    }

    public String getServerToastMsg(){
        return needToast ? (allowToast ? toastMsg : null) : null;
    }
}
