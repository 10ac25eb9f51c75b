/*
 * Carries a chosen present-target role (role id, nickname, server id and channel) as a
 * SelectedInfo that can go through a Parcel. writeToParcel and RoleInfoCreator.createFromParcel
 * must keep the same field order: three strings and an int. CREATOR exposes the creator under the
 * name Parcelable requires. The Parcel methods and the creator each have their own companion
 * thunder, checked through ThunderUtil before the normal body runs.
 */
package com.netease.cbg.product.yjwujian

import android.os.Parcel
import android.os.Parcelable
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.module.account.SelectedInfo
import com.netease.cbgbase.utils.json.CbgKeep

@CbgKeep
class YjWuJianPresentRoleInfo(val roleId: String, val nickname: String, val serverId: Int, val channel: String) :
    SelectedInfo() {
    /**
     * Writes in the order roleId, nickname, serverId, channel; createFromParcel reads back in
     * exactly this order, so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(out, flags), arrayOf<Class<*>>(
                Parcel::class.java,
                Int::class.javaPrimitiveType!!
            ), this, thunder, false, 3463)
        ) {
            ThunderUtil.dropVoid(arrayOf<Any>(out, flags), arrayOf<Class<*>>(
                Parcel::class.java,
                Int::class.javaPrimitiveType!!
            ), this, thunder, false, 3463)
        } else {
            ThunderUtil.canTrace(3463)
            out.writeString(roleId)
            out.writeString(nickname)
            out.writeInt(serverId)
            out.writeString(channel)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both SelectedInfo flags are constant false for this type.
     */
    override fun isAppendParams(): Boolean {
        return false
    }

    override fun isOwn(): Boolean {
        return false
    }

    class RoleInfoCreator : Parcelable.Creator<YjWuJianPresentRoleInfo> {
        override fun createFromParcel(parcel: Parcel): YjWuJianPresentRoleInfo {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(parcel), arrayOf<Class<*>>(
                    Parcel::class.java
                ), this, thunder, false, 3465)
            ) {
                return ThunderUtil.drop(arrayOf<Any>(parcel), arrayOf<Class<*>>(Parcel::class.java), this, thunder, false, 3465) as YjWuJianPresentRoleInfo
            }
            ThunderUtil.canTrace(3465)
            // The constructor takes only non-null strings, so the values written are never null.
            // readString()!! throws NullPointerException if a parcel holds null at these
            // positions.
            return YjWuJianPresentRoleInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<YjWuJianPresentRoleInfo?> {
            return if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(size), arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!
                ), this, thunder, false, 3464)
            ) {
                ThunderUtil.drop(arrayOf<Any>(size), arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), this, thunder, false, 3464) as Array<YjWuJianPresentRoleInfo?>
            } else {
                ThunderUtil.canTrace(3464)
                arrayOfNulls(size)
            }
        }

        /**
         * This thunder belongs to the creator and is separate from the one in the outer class's
         * companion.
         */
        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        val CREATOR: Parcelable.Creator<YjWuJianPresentRoleInfo> =
            RoleInfoCreator()
    }
}
