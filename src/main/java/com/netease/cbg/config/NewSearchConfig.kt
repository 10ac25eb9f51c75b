/*
 * Loads per-school search keyword suggestions from the product's search_discover.json config and
 * picks a keyword list for a school id and level. updateConfig walks the parsed configData: the
 * "default" array feeds mDefaultKeywords, and every other key is parsed as a school id whose array
 * of [level, keywords] pairs goes into mKeywordsMap. fetchKeywords waits on requestInit and then
 * calls getKeywords, which falls back to the default list whenever no school-specific entry
 * applies. As in the other config classes, each method first offers its call to ThunderUtil
 * through the static thunder and returns early when canDrop accepts.
 */
package com.netease.cbg.config

import android.text.TextUtils
import com.netease.cbg.common.Callback
import com.netease.cbg.common.BooleanResultCallback as Callback2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import org.json.JSONArray
import org.json.JSONException

class NewSearchConfig(product: String) : NewBaseConfig(product, String.format("%s/config/search_discover.json", product)) {
    /**
     * Maps each school id to a list of single-entry maps, each from a minimum level to the
     * keywords for that level, kept in config order.
     */
    private var mKeywordsMap = HashMap<String, List<HashMap<Int, List<String>>>>()
    /**
     * Filled from the "default" array and returned whenever no school-specific list applies.
     */
    private var mDefaultKeywords: MutableList<String> = ArrayList()
    override fun updateConfig(configData: String?) {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any?>(configData)
            val paramArrayOfClass = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8829)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8829)
                return
            }
        }
        super.updateConfig(configData)
        // New instances are made before parsing, so no entries from an earlier config carry over
        // into the new one.
        mKeywordsMap = HashMap()
        mDefaultKeywords = ArrayList()
        val ite = this.configData.keys()
        while (ite.hasNext()) {
            val key = ite.next()
            val array = this.configData.getJSONArray(key)
            // The "default" key is matched ignoring case, so "Default" also lands in
            // mDefaultKeywords; every other key is treated as a school id.
            if (key.equals("default", ignoreCase = true)) {
                handDefaultArray(array)
            } else {
                handNormalArray(key, array)
            }
        }
        hasInit = true
    }

    @Throws(JSONException::class)
    private fun handNormalArray(schoolid: String, array: JSONArray) {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any>(schoolid, array)
            val paramArrayOfClass = arrayOf<Class<*>>(String::class.java, JSONArray::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8830)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8830)
                return
            }
        }
        // Each element is a pair [level, [keywords...]]; for example [[80,["a","b"]],[50,["c"]]]
        // becomes [{80:[a,b]},{50:[c]}]. A malformed element throws JSONException out of
        // updateConfig before hasInit is set.
        val len = array.length()
        val list = ArrayList<HashMap<Int, List<String>>>(len)
        for (i in 0 until len) {
            val map = HashMap<Int, List<String>>()
            val subArray = array.getJSONArray(i)
            // 0:key
            val key = subArray.getInt(0)
            // 1:关键字
            val subSubArray = subArray.getJSONArray(1)
            val sublen = subSubArray.length()
            val listSub = ArrayList<String>()
            for (j in 0 until sublen) {
                val keyword = subSubArray.getString(j)
                listSub.add(keyword)
            }
            map[key] = listSub
            list.add(map)
        }
        mKeywordsMap[schoolid] = list
    }

    @Throws(JSONException::class)
    private fun handDefaultArray(defaultArray: JSONArray) {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any>(defaultArray)
            val paramArrayOfClass = arrayOf<Class<*>>(JSONArray::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8831)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8831)
                return
            }
        }
        // This appends rather than replaces, so several case variants of "default" add up in one
        // list.
        val len = defaultArray.length()
        for (i in 0 until len) {
            val keyword = defaultArray.getString(i)
            mDefaultKeywords.add(keyword)
        }
    }

    private fun getKeywords(schoolid: String?, level: Int): List<String?>? {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any?>(schoolid, Integer.valueOf(level))
            val paramArrayOfClass = arrayOf<Class<*>>(String::class.java, Int::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8832)) {
                return ThunderUtil.drop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8832) as List<String?>?
            }
        }
        // A null or empty school id, or any level below 50, gets the defaults without consulting
        // mKeywordsMap.
        if (TextUtils.isEmpty(schoolid) || level < 50) {
            return mDefaultKeywords
        }
        if (mKeywordsMap.containsKey(schoolid)) {
            val list = mKeywordsMap[schoolid]
            // Entries are scanned in config order and the first whose threshold is at most level
            // wins, so only a high-to-low order gives the highest matching threshold. With the
            // example above, level 60 skips 80, matches 50 and gets ["c"], while level 90 gets
            // ["a","b"].
            for (map in list!!) {
                val keylist: Set<Int?> = map.keys
                for (k in keylist) {
                    if (level >= k!!) {
                        return map[k]
                    }
                }
            }
        }
        // Reached when no threshold is at or below level, for example level 55 against thresholds
        // 80 and 60. The default list itself is returned, not a copy.
        return mDefaultKeywords
    }

    fun fetchKeywords(schoolId: String?, level: Int, callback2: Callback2<List<String?>?>?) {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf(schoolId, Integer.valueOf(level), callback2)
            val paramArrayOfClass = arrayOf(String::class.java, Int::class.javaPrimitiveType!!, Callback2::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8833)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 8833)
                return
            }
        }
        // requestInit decides when the callback runs; the keyword lookup happens only inside it,
        // after loading has reported its result.
        requestInit(object : Callback<Boolean> {
            override fun onResult(result: Boolean) {
                handleResult(result as Boolean)
            }

            fun handleResult(result: Boolean) {
                if (callbackThunder != null) {
                    val paramArrayOfObject = arrayOf<Any>(java.lang.Boolean.valueOf(result))
                    val paramArrayOfClass = arrayOf<Class<*>>(java.lang.Boolean.TYPE)
                    if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, callbackThunder, false, 8834)) {
                        ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, callbackThunder, false, 8834)
                        return
                    }
                }
                // A failed load gives the callback false and null rather than the default
                // keywords.
                if (result) {
                    callback2?.onResult(true, getKeywords(schoolId, level))
                } else {
                    callback2?.onResult(false, null)
                }
            }
        })
    }

    companion object {
        /**
         * These are shared by all instances; thunder guards the instance methods, and
         * callbackThunder guards only the anonymous result callback.
         */
        var thunder: Thunder? = null
        var callbackThunder: Thunder? = null
    }
}
