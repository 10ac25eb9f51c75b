package com.netease.cbg.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.cbg.databinding.DialogCbgMenuListBinding
import com.netease.cbg.databinding.DialogMenuListItemBinding
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.helper.setVisible

/**
 * Bottom sheet listing menuList with a check on selectedIndex. If selectedIndex is out of range,
 * no item is checked. The defaults are for the system, which recreates the sheet without its list
 * and callback (a rotation), so that sheet closes.
 */
class CbgMenuListBottomSheetDialog(
    private val menuList: List<String> = emptyList(),
    private val selectedIndex: Int = -1,
    private val selectCallback: (Int, String) -> Unit = { _, _ -> }
) : BottomSheetDialogFragment() {

    private lateinit var binding: DialogCbgMenuListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogCbgMenuListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no items (as in a sheet the system recreated) there is nothing to pick, so the sheet
        // closes before any view is built.
        if (menuList.isEmpty()) {
            dismiss()
            return
        }
        binding.container.setRoundMode(3)
        binding.container.setCornerRadius(DensityUtil.dp2px(15))
        for ((index, text) in menuList.withIndex()) {
            val menuItemView = createMenuItemView(index, text)
            binding.container.addView(menuItemView)
        }
    }

    private fun createMenuItemView(index: Int, label: String): View {
        val itemBinding = DialogMenuListItemBinding.inflate(layoutInflater, binding.container, false)
        itemBinding.labelText.text = label
        itemBinding.selectorIcon.setVisible(index == selectedIndex)
        // Each item except the first draws a divider, so dividers only separate items.
        itemBinding.divider.setVisible(index != 0)
        itemBinding.root.setOnClickListener {
            onMenuItemClick(index, this, label, it)
        }
        return itemBinding.root
    }

    companion object {
        private fun onMenuItemClick(
            index: Int,
            self: CbgMenuListBottomSheetDialog,
            text: String,
            v: View
        ) {
            // Re-tapping the current selection only closes the sheet and never fires
            // selectCallback.
            if (index != self.selectedIndex) {
                self.selectCallback(index, text)
            }
            self.dismiss()
        }
    }

}
