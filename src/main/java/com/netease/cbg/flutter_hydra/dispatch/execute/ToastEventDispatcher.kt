/*
 * Shows the text query value of a toast action url as a toast.
 */
package com.netease.cbg.flutter_hydra.dispatch.execute

import android.content.Context
import android.text.TextUtils
import com.netease.cbg.flutter_hydra.dispatch.ActionEvent
import com.netease.cbg.flutter_hydra.dispatch.BaseEventDispatcher
import com.netease.cbgbase.util.StringUtils
import com.netease.cbgbase.util.ToastUtils

class ToastEventDispatcher : BaseEventDispatcher() {
    override fun execute(context: Context, event: ActionEvent) {
        val query = StringUtils.parseQuery(event.url)
        val text = query["text"]
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showToast(context, text)
        }
    }

    override fun check(event: ActionEvent): Boolean {
        // Both schemes are accepted.
        return event.url.startsWith("yhp://toast") || event.url.startsWith("netease-yhp-platform://toast")
    }
}
