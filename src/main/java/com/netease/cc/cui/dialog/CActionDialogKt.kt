/*
 * Turns a dismiss callback that returns nothing into an OnActionClickListener. A non-null listener
 * is wrapped to return false, so the dialog dismisses after it runs. Passing null clears the
 * action's listener, and a click then also dismisses.
 */
@file:JvmName("CActionDialogKt")

package com.netease.cc.cui.dialog

private const val COLOR_FOCUS = 0xFF0093FB.toInt();

internal fun setActionDismissListener(
    action: CActionDialog.ButtonAction,
    onActionDismissClickListener: CActionDialog.OnActionDismissClickListener?
) {
    action.onClickListener =
        if (onActionDismissClickListener != null)
            object : CActionDialog.OnActionClickListener {
                override fun onClick(dialog: CActionDialog, buttonAction: CActionDialog.ButtonAction): Boolean {
                    onActionDismissClickListener.onClick(dialog, buttonAction)
                    return false
                }
            }
        else
            null
}
