/*
 * Dialog that asks the user to download the current game's APK and shows its icon, name, size and
 * version. onCreateContent fills the view and binds an exposure event. The primary button hands
 * off to the product's download helper. The tertiary button closes this dialog and opens
 * GameApkDownloadReGuideDialog. Each override first asks ThunderUtil whether the static thunder
 * object takes over the call, and if it does, returns without running its own body.
 */
package com.netease.cbg.dialog.downloadapk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.ProductFactory as ProductFactory2
import com.netease.cbg.databinding.LayoutGameApkDownloadDownloadGuideBinding
import com.netease.cbg.dialog.BaseCustomBottomConfirmDialog
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import exposure.ExposureTracker as ListScroller
import apkdownload.PackageGameInfoStore as TextBlock
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbgbase.net.ImageLoader

class GameApkDownloadGuideDialog : BaseCustomBottomConfirmDialog() {
    /**
     * Captured once when the dialog object is created, so the title, name, description and
     * exposure params use this product, while the icon below reads ProductFactory.getCurrent()
     * again at inflation time.
     */
    private var product: ProductFactory2? = ProductFactory.getCurrent()

    private var binding: LayoutGameApkDownloadDownloadGuideBinding? = null
    override fun onCreateContent(inflater: LayoutInflater, viewGroup: ViewGroup?) {
        // The same id goes to canDrop, dropVoid and canTrace, and canTrace is reached only when
        // the body is not taken over.
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, viewGroup), classes, this, thunder, false, 1481)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(inflater, viewGroup), classes, this, thunder, false, 1481)
                return
            }
        }
        ThunderUtil.canTrace(1481)
        val binding = LayoutGameApkDownloadDownloadGuideBinding
                .inflate(LayoutInflater.from(context), viewGroup, true)
        this.binding = binding

        ImageLoader.getInstance().displayImage(binding.ivIcon,
                ProductFactory.getCurrent().getIconUrl()
        )

        setTitle("请下载" + product?.getGameName() + "官服")
        setButtonTexts("立即下载")
        clearMessage()

        product?.let {
            val product = it
            this.binding?.tvGameName?.text = product.getGameName()
            // For example, sizeDesc "1.2GB" and version_name "3.0" give "大小：1.2GB|版本：3.0".
            this.binding?.tvDesc?.text =
                    "大小：" + TextBlock.getCpsGameInfo(product)?.sizeDesc + "|版本：" + TextBlock.getCpsGameInfo(product)?.version_name
        }
        setTrackEvent(TrackEvent.GAME_APK_DOWNLOAD_GUIDE)


        // The event first gets a location param naming this dialog, then the helper adds its
        // device-state params to the same object, which let returns so the bound event carries
        // both.
        binding.exposureView.bindTraceEvent(ListScroller.createEvent("package_download_exposure", "下载曝光")
            .apply { addParam("location", "game_apk_download_guide") }
            .let {
                product?.getApkDownloadHelper()?.addDevStateParams(it)
                it
            })
    }

    override fun dismissByPrimary() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 1483)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 1483)
            return
        }
        ThunderUtil.canTrace(1483)
        // super runs first so the dialog closes before the download starts; nothing starts if
        // there is no current product or the fragment has no context.
        super.dismissByPrimary()
        ProductFactory.getCurrent()?.let { currentProduct ->
            (context)?.let {
                currentProduct.getApkDownloadHelper().startSmartDownloadOrPrompt(it)
            }
        }
    }

    override fun dismissByTertiary() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 1482)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 1482)
            return
        }
        ThunderUtil.canTrace(1482)
        super.dismissByTertiary()
        // The cast requires the host context to be a FragmentActivity; with any other context, or
        // none, this line throws.
        GameApkDownloadReGuideDialog().show((context as FragmentActivity).supportFragmentManager, null)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
