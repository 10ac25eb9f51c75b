package com.netease.cbg.mvi

import android.content.Intent

/**
 * The flags every MVI state carries besides its own fields: finish (with a result intent), a
 * confirm dialog with two effects, an alert and a toast. MviBaseActivity.render reads them.
 */
interface MviState {
    fun isFinish(): Boolean?
    fun resultIntent(): Intent?
    fun isShowDialog(): Boolean?
    fun dialogMessage(): CharSequence?
    fun negativeText(): String?
    fun positiveText(): String?
    fun negativeEffect(): Effect?
    fun positiveEffect(): Effect?
    fun isShowAlert(): Boolean?
    fun isShowToast(): Boolean?
    fun message(): String?

    /** Turns this state into one that asks the screen for a confirm dialog. */
    fun askDialog(message: CharSequence, negativeText: String?, positiveText: String?,
                  negativeEffect: Effect?, positiveEffect: Effect?)

    /** Turns this state into one that asks the screen for a toast. */
    fun askToast(message: String?)
}
