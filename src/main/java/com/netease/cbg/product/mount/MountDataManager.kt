/*
 * Builds the mount selection groups from a JSON payload and keeps them for lookups. parseData
 * clears the stored list, refills it through parseMountData, then sorts each group's items by
 * pinyin. mountSelectGroups exposes that same list, and findSelectItem searches it by value. Every
 * item sits in group 0 ("全部"), and by its quality it may also sit in the SSR or SR group, so one
 * item object can be shared by two lists. Each method starts with the thunder check, which hands
 * the call to ThunderUtil when canDrop accepts it.
 */
package com.netease.cbg.product.mount

import android.text.TextUtils
import com.netease.cbg.common.GameContext
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectGroup
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectItem
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.product.BaseGameDataManager
import org.json.JSONException
import org.json.JSONObject
import java.util.Arrays

class MountDataManager(productFactory: GameContext) : BaseGameDataManager(productFactory) {

    // 分组顺序：全部、SSR(品质5)、SR(品质4)
    private val mTypeNameSort = Arrays.asList("全部", "SSR", "SR")
    /**
     * Filled only by parseData, so before the first parse it is empty and findSelectItem returns
     * null.
     */
    private val mMountSelectListGroup = ArrayList<TwoLevelSelectGroup>()

    @Throws(JSONException::class)
    override fun parseData(data: JSONObject) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(data), classes, this, thunder, false, 10297)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(data), classes, this, thunder, false, 10297)
                return
            }
        }
        // Clearing first makes a repeat parse replace the groups rather than append duplicates.
        mMountSelectListGroup.clear()
        mMountSelectListGroup.addAll(parseMountData(data))

        // 数据进行排序处理
        for (group in mMountSelectListGroup) {
            val selectItems = group.selectItems
            // Each group is sorted on its own. Shared items keep their fields, and only their
            // order within each list changes.
            selectItems.sortWith(PinyinComparator)
        }
    }

    private fun parseMountData(data: JSONObject): List<TwoLevelSelectGroup> {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(data), classes, this, thunder, false, 10298)) {
                return ThunderUtil.drop(arrayOf<Any?>(data), classes, this, thunder, false, 10298) as List<TwoLevelSelectGroup>
            }
        }
        val result = ArrayList<TwoLevelSelectGroup>()
        // The groups are built in mTypeNameSort order, so index 0, 1 and 2 mean 全部, SSR and SR.
        // All three are returned even when mount_data is missing or empty.
        for (typeName in mTypeNameSort) {
            val selectGroup = TwoLevelSelectGroup()
            selectGroup.name = typeName
            selectGroup.selectItems = ArrayList()
            result.add(selectGroup) // 每个类型添加空数据
        }
        // 添加全部数据
        val mountData: JSONObject? = data.optJSONObject("mount_data")
        if (mountData != null) {
            val keys = mountData.keys()
            if (keys != null) {
                while (keys.hasNext()) {
                    // The JSON key becomes the item's value, which findSelectItem matches against.
                    val key: String = keys.next()
                    val selectItem = TwoLevelSelectItem()
                    val mountItem: JSONObject? = mountData.optJSONObject(key)
                    // If the entry under the key is not an object, the name stays null and the
                    // pinyin falls back to "" through the check below.
                    selectItem.name = mountItem?.optString("name")
                    selectItem.pinyin = mountData.optJSONObject(key)?.optString("pinyin")
                    // A non-null pinyin is required because compareByPinyin calls compareTo on it.
                    if (selectItem.pinyin == null) {
                        selectItem.pinyin = ""
                    }
                    selectItem.value = key
                    result[0].selectItems.add(selectItem)
                    // Quality 5 also goes to SSR and quality 4 also goes to SR. Any other quality,
                    // including a missing one read as 0, stays only in 全部. For example, quality 3
                    // appears just once.
                    val quality: Int = mountData.optJSONObject(key)?.optInt("quality") ?: 0
                    if (quality == 5) {
                        result[1].selectItems.add(selectItem)
                    } else if (quality == 4) {
                        result[2].selectItems.add(selectItem)
                    }
                }
            }
        }
        return result
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes the manager's data.
     */
    val mountSelectGroups: ArrayList<TwoLevelSelectGroup>
        get() {
            return mMountSelectListGroup
        }

    fun findSelectItem(value: String): TwoLevelSelectItem? {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(value), classes, this, thunder, false, 10299)) {
                return ThunderUtil.drop(arrayOf<Any?>(value), classes, this, thunder, false, 10299) as TwoLevelSelectItem?
            }
        }
        // Only group 0 is scanned, because it holds every item. The scan is linear and returns the
        // first item whose value matches.
        if (mMountSelectListGroup.size > 1) {
            for (twoLevelSelectItem in mMountSelectListGroup[0].selectItems) {
                if (TextUtils.equals(twoLevelSelectItem.value, value)) {
                    return twoLevelSelectItem
                }
            }
        }
        return null
    }

    /**
     * 按拼音排序
     */
    object PinyinComparator : Comparator<TwoLevelSelectItem> {
        override fun compare(o1: TwoLevelSelectItem, o2: TwoLevelSelectItem): Int {
            return compareByPinyin(o1, o2)
        }

        /**
         * This thunder is separate from the manager's companion thunder and controls only the
         * comparison.
         */
        @JvmField
        var thunder: Thunder? = null

        fun compareByPinyin(o1: TwoLevelSelectItem, o2: TwoLevelSelectItem): Int {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(TwoLevelSelectItem::class.java, TwoLevelSelectItem::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(o1, o2), classes, this, thunder, false, 10300)) {
                    return ThunderUtil.drop(arrayOf<Any?>(o1, o2), classes, this, thunder, false, 10300) as Int
                }
            }
            // A plain String.compareTo, so the order follows UTF-16 code units and is
            // case-sensitive: "Zhao" sorts before "an", and an empty pinyin sorts first.
            return o1.pinyin.compareTo(o2.pinyin)
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
