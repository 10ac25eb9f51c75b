package com.netease.cc.dmlog

/**
 * Told how one log post went: the event on an "ok" reply, else the error.
 */
interface SendCallback {
    fun onSuccess(dmLogEvent: DmLogEvent)

    fun onFailure(throwable: Throwable)
}
