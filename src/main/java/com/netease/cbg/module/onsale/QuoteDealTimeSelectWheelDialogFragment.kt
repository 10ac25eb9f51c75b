/*
 * Shows a bottom sheet with two 24-row hour wheels for picking a start and end time, preselected
 * from the fragment arguments, and reports the choice through the onTimeSelected callback.
 * onViewCreated reads the arguments, then fills both wheels, then attaches the item-selected
 * listeners in a runnable posted on the end wheel. When a wheel changes and the span from start
 * forward to end is over 12 hours, wrapping past midnight, the listeners move the other wheel.
 * startHourLock and endHourLock make each handler skip the one event caused by the other handler's
 * move. Confirm passes both selected names with ":00" appended, cancel passes two empty strings,
 * and both then dismiss the dialog.
 */
package com.netease.cbg.module.onsale

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.netease.cbg.R
import com.netease.cbg.base.BaseBottomSheetDialogFragment
import com.netease.cbg.databinding.DialogQuoteDealTimeWheelBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.wx.wheelview.common.WheelData
import com.wx.wheelview.widget.WheelView

import com.netease.cbg.skin.ColorHelper

import com.wx.wheelview.adapter.ArrayWheelAdapter as WheelDataAdapter

/**
 * 选择报价处理时间段的弹窗.
 * */
class QuoteDealTimeSelectWheelDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set in createContentView and read through safe calls everywhere else, so code that runs
     * before inflation does not touch the views.
     */
    private var binding: DialogQuoteDealTimeWheelBinding? = null

    /**
     * 选择了时间后回调
     * 参数 1. 开始时间
     * 参数 2. 结束时间
     */
    private var onTimeSelected: ((String, String) -> Unit)? = null

    /**
     * 开始时间
     * */
    private var startTime: String = ""

    /**
     * 结束时间
     * */
    private var endTime: String = ""

    /**
     * 开始时间滑轮被联动设置到的位置, 用于跳过由此触发的一次选中回调
     * */
    private var startHourLock = -1

    /**
     * 结束时间滑轮被联动设置到的位置, 用于跳过由此触发的一次选中回调
     * */
    private var endHourLock = -1

    /**
     * Copies the two time arguments into startTime and endTime, turning a missing argument into an
     * empty string, and shows the cancel button only when a start time was passed. It must run
     * before bindWheels, because setupWheelView looks these strings up to choose each wheel's
     * first row.
     */
    private fun readArguments() {
        // Every guarded method here follows this pattern: when the static thunder is set and
        // ThunderUtil.canDrop accepts the call, ThunderUtil.dropVoid handles it, or drop supplies
        // the return value, and the real body is skipped.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7741)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7741)
            return
        }
        ThunderUtil.canTrace(7741)

        startTime = arguments?.getString("current_time_start_str") ?: ""
        endTime = arguments?.getString("current_time_end_str") ?: ""

        if (startTime.isEmpty()) {
            binding?.tvCancelSelect?.visibility = View.GONE
        } else {
            binding?.tvCancelSelect?.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化滑轮
     * */
    private fun setupWheelView(view: WheelView<WheelData>) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(WheelView::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view), types, this, thunder, false, 7743)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view), types, this, thunder, false, 7743)
                return
            }
        }
        ThunderUtil.canTrace(7743)
        // Item index equals the hour, so a name such as 18:00 sits at position 18. An argument
        // with no exact name match, including the empty default, falls back to row 18 for the
        // start wheel and row 21 for the end wheel.
        val timeItems = buildHourItems()
        // The wheel is identified by comparing it with the binding's start wheel, so any other
        // wheel gets the end-time lookup and default.
        val startIndex = if (view == binding?.wvStartTime) {
            timeItems.indexOfFirst { it.name == startTime }
                .takeIf { it >= 0 } ?: 18
        } else {
            timeItems.indexOfFirst { it.name == endTime }
                .takeIf { it >= 0 } ?: 21
        }
        view.setWheelSize(5)
        view.setWheelAdapter(WheelDataAdapter(context))
        view.setWheelData(timeItems)
        // No item-selected listener exists yet when this runs, because bindWheels attaches the
        // listeners afterwards in a posted runnable.
        view.setSelection(startIndex)
        val webStyle = WheelView.WheelViewStyle()
        webStyle.backgroundColor = ColorHelper.getColor(R.color.contentAreaColor)
        webStyle.selectedTextColor = ColorHelper.getColor(R.color.textColor)
        webStyle.textColor = ColorHelper.getColor(R.color.textColor4)
        webStyle.selectedTextSize = 18
        webStyle.textSize = 16
        view.setStyle(webStyle)
    }

    /**
     * 绑定滑轮
     */
    private fun DialogQuoteDealTimeWheelBinding.bindWheels() {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(DialogQuoteDealTimeWheelBinding::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(this), types, this@QuoteDealTimeSelectWheelDialogFragment, thunder, false, 7742
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(this), types, this@QuoteDealTimeSelectWheelDialogFragment, thunder, false, 7742
                )
                return
            }
        }
        ThunderUtil.canTrace(7742)
        // Both wheels are filled and positioned before any listener is attached. The casts to
        // WheelView<WheelData> are unchecked.
        setupWheelView(wvStartTime as WheelView<WheelData>)
        setupWheelView(wvEndTime as WheelView<WheelData>)

        // Listener registration waits in the end wheel's message queue, so it happens only after
        // the data and first selections above have been applied to both wheels.
        wvEndTime.post {
            bindWheelListeners(
                this@bindWheels,
                this@QuoteDealTimeSelectWheelDialogFragment
            )
        }
    }

    /**
     * The callback must be set before the user taps a button to get a result. With null, both
     * buttons only dismiss the dialog. Confirm delivers strings such as 18:00:00, and cancel
     * delivers two empty strings.
     */
    fun setOnTimeSelected(
        onTimeSelected: ((String, String) -> Unit)?
    ) {
        this.onTimeSelected = onTimeSelected
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container), types, this, thunder, false, 7739)) {
                return ThunderUtil.drop(arrayOf<Any?>(inflater, container), types, this, thunder, false, 7739) as View
            }
        }
        ThunderUtil.canTrace(7739)
        // Inflates without a parent and keeps the binding so that readArguments, the wheels and
        // the buttons can reach the views.
        val view = DialogQuoteDealTimeWheelBinding.inflate(inflater).also { binding = it }.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), types, this, thunder, false, 7740)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), types, this, thunder, false, 7740)
                return
            }
        }
        ThunderUtil.canTrace(7740)
        super.onViewCreated(view, savedInstanceState)
        // Runs after inflation so the cancel button's visibility can be set, and before bindWheels
        // so the wheels start at the hours that were passed in.
        readArguments()

        binding?.apply {
            bindWheels()

            this.tvCancelSelect.setOnClickListener {
                onCancelClick(this@QuoteDealTimeSelectWheelDialogFragment, it)
            }
            // Inside apply, this is the binding; onConfirmClick reads the selected items from it.
            this.tvConfirmSelect.setOnClickListener {
                onConfirmClick(this, this@QuoteDealTimeSelectWheelDialogFragment, it)
            }
        }
    }

    override fun isChildSelfScroll(): Boolean {
        return true
    }

    /**
     * Builds a new list of 24 items named 00:00 through 23:00, zero-padded, on each call.
     * setupWheelView calls it once per wheel, so the two wheels never share item objects.
     */
    private fun buildHourItems(): List<WheelData> {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7744)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 7744) as List<WheelData>
        }
        ThunderUtil.canTrace(7744)
        return (0..23).mapTo(ArrayList()) { hour ->
            WheelData().apply {
                name = "${String.format("%02d", hour)}:00"
            }
        }
    }

    /**
     * Holds the shared thunder hook and the click and wheel handlers. The handlers receive the
     * fragment and binding as parameters instead of capturing them.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * Routes each wheel's item-selected events to its handler below, and that handler may in
         * turn move the other wheel.
         */
        private fun bindWheelListeners(
            binding: DialogQuoteDealTimeWheelBinding,
            fragment: QuoteDealTimeSelectWheelDialogFragment
        ) {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(
                    DialogQuoteDealTimeWheelBinding::class.java,
                    QuoteDealTimeSelectWheelDialogFragment::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(binding, fragment), types, null, thunder, true, 7749)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(binding, fragment), types, null, thunder, true, 7749)
                    return
                }
            }
            ThunderUtil.canTrace(7749)
            (binding.wvStartTime as WheelView<WheelData>).setOnWheelItemSelectedListener { position, data ->
                onStartTimeSelected(fragment, binding, position, data)
            }
            (binding.wvEndTime as WheelView<WheelData>).setOnWheelItemSelectedListener { position, data ->
                onEndTimeSelected(fragment, binding, position, data)
            }
        }

        /**
         * 开始与结束时间间隔超过 12 小时, 联动调整结束时间
         * */
        private fun onStartTimeSelected(
            fragment: QuoteDealTimeSelectWheelDialogFragment,
            binding: DialogQuoteDealTimeWheelBinding,
            position: Int,
            data: WheelData?
        ) {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(
                    QuoteDealTimeSelectWheelDialogFragment::class.java,
                    DialogQuoteDealTimeWheelBinding::class.java,
                    Int::class.java,
                    WheelData::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(fragment, binding, position, data), types, null, thunder, true, 7747)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(fragment, binding, position, data), types, null, thunder, true, 7747)
                    return
                }
            }
            ThunderUtil.canTrace(7747)
            // A lock equal to the reported position means this event came from onEndTimeSelected
            // moving the start wheel, so it is consumed once and cleared. A lock still set for any
            // other position drops the event and keeps the lock.
            val startLock = fragment.startHourLock
            if (startLock == position) {
                fragment.startHourLock = -1
                return
            }
            if (startLock != -1) {
                return
            }
            // Positions are hours 0 to 23. The span is measured forward from start to end, adding
            // 24 when end is not after start, so equal positions count as 24 hours and are always
            // adjusted.
            val endPosition = binding.wvEndTime.currentPosition
            val startPosition = binding.wvStartTime.currentPosition
            var target: Int
            if (endPosition > startPosition) {
                if (endPosition - startPosition <= 12) {
                    return
                }
                // Example: start 2 and end 20 give a span of 18, so end moves to 14.
                target = startPosition + 12
                if (target > 23) {
                    target = startPosition - 12
                }
            } else {
                if (endPosition + 24 - startPosition <= 12) {
                    return
                }
                // Example: start 15 and end 10 give 10 + 24 - 15 = 19. Because 15 + 12 = 27 is
                // past 23, end moves to 3, which leaves a span of 12.
                target = startPosition + 12
                if (target > 23) {
                    target = startPosition - 12
                }
            }
            if (target == endPosition) {
                return
            }
            // The lock is set before the move so that onEndTimeSelected skips the event this move
            // produces.
            fragment.endHourLock = target
            binding.wvEndTime.setSelectionFromTop(target, 0)
        }

        /**
         * 开始与结束时间间隔超过 12 小时, 联动调整开始时间
         * */
        private fun onEndTimeSelected(
            fragment: QuoteDealTimeSelectWheelDialogFragment,
            binding: DialogQuoteDealTimeWheelBinding,
            position: Int,
            data: WheelData?
        ) {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(
                    QuoteDealTimeSelectWheelDialogFragment::class.java,
                    DialogQuoteDealTimeWheelBinding::class.java,
                    Int::class.java,
                    WheelData::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(fragment, binding, position, data), types, null, thunder, true, 7748)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(fragment, binding, position, data), types, null, thunder, true, 7748)
                    return
                }
            }
            ThunderUtil.canTrace(7748)
            val endLock = fragment.endHourLock
            if (endLock == position) {
                fragment.endHourLock = -1
                return
            }
            if (endLock != -1) {
                return
            }
            // Uses the same forward span as onStartTimeSelected, but here the start wheel is moved
            // to 12 hours before end.
            val endPosition = binding.wvEndTime.currentPosition
            val startPosition = binding.wvStartTime.currentPosition
            var target: Int
            if (endPosition > startPosition) {
                if (endPosition - startPosition <= 12) {
                    return
                }
                // Example: start 2 and end 20 give a span of 18, so start moves to 8.
                target = endPosition - 12
                if (target < 0) {
                    target = endPosition + 12
                }
            } else {
                if (endPosition + 24 - startPosition <= 12) {
                    return
                }
                // Example: start 10 and end 5 give 5 + 24 - 10 = 19. Because 5 - 12 is negative,
                // start moves to 17, which leaves a span of 12.
                target = endPosition - 12
                if (target < 0) {
                    target = endPosition + 12
                }
            }
            if (target == startPosition) {
                return
            }
            // Set before the start wheel moves so that onStartTimeSelected consumes the resulting
            // event.
            fragment.startHourLock = target
            binding.wvStartTime.setSelectionFromTop(target, 0)
        }

        private fun onCancelClick(fragment: QuoteDealTimeSelectWheelDialogFragment, view: View?) {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(QuoteDealTimeSelectWheelDialogFragment::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(fragment, view), types, null, thunder, true, 7745)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(fragment, view), types, null, thunder, true, 7745)
                    return
                }
            }
            ThunderUtil.canTrace(7745)
            // Reports empty strings to clear the selection. The dialog is dismissed even when no
            // callback is set.
            fragment.onTimeSelected?.invoke("", "")
            fragment.dismiss()
        }

        private fun onConfirmClick(
            binding: DialogQuoteDealTimeWheelBinding,
            fragment: QuoteDealTimeSelectWheelDialogFragment,
            view: View?
        ) {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(
                    DialogQuoteDealTimeWheelBinding::class.java,
                    QuoteDealTimeSelectWheelDialogFragment::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(binding, fragment, view), types, null, thunder, true, 7746)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(binding, fragment, view), types, null, thunder, true, 7746)
                    return
                }
            }
            ThunderUtil.canTrace(7746)
            // Reads each wheel's item at click time. The appended ":00" turns a name like 18:00
            // into 18:00:00.
            val startItem = binding.wvStartTime.selectionItem as WheelData
            val endItem = binding.wvEndTime.selectionItem as WheelData
            fragment.onTimeSelected?.invoke(startItem.name + ":00", endItem.name + ":00")
            fragment.dismiss()
        }
    }
}
