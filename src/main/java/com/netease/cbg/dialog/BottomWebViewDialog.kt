/*
 * Shows a web page in a bottom sheet dialog, with an optional title and up to two text buttons
 * below it. A caller builds DialogOptions and passes them to Factory.show, which packs them into
 * the fragment arguments; onCreate reads them back, onViewCreated builds the title, web view and
 * buttons, and onStart sets up sheet dragging. The web view's scroll hook writes scrollY, and the
 * sheet callback reads it to decide whether a drag may proceed. onDestroyView detaches and
 * destroys the web view, and onDismiss and the button clicks are reported to the listener.
 */
package com.netease.cbg.dialog

import com.netease.cbgbase.web.WebHookManager

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.netease.cbg.web.AbsWebHookListener

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.cbg.R
import com.netease.cbg.base.BaseBottomSheetDialogFragment
import com.netease.cbg.databinding.DialogBottomWebviewBinding
import com.netease.cbgbase.web.CustomWebView as BaseWebView

import com.netease.cbg.util.WebViewUtil as UrlOpener

import com.netease.cbg.utilbox.extension.dpToPx

class BottomWebViewDialog : BaseBottomSheetDialogFragment() {
    /**
     * Starts with DialogOptions defaults, which onCreate then overwrites from the arguments
     * bundle.
     */
    private val options = DialogOptions()
    private var binding: DialogBottomWebviewBinding? = null
    private var webView: BaseWebView? = null
    /**
     * Vertical scroll offset of the web content, updated by the scroll hook and read by the sheet
     * callback in onStart.
     */
    private var scrollY = 0
    /**
     * Set directly by show() rather than through the arguments, so every call on it is null-safe.
     */
    private var listener: DialogOptions.DialogListener? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return DialogBottomWebviewBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        options.readArguments(requireArguments())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Makes the window background transparent so only the sheet's own layout is drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        //设置滑动隐藏
        val dialog = dialog
        // Looks up the material bottom sheet frame inside the dialog; the !! throws if the dialog
        // or that view is absent.
        val bottomSheetBehavior =
            BottomSheetBehavior.from(dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!)

        bottomSheetBehavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(view: View, state: Int) {
                    // A drag is cancelled by snapping back to expanded while the page is scrolled
                    // down or sliding is disabled. With scrollY 120 the sheet stays put; with
                    // scrollY 0 and slideToCancel true the drag continues, and reaching HIDDEN
                    // dismisses the dialog.
                    if (state == BottomSheetBehavior.STATE_DRAGGING && (scrollY > 0 || !options.slideToCancel)) {
                        //处于展开状态且滚动条不在顶部则不能拖动
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    } else if (state == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }

                override fun onSlide(view: View, slideOffset: Float) {
                }
            })
            // Lets the behavior compute the peek height itself.
            peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
        }
    }

    override fun onDestroyView() {
        // The web view is removed from its parent before destroy(), and both references are
        // cleared so nothing outlives the view hierarchy.
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Padding is cleared only when both conditions hold. For example, hideDefaultPadding true,
     * hideDragIcon false and slideToCancel true give false.
     */
    override fun shouldClearPadding(): Boolean {
        return options.hideDefaultPadding && shouldHideDragFlag()
    }

    /**
     * The drag flag is hidden on request, or whenever sliding is off because the sheet cannot be
     * dragged away.
     */
    override fun shouldHideDragFlag(): Boolean {
        return options.hideDragIcon || !options.slideToCancel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If no content view was inflated, all setup is skipped.
        val binding = binding ?: return
        resetContainerPadding()
        // A non-positive maxHeight, such as the default -1, leaves the container uncapped.
        if (options.maxHeight > 0) {
            binding.container.maxHeight = options.maxHeight
        }
        if (options.title.isNullOrEmpty()) {
            binding.tvDialogTitle.visibility = View.GONE
        } else {
            binding.tvDialogTitle.visibility = View.VISIBLE
            binding.tvDialogTitle.text = options.title
        }
        val url = options.url
        // With an empty or null URL no web view is created, but the buttons are still added.
        if (!TextUtils.isEmpty(url)) {
            val webView = UrlOpener.createCustomWebView(requireContext())
            // The dispatcher carries two hooks: one tracks scrolling, the other handles page
            // events.
            val webHookDispatcher = WebHookManager.getInstance().createDispatcher(webView)
            webHookDispatcher.addHook(object : AbsWebHookListener() {
                override fun onScrollChanged(
                    view: View?,
                    l: Int,
                    t: Int,
                    oldl: Int,
                    oldt: Int
                ) {
                    scrollY = t
                }
            })
            webHookDispatcher.addHook(object : AbsWebHookListener() {
                override fun onHookEvent(target: String?, action: String?, parameter: String?): Boolean {
                    // A page event with action "dismiss_dialog" closes the dialog and is reported
                    // as handled; any other event goes to the default handling.
                    if("dismiss_dialog" == action){
                        dismiss()
                        return true
                    }
                    return super.onHookEvent(target, action, parameter)
                }
            })
            webView.setWebHookDispatcher(webHookDispatcher)
            if (options.minHeight > 0) {
                webView.minimumHeight = options.minHeight
            }
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Equal bounds give a fixed height, as setHeight(600) does, giving 600. With both left
            // at -1 the height becomes -1, the value of MATCH_PARENT.
            if (options.minHeight == options.maxHeight) {
                layoutParams.height = options.minHeight
            }
            binding.containerWebview.addView(webView, layoutParams)
            // The !! cannot fail here because the URL was checked as non-empty above.
            webView.loadUrl(url!!)
            // Kept so onDestroyView can detach and destroy it.
            this.webView = webView
        }
        addActionViews()
    }

    /**
     * Appends the positive button and then the negative button to llButtonArea, each only when its
     * text is non-empty. The clicks only notify the listener and do not dismiss the dialog.
     */
    private fun addActionViews() {
        if (!options.positiveBtnText.isNullOrEmpty()) {
            val positiveBtn = TextView(context)
            positiveBtn.text = options.positiveBtnText
            positiveBtn.layoutParams = (LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )).apply {
                // The positive button gets a larger top margin (24dp) than the negative one
                // (16dp), separating it from the content above.
                setMargins(16.dpToPx(), 24.dpToPx(), 16.dpToPx(), 0)
            }
            positiveBtn.setTextColor(
                ContextCompat.getColor(
                    positiveBtn.context,
                    R.color.white_without_skin
                )
            )
            positiveBtn.setTextSize(Dimension.SP, 16f)
            positiveBtn.setTypeface(null, Typeface.BOLD)
            positiveBtn.gravity = Gravity.CENTER
            positiveBtn.setPadding(0, 16.dpToPx(), 0, 16.dpToPx())
            positiveBtn.setBackgroundResource(R.drawable.bg_color_primary_new1_round_52dp)
            positiveBtn.setOnClickListener {
                listener?.onPositiveClick()
            }
            binding?.apply {
                llButtonArea.addView(positiveBtn)
            }
        }

        if (!options.negativeBtnText.isNullOrEmpty()) {
            val negativeBtn = TextView(context)
            negativeBtn.text = options.negativeBtnText
            negativeBtn.layoutParams = (LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )).apply {
                setMargins(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 0)
            }
            negativeBtn.setTextColor(
                ContextCompat.getColor(
                    negativeBtn.context,
                    R.color.textColor3
                )
            )
            negativeBtn.setTextSize(Dimension.SP, 14f)
            negativeBtn.gravity = Gravity.CENTER
            negativeBtn.setOnClickListener {
                listener?.onNegativeClick()
            }
            binding?.apply {
                llButtonArea.addView(negativeBtn)
            }
        }
    }

    /**
     * Each bundle key must match the one read in readArguments, or that option falls back to the
     * Bundle default.
     */
    companion object Factory {
        fun show(manager: FragmentManager, options: DialogOptions): BottomWebViewDialog {
            val dialog = BottomWebViewDialog()
            dialog.arguments = Bundle().apply {
                putString("KEY_URL", options.url)
                putString("KEY_TITLE", options.title)
                putBoolean("KEY_HIDE_DRAG_ICON", options.hideDragIcon)
                putBoolean("KEY_HIDE_DEFAULT_PADDING", options.hideDefaultPadding)
                putInt("KEY_MAX_HEIGHT", options.maxHeight)
                putInt("KEY_MIN_HEIGHT", options.minHeight)
                putBoolean("KEY_SLIDE_TO_CANCEL", options.slideToCancel)
                putString("KEY_POSITIVE_BTN_TEXT", options.positiveBtnText)
                putString("KEY_NEGATIVE_BTN_TEXT", options.negativeBtnText)
            }
            // The listener is not stored in the bundle, so only this instance receives it.
            dialog.listener = options.listener
            dialog.show(manager, null)
            return dialog
        }
    }

    /**
     * Serves both as the caller's configuration and as the fragment's parsed state after
     * readArguments.
     */
    class DialogOptions {
        var url: String? = ""
        var title: String? = ""
        var hideDragIcon: Boolean = false
        var hideDefaultPadding: Boolean = false
        var slideToCancel: Boolean = true
        var maxHeight = -1
        var minHeight = -1
        var positiveBtnText: String? = ""
        var negativeBtnText: String? = ""
        var listener: DialogListener? = null
        /**
         * Setting both bounds to the same value selects the fixed-height path in onViewCreated.
         */
        fun setHeight(h: Int) {
            maxHeight = h
            minHeight = h
        }

        fun readArguments(arguments: Bundle) {
            url = arguments.getString("KEY_URL")
            title = arguments.getString("KEY_TITLE")
            hideDragIcon = arguments.getBoolean("KEY_HIDE_DRAG_ICON")
            hideDefaultPadding = arguments.getBoolean("KEY_HIDE_DEFAULT_PADDING")
            maxHeight = arguments.getInt("KEY_MAX_HEIGHT")
            minHeight = arguments.getInt("KEY_MIN_HEIGHT")
            // The fallback is false even though the field defaults to true, but show() always
            // writes this key, so the caller's value comes through.
            slideToCancel = arguments.getBoolean("KEY_SLIDE_TO_CANCEL", false)
            positiveBtnText = arguments.getString("KEY_POSITIVE_BTN_TEXT")
            negativeBtnText = arguments.getString("KEY_NEGATIVE_BTN_TEXT")
        }

        /**
         * Only onDismiss must be implemented; the click callbacks default to doing nothing.
         */
        interface DialogListener {
            fun onDismiss()
            fun onPositiveClick() {}
            fun onNegativeClick() {}
        }

        /**
         * Subclasses only need to supply onDismiss.
         */
        abstract class DefaultListener : DialogListener {
            override fun onPositiveClick() {}
            override fun onNegativeClick() {}
        }
    }
}
