package com.netease.epaysdk.sac;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;

/**
 * The main account of a switch-account business: the pay account it started with (accounts
 * switched to are stored under it) and the login the host gave for it, with which a switch back to
 * it logs in again.
 */
public final class RequestCodeHolder {
    /** The pay account the business started with. */
    public static String MAIN_ACCOUNT_ID;
    /** The host's login of the main account. */
    public static UserCredentialsInternal REQUEST_CODE;
    /** The main account, as the stored switches name it. */
    public static String accountId;
    /** A later URS login of the main account itself. */
    public static UserCredentialsInternal credentials;

    private RequestCodeHolder() {
    }

    /** Keeps the account and login the business starts with. */
    static void hold(String mainAccountId, UserCredentialsInternal login) {
        MAIN_ACCOUNT_ID = mainAccountId;
        accountId = mainAccountId;
        REQUEST_CODE = login;
        credentials = null;
    }
}
