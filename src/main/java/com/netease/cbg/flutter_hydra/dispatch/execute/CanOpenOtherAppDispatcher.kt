/*
 * Answers whether another app can handle a given URI. The scheme query parameter of the action URL
 * is parsed into an Intent, and the package manager is asked for matching activities. The true or
 * false outcome goes to EventReporter with the original action and URL.
 */
package com.netease.cbg.flutter_hydra.dispatch.execute

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import com.netease.cbg.flutter_hydra.report.EventReporter
import com.netease.cbg.flutter_hydra.dispatch.ActionEvent
import com.netease.cbg.flutter_hydra.dispatch.BaseEventDispatcher
import com.netease.cbgbase.util.StringUtils

class CanOpenOtherAppDispatcher : BaseEventDispatcher() {
    override fun execute(context: Context, event: ActionEvent) {
        // The String? cast turns a missing scheme parameter into null, while a non-string value
        // would throw ClassCastException.
        val canInstall = checkInstalledByScheme(context, StringUtils.parseQuery(event.url)["scheme"] as String?)
        EventReporter.report(event.action, event.url, canInstall)
    }

    private fun checkInstalledByScheme(context: Context, action: String?): Boolean {
        val packageManager = context.packageManager
        var resolveInfos: List<ResolveInfo?>? = null
        // Any exception from Intent.parseUri or the query leaves resolveInfos null, so the method
        // returns false instead of throwing.
        try {
            resolveInfos = packageManager.queryIntentActivities(Intent.parseUri(action, 0), 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return resolveInfos != null && !resolveInfos.isEmpty()
    }

    override fun check(event: ActionEvent): Boolean {
        return event.url.startsWith("yhp://can_open_other_app")
                || event.url.startsWith("netease-yhp-platform://can_open_other_app")
    }
}
