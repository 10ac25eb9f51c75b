package com.netease.cbg.game

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import com.netease.cbgbase.net.ImageLoader

/**
 * A title given as a picture (an image url): ImageRequest.load(url).into(textView) shows the
 * picture as the text view's text, scaled to the text's height.
 */
class ImageRequest private constructor(private val url: String) {

    fun into(textView: TextView) {
        textView.tag = url
        ImageLoader.getInstance().load(url, object : ImageLoader.Callback {
            override fun onLoaded(bitmap: Bitmap) {
                // the view may have been given another title meanwhile
                if (textView.tag != url) {
                    return
                }
                val drawable = BitmapDrawable(textView.resources, bitmap)
                val height = textView.lineHeight
                val width = if (bitmap.height > 0) bitmap.width * height / bitmap.height else height
                drawable.setBounds(0, 0, width, height)
                val text = SpannableString(" ")
                text.setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.text = text
            }

            override fun onFailed(result: Any?) {
                // the title stays as it was; the request is no longer pending
                if (textView.tag == url) {
                    textView.tag = null
                }
            }
        })
    }

    companion object {
        fun load(url: String): ImageRequest = ImageRequest(url)
    }
}
