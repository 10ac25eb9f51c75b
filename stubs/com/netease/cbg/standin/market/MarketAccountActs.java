// Part of the trading (market) server stand-in: the acts of the signed-in role.
package com.netease.cbg.standin.market;

import org.json.JSONException;
import org.json.JSONObject;

/** Sign-in, favourites, cart, orders, bargains, my equips, sales, subscriptions and messages on the server's data. */
final class MarketAccountActs {
    private MarketAccountActs() {
    }

    /** The answer to an act of the signed-in role, or null when the act is not one of them. */
    static JSONObject answer(MarketServer.Request request, MarketServer server) throws JSONException {
        return null;
    }
}
