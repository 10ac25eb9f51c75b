/*
 * Serializable holder for a bank id, a bank style id and a gate-sign support flag.
 */
package com.netease.epay.sdk.base_pay.model;

import java.io.Serializable;

public class AddNewCardInfo implements Serializable {

    public String bankId;
    public String bankStyleId;
    public boolean supportGateSign;

}
