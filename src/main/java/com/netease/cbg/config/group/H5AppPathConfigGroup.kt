/*
 * Builds H5 page URLs from fixed relative paths, and a remote config can swap any path by exact
 * match before the URL is put together. The group's pathList reads origin and new path pairs from
 * config. Each H5Path keeps its local path and fixed fullscreen and status-bar query params. Its
 * Builder adds an appended segment, format arguments and query params, asks the product's factory
 * for the H5 host, and hands the URL to H5Navigator. Path and PathGroup serve paths held as plain
 * product config values, and withFullscreenParams adds fullscreen flags only where a URL lacks
 * them.
 */
package com.netease.cbg.config.group

import android.content.Context
import android.net.Uri
import com.netease.cbg.CbgApp
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.DebugSwitch as AppDebug
import com.netease.cbgbase.util.DimenUtils as DisplayUtils
import com.netease.cbgbase.util.ScreenUtils as StatusBarUtils
import com.netease.cbgbase.utils.MoneyUtil as UrlUtils
import org.json.JSONArray
import org.json.JSONObject

class H5AppPathConfigGroup(private val configSource: ConfigSource) :
    ConfigGroup("config_h5app_path", configSource, false, true) {

    private class PathEntry(val originPath: String, val newPath: String)

    /**
     * Holds the replacement pairs of this group's config. H5Path.resolvePath reads them each time
     * a URL is built, so a config update takes effect on the next build.
     */
    private class PathList(jsonConfig: JsonConfig) {
        private val list: JsonArrayList<PathEntry> = JsonArrayList(
            "config_h5app_path",
            jsonConfig
        ) { array: JSONArray, i: Int ->
            val jsonObject: JSONObject = array.getJSONObject(i)
            // optString returns an empty string for a missing key. A pair with no new path
            // therefore falls back to the local path in resolvePath.
            val originPath = jsonObject.optString("h5app_origin_path")
            val newPath = jsonObject.optString("h5app_new_path")
            PathEntry(originPath, newPath)
        }

        val entries: List<PathEntry>?
            get() = list.items()
    }

    class H5Path(
        private val localPath: String,
        private val configGroup: H5AppPathConfigGroup,
        fullScreen: Boolean = false,
        private val validateFormat: Boolean = true,
    ) {
        /**
         * Fixed query params for every URL of this path, set once at construction. For example, a
         * non-fullscreen path with a 24 dp status bar gets
         * "cbg_fullscreen=4&close_cbg_swipeback=1&statusbar_height=24".
         */
        private var params: String

        init {
            validate()
            params = if (fullScreen) {
                "cbg_fullscreen=3&close_cbg_swipeback=1"
            } else {
                "cbg_fullscreen=4&close_cbg_swipeback=1"
            }
            // Reading statusBarHeight here runs the lazy lookup on the first construction.
            // Creating the group therefore already needs CbgApp's context.
            params += "&statusbar_height=$statusBarHeight"
        }

        // In debug builds a path must not carry its own query string.
        private fun validate() {
            // Paths made by createPath turn this check off, so they may carry a query string even
            // in debug builds.
            if (!validateFormat) return
            if (!AppDebug.isDebug()) return
            if (localPath.contains("?")) {
                throw IllegalArgumentException("The path($localPath) definition is not valid.")
            }
        }

        // Uses the configured replacement path when one exists and is not empty.
        private fun resolvePath(): String {
            // A null list means no replacements apply. When several pairs share an origin path,
            // the first one wins.
            val entries = configGroup.pathList.entries ?: return localPath
            for (entry in entries) {
                if (localPath == entry.originPath) {
                    return entry.newPath.ifEmpty { localPath }
                }
            }
            return localPath
        }

        fun newBuilder() = Builder(this)


        class Builder(private val h5Path: H5Path) {
            private var queryParams = HashMap<String, String>()
            private var pathParams: Array<out String>? = null
            private var appendPath: String? = null
            fun appendPath(appendPath: String) = apply {
                this.appendPath = appendPath
            }

            // The steps run in a fixed order: resolve the path, add the appended segment, fill the
            // format arguments, add the caller's query params, add the fixed params, then add the
            // product host.
            fun buildUrl(): String {
                var uri: String = h5Path.resolvePath()
                if (!appendPath.isNullOrEmpty()) {
                    uri += "/$appendPath"
                }
                if (!pathParams.isNullOrEmpty()) {
                    // Placeholders are filled after appendPath is added, so a "%" in the appended
                    // segment also counts as a format specifier. For example, sellerProducts with
                    // pathParams("a", "b") gives "cgi/mweb/seller/products/a/b".
                    uri = String.format(uri, *pathParams!!)
                }
                if (queryParams.isNotEmpty()) {
                    uri = UrlUtils.appendUrlParams(uri, queryParams)
                }
                if (h5Path.params.isNotEmpty()) {
                    // The fixed fullscreen and status-bar params always come after the caller's
                    // own query params.
                    uri = UrlUtils.appendUrlParams(uri, h5Path.params)
                }

                val productFactory = ProductFactory.findByProduct(h5Path.configGroup.configSource.product())
                if (productFactory != null) {
                    // If no factory matches the product, the URL stays relative to the host.
                    uri = productFactory.http.getH5Url(uri)
                }
                return uri
            }

            // statusBarFollowTheme is passed to H5Navigator unchanged. open uses 0.
            fun openUrl(context: Context, statusBarFollowTheme: Int = 0) {
                val url = buildUrl()
                H5Navigator.open(context, url, statusBarFollowTheme, false)
            }

            fun pathParams(vararg pathParams: String) = apply {
                this.pathParams = pathParams
            }

            // Replaces the whole map with the caller's own map object. Any earlier queryParam
            // entries are dropped, and later queryParam calls write into the caller's map.
            fun queryParams(queryParams: HashMap<String, String>) = apply {
                this.queryParams = queryParams
            }

            // Null or empty values are skipped, so the key is left out and no empty param is sent.
            fun queryParam(key: String, value: String?) = apply {
                if (!value.isNullOrEmpty()) {
                    queryParams[key] = value
                }
            }

            fun open(context: Context) {
                openUrl(context)
            }
        }
    }

    companion object {
        private val statusBarHeight: Int
            get() = statusBarHeightLazy.value

        /**
         * Computed once per process from the app context, and converted from pixels to dp before
         * it goes into the query.
         */
        private val statusBarHeightLazy = lazy {
            DisplayUtils.pxToDp(
                CbgApp.getContext(),
                StatusBarUtils.getStatusBarHeight(CbgApp.getContext()).toFloat()
            )
        }

        /**
         * With no query at all, both flags are appended together. Otherwise each flag is appended
         * only if its name is missing. The check is a substring test on the raw query, so a name
         * inside another param also counts as present.
         */
        fun withFullscreenParams(url: String): String {
            val uri = Uri.parse(url)
            val query = uri.query
            if (query.isNullOrEmpty()) {
                return UrlUtils.appendUrlParams(url, "cbg_fullscreen=4&close_cbg_swipeback=1")
            }
            var newUrl = url
            if (!query.contains("cbg_fullscreen")) {
                newUrl = UrlUtils.appendUrlParams(newUrl, "cbg_fullscreen=4")
            }
            if (!query.contains("close_cbg_swipeback")) {
                newUrl = UrlUtils.appendUrlParams(newUrl, "close_cbg_swipeback=1")
            }
            return newUrl
        }
    }

    /**
     * The H5Path properties below only read pathList while a URL is being built, not during their
     * own construction.
     */
    private val pathList = PathList(this)
    val registerList = H5Path("cgi/mweb/register/ls", this)
    val sellList = H5Path("cgi/mweb/u/sellist", this)
    val registerIntro = H5Path("cgi/mweb/register/intr", this)
    val onSale = H5Path("cgi/mweb/onsale", this)
    val sellerProducts = H5Path("cgi/mweb/seller/products/%s/%s", this)
    val view3D = H5Path("cgi/mweb/category/3DView", this, fullScreen = true)
    val showVideo = H5Path("cgi/mweb/category/show-video", this)
    val msgDetail = H5Path("/cgi/mweb/msg/%s/%s", this)
    val kolDetail = H5Path("cgi/mweb/kol/detail/%s", this)
    val registerConfirm = H5Path("cgi/mweb/register/confirm", this)
    val historyQuery = H5Path("cgi/mweb/history/query", this)
    val historyQueryPl = H5Path("cgi/mweb/history/query/pl", this)
    val embryoHelperList = H5Path("cgi/mweb/cc/embryohelper/list", this)
    val categoryDetail = H5Path("cgi/mweb/category/detail", this)
    val verifyName = H5Path("cgi/mweb/verify/name", this)
    val cloudGameIntro = H5Path("cgi/mweb/cloud-game/introduce", this)
    val registerIntroLink = H5Path("cgi/mweb/register/intr", this)
    val priceTrend = H5Path("cgi/mweb/category/price-trend", this)
    val prebargainHelp = H5Path("cgi/mweb/prebargain-help", this)
    val wujiangSelect = H5Path("cgi/mweb/select/wujiang/%s/%s/%s", this)
    val plTopic = H5Path("cgi/mweb/pl/topic", this, fullScreen = true)
    val inquirySent = H5Path("cgi/mweb/inquiry/sent", this)
    val msg14 = H5Path("/cgi/mweb/msg/14", this)
    val inquiryAsk = H5Path("cgi/mweb/inquiry/ask", this)
    val inquiryRole = H5Path("cgi/mweb/inquiry/role/%s/%s", this)
    val crossServerDiscountList = H5Path("/cgi/mweb/cross-server-discount/list", this)
    val helpFeedbackShort = H5Path("cgi/mweb/help-fb", this)
    val helpAndFeedback = H5Path("cgi/mweb/help-and-feedback", this)
    val zxList = H5Path("cgi/mweb/zx/l", this)
    val zxDetail = H5Path("cgi/mweb/zx/k/%s", this)
    val walletPasswdFreeGuide = H5Path("cgi/mweb/u/wallet/passwdfree/guide", this)

    init {
        // Constructed but not kept.
        H5Path("cgi/mweb/u/wallet/passwdfree/result", this)
    }

    val aiAssistant = H5Path("cgi/mweb/ai/assistant", this)
    val agentBox = H5Path("cgi/mweb/agent-box", this)
    val raisePriceHelp = H5Path("cgi/mweb/help/d/raise-the-price", this)
    val choiceShare = H5Path("cgi/mweb/choice/share", this)
    val aiTradeRelate = H5Path("cgi/mweb/activity/ai-trade-relate-v4", this)
    val sellerProductsAlt = H5Path("cgi/mweb/seller/products/%s/%s", this)
    val longPictureShare = H5Path("cgi/mweb/long/picture/share", this)
    val kolMain = H5Path("cgi/mweb/kol/main", this)

    /**
     * An H5 page path of a product's site with its query params, as a product config names it;
     * opened full screen in the app's web view with the product's H5 host.
     */
    class Path(val path: String, val product: String?) {
        // Returns a new Path and leaves this one unchanged. The params are copied into a HashMap
        // before UrlUtils.appendUrlParams is called.
        fun withParams(params: Map<String, String>): Path =
            Path(if (params.isEmpty()) path else UrlUtils.appendUrlParams(path, HashMap(params)), product)

        fun buildUrl(): String {
            val productFactory = if (product == null) null else ProductFactory.findByProduct(product)
            // If there is no product or no factory for it, the path is used as is. The fullscreen
            // flags are still added.
            val url = productFactory?.http?.getH5Url(path) ?: path
            return withFullscreenParams(url)
        }

        companion object {
            @JvmStatic
            fun open(path: Path, context: Context) {
                H5Navigator.open(context, path.buildUrl(), 0, false)
            }
        }
    }

    /** H5 page paths a product config holds as plain values (an object under its key). */
    class PathGroup(private val config: com.netease.cbg.config.ProductConfig, private val groupKey: String) {
        /** A path value of the group; an empty value falls back to the local path. */
        inner class PathConfig(private val key: String, private val localPath: String) {
            fun value(): Path {
                // The config JSON is read again on every call. A missing group object, a missing
                // key or an empty string all lead to the local path.
                val configured = config.getConfigJson()?.optJSONObject(groupKey)?.optString(key).orEmpty()
                return Path(configured.ifEmpty { localPath }, config.appKey)
            }
        }

        val idleRoleDetail = PathConfig("idle_role_detail", "cgi/mweb/idle/role/detail")
    }

    /**
     * For paths built at runtime. The debug check for a "?" is turned off, so the caller may
     * include its own query string.
     */
    fun createPath(path: String): H5Path {
        return H5Path(path, this, validateFormat = false)
    }
}
