/*
 * Holds one party inventory entry's nid, nickname, channel, icon and roleId as a SelectedInfo that
 * can be written to a Parcel and rebuilt from one. writeToParcel writes the five strings in
 * constructor order, and InventoryCreator.createFromParcel reads them back in that same order, so
 * the two must change together. The outer class and InventoryCreator each have their own thunder
 * hook, and each parcel method checks its class's hook before running its body.
 */
package com.netease.cbg.product.party

import android.os.Parcel
import android.os.Parcelable
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.module.account.SelectedInfo
import com.netease.cbgbase.utils.json.CbgKeep

@CbgKeep
class PartyInventoryInfo(
    val nid: String,
    val nickname: String,
    val channel: String,
    val icon: String,
    val roleId: String
) : SelectedInfo() {
    /**
     * Returns false for every instance, whatever its field values.
     */
    override fun isOwn(): Boolean {
        return false
    }

    override fun isAppendParams(): Boolean {
        return false
    }

    /**
     * Zero means the parcel contents carry no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val thunder = PartyInventoryInfo.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Parcel::class.java, Int::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(parcel, flags), classes, this, thunder, false, 3359)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(parcel, flags), classes, this, thunder, false, 3359)
                return
            }
        }
        ThunderUtil.canTrace(3359)
        // The parcel stores values without names, so the write order nid, nickname, channel, icon,
        // roleId must match the read order in createFromParcel or values land in the wrong fields.
        parcel.writeString(nid)
        parcel.writeString(nickname)
        parcel.writeString(channel)
        parcel.writeString(icon)
        parcel.writeString(roleId)
    }

    class InventoryCreator : Parcelable.Creator<PartyInventoryInfo> {
        override fun createFromParcel(parcel: Parcel): PartyInventoryInfo {
            val thunder = InventoryCreator.thunder
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(Parcel::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(parcel), classes, this, thunder, false, 3361)) {
                    return ThunderUtil.drop(arrayOf<Any?>(parcel), classes, this, thunder, false, 3361)
                            as PartyInventoryInfo
                }
            }
            ThunderUtil.canTrace(3361)
            // Each readString result is non-null asserted, so reading a null string throws
            // NullPointerException instead of building an object with missing fields.
            return PartyInventoryInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PartyInventoryInfo?> {
            val thunder = InventoryCreator.thunder
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(Int::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(size), classes, this, thunder, false, 3360)) {
                    @Suppress("UNCHECKED_CAST")
                    return ThunderUtil.drop(arrayOf<Any?>(size), classes, this, thunder, false, 3360)
                            as Array<PartyInventoryInfo?>
                }
            }
            ThunderUtil.canTrace(3360)
            // Returns an array of empty slots of the given length; for example, size 3 gives three
            // nulls.
            return arrayOfNulls(size)
        }

        companion object {
            // Patch hook consulted by ThunderUtil before each method body.
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        // Patch hook consulted by ThunderUtil before each method body.
        @JvmField
        var thunder: Thunder? = null

        /**
         * Android looks up a static field named CREATOR to unparcel this class; JvmField exposes
         * it as a plain static field rather than through a companion getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PartyInventoryInfo> = InventoryCreator()
    }

}
