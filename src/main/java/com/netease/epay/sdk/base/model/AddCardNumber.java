package com.netease.epay.sdk.base.model;

/** Answer of query_card_info.htm for the card number the user entered: the holder's name as the bank has it. */
public class AddCardNumber {
    public String accountName;
}
