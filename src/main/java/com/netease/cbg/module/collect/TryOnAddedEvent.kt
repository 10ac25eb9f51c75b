package com.netease.cbg.module.collect

import android.widget.ImageView
import org.json.JSONObject

/**
 * Posted under "event_add_try_on" when an equip was added to the try-on list: the server's
 * answer (try_fit_equip_count) and the equip's picture the add animation starts from.
 */
class TryOnAddedEvent(private val result: JSONObject, private val imageView: ImageView) {
    fun getResult(): JSONObject = result

    fun getImageView(): ImageView = imageView
}
