/*
 * Shows a tips bar that asks the signed-in user to follow either the enterprise (QiWei) or the
 * personal WeChat account, using advertise entries from the product's advertise manager. showTips
 * checks canShowFollowTips, picks an entry with selectAdvertise, and binds that entry's texts,
 * icon and URL to the views. The close and action clicks go to companion functions. resolveMode,
 * isLastWeChat and isPriorityHigher read the configured list to rank these tips against a
 * Notification entry. Every holder shares the companion flag isQiWei: resolveMode writes it and
 * selectAdvertise reads it, so resolveMode must run first for the current list to decide which
 * account is offered.
 */
package com.netease.cbg.module.wechat

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.AppConfig2
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbg.util.WebViewUtil as UrlOpener
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbg.tracker.TrackerManager

/**
 * pageConfigName selects this page's subtitle inside the advertise's wechat_page_follow_tips
 * object. productFactory supplies the account, the follow state and the advertise lookups used by
 * every method.
 */
class WeChatPageFollowTipsViewHolder(
    private val pageConfigName: String, private val productFactory: ProductFactory, view: View
) : AbsViewHolder(view) {
    /**
     * The first showTips call stores the result of canShowFollowTips here, and later calls reuse
     * it. Enabling the feature, signing in or following afterwards does not change it for this
     * holder, although selectAdvertise reads the follow state again each time.
     */
    private var canShow: Boolean? = null
    private val titleView: TextView = findViewById(R.id.tv_top_tip_title)
    private val subtitleView: TextView = findViewById(R.id.tv_top_tip_subtitle)
    private val actionView: TextView = findViewById(R.id.tv_top_tip_action)
    private val iconView: ImageView = findViewById(R.id.iv_tip_icon)
    private val closeView: ImageView = findViewById(R.id.iv_close)
    /**
     * Fetched once at construction and may be null; resolveMode, isLastWeChat and isPriorityHigher
     * all rank from this list.
     */
    private val advertises = productFactory.advertiseManager().wechatFollowAdvertises()

    private fun selectAdvertise(): Advertise? {
        // When thunderData is set and ThunderUtil.canDrop accepts this call, the method returns
        // the cast result of ThunderUtil.drop and the body below never runs. Otherwise canTrace is
        // called and the body decides. Every method in this class follows the same pattern with
        // its own id.
        if (thunderData != null && ThunderUtil.canDrop(
                arrayOfNulls(
                    0
                ), null, this, thunderData, false, 8760
            )
        ) {
            return ThunderUtil.drop(
                arrayOfNulls(0),
                null,
                this,
                thunderData,
                false,
                8760
            ) as Advertise
        }
        ThunderUtil.canTrace(8760)
        // The enterprise account is offered only while isQiWei is true and that account is
        // unfollowed; otherwise the personal account is offered if unfollowed, else nothing. For
        // example, isQiWei true with QiWei followed and WeChat unfollowed gives "WeChat". isQiWei
        // false with both unfollowed also gives "WeChat", so QiWei is never offered in that mode.
        var ret: Advertise?
        if (isQiWei && !productFactory.followState().isQiWeiFollowed()) {
            // 优先展示企业微信
            ret = productFactory.advertiseManager().findByKey("QiWei")
        } else if (!productFactory.followState().isWeChatFollowed()) {
            // 其次展示个人微信
            ret = productFactory.advertiseManager().findByKey("WeChat")
        } else {
            ret = null
        }
        return ret
    }

    /**
     * Returns true whenever the list is non-empty. As a side effect, the first entry's match_key
     * sets the shared isQiWei: "WeChat" gives false and "QiWei" gives true. Any other key leaves
     * isQiWei as the last caller set it.
     */
    fun resolveMode(): Boolean {
        if (thunderData != null && ThunderUtil.canDrop(
                arrayOfNulls(
                    0
                ), null, this, thunderData, false, 8761
            )
        ) {
            return ThunderUtil.drop(
                arrayOfNulls(0),
                null,
                this,
                thunderData,
                false,
                8761
            ) as Boolean
        }
        ThunderUtil.canTrace(8761)
        var res = false
        if (advertises != null && advertises!!.isNotEmpty()) {
            // 有配置，首个配置决定优先展示企业微信还是个人微信
            res = true
            if (advertises!![0].extraConfig.getString("match_key") == "WeChat") {
                isQiWei = false
            } else if (advertises!![0].extraConfig.getString("match_key") == "QiWei") {
                isQiWei = true
            }
        }
        return res
    }

    /**
     * True only when the last entry's match_key is exactly "WeChat"; a null or empty list gives
     * false. For example, [QiWei, WeChat] gives true and [WeChat, QiWei] gives false.
     */
    fun isLastWeChat(): Boolean {
        if (thunderData != null && ThunderUtil.canDrop(
                arrayOfNulls(
                    0
                ), null, this, thunderData, false, 8762
            )
        ) {
            return ThunderUtil.drop(
                arrayOfNulls(0),
                null,
                this,
                thunderData,
                false,
                8762
            ) as Boolean
        }
        ThunderUtil.canTrace(8762)
        var res = false
        if (advertises != null && advertises!!.isNotEmpty()) {
            // 有配置
            res =
                advertises!![advertises!!.size - 1].extraConfig.getString("match_key") == "WeChat"
        }
        return res
    }

    /**
     * False when nothing is configured or the last configured entry is "WeChat";
     * otherwise whether the advertise to show has a higher priority than the Notification entry.
     */
    fun isPriorityHigher(): Boolean {
        if (thunderData != null && ThunderUtil.canDrop(
                arrayOfNulls(
                    0
                ), null, this, thunderData, false, 8763
            )
        ) {
            return ThunderUtil.drop(
                arrayOfNulls(0),
                null,
                this,
                thunderData,
                false,
                8763
            ) as Boolean
        }
        ThunderUtil.canTrace(8763)
        // resolveMode is more than a guard: it sets isQiWei, which the selectAdvertise call below
        // depends on.
        if (!resolveMode()) {
            return false
        } else if (isLastWeChat()) {
            return false
        }
        var res = false
        if (advertises != null && advertises!!.isNotEmpty()) {
            val notification =
                productFactory.advertiseManager().findByKey("Notification") // 系统通知配置
            val advertise = selectAdvertise()
            // A missing Notification entry, or no account left to offer, gives false.
            if (notification != null && advertise != null) {
                // The comparison is strictly greater: an advertise priority of 3 against a
                // notification priority of 2 gives true, while 2 against 2 gives false.
                if (advertise.extraConfig.getInt("priority") > notification.extraConfig.getInt(
                        "priority"
                    )
                ) {
                    res = true
                }
            }
        }
        return res
    }

    fun showTips(): Boolean {
        if (thunderData != null && ThunderUtil.canDrop(
                arrayOfNulls(
                    0
                ), null, this, thunderData, false, 8758
            )
        ) {
            return ThunderUtil.drop(
                arrayOfNulls(0),
                null,
                this,
                thunderData,
                false,
                8758
            ) as Boolean
        }
        ThunderUtil.canTrace(8758)
        // Hidden before any check, so every false return leaves the bar gone. It becomes visible
        // only after all required fields are found.
        mView.visibility = View.GONE
        if (canShow == null) {
            canShow = canShowFollowTips(productFactory)
        }
        if (canShow != true) {
            return false
        }
        // showTips never calls resolveMode itself. The account offered therefore follows the
        // isQiWei value left by the last resolveMode call on any holder, which is false before any
        // call.
        val advertise = selectAdvertise() ?: return false
        val title = advertise.extraConfig.getString("title")
        // A missing wechat_page_follow_tips object yields null. A missing pageConfigName key
        // yields the empty string from optString. Both cases end the show at the check below.
        val subTitle =
            advertise.extraConfig.getJson().optJSONObject("wechat_page_follow_tips")?.optString(
                pageConfigName
            )
        val btnText = advertise.extraConfig.getString("btn_text")
        val icon = advertise.icon
        // wechat_url is not required. When it is empty, the action button still shows, and a click
        // only sends the tracking event.
        val url = advertise.extraConfig.getString("wechat_url")
        if (title.isNullOrEmpty() || subTitle.isNullOrEmpty() || btnText.isNullOrEmpty() || icon.isNullOrEmpty()) {
            return false
        }

        mView.visibility = View.VISIBLE
        // show_close_btn decides, per advertise, whether the user can dismiss the bar.
        closeView.visibility =
            if (advertise.extraConfig.getBoolean("show_close_btn")) View.VISIBLE else View.GONE
        // Both listeners capture this advertise and subtitle; the next successful showTips
        // replaces them with listeners for the newly chosen entry.
        closeView.setOnClickListener { v: View? ->
            onCloseClicked(
                this, advertise, v
            )
        }
        titleView.text = title
        subtitleView.text = subTitle
        ImageLoader.getInstance().load(iconView, icon)
        actionView.text = btnText
        actionView.setOnClickListener { v: View? ->
            onActionClicked(
                subTitle, url, this, v
            )
        }
        // Written on each successful show and only then; nothing in this class reads it back.
        AppConfig2.getInstance().preferences().putLong(
            "key_last_show_wechat_follow_tips_time", System.currentTimeMillis()
        )
        return true

    }

    companion object {
        /**
         * Kept in the companion, so it is shared by all holders for the life of the process. Its
         * value is false until some resolveMode call sees a "QiWei" first entry.
         */
        private var isQiWei = false

        @SuppressLint("UnusedPrivateMember")
        fun canShowFollowTips(productFactory: ProductFactory): Boolean {
            if (thunderData != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(
                        productFactory
                    ), arrayOf<Class<*>>(
                        ProductFactory::class.java
                    ), this, thunderData, false, 8766
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(
                        productFactory
                    ),
                    arrayOf<Class<*>>(
                        ProductFactory::class.java
                    ),
                    this,
                    thunderData,
                    false,
                    8766
                ) as Boolean
            }
            ThunderUtil.canTrace(8766)
            return AppConfig2.getInstance().isFollowTipsEnabled() && productFactory.currentAccount() != null && (!productFactory.followState()
                .isWeChatFollowed() || !productFactory.followState().isQiWeiFollowed())
        }

        /**
         * Hides the whole bar and calls recordShowOneTime on the advertise with the shared
         * show-record storage. The bar stays hidden until a later showTips passes every check.
         */
        private fun onCloseClicked(
            holder: WeChatPageFollowTipsViewHolder, advertise: Advertise, v: View?
        ) {
            if (thunderData != null && ThunderUtil.canDrop(
                    arrayOf(holder, advertise, v),
                    arrayOf<Class<*>>(
                        WeChatPageFollowTipsViewHolder::class.java,
                        Advertise::class.java,
                        View::class.java
                    ),
                    null,
                    thunderData,
                    true,
                    8764
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(holder, advertise, v),
                    arrayOf<Class<*>>(
                        WeChatPageFollowTipsViewHolder::class.java,
                        Advertise::class.java,
                        View::class.java
                    ),
                    null,
                    thunderData,
                    true,
                    8764
                )
                return
            }
            ThunderUtil.canTrace(8764)
            holder.mView.visibility = View.GONE
            advertise.recordShowOneTime(AppConfig2.showRecordStorage())
        }

        /**
         * The click is traced with the subtitle as its label even when there is no URL.
         * TextUtils.isEmpty is true for null, so url!! is reached only with a non-empty string,
         * which is opened in the holder's context.
         */
        private fun onActionClicked(
            subTitle: String?, url: String?, holder: WeChatPageFollowTipsViewHolder, v: View?
        ) {
            if (thunderData != null && ThunderUtil.canDrop(
                    arrayOf(subTitle, url, holder, v),
                    arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        WeChatPageFollowTipsViewHolder::class.java,
                        View::class.java
                    ),
                    null,
                    thunderData,
                    true,
                    8765
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(subTitle, url, holder, v),
                    arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        WeChatPageFollowTipsViewHolder::class.java,
                        View::class.java
                    ),
                    null,
                    thunderData,
                    true,
                    8765
                )
                return
            }
            ThunderUtil.canTrace(8765)
            TrackerManager.getInstance().trace(TrackEvent.WECHAT_FOLLOW_TIPS_CLICK.copy().label(subTitle))
            if (!TextUtils.isEmpty(url)) {
                UrlOpener.openUrl(holder.mContext, url!!)
            }
        }

        @JvmField
        var thunderData: Thunder? = null
    }
}
