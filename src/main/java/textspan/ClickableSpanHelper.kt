package textspan

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A tappable link text for a TextView whose movement method is LinkMovementMethod (the seller's
 * Alipay account line of module/onsale AlipayViewHolder): the whole text is one link with the
 * options' colour, underline and click listener.
 */
object ClickableSpanHelper {

    class LinkOptions {
        var isUnderline: Boolean = true
        var linkClickListener: View.OnClickListener? = null
        /** The link's colour; null keeps the TextView's link colour. */
        var linkTextColor: Int? = null
    }

    @JvmStatic
    fun buildLinkText(text: CharSequence, options: LinkOptions): CharSequence {
        val spannable = SpannableString(text)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                options.linkClickListener?.onClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                options.linkTextColor?.let { ds.color = it }
                ds.isUnderlineText = options.isUnderline
            }
        }, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /** The text as one link that calls onClick (the pay page's notice link), underlined when asked. */
    @JvmStatic
    fun createClickableText(text: CharSequence, onClick: (View?) -> Unit, underline: Boolean): CharSequence {
        val options = LinkOptions()
        options.isUnderline = underline
        options.linkClickListener = View.OnClickListener { onClick(it) }
        return buildLinkText(text, options)
    }
}
