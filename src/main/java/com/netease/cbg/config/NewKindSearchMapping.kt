/*
 * Keeps a table from kind ids to search-type strings, loaded from the product's
 * kind_search_mapping.json config, and answers which search type belongs to a kind id.
 * Construction calls requestInit(null) to start loading. updateConfig copies every key and value
 * of the parsed configData into mKindSearchTypes and then sets hasInit. fetchSearchType waits on
 * requestInit before reading the table through getSearchType. Each method first offers its call to
 * ThunderUtil through the shared static thunder, and skips its own body whenever canDrop accepts.
 */
package com.netease.cbg.config

import com.netease.cbg.common.Callback
import com.netease.cbg.common.BooleanResultCallback as Callback2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class NewKindSearchMapping(product: String) : NewBaseConfig(product, String.format("%s/config/kind_search_mapping.json", product)) {
    /**
     * Keys are kind ids written as decimal strings; each updateConfig replaces the whole contents.
     */
    private val mKindSearchTypes = HashMap<String, String>()
    private fun getSearchType(kindid: Int): String? {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any>(Integer.valueOf(kindid))
            val paramArrayOfClass = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
            // When canDrop accepts, the value from drop is returned instead of the map lookup; the
            // numeric argument is different in each method.
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8825)) {
                return ThunderUtil.drop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8825) as String?
            }
        }
        // The key is the decimal text of kindid, so kind 12 looks up "12"; the result is null when
        // the config has no such entry.
        return mKindSearchTypes[kindid.toString() + ""]
    }

    override fun updateConfig(configData: String?) {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any?>(configData)
            val paramArrayOfClass = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8826)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8826)
                return
            }
        }
        super.updateConfig(configData)
        // Entries are gathered in a separate map first, so if reading a value throws partway,
        // mKindSearchTypes keeps its old contents and hasInit stays unchanged.
        val map = HashMap<String, String>()
        val ite = this.configData.keys()
        while (ite.hasNext()) {
            val key = ite.next()
            val value = this.configData.getString(key)
            map[key] = value
        }
        mKindSearchTypes.clear()
        mKindSearchTypes.putAll(map)
        hasInit = true
    }

    fun fetchSearchType(kindId: Int, callback2: Callback2<String?>?) {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf(Integer.valueOf(kindId), callback2)
            val paramArrayOfClass = arrayOf(Int::class.javaPrimitiveType!!, Callback2::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8827)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8827)
                return
            }
        }
        requestInit(object : Callback<Boolean> {
            override fun onResult(result: Boolean) {
                handleResult(result as Boolean)
            }

            fun handleResult(result: Boolean) {
                if (callbackThunder != null) {
                    val paramArrayOfObject = arrayOf<Any>(java.lang.Boolean.valueOf(result))
                    val paramArrayOfClass = arrayOf<Class<*>>(java.lang.Boolean.TYPE)
                    if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, callbackThunder, false, 8828)) {
                        ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, callbackThunder, false, 8828)
                        return
                    }
                }
                // The lookup runs whether or not loading succeeded, so a false result can still
                // come with null or with entries from an earlier config.
                callback2?.onResult(result, getSearchType(kindId))
            }
        })
    }

    companion object {
        /**
         * These are shared by all instances; while thunder is null every method runs its own body,
         * and callbackThunder is checked only inside the result callback.
         */
        var thunder: Thunder? = null
        var callbackThunder: Thunder? = null
    }

    init {
        requestInit(null)
    }
}
