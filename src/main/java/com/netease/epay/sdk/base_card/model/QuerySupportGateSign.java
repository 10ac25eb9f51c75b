/*
 * Holds the banks returned for gate signing.
 */
package com.netease.epay.sdk.base_card.model;

import java.util.ArrayList;

public class QuerySupportGateSign {
    public ArrayList<SupportAllBank> banks;
}
