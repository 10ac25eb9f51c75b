/*
 * Models a pop-up float-layer message and builds the raw JSON for two local seller bargain
 * messages. Each builder fills a JSONObject under the same keys that fromRawData reads, with its
 * own payload nested under a separate key. fromRawData turns such an object into an item and keeps
 * the whole text as rawExt. The accessors parse msgValues or rawExt again on every call, and
 * return null instead of throwing when the text is missing or malformed.
 */
package com.netease.cbg.models

import com.netease.cbg.common.AppConfig2
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.utils.JsonUtils
import org.json.JSONObject

class FloatLayerItem(
    val title: String,
    val msg: String?,
    val product: String?,
    val actionUrl: String,
    val popupDataType: Int,
    val priority: Int,
    val expireTime: Long,
    val msgValues: String?,
    val rawExt: String
) {
    companion object {
        /*
            900xxx表示本地消息
         */
        const val TYPE_MSG_LOCAL = 900000
        const val TYPE_BARGAIN_PREPAY_FOR_SELLER = TYPE_MSG_LOCAL + 1 //砍价，该商品被买家提前支付
        const val TYPE_QUOTE_FOR_SELLER = TYPE_MSG_LOCAL + 2 //买家提出砍价

        const val TYPE_EQUIP = 2
        const val TYPE_IMAGE = 3 //图片
        const val TYPE_DEFAULT = 4

        @JvmField
        val SUPPORT_FLOAT_TYPES = listOf(
            TYPE_BARGAIN_PREPAY_FOR_SELLER,
            TYPE_EQUIP,
            TYPE_IMAGE,
            TYPE_DEFAULT
        )

        const val PRIORITY_BARGAIN_SELLER_HANDLE_NOTIFY = 10000 //卖家处理砍价消息，这类消息显示优先级较高（值较大）

        /**
         * Both builders share one layout: an empty title, the current product identifier, high
         * priority, the account from AppConfig2 and type TYPE_EQUIP. roleid and serverid are added
         * only when a login role exists; otherwise those keys are absent.
         */
        fun buildBargainPreBargain(bargainInfo: JSONObject, productFactory: ProductFactory): JSONObject {
            val json = JSONObject()
            json.put("title", "")
            json.put("product", productFactory.getIdentifier())
            json.put("popup_data_type", TYPE_BARGAIN_PREPAY_FOR_SELLER)
            json.put("priority", PRIORITY_BARGAIN_SELLER_HANDLE_NOTIFY)
            json.put("seller_bargain_prepay_info", bargainInfo)
            json.put("urs", AppConfig2.getInstance().getUrs())
            json.put("type", TYPE_EQUIP)
            val role = AppConfig2.getInstance().getLoginRole()
            if (role != null) {
                json.put("roleid", role.role.roleid)
                json.put("serverid", role.server.serverid)
            }
            return json
        }

        fun buildQuote(rawData: JSONObject, productFactory: ProductFactory): JSONObject {
            val json = JSONObject()
            json.put("title", "")
            json.put("product", productFactory.getIdentifier())
            json.put("popup_data_type", TYPE_QUOTE_FOR_SELLER)
            json.put("priority", PRIORITY_BARGAIN_SELLER_HANDLE_NOTIFY)
            json.put("quote_info", rawData)
            json.put("urs", AppConfig2.getInstance().getUrs())
            json.put("type", TYPE_EQUIP)
            val role = AppConfig2.getInstance().getLoginRole()
            if (role != null) {
                json.put("roleid", role.role.roleid)
                json.put("serverid", role.server.serverid)
            }
            return json
        }

        /**
         * optString, optInt and optLong return defaults for missing keys instead of throwing, so a
         * sparse object still yields an item; rawExt keeps the full JSON text.
         */
        fun fromRawData(json: JSONObject): FloatLayerItem {
            return FloatLayerItem(
                json.optString("title"),
                json.optString("msg"),
                json.optString("product"),
                json.optString("action_url"),
                json.optInt("popup_data_type"),
                json.optInt("priority"),
                json.optLong("expire_time"),
                json.optString("msg_values"),
                json.toString()
            )
        }
    }

    /**
     * The comparison is strict, so 900001 (TYPE_BARGAIN_PREPAY_FOR_SELLER) counts as local while
     * 900000 itself does not.
     */
    val isLocalMessage: Boolean
        get() = popupDataType > TYPE_MSG_LOCAL

    /**
     * Returns null when msgValues does not parse or has no equip object; otherwise it serializes
     * that object back to text and maps it to Equip through JsonUtils.
     */
    fun getEquip(): Equip? {
        val json = getJSONData() ?: return null
        val equipJson = json.optJSONObject("equip") ?: return null
        return JsonUtils.fromJson(equipJson.toString(), Equip::class.java)
    }

    fun getJSONData(): JSONObject? {
        return try {
            // The elvis return leaves the whole method with null before any parsing when msgValues
            // is null; the catch swallows parse failures.
            JSONObject(msgValues ?: return null)
        } catch (e: Exception) {
            null
        }
    }

    fun getRawExtJSON(): JSONObject? {
        if (msgValues == null) return null
        return try {
            JSONObject(rawExt)
        } catch (e: Exception) {
            null
        }
    }
}
