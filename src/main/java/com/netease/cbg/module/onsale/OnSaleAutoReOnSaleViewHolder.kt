/*
 * Backs the "re-list automatically after expiry" option with a toggle. parseConfig sets isOnSale
 * from whether the server supports the option, loads the toggle from the server value and attaches
 * a tracking listener. addSaleItems and fillParams then read the toggle only while isOnSale is
 * true, adding a summary row and the auto_reonsale request parameter. isAutoReOnSaleEnabled
 * reports the same combined condition. Each method first offers its call to ThunderUtil and runs
 * its own body only when that call is declined.
 */
package com.netease.cbg.module.onsale

import android.content.Context
import android.widget.CompoundButton
import com.netease.cbg.activities.BaseSaleActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemOnsaleAutoReOnsaleBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONObject

class OnSaleAutoReOnSaleViewHolder(private val context: Context, private val productFactory: ProductFactory, viewBinding: ItemOnsaleAutoReOnsaleBinding) : BaseOnSaleViewHolder(viewBinding.root) {

    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * Records each toggle change with is_checked set to "1" or "0"; no holder state is changed
         * here.
         */
        @JvmStatic
        private fun onAutoReOnSaleToggled(buttonView: CompoundButton, isChecked: Boolean) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(buttonView, isChecked), arrayOf<Class<*>>(CompoundButton::class.java, java.lang.Boolean.TYPE), null, thunder, true, 7668)) {
                ThunderUtil.dropVoid(arrayOf<Any>(buttonView, isChecked), arrayOf<Class<*>>(CompoundButton::class.java, java.lang.Boolean.TYPE), null, thunder, true, 7668);
            } else {
                ThunderUtil.canTrace(7668);
                TrackerManager.getInstance().trace(buttonView, TrackEvent.AUTO_REONSALE_SWITCH.clone().addParam("is_checked", if (isChecked) "1" else "0"))
            }
        }

    }

    private val binding: ItemOnsaleAutoReOnsaleBinding = viewBinding

    override fun parseConfig(onSaleConfig: JSONObject) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(onSaleConfig), arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false, 7664)) {
            ThunderUtil.dropVoid(arrayOf<Any>(onSaleConfig), arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false, 7664);
        } else {
            ThunderUtil.canTrace(7664);
            // super runs before isOnSale is assigned, so the flag ends up taken from
            // is_support_auto_reonsale, which optBoolean treats as false when it is absent.
            super.parseConfig(onSaleConfig)
            if (onSaleConfig.optBoolean("is_support_auto_reonsale")) {
                isOnSale = true
            } else {
                isOnSale = false
            }
            // The checked state is assigned before the listener is set, so on a first call the
            // server value is not traced. On a later call, the listener from the earlier call is
            // still attached and traces the change if the state differs.
            binding.autoReonsaleToggle.isChecked = onSaleConfig.optBoolean("auto_reonsale")
            binding.autoReonsaleToggle.setOnCheckedChangeListener { buttonView, isChecked ->
                onAutoReOnSaleToggled(buttonView, isChecked)
            }
        }
    }

    fun isAutoReOnSaleEnabled(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 7666)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 7666) as Boolean;
        } else {
            ThunderUtil.canTrace(7666);
            // False whenever the option is unsupported, even if the server left the toggle
            // checked.
            return isOnSale && binding.autoReonsaleToggle.isChecked
        }
    }

    override fun addSaleItems(list: MutableList<BaseSaleActivity.SaleDetailItem>) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(list), arrayOf<Class<*>>(MutableList::class.java), this, thunder, false, 7665)) {
            ThunderUtil.dropVoid(arrayOf<Any>(list), arrayOf<Class<*>>(MutableList::class.java), this, thunder, false, 7665);
        } else {
            ThunderUtil.canTrace(7665);
            // When the option is unsupported, no row is added and super.addSaleItems is skipped as
            // well.
            if (!isOnSale) {
                return;
            }
            super.addSaleItems(list)
            val item = BaseSaleActivity.SaleDetailItem()
            item.title = "到期后自动上架"
            item.value = if (binding.autoReonsaleToggle.isChecked) "是" else "否"
            list.add(item)
        }
    }

    override fun fillParams(map: HashMap<String, String>) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(map), arrayOf<Class<*>>(HashMap::class.java), this, thunder, false, 7667)) {
            ThunderUtil.dropVoid(arrayOf<Any>(map), arrayOf<Class<*>>(HashMap::class.java), this, thunder, false, 7667);
        } else {
            ThunderUtil.canTrace(7667);
            // Same gate as addSaleItems: when unsupported, neither super's parameters nor
            // auto_reonsale go into the map.
            if (!isOnSale) {
                return;
            }
            super.fillParams(map)
            map["auto_reonsale"] = if (binding.autoReonsaleToggle.isChecked) "1" else "0"
        }
    }

    override val channel: String get() {
        return "auto_reonsale"
    }
}
