package com.netease.cbg.helper

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Helpers of the custom equip description editor.
 */
object DiyDescTextUtil {

    /**
     * Fills the container with one tag view per name (inflated from itemLayout; its text view shows
     * the name in textColorRes on a bgColorRes tint) and hands a tapped tag to onClick.
     */
    @JvmStatic
    fun showTags(container: ViewGroup, tags: Array<String>, bgColorRes: Int, textColorRes: Int,
                 itemLayout: Int, onClick: (View) -> Unit) {
        container.removeAllViews()
        val context = container.context
        for (tag in tags) {
            val view = LayoutInflater.from(context).inflate(itemLayout, container, false)
            val textView = (view as? TextView) ?: findTextView(view)
            textView?.text = tag
            textView?.setTextColor(ContextCompat.getColor(context, textColorRes))
            view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, bgColorRes))
            view.tag = tag
            view.setOnClickListener { onClick(it) }
            container.addView(view)
        }
    }

    private fun findTextView(view: View): TextView? {
        if (view is TextView) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val found = findTextView(view.getChildAt(i))
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }
}
