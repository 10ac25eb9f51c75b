/*
 * Builds a three-level filter tree of kinds, sub kinds and equip types from a product's JSON array
 * config and hands it out through getRectData. Loading runs through the inherited requestInit and
 * ConfigLoader. When text arrives, updateConfig lets the base class store the array and then walks
 * the same text again to build RectConfig nodes. Every level opens with a placeholder node (value
 * "", order -1), and the finished tree replaces realData only after the whole walk completes.
 */
package com.netease.cbg.config

import com.netease.cbg.common.Callback
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import org.json.JSONArray

/**
 * Passing true as isArrayData makes the base updateConfig parse the file as a JSONArray rather
 * than a JSONObject.
 */
class FilterRectConfig(product: String) : NewBaseConfig(product, String.format("%s/config/app_kind_equip_types_tree.json", product), true) {
    /**
     * Each overridable method here first checks this hook. When it is set and ThunderUtil.canDrop
     * accepts the call, ThunderUtil.drop or dropVoid handles the call and the method's own body is
     * skipped.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Null until the first updateConfig that completes; until then getRectData returns a new empty
     * list.
     */
    private var realData: ArrayList<RectConfig>? = null

    init {
        requestInit(null)
    }

    override fun requestInit(callback: Callback<Boolean>?) {
        val _thunder = com.netease.cbg.config.FilterRectConfig.thunder
        if (_thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(callback), arrayOf<Class<*>>(Callback::class.java), this, _thunder, false, 8796)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(callback), arrayOf<Class<*>>(Callback::class.java), this, _thunder, false, 8796)
        } else {
            // If a tree is already built and a callback is waiting, the callback is answered true
            // at once without reloading. With a null callback the file is loaded again.
            if (realData != null && callback != null) {
                callback.onResult(true)
            } else {
                super.requestInit(callback)
            }
        }
    }

    fun getRectData(): ArrayList<RectConfig> {
        val _thunder = com.netease.cbg.config.FilterRectConfig.thunder
        if (_thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, _thunder, false, 8797)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, _thunder, false, 8797) as ArrayList<RectConfig>
        } else {
            // Returns the stored list itself, so a caller that changes it alters the tree that
            // later callers see.
            return if (realData == null) ArrayList() else realData!!
        }
    }

    override fun updateConfig(configData: String?) {
        val _thunder = com.netease.cbg.config.FilterRectConfig.thunder
        if (_thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(configData), arrayOf<Class<*>>(String::class.java), this, _thunder, false, 8798)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(configData), arrayOf<Class<*>>(String::class.java), this, _thunder, false, 8798)
        } else {
            // The base call parses configData into configArrayData first, so malformed text throws
            // here before any tree is built and realData keeps its old value.
            super.updateConfig(configData)
            val rectData = ArrayList<RectConfig>()
            // Every level starts with an unrestricted ("不限") entry
            val targetAll = RectConfig("", -1, "不限", ArrayList())
            targetAll.children.add(RectConfig("", -1, "不限", ArrayList()))
            targetAll.children[0].children.add(RectConfig("", -1, "不限", ArrayList()))
            rectData.add(targetAll)
            val array = JSONArray(configData)
            val count = array.length()
            for (i in 0 until count) {
                val item = array.getJSONObject(i)
                val label = item.optString("label")
                val value = item.optString("value")
                val order = item.optInt("sort")
                val target1 = RectConfig(value, order, label, ArrayList())
                // A kind's first child is a placeholder whose own children collect the equip types
                // of all its sub kinds, after a leading placeholder.
                target1.children.add(RectConfig("", -1, "不限", ArrayList()))
                target1.children[0].children.add(RectConfig("", -1, "不限", ArrayList()))
                val arraySub = item.optJSONArray("sub_kind")
                val countSub = arraySub.length()
                for (sub in 0 until countSub) {
                    val item2 = arraySub.getJSONObject(sub)
                    val labelSub = item2.optString("label")
                    val orderSub = item2.optInt("sort")
                    val valueSub = item2.optString("value")
                    val target2 = RectConfig(valueSub, orderSub, labelSub, ArrayList())
                    target2.children.add(RectConfig("", -1, "不限", ArrayList()))
                    val arrayEquips = item2.optJSONArray("equip_types")
                    val countEquips = arrayEquips.length()
                    for (index in 0 until countEquips) {
                        val equipsChild = arrayEquips.getJSONObject(index)
                        val labelEquips = equipsChild.optString("label")
                        val valueEquips = equipsChild.optString("value")
                        val orderEquips = equipsChild.optInt("sort")
                        val target3 = RectConfig(valueEquips, orderEquips, labelEquips, ArrayList())
                        // The same target3 node goes into both its sub kind and the kind's
                        // placeholder. Example: sub kinds A with equips x, y and B with z give the
                        // kind the children [placeholder: (placeholder, x, y, z), A: (placeholder,
                        // x, y), B: (placeholder, z)].
                        target2.children.add(target3)
                        target1.children[0].children.add(target3)
                    }
                    target1.children.add(target2)
                }
                rectData.add(target1)
            }
            this.realData = rectData
        }
    }
}
