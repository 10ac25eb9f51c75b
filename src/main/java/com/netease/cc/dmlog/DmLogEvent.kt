/*
 * Describes one log upload: the target id, a JSON payload string, and whether that payload is a
 * batch list. The data overloads set the payload from a map, an object, a Gson tree or raw text.
 * post hands the event to the shared RequestService, whose sendLog reads only id, data and
 * isBatch.
 */
package com.netease.cc.dmlog

import android.util.Log

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.google.gson.JsonObject

open class DmLogEvent(id: String? = null) {

    /**
     * Left uninitialized by create() without an id, so id(...) must be called before post or
     * toString, or Kotlin throws.
     */
    lateinit var id: String
        private set

    lateinit var data: String
        private set

    var isBatch = false
        private set

    var eventId: String = ""

    init {
        id?.let {
            this.id = it
        }
    }

    /**
     * Looked up on every access, so post uses whatever service DmLog holds at that moment.
     */
    private val requestService: RequestService
        get() = DmLog.getRequestService()

    companion object {
        private val TAG = DmLogEvent::class.java.simpleName

        @JvmStatic
        fun create(): DmLogEvent {
            return DmLogEvent()
        }

        @JvmStatic
        fun create(id: String): DmLogEvent {
            return DmLogEvent(id = id)
        }
    }

    fun id(id: String): DmLogEvent {
        this.id = id
        return this
    }

    fun asBatch(): DmLogEvent {
        isBatch = true
        return this
    }

    fun post(): DmLogEvent {
        requestService.sendLog(this)
        return this
    }

    @VisibleForTesting
    fun post(sendCallback: SendCallback) {
        requestService.sendLog(this, sendCallback)
    }

    /**
     * If serialization fails, the error is only logged and any earlier payload stays.
     */
    fun data(map: Map<String, Any?>): DmLogEvent {
        try {
            data = Gson().toJson(map)
        } catch (throwable: Throwable) {
            Log.w(TAG, throwable.toString())
        }
        return this
    }

    fun dataObject(dataObject: Any): DmLogEvent {
        try {
            data = Gson().toJson(dataObject)
        } catch (throwable: Throwable) {
            Log.w(TAG, throwable)
        }
        return this
    }

    fun data(jsonObject: JsonObject): DmLogEvent {
        try {
            data = jsonObject.toString()
        } catch (throwable: Throwable) {
            Log.w(TAG, throwable.toString())
        }
        return this
    }

    fun data(jsonString: String): DmLogEvent {
        data = jsonString
        return this
    }

    override fun toString(): String {
        return "DmLogEvent(id='$id', data='$data')"
    }
}
