package com.netease.epay.sdk.base.model;

/**
 * An account the user may switch the pay to: its pay account id, the id shown (phone or mail) and
 * whether its stored login may be used for a quick switch.
 */
public class SwitchAccount {
    public String accountId;
    public String displayAccountId;
    public boolean useable;
}
