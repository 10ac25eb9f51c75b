/*
 * Keeps each product's saved server filter as a JSON string in productSetting.filterServerBase,
 * and a shared in-memory list of servers picked but not yet saved. Each method that takes a
 * GameContext first calls ThunderUtil.canDrop with its argument values, their classes, this
 * object, thunderState, false and a per-method number. When thunderState is set and that call
 * returns true, the result of ThunderUtil.drop or dropVoid is used and the method's own body is
 * skipped. Otherwise writes go through setFilterServerHistory and reads through
 * getFilterServerHistory, and clear and update reuse both. The ProductFactory overloads cast to
 * GameContext and delegate, so a non-GameContext argument throws ClassCastException.
 */
package com.netease.cbg.helper

import android.text.TextUtils
import com.netease.cbg.common.GameContext
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.GsonProvider
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Server
import org.json.JSONObject

object ServerFilterHelper {
    @JvmField val instance: ServerFilterHelper = this // Java callers name the object ServerFilterHelper.instance
    /**
     * getTempFilterServerList and getPendingFilters return this same instance, so callers change
     * it in place; nothing in this object fills or clears it.
     */
    private val tempFilterServerList = ArrayList<Server>()

    /**
     * While this is null, every guarded method runs its own body without calling ThunderUtil.
     */
    @JvmField
    var thunderState: Thunder? = null

    fun getTempFilterServerList(): ArrayList<Server> {
        return tempFilterServerList
    }

    /**
     * True only when the cached allServerSelected flag and the config's isServerInnerFilterShow
     * are both true; for example, the flag set while the inner filter is hidden gives false.
     */
    fun isAllServerSelected(productFactory: GameContext): Boolean {
        return if (thunderState != null && ThunderUtil.canDrop(
                arrayOf<Any?>(productFactory),
                arrayOf<Class<*>>(GameContext::class.java),
                this,
                thunderState,
                false,
                9465
            )
        ) {
            ThunderUtil.drop(
                arrayOf<Any?>(productFactory),
                arrayOf<Class<*>>(GameContext::class.java),
                this,
                thunderState,
                false,
                9465
            ) as Boolean
        } else productFactory.getGameCache().allServerSelected.isTrue() && productFactory.config.isServerInnerFilterShow.isTrue()
    }

    /**
     * A null args is stored as the text of an empty JSONObject, not as an empty string, so the
     * stored value is never empty after this runs its own body.
     */
    fun setFilterServerHistory(productFactory: GameContext, args: JSONObject?) {
        if (thunderState != null && ThunderUtil.canDrop(
                arrayOf<Any?>(productFactory, args),
                arrayOf<Class<*>>(GameContext::class.java, JSONObject::class.java),
                this,
                thunderState,
                false,
                9466
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(productFactory, args),
                arrayOf<Class<*>>(GameContext::class.java, JSONObject::class.java),
                this,
                thunderState,
                false,
                9466
            )
            return
        }
        val historyJson = args ?: JSONObject()
        productFactory.productSetting.filterServerBase.setValue(historyJson.toString())
    }

    /**
     * Returns the stored string unparsed; it may be null or empty if nothing was ever saved.
     */
    fun getFilterServerHistory(productFactory: GameContext): String? {
        return if (thunderState != null && ThunderUtil.canDrop(
                arrayOf<Any?>(productFactory),
                arrayOf<Class<*>>(GameContext::class.java),
                this,
                thunderState,
                false,
                9467
            )
        ) {
            ThunderUtil.drop(
                arrayOf<Any?>(productFactory),
                arrayOf<Class<*>>(GameContext::class.java),
                this,
                thunderState,
                false,
                9467
            ) as String?
        } else productFactory.productSetting.filterServerBase.getValue()
    }

    /**
     * Clearing saves an empty object through setFilterServerHistory, so checkHasServerHistory then
     * reports false because there is no "serverid".
     */
    fun clearFilterServerHistory(productFactory: GameContext) {
        if (thunderState != null && ThunderUtil.canDrop(
                arrayOf<Any?>(productFactory),
                arrayOf<Class<*>>(GameContext::class.java),
                this,
                thunderState,
                false,
                9468
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(productFactory),
                arrayOf<Class<*>>(GameContext::class.java),
                this,
                thunderState,
                false,
                9468
            )
            return
        }
        setFilterServerHistory(productFactory, null)
    }

    fun checkHasServerHistory(productFactory: GameContext): Boolean {
        if (thunderState != null && ThunderUtil.canDrop(
                arrayOf<Any?>(productFactory),
                arrayOf<Class<*>>(GameContext::class.java),
                this,
                thunderState,
                false,
                9469
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(productFactory),
                arrayOf<Class<*>>(GameContext::class.java),
                this,
                thunderState,
                false,
                9469
            ) as Boolean
        }
        // Null or empty history returns early, before any JSONObject is built from it.
        if (TextUtils.isEmpty(getFilterServerHistory(productFactory))) {
            return false
        }
        return try {
            // XOR with true negates isEmpty, so the result is true only when "serverid" is
            // non-empty; malformed JSON is caught and gives false. History written by
            // updateFilterServer holds only "server_info", so this returns false for it.
            TextUtils.isEmpty(JSONObject(getFilterServerHistory(productFactory)).optString("serverid")) xor true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The guarded branch uses else-if, so no early return is needed. A null or empty list clears
     * the saved filter.
     */
    fun updateFilterServer(productFactory: GameContext, serverAreaList: ArrayList<Server>?) {
        if (thunderState != null && ThunderUtil.canDrop(
                arrayOf<Any?>(productFactory, serverAreaList),
                arrayOf<Class<*>>(GameContext::class.java, ArrayList::class.java),
                this,
                thunderState,
                false,
                9471
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(productFactory, serverAreaList),
                arrayOf<Class<*>>(GameContext::class.java, ArrayList::class.java),
                this,
                thunderState,
                false,
                9471
            )
        } else if (serverAreaList == null || serverAreaList.isEmpty()) {
            clearFilterServerHistory(productFactory)
        } else {
            val historyJson = JSONObject()
            // Gson turns the list into a string, which is then stored as a string field, e.g.
            // {"server_info":"[...]"}; readers must parse that field a second time.
            historyJson.put("server_info", GsonProvider.getGson().toJson(serverAreaList))
            setFilterServerHistory(productFactory, historyJson)
        }
    }

    fun saveServer(server: Server, productFactory: GameContext) {
        if (thunderState != null && ThunderUtil.canDrop(
                arrayOf<Any?>(server, productFactory),
                arrayOf<Class<*>>(Server::class.java, GameContext::class.java),
                this,
                thunderState,
                false,
                9472
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(server, productFactory),
                arrayOf<Class<*>>(Server::class.java, GameContext::class.java),
                this,
                thunderState,
                false,
                9472
            )
            return
        }
        productFactory.productSetting.saveSelectedServer(server)
        // selectedServerId is read after saveSelectedServer has run, so it reflects the server
        // just saved. Saving a server whose id ends up 0 or below marks all servers selected, and
        // an id of 12 clears the flag.
        if (productFactory.config.isServerInnerFilterShow.isTrue()) {
            productFactory.getGameCache().allServerSelected.setValue(
                productFactory.productSetting.selectedServerId <= 0
            )
        }
    }

    /**
     * The equip filter (EquipFilterServerHolder) marks here whether its server choice is a classic
     * server or the classic server type, and that the server filter changed; the filter screens
     * reload on the "key_refresh_filter" event it posts with it.
     */
    var classicServerSelected: Boolean = false
    /**
     * Both flags are plain fields; nothing in this object reads or resets them.
     */
    var filterChanged: Boolean = false

    /** The servers picked in the filter but not yet saved (saved by savePendingFilters). */
    fun getPendingFilters(): ArrayList<Server> = tempFilterServerList

    /**
     * Saves the list passed in, not tempFilterServerList; null or an empty list clears the saved
     * filter.
     */
    fun savePendingFilters(productFactory: ProductFactory, servers: ArrayList<Server>?) =
        updateFilterServer(productFactory as GameContext, servers)

    /**
     * Stores args unchanged; null is saved as an empty object.
     */
    fun saveServerFilter(productFactory: ProductFactory, args: JSONObject?) =
        setFilterServerHistory(productFactory as GameContext, args)

    /** The saved server filter; an empty object when none is saved. */
    fun getSavedServerFilter(productFactory: ProductFactory): JSONObject {
        val history = getFilterServerHistory(productFactory as GameContext)
        // A malformed stored string makes the JSONObject constructor throw here, unlike
        // checkHasServerHistory, which catches it.
        return if (TextUtils.isEmpty(history)) JSONObject() else JSONObject(history!!)
    }

    /**
     * Delegates to saveServer, so it updates the allServerSelected flag in the same way.
     */
    fun saveSelectedServer(server: Server, productFactory: ProductFactory) =
        saveServer(server, productFactory as GameContext)

    /** Buying from other servers ("可买服务器") is offered for cross-server products. */
    @JvmStatic
    fun isCrossBuyEnabled(productFactory: ProductFactory): Boolean = productFactory.isCrossServerProduct()
}
