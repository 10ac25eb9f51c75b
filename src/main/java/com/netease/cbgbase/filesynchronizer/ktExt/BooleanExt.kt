/*
 * Nullable-Boolean helpers that run an optional block on a chosen outcome and return the receiver
 * unchanged, so calls can be chained. no and noOrNull behave the same, running on false or null;
 * yes runs only on true.
 */
package com.netease.cbgbase.filesynchronizer.ktExt

public inline fun Boolean?.no(noinline noBlock: (() -> Unit)? = null): Boolean? {
    if (this != true) { // false or null
        noBlock?.invoke()
    }

    return this
}


public inline fun Boolean?.noOrNull(noinline noBlock: (() -> Unit)? = null): Boolean? {
    if (this != true) { // false or null
        noBlock?.invoke()
    }

    return this
}

public inline fun Boolean?.yes(noinline yesBlock: (() -> Unit)? = null): Boolean? {
    if (this == true) { // true
        yesBlock?.invoke()
    }

    return this
}


/**
 * Null counts as a match here, so the block runs for true or null and is skipped only for false.
 */
public inline fun Boolean?.yesOrNull(noinline yesBlock: (() -> Unit)? = null): Boolean? {
    if (this != false) { // true or null
        yesBlock?.invoke()
    }

    return this
}
