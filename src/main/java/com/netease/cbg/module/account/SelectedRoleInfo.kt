package com.netease.cbg.module.account

import android.os.Parcel
import android.os.Parcelable
import com.netease.cbg.models.Server

/**
 * A game role picked as the receiver of a purchase (a friend's role for a gift, or one of the
 * user's own roles); Role.from turns it into the order's role. The role's server, id, nickname
 * and icon travel to the order page, where the role adds its parameters to the order request.
 */
class SelectedRoleInfo(
    val server: Server,
    val roleId: String,
    val nickname: String,
    val icon: String?,
    private val own: Boolean
) : SelectedInfo() {

    override fun isOwn(): Boolean = own

    override fun isAppendParams(): Boolean = true

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(server, flags)
        parcel.writeString(roleId)
        parcel.writeString(nickname)
        parcel.writeString(icon)
        parcel.writeInt(if (own) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedRoleInfo> = object : Parcelable.Creator<SelectedRoleInfo> {
            override fun createFromParcel(parcel: Parcel): SelectedRoleInfo = SelectedRoleInfo(
                parcel.readParcelable(Server::class.java.classLoader) ?: Server(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readInt() == 1
            )

            override fun newArray(size: Int): Array<SelectedRoleInfo?> = arrayOfNulls(size)
        }
    }
}
