/*
 * Handles sharing for the app: it logs share events, opens Baidu Tieba or a download guide, opens
 * bottom share dialogs for general or equipment content, asks for timeline-sharing authorization,
 * and saves a long poster to the gallery. For the poster, shareLongScreenshot checks storage
 * permission and re-enters through onPermissionResult once it is granted. It then builds the
 * poster with createShareView and attaches it, invisible, to the activity's decor view.
 * LongScreenshotCallback waits for the content to load, then either captures it through
 * saveScreenshot and ScreenshotSaveCallback or gives up; in both cases it removes the poster and
 * dismisses the loading dialog.
 */
package com.netease.cbg.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.GlobalManualConfig as Account
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.widget.RoundLinearLayout
import com.netease.cbgbase.dialog.BaseDialog as CbgDialog
import android.webkit.WebView as BaseWebView
import com.netease.cbg.common.PageTracker as Analytics
import com.netease.cbg.util.AppInstallChecker
import com.netease.cc.common.app.PackageUtils
import com.netease.cbg.http.cbgapi.ShareApi as AuthorizeRepository
import com.netease.cbgbase.util.DimenUtils as DisplayUtils
import com.netease.cbgbase.util.DialogUtils as Dialogs
import com.netease.cbg.share.EquipShareContentView as EquipShareView
import com.netease.cbg.tracker.action.TrackEvent as EventInfo
import com.netease.cbg.util.WebViewUtil as H5Navigator
import com.netease.cbgbase.base.ProgressDialog2 as LoadingDialog
import com.netease.cbgbase.util.MainThreadHandler
import com.netease.cbg.common.Callback2 as OnResultCallback
import com.netease.cbg.util.PermissionHelper as PermissionRequester
import com.netease.cbgbase.util.PermissionUtil as PermissionUtils
import com.netease.godlikeshare.OpenApiFactory as ShareAvailabilityChecker
import com.netease.ps.unisharer.ShareData as ShareContent
import com.netease.cbg.share.ShareContentView
import com.netease.xyqcbg.dialog.BottomShareDialog as ShareDialog
import com.netease.cbg.clicktrack.ClickEvent as ShareEvents
import com.netease.cbgbase.util.ToastUtils
import com.netease.cbg.share.GameTimeLineShareProvider.ShareAuthorizeHelper as Encoders
import com.netease.ps.unisharer.ShareTargetProvider
import com.netease.ps.unisharer.ShareTargetCollector
import com.netease.ps.unisharer.ShareUtils
import com.netease.xyqcbg.utils.ScreenshotHelper as ScreenShotHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

/**
 * A stateless singleton: each call takes everything it needs as arguments and keeps no fields
 * between calls.
 */
object ShareUtil {
    /**
     * 记录分享事件
     */
    fun shareFromSource(source: String, text: String) {
        // Uses share type "0" as the default for callers that give no type.
        shareTextWithType(source, "0", text)
    }


    fun shareTextWithType(source: String, type: String, text: String) {
        // The parameters are set on the result of shareChannel.copy(), not on shareChannel itself.
        // share_from is always "0", and the text is logged as the event's parameter.
        val event = ShareEvents.shareChannel.copy()
            .putParam("share_source", source)
            .putParam("share_from", "0")
            .putParam("share_type", type)
        Analytics.getInstance().trackEventWithParam(event, text)
    }

    /**
     * 跳转到百度贴吧，若本地未安装，则提示下载
     */
    fun openTieba(activity: Context, installSuggestText: String = "请下载贴吧后进行分享") {
        // Checks the package name. When the app is missing, only the toast is shown and nothing is
        // launched.
        if (!AppInstallChecker.isAppInstalled(activity, "com.baidu.tieba")) {
            ToastUtils.showToast(activity, installSuggestText)
        } else {
            PackageUtils.launchApp(activity, "com.baidu.tieba")
        }
    }

    /**
     * 显示引导安装大神app的对话框
     *
     * @param context  context
     * @param eventKey 点击下载时记录的事件，为空则不记录
     * @param source   随事件记录的分享来源
     */
    fun showInstallGuideDialog(
        context: Context,
        eventKey: EventInfo?,
        source: String?
    ) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_guide_install_god_like, null)
        // Only the "立即下载" button has an action here. "取消" just closes the dialog, and the event is
        // logged only when eventKey is non-null.
        Dialogs.showViewDialog(context, view, "立即下载", "取消") { _, _ ->
            if (eventKey != null) {
                Analytics.getInstance().trackEventWithParam(eventKey, source)
            }
            // The download URL is read from config on each click, so a config change takes effect
            // without rebuilding the dialog.
            val uri = Uri.parse(Account.getInstance().godlikeDownloadUrl.value())
            val intent = Intent(Intent.ACTION_VIEW, uri)

            // Tries an external ACTION_VIEW intent first. Any exception, for example when no app
            // can handle the URI, falls back to opening the same URL in the in-app web view. The
            // "下载大神app" toast appears on both paths.
            try {
                view.context.startActivity(intent)
            } catch (e: Exception) {
                H5Navigator.openUrl(view.context, Account.getInstance().godlikeDownloadUrl.value())
            }
            ToastUtils.showToast(view.context, "下载大神app")
        }
    }

    /**
     * 核心分享的api入口
     *
     * @param withQrcode 是否带二维码
     */
    fun showShareDialog(
        context: Context, shareContent: ShareContent,
        shareContentView: ShareContentView, withQrcode: Boolean
    ) {
        // The share dialog needs an Activity, so any other Context makes this a silent no-op.
        if (context !is Activity) {
            return
        }
        // create hands the new dialog to the lambda, which configures and shows it.
        ShareDialog.create(context) { shareDialog: ShareDialog ->
            configureShareDialog(
                shareContentView,
                withQrcode,
                shareContent,
                shareDialog
            )
        }
    }

    fun shareLongScreenshot(
        activity: Activity,
        mShareContent: ShareContent,
        shareContentView: ShareContentView,
        withQrcode: Boolean
    ) {
        // Without storage permission, this requests it with code 33 and returns. The result comes
        // back through onPermissionResult, which calls this method again, so the code below runs
        // only once permission is held.
        if (!PermissionUtils.hasStoragePermissions(activity)) {
            PermissionRequester.requestReadWritePermission(
                activity, 33
            ) { requestCode, permissions, grantResults ->
                onPermissionResult(
                    activity,
                    mShareContent,
                    shareContentView,
                    withQrcode,
                    requestCode,
                    permissions,
                    grantResults
                )
            }
            return
        }
        // A QR code is drawn only when the caller asks for one and the enableShareQrcode config
        // value is also true.
        val enableQrCode = if (withQrcode) {
            Account.getInstance().enableShareQrcode.value()
        } else {
            false
        }
        val dialog = ActivityHelper.createLoadingDialog(activity, "正在保存海报")
        dialog.show()
        val rootView = createShareView(activity, mShareContent, shareContentView, enableQrCode)
        // The poster is added to the decor view and set INVISIBLE, not GONE, so it is still
        // measured and laid out for capture but never seen by the user.
        val vg = activity.window.decorView as ViewGroup
        vg.addView(rootView)
        rootView.visibility = View.INVISIBLE
        //获取要截长图的view
        val screenLayout = rootView.findViewById<RoundLinearLayout>(R.id.round_content_layout)!!
        // 0 dp converts to 0 px, so the captured poster has square corners.
        screenLayout.setCornerRadius(DisplayUtils.dpToPx(activity, 0f))
        // The callback now owns cleanup: on success or on failure, it removes the poster from the
        // decor view and dismisses the loading dialog.
        shareContentView.waitForShareViewLoad(LongScreenshotCallback(activity, screenLayout, dialog))
    }

    /**
     * 商品分享的api入口
     */
    fun shareEquip(
        activity: Activity, shareContent: ShareContent,
        equipData: JSONObject, productFactory: ProductFactory?
    ) {
        // Unlike showShareDialog, there is no Activity check here because the parameter is already
        // typed as Activity.
        ShareDialog.create(activity) { shareDialog: ShareDialog ->
            configureEquipShareDialog(
                equipData,
                shareContent,
                productFactory,
                shareDialog
            )
        }
    }

    /**
     * 显示授权对话框，用户确认授权成功后执行confirmRunnable
     *
     * @param content        授权面板描述
     * @param authorizeType  授权种类
     * @param productFactory 用以发起授权请求的productFactory
     */
    fun showShareAuthorityDialog(
        context: Context,
        content: String, authorizeType: String,
        productFactory: ProductFactory,
        confirmRunnable: Runnable
    ) {
        // The two buttons do different kinds of work. Refusing only updates a locally stored
        // record. Confirming calls the server, and confirmRunnable runs only if the server reports
        // success.
        val builder = CbgDialog.Builder(context)
            .setTitle("授权")
            .setMessage(content)
            .setNegativeButton("暂不授权") { _: DialogInterface, _: Int ->
                onDenyAuthorize(
                    productFactory,
                    authorizeType
                )
            }
            .setPositiveButton("确认授权") { _: DialogInterface, _: Int ->
                onConfirmAuthorize(
                    context,
                    productFactory,
                    authorizeType,
                    confirmRunnable
                )
            }
        val dialog = CbgDialog(context, builder)
        dialog.show()
    }

    private fun shareAndDismiss(
        activity: Activity,
        layout: RoundLinearLayout,
        dialog: LoadingDialog
    ) {
        // The order matters: the capture must happen while the poster is still attached and laid
        // out, and only then is it detached and the loading dialog closed.
        saveScreenshot(activity, layout)
        detachPoster(activity, layout)
        dialog.dismiss()
    }

    private fun detachPoster(activity: Activity, layout: View) {
        val decor = activity.window.decorView as ViewGroup
        var v: View = layout
        // Walks up from the captured layout to the ancestor whose parent is the decor view, then
        // removes that whole subtree. For example, if layout sits inside the poster root and the
        // root's parent is the decor view, the root is removed. If the chain reaches a parent that
        // is not a View (the layout is no longer under the decor view), nothing is removed.
        while (v.parent !== decor) {
            v = v.parent as? View ?: return
        }
        decor.removeView(v)
    }

    fun canShareDownload(context: Context): Boolean {
        val checker = ShareAvailabilityChecker.createApi(ShareUtils.getGodlikeAppId(context), context)
        // Returns true if the checker finds the app installed, or if the config flag
        // share_download_godlike is true. optBoolean gives false when the key is missing.
        return checker.isGlInstalled() || Account.getInstance().configJson.optBoolean("share_download_godlike")
    }

    fun addShareProviders(context: Context, shareProviderList: MutableList<ShareTargetProvider>) {
        // Adds the friend target before the timeline target. Nothing is added when
        // canShareDownload is false.
        if (canShareDownload(context)) {
            shareProviderList.add(com.netease.ps.unisharer.GodlikeFriendShareTarget(context))
            shareProviderList.add(com.netease.ps.unisharer.GodlikeTimelineShareTarget(context))
        }
    }

    fun resolveShareProviders(context: Context, shareResolver: ShareTargetCollector) {
        // Registers the timeline target before the friend target, the reverse of the order in
        // addShareProviders.
        if (canShareDownload(context)) {
            shareResolver.addProvider(com.netease.ps.unisharer.GodlikeTimelineShareTarget(context))
            shareResolver.addProvider(com.netease.ps.unisharer.GodlikeFriendShareTarget(context))
        }
    }

    private fun createShareView(
        activity: Activity,
        mShareContent: ShareContent,
        shareContentView: ShareContentView,
        withQrcode: Boolean
    ): View {
        // Reuses the bottom share dialog layout as the poster, hiding share_container so that only
        // the QR and preview areas remain.
        val view =
            View.inflate(activity, R.layout.dialog_bottom_share, null)
        val simpleLayout = view.findViewById<View>(R.id.share_container)!!
        simpleLayout.visibility = View.GONE

        //设置宽高
        val layoutParams = view.layoutParams
        // A view inflated with a null parent normally has no layoutParams. Either way, it ends up
        // full width and content height before being added to the decor view.
        if (layoutParams == null) {
            view.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams = layoutParams
        }

        // 二维码区域
        val qrcodeArea = view.findViewById<View>(R.id.qr_code_container)!!
        if (withQrcode) {
            qrcodeArea.visibility = View.VISIBLE
            // The QR code encodes the share URL as a 76 dp by 76 dp bitmap. If it cannot be
            // created, the QR area is hidden instead of failing the whole poster.
            try {
                val qrcodeImageView =
                    view.findViewById<ImageView>(R.id.img_qrcode)!!
                qrcodeImageView.setImageBitmap(
                    QrcodeUtils.createQrcode(
                        activity,
                        mShareContent.url,
                        DisplayUtils.dpToPx(activity, 76f),
                        DisplayUtils.dpToPx(activity, 76f)
                    )
                )
            } catch (e: Exception) {
                qrcodeArea.visibility = View.GONE
                e.printStackTrace()
            }
        } else {
            qrcodeArea.visibility = View.GONE
        }

        // 内容区域
        val shareContentLl = view.findViewById<View>(R.id.preview_container)
        val parent = shareContentLl as ViewGroup
        // The content view adjusts the container first and then supplies its layout. The layout's
        // bottom padding is set to zero.
        shareContentView.updateContainerBeforeGenerate(parent)
        val contentView = shareContentView.getLayout(parent)
        contentView.setPadding(contentView.paddingLeft, contentView.paddingTop, contentView.paddingRight, 0)
        // The layout is added only when it has no parent, because Android throws when a view that
        // already has a parent is added to another one.
        if (contentView.parent == null) {
            parent.addView(contentView)
        }
        return view
    }

    private fun onPermissionResult(
        activity: Activity, shareContent: ShareContent,
        shareContentView: ShareContentView, withQrcode: Boolean,
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        // Only request code 33, used by shareLongScreenshot, is handled; any other code is
        // ignored. If permission is granted, the whole flow restarts; otherwise a message explains
        // that sharing is not possible.
        if (requestCode == 33) {
            if (PermissionUtils.isGranted(permissions, grantResults)) {
                shareLongScreenshot(activity, shareContent, shareContentView, withQrcode)
            } else {
                Dialogs.showMessage(activity, "您没有给予藏宝阁读取外部存储的权限，无法分享")
            }
        }
    }

    private fun configureShareDialog(
        shareContentView: ShareContentView,
        withQrcode: Boolean,
        shareContent: ShareContent,
        dialog: ShareDialog
    ) {
        // Touching outside the dialog does not close it, but the back key does. The content and
        // mode are set before show so that the dialog opens fully configured.
        dialog.let {
            it.setShareProvider(shareContentView)
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(true)
            it.setEnableQrCode(withQrcode)
            it.setShareContent(shareContent)
            it.setShareMode(2)
            it.show()
        }
    }

    private fun configureEquipShareDialog(
        equipData: JSONObject,
        shareContent: ShareContent,
        productFactory: ProductFactory?,
        dialog: ShareDialog
    ) {
        dialog.let {
            // The preview is built from equipData, and the QR code is always disabled for
            // equipment shares.
            it.setShareProvider(EquipShareView(equipData))
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(true)
            it.setEnableQrCode(false)
            it.setShareContent(shareContent)
            it.setShareMode(2)
            it.show()
        }
    }

    private fun onDenyAuthorize(
        productFactory: ProductFactory,
        authorizeType: String,
    ) {
        val shareIdInfo = productFactory.productSettings.getNotAuthorizeShareToGameTimeline(authorizeType)
        val shareIdKey = shareIdInfo.value
        // On a refusal the type's stored record counts one more rejection, without calling the
        // server.
        val encodeSn = Encoders.updateShareAuthorizeJsonWhenReject(shareIdKey)
        // The updated record is saved back as a string under the same per-type setting, so the
        // next refusal starts from it.
        shareIdInfo.setValue(encodeSn.toString())
    }

    private fun onConfirmAuthorize(
        context: Context,
        productFactory: ProductFactory,
        authorizeType: String,
        confirmRunnable: Runnable
    ) {
        // The request runs in a coroutine on the main dispatcher, so the toast and confirmRunnable
        // both run on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val o = AuthorizeRepository.setShareToGameTimelineAuthority(
                context,
                productFactory,
                authorizeType, true
            )
            // Success needs three things: a non-null result, a key equal to authorizeType, and
            // that key's value being true. For example, with authorizeType "t", {"t": true} runs
            // confirmRunnable, while a missing result or {"t": false} shows the failure toast.
            if (o != null && o.has(authorizeType) && o.optBoolean(authorizeType)) {
                ToastUtils.showToast(context, "授权成功")
                confirmRunnable.run()
            } else {
                ToastUtils.showToast(context, "授权失败")
            }
        }
    }

    /**
     * Receives the load result from waitForShareViewLoad and holds what is needed to capture the
     * poster and then clean it up.
     */
    class LongScreenshotCallback(
        private val activity: Activity,
        private val layout: RoundLinearLayout,
        private val dialog: LoadingDialog,
    ): OnResultCallback<Boolean> {
        override fun onResult(success: Boolean) {
            if (success) {
                // On success, the capture runs 500 ms later on the main thread, through
                // shareAndDismiss.
                MainThreadHandler.get().postDelayed({
                    shareAndDismiss(activity, layout, dialog)
                }, 500)
            } else {
                // On failure, nothing is captured, but the poster is still removed and the dialog
                // dismissed, so no invisible view is left on the decor view.
                detachPoster(activity, layout)
                dialog.dismiss()
                ToastUtils.showToast(activity, "生成失败，请稍后重试")
            }
        }
    }

    /**
     * 海报保存相册
     */
    class ScreenshotSaveCallback(val activity: Activity) : ScreenShotHelper.ScreenshotListener {

        override fun onSaved(path: String, bitmap: Bitmap?) {
            // Posts a flag under KEY_SCREENSHOT_BY_MYSELF before handling the saved file.
            BikeHelper.post("KEY_SCREENSHOT_BY_MYSELF", true)
            // The name is the part of the path after the last "/", so for "/sdcard/a.png" it is
            // "a.png".
            val picName = path.substring(path.lastIndexOf("/") + 1)
            // Inserts the image into MediaStore from the file path, using the file name as the
            // title and no description.
            MediaStore.Images.Media.insertImage(
                activity.contentResolver,
                path,
                picName,
                null
            )
            // 最后通知图库更新
            MediaScannerConnection.scanFile(activity, arrayOf(path), null, null)
            // The file at path is deleted after the insert and the scan.
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }

            // After saving, this dialog offers to open Tieba. That choice first logs the
            // share-channel event, labelled with the Tieba string resource, and then calls
            // openTieba with its default message.
            Dialogs.createBuilder(activity)
                .setTitle("已保存到相册")
                .setMessage("海报已保存到相册，请到贴吧发布图片进行分享")
                .setPositiveButton("分享到百度贴吧") { _: DialogInterface, _: Int ->
                    Analytics.getInstance()
                        .trackEventWithParam(
                            ShareEvents.shareChannel.copy(),
                            activity.resources.getString(R.string.ntes_ps_unisharer__share_with__tieba)
                        )
                    openTieba(activity)
                }
                .setNegativeButton("取消", null)
                .create()
                .show()
        }

        override fun onSaveFailed() {
            // Shows the same message that saveScreenshot shows when capture throws.
            ToastUtils.showToast(activity, "保存海报失败，请重试")
        }

        override fun onScreenshot() {

        }
    }

    /**
     * 截图并保存海报到相册
     */
    private fun saveScreenshot(activity: Activity, screenShotView: View) {

        // A WebView is captured through the first argument of captureBitmap; any other view is
        // captured through the second. Any exception during capture or saving shows a failure
        // toast instead of propagating.
        val callback: ScreenShotHelper.ScreenshotListener = ScreenshotSaveCallback(activity)
        try {
            val bitmap: Bitmap
            if (screenShotView is BaseWebView) {
                bitmap = ScreenShotHelper.captureBitmap(screenShotView, null)
            } else {
                bitmap = ScreenShotHelper.captureBitmap(null, screenShotView)
            }
            ScreenShotHelper.saveBitmapToFile(activity, bitmap, callback)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(activity, "保存海报失败，请重试")
        }
    }
}
