/*
 * Shows a full-screen transparent tip dialog with a fixed layout that the user dismisses by
 * tapping the tip.
 */
package com.netease.cbg.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.netease.cbg.R
import com.netease.cbgbase.dialog.BaseDialog

class FilterSortScrollTipDialog(activity: Activity) : BaseDialog(activity, R.style.FullScreenTipTransparentDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tab_sort_scroll_tip)

        window!!.apply {
            decorView.setPadding(0, 0, 0, 0)
            attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                window!!.attributes = this
            }
        }

        // The whole tip layout is the click target, so any tap on it closes the dialog. There is
        // no separate confirm button.
        findViewById<View>(R.id.layout_sort_scroll_tips)!!.setOnClickListener {
            dismiss()
        }

    }
}
