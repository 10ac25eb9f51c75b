/*
 * Base type for attributes that ExtraAttributeLoader parses from JSON; its appendParse hook does
 * nothing, so subclasses add behaviour by overriding it.
 */
package com.netease.cbgbase.utils.json;

import androidx.annotation.NonNull;

import com.netease.cbgbase.utils.JsonUtils;

import org.json.JSONObject;

public class ExtraAttribute implements JsonExtraParser, JsonUtils.JsonAppendParser {

    @Override
    public void appendParse(@NonNull JSONObject parentJsonObject, @NonNull com.google.gson.JsonElement gson) {

    }

}
