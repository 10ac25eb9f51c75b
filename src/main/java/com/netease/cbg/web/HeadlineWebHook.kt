/*
 * Adds headline-specific behaviour to a web page shown in a CustomWebActivity: it reads the page
 * url and intent extras, puts a clickable column title and icon in the toolbar, and registers a
 * share menu item. The bundle, contentType and url fields are filled at activity creation or again
 * by loadHeadlineSuccessCallBack, and the share path reads them later. Choosing the share item
 * runs downloadShareIcon, which fetches the icon, crops it on a background thread, may overlay a
 * video flag, and hands the result to doShare on the UI thread. Each method first consults
 * sThunder and, when ThunderUtil.canDrop accepts the call, skips its own body.
 */
package com.netease.cbg.web

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.PageTracker
import com.netease.xyqcbg.model.Headline
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.StatHelper
import com.netease.cbg.web.hooks.ShareMenuWebHook
import com.netease.cbgbase.common.BackgroundExecutor
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.util.DimenUtils
import com.netease.cbgbase.util.StringUtils
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.cbgbase.web.WebContainerViewHelper
import com.netease.cbgbase.web.hook.SimpleWebHook
import com.netease.cbg.activities.ColumnActivity
import com.netease.xyqcbg.common.ShareHelper as BaseWebShareHelper
import com.netease.xyqcbg.common.EquipNavHelper
import com.netease.xyqcbg.interfaces.IHeadLineDetail

/**
 * The toolbar views, the share helper and bundle stay null unless onActivityCreate sees a
 * CustomWebActivity host, so the code that uses them checks for null or host type first.
 */
class HeadlineWebHook : SimpleWebHook(), IHeadLineDetail {
    private var mToolbarIcon: ImageView? = null
    private var mToolbarTitle: TextView? = null
    private var mShareHelper: BaseWebShareHelper? = null

    /**
     * Intent or callback extras; the keys read are "c_type", "icon", "kind_info", "desc",
     * "share_video" and "unique_id". Readable from outside, but only this class can replace it.
     */
    var bundle: Bundle? = null
        private set

    /**
     * Only the value "headline" turns on toolbar binding, the share action and the extra ShareInfo
     * fields.
     */
    private var contentType: String? = null

    /**
     * Page url from "key_param_url"; doShare may rewrite it in place with a share-source query.
     */
    private var url: String? = null
    private var mWebContainerHelper: WebContainerViewHelper? = null

    override fun onActivityCreate(activity: Activity) {
        if (sThunder != null) {
            val args = arrayOf<Any?>(activity)
            val types = arrayOf<Class<*>>(Activity::class.java)
            // When canDrop accepts these args and types for this id, dropVoid runs instead and the
            // method returns early; the same guard opens every method below.
            if (ThunderUtil.canDrop(args, types, this, sThunder, false, 11630)) {
                ThunderUtil.dropVoid(args, types, this, sThunder, false, 11630)
                return
            }
        }
        super.onActivityCreate(activity)
        val intent = activity.intent
        val extras = intent.extras
        // Read before the host type check, so url is set even when the host is not a
        // CustomWebActivity.
        url = extras?.getString("key_param_url")
        // Other hosts get no toolbar views, share helper or bundle, so the later null-safe calls
        // do nothing.
        if (activity !is CustomWebActivity) return
        mWebContainerHelper = activity.webContainerViewHelper
        mToolbarIcon = activity.webContainerViewHelper.toolbarIcon
        mToolbarTitle = activity.webContainerViewHelper.toolbarTitle
        mShareHelper = BaseWebShareHelper(activity, mWebView)
        bundle = activity.intent.extras
        // A missing "c_type", or a type other than "headline", leaves the toolbar and share menu
        // untouched.
        if (bundle == null || !bundle!!.containsKey("c_type")) return
        contentType = bundle!!.getString("c_type")
        if ("headline" != contentType) return
        bindKindInfo(bundle)
        // Requested with no callback, so nothing is done with the result here; downloadShareIcon
        // asks for the same icon url again when sharing.
        ImageLoader2.getInstance().downloadBitmap(bundle!!.getString("icon"), null as ImageLoader2.BitmapCallback?)
        setShowShareMenu(true)
    }

    private fun bindKindInfo(bundle: Bundle?) {
        if (sThunder != null) {
            val args = arrayOf<Any?>(bundle)
            val types = arrayOf<Class<*>>(Bundle::class.java)
            if (ThunderUtil.canDrop(args, types, this, sThunder, false, 11631)) {
                ThunderUtil.dropVoid(args, types, this, sThunder, false, 11631)
                return
            }
        }
        // The bundle is non-null here because onActivityCreate has already checked it and
        // loadHeadlineSuccessCallBack passes a non-null parameter. Both the name and the image
        // must be non-empty, or the toolbar is left as it was.
        val kindInfo = bundle!!.getParcelable<Headline.KindInfo>("kind_info") as Headline.KindInfo?
        if (kindInfo == null || TextUtils.isEmpty(kindInfo.kind_name) || TextUtils.isEmpty(kindInfo.kind_image)) return
        // A single listener serves both title and icon: it opens ColumnActivity with the kind's
        // flag and logs a column click tagged with the kind name.
        val listener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (sThunder != null) {
                    val args = arrayOf<Any?>(view)
                    val types = arrayOf<Class<*>>(View::class.java)
                    if (ThunderUtil.canDrop(args, types, this, sThunder, false, 11637)) {
                        ThunderUtil.dropVoid(args, types, this, sThunder, false, 11637)
                        return
                    }
                }
                context.startActivity(Intent(context, ColumnActivity::class.java).putExtra("kind_flag", kindInfo.kind_flag))
                PageTracker.getInstance().trackViewEventWithParam(view, ClickEvent.dreamWorthWatchColumn, kindInfo.kind_name)
            }
        }
        mToolbarTitle?.setOnClickListener(listener)
        // The icon is made visible only here, once the kind info is complete.
        mToolbarIcon?.visibility = View.VISIBLE
        mToolbarIcon?.setOnClickListener(listener)
        mToolbarTitle?.text = kindInfo.kind_name
        ImageLoader2.getInstance().loadTransformed(mToolbarIcon, kindInfo.kind_image)
    }

    private fun downloadShareIcon() {
        if (sThunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, sThunder, false, 11632)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, sThunder, false, 11632)
            return
        }
        // The dialog is dismissed together with a doShare call on the success, error, no-icon and
        // exception paths.
        val progressDialog = ProgressDialog(mActivity)
        progressDialog.setMessage("加载中，请稍候...")
        progressDialog.show()
        try {
            if (bundle != null && !TextUtils.isEmpty(bundle!!.getString("icon"))) {
                // The return after this call leaves the dialog showing until onBitmapReady or
                // onError runs.
                ImageLoader2.getInstance().downloadBitmap(bundle!!.getString("icon"), object : ImageLoader2.SimpleBitmapCallback() {
                    override fun onBitmapReady(bitmap: Bitmap) {
                        if (sThunder != null) {
                            val args = arrayOf<Any?>(bitmap)
                            val types = arrayOf<Class<*>>(Bitmap::class.java)
                            if (ThunderUtil.canDrop(args, types, this, sThunder, false, 11638)) {
                                ThunderUtil.dropVoid(args, types, this, sThunder, false, 11638)
                                return
                            }
                        }
                        // Cropping runs on BackgroundExecutor; the result is posted back with
                        // runOnUiThread because the chooser and the dialog are views.
                        BackgroundExecutor.getInstance().execute(object : Runnable {
                            override fun run() {
                                if (sThunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null as Array<Class<*>?>?, this, sThunder, false, 11640)) {
                                    ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null as Array<Class<*>?>?, this, sThunder, false, 11640)
                                    return
                                }
                                // The target size is 75dp converted to pixels, so the crop scales
                                // with screen density.
                                val squareBitmap = EquipNavHelper.cropCenterSquare(bitmap, DimenUtils.dpToPx(context, 75.0f))
                                mActivity.runOnUiThread(object : Runnable {
                                    override fun run() {
                                        if (sThunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null as Array<Class<*>?>?, this, sThunder, false, 11641)) {
                                            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null as Array<Class<*>?>?, this, sThunder, false, 11641)
                                            return
                                        }
                                        // With "share_video" true, the play flag is overlaid; if
                                        // addVideoFlag returns null, the plain square crop is
                                        // shared instead.
                                        if (bundle != null && bundle!!.getBoolean("share_video")) {
                                            val videoBitmap = addVideoFlag(squareBitmap)
                                            if (videoBitmap != null) {
                                                doShare(videoBitmap)
                                            } else {
                                                doShare(squareBitmap)
                                            }
                                        } else {
                                            doShare(squareBitmap)
                                        }
                                        progressDialog.dismiss()
                                    }
                                })
                            }
                        })
                    }

                    // A failed download still opens the share chooser, only without an image.
                    override fun onError(error: Any?) {
                        if (sThunder != null) {
                            val args = arrayOf<Any?>(error)
                            val types = arrayOf<Class<*>>(Any::class.java)
                            if (ThunderUtil.canDrop(args, types, this, sThunder, false, 11639)) {
                                ThunderUtil.dropVoid(args, types, this, sThunder, false, 11639)
                                return
                            }
                        }
                        progressDialog.dismiss()
                        doShare(null)
                    }
                })
                return
            }
            // Reached when there is no bundle or the "icon" value is empty: share without a
            // bitmap.
            progressDialog.dismiss()
            doShare(null)
        } catch (e: Exception) {
            e.printStackTrace()
            progressDialog.dismiss()
            doShare(null)
        }
    }

    /**
     * A null input returns null. Otherwise it decodes the small play-flag drawable and overlays
     * it. If that overlay returns null, it overlays the flag on a 75dp centre crop of the app
     * share icon. Exceptions return null, and the caller then shares the plain crop.
     */
    private fun addVideoFlag(bitmap: Bitmap?): Bitmap? {
        if (sThunder != null) {
            val args = arrayOf<Any?>(bitmap)
            val types = arrayOf<Class<*>>(Bitmap::class.java)
            if (ThunderUtil.canDrop(args, types, this, sThunder, false, 11633)) {
                return ThunderUtil.drop(args, types, this, sThunder, false, 11633) as Bitmap?
            }
        }
        return if (bitmap == null) {
            null
        } else try {
            val flagBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.icon_headline_play_video_flag_small)
            var result = EquipNavHelper.overlayBitmap(bitmap, flagBitmap)
            if (result == null) {
                result = EquipNavHelper.overlayBitmap(EquipNavHelper.cropCenterSquare(BitmapFactory.decodeResource(context.resources, R.drawable.app_icon_share), DimenUtils.dpToPx(context, 75.0f)), flagBitmap)
            }
            result

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun doShare(bitmap: Bitmap?) {
        if (sThunder != null) {
            val args = arrayOf<Any?>(bitmap)
            val types = arrayOf<Class<*>>(Bitmap::class.java)
            if (ThunderUtil.canDrop(args, types, this, sThunder, false, 11634)) {
                ThunderUtil.dropVoid(args, types, this, sThunder, false, 11634)
                return
            }
        }
        // The share text comes from the web title on a CustomWebActivity, otherwise from the
        // activity title.
        val shareInfo = BaseWebShareHelper.ShareInfo()
        if (mActivity is CustomWebActivity) {
            shareInfo.text = (mActivity as CustomWebActivity).webTitle.toString()
        } else {
            shareInfo.text = mActivity.title.toString()
        }
        // For headlines, the description, the fallback icon url and a headline page key go into
        // ShareInfo.
        if (TextUtils.equals(contentType, "headline")) {
            shareInfo.content = bundle!!.getString("desc")
            shareInfo.altImageUrl = bundle!!.getString("icon")
            // The contains check keeps the query from being appended twice: after the first share
            // the stored url already holds it, so later shares leave it as is.
            if (!url!!.contains("app_share_from=share_headline")) {
                url = StringUtils.appendQuery(url, "app_share_from=share_headline")
            }
            shareInfo.pageKey = "key_share_type_headline"
        }
        // Set for every content type, carrying any query added above.
        shareInfo.url = url
        try {
            // mShareHelper is null when the host was not a CustomWebActivity; then no chooser
            // appears.
            if (mShareHelper != null) {
                mShareHelper!!.showShareChooser(bitmap, shareInfo)
            }
            return
        } catch (e: Exception) {
        }
    }

    /**
     * Registers the share entry for mWebView with the current url. Passing true attaches the click
     * handler, passing false registers with a null listener. It does nothing on other hosts.
     */
    private fun setShowShareMenu(showShare: Boolean) {
        if (sThunder != null) {
            val args = arrayOf<Any?>(java.lang.Boolean.valueOf(showShare))
            val types = arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(args, types, this, sThunder, false, 11635)) {
                ThunderUtil.dropVoid(args, types, this, sThunder, false, 11635)
                return
            }
        }
        if (mActivity !is CustomWebActivity) return
        if (showShare) {
            ShareMenuWebHook.registerShare(mWebView, url, object : MenuItem.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    if (sThunder != null) {
                        val args = arrayOf<Any?>(item)
                        val types = arrayOf<Class<*>>(MenuItem::class.java)
                        if (ThunderUtil.canDrop(args, types, this, sThunder, false, 11642)) {
                            // When the call is dropped, the value from drop becomes the click
                            // result.
                            return ThunderUtil.drop(args, types, this, sThunder, false, 11642) as Boolean
                        }
                    }
                    // Only headline content starts the share and logs an event. For example,
                    // unique_id "42" logs "headline|42"; with no bundle, string concatenation
                    // yields "headline|null".
                    if (TextUtils.equals(this@HeadlineWebHook.contentType, "headline")) {
                        this@HeadlineWebHook.downloadShareIcon()
                        StatHelper.logEvent("headline", "headline|" + this@HeadlineWebHook.bundle?.getString("unique_id"))
                    }
                    // The click counts as handled for every item, including non-headline content
                    // where nothing is done.
                    return true
                }
            })
            return
        }
        ShareMenuWebHook.registerShare(mWebView, url, null)
    }

    override fun loadHeadlineSuccessCallBack(contentType: String, url: String, bundle: Bundle) {
        if (sThunder != null) {
            val args = arrayOf<Any>(contentType, url, bundle)
            val types = arrayOf<Class<*>>(String::class.java, String::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(args, types, this, sThunder, false, 11636)) {
                ThunderUtil.dropVoid(args, types, this, sThunder, false, 11636)
                return
            }
        }
        // The share menu gets a listener only when both the url and "unique_id" are non-empty;
        // otherwise it is registered without one.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(bundle.getString("unique_id"))) {
            setShowShareMenu(true)
        } else {
            setShowShareMenu(false)
        }
        // The fields are replaced after the menu is registered. The toolbar binding and the icon
        // request then repeat the headline steps of onActivityCreate, without checking
        // contentType.
        this.bundle = bundle
        this.contentType = contentType
        this.url = url
        bindKindInfo(bundle)
        ImageLoader2.getInstance().downloadBitmap(bundle.getString("icon"), null as ImageLoader2.BitmapCallback?)
    }

    companion object {
        // Hot-patch entry; when set, patched method bodies are dispatched through ThunderUtil.
        @JvmField
        var sThunder: Thunder? = null
    }
}
