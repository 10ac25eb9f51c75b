package com.netease.cbg.listeners;

/**
 * The counts behind the badges of the "me" page (see common.MessageManager).
 */
public interface MessageCounter {
    /** Unread messages of the user. */
    int getMessageCount();

    /** A role registered for the user that the user has not seen yet. */
    boolean hasNewRegister();

    /** An item among the user's favourites has come down in price. */
    boolean hasPriceDown();

    /** Items on sale appointed to the user as buyer. */
    int getAppointedCount();
}
