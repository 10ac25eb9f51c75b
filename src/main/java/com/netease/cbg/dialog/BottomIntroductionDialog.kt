/*
 * Shows a bottom sheet with a title, a description and one button, whose texts come from the
 * arguments that showIntroduction puts into the fragment. createContentView inflates the binding
 * before onViewCreated copies those arguments into its views, and the button only dismisses the
 * dialog. onStart opens the sheet fully expanded and adds a callback that handles drags and
 * hiding.
 */
package com.netease.cbg.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.netease.cbg.exception.CrashLogger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.cbg.R
import com.netease.cbg.base.BaseBottomSheetDialogFragment
import com.netease.cbg.databinding.DialogPersonalizeRecommendIntroductionBinding

class BottomIntroductionDialog : BaseBottomSheetDialogFragment() {

    /**
     * Assigned in createContentView, so reading it before that throws.
     */
    private lateinit var mBinding: DialogPersonalizeRecommendIntroductionBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        mBinding = DialogPersonalizeRecommendIntroductionBinding
                .inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.tvDialogTitle.text = arguments?.getString(KEY_TITLE)
        mBinding.tvLabel.text = arguments?.getString(KEY_DESC)
        mBinding.btnConfirm.text = arguments?.getString(KEY_BUTTON_TEXT)
        mBinding.btnConfirm.setOnClickListener {
            onButtonClick(this@BottomIntroductionDialog)
        }
    }

    companion object {
        private const val KEY_TITLE = "key_title"
        private const val KEY_DESC = "key_desc"
        private const val KEY_BUTTON_TEXT = "key_button_text"

        private fun onButtonClick(dialog: BottomIntroductionDialog) {
            dialog.dismiss()
        }

        fun showIntroduction(manager: FragmentManager, titleText: String,
                             desc: String, buttonText: String = "知道了", bundle: Bundle? = null) {
            BottomIntroductionDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, titleText)
                    putString(KEY_DESC, desc)
                    putString(KEY_BUTTON_TEXT, buttonText)
                    if (bundle != null) {
                        putAll(bundle)
                    }
                }
            }.show(manager, null)
        }
    }

    override fun onStart() {
        super.onStart()
        // The non-null assertion throws if the dialog or its design_bottom_sheet container is
        // missing.
        val b = BottomSheetBehavior.from(dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!)
        b.state = BottomSheetBehavior.STATE_EXPANDED
        b.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(p0: View, p1: Float) {
            }

            override fun onStateChanged(p0: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Content that cannot scroll further keeps the sheet expanded instead of dragging it
                    if (!mBinding.svContent.canScrollVertically(1)) {
                        b.state = BottomSheetBehavior.STATE_EXPANDED
                        return
                    }
                }

                // Hiding the sheet by swiping closes the whole dialog.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    try {
                        dismiss()
                    } catch (e: Exception) {
                        CrashLogger.logException(e)
                    }
                }
            }
        })

    }

}
