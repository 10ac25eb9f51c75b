/*
 * Registers a single inner action, "goto_my_share", that lets a page in a CustomWebActivity ask
 * the app to share. The action reads the event's string parameters and branches on show_type. It
 * can share at once through ShareHelper. It can instead register a ShareMenuClickListener with
 * ShareMenuWebHook, so the share starts when the menu item is tapped. Or it can register null for
 * that page. getShareModel turns the same parameter map into a ShareInfo for both share paths.
 * Each method first offers its call to ThunderUtil under its own number, and returns whatever
 * ThunderUtil.drop gives when canDrop accepts.
 */
package com.netease.cbg.web.hooks

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.netease.cbg.common.ActionRouter
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbg.inneraction.InnerAction
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.xyqcbg.common.ShareHelper as BaseWebShareHelper
import com.netease.xyqcbg.model.ActionEvent
import java.util.HashMap

/**
 * 前往分享页面
 */
class GoToShareWebHook : BaseInnerActionWebHook() {
    companion object {
        /**
         * Read by getInnerActions; when set and accepted by ThunderUtil.canDrop, the list from
         * ThunderUtil.drop replaces the default action list.
         */
        @JvmField
        var thunder: Thunder? = null

        // getShareModel 使用的补丁入口
        @JvmField
        var shareModelThunder: Thunder? = null

        /**
         * Copies fields out of the page's parameter map, so a missing key leaves its field null.
         * Two fields differ: shareType defaults to 0, and an empty desc becomes two spaces.
         * Example: {"share_type":"2","title":"T"} gives shareType 2, text "T", content "  ". A
         * non-numeric share_type makes Integer.parseInt throw NumberFormatException.
         */
        fun getShareModel(params: HashMap<String, String>): BaseWebShareHelper.ShareInfo {
            if (shareModelThunder != null) {
                // Describes the one HashMap argument to ThunderUtil; canDrop and drop receive the
                // same arguments and the number 11697.
                val thunderParams = arrayOf<Class<*>>(HashMap::class.java)
                if (ThunderUtil.canDrop(
                        arrayOf(params),
                        thunderParams,
                        this,
                        shareModelThunder,
                        false,
                        11697
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf(params),
                        thunderParams,
                        this,
                        shareModelThunder,
                        false,
                        11697
                    ) as BaseWebShareHelper.ShareInfo
                }
            }
            var shareInfo = BaseWebShareHelper.ShareInfo()
            shareInfo.shareType =
                if (params["share_type"] == null) 0 else Integer.parseInt(
                    params["share_type"]
                )
            shareInfo.text = params["title"]
            shareInfo.content = params["desc"]
            // A missing or empty desc is replaced with two spaces, so content is never null or
            // empty when the ShareInfo is returned.
            if (TextUtils.isEmpty(shareInfo.content)) {
                shareInfo.content = "  "
            }

            shareInfo.url = params["url"]
            shareInfo.coverUrl = params["image_url"]
            shareInfo.icon = params["image_data"]
            shareInfo.imageUrl = params["icon"]
            shareInfo.source = params["share_source"]
            // click_log_text is the text of the share click event, while the share link comes from url.
            shareInfo.trackText = params["click_log_text"]
            shareInfo.extraJson = params["share_channels"]
            shareInfo.qrUrl = params["poster_url"]
            shareInfo.gameInfo = params["share_to_game_params"]
            return shareInfo
        }
    }

    /**
     * Built once per hook instance, with 20 as the second constructor argument; this is the only
     * entry getInnerActions returns on its default path.
     */
    private val goToShareAction: InnerAction = object : InnerAction("goto_my_share", 20) {
        var thunder: Thunder? = null

        override fun handle(context: Context?, event: ActionEvent) {
            if (thunder != null) {
                val thunderParams =
                    arrayOf<Class<*>>(
                        Context::class.java,
                        ActionEvent::class.java
                    )
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(context, event),
                        thunderParams,
                        this,
                        thunder,
                        false,
                        11694
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(context, event),
                        thunderParams,
                        this,
                        thunder,
                        false,
                        11694
                    )
                    return
                }
            }
            // Only a CustomWebActivity is handled; any other context, including null, makes the
            // action do nothing.
            if (context is CustomWebActivity) {
                try {
                    // The unchecked cast assumes string-to-string parameters. Any exception here
                    // or below, such as a bad share_type, is passed to ExceptionReporter instead
                    // of leaving handle.
                    val params = event.params as HashMap<String, String>
                    val showType = params["show_type"]
                    // A missing or unknown show_type matches no branch, so nothing happens.
                    when (showType) {
                        "base_show" -> {
                            val shareInfo = getShareModel(params)
                            val shareHelper =
                                BaseWebShareHelper(context as Activity?, webView)
                            // cbg_callback names the page callback that ActionRouter.WebCallback
                            // reports the share result to.
                            shareHelper.setJsCallback(
                                ActionRouter.WebCallback(event.webView, event),
                                params["cbg_callback"]
                            )
                            shareHelper.share(shareInfo)
                        }

                        "btn_show" -> {
                            val shareInfo = getShareModel(params)
                            val shareHelper =
                                BaseWebShareHelper(context as Activity?, webView)
                            // The ShareInfo is built now, at registration, so a later tap shares
                            // this event's parameters.
                            val listener =
                                ShareMenuClickListener(shareHelper, context, event, params, shareInfo)
                            ShareMenuWebHook.registerShare(event.webView, event.webUrl, listener)
                        }

                        "btn_hide" -> ShareMenuWebHook.registerShare(
                            event.webView,
                            event.webUrl,
                            null
                        )
                    }
                } catch (e: Exception) {
                    ExceptionReporter.report(e)
                }
            }
        }
    }

    /**
     * Returns the actions this hook answers to; when ThunderUtil accepts, its drop result replaces
     * the list built here.
     */
    override fun getInnerActions(): List<InnerAction> {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(),
                    null,
                    this,
                    thunder,
                    false,
                    11693
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any>(),
                    null,
                    this,
                    thunder,
                    false,
                    11693
                ) as List<InnerAction>
            }
        }
        return listOf(goToShareAction)
    }
}
