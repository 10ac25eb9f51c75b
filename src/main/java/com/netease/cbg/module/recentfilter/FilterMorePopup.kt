package com.netease.cbg.module.recentfilter

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.netease.cbg.R
import com.netease.cbg.databinding.DialogRecentFilterOperationBinding

/**
 * The "more" menu of a recent filter row: take it off the common filters (only for a pinned one),
 * create a subscription from it (once [showSubscribeItem] is called), delete it. Each choice
 * closes the menu, then runs its action.
 */
class FilterMorePopup(
    private val activity: Activity,
    private val isTopSticky: Boolean,
    private val onCancelSticky: () -> Unit,
    private val onSubscribe: () -> Unit,
    private val onDelete: () -> Unit
) {
    private lateinit var binding: DialogRecentFilterOperationBinding
    private lateinit var popupWindow: PopupWindow

    fun init() {
        val root = LayoutInflater.from(activity).inflate(R.layout.dialog_recent_filter_operation, null)
        binding = DialogRecentFilterOperationBinding.bind(root)
        binding.tvCancel.visibility = if (isTopSticky) View.VISIBLE else View.GONE
        binding.divider.visibility = if (isTopSticky) View.VISIBLE else View.GONE
        binding.btnCreateSubscribe.visibility = View.GONE
        binding.dividerSecond.visibility = View.GONE
        popupWindow = PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        binding.tvCancel.setOnClickListener { dismissThen(onCancelSticky) }
        binding.btnCreateSubscribe.setOnClickListener { dismissThen(onSubscribe) }
        binding.tvDelete.setOnClickListener { dismissThen(onDelete) }
    }

    fun showSubscribeItem() {
        binding.btnCreateSubscribe.visibility = View.VISIBLE
        binding.dividerSecond.visibility = View.VISIBLE
    }

    fun showPopupWindow(anchor: View?) {
        if (anchor == null || activity.isFinishing) {
            return
        }
        popupWindow.showAsDropDown(anchor)
    }

    private fun dismissThen(action: () -> Unit) {
        popupWindow.dismiss()
        action()
    }
}
