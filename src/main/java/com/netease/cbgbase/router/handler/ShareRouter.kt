/*
 * Lets router callers list share channels and share content to one of them, turning request
 * parameters into ShareData for the share library's ShareTargetCollector. Both sub-handlers feed
 * the fixed provider list from getShareChannels into a collector; get_channels maps collected
 * targets back to channel names, while share_to_channel runs the first matching target. Completion
 * is asynchronous: share_to_channel stores its callback and target in this object's fields, and
 * onShareResult, reached because the object registers itself as a listener at init, answers and
 * clears them only when the reported provider's target is the stored one.
 */
package com.netease.cbgbase.router.handler

import android.app.Activity
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import com.netease.cbgbase.common.LogHelper
import com.netease.ps.unisharer.QqFriendShareTarget as FirstActivityShareProvider
import com.netease.ps.unisharer.WeixinFriendShare as FirstContextShareProvider
import com.netease.ps.unisharer.GodlikeTimelineShareTarget as FourthContextShareProvider
import com.netease.ps.unisharer.QqZoneShareTarget as SecondActivityShareProvider
import com.netease.ps.unisharer.WeixinTimelineShare as SecondContextShareProvider
import com.netease.ps.unisharer.ShareChannels
import com.netease.ps.unisharer.ShareData
import com.netease.ps.unisharer.ShareManager as ShareHelper
import com.netease.ps.unisharer.ShareTargetProvider as ShareProvider
import com.netease.ps.unisharer.ShareTarget
import com.netease.ps.unisharer.ShareTargetCollector
import com.netease.ps.unisharer.WeiboShare as ThirdActivityShareProvider
import com.netease.ps.unisharer.GodlikeFriendShareTarget as ThirdContextShareProvider
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.SimpleRouterHandler
import com.netease.cbgbase.util.PermissionUtil
import org.json.JSONArray
import org.json.JSONObject

object ShareRouter: BaseDispatcherRouterHandler("share"), ShareHelper.ShareListener {
    /**
     * Holds the callback of the one share awaiting a result; a later share_to_channel call
     * replaces it together with lastShareTarget.
     */
    var shareCallback:XRouter.Callback?=null
    var lastShareTarget: ShareTarget? = null

    init{
        ShareHelper.getInstance().addListener(this)
        register(object: SimpleRouterHandler("get_channels") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                val channelArray = JSONArray()
                val type = request.params().optString("content_type")
                // With no content type every key of channelProviders is returned without
                // consulting any provider.
                if (TextUtils.isEmpty(type)) {
                    for (channel in ShareChannels.channelProviders.keys) {
                        channelArray.put(channel)
                    }
                } else {
                    val shareData = ShareData("")
                    shareData.type = 0
                    // An unknown content type keeps type 0, so collection runs as for type 0.
                    val shareType = ShareChannels.contentTypes[type]
                    if (shareType != null) {
                        shareData.type = shareType
                    }
                    val collector = ShareTargetCollector(request.context().applicationContext)
                    collector.setCustomOnly(true)
                    // The cast requires the request's context to be an Activity; any other Context
                    // throws ClassCastException here.
                    val targetProviderList: List<ShareProvider> = ShareRouter.getShareChannels(request.context() as Activity)
                    for (provider in targetProviderList) {
                        collector.addProvider(provider)
                    }
                    val shareTargetList = collector.collectTargets(shareData)
                    for (target in shareTargetList) {
                        // Targets are mapped back through their provider's class; a target whose
                        // class has no channel entry is left out of the reply.
                        val channel = ShareChannels.providerChannels[target.getProvider().javaClass]
                        if (channel != null) {
                            channelArray.put(channel)
                        }
                    }
                }
                if (callback != null) {
                    callback.onResult(true, JSONObject().put("channels", channelArray))
                }
            }
        })
        register(object: SimpleRouterHandler("share_to_channel") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                val channel = request.params().optString("channel")
                val contentType = request.params().optString("content_type")
                val title = request.params().optString("title")
                val desc = request.params().optString("desc")
                val webUrl = request.params().optString("web_url")
                val thumb = request.params().optString("thumb")
                val imageData = request.params().optString("image_data")
                val thumbUrl = request.params().optString("thumb_url")
                val imagePath = request.params().optString("image_path")
                // Sharing from an image path needs read-storage permission; without it the
                // permission is requested with request code 0 and the call fails at once, so the
                // caller must repeat the share after it is granted.
                if (imagePath.isNotEmpty() && !PermissionUtil.hasReadStoragePermission(request.context())) {
                    PermissionUtil.requestReadStoragePermission(request.context() as Activity, 0)
                    if (callback != null) {
                        callback.onResult(false, JSONObject().put("errorMsg", "permission denied"))
                    }
                    return
                }
                val collector = ShareTargetCollector(request.context().applicationContext)
                collector.setCustomOnly(true)
                val providerName = ShareChannels.channelProviders[channel]
                for (p in ShareRouter.getShareChannels(request.context() as Activity)) {
                    // channelProviders maps a channel name to a provider class; an unknown channel
                    // gives null, so no provider is added to the collector.
                    if (p.javaClass == providerName) {
                        collector.addProvider(p)
                    }
                }
                val shareData = ShareData("")
                // Unlike get_channels, an unknown content type here leaves type at -1.
                shareData.type = -1
                val shareType = ShareChannels.contentTypes[contentType]
                if (shareType != null) {
                    shareData.type = shareType
                }
                shareData.title = title
                shareData.text = desc
                shareData.url = webUrl
                shareData.body = shareData.text
                shareData.source = thumbUrl
                shareData.imagePath = imagePath
                if (!TextUtils.isEmpty(thumb)) {
                    // Flag 0 is Base64.DEFAULT; malformed Base64 throws IllegalArgumentException
                    // out of this handler, and bytes that are not an image make decodeByteArray
                    // return null, leaving the thumbnail null.
                    val imageBytes = Base64.decode(thumb, 0)
                    val thumbnailBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    shareData.thumbnail = thumbnailBitmap
                }
                if (!TextUtils.isEmpty(imageData)) {
                    val imageBytes = Base64.decode(imageData, 0)
                    val imageBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    shareData.image = imageBitmap
                }
                val shareTargetList = collector.collectTargets(shareData)
                if (shareTargetList.size > 0) {
                    // Only the first collected target is used even if several match.
                    val target = shareTargetList[0]
                    target.setShareData(shareData)
                    target.execute()
                    // The callback is kept for onShareResult instead of being answered now.
                    shareCallback=callback
                    lastShareTarget = target
                } else {
                    if (callback != null) {
                        callback.onResult(false, JSONObject().put("errorMsg", "channel not found"))
                    }
                }
            }
        })
    }

    /**
     * Builds fresh provider instances on every call, seven in a fixed order, each bound to the
     * given Activity; both handlers match against this list.
     */
    fun getShareChannels(activity: Activity): List<ShareProvider> {
        val provider_list = ArrayList<ShareProvider>()
        provider_list.add(FirstContextShareProvider(activity))
        provider_list.add(SecondContextShareProvider(activity))
        provider_list.add(FirstActivityShareProvider(activity))
        provider_list.add(SecondActivityShareProvider(activity))
        provider_list.add(ThirdActivityShareProvider(activity))
        provider_list.add(ThirdContextShareProvider(activity))
        provider_list.add(FourthContextShareProvider(activity))
        return provider_list
    }

    override fun onShareResult(shareProvider: ShareProvider, errCode: Int) {
        LogHelper.debug("devtest", "onResp " + shareProvider + "---" + errCode)
        // Results for any other target are only logged, leaving the pending callback in place.
        if (lastShareTarget == shareProvider.target) {
            if (shareCallback != null) {
                // errCode 0 counts as success, so 0 gives onResult(true, {"error_code":0}) and -2
                // gives onResult(false, {"error_code":-2}).
                shareCallback!!.onResult(errCode == 0, JSONObject().put("error_code", errCode))
            }
            // Clearing both fields keeps a repeated result for the same target from being
            // delivered twice.
            lastShareTarget = null
            shareCallback = null
        }
    }

}
