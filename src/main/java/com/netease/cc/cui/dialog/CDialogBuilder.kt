/*
 * Extends the custom-view builder with three button actions, positive, negative and neutral, each
 * set by text, text resource, color and click listener. Every setter writes into the matching
 * ButtonAction and returns this builder typed as CDialogBuilder<T, M> rather than M. As a result,
 * subclass-only methods can't follow these calls directly in a chain. Only the positive action
 * starts with a color; each focus method applies that same default color to its action.
 */
package com.netease.cc.cui.dialog

import android.content.Context

abstract class CDialogBuilder<T : CActionDialog, M>(context: Context) : CDialogCustomBuilder<T, M>(context) {

    val positiveAction = CActionDialog.ButtonAction(color = -16739333)
    val negativeAction = CActionDialog.ButtonAction()
    val neutralAction = CActionDialog.ButtonAction()

    fun positiveText(text: CharSequence): CDialogBuilder<T, M> {
        positiveAction.text = text
        return this
    }

    fun positiveTextRes(textId: Int): CDialogBuilder<T, M> {
        // getText keeps any styling spans in the string resource, unlike getString.
        positiveAction.text = context.getText(textId)
        return this
    }

    @JvmOverloads
    fun positiveFocus(color: Int = -16739333): CDialogBuilder<T, M> {
        positiveAction.color = color
        return this
    }

    fun positiveClick(onActionClickListener: CActionDialog.OnActionClickListener): CDialogBuilder<T, M> {
        positiveAction.onClickListener = onActionClickListener
        return this
    }

    /**
     * The dismiss variant goes through setActionDismissListener instead of being stored directly
     * like the plain click listener.
     */
    fun positiveClick(onActionDismissClickListener: CActionDialog.OnActionDismissClickListener): CDialogBuilder<T, M> {
        setActionDismissListener(positiveAction, onActionDismissClickListener)
        return this
    }


    fun negativeText(text: CharSequence): CDialogBuilder<T, M> {
        negativeAction.text = text
        return this
    }

    fun negativeTextRes(textId: Int): CDialogBuilder<T, M> {
        negativeAction.text = context.getText(textId)
        return this
    }

    @JvmOverloads
    fun negativeFocus(color: Int = -16739333): CDialogBuilder<T, M> {
        negativeAction.color = color
        return this
    }

    fun negativeClick(onActionClickListener: CActionDialog.OnActionClickListener): CDialogBuilder<T, M> {
        negativeAction.onClickListener = onActionClickListener
        return this
    }

    fun negativeClick(onActionDismissClickListener: CActionDialog.OnActionDismissClickListener): CDialogBuilder<T, M> {
        setActionDismissListener(negativeAction, onActionDismissClickListener)
        return this
    }

    fun neutralText(text: CharSequence): CDialogBuilder<T, M> {
        neutralAction.text = text
        return this
    }

    fun neutralTextRes(textId: Int): CDialogBuilder<T, M> {
        neutralAction.text = context.getText(textId)
        return this
    }

    @JvmOverloads
    fun neutralFocus(color: Int = -16739333): CDialogBuilder<T, M> {
        neutralAction.color = color
        return this
    }

    fun neutralClick(onActionClickListener: CActionDialog.OnActionClickListener): CDialogBuilder<T, M> {
        neutralAction.onClickListener = onActionClickListener
        return this
    }

    fun neutralClick(onActionDismissClickListener: CActionDialog.OnActionDismissClickListener): CDialogBuilder<T, M> {
        setActionDismissListener(neutralAction, onActionDismissClickListener)
        return this
    }

}
