/*
 * Shows one image in a share card, taken either from a Bitmap passed in or from a Base64 string in
 * imageData, and can hand back the whole image when it is taller than the preview. getLayout
 * builds a fixed-size SubsamplingScaleImageView. A given bitmap is applied by a posted call to
 * fitBitmapToView, while imageData is decoded on a BackgroundExecutor thread by LoadBitmapTask,
 * which then posts ApplyBitmapTask back to the view. Both paths fill cachedBitmap, and
 * fitBitmapToView sets isLongBitmap, which genBitmap reads later, so genBitmap only returns the
 * full bitmap once fitting has run. Each method first checks the static thunder field: when it is
 * set and ThunderUtil.canDrop accepts the call, ThunderUtil.drop or dropVoid handles it and the
 * body is skipped.
 */
package com.netease.cbg.share

import android.graphics.Bitmap
import android.graphics.PointF
import android.util.Base64
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.netease.cbg.common.Callback2
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.utilbox.extension.DimenExt
import com.netease.cbgbase.common.BackgroundExecutor
import com.netease.cbgbase.util.ScreenUtils

class PureImageShareContentView(
    private val imageBitmap: Bitmap? = null,
    private val imageData: String? = null
) : ShareContentView {
    /**
     * Bitmap the view shows. It is set from imageBitmap on the UI path or written by
     * LoadBitmapTask on a background thread, then read by fitBitmapToView and genBitmap.
     */
    private var cachedBitmap: Bitmap? = null
    /**
     * True when the scaled bitmap is at least as tall as the view, so only part of it is visible;
     * this decides what genBitmap returns.
     */
    private var isLongBitmap = false

    override fun getLayout(parent: ViewGroup): View {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf(parent), arrayOf<Class<*>?>(
                        ViewGroup::class.java
                    ), this, thunder, false, 11487
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(parent), arrayOf<Class<*>?>(
                        ViewGroup::class.java
                    ), this, thunder, false, 11487
                ) as View
            }
        }

        // Width is the screen width minus 70dp, matching the 35dp start and end margins set in
        // updateContainerBeforeGenerate; for example a 1080px screen at density 3 gives 1080 - 210
        // = 870px.
        val screenWith = ScreenUtils.getScreenWidth(parent.context) - DimenExt.dpToPx(70)

        val imageView = SubsamplingScaleImageView(parent.context)

        // Height starts at 1.3 times the width (870 gives 1131) and is shrunk by fitBitmapToView
        // when the scaled image is shorter.
        imageView.layoutParams = ViewGroup.LayoutParams(
            screenWith,
            (screenWith * 1.3f).toInt()
        )

        // A custom minimum scale type lets fitBitmapToView set minScale itself to the fit-to-width
        // factor.
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)

        if (imageBitmap != null) {
            cachedBitmap = imageBitmap
            // Fitting is posted because fitBitmapToView divides by view.width and compares
            // view.height, which are zero until the view has been measured and laid out.
            imageView.post(
                object : Runnable {
                    override fun run() {
                        if (thunder != null) {
                            val paramVarArgs = arrayOfNulls<Any>(0)
                            if (ThunderUtil.canDrop(
                                    paramVarArgs, null, this, thunder, false, 11494
                                )
                            ) {
                                ThunderUtil.dropVoid(
                                    paramVarArgs,
                                    null,
                                    this,
                                    thunder,
                                    false,
                                    11494
                                )
                                return
                            }
                        }
                        fitBitmapToView(imageView)
                    }
                })
        } else if (!imageData.isNullOrEmpty()) {
            // With no bitmap but non-empty imageData, decoding runs off the UI thread; with
            // neither input the view is returned empty.
            BackgroundExecutor.getInstance().execute(LoadBitmapTask(this, imageView))
        }

        return imageView
    }

    /**
     * 在后台线程解码 imageData 中的图片，再回到视图线程显示
     */
    class LoadBitmapTask(private val owner: PureImageShareContentView, private val view: SubsamplingScaleImageView) : Runnable {
        companion object Companion {
            @JvmField
            var thunder: Thunder? = null
        }

        override fun run() {
            if (thunder != null) {
                val paramVarArgs = arrayOfNulls<Any>(0)
                if (ThunderUtil.canDrop(paramVarArgs, null, this, thunder, false, 11495)) {
                    ThunderUtil.dropVoid(paramVarArgs, null, this, thunder, false, 11495)
                    return
                }
            }
            // Takes the second comma-separated piece of imageData, such as the payload after a
            // data-URI header, and Base64-decodes it with default flags.
            val data = Base64.decode(owner.imageData?.split(",")?.get(1), 0)
            owner.cachedBitmap = BitmapFactory.decodeByteArray(data, 0, data.size);
            // The view may only be touched on its own thread, so applying the decoded bitmap is
            // posted back rather than done here.
            view.post(ApplyBitmapTask(this))
        }

        /**
         * Runs on the view's thread after decoding and fits whatever cachedBitmap now holds into
         * the view that LoadBitmapTask was given.
         */
        class ApplyBitmapTask(private val task: LoadBitmapTask) : Runnable {
            companion object Companion {
                @JvmField
                var thunder: Thunder? = null
            }

            override fun run() {
                if (thunder != null) {
                    val paramVarArgs = arrayOfNulls<Any>(0)
                    if (ThunderUtil.canDrop(paramVarArgs, null, this, thunder, false, 11496)) {
                        ThunderUtil.dropVoid(paramVarArgs, null, this, thunder, false, 11496)
                        return
                    }
                }
                task.owner.fitBitmapToView(task.view)
            }
        }
    }

    /**
     * Scales the bitmap so its width fills the view, then records whether it overflows the view
     * vertically.
     */
    private fun fitBitmapToView(view: SubsamplingScaleImageView) {
        if (thunder != null) {
            val paramVarArgs = arrayOf<Any>(view)
            if (ThunderUtil.canDrop(
                    paramVarArgs, arrayOf<Class<*>?>(
                        SubsamplingScaleImageView::class.java
                    ), this, thunder, false, 11488
                )
            ) {
                ThunderUtil.dropVoid(
                    paramVarArgs, arrayOf<Class<*>?>(
                        SubsamplingScaleImageView::class.java
                    ), this, thunder, false, 11488
                )
                return
            }
        }
        // A local copy makes the null and size checks and the later uses see the same bitmap;
        // zero-sized bitmaps are skipped, which keeps the width division safe from zero.
        val bitmap = cachedBitmap
        if (bitmap == null || bitmap.width <= 0 || bitmap.height <= 0) return
        val scale = view.width.toFloat() / bitmap.width
        view.minScale = scale
        // With an 870 by 1131 view, a 1000 by 500 bitmap gives scale 0.87 and height 435, so the
        // view shrinks to 436 (the +1 offsets toInt truncation) and isLongBitmap is false; a 1000
        // by 2000 bitmap gives 1740, which overflows, so the view keeps its height and
        // isLongBitmap is true.
        if (view.height > bitmap.height * scale) {
            isLongBitmap = false
            view.layoutParams = view.layoutParams.apply { this.height = (bitmap.height * scale).toInt() + 1 }
        } else {
            isLongBitmap = true
        }
        view.setImage(ImageSource.bitmap(bitmap))
        // Requests the fit-to-width scale centered on the source origin.
        view.setScaleAndCenter(scale, PointF(0f, 0f))
    }

    override fun updateContainerBeforeGenerate(container: ViewGroup) {
        if (thunder != null) {
            val paramVarArgs = arrayOf<Any>(container)
            if (ThunderUtil.canDrop(
                    paramVarArgs, arrayOf<Class<*>?>(
                        ViewGroup::class.java
                    ), this, thunder, false, 11489
                )
            ) {
                ThunderUtil.dropVoid(
                    paramVarArgs, arrayOf<Class<*>?>(
                        ViewGroup::class.java
                    ), this, thunder, false, 11489
                )
                return
            }
        }
        // Only margin-aware layout params get the 35dp start and end margins; any other type is
        // reassigned unchanged.
        container.layoutParams = container.layoutParams.apply {
            if (this is ViewGroup.MarginLayoutParams) {
                this.marginStart = DimenExt.dpToPx(35)
                this.marginEnd = DimenExt.dpToPx(35)
            }
        }
    }

    override fun getSharedView(sharedContainer: View): View {
        if (thunder != null) {
            val paramVarArgs = arrayOf<Any>(sharedContainer)
            if (ThunderUtil.canDrop(
                    paramVarArgs, arrayOf<Class<*>?>(
                        View::class.java
                    ), this, thunder, false, 11492
                )
            ) {
                return ThunderUtil.drop(
                    paramVarArgs, arrayOf<Class<*>?>(
                        View::class.java
                    ), this, thunder, false, 11492
                ) as View
            }
        }
        return super.getSharedView(sharedContainer)
    }

    override fun getIdentifier(): String {
        if (thunder != null) {
            val paramVarArgs = arrayOfNulls<Any>(0)
            if (ThunderUtil.canDrop(
                    paramVarArgs, null, this, thunder, false, 11491
                )
            ) {
                return ThunderUtil.drop(
                    paramVarArgs, null, this, thunder, false, 11491
                ) as String
            }
        }
        return super.getIdentifier()
    }

    override fun genBitmap(): Bitmap? {
        if (thunder != null) {
            val paramVarArgs = arrayOfNulls<Any>(0)
            if (ThunderUtil.canDrop(
                    paramVarArgs, null, this, thunder, false, 11490
                )
            ) {
                return ThunderUtil.drop(
                    paramVarArgs, null, this, thunder, false, 11490
                ) as Bitmap?
            }
        }
        // A long image is only partly visible in the view, so the whole cachedBitmap is copied as
        // a mutable RGB_565 bitmap; the result is null when no bitmap was loaded.
        return if (isLongBitmap) {
            val bitmap: Bitmap? = cachedBitmap

            bitmap?.copy(Bitmap.Config.RGB_565, true)
        } else {
            super.genBitmap()
        }
    }

    override fun waitForShareViewLoad(callback: Callback2<Boolean>) {
        if (thunder != null) {
            val paramVarArgs = arrayOf<Any>(callback)
            if (ThunderUtil.canDrop(
                    paramVarArgs, arrayOf<Class<*>?>(
                        Callback2::class.java
                    ), this, thunder, false, 11493
                )
            ) {
                ThunderUtil.dropVoid(
                    paramVarArgs, arrayOf<Class<*>?>(
                        Callback2::class.java
                    ), this, thunder, false, 11493
                )
                return
            }
        }
        super.waitForShareViewLoad(callback)
    }

    /**
     * Hook checked at the start of each method of the outer class; the nested tasks each have
     * their own.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

}
