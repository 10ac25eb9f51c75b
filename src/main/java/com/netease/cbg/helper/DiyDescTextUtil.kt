package com.netease.cbg.helper

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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

    /** Opens and closes a highlighted part in the description's text form ("{{part}}"). */
    const val HIGHLIGHT_START = "{{"
    const val HIGHLIGHT_END = "}}"

    /**
     * The description text with its highlighted parts ("{{part}}") shown without the marks, each
     * part under a span of spanFactory (a new span per part).
     */
    @JvmStatic
    @JvmOverloads
    fun buildDesc(value: String, spanFactory: () -> MetricAffectingSpan = { StyleSpan(Typeface.BOLD) }): CharSequence {
        val out = SpannableStringBuilder()
        var pos = 0
        while (pos < value.length) {
            val start = value.indexOf(HIGHLIGHT_START, pos)
            val end = if (start < 0) -1 else value.indexOf(HIGHLIGHT_END, start + HIGHLIGHT_START.length)
            if (start < 0 || end < 0) {
                out.append(value, pos, value.length)
                break
            }
            out.append(value, pos, start)
            val partStart = out.length
            out.append(value, start + HIGHLIGHT_START.length, end)
            if (out.length > partStart) {
                out.setSpan(spanFactory(), partStart, out.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            pos = end + HIGHLIGHT_END.length
        }
        return out
    }

    /** The text form of the edited description: each highlighted (span-marked) part put back in "{{ }}". */
    @JvmStatic
    fun toPlainText(text: CharSequence?): String {
        if (text.isNullOrEmpty()) {
            return ""
        }
        if (text !is Spanned) {
            return text.toString()
        }
        val spans = text.getSpans(0, text.length, MetricAffectingSpan::class.java)
            .sortedBy { text.getSpanStart(it) }
        val out = StringBuilder()
        var pos = 0
        for (span in spans) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            if (start < pos || end <= start) {
                continue
            }
            out.append(text, pos, start).append(HIGHLIGHT_START).append(text, start, end).append(HIGHLIGHT_END)
            pos = end
        }
        out.append(text, pos, text.length)
        return out.toString()
    }

    /** Puts the text (its "{{ }}" parts highlighted) in place of the selection, or at the cursor, and moves the cursor after it. */
    @JvmStatic
    fun applyText(editText: EditText, value: String) {
        val editable = editText.text ?: return
        val selStart = editText.selectionStart.coerceAtLeast(0)
        val selEnd = editText.selectionEnd.coerceAtLeast(0)
        val start = minOf(selStart, selEnd).coerceAtMost(editable.length)
        val end = maxOf(selStart, selEnd).coerceAtMost(editable.length)
        val inserted = buildDesc(value)
        editable.replace(start, end, inserted)
        editText.setSelection((start + inserted.length).coerceAtMost(editable.length))
    }
}
