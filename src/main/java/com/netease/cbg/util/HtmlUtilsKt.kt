/*
 * Extension helpers that wrap a string or an integer in an HTML font tag, with a given color or a
 * fixed one, and render HTML text into a styled CharSequence for Android views. Each function
 * first checks the file-private thunder hook. When ThunderUtil.canDrop accepts the call under that
 * function's own id, the function returns ThunderUtil.drop's result instead of running its own
 * body. The primaryColorHtml variants delegate to colorHtml, and that markup is what toHtml turns
 * into a Spanned.
 */
@file:JvmName("HtmlUtilsKt")

package com.netease.cbg.util

import android.os.Build
import android.text.Html
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import java.util.Locale

// hot-fix hook; when set, calls may be redirected through ThunderUtil
private var thunder: Thunder? = null

/**
 * Fixes the color to #E76464, so for example "abc" becomes <font color='#E76464'>abc</font>.
 */
fun String.primaryColorHtml(): String {
    // A top-level function has no receiver object, so null is passed where the class methods pass
    // this; arguments and their declared classes travel as parallel arrays.
    if (thunder != null) {
        val para = arrayOf<Any>(this)
        val paraTypes = arrayOf<Class<*>>(String::class.java)
        if (ThunderUtil.canDrop(para, paraTypes, null, thunder, true, 9005)) {
            return ThunderUtil.drop(para, paraTypes, null, thunder, true, 9005) as String
        }
    }
    return this.colorHtml("#E76464")
}

fun String.colorHtml(color: String): String {
    if (thunder != null) {
        val para = arrayOf<Any>(this, color)
        val paraTypes = arrayOf<Class<*>>(String::class.java, String::class.java)
        if (ThunderUtil.canDrop(para, paraTypes, null, thunder, true, 9006)) {
            return ThunderUtil.drop(para, paraTypes, null, thunder, true, 9006) as String
        }
    }
    // String.format fills the color first and then the text; plain %s needs no locale, unlike the
    // integer variant below.
    return String.format("<font color='%s'>%s</font>", color, this)
}

fun Int.primaryColorHtml(): String {
    if (thunder != null) {
        val para = arrayOf<Any>(this)
        val paraTypes = arrayOf<Class<*>>(Int::class.java)
        if (ThunderUtil.canDrop(para, paraTypes, null, thunder, true, 9007)) {
            return ThunderUtil.drop(para, paraTypes, null, thunder, true, 9007) as String
        }
    }
    return this.colorHtml("#E76464")
}

fun Int.colorHtml(color: String): String {
    if (thunder != null) {
        val para = arrayOf<Any>(this, color)
        val paraTypes = arrayOf<Class<*>>(Int::class.java, String::class.java)
        if (ThunderUtil.canDrop(para, paraTypes, null, thunder, true, 9008)) {
            return ThunderUtil.drop(para, paraTypes, null, thunder, true, 9008) as String
        }
    }
    // %02d pads to at least two digits using the default locale's digits: 5 gives 05, 12 stays 12
    // and 123 stays 123.
    return String.format(Locale.getDefault(), "<font color='%s'>%02d</font>", color, this)
}

fun String.toHtml(): CharSequence {
    if (thunder != null) {
        val para = arrayOf<Any>(this)
        val paraTypes = arrayOf<Class<*>>(String::class.java)
        if (ThunderUtil.canDrop(para, paraTypes, null, thunder, true, 9009)) {
            return ThunderUtil.drop(para, paraTypes, null, thunder, true, 9009) as CharSequence
        }
    }
    // From API 24 (N) the overload taking a flag is used, with FROM_HTML_MODE_LEGACY; older
    // devices fall back to the one-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    }
    return Html.fromHtml(this)
}
