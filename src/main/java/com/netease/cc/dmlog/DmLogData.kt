/*
 * Gathers key-value pairs for a log event and turns them into a DmLogEvent, either as one JSON
 * object or as a batch of several. put and both merge overloads fill a single map. addData instead
 * appends serialized JSON strings to a batch list and records the first event_id it finds. beEvent
 * picks the mode: any batch entry switches to batch, and the map is then ignored.
 */
package com.netease.cc.dmlog

import android.util.Log

import androidx.collection.ArrayMap

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import org.json.JSONObject

open class DmLogData {

    private val data: MutableMap<String, Any> = ArrayMap()
    private val batchDataList: MutableList<String> = mutableListOf()

    var eventId: String = ""
        private set

    companion object {
        @JvmStatic
        fun create(): DmLogData {
            return DmLogData()
        }
    }

    fun addData(dmLogEvent: DmLogEvent?): DmLogData {
        dmLogEvent ?: return this
        return addData(dmLogEvent.data)
    }

    /**
     * Copies only the other object's single map, not its batch list.
     */
    fun addData(dmLogData: DmLogData?): DmLogData {
        dmLogData ?: return this
        return addData(dmLogData.data)
    }

    /**
     * Gson serializes the object and skips null fields by default, then org.json reparses the
     * result so each top-level key goes through put. For example, a DmRoomBean with only roomId
     * set adds just room_id. Nested objects arrive as org.json values. A failure is only logged,
     * and keys already put stay in place.
     */
    fun merge(bucket: Any): DmLogData {
        try {
            val data = GsonBuilder().create().toJson(bucket)
            val jsonObj = JSONObject(data)
            val it = jsonObj.keys()
            while (it.hasNext()) {
                val key = it.next()
                val value: Any = jsonObj.get(key)
                put(key, value)
            }
        } catch (throwable: Throwable) {
            Log.w("DMLOG", throwable)
        }
        return this
    }

    /**
     * Entries with null values are skipped, and an existing key is overwritten.
     */
    fun merge(map: Map<String, Any?>): DmLogData {
        for (mutableEntry in map) {
            val value = mutableEntry.value
            value?.let {
                put(mutableEntry.key, it)
            }
        }
        return this
    }

    fun put(key: String, value: Any): DmLogData {
        data[key] = value
        return this
    }

    fun beEvent(id: String): DmLogEvent {

        // For example, two addData calls with {a=1} and {b=2} give the list text [{"a":1},
        // {"b":2}], which is sent as a batch payload.
        return if (batchDataList.size == 0) {
            val dmLogEvent = DmLogEvent.create(id)
            if (data.containsKey("event_id")) {
                dmLogEvent.eventId = data["event_id"] as String
            }
            dmLogEvent.data(data)
        } else {
            val dmLogEvent = DmLogEvent.create(id).asBatch()
            dmLogEvent.eventId = eventId
            dmLogEvent.data(batchDataList.toString())
        }
    }

    // Keeps the first event_id seen and appends the serialized map to the batch.
    private fun addData(map: Map<String, Any>): DmLogData {
        try {
            if (eventId.isEmpty() && map.containsKey("event_id")) {
                eventId = map["event_id"] as String
            }
            batchDataList.add(Gson().toJson(map))
        } catch (throwable: Throwable) {
            Log.w("DmLogData", throwable.toString())
        }
        return this
    }

    private fun addData(str: String): DmLogData {
        batchDataList.add(str)
        return this
    }


}
