/*
 * Adds an instalment-payment entrance to a caller's list of entrance views when the equipment JSON
 * asks for it, and shows an explanatory dialog when that entrance is tapped.
 * setupInstalmentEntrance checks the flag and appends the view from createInstalmentEntrance. Its
 * click handler builds a fresh BaseDialog whose content comes from createTipView, and each click
 * is logged through PageTracker.
 */
package com.netease.xyqcbg.helper

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.base.BaseDialog
import com.netease.cbgbase.util.StringUtils
import com.netease.xyqcbg.widget.HorizontalEntrance
import com.netease.xyqcbg.common.EquipNavHelper
import org.json.JSONObject

class EquipDetailInstalmentHelper(activity: Activity, productFactory: ProductFactory) {


    /**
     * Holds the constructor's Activity, used to build views and dialogs and to read resources.
     */
    private val mContext: Context

    var productFactory: ProductFactory

    init {
        mContext = activity
        this.productFactory = productFactory
    }

    fun setupInstalmentEntrance(mEquipData: JSONObject, horizontalEntrances: MutableList<View>) {
        // optBoolean yields false when the key is missing or not a boolean, so then nothing is
        // appended; the list is never cleared here.
        if (mEquipData.optBoolean("is_show_instalment_info")) {
            horizontalEntrances.add(createInstalmentEntrance())
        }
    }

    private fun createInstalmentEntrance(): HorizontalEntrance {
        val entrance = HorizontalEntrance(mContext)
        entrance.setTag(R.id.tree_click_event_log_action, ClickEvent.installmentIntroPopup)
        entrance.tvTitle.text = "分次付"
        entrance.tvTitle.setTextColor(mContext.resources.getColor(R.color.color_purple))
        entrance.tvTitle.setBackgroundResource(R.drawable.shape_bg_corner_purple)
        entrance.tvDesc.text = "一笔订单多次付"
        entrance.setOnClickListener {
            val dialog = BaseDialog(mContext)
            // The dialog is handed to createTipView so its confirm button can dismiss it.
            dialog.setContentView(createTipView(dialog))
            dialog.show()
            PageTracker.getInstance().trackViewEvent(it, ClickEvent.itemDetailPartialPay)
        }
        return entrance
    }

    private fun createTipView(parentDialog: BaseDialog): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.xyq_dialog_instalment_tip, null)
        // The !! throws if the inflated layout lacks this view.
        view.findViewById<View>(R.id.tv_help)!!.setOnClickListener {
            PageTracker.getInstance().trackViewEvent(it, ClickEvent.detailPaymentHelp)
            // The configured topic value gets an extra query parameter appended before navigation.
            val topicId = productFactory.config.topicMoreHot.value()
            EquipNavHelper.showMessage(mContext, StringUtils.appendQuery(topicId, "isShowCustomEntry=1"))
        }
        view.findViewById<View>(R.id.btn_know)!!.setOnClickListener {
            parentDialog.dismiss()
            PageTracker.getInstance().trackViewEvent(it, ClickEvent.installmentKnow)
        }
        return view
    }
}
