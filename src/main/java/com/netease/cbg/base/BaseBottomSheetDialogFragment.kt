/*
 * Provides an abstract bottom sheet dialog base that wraps a subclass's content view in a shared
 * rounded shell and ties it into popup tracking. onCreateView picks a scrollable or non-scrollable
 * shell from isChildSelfScroll, inflates it, and adds the view from createContentView into its
 * layout_container. onViewCreated then applies the optional drag-flag and padding hooks, builds
 * PopupParams from the title text plus configureParams, and registers the popup with
 * TrackerManager; onDestroyView unregisters it. onStart can expand the sheet through the behavior
 * found on the dialog's design_bottom_sheet view. Every method first asks ThunderUtil whether the
 * shared thunder hook should replace its body.
 */
package com.netease.cbg.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.widget.RoundLinearLayout
import com.netease.cbg.helper.ListScroller
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.statis.PopupParams

/**
 * Subclasses supply only the content view; the shell layout, corner rounding and tracking stay
 * fixed because onCreateView is final.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Called once from onCreateView with the shell's layout_container as parent; onCreateView adds
     * the returned view itself, so it must not already have a parent.
     */
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    final override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // When thunder is set and canDrop accepts these arguments and parameter types, the value
        // from drop is returned instead of inflating; the same guard opens every method below,
        // each keyed by its own number.
        val localThunder = thunder
        if (localThunder != null) {
            val types = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container, savedInstanceState), types, this, localThunder, false, 4924)) {
                return ThunderUtil.drop(arrayOf<Any?>(inflater, container, savedInstanceState), types, this, thunder, false, 4924) as View
            }
        }
        ThunderUtil.canTrace(4924)
        // The shell is chosen from isChildSelfScroll; for example, arguments with
        // child_self_scroll true select layout_common_bottom_sheet_dialog_fragment_no_scrollable.
        val view = inflater.inflate(
                if (isChildSelfScroll()) R.layout.layout_common_bottom_sheet_dialog_fragment_no_scrollable else R.layout.layout_common_bottom_sheet_dialog_fragment,
                container,
                false
        )
        val containerLayout = view.findViewById<ViewGroup>(R.id.layout_container)!!
        // The cast requires both shell layouts to have a RoundLinearLayout root; any other root
        // throws ClassCastException here.
        val rootRound = view as RoundLinearLayout
        rootRound.apply {
            setRoundMode(3)
            // The radius of 15 dp is converted to pixels, so it scales with screen density.
            setCornerRadius(DensityUtil.dpToPx(15))
        }
        containerLayout!!.addView(createContentView(inflater, containerLayout))
        return view
    }

    protected open fun isChildSelfScroll(): Boolean {
        val localThunder = thunder
        if (localThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, localThunder, false, 4923)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 4923) as Boolean
        }
        ThunderUtil.canTrace(4923)
        // Returns false when there are no arguments or the key is absent.
        return arguments?.getBoolean("child_self_scroll") ?: false
    }

    @SuppressLint("CatchBlockNoDeal")
    override fun dismiss() {
        val localThunder = thunder
        if (localThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, localThunder, false, 4926)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 4926)
            return
        }
        ThunderUtil.canTrace(4926)
        // Any exception thrown by the superclass dismiss is caught and ignored, so callers never
        // see it.
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val localThunder = thunder
        if (localThunder != null) {
            val types = arrayOf<Class<*>>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), types, this, localThunder, false, 4927)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), types, this, thunder, false, 4927)
                return
            }
        }
        ThunderUtil.canTrace(4927)
        super.onViewCreated(view, savedInstanceState)
        // The hooks run after super.onViewCreated; when shouldHideDragFlag returns true, the shell
        // must contain iv_drag_flag because the lookup uses !!.
        if (shouldHideDragFlag()) {
            view.findViewById<View>(R.id.iv_drag_flag)!!.visibility = View.GONE
        }
        // Clears padding on both the root shell and, through resetContainerPadding, its inner
        // layout_container.
        if (shouldClearPadding()) {
            view.setPadding(0, 0, 0, 0)
            resetContainerPadding()
        }
        // popup_title falls back to an empty string when there is no tv_dialog_title view or text;
        // configureParams runs afterwards, so subclasses can add their own entries.
        val popupParams = PopupParams().apply {
            put("popup_title", getTitleText().orEmpty())
            configureParams(this)
        }
        // The same view is unregistered in onDestroyView.
        TrackerManager.getInstance().registerPopup(view, dialog, popupParams)
        // Hands the view to ListScroller with a 500 ms delay.
        ListScroller.scrollDelayed(view, 500L)
    }

    /**
     * Default body does nothing beyond the hook check; subclasses override it to add tracking
     * entries before registration.
     */
    protected open fun configureParams(popupParams: PopupParams) {
        val localThunder = thunder
        if (localThunder != null) {
            val types = arrayOf<Class<*>>(PopupParams::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(popupParams), types, this, localThunder, false, 4933)) {
                ThunderUtil.dropVoid(arrayOf<Any>(popupParams), types, this, thunder, false, 4933)
                return
            }
        }
        ThunderUtil.canTrace(4933)
    }

    override fun onStart() {
        val localThunder = thunder
        if (localThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, localThunder, false, 4930)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 4930)
            return
        }
        ThunderUtil.canTrace(4930)
        super.onStart()
        // If getBottomSheetBehavior finds no dialog or sheet view, it returns null and the
        // expansion is skipped.
        if (isExpandOnStart()) {
            expandSheet()
        }
    }

    protected open fun isExpandOnStart(): Boolean = false

    protected open fun shouldHideDragFlag(): Boolean = false

    protected open fun shouldClearPadding(): Boolean = false

    private fun expandSheet() {
        val localThunder = thunder
        if (localThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, localThunder, false, 4931)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 4931)
            return
        }
        ThunderUtil.canTrace(4931)
        getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    protected fun getBottomSheetBehavior(): BottomSheetBehavior<View>? {
        val localThunder = thunder
        if (localThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, localThunder, false, 4932)) {
            @Suppress("UNCHECKED_CAST")
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 4932) as BottomSheetBehavior<View>?
        }
        ThunderUtil.canTrace(4932)
        // design_bottom_sheet is the Material container that hosts the content; a null dialog or a
        // missing view yields null instead of throwing.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        return bottomSheet?.let { BottomSheetBehavior.from(it) }
    }

    protected fun getTitleText(): String? {
        val localThunder = thunder
        if (localThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, localThunder, false, 4925)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 4925) as String?
        }
        ThunderUtil.canTrace(4925)
        // Reads the title from the fragment's current view, so it returns null before onCreateView
        // or when the layout has no tv_dialog_title.
        return view?.findViewById<TextView>(R.id.tv_dialog_title)?.text?.toString()
    }

    protected fun resetContainerPadding() {
        val localThunder = thunder
        if (localThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, localThunder, false, 4929)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 4929)
            return
        }
        ThunderUtil.canTrace(4929)
        (view?.findViewById<View>(R.id.layout_container))?.setPadding(0, 0, 0, 0)
    }

    override fun onDestroyView() {
        val localThunder = thunder
        if (localThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, localThunder, false, 4928)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 4928)
            return
        }
        ThunderUtil.canTrace(4928)
        super.onDestroyView()
        // Unregisters the view that was passed to registerPopup, and only while view is still
        // non-null.
        view?.let { TrackerManager.getInstance().unregisterPopup(it) }
    }


    companion object {
        // Thunder patch hook consulted at the start of each method
        @JvmField
        var thunder: Thunder? = null
    }
}
