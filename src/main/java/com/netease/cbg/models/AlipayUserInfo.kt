/*
 * Holds four nullable strings describing an identity and payment account, and lets Android pass
 * them between components as a Parcelable. writeToParcel writes the fields in declaration order,
 * and CREATOR rebuilds an instance through the private Parcel constructor.
 */
package com.netease.cbg.models

import android.os.Parcel
import android.os.Parcelable
import com.netease.cbgbase.utils.json.CbgKeep

@CbgKeep
class AlipayUserInfo (
    val id_card_name:String?,
    val id_card_no:String?,
    val alipay_account:String?,
    val mobile:String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id_card_name)
            writeString(id_card_no)
            writeString(alipay_account)
            writeString(mobile)
        }
    }

    companion object CREATOR : Parcelable.Creator<AlipayUserInfo> {
        override fun createFromParcel(parcel: Parcel): AlipayUserInfo {
            return AlipayUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<AlipayUserInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the four strings in exactly the order writeToParcel wrote them, because Parcel values
     * are positional; reordering either side would swap field contents.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )


}
