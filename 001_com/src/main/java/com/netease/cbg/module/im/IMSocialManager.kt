package com.netease.cbg.module.im

import android.view.View
import com.netease.loginapi.JsonBuilder
import com.netease.loginapi.JsonUtil
import com.netease.xyqcbg.model.ActionEvent
import org.json.JSONObject

object IMSocialManager {

    class IMInnerAction {

        suspend fun performCreateChannel(
            paramJson: JSONObject,
            event: ActionEvent
        ) {
            val userIds = paramJson.optJSONArray("userIds")
            // A missing or empty "userIds" array fails the event without parsing or creating
            // anything.
            if (userIds == null || userIds.length() == 0) {
                callBackAiAssistantResult(event, false)
            } else {
                val userIdList = JsonUtil.parseList(
                    userIds.toString(),
                    Array<String>::class.java
                )
                // The JSON array can be non-empty yet parse to an empty list, so emptiness is
                // checked again after parsing.
                if (userIdList.isEmpty()) {
                    callBackAiAssistantResult(event, false)
                } else {
                    // With no "p2p" key a point-to-point channel is requested; an absent
                    // "channelName" becomes an empty string.
                    val p2p = paramJson.optBoolean("p2p", true)
                    val channelName = paramJson.optString("channelName")
                    IMSocialManager.createChannel(
                        userIdList,
                        channelName,
                        p2p
                    ).apply {
                        callBackAiAssistantResult(
                            event,
                            true,
                            this
                        )
                    }
                }
            }
        }

        suspend fun performGetChannelList(
            paramJson: JSONObject,
            event: ActionEvent
        ) {
            // Paging defaults to starting at cursor 0 with 20 channels per page.
            val cursor = paramJson.optInt("cursor", 0)
            val limit = paramJson.optInt("limit", 20)
            IMSocialManager.getChannelList(cursor, limit).apply {
                callBackAiAssistantResult(event, true, this)
            }
        }

        suspend fun performGetChannelInfo(
            channelId: String,
            beforeTime: Long,
            event: ActionEvent
        ) {
            IMSocialManager.getChannelInfo(
                channelId,
                beforeTime
            ).apply {
                callBackAiAssistantResult(event, true, this)
            }
        }

        private class AiResultLambda(
            private val isSuccess: Boolean,
            private val data: JSONObject?
        ) : Function1<JsonBuilder, JsonBuilder> {
            override fun invoke(builder: JsonBuilder): JsonBuilder {
                // The result flag is written as 1 or 0, not as a JSON boolean.
                builder.put("event_result", if (isSuccess) 1 else 0)
                // A null data object is passed to the builder as it stands, with no substitute
                // value.
                return builder.put("event_data", data)
            }
        }

        private object ProfileLambda : Function1<JsonBuilder, JsonBuilder> {
            override fun invoke(builder: JsonBuilder): JsonBuilder {
                // getCurrentUser() is called again for "user", so the two fields can disagree if
                // the user changes between the calls.
                builder.put("is_login", if (getCurrentUser() != null) 1 else 0)
                return builder.put("user", getCurrentUser()?.jsonObject)
            }
        }

        // Unregisters the listener once the view leaves the window.
        private class ViewAttachStateListener(
            private val listener: (String, JSONObject) -> Unit
        ) : View.OnAttachStateChangeListener {
            /**
             * Attaching does nothing; registration is expected to happen elsewhere, and this
             * listener only undoes it.
             */
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                removeListener(listener)
            }
        }
    }
}
