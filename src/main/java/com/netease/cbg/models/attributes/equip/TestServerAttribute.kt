/*
 * Records whether the buyer and the equip are on test servers, and whether the equip's server
 * allows taking items away. Each flag is filled by its serialized name and travels through a
 * Parcel as one byte. isCrossTestServer combines the three. For example, a buyer off test servers,
 * an equip on one and take-away off give true; turning take-away on makes it false.
 */
package com.netease.cbg.models.attributes.equip

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.netease.cbgbase.utils.json.ExtraAttribute

/**
 * 测试服内容商品
 */
class TestServerAttribute : ExtraAttribute, Parcelable {
    @SerializedName("buyer_in_test_server")
    var buyerInTestServer = false

    @SerializedName("equip_in_test_server")
    var equipInTestServer = false

    @SerializedName("equip_in_allow_take_away_server")
    var equipInAllowTakeAwayServer = false

    constructor() : super()

    /**
     * Bytes go in the order buyer, take-away, equip test server, which is not the field order. The
     * Parcel constructor reads in this same order and must change with it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (buyerInTestServer) 1 else 0)
        parcel.writeByte(if (equipInAllowTakeAwayServer) 1 else 0)
        parcel.writeByte(if (equipInTestServer) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TestServerAttribute> {
        override fun createFromParcel(parcel: Parcel): TestServerAttribute {
            return TestServerAttribute(parcel)
        }

        override fun newArray(size: Int): Array<TestServerAttribute?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        buyerInTestServer = parcel.readByte() != 0.toByte()
        equipInAllowTakeAwayServer = parcel.readByte() != 0.toByte()
        equipInTestServer = parcel.readByte() != 0.toByte()
    }

    /**
     * 跨测试服商品
     */
    fun isCrossTestServer() = !buyerInTestServer && equipInTestServer && !equipInAllowTakeAwayServer
}
