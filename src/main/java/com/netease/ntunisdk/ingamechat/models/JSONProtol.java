/*
 * Contract for models that render themselves as JSON objects or strings.
 */
package com.netease.ntunisdk.ingamechat.models;

public interface JSONProtol {

    String getJsonString();

    Object getJsonObject();
}
