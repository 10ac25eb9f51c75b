/*
 * Stores the floating-layer message list as one JSON string in the float_layer_message_setting
 * store, under the key float_layer_message. setMessages serializes the whole list and overwrites
 * the stored string, and getMessages parses it back. One shared instance comes from getInstance.
 * Both paths check a static hook first: thunder for the instance methods and companionThunder for
 * getInstance.
 */
package com.netease.cbg.setting

import com.netease.cbg.CbgApp
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.FloatLayerItem
import com.netease.cbgbase.setting.SettingStore as BaseSetting
import com.netease.cbgbase.utils.JsonUtils as JsonUtil
import com.netease.cbgbase.setting.item.SettingString as ShareIdInfo

class FloatLayerMessageSetting : BaseSetting(CbgApp.getContext(), "float_layer_message_setting") {
    private val floatLayerMessage = ShareIdInfo("float_layer_message", this)

    fun getMessages(): List<FloatLayerItem> {
        val thunder = FloatLayerMessageSetting.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 22494)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 22494) as List<FloatLayerItem>
        }
        ThunderUtil.canTrace(22494)
        val value = floatLayerMessage.value()
        // A null or empty stored value gives a new empty list. Any exception thrown by parseList
        // also gives a new empty list, so a corrupt stored string reads as no messages.
        return if (value.isNullOrEmpty()) {
            ArrayList()
        } else {
            try {
                JsonUtil.parseList(value, Array<FloatLayerItem>::class.java)
            } catch (e: Exception) {
                ArrayList()
            }
        }
    }

    fun setMessages(list: List<FloatLayerItem>) {
        val thunder = FloatLayerMessageSetting.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(list), arrayOf<Class<*>?>(List::class.java), this, thunder, false, 22493)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(list), arrayOf<Class<*>?>(List::class.java), this, thunder, false, 22493)
        } else {
            ThunderUtil.canTrace(22493)
            // The stored string is replaced as a whole, so writing a shorter list drops the items
            // that are left out.
            floatLayerMessage.setValue(JsonUtil.toJson(list))
        }
    }

    companion object {
        // Hot-patch hooks for the instance methods and for getInstance().
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var companionThunder: Thunder? = null

        /**
         * Kotlin's default lazy is synchronized, so the store is built once. That happens on the
         * first getInstance call the hook does not answer, and CbgApp.getContext() is read at that
         * moment.
         */
        private val instanceHolder = lazy { FloatLayerMessageSetting() }


        fun getInstance(): FloatLayerMessageSetting {
            val thunder = companionThunder
            return if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 22496)) {
                ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 22496) as FloatLayerMessageSetting
            } else {
                ThunderUtil.canTrace(22496)
                instanceHolder.value
            }
        }
    }
}
