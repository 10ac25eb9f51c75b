/*
 * Wraps seller-side requests in one object: paged listings of a user's items, items flagged for a
 * price change, closing a price-change tip, a repair result, a seller reminder and off-sale
 * listings. Each method first checks the shared thunder field. If it is set and
 * ThunderUtil.canDrop accepts the arguments, their declared types and a per-method id, the drop
 * result answers in place of the method body. Otherwise canTrace is called with the same id and
 * the request is built on productFactory.http. Callback methods deliver through a ResponseHandler,
 * while suspend methods return the JSONObject? from the suspending helpers.
 */
package com.netease.cbg.http.cbgapi

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.network.suspendGetWithOptions
import com.netease.cbg.common.paramMap
import com.netease.cbg.network.suspendRequest
import com.netease.cbgbase.common.ActivityLifecycleHandler
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

object SellApi {
    /**
     * Sends page and status to the listing action and hands the response to responseHandler. The
     * suspend overload below builds the same request but returns the result instead.
     */
    fun getAllMyEquips(productFactory: ProductFactory, page: Int, sellStatus: String, responseHandler: ResponseHandler) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(ProductFactory::class.java, Int::class.javaPrimitiveType, String::class.java, ResponseHandler::class.java)
            // The argument and type arrays list the parameters in declaration order. Int is given
            // as its primitive int class to match this method's JVM signature.
            if (ThunderUtil.canDrop(arrayOf(productFactory, page, sellStatus, responseHandler), paramTypes, this, thunder, false, 19815)) {
                ThunderUtil.dropVoid(arrayOf(productFactory, page, sellStatus, responseHandler), paramTypes, this, thunder, false, 19815)
                return
            }
        }
        // Reached when thunder is null or canDrop returned false. It uses the same id as the
        // checks above.
        ThunderUtil.canTrace(19815)
        // useAllEquips picks the act value: true gives act=all_equips and false gives
        // act=my_equips. The page is sent as its decimal string, so page 2 becomes "2".
        val api = if (productFactory.useAllEquips) {
            "user_info.py?act=all_equips"
        } else {
            "user_info.py?act=my_equips"
        }
        productFactory.http.request(api, paramMap {
            add("page", page.toString())
            add("status", sellStatus)
        }, responseHandler)
    }

    /**
     * Suspend form of the listing above, with the same path choice and parameters, but sellStatus
     * may be null and the response is the return value. The top activity from
     * ActivityLifecycleHandler goes to suspendRequest as its third argument.
     */
    suspend fun getAllMyEquips(productFactory: ProductFactory, page: Int, sellStatus: String?): JSONObject? {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(ProductFactory::class.java, Int::class.javaPrimitiveType, String::class.java)
            if (ThunderUtil.canDrop(arrayOf(productFactory, page, sellStatus), paramTypes, this, thunder, false, 19816)) {
                // The drop result is cast to JSONObject?, so any other non-null type returned
                // there makes the cast throw.
                return ThunderUtil.drop(arrayOf(productFactory, page, sellStatus), paramTypes, this, thunder, false, 19816) as JSONObject?
            }
        }
        ThunderUtil.canTrace(19816)
        val api = if (productFactory.useAllEquips) {
            "user_info.py?act=all_equips"
        } else {
            "user_info.py?act=my_equips"
        }
        return productFactory.http.suspendRequest(api, paramMap {
            add("page", page.toString())
            add("status", sellStatus)
        }, ActivityLifecycleHandler.getInstance().getTopActivity())
    }

    /**
     * Sends a null parameter map to the need_change_price_equips action, and the outcome goes only
     * to responseHandler.
     */
    fun getNeedChangePriceEquips(productFactory: ProductFactory, responseHandler: ResponseHandler) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(ProductFactory::class.java, ResponseHandler::class.java)
            if (ThunderUtil.canDrop(arrayOf(productFactory, responseHandler), paramTypes, this, thunder, false, 19819)) {
                ThunderUtil.dropVoid(arrayOf(productFactory, responseHandler), paramTypes, this, thunder, false, 19819)
                return
            }
        }
        ThunderUtil.canTrace(19819)
        val api = "user_info.py?act=need_change_price_equips"
        productFactory.http.request(api, null, responseHandler)
    }

    // Hotfix hook: when set, a patch may take over the calls below.
    @JvmField
    var thunder: Thunder? = null

    /**
     * Closes a price-change tip for one order on one server. The order serial number is sent as
     * given and serverId as its decimal string.
     */
    fun closeChangePriceItem(
        productFactory: ProductFactory, gameOrderSn: String, serverId: Int,
        responseHandler: ResponseHandler
    ) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(ProductFactory::class.java, String::class.java, Int::class.javaPrimitiveType, ResponseHandler::class.java)
            if (ThunderUtil.canDrop(arrayOf(productFactory, gameOrderSn, serverId, responseHandler), paramTypes, this, thunder, false, 19821)) {
                ThunderUtil.dropVoid(arrayOf(productFactory, gameOrderSn, serverId, responseHandler), paramTypes, this, thunder, false, 19821)
                return
            }
        }
        ThunderUtil.canTrace(19821)
        val api = "cgi/api/change_price_tips/close_tips"
        productFactory.http.request(api, paramMap {
            add("game_ordersn", gameOrderSn)
            add("serverid", serverId.toString())
        }, responseHandler)
    }

    /**
     * Requests the get_urs_repair_result action with a null parameter map. Like the other callback
     * methods, it returns nothing itself.
     */
    fun getUrsRepairResult(productFactory: ProductFactory, responseHandler: ResponseHandler) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(ProductFactory::class.java, ResponseHandler::class.java)
            if (ThunderUtil.canDrop(arrayOf(productFactory, responseHandler), paramTypes, this, thunder, false, 19820)) {
                ThunderUtil.dropVoid(arrayOf(productFactory, responseHandler), paramTypes, this, thunder, false, 19820)
                return
            }
        }
        ThunderUtil.canTrace(19820)
        productFactory.http.request("user_info.py?act=get_urs_repair_result", null, responseHandler)
    }

    /**
     * Builds a seller reminder for one order on one server. Unlike the other suspend calls, it
     * takes an explicit Context and passes it to suspendGetWithOptions along with a fixed display
     * string.
     */
    suspend fun remindSellerOnSale(
        c: Context, productFactory: ProductFactory,
        gameOrderSn: String?, serverId: Int
    ): JSONObject? {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(Context::class.java, ProductFactory::class.java, String::class.java, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf(c, productFactory, gameOrderSn, serverId), paramTypes, this, thunder, false, 19818)) {
                return ThunderUtil.drop(arrayOf(c, productFactory, gameOrderSn, serverId), paramTypes, this, thunder, false, 19818) as JSONObject?
            }
        }
        ThunderUtil.canTrace(19818)
        // A true useAllEquips selects the bare user_trade.py path, and false selects the same path
        // under app-api/.
        val api = if (productFactory.useAllEquips) {
            "user_trade.py?act=remind_onsale"
        } else {
            "app-api/user_trade.py?act=remind_onsale"
        }
        return productFactory.http.suspendGetWithOptions(
            c, api, paramMap {
                add("game_ordersn", gameOrderSn)
                add("serverid", serverId.toString())
            }, "加载中"
        )
    }

    /**
     * Reuses the listing actions chosen by useAllEquips, as in getAllMyEquips.
     */
    suspend fun getOffSaleEquips(productFactory: ProductFactory, page: Int, needQuickOnSale: Boolean): JSONObject? {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>?>(ProductFactory::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf(productFactory, page, needQuickOnSale), paramTypes, this, thunder, false, 19817)) {
                return ThunderUtil.drop(arrayOf(productFactory, page, needQuickOnSale), paramTypes, this, thunder, false, 19817) as JSONObject?
            }
        }
        ThunderUtil.canTrace(19817)
        val api = if (productFactory.useAllEquips) {
            "user_info.py?act=all_equips"
        } else {
            "user_info.py?act=my_equips"
        }
        return productFactory.http.suspendRequest(api, paramMap {
            add("page", page.toString())
            // The status is fixed to "1" here instead of coming from the caller.
            add("status", "1")
            // The Boolean is sent as the string "true" or "false".
            add("need_quick_onsale", needQuickOnSale.toString())
        }, ActivityLifecycleHandler.getInstance().getTopActivity())
    }
}
