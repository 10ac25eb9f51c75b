/*
 * Shows a bottom-sheet dialog with the text given to its constructor and a confirm button that
 * closes it. createContentView inflates the binding, onViewCreated fills tvLabel and wires the
 * button, and onStart expands the sheet and installs a callback that holds it open or dismisses it
 * once hidden. Every method first offers its arguments and their types to ThunderUtil.canDrop
 * under its own id; when that returns true the call goes to drop or dropVoid and the body is
 * skipped, otherwise canTrace is called and the body runs.
 */
package com.netease.cbg.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.cbg.R
import com.netease.cbg.base.BaseBottomSheetDialogFragment
import com.netease.cbg.databinding.DialogPersonalizeRecommendIntroductionBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.exception.CrashLogger

/**
 * The default empty desc lets the system create the dialog with no arguments.
 */
class PersonalRecommendIntroductionDialog(desc: String = "") : BaseBottomSheetDialogFragment() {

    // Held in the fragment's arguments, which the system hands back to a dialog it recreates (a
    // rotation) after making it through the no-argument constructor.
    init {
        arguments = Bundle().apply { putString("desc", desc) }
    }
    /**
     * Read from the arguments on each access rather than stored, so it survives recreation;
     * orEmpty turns missing arguments or a missing key into an empty string.
     */
    private val desc: String get() = arguments?.getString("desc").orEmpty()

    /**
     * Assigned in createContentView and read by onViewCreated and the sheet callback, so neither
     * may run before it; an earlier read throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: DialogPersonalizeRecommendIntroductionBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val clsArr = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java)
        // Values and classes line up by position, inflater with LayoutInflater and container with
        // ViewGroup; the result of drop is cast to View, so it must be the content view.
        if (thunder != null && ThunderUtil.canDrop(arrayOf(inflater, container), clsArr, this, thunder, false, 14217)) {
            return ThunderUtil.drop(arrayOf(inflater, container), clsArr, this, thunder, false, 14217) as View
        }
        ThunderUtil.canTrace(14217)

        mBinding = DialogPersonalizeRecommendIntroductionBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onStart() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 14219)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 14219)
            return
        }
        ThunderUtil.canTrace(14219)
        super.onStart()

        // design_bottom_sheet is the container the material bottom-sheet dialog wraps its content
        // in; the !! needs super.onStart to have produced a dialog holding that view, or it throws
        // NullPointerException.
        val b = BottomSheetBehavior.from(dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!)
        // Opens fully expanded rather than at the peek height.
        b.state = BottomSheetBehavior.STATE_EXPANDED
        b.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            @JvmField
            var callbackThunder: Thunder? = null

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // This guard uses the callback's own callbackThunder, not the companion's; while
                // it is null, canDrop is not called.
                if (callbackThunder != null) {
                    val clsArr = arrayOf<Class<*>?>(
                        View::class.java, Int::class.javaPrimitiveType
                    )
                    if (ThunderUtil.canDrop(
                            arrayOf<Any?>(bottomSheet, newState),
                            clsArr,
                            this,
                            callbackThunder,
                            false,
                            14221
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(bottomSheet, newState),
                            clsArr,
                            this,
                            callbackThunder,
                            false,
                            14221
                        )
                        return
                    }
                }
                ThunderUtil.canTrace(14221)
                // Keep the sheet expanded while the content cannot scroll further down
                if (newState == BottomSheetBehavior.STATE_DRAGGING && !mBinding.svContent.canScrollVertically(1)) {
                    // Setting the state back ends the drag, and the return skips the hidden check
                    // for this event.
                    b.state = BottomSheetBehavior.STATE_EXPANDED
                    return
                }

                // A swipe that hides the sheet only moves the view; dismiss removes the fragment
                // too. Any exception from it goes to CrashLogger instead of leaving the callback.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    try {
                        dismiss()
                    } catch (e: Exception) {
                        CrashLogger.logException(e)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (callbackThunder != null) {
                    val clsArr = arrayOf<Class<*>?>(
                        View::class.java, Float::class.javaPrimitiveType
                    )
                    if (ThunderUtil.canDrop(
                            arrayOf<Any?>(bottomSheet, slideOffset),
                            clsArr,
                            this,
                            callbackThunder,
                            false,
                            14222
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(bottomSheet, slideOffset),
                            clsArr,
                            this,
                            callbackThunder,
                            false,
                            14222
                        )
                        return
                    }
                }
                // onSlide does nothing beyond the guard and the trace.
                ThunderUtil.canTrace(14222)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val clsArr = arrayOf<Class<*>>(View::class.java, Bundle::class.java)
        if (thunder != null && ThunderUtil.canDrop(arrayOf(view, savedInstanceState), clsArr, this, thunder, false, 14218)) {
            ThunderUtil.dropVoid(arrayOf(view, savedInstanceState), clsArr, this, thunder, false, 14218)
            return
        }
        ThunderUtil.canTrace(14218)
        super.onViewCreated(view, savedInstanceState)
        // desc comes from the constructor, through the arguments. It is only applied here, after the
        // binding exists.
        mBinding.tvLabel.text = desc
        mBinding.btnConfirm.setOnClickListener { v: View? -> this.onCloseClicked(v) }
    }

    private fun onCloseClicked(v: View?) {
        val clsArr = arrayOf<Class<*>>(PersonalRecommendIntroductionDialog::class.java, View::class.java)
        // Unlike the other methods, the instance travels inside the argument array with its class
        // listed first, the receiver slot is null and the flag is true.
        if (thunder != null && ThunderUtil.canDrop(arrayOf(this, v), clsArr, null, thunder, true, 14220)) {
            ThunderUtil.dropVoid(arrayOf(this, v), clsArr, null, thunder, true, 14220)
            return
        }
        ThunderUtil.canTrace(14220)
        dismiss()
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
