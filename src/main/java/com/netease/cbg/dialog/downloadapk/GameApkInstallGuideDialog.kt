/*
 * Dialog shown for a given product once its APK has downloaded, prompting the user to install it.
 * onCreateContent shows the icon and binds an install exposure event. When the product's install
 * config has a guide link, it also shows a label that opens that link. The primary button hands
 * off to the product's download helper, and onCreateDialog adds a show listener that expands the
 * sheet. Unlike the download dialogs, it uses the product passed to the constructor throughout
 * instead of ProductFactory.getCurrent().
 */
package com.netease.cbg.dialog.downloadapk

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.ProductFactory as ProductFactory2
import com.netease.cbg.databinding.LayoutGameApkDownloadInstallGuideBinding
import com.netease.cbg.dialog.BaseCustomBottomConfirmDialog
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import exposure.ExposureTracker as ListScroller
import ui.ViewUtil
import manager.EntranceNavigator
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbgbase.net.ImageLoader

class GameApkInstallGuideDialog(private val product: ProductFactory2) : BaseCustomBottomConfirmDialog() {
    private var binding: LayoutGameApkDownloadInstallGuideBinding? = null
    override fun onCreateContent(inflater: LayoutInflater, viewGroup: ViewGroup?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, viewGroup), classes, this, thunder, false, 1495)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(inflater, viewGroup), classes, this, thunder, false, 1495)
                return
            }
        }
        ThunderUtil.canTrace(1495)

        val binding = LayoutGameApkDownloadInstallGuideBinding
                .inflate(LayoutInflater.from(context), viewGroup, true)
        this.binding = binding
        // The icon uses the product passed in, so it matches the product this dialog was built
        // for even if the current product changes.
        ImageLoader.getInstance().displayImage(binding.ivIcon, product.getIconUrl())

        setTitle("下载完成！请完成安装")
        setButtonTexts("立即安装")
        clearMessage()

        // Unlike the download dialogs' event, this one gets no location param; only the helper's
        // device-state params are added before let returns the same event.
        binding.exposureView.bindTraceEvent(ListScroller.createEvent("package_setup_exposure", "安装曝光")
                .let {
                    product.getApkDownloadHelper().addDevStateParams(it)
                    it
                })

        // TextUtils.isEmpty treats null and "" alike, so either case hides the label and sets no
        // click listener.
        val guideLabel = product.getProductConfig().getApkInstallConfig().getGuideLink()
        if (TextUtils.isEmpty(guideLabel)) {
            ViewUtil.setVisible(binding.ivGuideLabel, false)
        } else {
            ViewUtil.setVisible(binding.ivGuideLabel, true)
            // The listener captures this non-empty guideLabel string, so what a click opens is
            // fixed when the content is created.
            binding.ivGuideLabel.setOnClickListener { view ->
                onGuideLabelClick(binding, this, guideLabel, view)
            }
        }
        setTrackEvent(TrackEvent.GAME_APK_INSTALL_GUIDE)
    }

    override fun dismissByPrimary() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 1496)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 1496)
            return
        }
        ThunderUtil.canTrace(1496)
        // Closes first, then calls startSmartDownload rather than the startSmartDownloadOrPrompt
        // used by the download dialogs; nothing runs if the fragment has no context.
        super.dismissByPrimary()
        context?.let {
            product.getApkDownloadHelper().startSmartDownload(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), classes, this, thunder, false, 1497)) {
                return ThunderUtil.drop(arrayOf<Any?>(savedInstanceState), classes, this, thunder, false, 1497) as Dialog
            }
        }
        ThunderUtil.canTrace(1497)
        // A Dialog keeps one show listener, so this one replaces any listener set earlier on the
        // same dialog.
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { dialogInterface ->
                onDialogShow(this, this@GameApkInstallGuideDialog, dialogInterface)
            }
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * Static click handler with a null target in canDrop. It records
         * GAME_APK_INSTALL_GUIDE_LABEL before opening the link, so the event is traced even if
         * opening throws.
         */
        private fun onGuideLabelClick(
            binding: LayoutGameApkDownloadInstallGuideBinding,
            dialog: GameApkInstallGuideDialog,
            guideLabel: String?,
            view: View?,
        ) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(
                        LayoutGameApkDownloadInstallGuideBinding::class.java,
                        GameApkInstallGuideDialog::class.java,
                        String::class.java,
                        View::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(binding, dialog, guideLabel, view), classes, null, thunder, true, 1498)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(binding, dialog, guideLabel, view), classes, null, thunder, true, 1498)
                    return
                }
            }
            ThunderUtil.canTrace(1498)
            TrackerManager.getInstance().trace(TrackEvent.GAME_APK_INSTALL_GUIDE_LABEL)
            // Uses the label view's context and the dialog's own product, so the link opens for
            // the product this dialog was built for.
            EntranceNavigator.open(
                    binding.ivGuideLabel.context,
                    dialog.product,
                    guideLabel
            )
        }

        // Expands the bottom sheet once the dialog is shown
        private fun onDialogShow(
            dialog: Dialog,
            fragment: GameApkInstallGuideDialog,
            dialogInterface: DialogInterface?,
        ) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(
                        Dialog::class.java,
                        GameApkInstallGuideDialog::class.java,
                        DialogInterface::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(dialog, fragment, dialogInterface), classes, null, thunder, true, 1499)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(dialog, fragment, dialogInterface), classes, null, thunder, true, 1499)
                    return
                }
            }
            ThunderUtil.canTrace(1499)
            // Any other Dialog type is left as it is; expandBottomSheet is only ever called with a
            // BottomSheetDialog.
            if (dialog is BottomSheetDialog) {
                fragment.expandBottomSheet(dialog)
            }
        }
    }
}
