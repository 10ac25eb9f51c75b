/*
 * Closes the held bottom dialog whenever the popup this listener is registered on reports its
 * dismissal.
 */
package com.netease.cbg.viewholder

import com.netease.cbgbase.widget.popup.BasePopupWindow
import com.netease.xyqcbg.fragments.BottomFragmentDialog

class CouponSelectDismissListener internal constructor(private val dialog:BottomFragmentDialog): BasePopupWindow.OnPopupDismissListener() {
    override fun onDismiss() {
        dialog.dismiss()
    }
}
