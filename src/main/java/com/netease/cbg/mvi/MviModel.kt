package com.netease.cbg.mvi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.Channel

/**
 * A model of the MVI screens: intents come in through stateChannel, states go out through
 * stateLiveData (read as getLiveState()).
 */
interface MviModel<S : MviState, I> {
    val stateChannel: Channel<I>
    val stateLiveData: MutableLiveData<S>

    fun getLiveState(): LiveData<S>

    suspend fun updateState(updater: suspend (S) -> S)

    /** Shows a confirm dialog: accept is the positive button, reject the negative one. */
    suspend fun showDialog(
        dialogState: S,
        title: String, acceptText: String?,
        rejectText: String?, acceptState: Effect?,
        rejectState: Effect?
    ) {
        dialogState.askDialog(title, rejectText, acceptText, rejectState, acceptState)
        updateState { dialogState }
    }

    suspend fun showToast(dialogState: S, text: String?) {
        dialogState.askToast(text)
        updateState { dialogState }
    }
}
