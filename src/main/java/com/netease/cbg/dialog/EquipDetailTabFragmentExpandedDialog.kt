/*
 * Shows a full-screen bottom sheet that hosts one EquipDetailTabFragment in a view pager, under a
 * title and a close button. The child's arguments and the title come from a Bundle nested under
 * "tab_arguments" in the dialog's own arguments, which the constructor fills. The sheet closes
 * when the close button is tapped, or when any value is posted for "key_select_tab" through
 * BikeHelper while it observes. Each method and listener, apart from the fixed-answer overrides,
 * first consults the companion hook through ThunderUtil.
 */
package com.netease.cbg.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.base.BaseBottomSheetDialogFragment
import com.netease.cbg.databinding.LayoutDialogEquipDetailExpandedBinding
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.viewholder.TabEquipDetailHelper
import com.netease.cbg.widget.WrapContentViewPager
import com.netease.cbgbase.adapter.ListFragmentAdapter
import com.netease.cbgbase.common.FullScreenDialog

class EquipDetailTabFragmentExpandedDialog(equipDetailTabArguments: Bundle? = null) :
    BaseBottomSheetDialogFragment() {
    // Held in the fragment's arguments, which the system hands back to a dialog it recreates (a
    // rotation) after making it through the no-argument constructor.
    init {
        // A null constructor argument is stored as a null entry, so tabArguments is then null and
        // the child and the title get nothing.
        arguments = Bundle().apply { putBundle("tab_arguments", equipDetailTabArguments) }
    }
    /**
     * Read afresh on each access, so it reflects whatever arguments the fragment holds at that
     * time rather than the constructor's value.
     */
    private val tabArguments: Bundle? get() = arguments?.getBundle("tab_arguments")
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val thunder = EquipDetailTabFragmentExpandedDialog.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container), classes, this, thunder, false, 1280)) {
                return ThunderUtil.drop(arrayOf<Any?>(inflater, container), classes, this, thunder, false, 1280) as View
            }
        }
        ThunderUtil.canTrace(1280)
        // Inflated against container without attaching, since the root is returned to the caller.
        val binding = LayoutDialogEquipDetailExpandedBinding.inflate(inflater, container, false)
        val viewPager: WrapContentViewPager = binding.root
            .findViewById<WrapContentViewPager>(R.id.viewpager)!!
        // Using childFragmentManager nests the hosted fragment's lifecycle inside this dialog.
        val adapter = ListFragmentAdapter(childFragmentManager)
        val fragment = TabEquipDetailHelper.EquipDetailTabFragment()
        // The child gets the same nested Bundle, including "key_title", that supplies the title
        // below.
        fragment.arguments = tabArguments
        adapter.addFragment(fragment)
        viewPager.adapter = adapter
        binding.tvTitle.text = tabArguments?.getString("key_title")
        binding.ivClose.setOnClickListener {
            val clickThunder = EquipDetailTabFragmentExpandedDialog.thunder
            if (clickThunder != null) {
                val classes = arrayOf<Class<*>>(EquipDetailTabFragmentExpandedDialog::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, it), classes, null, clickThunder, true, 1282)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, it), classes, null, clickThunder, true, 1282)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(1282)
            dismiss()
        }
        // The dialog is passed as the observer's owner. The posted tab value is ignored, and any
        // post closes the sheet.
        BikeHelper
            .observe<String>("key_select_tab", this) { tab ->
                val selectThunder = EquipDetailTabFragmentExpandedDialog.thunder
                if (selectThunder != null) {
                    val classes = arrayOf<Class<*>>(EquipDetailTabFragmentExpandedDialog::class.java, String::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(this, tab), classes, null, selectThunder, true, 1283)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(this, tab), classes, null, selectThunder, true, 1283)
                        return@observe
                    }
                }
                ThunderUtil.canTrace(1283)
                dismiss()
            }
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val thunder = EquipDetailTabFragmentExpandedDialog.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), classes, this, thunder, false, 1281)) {
                return ThunderUtil.drop(arrayOf<Any?>(savedInstanceState), classes, this, thunder, false, 1281) as Dialog
            }
        }
        ThunderUtil.canTrace(1281)
        // Replaces the base dialog with a FullScreenDialog built on the current context.
        return FullScreenDialog(context)
    }

    override fun shouldClearPadding(): Boolean {
        return true
    }

    override fun isExpandOnStart(): Boolean {
        return true
    }

    override fun shouldHideDragFlag(): Boolean {
        return true
    }

    companion object {
        // Patch hook checked at the start of each method
        @JvmField
        var thunder: Thunder? = null
    }
}
