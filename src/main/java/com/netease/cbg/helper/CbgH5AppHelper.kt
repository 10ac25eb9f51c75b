/*
 * Opens the current product's H5 pages by taking a path from config().h5AppPaths, adding path and
 * query parameters through its builder, and opening the result. The functions that take no
 * ProductFactory read the current product and first check a named bizConfig flag. They return
 * false when there is no product or the flag is off, and true after opening the page. The
 * functions that take a ProductFactory skip that flag check and return nothing. isBizEnabled
 * exposes the same flag check on its own.
 */
package com.netease.cbg.helper

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.loginapi.km3
import com.netease.loginapi.yr5
import org.json.JSONObject
import java.util.HashMap

object CbgH5AppHelper {
    /**
     * The return inside run exits openMyRegister itself. A status of zero or below adds no status
     * parameter, so the register list opens unfiltered.
     */
    fun openMyRegister(context: Context, mStatus: Int): Boolean {
        ProductFactory.getCurrent()?.run {
            if (!config().bizConfig.isEnabled("my_register")) return false
            HashMap<String, String>().apply {
                if (mStatus > 0) put("status", mStatus.toString())
            }.also { params ->
                config().h5AppPaths.registerList.newBuilder().queryParams(params).openUrl(context)
                return true
            }
        }
        return false
    }

    /**
     * When registerAgent is false, the sell list opens with an optional status, which is added
     * only when status is greater than 0. When it is true, the "registering" subpath opens with
     * ignoreAutoSwitch=1 and status is ignored.
     */
    fun startMySell(context: Context, status: Int, registerAgent: Boolean): Boolean {
        ProductFactory.getCurrent()?.let {
            if (!it.config().bizConfig.isEnabled("my_sell")) {
                return false
            }
            if (!registerAgent) {
                HashMap<String, String>().apply {
                    if (status > 0) {
                        put("status", status.toString())
                    }
                }.let { params ->
                    it.config().h5AppPaths.sellList.newBuilder().queryParams(params).openUrl(context)
                }
            } else {
                it.config().h5AppPaths.sellList.newBuilder()
                    .appendPath("registering")
                    .queryParams(km3.b {
                        b("ignoreAutoSwitch", "1")
                    })
                    .openUrl(context)
            }
            return true
        }
        return false
    }

    fun openOnsale(
        context: Context,
        equipJson: JSONObject,
        fromAppDetail: Boolean,
        changePrice: Boolean,
        requestId: Int
    ): Boolean {
        ProductFactory.getCurrent()?.let {
            if (!it.config().bizConfig.isEnabled("onsale")) {
                return false
            }
            val params = HashMap<String, String>()
            // optString yields an empty string for a missing key, so serverid, ordersn and eid are
            // always sent, even when empty. Note that game_ordersn from the JSON is sent as
            // ordersn.
            params["serverid"] = equipJson.optString("serverid")
            params["ordersn"] = equipJson.optString("game_ordersn")
            params["eid"] = equipJson.optString("eid")
            if (changePrice) {
                params["change_price"] = "1"
            }
            if (fromAppDetail) {
                params["from_app_detail"] = "1"
            }
            // requestId is handed to openUrl together with the context.
            it.config().h5AppPaths.onSale.newBuilder()
                .queryParams(params)
                .openUrl(context, requestId)
            return true
        }
        return false
    }

    fun openEquipDetail(context: Context, productFactory: ProductFactory, equip: Equip) {
        productFactory.config().h5AppPaths.sellerProducts.newBuilder()
            .pathParams("${equip.serverid}", equip.eid)
            .openUrl(context)
    }

    /**
     * The order id becomes the path parameter, and is_from_detail=1 is always added.
     */
    fun openKolEvaluate(context: Context, productFactory: ProductFactory, kolEvaluateOrderId: String) {
        productFactory.config().h5AppPaths.kolDetail.newBuilder()
            .queryParam("is_from_detail", "1")
            .pathParams(kolEvaluateOrderId)
            .openUrl(context)
    }

    fun openRegisterSell(context: Context, scene: String?, useFlashSale: Boolean): Boolean {
        ProductFactory.getCurrent()?.let {
            if (!it.config().bizConfig.isEnabled("register_sell")) {
                return false
            }
            val params = HashMap<String, String>()
            // "equip" maps to pet/hero when the role type is "qwq" and to equip/normal_equip
            // otherwise. "money" maps to equip/money, and any other scene, including null, maps to
            // role/role. For example, a null scene with useFlashSale set gives type=role,
            // category=role, isFlashSale=1.
            if (scene == "equip") {
                if ("qwq" == it.getRoleType()) {
                    params["type"] = "pet"
                    params["category"] = "hero"
                } else {
                    params["type"] = "equip"
                    params["category"] = "normal_equip"
                }
            } else if (scene == "money"){
                params["type"] = "equip"
                params["category"] = "money"
            } else {
                params["type"] = "role"
                params["category"] = "role"
            }
            if (useFlashSale) {
                params["isFlashSale"] = "1"
            }
            // This flag is read from a second ProductFactory.getCurrent() call rather than from
            // it. When it is set, register_with_onsale=1 is added.
            val onsale = ProductFactory.getCurrent().productConfig.mBoolean_Support_Auto_Agent.value()
            if (onsale) {
                params["register_with_onsale"] = "1"
            }
            it.config().h5AppPaths.registerIntro.newBuilder().queryParams(params).openUrl(context)
            return true
        }
        return false
    }

    fun openEquipOrder(context: Context, productFactory: ProductFactory, params: HashMap<String, String>) {
        productFactory.config().h5AppPaths.wujiangSelect.newBuilder()
            .pathParams(params["serverid"].toString(), params["equipid"].toString(), params["game_ordersn"].toString())
            .queryParam("type", "0")
            .openUrl(context)
    }

    fun openFromApp(context: Context, productFactory: ProductFactory) {
        productFactory.config().h5AppPaths.historyQuery.newBuilder()
            .queryParam("from_app", "1")
            .openUrl(context)
    }

    fun openTransactionRecords(context: Context, productFactory: ProductFactory) {
        // The URL string is built here and handed to yr5.l together with the context, instead of
        // being opened through openUrl like the other pages.
        yr5.l(
            context,
            productFactory.config().h5AppPaths.embryoHelperList.newBuilder()
                .queryParam(
                    "from_app",
                    "1"
                ).buildUrl()
        )
    }

    fun isBizEnabled(bizName: String): Boolean {
        // Comparing with true turns a missing current product into false.
        return ProductFactory.getCurrent()?.let {
            it.config()
                .bizConfig.isEnabled(bizName)
        } == true
    }
}
