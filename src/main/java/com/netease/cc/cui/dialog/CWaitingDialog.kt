/*
 * Shows a modal waiting dialog built from its Builder, whose insideBuild picks a layout and passes
 * the builder to the constructor. The constructor observes the builder's lifecycle, or the
 * context's if that is a LifecycleOwner, then applies the builder's settings. show records the
 * time and may schedule an automatic dismiss. dismiss postpones itself until minShowMills has
 * passed, then clears pending handler work and stops observing. The canShowOrDismiss flag, cleared
 * on ON_DESTROY and set again on ON_CREATE, blocks later show and dismiss calls once the lifecycle
 * is gone.
 */
package com.netease.cc.cui.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.netease.cc.cui.R

class CWaitingDialog(context: Context, val builder: Builder) : CDialogBase(context), LifecycleObserver {

    /**
     * Minimum time in milliseconds the dialog stays up; 0 turns off the check in dismiss.
     */
    private var minShowMills = 0

    /**
     * Wall-clock time of the last show, which dismiss uses to work out how long the dialog has
     * been visible.
     */
    private var showTimestamp: Long = 0

    /**
     * Cleared after ON_DESTROY, so show becomes a no-op and dismiss skips the base dismiss.
     */
    private var canShowOrDismiss = true

    /**
     * Main-looper handler that holds both the auto-dismiss and the postponed dismiss; dismiss
     * empties it.
     */
    private val handler = Handler(Looper.getMainLooper())

    var lifecycle: Lifecycle? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    internal fun onCreate() {
        canShowOrDismiss = true
    }

    init {
        // A lifecycle set on the builder wins; otherwise the context's lifecycle is used, or none.
        var lifecycle = builder.lifecycle
        if (lifecycle == null) {
            val owner = context as? LifecycleOwner
            lifecycle = owner?.lifecycle
        }
        this.lifecycle = lifecycle
        lifecycle?.also {
            it.addObserver(this)
            // Teardown runs directly for a lifecycle that is already destroyed, leaving
            // canShowOrDismiss false so show is disabled.
            if (it.currentState == Lifecycle.State.DESTROYED) {
                onDestroy()
            }
        }
        setUpWithBuilder(builder)
    }

    private fun delayedDismiss() {
        // A zero or negative delayDismiss means no automatic dismiss.
        if (builder.delayDismiss > 0) {
            handler.postDelayed({ dismiss() }, builder.delayDismiss)
        }
    }

    private fun setUpWithBuilder(builder: Builder) {
        setContentView(builder.layoutId)
        builder.cancelable?.also { setCancelable(it) }
        builder.touchOutSideCancelable?.also { setCanceledOnTouchOutside(it) }
        builder.cancelListener?.also { setOnCancelListener(it) }
        builder.dismissListener?.also { setOnDismissListener(it) }
        if (!builder.backgroundDarker) {
            window?.setDimAmount(0.0f)
        }
        minShowMills = builder.minShowMills
        findViewById<TextView>(R.id.waitingMessage)?.also {
            it.text = builder.message
        }
    }

    override fun dismiss() {
        // Keep the dialog on screen for at least minShowMills after it was shown
        if (minShowMills != 0) {
            // Example: with minShowMills 500, a dialog shown at t and dismissed at t+200 gives
            // delta 200 < 500, so dismiss is posted again 300 ms later and that call passes the
            // check.
            val currentMills = System.currentTimeMillis()
            val delta = currentMills - showTimestamp
            if (delta < minShowMills) {
                handler.postDelayed({ dismiss() }, minShowMills - delta)
                return
            }
        }
        // Also drops a pending auto-dismiss from show, so it does not fire later.
        handler.removeCallbacksAndMessages(null)
        lifecycle?.removeObserver(this)
        // onDestroy still gets a real dismiss, because it clears the flag only after its own
        // dismiss call.
        if (canShowOrDismiss) {
            super.dismiss()
        }
    }

    // Read only while the base class constructor runs; setWindowAnimations applies later values to the window.
    override fun getWindowAnimations(): Int = R.style.CFadeInOut

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy() {
        // The minimum display time no longer applies once the lifecycle is destroyed.
        minShowMills = 0
        // Runs with minShowMills at 0, so the dialog closes at once instead of being postponed.
        dismiss()
        canShowOrDismiss = false
    }

    fun setWindowAnimations(windowAnimations: Int) {
        window?.setWindowAnimations(windowAnimations)
    }

    override fun show() {
        // After the lifecycle is destroyed no timestamp or auto-dismiss is set.
        if (!canShowOrDismiss) {
            return
        }
        super.show()
        // Recorded after super.show so minShowMills counts from the moment the dialog appears.
        showTimestamp = System.currentTimeMillis()
        delayedDismiss()
    }

    /**
     * Defaults to a non-cancelable dialog with a dimmed background and no timing limits; the
     * dialog reads this builder's fields directly.
     */
    class Builder(context: Context) : CDialogBaseBuilder<CWaitingDialog, Builder>(context) {

        internal var layoutId = R.layout.c_dialog_waiting
            private set

        var message: String? = ""
            private set

        var lifecycle: Lifecycle? = null

        var backgroundDarker = true
            private set

        var delayDismiss = 0L
            private set

        var minShowMills = 0

        init {
            touchOutSideCancelable = false
            cancelable = false
        }

        fun backgroundDarker(backgroundDarker: Boolean): Builder {
            this.backgroundDarker = backgroundDarker
            return this
        }

        fun delayDismiss(value: Long): Builder {
            this.delayDismiss = value
            return this
        }

        fun lifecycle(lifecycle: Lifecycle?): Builder {
            this.lifecycle = lifecycle
            return this
        }

        /**
         * Keeps only the owner's lifecycle; a null owner clears any lifecycle set earlier.
         */
        fun lifecycleOwner(lifecycleOwner: LifecycleOwner?): Builder {
            lifecycle = lifecycleOwner?.lifecycle
            return this
        }

        fun minShowMills(value: Int): Builder {
            this.minShowMills = value
            return this
        }

        fun message(message: String?): Builder {
            this.message = message
            return this
        }

        override fun insideBuild(): CWaitingDialog {
            val msg = this.message
            // Example: a message of "  " is blank, so the plain layout stays; "Loading" switches
            // to the layout with a message TextView, which setUpWithBuilder fills.
            if (!msg.isNullOrBlank()) {
                layoutId = R.layout.c_dialog_waiting_msg
            }
            return CWaitingDialog(context, this)
        }
    }
}
