package com.netease.cbg.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Tells whether another app is on the device: by package name, or by whether some app opens a
 * scheme url (an outer app link such as a game's own scheme).
 */
object AppInstallChecker {

    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String?): Boolean {
        if (context == null || packageName.isNullOrEmpty()) {
            return false
        }
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * True when an installed app other than this one handles the url's scheme.
     */
    @JvmStatic
    fun isTargetAppInstalled(context: Context?, url: String?): Boolean {
        if (context == null || url.isNullOrEmpty()) {
            return false
        }
        val uri = Uri.parse(url)
        if (uri.scheme == null) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val handlers = context.packageManager.queryIntentActivities(intent, 0)
        return handlers.any { it.activityInfo?.packageName != context.packageName }
    }

    /**
     * Takes either a package name or an app url: a value with a scheme ("xxx://...") is checked
     * as an app link, anything else as a package name.
     */
    @JvmStatic
    fun isInstalled(context: Context?, packageNameOrUrl: String?): Boolean {
        if (packageNameOrUrl.isNullOrEmpty()) {
            return false
        }
        return if (packageNameOrUrl.contains("://")) {
            isTargetAppInstalled(context, packageNameOrUrl)
        } else {
            isAppInstalled(context, packageNameOrUrl)
        }
    }
}
