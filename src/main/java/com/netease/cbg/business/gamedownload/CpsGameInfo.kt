/*
 * Holds the package details of a downloadable game and decides whether they are usable. Each
 * string setter, checkInfoValid and sizeDesc first asks ThunderUtil.canDrop using the shared
 * companion thunder. When thunder is set and the call is dropped, the work goes to
 * ThunderUtil.drop or dropVoid and the normal body is skipped; otherwise canTrace is called and
 * the normal code runs. checkInfoValid reads apk_size and four of the strings, and sizeDesc
 * formats apk_size, so both give meaningful results only after those fields are filled.
 */
package com.netease.cbg.business.gamedownload

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.json.CbgKeep
import format.formatFileSize

@CbgKeep
class CpsGameInfo {

    /**
     * Every string property uses this same guarded setter: if the call is dropped, the early
     * return leaves the backing field unchanged, so the assigned value is stored only on the
     * normal path.
     */
    var download_url: String = ""
        set(value) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), cs, this, thunder, false, 5162)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), cs, this, thunder, false, 5162)
                    return
                }
            }
            ThunderUtil.canTrace(5162)
            field = value
        }
    var last_check_time: String = ""
        set(value) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), cs, this, thunder, false, 5163)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), cs, this, thunder, false, 5163)
                    return
                }
            }
            ThunderUtil.canTrace(5163)
            field = value
        }
    var md5: String = ""
        set(value) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), cs, this, thunder, false, 5164)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), cs, this, thunder, false, 5164)
                    return
                }
            }
            ThunderUtil.canTrace(5164)
            field = value
        }
    var package_name: String = ""
        set(value) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), cs, this, thunder, false, 5165)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), cs, this, thunder, false, 5165)
                    return
                }
            }
            ThunderUtil.canTrace(5165)
            field = value
        }
    var product: String = ""
        set(value) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), cs, this, thunder, false, 5166)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), cs, this, thunder, false, 5166)
                    return
                }
            }
            ThunderUtil.canTrace(5166)
            field = value
        }
    var version_name: String = ""
        set(value) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), cs, this, thunder, false, 5167)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), cs, this, thunder, false, 5167)
                    return
                }
            }
            ThunderUtil.canTrace(5167)
            field = value
        }
    var app_channel: String = ""
        set(value) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), cs, this, thunder, false, 5168)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), cs, this, thunder, false, 5168)
                    return
                }
            }
            ThunderUtil.canTrace(5168)
            field = value
        }
    /**
     * The numeric fields have plain accessors with no ThunderUtil check; apk_size feeds both the
     * size floor in checkInfoValid and sizeDesc.
     */
    var apk_size: Long = 0
    var min_sdk_version: Int = 0
    var target_sdk_version: Int = 0
    var version_code: Int = 0

    /**
     * 校验数据是否正常
     */
    fun checkInfoValid(): Boolean {
        // The dropped result is cast to Boolean, so drop must return a non-null Boolean or the
        // cast throws.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5169)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 5169) as Boolean
        }
        ThunderUtil.canTrace(5169)
        // Anything under 1024 * 1024 = 1,048,576 is rejected before the strings are checked:
        // 1,048,575 gives false, while 1,048,576 goes on to the string checks.
        if (apk_size < 1024 * 1024) {
            return false
        }
        // Only these four strings must be non-empty; version_name, app_channel and last_check_time
        // may stay empty, and the version and SDK numbers are not checked.
        return download_url.isNotEmpty() && md5.isNotEmpty()
                && package_name.isNotEmpty() && product.isNotEmpty()
    }

    val sizeDesc: String get() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 5170)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 5170) as String
        }
        ThunderUtil.canTrace(5170)
        // formatFileSize is an extension on Long, so an apk_size that was never set is formatted
        // as 0.
        return apk_size.formatFileSize()
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
