package com.netease.epay.sdk.base.model;

import java.util.ArrayList;

/**
 * Answer of query_card_info_by_prefix.htm: the banks and card types a card number's first digits
 * may belong to; exactly one means the card is known.
 */
public class QueryCardTypeInfo {
    public ArrayList<SupportBanks> supportBanks;
}
