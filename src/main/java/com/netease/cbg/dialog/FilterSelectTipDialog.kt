/*
 * Shows a full-screen transparent tip dialog that takes its message text from the base config
 * value filterSelectTip and closes when its confirm button is tapped. The layout is set first so
 * that the later findViewById lookups can find their views.
 */
package com.netease.cbg.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.dialog.BaseDialog

class FilterSelectTipDialog(activity: Activity, private val productFactory: ProductFactory) :
    BaseDialog(activity, R.style.FullScreenTipTransparentDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_filter_select_tips)

        // Clearing the decor padding and setting both dimensions to MATCH_PARENT lets the
        // transparent layout cover the whole screen. The attributes object is assigned back to the
        // window so that the new size takes effect.
        window!!.apply {
            decorView.setPadding(0, 0, 0, 0)
            attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                window!!.attributes = this
            }
        }

        findViewById<View>(R.id.btn_wallet_tips_confirm)!!.setOnClickListener {
            dismiss()
            PageTracker.getInstance().trackViewEvent(it, ClickEvent.searchGuideKnow)
        }

        (findViewById<View>(R.id.tv_wallet_tips) as TextView).text = productFactory.baseConfig.filterSelectTip.value()
    }
}
