package com.netease.cbg.module.account

import android.os.Parcel
import android.os.Parcelable

/**
 * A NetEase account (URS) picked as the receiver of a gift bought for it (InputUrsFragment); the
 * order page adds it to the order request.
 */
class SelectedUrsInfo(val urs: String) : SelectedInfo() {

    override fun isOwn(): Boolean = false

    override fun isAppendParams(): Boolean = true

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(urs)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedUrsInfo> = object : Parcelable.Creator<SelectedUrsInfo> {
            override fun createFromParcel(parcel: Parcel): SelectedUrsInfo = SelectedUrsInfo(parcel.readString() ?: "")

            override fun newArray(size: Int): Array<SelectedUrsInfo?> = arrayOfNulls(size)
        }
    }
}
