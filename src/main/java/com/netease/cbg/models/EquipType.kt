/*
 * Holds one equipment-type entry: an optional minimum price and six string fields. Every string
 * property has a setter that first checks the shared companion thunder. When thunder is set and
 * ThunderUtil.canDrop agrees, ThunderUtil.dropVoid runs instead and the field keeps its old value.
 * Otherwise ThunderUtil.canTrace is called and the value is stored. Each setter uses one integer
 * in all three of its ThunderUtil calls, and no two setters share it.
 */
package com.netease.cbg.models

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class EquipType {

    /**
     * This is the only property without a custom setter, so assigning it always stores the value
     * directly; it starts as null.
     */
    var min_price: Long? = null

    var equip_type_list_img_url: String = ""
        set(value){
            // If thunder is null the whole check is skipped, so the setter reduces to canTrace
            // plus a plain assignment.
            if(thunder!=null){
                // parTypes lists the setter's single String parameter, matching position for
                // position the argument array passed with it.
                val parTypes: Array<Class<*>?> = arrayOf<Class<*>?>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), parTypes, this, thunder, false, 3157)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), parTypes, this, thunder, false, 3157)
                    // Returning here skips the assignment below, so the backing field keeps
                    // whatever it held before.
                    return
                }
            }
            // This point is reached both when thunder is null and when canDrop returns false.
            ThunderUtil.canTrace(3157)
            field = value
        }

    var equip_type: String = ""
        set(value){
            if(thunder!=null){
                val parTypes: Array<Class<*>?> = arrayOf<Class<*>?>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), parTypes, this, thunder, false, 3158)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), parTypes, this, thunder, false, 3158)
                    return
                }
            }
            ThunderUtil.canTrace(3158)
            field = value
        }
    var equip_type_name: String = ""
        set(value){
            if(thunder!=null){
                val parTypes: Array<Class<*>?> = arrayOf<Class<*>?>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), parTypes, this, thunder, false, 3159)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), parTypes, this, thunder, false, 3159)
                    return
                }
            }
            ThunderUtil.canTrace(3159)
            field = value
        }
    var equip_type_desc: String = ""
        set(value){
            if(thunder!=null){
                val parTypes: Array<Class<*>?> = arrayOf<Class<*>?>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), parTypes, this, thunder, false, 3160)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), parTypes, this, thunder, false, 3160)
                    return
                }
            }
            ThunderUtil.canTrace(3160)
            field = value
        }
    var selling_count: String = ""
        set(value){
            if(thunder!=null){
                val parTypes: Array<Class<*>?> = arrayOf<Class<*>?>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), parTypes, this, thunder, false, 3161)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), parTypes, this, thunder, false, 3161)
                    return
                }
            }
            ThunderUtil.canTrace(3161)
            field = value
        }
    var search_type: String = ""
        set(value){
            if(thunder!=null){
                val parTypes: Array<Class<*>?> = arrayOf<Class<*>?>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), parTypes, this, thunder, false, 3162)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), parTypes, this, thunder, false, 3162)
                    return
                }
            }
            ThunderUtil.canTrace(3162)
            field = value
        }
    /**
     * thunder is a static field (JvmField) shared by every EquipType instance, so setting it
     * changes the behaviour of all the setters at once.
     */
    companion object{
        @JvmField
        var thunder:Thunder?=null
    }
}
