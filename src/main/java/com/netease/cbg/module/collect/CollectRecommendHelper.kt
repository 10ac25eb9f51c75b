/*
 * Fetches and caches lists of recommended equips for collected items, and tells listeners through
 * a BikeHelper event when a list is ready. requestRecommendData picks one of two requests, and
 * both results go through handleRecommendResult. That method fills two shared singleton stores:
 * the list cache keyed by the equip's hashCode, and the storage types that have already produced a
 * list. Screens read a cached list with getRecommendEquips after the event arrives, and clear
 * empties both stores. The scroll helper lets a screen choose which visible item should trigger a
 * request.
 */
package com.netease.cbg.module.collect

import android.content.Context
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.module.collect.CollectApi as ProductInfoBuilder
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.models.Equip
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.cbg.business.exposure.launchInLifecycle
import org.json.JSONException
import org.json.JSONObject
import com.netease.cbg.http.cbgapi.EquipApi as ProductRequester

object CollectRecommendHelper {

    /**
     * Maps an equip's hashCode to its recommendation list, so getRecommendEquips only finds lists
     * stored under that same key.
     */
    private val recommendEquips=SparseArray<List<Equip>>(9)
    /**
     * Storage types whose request returned enough items; new equips of these types send no further
     * request.
     */
    private val storageTypes=ArrayList<Int>()

    private fun handleRecommendResult(
        factory: ProductFactory,
        result: JSONObject?,
        minSize: Int,
        equip: Equip,
        key: Int
    ) {
        if (result == null) return
        val equipListKey = if (factory.isXyq) "equip_list" else "collect"
        try {
            var list: MutableList<Equip> = JsonUtils.parseList(result.optString(equipListKey), Array<Equip>::class.java)
            // Results smaller than minSize are dropped, leaving both stores unchanged, so a later
            // call will request again.
            if (list.size < minSize) return
            storageTypes.add(equip.storage_type)
            // A list of 12 keeps its first 8 entries and then gets the source equip appended,
            // giving 9; lists of 8 or fewer are stored as returned.
            if (list.size > 8) {
                list = list.subList(0, 8)
                list.add(equip)
            }
            recommendEquips.put(key, list)
            BikeHelper.post("event_key_request_collect_recommend_equips_result", key)
        } catch (e: JSONException) {
            CrashLogger.log(e)
        }
    }

    fun checkItemScrollForAutoRequestCollectRecommend(
        recyclerView: RecyclerView,
        autoItemMatched: (itemPosition: Int) -> Boolean
    ) {
        // Items crossing one third of the screen height are offered to the callback once scrolling stops
        val middleY = ScreenUtil.getScreenHeight(recyclerView.context) / 3f
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val count = recyclerView.childCount
                    for (i in 0 until count) {
                        val child = recyclerView.getChildAt(i)
                        val location = IntArray(2)
                        child.getLocationOnScreen(location)
                        val top = location[1]
                        val bottom = top + child.height
                        // Only a child whose top is above the one-third line and whose bottom is
                        // below it counts as crossing it.
                        if (top < middleY && bottom > middleY) {
                            val position = recyclerView.getChildAdapterPosition(child)
                            // Stops at the first crossing child the callback accepts, so at most
                            // one item is taken per idle state.
                            if (autoItemMatched(position)) return
                        }
                    }
                } else {
                    // Any non-idle state calls the callback with -1, which is not a valid adapter
                    // position.
                    autoItemMatched(-1)
                }
            }
        })
    }

    fun clear() {
        recommendEquips.clear()
        storageTypes.clear()
    }

    fun createViewHolder(view: View, factory: ProductFactory): CollectRecommendViewHolder {
        return CollectRecommendViewHolder(view, factory)
    }

    fun getRecommendEquips(equip: Equip):List<Equip>?{
        return recommendEquips.get(equip.hashCode())
    }

    fun requestRecommendData(factory: ProductFactory, context: Context, equip: Equip, isNewEquip: Boolean) {
        // Only new equips, or any equip under an xyq factory, get recommendations.
        if (!isNewEquip && !factory.isXyq) return
        val key = equip.hashCode()
        // A cached key re-posts the result event without a new request, so listeners still get
        // notified.
        if (recommendEquips.indexOfKey(key) >= 0) {
            BikeHelper.post("event_key_request_collect_recommend_equips_result", key)
            return
        }
        if (isNewEquip) {
            // Skips the request once any equip of this storage type has stored a list.
            if (storageTypes.contains(equip.storage_type)) return
            context.launchInLifecycle {
                val result = ProductInfoBuilder.requestCollectSameKindEquipList(
                    factory, context,
                    equip.game_ordersn, equip.serverid
                ) ?: return@launchInLifecycle
                // Same-kind lists need at least 2 items, while the recommend request below needs
                // only 1.
                handleRecommendResult(factory, result, 2, equip, key)
            }
        } else {
            ProductRequester.requestRecommendEquips(factory, null,
                equip.serverid.toString(), equip.game_ordersn, ScanAction.create().viewLoc, 9, 1,
                object : ApiRequest2(context) {
                    override fun onSuccess(result: JSONObject) {
                        handleRecommendResult(factory, result, 1, equip, key)
                    }
                }
            )
        }
    }
}
