package com.netease.loginapi.util.json;

/**
 * An object SJson tells when all its fields have been filled.
 */
public interface JsonParseListener {

    void onPostParse();
}
