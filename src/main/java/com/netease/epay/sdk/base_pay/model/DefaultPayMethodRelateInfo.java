/*
 * Serializable holder linking new-card info with an ebank id.
 */
package com.netease.epay.sdk.base_pay.model;

import java.io.Serializable;

public class DefaultPayMethodRelateInfo implements Serializable {

    public AddNewCardInfo addNewCardInfo;
    public String ebankId;
}
