/*
 * Previews a saved screenshot file in a share card and can build a long image from it, with the
 * card's QR code area appended below. getLayout wraps a center-cropped SubsamplingScaleImageView
 * that loads imagePath inside a 250dp ScrollView. genLongScreenShot decodes the file, captures the
 * qrcode_area view, scales that capture to the screenshot's width, stacks both into one RGB_565
 * bitmap and saves it through ScreenshotHelper, which reports to the listener. When imagePath is
 * empty, waitForShareViewLoad reports success after a delay through SuccessNotifier. Most
 * overrides begin with the thunder check and otherwise fall back to the ShareContentView defaults.
 */
package com.netease.cbg.share

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.netease.cbg.R
import com.netease.cbg.common.Callback2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.util.DimenUtils
import com.netease.cbgbase.util.HandlerUtil
import com.netease.xyqcbg.utils.ScreenshotHelper
import java.io.File

class ScreenShotShareContentView(private val imagePath: String) : ShareContentView {

    override fun getLayout(parent: ViewGroup): View {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf(parent), arrayOf<Class<*>?>(
                        ViewGroup::class.java
                    ), this, thunder, false, 11497
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(parent), arrayOf<Class<*>?>(
                        ViewGroup::class.java
                    ), this, thunder, false, 11497
                ) as View
            }
        }
        // The scroll view and the image are both 250dp tall, so the preview is a fixed 250dp
        // window with its scrollbar kept visible.
        val scrollView = ScrollView(parent.context)
        scrollView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DimenUtils.dpToPx(parent.context, 250f)
        )

        scrollView.isScrollbarFadingEnabled = false

        val imageView = SubsamplingScaleImageView(parent.context)
        // The file is passed as a URI, so the view decodes it itself instead of taking an
        // in-memory bitmap.
        imageView.setImage(ImageSource.uri(Uri.fromFile(File(imagePath))))
        imageView.setScaleAndCenter(0F, PointF(0F, 0F))
        // Center crop as the minimum scale type keeps the image filling the 250dp view.
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)

        imageView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DimenUtils.dpToPx(parent.context, 250f)
        )

        scrollView.addView(imageView)

        return scrollView
    }

    /**
     * Produces the long share image and reports the result through callBack. Any exception,
     * including a missing qrcode_area view failing the !! checks, ends in onSaveFailed.
     */
    fun genLongScreenShot(
        activity: Activity,
        longScreenView: View,
        callBack: ScreenshotHelper.ScreenshotListener
    ) {
        if (thunder != null) {
            val paramVarArgs = arrayOf<Any>(activity, longScreenView, callBack)
            if (ThunderUtil.canDrop(
                    paramVarArgs, arrayOf<Class<*>?>(
                        Activity::class.java,
                        View::class.java,
                        ScreenshotHelper.ScreenshotListener::class.java
                    ), this, thunder, false, 11498
                )
            ) {
                ThunderUtil.dropVoid(
                    paramVarArgs, arrayOf<Class<*>?>(
                        Activity::class.java,
                        View::class.java,
                        ScreenshotHelper.ScreenshotListener::class.java
                    ), this, thunder, false, 11498
                )
                return
            }
        }
        try {
            val bitmapFactoryOptions = BitmapFactory.Options()
            // RGB_565 uses half the memory per pixel of ARGB_8888, which matters for tall
            // screenshots; the alpha channel is dropped.
            bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565

            // With the QR code area hidden nothing is appended: the decoded file goes straight to
            // onSaved with the original path, and no new file is written.
            if (longScreenView.findViewById<ConstraintLayout>(R.id.qrcode_area)!!.visibility == View.GONE) {
                val longBitmap = BitmapFactory.decodeFile(imagePath, bitmapFactoryOptions)
                callBack.onSaved(imagePath, longBitmap)
                return
            }

            val smallBitmap = BitmapFactory.decodeFile(imagePath, bitmapFactoryOptions)
            // outWidth and outHeight are filled in by the decode just above. The factor maps the
            // QR area's on-screen width to the screenshot's width, so a 1080px screenshot and a
            // 360px-wide area give 3.0.
            val bitmapScale =
                bitmapFactoryOptions.outWidth * 1.0 / longScreenView.findViewById<ConstraintLayout>(
                    R.id.qrcode_area
                )!!.width

            val smallBitmapHeight = bitmapFactoryOptions.outHeight

            // Captures the QR area view as it is currently drawn on screen.
            val currentBitmap =
                ScreenshotHelper.captureBitmap(
                    null,
                    longScreenView.findViewById<ConstraintLayout>(R.id.qrcode_area) as View
                )

            val matrix = Matrix()
            matrix.postScale(bitmapScale.toFloat(), bitmapScale.toFloat())
            val scaleCurrentBitmap = Bitmap.createBitmap(
                currentBitmap,
                0,
                0,
                currentBitmap.width,
                currentBitmap.height,
                matrix,
                true
            )

            // The canvas is as wide as the scaled capture and as tall as the screenshot plus the
            // capture. Continuing the example, a 1080 by 5000 screenshot and a 360 by 200 area
            // scaled to 1080 by 600 give a 1080 by 5600 bitmap, with the area drawn from y 5000.
            val newLongBitmap = Bitmap.createBitmap(
                scaleCurrentBitmap.width,
                scaleCurrentBitmap.height + smallBitmapHeight,
                Bitmap.Config.RGB_565
            )

            val canvas = Canvas(newLongBitmap)

            canvas.drawBitmap(smallBitmap, 0F, 0F, null)

            canvas.drawBitmap(scaleCurrentBitmap, 0F, smallBitmapHeight.toFloat(), null)

            // Writing the file and calling onSaved or onSaveFailed is left to ScreenshotHelper.
            ScreenshotHelper.saveBitmapToFile(activity, newLongBitmap, callBack)

        } catch (e: java.lang.Exception) {
            callBack.onSaveFailed()
            e.printStackTrace()
        }
    }

    override fun waitForShareViewLoad(callback: Callback2<Boolean>) {
        if (thunder != null) {
            val paramVarArgs = arrayOf<Any>(callback)
            if (ThunderUtil.canDrop(
                    paramVarArgs, arrayOf<Class<*>?>(
                        Callback2::class.java
                    ), this, thunder, false, 11499
                )
            ) {
                ThunderUtil.dropVoid(
                    paramVarArgs, arrayOf<Class<*>?>(
                        Callback2::class.java
                    ), this, thunder, false, 11499
                )
                return
            }
        }
        if (!TextUtils.isEmpty(imagePath)) {
            super.waitForShareViewLoad(callback)
        } else {
            //图片路径为空时，延迟 2 秒后回调成功
            HandlerUtil.getMainHandler().postDelayed(SuccessNotifier(callback), 2000)
        }
    }

    override fun getSharedView(sharedContainer: View): View {
        if (thunder != null) {
            val paramVarArgs = arrayOf<Any>(sharedContainer)
            if (ThunderUtil.canDrop(
                    paramVarArgs, arrayOf<Class<*>?>(
                        View::class.java
                    ), this, thunder, false, 11501
                )
            ) {
                return ThunderUtil.drop(
                    paramVarArgs, arrayOf<Class<*>?>(
                        View::class.java
                    ), this, thunder, false, 11501
                ) as View
            }
        }
        return super.getSharedView(sharedContainer)
    }

    override fun genBitmap(): Bitmap? {
        if (thunder != null) {
            val paramVarArgs = arrayOfNulls<Any>(0)
            if (ThunderUtil.canDrop(
                    paramVarArgs, null, this, thunder, false, 11502
                )
            ) {
                return ThunderUtil.drop(
                    paramVarArgs, null, this, thunder, false, 11502
                ) as Bitmap?
            }
        }
        return super.genBitmap()
    }

    override fun updateContainerBeforeGenerate(container: ViewGroup) {
        if (thunder != null) {
            val paramVarArgs = arrayOf<Any>(container)
            if (ThunderUtil.canDrop(
                    paramVarArgs, arrayOf<Class<*>?>(
                        ViewGroup::class.java
                    ), this, thunder, false, 11500
                )
            ) {
                ThunderUtil.dropVoid(
                    paramVarArgs, arrayOf<Class<*>?>(
                        ViewGroup::class.java
                    ), this, thunder, false, 11500
                )
                return
            }
        }
        super.updateContainerBeforeGenerate(container)
    }

    /**
     * Fixed label string; unlike the other overrides it has no thunder check and does not use the
     * ShareContentView default.
     */
    override fun getIdentifier(): String {
        return "生成长图"
    }

    /**
     * Posted to the main handler by waitForShareViewLoad so the callback receives true once the
     * delay has passed; it has its own thunder field.
     */
    internal class SuccessNotifier(private val callback: Callback2<Boolean>) : Runnable {
        companion object Companion {
            @JvmField
            var thunder: Thunder? = null
        }

        override fun run() {
            if (thunder != null) {
                val paramVarArgs = arrayOfNulls<Any>(0)
                if (ThunderUtil.canDrop(
                        paramVarArgs, null, this, thunder, false, 11503
                    )
                ) {
                    ThunderUtil.dropVoid(
                        paramVarArgs, null, this, thunder, false, 11503
                    )
                    return
                }
            }
            callback.onResult(true)
        }
    }

    /**
     * Hook checked by the methods of this class, except getIdentifier.
     */
    companion object Companion {
        @JvmField
        var thunder: Thunder? = null
    }
}
