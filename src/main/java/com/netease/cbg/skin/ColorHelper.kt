package com.netease.cbg.skin

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.netease.cbg.utilbox.BoxProvider
import skin.support.widget.SkinCompatSupportable

/**
 * Skin-aware colours and drawables (CbgSkinUtil: the dark skin's resource for a resource id), with
 * the app's context when none is given, and colour texts of the server ("#RRGGBB", "#AARRGGBB",
 * "rgba(r, g, b, a)"). ColorResolver / resolver / colorResolver / Resolver are the same helper.
 */
object ColorHelper {

    private fun appContext(): Context =
        BoxProvider.context ?: throw IllegalStateException("ColorHelper used before the app set BoxProvider.context")

    @JvmStatic
    /**
     * Puts the app's light or dark choice in place for [activity] before it builds its views;
     * with [followSystem] the system's dark setting is read again as well.
     */
    fun apply(activity: Activity, followSystem: Boolean) {
        CbgSkinUtil.adjustDefaultNightMode()
        if (followSystem) {
            CbgSkinUtil.followSystemDarkConfig(activity)
        }
    }

    fun getColor(context: Context, @ColorRes resId: Int): Int = CbgSkinUtil.getColor(context, resId)

    @JvmStatic
    fun getColor(@ColorRes resId: Int): Int = getColor(appContext(), resId)

    @JvmStatic
    fun getContextColor(context: Context, @ColorRes resId: Int): Int = getColor(context, resId)

    @JvmStatic
    fun getSkinColor(context: Context, @ColorRes resId: Int): Int = getColor(context, resId)

    @JvmStatic
    fun getThemeColor(context: Context, @ColorRes resId: Int): Int = getColor(context, resId)

    @JvmStatic
    fun getResColor(@ColorRes resId: Int): Int = getColor(resId)

    @JvmStatic
    fun resolveColor(@ColorRes resId: Int): Int = getColor(resId)

    @JvmStatic
    fun resolve(@ColorRes resId: Int): Int = getColor(resId)

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? = CbgSkinUtil.getDrawable(context, resId)

    @JvmStatic
    fun getDrawable(@DrawableRes resId: Int): Drawable? = getDrawable(appContext(), resId)

    @JvmStatic
    fun resolveDrawable(@DrawableRes resId: Int): Drawable? = getDrawable(resId)

    @JvmStatic
    fun isDarkMode(): Boolean = CbgSkinUtil.isAppDarkMode()

    @JvmStatic
    fun isDarkMode(context: Context?): Boolean = CbgSkinUtil.isAppDarkMode(context)

    @JvmStatic
    fun isNightMode(): Boolean = isDarkMode()

    /** Ids that skinnable views were given in code (their setId), so applyTo finds those views again. */
    private val skinViewIds = LinkedHashSet<Int>()

    /** A skinnable view's id changed: its entry moves from the old id to the new one. */
    @JvmStatic
    fun onIdChanged(oldId: Int, newId: Int) {
        synchronized(skinViewIds) {
            skinViewIds.remove(oldId)
            if (newId != View.NO_ID) {
                skinViewIds.add(newId)
            }
        }
    }

    /** Applies the current skin again to root, when it is skinnable, and to the registered skinnable views under it. */
    @JvmStatic
    fun applyTo(root: View) {
        (root as? SkinCompatSupportable)?.applySkin()
        val ids = synchronized(skinViewIds) { skinViewIds.toList() }
        for (id in ids) {
            (root.findViewById<View>(id) as? SkinCompatSupportable)?.applySkin()
        }
    }

    /** "dark" or "light", as the tracking and web pages name the skin. */
    @JvmStatic
    fun getSkinType(): String = if (isDarkMode()) "dark" else "light"

    /**
     * A colour text of the server; an empty or unreadable one gives transparent.
     */
    @JvmStatic
    fun parseColor(color: String?): Int {
        val text = color?.trim() ?: return Color.TRANSPARENT
        if (text.isEmpty()) {
            return Color.TRANSPARENT
        }
        if (text.startsWith("rgba", ignoreCase = true) || text.startsWith("rgb", ignoreCase = true)) {
            return parseRgba(text)
        }
        return try {
            Color.parseColor(text)
        } catch (e: IllegalArgumentException) {
            Color.TRANSPARENT
        }
    }

    /**
     * "rgba(43, 43, 43, 0.86)" (alpha 0..1, or left out for rgb) to a colour int.
     */
    @JvmStatic
    fun parseRgba(color: String?): Int {
        val text = color ?: return Color.TRANSPARENT
        val start = text.indexOf('(')
        val end = text.lastIndexOf(')')
        if (start < 0 || end <= start) {
            return Color.TRANSPARENT
        }
        val parts = text.substring(start + 1, end).split(',').map { it.trim() }
        if (parts.size < 3) {
            return Color.TRANSPARENT
        }
        return try {
            val r = parts[0].toInt().coerceIn(0, 255)
            val g = parts[1].toInt().coerceIn(0, 255)
            val b = parts[2].toInt().coerceIn(0, 255)
            val a = if (parts.size > 3) (parts[3].toFloat().coerceIn(0f, 1f) * 255 + 0.5f).toInt() else 255
            Color.argb(a, r, g, b)
        } catch (e: NumberFormatException) {
            Color.TRANSPARENT
        }
    }

    @JvmField
    val ColorResolver = this

    @JvmField
    val Resolver = this

    @JvmField
    val resolver = this

    @JvmField
    val colorResolver = this
}
