/*
 * Holds the sell-while-play section of an on-sale form and carries its state between a server
 * result, a time picker dialog and the outgoing request. updateFromResult reads the play-and-sell
 * flag and the offer time range from JSON, and refreshTimeText then shows the range or a
 * placeholder. Tapping the arrow or the time layout opens QuoteDealTimeSelectWheelDialogFragment,
 * whose callback writes the chosen times back through companion helpers. addSaleItems and
 * fillParams read the same fields, so they add nothing until updateFromResult has set
 * playSellSameTime to true.
 */
package com.netease.cbg.module.onsale

import android.os.Bundle
import android.view.View
import com.netease.cbg.activities.BaseSaleActivity
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.databinding.ItemOnsaleSellWhilePlayBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import org.json.JSONObject

class SellWhilePlayViewHolder(private val binding: ItemOnsaleSellWhilePlayBinding) : BaseOnSaleViewHolder(binding.root) {

    init {
        // These listeners fire only on a click, which comes after the property initializers
        // declared below have run.
        binding.sellWhilePlayArrow.setOnClickListener { onCheckClick(this, it) }
        binding.layoutQuoteTimeSetting.setOnClickListener { onTimeClick(this, it) }
    }

    /**
     * Set only by updateFromResult; it gates both addSaleItems and fillParams.
     */
    private var playSellSameTime: Boolean = false
    /**
     * Set by updateFromResult from non-empty ends, or to true by any dialog selection.
     */
    private var timeRangeValid = false
    private var startTime = ""
    private var endTime = ""

    private fun refreshTimeText() {
        if (thunder != null) {
            // No-argument methods pass an empty argument array and null parameter types to the
            // hook.
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7778)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7778)
                return
            }
        }
        ThunderUtil.canTrace(7778)
        // The strings are checked as well as the flag, because a dialog selection sets the flag
        // without checking them; e.g. start "S" and end "E" display as "S~E".
        if (timeRangeValid && startTime.isNotEmpty() && endTime.isNotEmpty()) {
            binding.tvDealQuotedPriceTime.text = "$startTime~$endTime"
        } else {
            binding.tvDealQuotedPriceTime.text = "暂未设置"
        }
    }

    fun hideSellWhilePlay() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7776)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7776)
                return
            }
        }
        ThunderUtil.canTrace(7776)
        // Only the inherited on-sale flag is cleared; the times, the range flag and
        // playSellSameTime keep their values.
        isOnSale = false
    }

    fun updateFromResult(result: JSONObject) {
        if (thunder != null) {
            val thunderInfo = arrayOf<Any?>(result)
            val parameterTypes = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(thunderInfo, parameterTypes, this, thunder, false, 7777)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(result), parameterTypes, this, thunder, false, 7777)
                return
            }
        }
        ThunderUtil.canTrace(7777)
        // optBoolean yields false when the key is missing, so an absent flag hides the section and
        // leaves any earlier times untouched.
        playSellSameTime = result.optBoolean("is_play_sell_same_time")
        if (!playSellSameTime) {
            hideSellWhilePlay()
            return
        }
        isOnSale = true

        // optString yields an empty string for a missing key, which the check below turns into an
        // invalid range.
        startTime = result.optString("seller_process_time_start")
        endTime = result.optString("seller_process_time_end")
        // timeRangeValid is set from the result here. It is false when either end is missing
        // from the result.
        timeRangeValid = startTime.isNotEmpty() && endTime.isNotEmpty()
        refreshTimeText()
    }

    override fun addSaleItems(list: MutableList<BaseSaleActivity.SaleDetailItem>) {
        if (thunder != null) {
            val thunderInfo = arrayOf<Any?>(list)
            val parameterTypes = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(thunderInfo, parameterTypes, this, thunder, false, 7779)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(list), parameterTypes, this, thunder, false, 7779)
                return
            }
        }
        ThunderUtil.canTrace(7779)
        // Adds one summary row only while sell-while-play is on; otherwise the list is left
        // unchanged.
        if (playSellSameTime) {
            list.add(BaseSaleActivity.SaleDetailItem("边卖边玩", "", "是"))
        }
    }

    override fun fillParams(map: HashMap<String, String>) {
        if (thunder != null) {
            val thunderInfo = arrayOf<Any?>(map)
            val parameterTypes = arrayOf<Class<*>>(HashMap::class.java)
            if (ThunderUtil.canDrop(thunderInfo, parameterTypes, this, thunder, false, 7780)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(map), parameterTypes, this, thunder, false, 7780)
                return
            }
        }
        ThunderUtil.canTrace(7780)
        // The range is sent only when sell-while-play is on and a range is set; e.g. start "S" and
        // end "E" give "S,E" under read_offer_time_range.
        if (playSellSameTime && timeRangeValid) {
            map["read_offer_time_range"] = "$startTime,$endTime"
        }
    }

    fun getPlaySellSameTime(): Boolean {
        return playSellSameTime
    }

    override val channel: String get() {
        return "keep_play_onsale"
    }

    companion object {
        // Hotfix hook: when set, a patch may replace the methods of this holder
        @JvmField
        var thunder: Thunder? = null

        /**
         * Tapping the arrow is forwarded as a click on the time setting layout.
         */
        private fun onCheckClick(holder: SellWhilePlayViewHolder, view: View) {
            if (thunder != null) {
                val thunderInfo = arrayOf<Any?>(holder, view)
                val parameterTypes = arrayOf<Class<*>>(SellWhilePlayViewHolder::class.java, View::class.java)
                // Companion methods pass null in place of an instance and true for the flag that
                // instance methods pass as false.
                if (ThunderUtil.canDrop(thunderInfo, parameterTypes, null, thunder, true, 7781)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder, view), parameterTypes, null, thunder, true, 7781)
                    return
                }
            }
            ThunderUtil.canTrace(7781)
            // performClick runs the listener set in init, so the arrow ends in onTimeClick and
            // opens the same dialog.
            holder.binding.layoutQuoteTimeSetting.performClick()
        }

        private fun onTimeClick(holder: SellWhilePlayViewHolder, view: View) {
            if (thunder != null) {
                val thunderInfo = arrayOf<Any?>(holder, view)
                val parameterTypes = arrayOf<Class<*>>(SellWhilePlayViewHolder::class.java, View::class.java)
                if (ThunderUtil.canDrop(thunderInfo, parameterTypes, null, thunder, true, 7782)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder, view), parameterTypes, null, thunder, true, 7782)
                    return
                }
            }
            ThunderUtil.canTrace(7782)
            // The dialog needs the activity's fragment manager, so a tap from any context that is
            // not a CbgBaseActivity does nothing.
            when (val activity = holder.mContext) {
                is CbgBaseActivity -> {
                    val df = QuoteDealTimeSelectWheelDialogFragment()
                    // The callback changes the holder only through the companion helpers below,
                    // then redraws the label.
                    df.setOnTimeSelected { startTime, endTime ->
                        if (thunder != null) {
                            val thunderInfo = arrayOf<Any?>(startTime, endTime)
                            val parameterTypes = arrayOf<Class<*>>(String::class.java, String::class.java)
                            if (ThunderUtil.canDrop(thunderInfo, parameterTypes, null, thunder, false, 7783)) {
                                ThunderUtil.dropVoid(arrayOf<Any?>(startTime, endTime), parameterTypes, null, thunder, false, 7783)
                                // The labeled return leaves only the callback, not onTimeClick.
                                return@setOnTimeSelected
                            }
                        }
                        ThunderUtil.canTrace(7783)
                        setStartTime(holder, startTime)
                        setEndTime(holder, endTime)
                        setTimeRangeValid(holder, true)
                        callRefreshTimeText(holder)
                    }
                    // The current start and end go into the fragment's arguments under fixed keys
                    // before it is shown, as empty strings until a value has been read or picked.
                    val bundle = Bundle()
                    bundle.putString("current_time_start_str", holder.startTime)
                    bundle.putString("current_time_end_str", holder.endTime)
                    df.arguments = bundle
                    df.show(activity.supportFragmentManager, null)
                }
            }
        }

        /**
         * These helpers let the companion's callback write the holder's private fields, which
         * Kotlin allows from a companion object.
         */
        private fun setEndTime(holder: SellWhilePlayViewHolder, endTime: String) {
            holder.endTime = endTime
        }

        private fun setStartTime(holder: SellWhilePlayViewHolder, startTime: String) {
            holder.startTime = startTime
        }

        private fun setTimeRangeValid(holder: SellWhilePlayViewHolder, timeRangeValid: Boolean) {
            holder.timeRangeValid = timeRangeValid
        }

        private fun callRefreshTimeText(holder: SellWhilePlayViewHolder) {
            holder.refreshTimeText()
        }
    }
}
