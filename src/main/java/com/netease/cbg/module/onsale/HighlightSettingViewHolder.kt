/*
 * Sends the seller to a sell-point setting page during listing and reports back whether that page
 * succeeded. handleShareInfo decides from the "onsale_share_info" JSON whether to open the page,
 * stores the caller's handler and starts the page for a result with request code 0x1000.
 * onActivityResult, which the host has to forward, matches that code, reads the outcome and passes
 * it to the stored handler. bindInfo marks the module as not on sale, and fillParams defers to the
 * base class.
 */
package com.netease.cbg.module.onsale

import android.app.Activity.RESULT_OK
import android.content.Intent
import com.netease.cbg.activities.SellerPoint
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutOnsaleHighlightSettingBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import org.json.JSONObject

class HighlightSettingViewHolder(
    private val binding: LayoutOnsaleHighlightSettingBinding,
    private val productFactory: ProductFactory,
) : BaseOnSaleViewHolder(binding.root) {

    private val sellerPoints = mutableListOf<SellerPoint>()

    private val otherPoints = mutableListOf<SellerPoint>()

    /**
     * Handler saved by handleShareInfo and called from onActivityResult. It is cleared at the
     * start of each handleShareInfo call but not after it is invoked.
     */
    private var callback: ((Boolean) -> Void)? = null;

    fun handleShareInfo(result: JSONObject, handle: (Boolean) -> Void): Boolean {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(JSONObject::class.java, Function1::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(result, handle), cs, this, thunder, false, 7655)) {
                return ThunderUtil.drop(arrayOf<Any?>(result, handle), cs, this, thunder, false, 7655) as Boolean;
            }
        }
        ThunderUtil.canTrace(7655)
        callback = null
        // Returns false without opening anything when "onsale_share_info" is missing or a check on
        // it fails. The handler is stored only on the path that starts the page and returns true.
        return result.optJSONObject("onsale_share_info")?.run {
            if (!optBoolean("use_diy_sell_point")) {
                return false
            }
            if (!optBoolean("").not()) {
                return false
            }
            callback = handle
            productFactory.config().routes.sellerPointSetting().builder()
                .putParam("from", "app_onsale")
                .startForResult(binding.root.context, 0x1000)
            return true
        } ?: run { return false }
    }

    fun bindInfo(data: JSONObject, otherData: JSONObject) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(JSONObject::class.java, JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(data, otherData), cs, this, thunder, false, 7651)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(data, otherData), cs, this, thunder, false, 7651)
                return
            }
        }
        ThunderUtil.canTrace(7651)
        // Both JSON objects are ignored; this module always reports itself as not on sale.
        isOnSale = false
    }

    /**
     * Returns true when it consumed the result. A code other than 0x1000, or a result other than
     * RESULT_OK, returns false and leaves the handler uncalled.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(requestCode, resultCode, intent), cs, this, thunder, false, 7656)) {
                return ThunderUtil.drop(arrayOf<Any?>(requestCode, resultCode, intent), cs, this, thunder, false, 7656) as Boolean
            }
        }
        ThunderUtil.canTrace(7656)
        fun callbackResult(isSuccess: Boolean) {
            callback?.invoke(isSuccess)
            return
        }
        if (requestCode == 0x1000 && resultCode == RESULT_OK) {
            var isSuccess = false
            // Reads the "data" entry of the "event_params" map as JSON and takes "is_success". A
            // null intent, a missing or differently typed extra, or unparsable data leaves
            // isSuccess false, because runCatching swallows the exception.
            kotlin.runCatching {
                if (intent != null) {
                    val eventParams: HashMap<String, String> = intent.getSerializableExtra("event_params") as HashMap<String, String>;
                    isSuccess = JSONObject(eventParams["data"]).optBoolean("is_success")
                }
            }
            callbackResult(isSuccess)
            return true
        }
        return false
    }

    override fun fillParams(map: java.util.HashMap<String, String>) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(HashMap::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(map), cs, this, thunder, false, 7657)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(map), cs, this, thunder, false, 7657)
                return
            }
        }
        ThunderUtil.canTrace(7657)
        super.fillParams(map)

    }

    companion object {

        @JvmField
        var thunder: Thunder? = null

    }

}
