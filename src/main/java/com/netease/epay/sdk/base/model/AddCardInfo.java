package com.netease.epay.sdk.base.model;

/** Answer of the add-card SMS sends: the card's sign id and what the SMS check sends back with the code. */
public class AddCardInfo {
    public String quickPayId;
    public String attach;
}
