package com.netease.cbg.equality;

import java.util.List;

import org.json.JSONObject;

/**
 * What a CallbackListLoader hands each loaded page to, and asks whether the list already holds
 * enough items to fill its view.
 */
public interface Callback<T> {
    void onDataLoaded(List<T> items, JSONObject data);

    boolean hasEnoughItems();
}
