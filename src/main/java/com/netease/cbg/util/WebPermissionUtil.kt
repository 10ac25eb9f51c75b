package com.netease.cbg.util

/**
 * How far a web page may use the app's inner actions: the app's own pages (and local files) may,
 * another site's page, or an action fired before any page loaded, may not.
 */
object WebPermissionUtil {

    const val PERMISSION_NONE = 0
    const val PERMISSION_APP = 1

    /** [pageUrl] is the page that sent the action, [actionUrl] the action link itself. */
    @JvmStatic
    fun getAccessPermission(pageUrl: String?, actionUrl: String?): Int {
        return when (PageTypeUtil.getPageType(pageUrl, null)) {
            PageTypeUtil.TYPE_APP, PageTypeUtil.TYPE_LOCAL -> PERMISSION_APP
            else -> PERMISSION_NONE
        }
    }
}
