/*
 * Builds and runs a bottom share sheet with up to three rows: a row of game friends, a row of main
 * share targets and a row of extra actions. The companion factories and the setters configure
 * flags and cached provider keys first. On the first show, onCreate reads any cached friend list,
 * starts a network reload, then reads the lazily built shareItems array to fill the rows. Rows 1
 * and 2 come either from cached keys via createShareProvider or from the defaults, and both pass
 * the same interceptor and platform checks. Each selection flows through onShareTargetSelected,
 * which tracks the event, tags the URL and closes the sheet for some targets.
 */
package com.netease.cbg.dialog

import android.app.Activity
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import cache.AppEnv
import com.netease.cbg.R
import com.netease.cbg.activities.XyqGameFriendInfo
import com.netease.cbg.common.LoginManager
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.DialogBottomShareEntranceBinding
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.adapter.AbsViewHolderAdapter
import com.netease.cbgbase.common.Logger
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.ps.unisharer.CopyUrlShare
import com.netease.ps.unisharer.GodlikeFriendShare
import com.netease.ps.unisharer.GodlikeTimelineShare
import com.netease.ps.unisharer.QqFriendShare
import com.netease.ps.unisharer.QqZoneShare
import com.netease.ps.unisharer.SaveImageShare
import com.netease.ps.unisharer.ShareData as ShareContent
import com.netease.ps.unisharer.ShareListener
import com.netease.ps.unisharer.ShareProvider
import com.netease.ps.unisharer.ShareResolver
import com.netease.ps.unisharer.WeiboShare
import com.netease.ps.unisharer.WeixinFriendShare
import com.netease.ps.unisharer.WeixinTimelineShare
import com.netease.xyqcbg.net.JsonCallback
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.utils.ScreenShotHelper
import com.netease.cbg.common.AppConfig2
import core.ShareLinkHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.tracker.action.TrackEvent
import helper.GameFriendApi
import helper.ShareHelper
import image.ImageLoader
import invite.GameFriendInvite
import org.json.JSONObject
import resource.ResourceHelper
import share.ContentValidator
import share.GameShare
import share.GameShareTopic
import share.PasswordShare
import share.PosterShare
import share.ScreenshotShare
import share.TiebaShare
import trace.TraceAction
import java.util.ArrayList
import java.util.HashMap

/**
 * A share dialog whose rows are frozen the first time onCreate reads shareItems. Every setter and
 * factory flag must therefore be applied before show() is called.
 */
class CustomShareDialogNew(private val activity: Activity, productFactory: ProductFactory?) :
    BaseShareDialog(activity) {
    /**
     * Inflated while the dialog is being constructed, so setShareContent can push content into the
     * grids before onCreate has attached this view.
     */
    private val binding: DialogBottomShareEntranceBinding =
        DialogBottomShareEntranceBinding.inflate(layoutInflater)
    private val productFactory: ProductFactory?
    private var friendList: MutableList<XyqGameFriendInfo>? = null
    private var shareListener: ShareListener? = null
    private var screenShotHelper: ScreenShotHelper? = null
    private var topicMode = false
    private var hasFriendShare = false
    private var gameShare: GameShare? = null
    private var gameShareTopic: GameShareTopic? = null
    /**
     * Holds lists of provider keys such as "weixin_friend", keyed 1 for the second-row grid and 2
     * for the third-row grid. When at least one resolved provider survives, these replace the
     * default provider lists.
     */
    private var shareProviderKeys: SparseArray<List<String>>? = null
    private var showTieba = false
    private var showPoster = false
    private var showExtraShare = false
    private var showSavePic = false
    private var gameShareEnabled = false
    /**
     * Stays empty unless onCreate builds it from the login cookie and role id. While it is empty,
     * the friend list is neither read from nor written to storage.
     */
    private var cacheKey = ""

    // key 0: game friends, key 1: first share row, key 2: second share row
    private val shareItems by lazy { SparseArray<Any>().also { loadShareItems(it) } }

    companion object {
        /**
         * Equip sharing turns on poster, save-picture and Tieba entries. The game-share flag is
         * left up to the caller; for the friend-list product it also decides whether friends are
         * loaded in onCreate.
         */
        fun createForEquip(
            activity: Activity,
            productFactory: ProductFactory,
            showGameShare: Boolean,
        ): CustomShareDialogNew {
            val dialog = CustomShareDialogNew(activity, productFactory)
            dialog.apply {
                showPoster = true
                showSavePic = true
                showTieba = true
                gameShareEnabled = showGameShare
                addTraceParam("share_type", "equip")
                setTraceSource("equip")
            }
            return dialog
        }

        /**
         * Like the other factories below, this sets only trace parameters and leaves every row
         * flag at its default.
         */
        fun createForHeadline(activity: Activity, productFactory: ProductFactory): CustomShareDialogNew {
            return CustomShareDialogNew(activity, productFactory).apply {
                addTraceParam("share_type", "headline")
                setTraceSource("headline")
            }
        }

        fun createForActivity(activity: Activity, productFactory: ProductFactory): CustomShareDialogNew {
            return CustomShareDialogNew(activity, productFactory).apply {
                addTraceParam("share_type", "activity")
                setTraceSource("activity")
            }
        }

        fun createForTopic(activity: Activity, productFactory: ProductFactory): CustomShareDialogNew {
            return CustomShareDialogNew(activity, productFactory).apply {
                addTraceParam("share_type", "topic")
                setTraceSource("topic")
            }
        }

        /**
         * Returns false if the product's interceptor blocks the provider's target key, or if Weibo
         * is hidden and the provider is Weibo. Godlike providers are kept only when that app is
         * installed, and every other provider passes.
         */
        fun canShareWith(
            productFactory: ProductFactory?,
            context: Context,
            shareProvider: ShareProvider,
        ): Boolean {
            // The safe-call chain yields null when there is no factory, config or interceptor, and
            // in that case nothing is intercepted.
            val shareAppsInterceptor = productFactory?.getProductConfig()?.shareConfig?.getShareAppsInterceptor()
            if (productFactory != null && shareAppsInterceptor != null &&
                shareAppsInterceptor.isIntercepted(shareProvider.getTarget().getKey())
            ) {
                return false
            }
            if (AppConfig2.getInstance().isWeiboHidden() && shareProvider is WeiboShare) {
                return false
            }
            return if (shareProvider is GodlikeFriendShare || shareProvider is GodlikeTimelineShare) {
                ShareHelper.isGodlikeInstalled(context)
            } else true
        }
    }

    init {
        this.productFactory = productFactory
    }

    /**
     * Maps a cached key to a new provider instance and returns null for unknown keys. Callers skip
     * a null result, so an unknown key in shareProviderKeys is silently dropped.
     */
    private fun createShareProvider(key: String, activity: Activity): ShareProvider? {
        return when (key) {
            "weixin_friend" -> WeixinFriendShare(activity.applicationContext)
            "weixin_timeline" -> WeixinTimelineShare(activity.applicationContext)
            "godlike_friend" -> GodlikeFriendShare(activity, true)
            "godlike_timeline" -> GodlikeTimelineShare(activity, true)
            "qq_friend" -> QqFriendShare(activity)
            "qq_qzone" -> QqZoneShare(activity)
            "tieba" -> TiebaShare(activity)
            "weibo" -> WeiboShare(activity)
            "copy_url" -> CopyUrlShare(activity, true)
            "game" -> {
                // The "game" key yields nothing for the friend-list product, because that product
                // shows game sharing through the friend row instead.
                val af = productFactory
                val isRole = af?.isXyq() ?: false
                if (isRole) {
                    return null
                }
                val roleInfo =
                    af?.getProductConfig()
                // A missing config still allows GameShare; only an explicit enableGameShare of
                // false suppresses it. Creating one also stores it and sets gameShareEnabled, so
                // the "more" cell and cancelGameShare can use it.
                if (roleInfo != null && !roleInfo.enableGameShare) {
                    null
                } else GameShare(activity, productFactory).also {
                    gameShare = it
                    gameShareEnabled = true
                }
            }

            "password" -> PasswordShare(activity, productFactory)
            else -> null
        }
    }

    /**
     * The fallback layout used when there are no usable cached keys. It always puts lists under
     * keys 1 and 2, even if filtering leaves them empty.
     */
    private fun addDefaultShareProviders(data: SparseArray<Any>) {
        addFriendItems(data)
        val specialShares: MutableList<ShareProvider> = ArrayList()
        specialShares.add(WeixinFriendShare(context.applicationContext))
        specialShares.add(WeixinTimelineShare(context.applicationContext))
        // In restricted mode the main row holds only the two Weixin targets. The QQ, Tieba and
        // Weibo entries are added only when the mode is off.
        if (!AppConfig2.getInstance().isRestricted()) {
            specialShares.add(QqFriendShare(activity))
            specialShares.add(QqZoneShare(activity))
            if (showTieba) {
                specialShares.add(TiebaShare(activity))
            }
            if (!AppConfig2.getInstance().isWeiboHidden()) {
                specialShares.add(WeiboShare(activity))
            }
        }
        // The interceptor is applied after the list is built, so a blocked target is removed
        // whatever flag added it.
        val specialList: MutableList<Any> = ArrayList()
        for (share in specialShares) {
            val s = productFactory?.getProductConfig()?.shareConfig?.getShareAppsInterceptor()
            if (s != null && s.isIntercepted(share.getTarget().getKey())) {
                continue
            }
            specialList.add(share)
        }
        data.put(1, specialList)
        val normalShares: MutableList<ShareProvider> = ArrayList()
        // A screenshot entry appears only when friend sharing or topic mode is on. In friend mode
        // it is switched to its friend variant.
        if (!AppConfig2.getInstance().isRestricted() && (hasFriendShare || topicMode)) {
            val screenshotShare = ScreenshotShare(activity)
            if (hasFriendShare) {
                screenshotShare.enableFriendMode()
            }
            normalShares.add(screenshotShare)
        }
        normalShares.add(CopyUrlShare(activity, true))
        // The password entry is offered only when the current content passes ContentValidator, so
        // content must be set before the rows are built.
        val shareContent = shareContent
        if (shareContent != null && ContentValidator.isValid(shareContent)) {
            normalShares.add(PasswordShare(activity, productFactory))
        }
        if (showExtraShare) {
            normalShares.add(SaveImageShare(activity))
        }
        // Game share is added only for a non-null factory that is not the friend-list product and
        // only when gameShareEnabled is set. It replaces any GameShare created earlier.
        if (!AppConfig2.getInstance().isRestricted()) {
            val af = productFactory
            val isRole = af?.isXyq() ?: false
            if (!isRole && af != null) {
                if (gameShareEnabled) {
                    gameShare = GameShare(activity, productFactory).also {
                        normalShares.add(it)
                    }
                }
            }
            // Both branches add the same providers; only the poster's position changes. It comes
            // before the extra providers in plain mode and after them in friend or topic mode.
            if (!hasFriendShare && !topicMode) {
                if (showPoster) {
                    normalShares.add(PosterShare(activity))
                }
                ShareHelper.addExtraShareProviders(
                    activity,
                    normalShares
                )
            } else {
                ShareHelper.addExtraShareProviders(
                    activity,
                    normalShares
                )
                if (showPoster) {
                    normalShares.add(PosterShare(activity))
                }
            }
        }
        // The same interceptor pass as for the main row.
        val normalList: MutableList<Any> = ArrayList()
        for (share in normalShares) {
            val s = productFactory?.getProductConfig()?.shareConfig?.getShareAppsInterceptor()
            if (s != null && s.isIntercepted(share.getTarget().getKey())) continue
            normalList.add(share)
        }
        data.put(2, normalList)
    }

    /**
     * Returns true only if at least one cached key resolves to a provider that passes
     * canShareWith. A false return makes loadShareItems fall back to the defaults.
     */
    private fun loadCachedShareProviders(data: SparseArray<Any>): Boolean {
        val cachedKeys = shareProviderKeys ?: return false
        val hasSpecial = cachedKeys[1] != null
        val hasNormal = cachedKeys[2] != null
        // Friend items are added only after cached keys are known to exist, so a false return here
        // leaves data untouched for the default path.
        if (!hasSpecial && !hasNormal) return false
        addFriendItems(data)
        val specialShares: MutableList<ShareProvider> = ArrayList()
        if (hasSpecial) {
            for (provider in cachedKeys[1]!!) {
                // Keys that map to no provider are skipped. For an allowed key a second instance
                // is created and added to the row.
                val shareProvider = createShareProvider(provider, activity) ?: continue
                if (canShareWith(productFactory, context, shareProvider)) {
                    createShareProvider(provider, activity)?.apply { specialShares.add(this) }
                }
            }
        }
        val normalShares: MutableList<ShareProvider> = ArrayList()
        if (hasNormal && cachedKeys[2]!!.isNotEmpty()) {
            for (provider in cachedKeys[2]!!) {
                val shareProvider = createShareProvider(provider, activity) ?: continue
                if (canShareWith(productFactory, context, shareProvider)) {
                    normalShares.add(shareProvider)
                }
            }
        }
        // If every cached key was unknown or blocked, the method reports failure instead of
        // showing empty rows.
        if (specialShares.isEmpty() && normalShares.isEmpty()) {
            return false
        }
        // When only the third-row keys survive, those providers are moved into key 1 and key 2
        // stays unset. For example, cached keys {1: ["weibo"], 2: ["copy_url"]} with Weibo hidden
        // give one row, the copy-URL row, and the third grid is hidden.
        if (specialShares.isEmpty()) {
            if (normalShares.isNotEmpty()) {
                data.put(1, normalShares)
            }
        } else {
            data.put(1, specialShares)
            if (normalShares.isNotEmpty()) {
                data.put(2, normalShares)
            }
        }
        return true
    }

    /**
     * Parses the server or cached JSON into the friend list, then optionally refreshes the first
     * row. The cached pass runs with updateUiOnSuccess false because onCreate's later shareItems
     * build picks up the list itself.
     */
    private fun handleFriendListResponse(result: JSONObject?, updateUiOnSuccess: Boolean = false) {
        if (result == null) return
        setFriendList(
            JsonUtils.parseList(
                result.optJSONArray("friends_list").toString(),
                Array<XyqGameFriendInfo>::class.java
            )
        )
        // setFriendList has already trimmed the list to 11. The "more" placeholder is appended
        // after that trimming, so it is never cut off.
        if (friendList != null && friendList!!.isNotEmpty()) {
            val isLastPage = result.optBoolean("is_last_page", true)
            if (!isLastPage) {
                // A placeholder entry is appended when the server reports more pages. The adapter
                // renders it as the "more" cell.
                friendList!!.add(moreFriendsCell)
            }
        }
        if (friendList != null && friendList!!.isNotEmpty()) {
            if (cacheKey.isNotEmpty()) {
                AppEnv.getStorage().putString(cacheKey, result.toString())
            }
        }
        // The game-timeline cell is inserted at index 0 after the list has been cached. That way
        // the stored JSON never contains it, and getItemViewType relies on position 0 being this entry.
        val game = XyqGameFriendInfo("", "", 0, "", "")
        friendList?.add(0, game)
        // On the cached pass the list, including the game cell, is left for addFriendItems to put
        // under key 0.
        if (!updateUiOnSuccess) {
            return
        }
        // After the game cell is inserted the list is non-empty whenever it is non-null, so this
        // branch hides the row only when parsing produced no list.
        if (CollectionUtils.isEmpty(friendList)) {
            binding.firstRowShareView.visibility = View.GONE
            binding.divider1.visibility = View.GONE
        } else {
            binding.firstRowShareView.visibility = View.VISIBLE
            binding.divider1.visibility = View.VISIBLE
            // The size includes the game and "more" cells. For example, 11 friends plus "more"
            // plus the game cell gives 13 columns.
            val size = friendList?.size ?: 0
            if (friendAdapter == null) {
                friendAdapter = XyqGameFriendAdapter(activity)
                binding.gridView.adapter = friendAdapter
            }
            friendAdapter?.setDatas(friendList)
            adjustGridColumns(size, binding.gridView)
            friendAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Created lazily by addFriendItems or by the network response, and shared by the key-0 row
     * across both paths.
     */
    private var friendAdapter: XyqGameFriendAdapter? = null
    /**
     * Matched by identity in getItemViewType, so only this exact instance is drawn as the "more"
     * cell.
     */
    private val moreFriendsCell = XyqGameFriendInfo("", "", 0, "", null)

    /**
     * Called once from onCreate. Reading shareItems here triggers the lazy load, so it must run
     * after the cached friend list has been applied.
     */
    private fun initShareViews() {
        // Key 0 exists only when addFriendItems found a non-empty friend list for the friend-list
        // product. Otherwise the friend row and its divider are hidden.
        val friendsProviders = shareItems[0]
        if (friendsProviders != null) {
            val size: Int = (shareItems[0] as List<*>).size
            adjustGridColumns(size, binding.gridView)
            binding.gridView.adapter = friendAdapter
            friendAdapter?.notifyDataSetChanged()
        } else {
            binding.firstRowShareView.visibility = View.GONE
            binding.divider1.visibility = View.GONE
        }
        // Key 1 feeds the second-row grid. If it is null the grid keeps its layout defaults and is
        // not configured.
        val specialShares = shareItems[1] as MutableList<ShareProvider>?
        if (specialShares != null) {
            val specialResolver = ShareResolver(activity.application).apply {
                for (share in specialShares) {
                    addProvider(share)
                }
                setFilterEnabled(true)
            }
            binding.secondRowShareGridView.apply {
                setOnShareTargetSelectedListener(this@CustomShareDialogNew)
                setShareContent(shareInfo.getShareContent())
                setResolver(specialResolver)
                // Columns are sized from the grid adapter's count, which reflects the resolver
                // with filtering enabled, rather than from the raw provider list.
                val size = adapter.count
                adjustGridColumns(size, this)
            }
        }
        val gridNormal = binding.thirdRowShareGridView
        // Key 2 feeds the third-row grid. It is absent only when the cached path moved or dropped
        // the normal providers.
        if (shareItems[2] != null) {
            gridNormal.visibility = View.VISIBLE
            binding.divider3.visibility = View.VISIBLE
            val normalShares = shareItems[2] as MutableList<ShareProvider>
            val normalResolver = ShareResolver(activity.application).apply {
                for (share in normalShares) {
                    addProvider(share)
                }
                setFilterEnabled(true)
            }
            gridNormal.apply {
                setOnShareTargetSelectedListener(this@CustomShareDialogNew)
                setShareContent(shareInfo.getShareContent())
                setResolver(normalResolver)
                val size = adapter.count
                adjustGridColumns(size, this)
            }
        } else {
            gridNormal.visibility = View.GONE
            binding.divider3.visibility = View.GONE
        }
        binding.shareCancelText.setOnClickListener { dismiss() }
    }

    /**
     * Fires the friend-list request without blocking. The result replaces whatever the cached pass
     * showed and also rewrites the cache.
     */
    private fun loadFriendList() {
        productFactory ?: return
        GameFriendApi.requestFriendList(productFactory, object : JsonCallback(activity) {
            override fun onSuccess(result: JSONObject) {
                // 判断位置在加载完请求可以更新列表
                handleFriendListResponse(result, true)
            }
        })
    }

    /**
     * Adds the equip's game_ordersn to the tracking action when the content's extras carry a
     * Parcelable "equip" with a non-empty order number. Any missing link in the chain leaves the
     * action unchanged.
     */
    private fun putGameOrderSn(action: TraceAction, content: BaseShareDialog.ShareInfo) {
        val equipData = content.getShareContent() ?: return
        val args = equipData.getExtras() ?: return
        val equip = args.getParcelable<Equip>("equip") ?: return
        if (equip.game_ordersn != null && equip.game_ordersn.isNotEmpty()) {
            action.put("game_ordersn", equip.game_ordersn)
        }
    }

    private fun adjustGridColumns(size: Int, gridView: GridView) {
        val params = gridView.layoutParams
        // Each column is about one 5.3rd of the screen width. For example, on a 1080 px screen
        // 1080 / 5.3 ≈ 203.8, truncated to 203, so 5 items give a 1015 px wide grid.
        params.width = (ScreenUtil.getScreenWidth(context) / 5.3).toInt() * size
        gridView.layoutParams = params
        gridView.numColumns = size
        gridView.requestLayout()
        gridView.invalidate()
    }

    /**
     * The lazy initializer of shareItems. Cached keys take priority, and the defaults are built
     * only when they yield nothing.
     */
    private fun loadShareItems(data: SparseArray<Any>) {
        if (!loadCachedShareProviders(data)) {
            addDefaultShareProviders(data)
        }
    }

    /**
     * Requests a share link, writes it into the current content if there is any, and only then
     * runs the callback.
     */
    private fun fetchShareLinkThen(callback: () -> Unit) {
        ShareLinkHelper.requestShareLink(
            activity,
            productFactory
        ) { url ->
            val shareContent = shareInfo.getShareContent()
            shareContent?.let {
                ShareLinkHelper.applyShareLink(it, url)
            }
            callback()
        }
    }

    /**
     * Only the friend-list product gets a friend row. An empty or null list leaves key 0 unset,
     * and initShareViews then hides that row.
     */
    private fun addFriendItems(data: SparseArray<Any>) {
        if (productFactory?.isXyq() == true) {
            if (friendList != null && friendList!!.isNotEmpty()) {
                data.put(0, friendList)
                if (friendAdapter == null) {
                    friendAdapter = XyqGameFriendAdapter(activity)
                }
                friendAdapter?.setDatas(friendList)
            }
        }
    }

    /**
     * Does nothing unless game sharing is enabled and the factory is non-null and not the
     * friend-list product. Otherwise it triggers the stored GameShare's target.
     */
    fun cancelGameShare() {
        if (gameShareEnabled) {
            if (productFactory == null || productFactory.isXyq()) {
                return
            }
            gameShare?.getTarget()?.share()
        }
    }

    /**
     * Pushes the same content object to the link helper, shareInfo, an existing GameShare and both
     * grids, so later builds and clicks all read this one instance.
     */
    fun setShareContent(shareContent: ShareContent) {
        ShareLinkHelper.prepareShareContent(shareContent)
        shareInfo.setShareContent(shareContent)
        gameShare?.setShareContent(shareContent)
        binding.secondRowShareGridView.setShareContent(shareContent)
        binding.thirdRowShareGridView.setShareContent(shareContent)
    }

    /**
     * A non-null list also lazily creates GameShare and the topic share used by the friend row's
     * cells, seeded with the content current at that moment.
     */
    fun setFriendList(friendList: MutableList<XyqGameFriendInfo>?) {
        var friendList = friendList
        if (friendList != null) {
            if (gameShare == null) {
                gameShare = GameShare(activity, productFactory)
                gameShare!!.setShareContent(shareInfo.getShareContent())
            }
            if (gameShareTopic == null) {
                gameShareTopic =
                    GameShareTopic(activity, productFactory, "equip_detail_share_to_game_pyq")
                gameShareTopic!!.setShareContent(shareInfo.getShareContent())
            }

            // at most 11 friends are kept
            if (friendList.size > 10) {
                // For example, 15 parsed friends become a view of indices 0 through 10.
                friendList = friendList.subList(0, 11)
            }
        }
        this.friendList = friendList
    }

    /**
     * Forwards the selection to the base dialog and to the external listener, then tracks it, tags
     * the URL and closes the sheet for screenshot, poster and Tieba targets.
     */
    override fun onShareTargetSelected(share: ShareProvider, succ: Boolean) {
        super.onShareTargetSelected(share, succ)
        shareListener?.onShareTargetSelected(share, succ)
        val action = ScanAction.fromShareProvider(share)
        if (action != null) {
            // On the "mysale" source the tracked type is fixed to "3" and the view_loc becomes
            // "link_onsale"; on other sources they come from shareInfo and the action.
            val isSellingPage = shareInfo.getShareSource() == "mysale"
            //在卖的页面和不在卖的页面分享,type不同
            val type = if (isSellingPage) "3" else shareInfo.getShareType().toString()
            val event = TrackEvent.SHARE_CLICK.clone()
            event.put("share_from", shareInfo.getShareFrom().toString())
            event.put("share_type", type)
            event.put("share_source", shareInfo.getShareSource())
            putGameOrderSn(event, shareInfo)
            TrackerManager.getInstance().trackEvent(event, action.getTraceKey())
        }
        // URL tagging needs both a non-empty URL and a provider that maps to a ScanAction. An
        // empty result from appendUrlParams keeps the old URL.
        if (!TextUtils.isEmpty(shareInfo.getShareContent().url) && action != null) {
            val params: MutableMap<String, String> = HashMap()
            val viewLoc = if (shareInfo.getShareSource() == "mysale") "link_onsale" else action.getViewLoc()
            params["view_loc"] = viewLoc
            val url = appendUrlParams(
                shareInfo.getShareContent().url,
                params
            )
            if (!TextUtils.isEmpty(url)) {
                shareInfo.getShareContent().url = url
            }
            Logger.debug("share", "mUrl=" + shareInfo.getShareContent().url)
        }
        // Screenshot sharing also notifies shareCallback before finishShare. The poster branch
        // below tracks the same event but skips that callback.
        if (share is ScreenshotShare) {
            val trackerManager = TrackerManager.getInstance()
            val event = TrackEvent.SHARE_IMAGE_CLICK.clone()
            putGameOrderSn(event, shareInfo)
            trackerManager.trackEvent(event, share.createTarget(shareInfo.getShareContent(), null).getKey())
            if (shareCallback != null) {
                shareCallback.onShared()
            }
            finishShare()
        }
        if (share is PosterShare) {
            val trackerManager = TrackerManager.getInstance()
            val event = TrackEvent.SHARE_IMAGE_CLICK.clone()
            putGameOrderSn(event, shareInfo)
            trackerManager.trackEvent(event, share.createTarget(shareInfo.getShareContent(), null).getKey())
            finishShare()
        }
        if (share is TiebaShare) {
            finishShare()
        }
    }

    /**
     * The friend row is prepared only for a logged-in user of the friend-list product with game
     * sharing enabled. All other cases go straight to building the rows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (productFactory != null && productFactory.isXyq() && gameShareEnabled &&
            LoginManager.getInstance().isLogin(productFactory.getIdentifier())
        ) {
            try {
                val cookie = LoginManager.getCookie()
                val uid =
                    LoginManager.getInstance().getLoginRole()?.role?.roleid
                // Combines the cookie and role id so that each login and role has its own cache
                // entry. If reading them throws, the exception is logged and the key stays empty,
                // so the cache is skipped.
                cacheKey = cookie + uid
            } catch (e: Exception) {
                CrashLogger.logException(e)
            }
            // A cached response is applied before the request so friends appear at once. Without
            // it the first row stays hidden until loadFriendList's response arrives.
            if (cacheKey.isNotEmpty()) {
                val result = AppEnv.getStorage().getString(cacheKey)
                if (result != null && result.isNotEmpty()) {
                    // 判断位置在加载完请求前提前赋值用于显示
                    handleFriendListResponse(JSONObject(result))
                }
            }
            loadFriendList()
        }
        // Must come last because it reads the lazy shareItems, which captures whatever friend list
        // was set above.
        initShareViews()
    }

    /**
     * The base show is deferred until the share-link callback runs. Because onCreate runs within
     * that first base show, the rows are built only after the link is applied.
     */
    override fun show() {
        fetchShareLinkThen {
            superShow()
        }
    }

    /**
     * Gives the deferred lambda in show a path to the base implementation.
     */
    private fun superShow() {
        super.show()
    }

    /**
     * Reads from shareInfo on every access, so it reflects the latest setShareContent call.
     */
    val shareContent: ShareContent?
        get() = shareInfo.getShareContent()

    fun setShareListener(shareListener: ShareListener?) {
        this.shareListener = shareListener
    }

    fun setShowExtraShare(showExtraShare: Boolean) {
        this.showExtraShare = showExtraShare
    }

    fun setScreenShotHelper(screenShotHelper: ScreenShotHelper?) {
        this.screenShotHelper = screenShotHelper
    }

    /**
     * Must be called before the first show. Once shareItems has been built, later changes are not
     * read.
     */
    fun setShareProviderKeys(shareProviderKeys: SparseArray<List<String>>?) {
        this.shareProviderKeys = shareProviderKeys
    }

    fun setShowSavePic(showSavePic: Boolean) {
        this.showSavePic = showSavePic
    }

    fun setTopicMode(topicMode: Boolean) {
        this.topicMode = topicMode
    }

    fun setHasFriendShare(hasFriendShare: Boolean) {
        this.hasFriendShare = hasFriendShare
    }

    fun setShowPoster(showPoster: Boolean) {
        this.showPoster = showPoster
    }

    fun setShowTieba(showTieba: Boolean) {
        this.showTieba = showTieba
    }

    /**
     * Binds the friend row. Position 0 is the game-timeline cell, the identity-matched placeholder
     * is the "more" cell, and every other position is a friend.
     */
    inner class XyqGameFriendAdapter(context: Context) :
        AbsViewHolderAdapter<XyqGameFriendInfo, XyqGameFriendAdapter.ViewHolder>(context) {
        inner class ViewHolder(view: View) : AbsViewHolder(view) {
            val iconView: ImageView = view.findViewById(R.id.icon)
            val titleView: TextView = view.findViewById(R.id.title)
            val loginFlagView: ImageView = view.findViewById(R.id.login_state_flag)
        }

        /**
         * These constants are only compared with one another inside this adapter. Every type uses
         * the same item layout, and setUpdateView switches the content and click handler.
         */
        private val viewTypeGame = 1
        private val viewTypeFriend = 2
        private val viewTypeMore = 3
        override fun createViewHolder(viewType: Int, parent: ViewGroup): ViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.xyq_game_friend_list_item,
                parent, false
            )
            return ViewHolder(view)
        }

        override fun setUpdateView(holder: ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                viewTypeGame -> {
                    holder.iconView.colorFilter = null
                    ImageLoader.getInstance().display(
                        holder.iconView,
                        ResourceHelper.getDrawable(R.drawable.icon_game_timeline)
                    )
                    holder.titleView.text = "游戏朋友圈"
                    holder.loginFlagView.visibility = View.GONE
                    holder.mView.setOnClickListener { view -> handleGameClick(this@CustomShareDialogNew, view) }
                }

                viewTypeMore -> {
                    holder.iconView.colorFilter = null
                    ImageLoader.getInstance().display(
                        holder.iconView,
                        ResourceHelper.getDrawable(R.drawable.more_icon)
                    )
                    holder.titleView.text = "更多"
                    holder.loginFlagView.visibility = View.GONE
                    holder.mView.setOnClickListener { view -> handleMoreClick(this@CustomShareDialogNew, view) }
                }

                viewTypeFriend -> {
                    // A saturation of 0 renders the avatar and login flag in grayscale. This
                    // filter is applied only to friends whose login is not 1.
                    val cm = ColorMatrix()
                    cm.setSaturation(0f)
                    val grayFilter = ColorMatrixColorFilter(cm)
                    val item = getItem(position)
                    ImageLoader.getInstance().load(
                        ImageLoader.Request(
                            holder.iconView,
                            item.icon
                        ).setRounded(true, 1)
                    )
                    holder.titleView.text = item.name
                    holder.loginFlagView.visibility = View.VISIBLE
                    if (item.login != 1) {
                        holder.iconView.colorFilter = grayFilter
                        holder.loginFlagView.colorFilter = grayFilter
                    } else {
                        holder.iconView.colorFilter = null
                        holder.loginFlagView.colorFilter = null
                    }
                    holder.mView.setOnClickListener { view -> handleFriendClick(this@CustomShareDialogNew, item, view) }
                }
            }
        }

        /**
         * Position 0 is checked first, so the inserted game cell wins even though its fields
         * resemble the placeholder's.
         */
        override fun getItemViewType(position: Int): Int {
            return when {
                position == 0 -> viewTypeGame
                // The placeholder added for a non-last page is drawn as the "more" cell wherever
                // it lands: at 12 after 11 kept friends, or earlier after fewer.
                getItem(position) === moreFriendsCell -> viewTypeMore
                else -> viewTypeFriend
            }
        }

        /**
         * Shares the current content to the game timeline through the topic share created in
         * setFriendList. If that was never created, the click does nothing.
         */
        private fun handleGameClick(dialog: CustomShareDialogNew, view: View) {
            dialog.gameShareTopic?.createTarget(dialog.shareInfo.getShareContent(), null)?.share()
        }

        /**
         * Invites one friend with the current content. Setup failures, such as content without an
         * "equip" extra, are printed and the invite is still sent.
         */
        private fun handleFriendClick(
            dialog: CustomShareDialogNew,
            friend: XyqGameFriendInfo,
            view: View
        ) {
            val activity = dialog.activity
            val productFactory = dialog.productFactory ?: return
            val share = GameFriendInvite(activity, productFactory).apply {
                try {
                    setShareDialog(dialog)
                    setGameShare(dialog.gameShare)
                    //初始化数据
                    setEquip(dialog.shareInfo.getShareContent().getExtras().getParcelable<Equip>("equip"))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            share.invite(friend, dialog.shareInfo.getShareContent())
        }

        /**
         * The "more" cell falls back to the general GameShare target. If no GameShare exists, the
         * click does nothing.
         */
        private fun handleMoreClick(dialog: CustomShareDialogNew, view: View) {
            dialog.gameShare?.createTarget(dialog.shareInfo.getShareContent(), null)?.share()
        }
    }
}
