package com.netease.cbg.module.account

import android.os.Parcelable

/**
 * A receiver picked for a purchase (a role or an account), posted under "KEY_CHOOSE_RECEIVE_ROLE" /
 * "KEY_CHOOSE_RECEIVE_URS" and passed to the order page as the "key_receiver_info" extra.
 */
abstract class SelectedInfo : Parcelable {
    /** Whether the receiver is the user's own role or account. */
    abstract fun isOwn(): Boolean

    /** Whether the receiver adds its own parameters to the order request. */
    abstract fun isAppendParams(): Boolean
}
