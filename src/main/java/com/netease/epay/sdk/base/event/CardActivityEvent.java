package com.netease.epay.sdk.base.event;

/** The result object of an add-card business: the new card's id. */
public class CardActivityEvent {
    public final String quickPayId;

    public CardActivityEvent(String quickPayId) {
        this.quickPayId = quickPayId;
    }
}
