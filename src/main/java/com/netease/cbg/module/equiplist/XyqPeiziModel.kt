/*
 * Holds one pet combination option: its display label, icon URL, filter value and a selection flag
 * that PetPeiziViewHolder flips. Each write to the three string properties goes through a
 * ThunderUtil check before it is stored, while the flag is a plain field.
 */
package com.netease.cbg.module.equiplist

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.json.CbgKeep

@CbgKeep
class XyqPeiziModel {
    companion object {
        /**
         * When this is non-null, each string setter calls ThunderUtil.canDrop first. If that
         * returns true, the value goes to dropVoid and the field is left unchanged.
         */
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Set from an option's "label"; shown as the item text and used as the key for the icon URL
     * lookup.
     */
    var peiziName: String = ""
        set(value) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(value), arrayOf<Class<*>>(String::class.java), this, thunder, false, 7185)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(value), arrayOf<Class<*>>(String::class.java), this, thunder, false, 7185)
                return
            }
            ThunderUtil.canTrace(7185)
            field = value
        }
    var peiziIcon: String = ""
        set(value) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(value), arrayOf<Class<*>>(String::class.java), this, thunder, false, 7186)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(value), arrayOf<Class<*>>(String::class.java), this, thunder, false, 7186)
                return
            }
            ThunderUtil.canTrace(7186)
            field = value
        }
    /**
     * Set from an option's "value"; matched against the selection list and joined into the
     * condition args.
     */
    var peiziValue: String = ""
        set(value) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(value), arrayOf<Class<*>>(String::class.java), this, thunder, false, 7187)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(value), arrayOf<Class<*>>(String::class.java), this, thunder, false, 7187)
                return
            }
            ThunderUtil.canTrace(7187)
            field = value
        }
    /**
     * Unlike the string properties, this has no ThunderUtil check; it is rewritten on every
     * updateSelection call and every click.
     */
    var isSelected: Boolean = false
}
