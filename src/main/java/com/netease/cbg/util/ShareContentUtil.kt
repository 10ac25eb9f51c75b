/*
 * Builds the share payload (the unisharer ShareData, imported as ShareContent) for an equipment
 * item described by a JSONObject. Both public builders follow the same path: decode the app icon
 * as the thumbnail, attach the parsed Equip under the extras key equip, and take the title and
 * description from share_title and share_desc, with fallbacks built from other fields.
 * getXyqPresentShareContent links to a page built by createOriginShareLink from the product config
 * and sets type 4. getShareContent uses the item's equip_detail_url and sets type 1. Any exception
 * in either builder makes the result null, and every method can be redirected through the thunder
 * hook.
 */
package com.netease.cbg.util

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.netease.cbg.R
import com.netease.cbg.common.AppType
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbgbase.util.StringUtils
import com.netease.ps.unisharer.ShareData as ShareContent
import org.json.JSONObject

/**
 * @desc 分享
 */

object ShareContentUtil {
    // hot-fix hook; when set, calls may be redirected through ThunderUtil
    @JvmField
    var thunder: Thunder? = null

    @JvmStatic
    fun getXyqPresentShareContent(context: Context, productFactory: ProductFactory, equipJson: JSONObject): ShareContent? {
        if (thunder != null) {
            val para = arrayOf<Any>(context, productFactory, equipJson)
            val paraTypes = arrayOf<Class<*>>(Context::class.java, ProductFactory::class.java, JSONObject::class.java)
            if (ThunderUtil.canDrop(para, paraTypes, null, thunder, true, 8979)) {
                return ThunderUtil.drop(para, paraTypes, null, thunder, true, 8979) as ShareContent?
            }
        }
        return try {
            val thumb = BitmapFactory.decodeResource(context.resources, R.drawable.app_icon)
            val data = ShareContent("")
            data.extras.putParcelable("equip", Equip.parse(equipJson))
            var title = equipJson.optString("share_title")
            val desc = equipJson.optString("share_desc")
            // optString returns an empty string for a missing key, so a share_title that is absent
            // or empty both lead to the built fallback title.
            if (TextUtils.isEmpty(title)) {
                val sb = StringBuilder()
                try {
                    sb.append(equipJson.optString("equip_name"))
                    sb.append("|")
                    sb.append(equipJson.optString("subtitle"))
                    sb.append("|")
                    // A missing price becomes 0. The value goes to StringUtils.formatCents as a
                    // Long and is prefixed with ¥, giving a title shaped like
                    // name|subtitle|¥price|summary.
                    sb.append("¥" + StringUtils.formatCents(equipJson.optInt("price", 0).toLong()))
                    sb.append("|")
                    sb.append(equipJson.optString("desc_sumup"))
                } catch (ignore: Exception) {
                    ExceptionReporter.report(ignore)
                }
                title = sb.toString()
            }
            // An empty share_desc falls back to a fixed promotional sentence, and body repeats the
            // same text.
            val sharedContent = if (TextUtils.isEmpty(desc)) "我在示例官方游戏道具交易平台-藏宝阁发现了个不错的东东！快来看看吧！" else desc
            data.title = title
            data.text = sharedContent
            data.body = data.text
            data.source = equipJson.optString("icon")
            data.note = "#梦幻藏宝阁#我发现了个不错的宝贝！快来看看吧~"
            data.type = 4
            // The link depends on eid, serverid and game_ordersn, plus the product's configured
            // root URLs.
            data.url = createOriginShareLink(productFactory, equipJson)
            data.setThumbnail(thumb)
            data
        } catch (e: Exception) {
            null
        }
    }

    fun getShareContent(context: Context, equipJson: JSONObject): ShareContent? {
        if (thunder != null) {
            val para = arrayOf<Any>(context, equipJson)
            val paraTypes = arrayOf<Class<*>>(Context::class.java, JSONObject::class.java)
            if (ThunderUtil.canDrop(para, paraTypes, this, thunder, false, 8980)) {
                return ThunderUtil.drop(para, paraTypes, this, thunder, false, 8980) as ShareContent?
            }
        }
        return try {
            val thumb = BitmapFactory.decodeResource(context.resources, R.drawable.app_icon)
            val data = ShareContent("")
            data.extras.putParcelable("equip", Equip.parse(equipJson))
            var title = equipJson.optString("share_title")
            val desc = equipJson.optString("share_desc")
            // This fallback title joins equip_name, subtitle and desc_sumup with spaces and,
            // unlike the present variant, has no price.
            if (TextUtils.isEmpty(title)) {
                val sb = StringBuilder()
                try {
                    sb.append(equipJson.optString("equip_name"))
                    sb.append(" ")
                    sb.append(equipJson.optString("subtitle"))
                    sb.append(" ")
                    sb.append(equipJson.optString("desc_sumup"))
                } catch (ignore: Exception) {
                    ExceptionReporter.report(ignore)
                }
                title = sb.toString()
            }
            val sharedContent = if (TextUtils.isEmpty(desc)) "我在示例官方游戏道具交易平台-藏宝阁发现了个不错的东东！快来看看吧！" else desc
            data.title = title
            data.text = sharedContent
            data.body = data.text
            data.source = equipJson.optString("icon")
            // A missing equip_detail_url gives an empty string, which still goes through
            // StringUtils.appendQuery with app_share_from=share.
            val url = equipJson.optString("equip_detail_url")
            data.url = StringUtils.appendQuery(url, "app_share_from=share")
            // No note is set here, unlike in getXyqPresentShareContent.
            data.type = 1
            data.setThumbnail(thumb)
            data
        } catch (e: Exception) {
            null
        }
    }

    //在线详情页链接
    private fun createOriginShareLink(productFactory: ProductFactory, equipJson: JSONObject): String {
        if (thunder != null) {
            val para = arrayOf<Any>(productFactory, equipJson)
            val paraTypes = arrayOf<Class<*>>(ProductFactory::class.java, JSONObject::class.java)
            if (ThunderUtil.canDrop(para, paraTypes, this, thunder, false, 8981)) {
                return ThunderUtil.drop(para, paraTypes, this, thunder, false, 8981) as String
            }
        }
        // The path is root/serverid/id. The id is eid when present, otherwise game_ordersn, and
        // each branch uses its own configured root. With eid abc and serverid 12 the result is
        // <eid root>/12/abc; a missing serverid leaves an empty segment, as in <eid root>//abc.
        var linkByServerId: String
        val eid = equipJson.optString("eid")
        val stringBuilder = StringBuilder()
        if (!TextUtils.isEmpty(eid)) {
            linkByServerId = productFactory.productConfig.shareEquipRootEidUrl.value()
            stringBuilder.append(linkByServerId).append("/")
                    .append(equipJson.optString("serverid")).append("/")
                    .append(eid)
        } else {
            linkByServerId = productFactory.productConfig.shareEquipRootUrl.value()
            stringBuilder.append(linkByServerId).append("/")
                    .append(equipJson.optString("serverid")).append("/")
                    .append(equipJson.optString("game_ordersn"))
        }
        val type = AppType.getInstance()
        // For the cbg app type a shareSource=cbg parameter is added. It is joined with & only if a
        // ? appears after position 0, and with ? otherwise, giving <eid
        // root>/12/abc?shareSource=cbg.
        if (type.isCbg) {
            stringBuilder.append(if (stringBuilder.indexOf("?") > 0) "&" else "?")
                    .append("shareSource=cbg")
        }
        return stringBuilder.toString()
    }
}
