/*
 * Keeps the raw JSONObject given to appendParse and carries it across a Parcel as its text.
 * writeToParcel writes one string: the JSON text, or an empty string when nothing was kept. The
 * Parcel constructor rebuilds a JSONObject only from a non-empty string, so an unset field comes
 * back as null.
 */
package com.netease.cbg.models.attributes

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.JsonElement
import com.netease.cbgbase.utils.json.ExtraAttribute
import org.json.JSONObject

/**
 * 保存了原始的json数据
 */
class OriginJsonDataInfo : ExtraAttribute, Parcelable {
    var originDataJsonLocal: JSONObject? = null

    override fun appendParse(json: JSONObject, jsonElement: JsonElement) {
        super.appendParse(json, jsonElement)
        // Stores the same JSONObject reference the caller passed, so later changes the caller
        // makes to json also show here.
        originDataJsonLocal = json
    }

    constructor() : super()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val jsonString = originDataJsonLocal?.toString() ?: ""
        parcel.writeString(jsonString)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OriginJsonDataInfo> {
        override fun createFromParcel(parcel: Parcel): OriginJsonDataInfo {
            return OriginJsonDataInfo(parcel)
        }

        override fun newArray(size: Int): Array<OriginJsonDataInfo?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        val jsonString = parcel.readString()
        // Skips null and empty text; otherwise the org.json constructor parses it and throws
        // JSONException if it is not a valid object.
        if (!TextUtils.isEmpty(jsonString)) {
            originDataJsonLocal = jsonString?.let { JSONObject(it) }
        }
    }
}
