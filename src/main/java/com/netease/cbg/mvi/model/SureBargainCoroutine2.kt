/*
 * Reads the text of an Editable, trims it and hands it to the model's toBargain, unless the static
 * thunder is set and canDrop accepts it, in which case drop runs and the call returns early.
 */
package com.netease.cbg.mvi.model

import android.text.Editable
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class SureBargainCoroutine2(val model: BargainViewModel, private val editable: Editable?) {
    suspend operator fun invoke() {
        val current = thunder
        if (current != null) {
            val types = arrayOf<Class<*>>(Any::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(Unit), types, this, current, false, 9075)) {
                ThunderUtil.drop(arrayOf<Any?>(Unit), types, this, thunder, false, 9075)
                return
            }
        }
        ThunderUtil.canTrace(9075)
        // trim strips only leading and trailing whitespace, so " 120 " reaches toBargain as "120".
        val text = editable.toString()
        val count = text.let {
            it.trim()
        }
        model.toBargain(count)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
