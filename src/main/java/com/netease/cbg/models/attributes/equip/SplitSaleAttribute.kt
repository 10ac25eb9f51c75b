/*
 * Carries the split-sale-after-agent flag, filled by its serialized name, and passes it through a
 * Parcel as a single byte. The Parcel constructor must read exactly what writeToParcel writes, so
 * any new field needs matching writes and reads in the same order.
 */
package com.netease.cbg.models.attributes.equip

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.netease.cbgbase.utils.json.ExtraAttribute

/**
 * 拆分售卖属性
 */
class SplitSaleAttribute : ExtraAttribute, Parcelable {
    @SerializedName("split_sale_after_agent")
    var splitSaleAfterAgent = false

    constructor() : super()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (splitSaleAfterAgent) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SplitSaleAttribute> {
        override fun createFromParcel(parcel: Parcel): SplitSaleAttribute {
            return SplitSaleAttribute(parcel)
        }

        override fun newArray(size: Int): Array<SplitSaleAttribute?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        splitSaleAfterAgent = parcel.readByte() != 0.toByte()
    }
}
