/*
 * Configures a recycler list of Equip items that shows a single page unless load-more is turned on
 * through setSupportLoadMore. With the flag off, parseData marks the response as the last page,
 * checkLastPage always reports true and no loading-finish view is shown. With the flag on, paging
 * follows the server's is_last_page flag or else the base rules.
 */
package com.netease.cbg.config

import android.content.Context
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.listconfigs.RecyclerListConfig
import com.netease.cbg.models.Equip
import com.netease.cbgbase.util.CollectionUtils
import org.json.JSONObject

open class GameListConfig(context: Context) : RecyclerListConfig<Any>(context) {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    private var isSupportLoadMore: Boolean = false

    fun setSupportLoadMore(isSupportLoadMore: Boolean) {
        this.isSupportLoadMore = isSupportLoadMore
    }

    init {
        showLoadingFinish = false
    }

    protected override fun checkLastPage(data: MutableList<Any>?, result: JSONObject?): Boolean {
        val _thunder = com.netease.cbg.config.GameListConfig.thunder
        if (_thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(data, result), arrayOf<Class<*>>(List::class.java, JSONObject::class.java), this, _thunder, false, 8735)) {
            return ((ThunderUtil.drop(arrayOf<Any?>(data, result), arrayOf<Class<*>>(List::class.java, JSONObject::class.java), this, _thunder, false, 8735)) as Boolean)
        } else {
            if (!isSupportLoadMore) {
                return true
            }
            // Example: a result of {"is_last_page": false} gives false, so more pages load. A
            // result without the key falls back to the base check.
            return if (result != null && result.has("is_last_page")) result.optBoolean("is_last_page") else super.checkLastPage(data, result)
        }
    }

    protected override fun showLoadingFinishView(): Boolean {
        val _thunder = com.netease.cbg.config.GameListConfig.thunder
        if (_thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, _thunder, false, 8736)) {
            return ((ThunderUtil.drop(arrayOf<Any?>(), null, this, _thunder, false, 8736)) as Boolean)
        } else {
            return if (isSupportLoadMore) super.showLoadingFinishView() else false
        }
    }

    protected override fun parseData(result: JSONObject?): MutableList<Any>? {
        val _thunder = com.netease.cbg.config.GameListConfig.thunder
        if (_thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(result), arrayOf<Class<*>>(JSONObject::class.java), this, _thunder, false, 8737)) {
            return ((ThunderUtil.drop(arrayOf<Any?>(result), arrayOf<Class<*>>(JSONObject::class.java), this, _thunder, false, 8737)) as MutableList<Any>?)
        } else {
            if (result != null) {
                try {
                    if (!isSupportLoadMore) {
                        // This writes into the caller's result object itself.
                        result.put("is_last_page", true)
                    }
                    val list = Equip.parseListFromRequest(result)
                    // An empty or missing parse result becomes a new empty list. A null result, or
                    // any exception thrown while parsing (which is printed), also yields an empty
                    // list.
                    if (CollectionUtils.isEmpty(list)) {
                        return ArrayList()
                    }
                    return ArrayList<Any>(list)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            return ArrayList()
        }
    }
}
