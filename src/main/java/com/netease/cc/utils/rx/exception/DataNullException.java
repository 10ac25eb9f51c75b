/*
 * Exception for a reply that lacks data; it keeps the whole reply in a field and in the message.
 */
package com.netease.cc.utils.rx.exception;

import org.json.JSONObject;

public class DataNullException extends Exception {
    public JSONObject response;

    public DataNullException(JSONObject response) {
        super("object:" + response + " doest have data");
        this.response = response;
    }
}
