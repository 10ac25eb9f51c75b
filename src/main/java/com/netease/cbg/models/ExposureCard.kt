/*
 * Models an exposure card attached to an equipment listing and lets it travel between Android
 * components as a Parcelable. The card's status, counts, expiry, exit details and nested Equip are
 * written to a Parcel by writeToParcel and rebuilt by the Parcel constructor through CREATOR. Its
 * three string setters, writeToParcel, createFromParcel and newArray all first ask
 * ThunderUtil.canDrop, using the static thunder field. If it agrees, the ThunderUtil drop result
 * is used or the body is skipped; otherwise canTrace is called and the normal code runs. The
 * companion also holds integer constants for status, exit type and feedback.
 */
package com.netease.cbg.models

import android.os.Parcel
import android.os.Parcelable
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

open class ExposureCard() : Parcelable{

    var exposure_card_id: String=""
        set(value) {
            if(thunder!=null){
                val parTypes: Array<Class<*>?> = arrayOf<Class<*>?>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), parTypes, this, thunder, false, 3163)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), parTypes, this, thunder, false, 3163)
                    return
                }
            }
            ThunderUtil.canTrace(3163)
            field = value
        }
    var exit_reason: String=""
        set(value) {
            if(thunder!=null){
                val parTypes: Array<Class<*>?> = arrayOf<Class<*>?>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), parTypes, this, thunder, false, 3164)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), parTypes, this, thunder, false, 3164)
                    return
                }
            }
            ThunderUtil.canTrace(3164)
            field = value
        }

    /**
     * Compared against the EXPOSURE_CARD_STATUS_* constants; isExpired depends on this value.
     */
    var status: Int=0

    var exposure_amount: Int=0

    var exposure_num: Int=0

    var bargain_num: Int=0

    var collect_num: Int=0

    var expire_time:String=""
        set(value) {
            if(thunder!=null){
                val parTypes: Array<Class<*>?> = arrayOf<Class<*>?>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), parTypes, this, thunder, false, 3165)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), parTypes, this, thunder, false, 3165)
                    return
                }
            }
            ThunderUtil.canTrace(3165)
            field = value
        }

    /**
     * The nested listing is written and read as a Parcelable, so Equip has to be Parcelable too.
     */
    var equip: Equip?=null

    var available_exposure_card_num: Int=0

    var exposure_card_num: Int=0

    var min_exposure_card_expire_days: Int=0

    var exit_type:Int=2//退出原因的类型：1.正常退出 2.未使用且已过期 3.使用中退出

    var feedback_status: Int=0

    /**
     * The companion is named CREATOR and implements Parcelable.Creator, which gives the class the
     * static CREATOR field that Android's Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<ExposureCard> {
        const val EXIT_TYPE_NORMAL_EXIT = 1
        const val EXIT_TYPE_NOT_USED_AND_EXPIRED = 2
        const val EXIT_TYPE_BREAK_WHEN_USING = 3

        const val EXPOSURE_CARD_STATUS_UNUSED = 0
        const val EXPOSURE_CARD_STATUS_USING = 1
        const val EXPOSURE_CARD_STATUS_EXPIRED = 2

        const val EXPOSURE_CARD_EFFECTS_FEEDBACK_NONE = 0
        const val EXPOSURE_CARD_EFFECTS_FEEDBACK_YES = 1
        const val EXPOSURE_CARD_EFFECTS_FEEDBACK_NO = 2

        override fun createFromParcel(parcel: Parcel): ExposureCard {

            if (thunder != null) {
                val parTypes: Array<Class<*>?> = arrayOf<Class<*>?>(Parcel::class.java)
                // When canDrop agrees, the object returned by ThunderUtil.drop is cast to
                // ExposureCard and the Parcel is not read here.
                if (ThunderUtil.canDrop(arrayOf<Any?>(parcel), parTypes, this, thunder,false, 3167)) return ThunderUtil.drop(arrayOf<Any?>(parcel), parTypes, this, thunder, false, 3167) as ExposureCard
            }
            ThunderUtil.canTrace(3167)
            return ExposureCard(parcel)

        }

        override fun newArray(size: Int): Array<ExposureCard?> {

            if (thunder!=null) {
                val parTypes: Array<Class<*>?> = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                if (ThunderUtil.canDrop(arrayOf<Any?>(size), parTypes, this, thunder,false, 3168)) return ThunderUtil.drop(arrayOf<Any?>(size), parTypes, this, thunder, false, 3168) as Array<ExposureCard?>
            }
            ThunderUtil.canTrace(3168)
            // The array holds size nulls; Android fills the slots afterwards.
            return arrayOfNulls<ExposureCard>(size)

        }

        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Reads must follow the exact order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this() {
        // These assignments go through the custom setters, so the same thunder check applies to
        // the three string fields while they are being read.
        exposure_card_id = parcel.readString().toString()
        exit_reason = parcel.readString().toString()
        status = parcel.readInt()
        exposure_amount = parcel.readInt()
        exposure_num = parcel.readInt()
        bargain_num = parcel.readInt()
        collect_num = parcel.readInt()
        expire_time= parcel.readString().toString()
        // Equip's class loader is passed so the nested Parcelable can be found when it is rebuilt.
        equip = parcel.readParcelable(Equip::class.java.classLoader)
        feedback_status = parcel.readInt()
        exit_type = parcel.readInt()
        available_exposure_card_num = parcel.readInt()
        exposure_card_num = parcel.readInt()
        min_exposure_card_expire_days = parcel.readInt()
    }

    /**
     * The write order is not the declaration order: feedback_status and exit_type come right after
     * equip. The Parcel constructor has to mirror exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        if(thunder!=null){
            val parTypes: Array<Class<*>?> = arrayOf<Class<*>?>(Parcel::class.java, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(parcel, flags), parTypes, this, thunder, false, 3166)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(parcel, flags), parTypes, this, thunder, false, 3166)
                // Returning here means nothing is written, so a reader of this Parcel would get
                // nothing from this body.
                return
            }
        }
        ThunderUtil.canTrace(3166)
        parcel.writeString(exposure_card_id)
        parcel.writeString(exit_reason)
        parcel.writeInt(status)
        parcel.writeInt(exposure_amount)
        parcel.writeInt(exposure_num)
        parcel.writeInt(bargain_num)
        parcel.writeInt(collect_num)
        parcel.writeString(expire_time)
        parcel.writeParcelable(equip, flags)
        parcel.writeInt(feedback_status)
        parcel.writeInt(exit_type)
        parcel.writeInt(available_exposure_card_num)
        parcel.writeInt(exposure_card_num)
        parcel.writeInt(min_exposure_card_expire_days)

    }

    override fun describeContents(): Int {

        // Zero means the parcel contains no special objects such as file descriptors.
        return 0

    }

    fun isExpired(): Boolean {

        // Only status 2 counts as expired; for example, status 1 (in use) returns false.
        return status == EXPOSURE_CARD_STATUS_EXPIRED

    }





}
