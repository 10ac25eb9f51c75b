/*
 * Share content view that inflates a share layout, shows one of two alternative panels, and fills
 * two image views with QR codes for one URL. getLayout must run first: it sets the lateinit view,
 * picks the visible panel from subContent, and posts one drawing task per image view.
 * getSharedView later returns whichever panel getLayout left visible. Each override, and each
 * task's run, first lets ThunderUtil replace its body when a thunder is set and canDrop agrees.
 */
package com.netease.cbg.share

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.zxing.WriterException
import com.netease.cbg.R
import com.netease.cbg.common.Callback2
import com.netease.cbg.common.TrackerHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.QrcodeUtils

/**
 * qrCodeUrl falls back to the download_url string when it is null or empty.
 */
class CommonShareContentView(private val qrCodeUrl: String? = null) : ShareContentView {
    /**
     * Only getLayout reads this, so it must be set before that call to change which panel is
     * shown.
     */
    var subContent: String? = null
    private lateinit var view: View

    override fun getLayout(parent: ViewGroup): View {
        // Lets ThunderUtil take over the call when it reports that it can
        if (thunder != null) {
            val argTypes = arrayOf<Class<*>>(ViewGroup::class.java)
            val argValues = arrayOf<Any?>(parent)
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 11443)) {
                return ThunderUtil.drop(argValues, argTypes, this, thunder, false, 11443) as View
            }
        }
        // With a non-null root, inflate attaches the layout to parent and returns parent. As a
        // result, view is the container, and the lookups below search all of it.
        view = LayoutInflater.from(parent.context).inflate(R.layout.dialog_bargain_share, parent)
        // Empty subContent shows bargain_share_view, while any text, say "abc", shows
        // bargain_share_shown_view instead, so exactly one panel is left visible.
        if (subContent.isNullOrEmpty()) {
            view.findViewById<View>(R.id.bargain_share_view)!!.visibility = View.VISIBLE
            view.findViewById<View>(R.id.bargain_share_shown_view)!!.visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.bargain_share_view)!!.visibility = View.GONE
            view.findViewById<View>(R.id.bargain_share_shown_view)!!.visibility = View.VISIBLE
        }
        view.findViewById<View>(R.id.qrcode_image_view)!!.visibility = View.VISIBLE

        // 二维码的url
        val url = if (qrCodeUrl.isNullOrEmpty()) {
            view.resources.getString(R.string.download_url)
        } else {
            qrCodeUrl
        }

        val qrCodeImageView = view.findViewById<ImageView>(R.id.qrcode_image_view)!!
        // Posting defers drawing until the view's queue runs the task, so width and height are
        // read after the current pass instead of at inflation.
        qrCodeImageView.post(QrCodeImageTask(qrCodeImageView, url))
        val qrCodeImageView2 = view.findViewById<ImageView>(R.id.qrcode_image_view_2)!!
        qrCodeImageView2.post(QrCodeImageTaskAlt(qrCodeImageView2, url))
        return view
    }

    override fun getSharedView(sharedContainer: View): View {
        // Same takeover check as getLayout, with its own id.
        if (thunder != null) {
            val argTypes = arrayOf<Class<*>>(View::class.java)
            val argValues = arrayOf<Any?>(sharedContainer)
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 11444)) {
                return ThunderUtil.drop(argValues, argTypes, this, thunder, false, 11444) as View
            }
        }
        var sharedView = sharedContainer.findViewById<View>(R.id.bargain_share_view)!!
        val shownView = sharedContainer.findViewById<View>(R.id.bargain_share_shown_view)!!
        // When neither panel is visible, a share_error event is logged and the whole container is
        // returned instead.
        if (sharedView.visibility == View.GONE && shownView.visibility == View.GONE) {
            TrackerHelper.get().logEvent("share_error", "要分享的view异常")
            return sharedContainer
        }
        // If bargain_share_view is not VISIBLE, shownView is returned, even when that view is only
        // INVISIBLE.
        sharedView = if (sharedView.visibility == View.VISIBLE) {
            sharedView
        } else {
            shownView
        }
        return sharedView
    }

    /**
     * Draws the QR code for url at the image view's current size, and hides the view if encoding
     * throws WriterException. Its thunder is its own companion field, separate from the outer
     * class's.
     */
    private class QrCodeImageTask(private val imageView: ImageView, private val url: String) : Runnable {
        override fun run() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 11449)) {
                ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 11449)
                return
            }
            try {
                imageView.setImageBitmap(
                    QrcodeUtils.createQrcode(imageView.context,
                        url,
                        imageView.width,
                        imageView.height))
            } catch (e: WriterException) {
                imageView.visibility = View.GONE
                e.printStackTrace()
            }
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

    }

    /**
     * Does the same work as QrCodeImageTask for the second image view, with its own thunder field
     * and id.
     */
    private class QrCodeImageTaskAlt(private val imageView: ImageView, private val url: String) : Runnable {
        override fun run() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 11450)) {
                ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 11450)
                return
            }
            try {
                imageView.setImageBitmap(
                    QrcodeUtils.createQrcode(imageView.context,
                        url,
                        imageView.width,
                        imageView.height))
            } catch (e: WriterException) {
                imageView.visibility = View.GONE
                e.printStackTrace()
            }
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

    }

    /**
     * Without a takeover, the identifier, bitmap, load wait and pre-generate update all come from
     * ShareContentView.
     */
    override fun getIdentifier(): String {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 11445)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 11445) as String
            }
            return super.getIdentifier()
    }

    override fun waitForShareViewLoad(callback: Callback2<Boolean>) {
        if (thunder != null) {
            val argTypes = arrayOf<Class<*>>(Callback2::class.java)
            val argValues = arrayOf<Any?>(callback)
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 11448)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 11448)
                return
            }
        }
        super.waitForShareViewLoad(callback)
    }

    override fun genBitmap(): Bitmap? {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 11447)) {
            return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 11447) as Bitmap
        }
        return super.genBitmap()
    }

    override fun updateContainerBeforeGenerate(container: ViewGroup) {
        if (thunder != null) {
            val argTypes = arrayOf<Class<*>>(ViewGroup::class.java)
            val argValues = arrayOf<Any?>(container)
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 11446)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 11446)
                return
            }
        }
        super.updateContainerBeforeGenerate(container)
    }

    /**
     * This field is shared by every instance, and while it is null, each override runs its own
     * body without consulting ThunderUtil.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
