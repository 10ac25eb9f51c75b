/*
 * Turns one MVI state into a single UI action for the activity: finishing with an OK result, a
 * two-button confirm dialog, an alert or a toast. Dialog button clicks ask the state for a
 * negative or positive effect and pass any non-null one to the subclass's handleEffect.
 */
package com.netease.cbg.mvi

import android.app.Activity
import android.content.DialogInterface
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbgbase.utils.DialogUtil

abstract class MviBaseActivity<S : MviState> : CbgBaseActivity() {
    companion object {
        /**
         * The dialog and button index are not used, and a null effect means the click starts no
         * handling.
         */
        private fun MviState.handleNegativeButton(activity: MviBaseActivity<*>, di: DialogInterface, i: Int) {
            val effect = negativeEffect()
            if (effect != null) {
                activity.handleEffect(effect)
            }
        }

        private fun MviState.handlePositiveButton(activity: MviBaseActivity<*>, di: DialogInterface, i: Int) {
            val effect = positiveEffect()
            if (effect != null) {
                activity.handleEffect(effect)
            }
        }
    }

    // Only the first matching flag of the state is handled.
    open fun render(state: S) {
        // Comparing with true makes a null flag count as not set, so the next branch is tried.
        if (state.isFinish() == true) {
            // The intent is read twice: once to test it and once to pass it on.
            if (state.resultIntent() != null) {
                setResult(Activity.RESULT_OK, state.resultIntent())
            } else {
                setResult(Activity.RESULT_OK)
            }
            finish()
        } else if (state.isShowDialog() == true) {
            // Null button texts become empty strings before reaching the dialog.
            DialogUtil.showConfirmDialog(
                    this,
                    state.dialogMessage(),
                    state.negativeText() ?: "",
                    state.positiveText() ?: "",
                    { di: DialogInterface, i: Int -> state.handleNegativeButton(this@MviBaseActivity, di, i) },
                    { di: DialogInterface, i: Int -> state.handlePositiveButton(this@MviBaseActivity, di, i) })
        } else if (state.isShowAlert() == true) {
            showAlert(state.message())
        } else if (state.isShowToast() == true) {
            showToast(state.message())
        }
    }

    open fun showAlert(message: CharSequence?) {
        DialogUtil.showAlert(this, message)
    }

    /**
     * Subclasses decide what each effect returned from a dialog button does.
     */
    abstract fun handleEffect(effect: Effect)
}
