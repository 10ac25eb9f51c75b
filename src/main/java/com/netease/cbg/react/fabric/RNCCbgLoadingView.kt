/*
 * Shows a loading spinner inside a FrameLayout by inflating the progress-dialog layout into
 * itself. It removes the layout's background, sizes the spinner for the app type, wraps the root
 * to its content, and starts the spinner's frame animation. The message text stays hidden until
 * setText is given non-empty text. All three constructors run the same setup, so a change to one
 * must be copied to the others.
 */
package com.netease.cbg.react.fabric

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.netease.cbg.databinding.ProgressDialogBinding
import com.netease.cbg.common.AppType
import com.netease.cbg.utilbox.extension.DimenExt as DensityUtil

class RNCCbgLoadingView : FrameLayout {
    /**
     * Assigned once in each constructor; the same layout is kept for the view's whole life.
     */
    private val binding: ProgressDialogBinding

    constructor(context: Context) : super(context) {
        // Passing true attaches the inflated root as a child of this view, which also gives the
        // root and its children layout params.
        binding = ProgressDialogBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.background = null

        // When the image has no layout params, this step is skipped and it keeps its layout size.
        // The Xyq app type gets 84×90 dp, and every other type gets 100×100 dp.
        var lp = binding.progressImage.layoutParams
        if (lp != null) {
            if (AppType.getInstance().isXyq) {
                lp.width = DensityUtil.dp(84)
                lp.height = DensityUtil.dp(90)
            } else {
                lp.width = DensityUtil.dp(100)
                lp.height = DensityUtil.dp(100)
            }
            binding.progressImage.layoutParams = lp
        }

        lp = binding.root.layoutParams
        if (lp != null) {
            lp.width = LayoutParams.WRAP_CONTENT
            lp.height = LayoutParams.WRAP_CONTENT
            binding.root.layoutParams = lp
        }

        // The safe cast means a drawable that is not an AnimationDrawable is simply left still,
        // without throwing.
        val animation = binding.progressImage.drawable as? AnimationDrawable
        animation?.start()
        binding.messageText.visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        binding = ProgressDialogBinding.inflate(LayoutInflater.from(context), this, true)
        // Clearing the background leaves only the spinner and text drawn over whatever lies behind
        // this view.
        binding.root.background = null

        var lp = binding.progressImage.layoutParams
        if (lp != null) {
            if (AppType.getInstance().isXyq) {
                lp.width = DensityUtil.dp(84)
                lp.height = DensityUtil.dp(90)
            } else {
                lp.width = DensityUtil.dp(100)
                lp.height = DensityUtil.dp(100)
            }
            binding.progressImage.layoutParams = lp
        }

        lp = binding.root.layoutParams
        if (lp != null) {
            lp.width = LayoutParams.WRAP_CONTENT
            lp.height = LayoutParams.WRAP_CONTENT
            binding.root.layoutParams = lp
        }

        val animation = binding.progressImage.drawable as? AnimationDrawable
        animation?.start()
        binding.messageText.visibility = View.GONE
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding = ProgressDialogBinding.inflate(LayoutInflater.from(context), this, true)
        // Same setup as the other constructors, here with the style attribute passed to
        // FrameLayout.
        binding.root.background = null

        var lp = binding.progressImage.layoutParams
        if (lp != null) {
            if (AppType.getInstance().isXyq) {
                lp.width = DensityUtil.dp(84)
                lp.height = DensityUtil.dp(90)
            } else {
                lp.width = DensityUtil.dp(100)
                lp.height = DensityUtil.dp(100)
            }
            binding.progressImage.layoutParams = lp
        }

        lp = binding.root.layoutParams
        if (lp != null) {
            lp.width = LayoutParams.WRAP_CONTENT
            lp.height = LayoutParams.WRAP_CONTENT
            binding.root.layoutParams = lp
        }

        val animation = binding.progressImage.drawable as? AnimationDrawable
        animation?.start()
        binding.messageText.visibility = View.GONE
    }

    /**
     * The text is always assigned, but visibility is only ever switched on. For example,
     * setText("Loading") and then setText("") leaves an empty but visible text view.
     */
    fun setText(text: String?) {
        binding.messageText.text = text
        if (!text.isNullOrEmpty()) {
            binding.messageText.visibility = View.VISIBLE
        }
    }
}
