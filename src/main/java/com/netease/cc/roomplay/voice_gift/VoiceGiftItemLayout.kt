/*
 * A voice gift tile that inflates its layout once in the constructor, keeps references to the
 * icon, remaining-time bar, mask, count and countdown texts and send button, and starts with the
 * mask and countdown hidden. Private setters update each part: the countdown text also toggles the
 * overlay, the count text hides itself at zero, and the bar shows time left as max minus progress.
 * Tapping send hands the stored VoiceGiftData to mCallback when one is set.
 */
package com.netease.cc.roomplay.voice_gift

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.netease.cc.sdkwrapper.R
import com.netease.cc.utils.action.ImageLoaderUtils

/**
 * 语音礼物单项控件
 */
class VoiceGiftItemLayout : RelativeLayout {
    companion object {}

    private var giftIcon: ImageView? = null
    private lateinit var progressBar: ProgressBar
    private var giftMask: ImageView? = null
    private var giftCountText: TextView? = null
    private var countDownText: TextView? = null
    private var sendButton: ImageView? = null

    /**
     * Becomes 1 after the constructor has inflated and bound the views.
     */
    private var initialized = 0
    private lateinit var mVoiceGiftItemData: VoiceGiftData
    var mCallback: VoiceGiftSendCallback? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
        initialized = 1
    }

    private fun setCountDownText(time: Int) {
        countDownText?.text = time.toString()
        // A time of zero or less hides both mask and countdown; for example 3 shows "3" over the
        // mask, while 0 hides them.
        setOverlayHidden(time <= 0)
    }

    private fun setGiftCountText(count: Int) {
        // Counts above 99 are capped, so 120 shows "99+" and 42 shows "42"; zero or negative
        // counts hide the text.
        giftCountText?.text = (if (count > 99) "99+" else count).toString()
        giftCountText?.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    private fun setIcon(iconUrl: String?) {
        ImageLoaderUtils.displayImageWithPlaceholder(context, giftIcon, iconUrl, 0, R.drawable.ccgroomsdk__default_icon_square)
    }

    private fun setVoiceTimeProgress(progress: Int) {
        progressBar.visibility = View.VISIBLE
        val max = progressBar.max
        // Shows the part still left: with max 100 and progress 30 the bar shows 70; a zero max or
        // progress above max empties the bar to 0.
        if (max > 0 && max >= progress) {
            progressBar.progress = max - progress
        } else {
            progressBar.progress = 0
        }
    }

    fun initViews()  {
        val view = LayoutInflater.from(context).inflate(R.layout.cc_layout_voice_gift_item_layout, this)
        giftIcon = view.findViewById(R.id.iv_vg_gift_icon)
        // The !! makes inflation fail at once if the bar is missing, since the setter above uses
        // it without a null check.
        progressBar = view.findViewById<ProgressBar>(R.id.pb_voice_gift)!!
        giftMask = view.findViewById(R.id.iv_vg_gift_mask)
        giftCountText = view.findViewById(R.id.tv_vg_gift_count)
        countDownText = view.findViewById(R.id.tv_vg_count_down)
        // The click listener is attached only when the layout contains the send button.
        sendButton = view.findViewById<ImageView>(R.id.iv_vg_send)?.apply {
            setOnClickListener { notifyCallback() }
        }
        // The overlay stays hidden until a positive time arrives through setCountDownText.
        setOverlayHidden(true)
    }

    fun setData(voiceGiftData: VoiceGiftData)  {
        throw NullPointerException()
    }

    private fun notifyCallback() {
        // Nothing is sent without a callback; mVoiceGiftItemData must be assigned before a tap, as
        // it is lateinit.
        mCallback?.onSend(mVoiceGiftItemData)
    }

    private fun setOverlayHidden(isHide: Boolean) {
        // Mask and countdown text always share one visibility.
        giftMask?.visibility = if (isHide) View.GONE else View.VISIBLE
        countDownText?.visibility = if (isHide) View.GONE else View.VISIBLE
    }
}
