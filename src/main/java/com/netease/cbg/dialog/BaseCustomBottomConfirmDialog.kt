/*
 * Provides an abstract bottom-sheet confirmation dialog. createContentView inflates a shared
 * layout, wires its buttons and close icon, and then lets the subclass fill the content container
 * through onCreateContent. Callers and subclasses adjust that layout afterwards through setters
 * that change texts, visibility and padding. Each setter reaches views only through the nullable
 * binding, so calls made before inflation do nothing. A tap goes through a companion handler that
 * calls one of the open dismiss methods and then reports the matching stored Action to
 * TrackerManager if one is set. Most methods first give the shared thunder hook a chance to
 * replace their body.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.netease.cbg.R
import com.netease.cbg.base.BaseBottomSheetDialogFragment
import com.netease.cbg.databinding.LayoutCommonBottomBaseBottomConfirmBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.helper.ActivityUtil
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.Action

/**
 * Subclasses must implement onCreateContent. showInActivity is the entry point that resolves a
 * FragmentActivity from any Context and shows the sheet.
 */
abstract class BaseCustomBottomConfirmDialog : BaseBottomSheetDialogFragment() {

    companion object {
        // Patch hook: when set, each method first asks ThunderUtil whether a patch takes over its body.
        @JvmField
        var thunder: Thunder? = null

        /**
         * Bound to btnConfirm in initEvents. If the hook claims the call, neither the dismissal
         * nor the tracking happens. Otherwise the dialog is dismissed first and the primary
         * action, if any, is tracked afterwards, so an overridden dismissByPrimary does not
         * prevent tracking unless it throws.
         */
        private fun onPrimaryAltClick(dialog: BaseCustomBottomConfirmDialog, view: View) {
            val currentThunder = thunder
            if (currentThunder != null) {
                val classes = arrayOf<Class<*>>(BaseCustomBottomConfirmDialog::class.java, View::class.java)
                // In the companion the instance argument is null, the dialog travels inside the
                // argument array, and the flag is true. Member methods instead pass this and
                // false.
                if (ThunderUtil.canDrop(arrayOf<Any?>(dialog, view), classes, null, currentThunder, true, 1095)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(dialog, view), classes, null, thunder, true, 1095)
                    return
                }
            }
            ThunderUtil.canTrace(1095)
            dialog.dismissByPrimary()
            dialog.primaryAction?.let {
                TrackerManager.getInstance().trackAction(it)
            }
        }

        /**
         * Bound to ivClose. It dismisses through dismissByTertiary and then tracks tertiaryAction
         * when it is non-null.
         */
        private fun onTertiaryClick(dialog: BaseCustomBottomConfirmDialog, view: View) {
            val currentThunder = thunder
            if (currentThunder != null) {
                val classes = arrayOf<Class<*>>(BaseCustomBottomConfirmDialog::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(dialog, view), classes, null, currentThunder, true, 1094)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(dialog, view), classes, null, thunder, true, 1094)
                    return
                }
            }
            ThunderUtil.canTrace(1094)
            dialog.dismissByTertiary()
            dialog.tertiaryAction?.let {
                TrackerManager.getInstance().trackAction(it)
            }
        }

        /**
         * Bound to btnCancelVertical. Its flow matches onSecondaryClick: dismissBySecondary, then
         * secondaryAction is tracked when non-null.
         */
        private fun onSecondaryAltClick(dialog: BaseCustomBottomConfirmDialog, view: View) {
            val currentThunder = thunder
            if (currentThunder != null) {
                val classes = arrayOf<Class<*>>(BaseCustomBottomConfirmDialog::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(dialog, view), classes, null, currentThunder, true, 1093)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(dialog, view), classes, null, thunder, true, 1093)
                    return
                }
            }
            ThunderUtil.canTrace(1093)
            dialog.dismissBySecondary()
            dialog.secondaryAction?.let {
                TrackerManager.getInstance().trackAction(it)
            }
        }

        /**
         * Bound to btnCancel, the cancel button in the horizontal row.
         */
        private fun onSecondaryClick(dialog: BaseCustomBottomConfirmDialog, view: View) {
            val currentThunder = thunder
            if (currentThunder != null) {
                val classes = arrayOf<Class<*>>(BaseCustomBottomConfirmDialog::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(dialog, view), classes, null, currentThunder, true, 1092)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(dialog, view), classes, null, thunder, true, 1092)
                    return
                }
            }
            ThunderUtil.canTrace(1092)
            dialog.dismissBySecondary()
            dialog.secondaryAction?.let {
                TrackerManager.getInstance().trackAction(it)
            }
        }

        /**
         * Bound to btnConfirmVertical, the confirm button in the vertical row.
         */
        private fun onPrimaryClick(dialog: BaseCustomBottomConfirmDialog, view: View) {
            val currentThunder = thunder
            if (currentThunder != null) {
                val classes = arrayOf<Class<*>>(BaseCustomBottomConfirmDialog::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(dialog, view), classes, null, currentThunder, true, 1096)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(dialog, view), classes, null, thunder, true, 1096)
                    return
                }
            }
            ThunderUtil.canTrace(1096)
            dialog.dismissByPrimary()
            dialog.primaryAction?.let {
                TrackerManager.getInstance().trackAction(it)
            }
        }
    }

    /**
     * Assigned in createContentView. Until then every binding?. access in the setters is a silent
     * no-op.
     */
    private var binding: LayoutCommonBottomBaseBottomConfirmBinding? = null

    /**
     * Reported to TrackerManager after a primary-button dismissal; null means nothing is tracked.
     * It is set by setPrimaryAction or setTrackEvent, and the later call wins.
     */
    private var primaryAction: Action? = null
    private var secondaryAction: Action? = null
    /**
     * Tracked after the close icon dismisses the dialog.
     */
    private var tertiaryAction: Action? = null

    /**
     * If the hook takes over, its return value is cast to View and used as the content. Otherwise
     * the order matters. binding must exist before initEvents, whose binding?. calls would
     * otherwise attach no listeners. It must also exist before onCreateContent, so subclass code
     * there can already call setTitle, setMessage and the other setters.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val currentThunder = thunder
        if (currentThunder != null) {
            val classes = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container), classes, this, currentThunder, false, 1074)) {
                return ThunderUtil.drop(arrayOf<Any?>(inflater, container), classes, this, thunder, false, 1074) as View
            }
        }
        ThunderUtil.canTrace(1074)
        binding = LayoutCommonBottomBaseBottomConfirmBinding.inflate(inflater, container, false)
        initEvents()
        // Subclass content belongs under layoutConfirmContainer. Whatever onCreateContent builds,
        // the view returned is the shared root.
        onCreateContent(inflater, binding!!.layoutConfirmContainer)
        return binding!!.root
    }

    /**
     * Called once per createContentView, after the buttons are wired. parent is the
     * layoutConfirmContainer from the binding.
     */
    abstract fun onCreateContent(inflater: LayoutInflater, parent: ViewGroup?)

    /**
     * Adds to layoutBottomBelow rather than the main container, then makes it visible. Repeated
     * calls stack views in insertion order. A view that already has a parent makes addView throw.
     */
    protected fun addContentView(view: View) {
        val currentThunder = thunder
        if (currentThunder != null) {
            val classes = arrayOf<Class<*>>(View::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view), classes, this, currentThunder, false, 1076)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view), classes, this, thunder, false, 1076)
                return
            }
        }
        ThunderUtil.canTrace(1076)
        binding?.layoutBottomBelow?.addView(view)
        binding?.layoutBottomBelow?.visibility = View.VISIBLE
    }

    /**
     * Five views get listeners: the horizontal and vertical cancel and confirm buttons, plus the
     * close icon. Each lambda captures this dialog and forwards to a companion handler. Calling
     * the method again only replaces the listeners.
     */
    protected fun initEvents() {
        val currentThunder = thunder
        if (currentThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, currentThunder, false, 1077)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 1077)
            return
        }
        ThunderUtil.canTrace(1077)
        binding?.btnCancel?.setOnClickListener { view -> onSecondaryClick(this, view) }
        binding?.btnCancelVertical?.setOnClickListener { view -> onSecondaryAltClick(this, view) }
        binding?.ivClose?.setOnClickListener { view -> onTertiaryClick(this, view) }
        binding?.btnConfirm?.setOnClickListener { view -> onPrimaryAltClick(this, view) }
        binding?.btnConfirmVertical?.setOnClickListener { view -> onPrimaryClick(this, view) }
    }

    /**
     * Hands the action to customExposureView. What that view does with it is decided there.
     */
    protected fun setExposureAction(action: Action) {
        val currentThunder = thunder
        if (currentThunder != null) {
            val classes = arrayOf<Class<*>>(Action::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(action), classes, this, currentThunder, false, 1075)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(action), classes, this, thunder, false, 1075)
                return
            }
        }
        ThunderUtil.canTrace(1075)
        binding?.customExposureView?.setExposureTarget(action)
    }


    /**
     * Only stores the action, which is read when the close icon is tapped.
     */
    protected fun setTertiaryAction(action: Action?) {
        tertiaryAction = action
    }

    /** The event tracked when the primary button is tapped (an action of the event's name and category). */
    protected fun setTrackEvent(event: com.netease.cbg.tracker.action.TrackEvent) {
        setPrimaryAction(Action(event.log, event.category, true))
    }

    /**
     * Replaces any action set earlier, including one built by setTrackEvent. Passing null turns
     * primary tracking off.
     */
    protected fun setPrimaryAction(action: Action?) {
        primaryAction = action
    }

    /**
     * Open so subclasses can run their own confirm logic; the default only dismisses. The click
     * handlers call it before tracking, so an override that skips dismiss() keeps the sheet open
     * but still gets the action tracked.
     */
    open fun dismissByPrimary() {
        val currentThunder = thunder
        if (currentThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, currentThunder, false, 1078)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 1078)
            return
        }
        ThunderUtil.canTrace(1078)
        dismiss()
    }

    /**
     * Shared by both cancel buttons, horizontal and vertical.
     */
    open fun dismissBySecondary() {
        val currentThunder = thunder
        if (currentThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, currentThunder, false, 1079)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 1079)
            return
        }
        ThunderUtil.canTrace(1079)
        dismiss()
    }

    /**
     * Reached only from the close icon.
     */
    open fun dismissByTertiary() {
        val currentThunder = thunder
        if (currentThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, currentThunder, false, 1080)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 1080)
            return
        }
        ThunderUtil.canTrace(1080)
        dismiss()
    }

    /**
     * Switches to the vertical button row by showing layoutButtonVertical and hiding layoutButton.
     * No method in this class switches back.
     */
    fun showMainContent() {
        val currentThunder = thunder
        if (currentThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, currentThunder, false, 1081)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 1081)
            return
        }
        ThunderUtil.canTrace(1081)
        binding?.layoutButtonVertical?.visibility = View.VISIBLE
        binding?.layoutButton?.visibility = View.GONE
    }

    /**
     * Shows ivTopBg. It is unrelated to hideIcon, which acts on ivClose.
     */
    fun showIcon() {
        val currentThunder = thunder
        if (currentThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, currentThunder, false, 1082)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 1082)
            return
        }
        ThunderUtil.canTrace(1082)
        binding?.ivTopBg?.visibility = View.VISIBLE
    }

    /**
     * Sets tvTitle's text only and leaves that view's visibility unchanged.
     */
    fun setTitle(charSequence: CharSequence) {
        val currentThunder = thunder
        if (currentThunder != null) {
            val classes = arrayOf<Class<*>>(CharSequence::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(charSequence), classes, this, currentThunder, false, 1083)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(charSequence), classes, this, thunder, false, 1083)
                return
            }
        }
        ThunderUtil.canTrace(1083)
        binding?.tvTitle?.text = charSequence
    }

    /**
     * Puts one text on both confirm buttons, so it applies to whichever row showMainContent left
     * visible.
     */
    fun setButtonTexts(charSequence: CharSequence) {
        val currentThunder = thunder
        if (currentThunder != null) {
            val classes = arrayOf<Class<*>>(CharSequence::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(charSequence), classes, this, currentThunder, false, 1084)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(charSequence), classes, this, thunder, false, 1084)
                return
            }
        }
        ThunderUtil.canTrace(1084)
        binding?.btnConfirm?.text = charSequence
        binding?.btnConfirmVertical?.text = charSequence
    }

    /**
     * Goes through setMessage, so it also hides both cancel buttons and the divider, not just
     * their text.
     */
    fun clearMessage() {
        val currentThunder = thunder
        if (currentThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, currentThunder, false, 1085)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 1085)
            return
        }
        ThunderUtil.canTrace(1085)
        setMessage("")
    }

    /**
     * Inside run, the parameter paddingTop shadows the view's own paddingTop property, so only the
     * top padding is replaced. Left, right and bottom are read back from layoutContentRoot. For
     * example, padding 16,0,16,8 with paddingTop 24 becomes 16,24,16,8, in pixels as
     * View.setPadding expects.
     */
    fun setContentPaddingTop(paddingTop: Int) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Int::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(paddingTop), classes, this, thunder, false, 1086)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(paddingTop), classes, this, thunder, false, 1086)
                return
            }
        }
        ThunderUtil.canTrace(1086)
        binding?.layoutContentRoot?.run {
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    /**
     * Hides only the horizontal button row. The vertical row keeps whatever visibility it had.
     */
    protected fun hideExtraView() {
        val currentThunder = thunder
        if (currentThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, currentThunder, false, 1087)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 1087)
            return
        }
        ThunderUtil.canTrace(1087)
        binding?.layoutButton?.visibility = View.GONE
    }

    /**
     * The text goes on the two cancel buttons, btnCancel and btnCancelVertical, rather than on a
     * separate message view.
     */
    fun setMessage(charSequence: CharSequence) {
        val currentThunder = thunder
        if (currentThunder != null) {
            val classes = arrayOf<Class<*>>(CharSequence::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(charSequence), classes, this, currentThunder, false, 1088)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(charSequence), classes, this, thunder, false, 1088)
                return
            }
        }
        ThunderUtil.canTrace(1088)
        binding?.btnCancel?.text = charSequence
        binding?.btnCancelVertical?.text = charSequence
        // Visibility follows the text. Empty text removes both cancel buttons and the divider,
        // leaving the confirm buttons and close icon. Any non-empty text shows all three,
        // including the vertical cancel button even while its row is hidden.
        if (TextUtils.isEmpty(charSequence)) {
            binding?.btnCancel?.visibility = View.GONE
            binding?.btnCancelVertical?.visibility = View.GONE
            binding?.divider?.visibility = View.GONE
        } else {
            binding?.btnCancel?.visibility = View.VISIBLE
            binding?.btnCancelVertical?.visibility = View.VISIBLE
            binding?.divider?.visibility = View.VISIBLE
        }
    }

    /**
     * Targets ivClose and uses INVISIBLE, so the icon keeps its layout space but receives no taps.
     * onTertiaryClick is then no longer reachable from it.
     */
    protected fun hideIcon() {
        val currentThunder = thunder
        if (currentThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, currentThunder, false, 1089)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 1089)
            return
        }
        ThunderUtil.canTrace(1089)
        binding?.ivClose?.visibility = View.INVISIBLE
    }

    /**
     * Resolves the activity behind the context with ActivityUtil. If that activity is not a
     * FragmentActivity, or is finishing, the call does nothing. show is given a null tag, so the
     * fragment cannot be found by tag later.
     */
    fun showInActivity(context: Context) {
        val currentThunder = thunder
        if (currentThunder != null) {
            val classes = arrayOf<Class<*>>(Context::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(context), classes, this, currentThunder, false, 1090)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(context), classes, this, thunder, false, 1090)
                return
            }
        }
        ThunderUtil.canTrace(1090)
        val activity = ActivityUtil.findActivity(context)
        if (activity !is FragmentActivity) {
            return
        }
        if (activity.isFinishing) {
            return
        }
        show(activity.supportFragmentManager, null)
    }

    /**
     * Looks up the sheet container by the material library's design_bottom_sheet id and forces
     * STATE_EXPANDED. If the dialog has no such view, nothing happens.
     */
    protected fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        val currentThunder = thunder
        if (currentThunder != null) {
            val classes = arrayOf<Class<*>>(BottomSheetDialog::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(bottomSheetDialog), classes, this, currentThunder, false, 1091)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(bottomSheetDialog), classes, this, thunder, false, 1091)
                return
            }
        }
        ThunderUtil.canTrace(1091)
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet)
                .setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override
    /**
     * Returns true for this class and any subclass that does not override it again.
     */
    fun shouldHideDragFlag(): Boolean {
        return true
    }

    override
    /**
     * Also fixed at true here; a subclass must override it to change the answer.
     */
    fun shouldClearPadding(): Boolean {
        return true
    }
}
