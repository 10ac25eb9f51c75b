/*
 * Dialog asking the user to confirm leaving the download, opened from the download guide's
 * tertiary action. It hides the icon, binds an exposure event tagged with its own location, and
 * its primary button starts the current product's download helper; the other buttons keep the base
 * dialog's behavior.
 */
package com.netease.cbg.dialog.downloadapk

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutGameApkDownloadDownloadReguideBinding
import com.netease.cbg.dialog.BaseCustomBottomConfirmDialog
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import exposure.ExposureTracker as ListScroller

class GameApkDownloadReGuideDialog : BaseCustomBottomConfirmDialog() {
    override fun onCreateContent(inflater: LayoutInflater, viewGroup: ViewGroup?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, viewGroup), classes, this, thunder, false, 1484)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(inflater, viewGroup), classes, this, thunder, false, 1484)
                return
            }
        }
        ThunderUtil.canTrace(1484)
        // Inflated straight into viewGroup with attachToRoot true, so the layout needs no further
        // adding; the binding is used only inside let and is not kept.
        LayoutGameApkDownloadDownloadReguideBinding
                .inflate(LayoutInflater.from(context), viewGroup, true).let { binding ->
                    setTitle("请确认是否退出下载？")
                    setButtonTexts("立即下载")
                    setMessage("退出")
                    hideIcon()

                    // The location value differs from the one in GameApkDownloadGuideDialog, so
                    // exposures from the two dialogs can be told apart in tracked events.
                    binding.exposureView.bindTraceEvent(ListScroller.createEvent("package_download_exposure", "下载曝光")
                            .apply { addParam("location", "game_apk_download_re_guide") }
                            .let {
                                ProductFactory.getCurrent()?.getApkDownloadHelper()?.addDevStateParams(it)
                                it
                            })
                }

    }

    override fun dismissByPrimary() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 1485)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 1485)
            return
        }
        ThunderUtil.canTrace(1485)
        // Closes first, then starts the download through whichever product is current at tap time,
        // skipping it if there is none or the fragment has no context.
        super.dismissByPrimary()
        ProductFactory.getCurrent()?.let { currentProduct ->
            (context)?.let {
                currentProduct.getApkDownloadHelper().startSmartDownloadOrPrompt(it)
            }
        }
    }

    companion object  {
        @JvmField
        var thunder: Thunder? = null
    }
}
