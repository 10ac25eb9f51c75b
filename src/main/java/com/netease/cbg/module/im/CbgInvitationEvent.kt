package com.netease.cbg.module.im

import org.json.JSONException
import org.json.JSONObject

/** A team-mate invitation sent as an IM message (its JSON text): who invites. */
class CbgInvitationEvent(val roleName: String?, val roleId: String?) {
    companion object {
        /** The invitation in the message's JSON, or null when the text is no JSON object. */
        @JvmStatic
        fun fromMessage(message: String?): CbgInvitationEvent? {
            if (message.isNullOrEmpty()) return null
            return try {
                val json = JSONObject(message)
                CbgInvitationEvent(json.optString("role_name"), json.optString("role_id"))
            } catch (e: JSONException) {
                null
            }
        }
    }
}
