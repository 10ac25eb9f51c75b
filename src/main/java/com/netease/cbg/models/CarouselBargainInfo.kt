/*
 * Holds one bargain message as mutable properties, copies it into and out of an Android Parcel,
 * and reports the fixed type "bargain_info" to ProfileFlipperInfo users. writeToParcel and the
 * Parcel constructor walk the same 31 fields in the same order, so the two lists must always
 * change together. The companion object, named CREATOR, builds instances through that constructor
 * and makes arrays for the framework. writeToParcel, both CREATOR methods and every non-null
 * String setter first consult ThunderUtil through the shared static thunder. If the call is not
 * taken over, each calls canTrace with its own id and runs its normal body.
 */
package com.netease.cbg.models

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RequiresApi
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

/**
 * The no-arg primary constructor leaves every property at its declared default. The Parcel
 * constructor below starts from those defaults and then overwrites each field.
 */
class CarouselBargainInfo():Parcelable,ProfileFlipperInfo{
    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on the class, which is
     * where Parcelable unmarshalling looks for the factory. Instance members read thunder as a
     * companion member, so all instances share one hook.
     */
    companion object CREATOR : Parcelable.Creator<CarouselBargainInfo> {
        // Patch hook checked through ThunderUtil; a dropped call skips the normal body.
        @JvmField
        var thunder: Thunder? = null

        /**
         * On the normal path this returns an all-null array of the requested length, so size 3
         * gives [null, null, null]. On the hook path, whatever drop returns is cast to the array
         * type.
         */
        override fun newArray(size: Int): Array<CarouselBargainInfo?> {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(size)
                val parameterTypes = arrayOf<Class<*>>(Integer.TYPE)
                // canDrop and drop receive the argument values, their Class types, the receiver,
                // the hook, a false flag and this method's id. The top-level getter in EquipExt
                // passes true with a null receiver instead.
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3145)){
                    return ThunderUtil.drop(thunderParams,parameterTypes,this, thunder,false,3145) as Array<CarouselBargainInfo?>
                }
            }
            // This is reached only when no hook is set or canDrop declined, and it uses the same
            // id that was passed to canDrop.
            ThunderUtil.canTrace(3145)
            return arrayOfNulls(size)
        }
        /**
         * Parcel.readBoolean needs API 29, so this factory carries the same Q requirement as the
         * constructor it calls.
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        override fun createFromParcel(source: Parcel): CarouselBargainInfo {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(source)
                val parameterTypes = arrayOf<Class<*>>(Parcel::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3144)){
                    return ThunderUtil.drop(thunderParams,parameterTypes,this, thunder,false,3144) as CarouselBargainInfo
                }
            }
            ThunderUtil.canTrace(3144)
            // Delegates to the Parcel constructor, which consumes the values in the order
            // writeToParcel wrote them.
            return CarouselBargainInfo(source)
        }
    }
    /**
     * Parcel values are positional, so moving, adding or removing one read without the matching
     * write shifts every later value into the wrong property or type. The assignments go through
     * the properties, so the hooked String setters run here too, and a dropped setter leaves its
     * property at the default.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    constructor(source: Parcel):this(){
        replied = source.readBoolean()
        rebargain_price = source.readInt()
        // Appending an empty string turns the nullable readString result into the non-null String
        // these properties require. The same pattern repeats for every String field except msgid.
        from_user = source.readString()+""
        is_expired = source.readString()+""
        from_nickname =source.readString()+""
        bargain_price = source.readInt()
        bargain_status = source.readInt()
        bargain_status_desc = source.readString()+""
        pay_loc = source.readString()+""
        try_get_similar_equip = source.readBoolean()
        send_time_raw = source.readString()+""
        can_respond = source.readBoolean()
        new_msg = source.readBoolean()
        from_roleid = source.readString()+""
        status_desc = source.readString()+""
        status = source.readInt()
        msg_type = source.readInt()
        bargainid  = source.readInt()
        // msgid is the only field declared String?, so it takes the nullable read directly.
        msgid = source.readString()
        title = source.readString()+""
        subtitle = source.readString()+""
        icon = source.readString()+""
        dead_time = source.readString()+""
        last_status_modify_time = source.readString()+""
        other = source.readString()+""
        to_uid = source.readInt()
        send_time = source.readString()+""
        message = source.readString()+""
        from_uid = source.readInt()
        subject = source.readString()+""
        msg_sn = source.readString()+""
    }
    /**
     * Writes the 31 fields in the order the Parcel constructor reads them, so keep both lists in
     * step. writeBoolean is also an API 29 call.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (thunder!=null){
            val thunderParams = arrayOf<Any?>(dest, flags)
            val parameterTypes = arrayOf<Class<*>>(Parcel::class.java, Integer.TYPE)
            // When the hook takes the call, nothing is written to dest and the method returns
            // early.
            if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3143)){
                ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3143)
                return
            }
        }
        ThunderUtil.canTrace(3143)
        dest.writeBoolean(replied)
        dest.writeInt(rebargain_price)
        dest.writeString(from_user)
        dest.writeString(is_expired)
        dest.writeString(from_nickname)
        dest.writeInt(bargain_price)
        dest.writeInt(bargain_status)
        dest.writeString(bargain_status_desc)
        dest.writeString(pay_loc)
        dest.writeBoolean(try_get_similar_equip)
        dest.writeString(send_time_raw)
        dest.writeBoolean(can_respond)
        dest.writeBoolean(new_msg)
        dest.writeString(from_roleid)
        dest.writeString(status_desc)
        dest.writeInt(status)
        dest.writeInt(msg_type)
        dest.writeInt(bargainid)
        dest.writeString(msgid)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(icon)
        dest.writeString(dead_time)
        dest.writeString(last_status_modify_time)
        dest.writeString(other)
        dest.writeInt(to_uid)
        dest.writeString(send_time)
        dest.writeString(message)
        dest.writeInt(from_uid)
        dest.writeString(subject)
        dest.writeString(msg_sn)
    }

    /**
     * Returns 0 because only primitives and strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Boolean and Int properties like this one use plain generated accessors with no hook check.
     * Only the non-null String properties have custom setters.
     */
    var replied = false
    var rebargain_price = 0
    /**
     * Every custom setter follows one pattern. With a hook set and canDrop true, dropVoid runs and
     * the return skips the assignment, so the field keeps its previous value. Otherwise canTrace
     * runs with that setter's own id and the value is stored.
     */
    var from_user = ""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                // The incoming value sits in thunderParams, paired with String as its declared
                // parameter type.
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3128)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3128)
                    return
                }
            }
            ThunderUtil.canTrace(3128)
            field = value
        }
    var is_expired = ""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3130)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3130)
                    return
                }
            }
            ThunderUtil.canTrace(3130)
            field = value
        }
    var from_nickname = ""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3129)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3129)
                    return
                }
            }
            ThunderUtil.canTrace(3129)
            field = value
        }
    var bargain_price = 0
    var bargain_status = 0
    var bargain_status_desc = ""
        @JvmName("setBargain_status_desc")
        set(value) {

        if (thunder!=null){
        val thunderParams = arrayOf<Any?>(value)
        val parameterTypes = arrayOf<Class<*>>(String::class.java)
        if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3133)){
            ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3133)
            return
            }
        }
        ThunderUtil.canTrace(3133)
        field = value
        }
    var pay_loc = ""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3132)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3132)
                    return
                }
            }
            ThunderUtil.canTrace(3132)
            field = value
        }
    var try_get_similar_equip = false
    var send_time_raw = ""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3125)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3125)
                    return
                }
            }
            ThunderUtil.canTrace(3125)
            field = value
        }
    var can_respond = false
    var new_msg = false
    var from_roleid = ""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3126)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3126)
                    return
                }
            }
            ThunderUtil.canTrace(3126)
            field = value
        }
    var status_desc = ""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3127)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3127)
                    return
                }
            }
            ThunderUtil.canTrace(3127)
            field = value
        }
    var status = 0
    /**
     * Defaults to -1 rather than 0, so an instance made with the no-arg constructor keeps -1 until
     * a value is assigned or read from a Parcel.
     */
    var msg_type = -1
    var bargainid = 0
    var title =""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3134)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3134)
                    return
                }
            }
            ThunderUtil.canTrace(3134)
            field = value
        }
    var subtitle = ""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3131)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3131)
                    return
                }
            }
            ThunderUtil.canTrace(3131)
            field = value
        }
    var icon = ""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3135)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3135)
                    return
                }
            }
            ThunderUtil.canTrace(3135)
            field = value
        }
    /**
     * Nullable and without a hooked setter, so null can be stored here and is passed to
     * writeString as is.
     */
    var msgid :String? = ""
    var dead_time = ""
        @JvmName("setDead_time")
        set(value) {
        if (thunder!=null){
        val thunderParams = arrayOf<Any?>(value)
        val parameterTypes = arrayOf<Class<*>>(String::class.java)
        if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3136)){
            ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3136)
            return
        }
    }
        ThunderUtil.canTrace(3136)
        field = value
        }
    var last_status_modify_time = ""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3137)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3137)
                    return
                }
            }
            ThunderUtil.canTrace(3137)
            field = value
        }
    var other = ""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3138)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3138)
                    return
                }
            }
            ThunderUtil.canTrace(3138)
            field = value
        }
    var to_uid = 0
    var send_time = ""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3139)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3139)
                    return
                }
            }
            ThunderUtil.canTrace(3139)
            field = value
        }
    var message = ""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3140)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3140)
                    return
                }
            }
            ThunderUtil.canTrace(3140)
            field = value
        }
    var from_uid = 0
    var subject = ""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3141)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3141)
                    return
                }
            }
            ThunderUtil.canTrace(3141)
            field = value
        }
    /**
     * This is the last field written and read, so a new field added after it must go at the end of
     * both writeToParcel and the Parcel constructor.
     */
    var msg_sn = ""
        set(value) {
            if (thunder!=null){
                val thunderParams = arrayOf<Any?>(value)
                val parameterTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(thunderParams,parameterTypes,this, thunder,false,3142)){
                    ThunderUtil.dropVoid(thunderParams,parameterTypes,this, thunder,false,3142)
                    return
                }
            }
            ThunderUtil.canTrace(3142)
            field = value
        }



    /**
     * Returns the same constant tag for every instance. It is computed, not stored, so it is never
     * parceled.
     */
    override val type: String get()= "bargain_info"
}
