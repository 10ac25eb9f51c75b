/*
 * Holds two account flags, read from the JSON keys named in @SerializedName.
 * canTransferToCombatArea has a private setter, so outside code can only read it. The parcel
 * constructor and writeToParcel carry no data, so createFromParcel returns an instance holding the
 * default false values.
 */
package com.netease.cbg.product.stzb

import android.os.Parcel
import android.os.Parcelable
import com.netease.cbgbase.utils.json.ExtraAttribute
import com.google.gson.annotations.SerializedName

class StzbOtherInfo() : ExtraAttribute(), Parcelable {

    @SerializedName("can_free_change_name")
    var canFreeChangeName: Boolean = false
    @SerializedName("can_transfer_to_combat_area")
    var canTransferToCombatArea: Boolean = false
        private set

    constructor(parcel: Parcel) : this()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    companion object CREATOR : Parcelable.Creator<StzbOtherInfo> {
        override fun createFromParcel(parcel: Parcel): StzbOtherInfo {
            return StzbOtherInfo(parcel)
        }

        override fun newArray(size: Int): Array<StzbOtherInfo?> {
            return arrayOfNulls(size)
        }
    }
}
