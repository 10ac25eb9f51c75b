/*
 * Defines a model contract whose only abstract member, updateState, takes a suspending state
 * transformer. The default dialog and toast helpers are built on it: each one sets flags and text
 * on a state and hands that state back.
 */
package com.netease.cbg.mvi

import com.netease.cbgbase.common.LogHelper
import com.netease.loginapi.Action
import com.netease.loginapi.ViewState

interface IModels<S : ViewState, I : Action> {
    /**
     * Implementations decide what is done with the state the block returns, and both helpers below
     * depend on that.
     */
    suspend fun updateState(block: suspend (S) -> S)

    suspend fun showDialog(
        state: S,
        text: String,
        title: String,
        subtitle: String,
        confirm: Action,
        cancel: Action
    ) {
        LogHelper.log("DDDshowDialog updateState")
        updateState {
            state.setShowDialog(true)
            state.setDialogText(text)
            state.setDialogConfirm(confirm)
            state.setDialogCancel(cancel)
            state
        }
    }

    suspend fun showToast(state: S, text: String) {
        updateState {
            state.setShowToast(true)
            state.setToastText(text)
            state
        }
    }
}
