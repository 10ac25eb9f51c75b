/*
 * Frame layout that shows a QR code for a URL, drawn into a full-size ImageView at the view's own
 * laid-out size. setUrl stores the URL, clears the generated flag and requests layout. The next
 * onLayout with a positive width and height then attaches the ImageView and generates the bitmap.
 * The flag limits generation to once per setUrl, so later size changes do not regenerate. Each
 * method first offers its call to ThunderUtil when the shared thunderData is set, and skips its
 * own body if canDrop accepts it.
 */
package com.netease.cbg.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.util.QrcodeUtils as QrCodeGenerator

class CBGQRCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created in init, but added as a child only by attachImageView, on the first layout that has
     * a URL and a non-zero size.
     */
    private var imageView: ImageView? = null
    private var url: String? = null
    /**
     * Reset by setUrl and set after the first generation, so one URL yields one bitmap even across
     * later layouts.
     */
    private var qrGenerated = false

    init {
        imageView = ImageView(context)
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // When thunderData is set and canDrop accepts these arguments with id 10728, dropVoid
        // handles the call and the normal layout is skipped. Otherwise canTrace is called and
        // layout proceeds.
        if (thunderData != null) {
            val paramTypes = arrayOf(
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            if (com.netease.cbg.kylin.ThunderUtil.canDrop(
                    arrayOf<Any>(changed, left, top, right, bottom),
                    paramTypes,
                    this,
                    thunderData,
                    false,
                    10728
                )
            ) {
                com.netease.cbg.kylin.ThunderUtil.dropVoid(
                    arrayOf<Any>(changed, left, top, right, bottom),
                    paramTypes,
                    this,
                    thunderData,
                    false,
                    10728
                )
                return
            }
        }
        com.netease.cbg.kylin.ThunderUtil.canTrace(10728)
        super.onLayout(changed, left, top, right, bottom)

        // 确保 ImageView 始终覆盖父容器
        imageView?.layout(0, 0, width, height)

        // Example: setUrl before the first layout sees width 0, so nothing happens; the later pass
        // at, say, 300x300 attaches the view and generates a 300x300 code.
        if (url != null && width > 0 && height > 0 && !qrGenerated) {
            attachImageView()
            generateQrCode()
            qrGenerated = true
        }
    }

    fun setUrl(url: String?) {
        if (thunderData != null) {
            val paramTypes = arrayOf(String::class.java)
            if (com.netease.cbg.kylin.ThunderUtil.canDrop(arrayOf(url), paramTypes, this, thunderData, false, 10729)) {
                com.netease.cbg.kylin.ThunderUtil.dropVoid(arrayOf(url), paramTypes, this, thunderData, false, 10729)
                return
            }
        }
        com.netease.cbg.kylin.ThunderUtil.canTrace(10729)
        // A null URL is ignored, keeping any earlier URL and its bitmap.
        if (url == null) return
        this.url = url
        qrGenerated = false
        // Generation waits for onLayout, where the final width and height are known.
        requestLayout()
    }

    private fun attachImageView() {
        if (thunderData != null
            && com.netease.cbg.kylin.ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunderData, false, 10730)
        ) {
            com.netease.cbg.kylin.ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunderData, false, 10730)
            return
        } else {
            com.netease.cbg.kylin.ThunderUtil.canTrace(10730)
        }
        // Adds the ImageView only when it has no parent, since a new setUrl brings onLayout here
        // again and a view already in a parent cannot be added a second time.
        if (imageView?.parent == null) {
            imageView?.let { addView(it) }
        }

        // 设置 LayoutParams（如果没有则创建）
        val lp = imageView?.layoutParams ?: LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        imageView?.layoutParams = lp
    }

    private fun generateQrCode() {
        if (thunderData != null
            && com.netease.cbg.kylin.ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunderData, false, 10731)
        ) {
            com.netease.cbg.kylin.ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunderData, false, 10731)
            return
        } else {
            com.netease.cbg.kylin.ThunderUtil.canTrace(10731)
        }
        // Uses the current width and height as the bitmap size. Any exception is logged, and the
        // ImageView keeps its previous image.
        try {
            val bitmap = QrCodeGenerator.createQrcode(context, url ?: "", width, height)
            imageView?.setImageBitmap(bitmap)
        } catch (e: Exception) {
            CrashLogger.logException(e)
        }
    }

    companion object {
        /**
         * Static and shared by all instances; while null, every method skips the ThunderUtil check
         * and runs its own body after canTrace.
         */
        @JvmField
        var thunderData: com.netease.cbg.kylin.model.Thunder? = null
    }
}
