/*
 * Reads the try-fit support flag and fit position from the nested try_fit_info object, then passes
 * both through a Parcel.
 */
package com.netease.cbg.models.attributes.equip

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonElement
import com.netease.cbgbase.utils.json.ExtraAttribute
import org.json.JSONObject

/**
 * 试穿属性
 */
class TryFitInfoAttribute : ExtraAttribute, Parcelable {

    var isSupport = false
    var fitPos = -1

    override fun appendParse(json: JSONObject, jsonElement: JsonElement) {
        super.appendParse(json, jsonElement)
        // Without try_fit_info, both fields keep false and -1. If the object lacks a key,
        // optBoolean gives false and optInt gives 0, not -1.
        json.optJSONObject("try_fit_info")?.let {
            isSupport = it.optBoolean("is_support")
            fitPos = it.optInt("fit_pos")
        }
    }

    constructor() : super()

    /**
     * The Parcel constructor reads the byte and then the int, so these two writes must stay in
     * this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isSupport) 1 else 0)
        parcel.writeInt(fitPos)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TryFitInfoAttribute> {
        override fun createFromParcel(parcel: Parcel): TryFitInfoAttribute {
            return TryFitInfoAttribute(parcel)
        }

        override fun newArray(size: Int): Array<TryFitInfoAttribute?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        isSupport = parcel.readByte() != 0.toByte()
        fitPos = parcel.readInt()
    }
}
