/*
 * Shows a full-width popup with three linked wheel pickers over a tree of rect configs: the first
 * wheel lists the top entries, the second lists the children of the chosen top entry, and the
 * third lists the children of the chosen second entry. Selecting on the first wheel refills the
 * second, and selecting on the second refills the third. Confirm reads all three current
 * positions, builds a SearchKey, posts it through BikeHelper under the given type, then dismisses.
 * The companion helper measures the distance from a view's top edge to the window's bottom.
 */
package com.netease.cbg.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.netease.cbg.R
import com.netease.cbg.adapter.RectWheelAdapter
import com.netease.cbg.config.RectConfig as EquipRectConfig
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.skin.CbgSkinUtil
import com.wx.wheelview.widget.WheelView

@SuppressLint("InflateParams")
class EquipRectWheelViewTipsPopWindow(
    private val context: Activity,
    private val rectConfigs: ArrayList<EquipRectConfig>,
    private val viewHeight: Int?,
    val type: String
) : PopupWindow() {

    /**
     * Each wheel's currentPosition indexes into the list its data came from, so the three
     * positions together form a path down the rectConfigs tree.
     */
    private lateinit var wvFirst: WheelView<String>
    private lateinit var wvSecond: WheelView<String>
    private lateinit var wvThird: WheelView<String>
    private lateinit var btnConfirm: View
    private lateinit var btnCancel: View

    private var filterType: String

    init {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        filterType = type
        // Setting a background drawable together with outside-touchable lets a touch outside the
        // popup dismiss it.
        val dw = ColorDrawable(Color.TRANSPARENT)
        setBackgroundDrawable(dw)
        setOutsideTouchable(true)
        isFocusable = true
        // The layout is inflated with a null parent, so the popup width and height set above
        // decide its size.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_equip_rect_wheel, null)
        // The minimum height is applied only when a height was passed; null leaves the layout's
        // own height.
        if(viewHeight != null) {

            contentView.minimumHeight = viewHeight
        }
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // A click that reaches the root view dismisses the popup.
        contentView.setOnClickListener {
            dismiss()
        }
        wvFirst = contentView.findViewById<WheelView<String>>(R.id.wv_first)!!
        wvSecond = contentView.findViewById<WheelView<String>>(R.id.wv_second)!!
        wvThird = contentView.findViewById<WheelView<String>>(R.id.wv_third)!!
        // Each wheel gets its own adapter but the same style.
        initWheelView(wvFirst)
        initWheelView(wvSecond)
        initWheelView(wvThird)
        setWheelViewTouchable()
        initWheelViewData()
        // Picking a top entry rebuilds the second wheel from that entry's children, starting from
        // the top of the list.
        wvFirst.setOnWheelItemSelectedListener(object : WheelView.OnWheelItemSelectedListener<String> {
            override fun onItemSelected(position: Int, item: String) {
                var second = rectConfigs[position]
                val list1 = ArrayList<String>()
                second.children.forEach {
                    list1.add(it.label)
                }
                val third = rectConfigs[wvFirst.currentPosition].children[0]
                val list2 = ArrayList<String>()
                third.children.forEach {
                    list2.add(it.label)
                }

                wvSecond.resetDataFromTop(list1)
            }

        })
        wvSecond.setOnWheelItemSelectedListener(object : WheelView.OnWheelItemSelectedListener<String> {
            override fun onItemSelected(position: Int, item: String) {
                // Second-level positions are resolved against the first wheel's current entry, so
                // the third wheel always shows grandchildren of the shown branch.
                var item = rectConfigs[wvFirst.currentPosition].children[position]
                val list1 = ArrayList<String>()
                item.children.forEach {
                    list1.add(it.label)
                }
                wvThird.resetDataFromTop(list1)

            }

        })
        btnConfirm = contentView.findViewById<View>(R.id.btn_confirm)!!
        btnCancel = contentView.findViewById<View>(R.id.btn_cancel)!!
        btnConfirm.setOnClickListener {
            var value: String
            // All three positions must lie inside their lists, which holds while each wheel shows
            // the data of the current branch.
            var first = rectConfigs[wvFirst.currentPosition]
            var second = rectConfigs[wvFirst.currentPosition].children[wvSecond.currentPosition]
            var third =
                rectConfigs[wvFirst.currentPosition].children[wvSecond.currentPosition].children[wvThird.currentPosition]
            // The label shown is the deepest level whose value is non-empty, so an empty third-level
            // value falls back to the second, then the first.
            value = if (!TextUtils.isEmpty(third.value)) {
                third.label
            } else if (!TextUtils.isEmpty(second.value)) {
                second.label
            } else {
                first.label
            }
            // For example, if the third value is empty and the second is not, value becomes the
            // second label, while all three raw values still go into the key.
            var searchKey: SearchKey = SearchKey(first.value, second.value, third.value, value)
            BikeHelper.post(type, searchKey)
            dismiss()
        }
        btnCancel.setOnClickListener {
            dismiss()
        }
        // The first wheel starts at the top entry at index 1, not index 0.
        wvFirst.setSelection(1)
    }

    /**
     * Fills the wheels with the first branch: all top labels, the children of entry 0, and the
     * children of entry 0's first child. If rectConfigs or rectConfigs[0].children is empty, the
     * indexing throws.
     */
    private fun initWheelViewData() {
        val list1 = ArrayList<String>()
        rectConfigs.forEach {
            list1.add(it.label)
        }
        wvFirst.setWheelData(list1)
        val list2 = ArrayList<String>()
        rectConfigs[0].children.forEach {
            list2.add(it.label)
        }
        wvSecond.setWheelData(list2)
        val list3 = ArrayList<String>()
        rectConfigs[0].children[0].children.forEach {
            list3.add(it.label)
        }
        wvThird.setWheelData(list3)

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setWheelViewTouchable() {
        wvFirst.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    wvSecond.isEnabled = false
                    wvThird.isEnabled = false
                }
                MotionEvent.ACTION_UP -> {
                    wvSecond.isEnabled = true
                    wvThird.isEnabled = true
                }
            }
            return@setOnTouchListener false
        }
        wvSecond.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    wvFirst.isEnabled = false
                    wvThird.isEnabled = false
                }
                MotionEvent.ACTION_UP -> {
                    wvFirst.isEnabled = true
                    wvThird.isEnabled = true
                }
            }
            return@setOnTouchListener false
        }
        wvThird.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    wvFirst.isEnabled = false
                    wvSecond.isEnabled = false
                }
                MotionEvent.ACTION_UP -> {
                    wvFirst.isEnabled = true
                    wvSecond.isEnabled = true
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Applies one look to a wheel: skin-aware colours, selected text at 14 against 12 for the
     * rest, no skin frame, and five visible rows.
     */
    private fun initWheelView(wheelViewStyle: WheelView<String>) {
        val adapter = RectWheelAdapter(context)
        wheelViewStyle.wheelAdapter = adapter
        val style = WheelView.WheelViewStyle()
        style.backgroundColor = CbgSkinUtil.getColor(context, R.color.contentAreaColor)
        style.selectedTextColor = CbgSkinUtil.getColor(context, R.color.colorPrimary)
        style.textColor = CbgSkinUtil.getColor(context, R.color.textColor3)
        style.selectedTextSize = 14
        style.textSize = 12
        wheelViewStyle.setStyle(style)
        wheelViewStyle.skin = WheelView.Skin.None
        wheelViewStyle.wheelSize = 5
    }

    /**
     * kindId1, kindId2 and equipType hold the first-, second- and third-level values, and value
     * holds the label chosen for display.
     */
    class SearchKey(
        val kindId1: String?,
        private val kindId2: String?,
        private val equipType: String?,
        val value: String
    ) {

        /**
         * kindid takes the second-level value, falling back to the first, then to an empty string.
         * equip_type is the third value, or empty. For example, kindId1 "a", kindId2 null and
         * equipType null give kindid "a" and an empty equip_type.
         */
        fun getParams(): HashMap<String, String> {
            var map = HashMap<String, String>()
            map["kindid"] = if (!(kindId2.isNullOrEmpty())) {
                kindId2
            } else if (!(kindId1.isNullOrEmpty())) {
                kindId1
            } else {
                ""
            }
            map["equip_type"] = if (!(equipType.isNullOrEmpty())) {
                equipType
            } else {
                ""
            }
            return map
        }
    }

    companion object {
        /**
         * getLocationInWindow writes x and y into the array. With a decor height of 2000 and the
         * view's top at y 600, the result is 1400 pixels.
         */
        fun getGreyHeight(view: View, activity: Activity): Int {

            val location = IntArray(2)
            view.getLocationInWindow(location)

            return activity.window.decorView.height - location[1]

        }

    }


}
