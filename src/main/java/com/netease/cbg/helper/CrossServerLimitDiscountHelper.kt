/*
 * Decides whether a rule-based cross-server limited discount may be offered for an equip, fetches
 * the discounted equips from the server and shows them in a dialog. Per-role preferences hold, for
 * each display type, a time in seconds before which that type stays hidden. Showing the dialog
 * writes that time for the equip detail type, and the availability checks read it.
 * queryRuleBasedEquips takes a NextCallback that is called whenever no dialog appears, so the
 * caller can go on with its normal flow.
 */
package com.netease.cbg.helper

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.netease.cbg.CbgApp
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.UserSession
import com.netease.cbg.config.group.CrossServerDiscountConfig
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.CrossServerLimitDiscountViewHolder
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.setting.SettingStore as BaseSharedPreference
import com.netease.cbg.config.group.CrossServerDiscountRule
import com.netease.cbg.dialog.CrossServerLimitDiscountDialog
import com.netease.xyqcbg.net.ErrorInfo2 as RequestError
import com.netease.cbgbase.setting.item.BooleanSetting as SettingBoolean
import com.netease.cbgbase.setting.item.LongPreference as SettingLong
import com.netease.cbgbase.net.ServerTimeSetting as TimeHelper
import com.netease.xyqcbg.net.ResponseHandler

import org.json.JSONObject

object CrossServerLimitDiscountHelper {
    const val TYPE_EQUIP_DETAIL = "type_equip_detail"
    const val TYPE_BARGAIN = "type_bargain"

    private const val TYPE_COLLECT = "type_collect"

    private const val END_POINT = "/cgi/api/query/get_rule_based_cross_pdg_act_equips"

    /**
     * Created lazily from the application context on first use, so every caller shares one store.
     */
    private val setting: CrossServerLimitDiscountSetting by lazy { CrossServerLimitDiscountSetting(CbgApp.getContext()) }

    @JvmStatic
    fun hasRuleBasedDiscount(equip: Equip?): Boolean {
        if (equip == null) return false
        // All four conditions must hold: status equal to 2, not a booking equip, discount equips
        // flagged by the server, and the equip detail type not suppressed by a stored time.
        return equip.status == 2 && !equip.isUserBookingEquip &&
                equip.rule_based_cross_pdg_discount_info?.have_discount_equips == true &&
                setting.isTypeAvailable(TYPE_EQUIP_DETAIL)
    }

    /**
     * Requests the discount equips for this equip's server and order number; RuleEquipCallback
     * then either shows the dialog or calls nextCallBack.onFallback.
     */
    fun queryRuleBasedEquips(context: AppCompatActivity, productFactory: ProductFactory, equip: Equip, nextCallBack: NextCallback) {
        val params: MutableMap<String, String> = HashMap()
        params["serverid"] = equip.serverid.toString()
        params["game_ordersn"] = equip.game_ordersn
        params["num"] = "2"
        productFactory.http.sendGet(END_POINT, params, RuleEquipCallback(context, nextCallBack))
    }

    /**
     * Each path that shows no dialog ends in onFallback, so the caller is never left waiting.
     */
    class RuleEquipCallback(
            private val hostActivity: AppCompatActivity,
            private val nextCallback: NextCallback
    ) : ResponseHandler(hostActivity, true) {

        /**
         * A failed request is treated the same as having no discount.
         */
        override fun onErrorEnd(error: RequestError?) {
            nextCallback.onFallback()
        }

        override fun onSuccess(result: JSONObject) {
            val info = parseDiscountInfo(result)
            if (info != null) {
                val dialog = CrossServerLimitDiscountDialog(hostActivity, info)
                dialog.setOnDismissListener {
                    LogHelper.log("CrossServerLimitDiscountHelper", "dismiss")
                }
                dialog.show()
                // Suppress the equip detail popup until the discount expires
                setting.setDisableShowTime(TYPE_EQUIP_DETAIL, info.expireTime)
            } else {
                // An empty equip list or a non-positive expire time makes parseDiscountInfo return
                // null.
                nextCallback.onFallback()
            }
        }
    }

    val defaultDiscountRule: CrossServerDiscountRule
        get() {
            val productFactory: ProductFactory? = ProductFactory.getInstance()
            // Any null in the chain, such as no factory instance or no group config, falls back to
            // the built-in default rule.
            val rule = productFactory?.globalConfig()?.groupConfig?.defaultRule()
            return rule ?: CrossServerDiscountConfig.defaultDiscountRule()
        }

    val limitedDiscountRule: CrossServerDiscountRule
        get() {
            val productFactory: ProductFactory? = ProductFactory.getInstance()
            val rule = productFactory?.globalConfig()?.groupConfig?.limitedRule()
            return rule ?: CrossServerDiscountConfig.limitedDiscountRule()
        }

    fun getDiscountTitle(): String {
        val productFactory: ProductFactory? = ProductFactory.getInstance()
        val title = productFactory?.globalConfig()?.groupConfig?.discountTitleInfo()?.title
        // A null or empty configured title falls back to the fixed default string.
        return title.takeUnless { it.isNullOrEmpty() } ?: "专属限时跨服折扣"
    }

    fun parseDiscountInfo(json: JSONObject?): CrossServerLimitDiscountViewHolder.DiscountInfo? {
        if (json == null) {
            return null
        }
        val equipList = Equip.parseList(json.optJSONArray("equip_list"))
        val discountEquipNum = json.optInt("discount_equip_num")
        // optLong yields 0 when expire_time is missing, which fails the positive check below.
        val expireTime = json.optLong("expire_time")
        // For example, three equips with expire_time 0 give null, but the same equips with a
        // positive expire_time give a DiscountInfo.
        if (!equipList.isNullOrEmpty() && expireTime > 0) {
            return CrossServerLimitDiscountViewHolder.DiscountInfo(equipList, discountEquipNum, expireTime)
        }
        return null
    }

    class CrossServerLimitDiscountSetting(context: Context) : BaseSharedPreference(context, "cross_server_limit_discount") {
        private val closeConfirmTipsShown = SettingBoolean("is_shown_close_confirm_tips", this, false)

        val closeConfirmTipsSetting: SettingBoolean
            get() = closeConfirmTipsShown

        // A type may be shown again once the current time (in seconds) is past its stored disable time
        fun isTypeAvailable(type: String): Boolean {
            // Dividing by 1000 matches the second-based stored times. If the stored time equals
            // the current second, the type stays hidden until one second later. The stored value
            // defaults to 0, so a type that was never set is available.
            val curTime = TimeHelper.getInstance().getCurrentTime() / 1000
            val disableShowTime = SettingLong(getDisableShowTimeKey(type), this, 0L).value().toLong()
            return curTime > disableShowTime
        }

        fun setDisableShowTime(type: String, time: Long) {
            SettingLong(getDisableShowTimeKey(type), this, 0L).setValue(time)
        }

        /**
         * The role key prefix and the role id make suppression per role. For example, prefix "p",
         * role "123" and TYPE_BARGAIN give "p_123_type_bargain_disable_show_time".
         */
        private fun getDisableShowTimeKey(type: String): String {
            val prefix = ProductFactory.currentRoleKey()
            val roleId = UserSession.getInstance().roleId()
            return prefix + "_" + roleId + "_" + type + "_disable_show_time"
        }
    }

    interface NextCallback {
        fun onFallback()
    }

    fun getSettingStore(): CrossServerLimitDiscountSetting = setting

    /**
     * Bargain and collect availability use the same stored-time check as the equip detail type.
     */
    fun isBargainEnabled(): Boolean = setting.isTypeAvailable(TYPE_BARGAIN)

    fun isCollectEnabled(): Boolean = setting.isTypeAvailable(TYPE_COLLECT)

}
