/*
 * Loads aggregated topic data for a two-panel card when the holder is constructed, and again each
 * time a "login_state_changed" event arrives. The left panel is filled from "latest_topic_info"
 * and the right panel from "recent_followed_topic_info". The request callback binds only when the
 * response has no status_code and is_grey is true. Binding errors are logged rather than thrown,
 * and a request error hides the item. Each side shows either its first hooked equipment (icon,
 * name, subtitle, highlight tags or a short description) or, when there is no equipment, a default
 * icon layout. Tapping a panel passes a traffic source, opens the topic's action_url and sends a
 * tracking event.
 */
package com.netease.cbg.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.UserPageTracingInfo
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.widget.FlowLayout
import com.netease.xyqcbg.net.ErrorInfo2 as ApiErrorInfo
import com.netease.xyqcbg.net.ApiRequest2
import ia.StatusBarUtil
import ia.UrlOpener
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbg.exception.CrashLogger
import org.json.JSONArray
import org.json.JSONObject

/**
 * The given view must contain every id looked up below; create meets this by inflating
 * item_personalized_topic.
 */
class PersonalizedViewHolderV2(view: View, private val productFactory: ProductFactory) : AbsViewHolder(view) {
    private val leftTopicContainer: LinearLayout = view.findViewById(R.id.layout_container_left_topic)
    private val rightTopicContainer: LinearLayout = view.findViewById(R.id.layout_container_right_topic)
    private val leftTopicIcon: ImageView = view.findViewById(R.id.iv_left_topic_icon)
    private val rightTopicIcon: ImageView = view.findViewById(R.id.iv_right_topic_icon)
    private val leftHighlights: FlowLayout = view.findViewById(R.id.layout_highlights_left)
    private val rightHighlights: FlowLayout = view.findViewById(R.id.layout_highlights_right)
    private val leftEquipName: TextView = view.findViewById(R.id.tv_left_topic_equip_name)
    private val rightEquipName: TextView = view.findViewById(R.id.tv_right_topic_equip_name)
    private val leftEquipRank: TextView = view.findViewById(R.id.tv_left_topic_equip_rank)
    private val rightEquipRank: TextView = view.findViewById(R.id.tv_right_topic_equip_rank)
    private val rightSubtitle: TextView = view.findViewById(R.id.tv_right_topic_subtitle)
    private val leftSubtitle: TextView = view.findViewById(R.id.tv_left_topic_subtitle)
    private val leftTime: TextView = view.findViewById(R.id.tv_left_topic_time)
    private val leftSubtitleContainer: LinearLayout = view.findViewById(R.id.layout_container_left_subtitle)
    private val rightSubtitleContainer: LinearLayout = view.findViewById(R.id.layout_container_right_subtitle)
    private val leftHighlightsContainer: LinearLayout = view.findViewById(R.id.ll_highlights_container_left)
    private val rightHighlightsContainer: LinearLayout = view.findViewById(R.id.ll_highlights_container_right)
    private val leftEquipInfoContainer: LinearLayout = view.findViewById(R.id.layout_container_left_equip_info)
    private val rightEquipInfoContainer: LinearLayout = view.findViewById(R.id.layout_container_right_equip_info)
    /**
     * The default containers are made visible only on the path where a topic has no hook_equips.
     */
    private val leftDefaultContainer: LinearLayout = view.findViewById(R.id.layout_container_left_default)
    private val rightDefaultContainer: LinearLayout = view.findViewById(R.id.layout_container_right_default)
    private val leftIconContainer: LinearLayout = view.findViewById(R.id.layout_container_left_icon)
    private val rightIconContainer: LinearLayout = view.findViewById(R.id.layout_container_right_icon)
    /**
     * A divider is shown only when the bound equipment has a non-empty subtitle, and hidden
     * otherwise.
     */
    private val dividerLeft: View = view.findViewById(R.id.divide_view1)
    private val dividerRight: View = view.findViewById(R.id.divide_view2)
    /**
     * Kotlin runs the property initializers above in textual order before this block, so every
     * view field is assigned before the request goes out.
     */
    init {
        loadTopicInfo()
    }

    /**
     * Fills the left panel from one topic object, either in equipment mode or in default mode, and
     * is called only from bindAllTopics.
     */
    private fun bindLeftTopic(o: JSONObject) {
        // Every named method here starts with the same guard: when the matching companion Thunder
        // field is set and ThunderUtil.canDrop returns true, the call goes through
        // ThunderUtil.dropVoid or drop and the rest of the body is skipped.
        val thunder1 = thunder
        if (thunder1 != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(o), classes, this, thunder1, false, 3950)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(o), classes, this, thunder, false, 3950)
                return
            }
        }
        ThunderUtil.canTrace(3950)
        // The listener is set before the equipment check, so the panel can also be tapped in
        // default mode.
        leftTopicContainer.setOnClickListener { v -> onLeftTopicClick(this, o, v) }
        val array = o.optJSONArray("hook_equips")
        // A missing hook_equips key, a value that is not an array, or an empty array all switch
        // this side to default mode.
        if (array == null || array.length() == 0) {
            hideSideContainers(true)
            val icons = o.optJSONArray("default_icons")
            if(icons != null) {
                // On an empty default_icons array, getString(0) throws a JSONException. The try in
                // onSuccess catches it and logs it, and bindRightTopic is then never reached.
                val icon = icons.getString(0)
                ImageLoader.getInstance().display(leftTopicIcon, icon, 8)
            }
            leftDefaultContainer.visibility = View.VISIBLE
            return ;
        }
        // Only the first equipment entry is shown; any further entries are ignored.
        val jo = array.getJSONObject(0)
        ImageLoader.getInstance().display(leftTopicIcon, jo.optString("icon"), 8)
        leftEquipName.text = jo.optString("equip_name")
        val subTitle = jo.optString("subtitle")
        // optString returns an empty string for a missing key, so a missing subtitle also hides
        // the divider. In that case the rank text is left unchanged.
        if (subTitle.isEmpty()) {
            dividerLeft.visibility = View.GONE
        } else {
            dividerLeft.visibility = View.VISIBLE
            leftEquipRank.text = jo.optString("subtitle")
        }
        leftTime.text = jo.optString("selling_time_ago_desc")
        val highlightItems = parseHighlights(jo.optJSONArray("highlights"))
        // Highlight tags and the short description are mutually exclusive. For example, highlights
        // ["A","B"] shows two tags and hides the subtitle container, while a null or empty array
        // shows desc_sumup_short instead.
        if (highlightItems.isNotEmpty()) {
            leftHighlightsContainer.visibility = View.VISIBLE
            StatusBarUtil.setFlowTags(leftHighlights, highlightItems,  R.drawable.bg_hightlight_for_peak_topic, R.color.xyq_peak_topic, 0,
                R.layout.layout_equip_xy2_personalized_highlight_item)
            leftSubtitleContainer.visibility = View.GONE
        } else {
            leftHighlightsContainer.visibility = View.GONE
            leftSubtitleContainer.visibility = View.VISIBLE
            leftSubtitle.text = jo.optString("desc_sumup_short")
        }
    }

    /**
     * Hides the four equipment-specific containers of one side. It does not touch that side's
     * default container, so the caller must show that container itself.
     */
    private fun hideSideContainers(isLeft: Boolean) {
        val thunder1 = thunder
        if (thunder1 != null) {
            val classes = arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(arrayOf<Any?>(isLeft), classes, this, thunder1, false, 3952)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(isLeft), classes, this, thunder, false, 3952)
                return
            }
        }
        ThunderUtil.canTrace(3952)
        if(isLeft){
            leftEquipInfoContainer.visibility = View.GONE
            leftHighlightsContainer.visibility = View.GONE
            leftSubtitleContainer.visibility = View.GONE
            leftIconContainer.visibility = View.GONE
        }else{
            rightEquipInfoContainer.visibility = View.GONE
            rightHighlightsContainer.visibility = View.GONE
            rightSubtitleContainer.visibility = View.GONE
            rightIconContainer.visibility = View.GONE
        }
    }
    /**
     * Sends the aggregated-topic query without parameters. The response is handled asynchronously
     * in the anonymous ApiRequest2 below, which refers back to this holder's views.
     */
    private fun loadTopicInfo() {
        val thunder1 = thunder
        if (thunder1 != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder1, false, 3948)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 3948)
            return
        }
        ThunderUtil.canTrace(3948)
        val api = productFactory.apiRequester()
        api.request("cgi/api/query/query_aggregated_topic_info", null, object : ApiRequest2(mContext, false) {
            override fun onSuccess(result: JSONObject) {
                val thunder2 = requestThunder
                if (thunder2 != null) {
                    val classes = arrayOf<Class<*>>(JSONObject::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(result), classes, this, thunder2, false, 3957)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(result), classes, this, requestThunder, false, 3957)
                        return
                    }
                }
                ThunderUtil.canTrace(3957)
                // A missing or empty status_code counts as success. is_grey must also be true;
                // otherwise nothing is bound and the views keep their inflated state. For example,
                // {"is_grey":true,"latest_topic_info":{...}} binds only the left side.
                if (result.optString("status_code", "") == "") {
                    if (result.optBoolean("is_grey", false)) {
                        // Any exception thrown during binding, such as a JSONException from
                        // getString, is logged here and does not propagate out of the callback.
                        try {
                            bindAllTopics(result)
                        } catch (e: Exception) {
                            CrashLogger.log(e)
                        }
                    }
                }
            }

            override fun onError(errorInfo: ApiErrorInfo) {
                val thunder2 = requestThunder
                if (thunder2 != null) {
                    val classes = arrayOf<Class<*>>(ApiErrorInfo::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(errorInfo), classes, this, thunder2, false, 3958)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(errorInfo), classes, this, requestThunder, false, 3958)
                        return
                    }
                }
                ThunderUtil.canTrace(3958)
                // When the request fails, the item view mView is passed with GONE to the
                // base-class setVisibility.
                setVisibility(View.GONE, mView)
            }
        })
    }

    /**
     * Each side is bound on its own. If a key is absent or its value is not a JSON object,
     * optJSONObject returns null and that side is skipped, keeping whatever it showed before.
     */
    private fun bindAllTopics(o: JSONObject) {
        val thunder1 = thunder
        if (thunder1 != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(o), classes, this, thunder1, false, 3949)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(o), classes, this, thunder, false, 3949)
                return
            }
        }
        ThunderUtil.canTrace(3949)
        if (o.has("latest_topic_info")) {
            val leftInfo = o.optJSONObject("latest_topic_info")
            leftInfo?.let {
                bindLeftTopic(it)
            }
        }
        if (o.has("recent_followed_topic_info")) {
            val rightInfo = o.optJSONObject("recent_followed_topic_info")
            rightInfo?.let {
                bindRightTopic(it)
            }
        }
    }

    /**
     * Fills the right panel from one topic object in the same two modes. This side sets no
     * selling-time text, and at the end of the equipment path it hides rightDefaultContainer.
     */
    private fun bindRightTopic(o: JSONObject) {
        val thunder1 = thunder
        if (thunder1 != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(o), classes, this, thunder1, false, 3951)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(o), classes, this, thunder, false, 3951)
                return
            }
        }
        ThunderUtil.canTrace(3951)
        rightTopicContainer.setOnClickListener { v -> onRightTopicClick(this, o, v) }
        val array = o.optJSONArray("hook_equips")
        if (array == null || array.length() == 0) {
            hideSideContainers(false)
            val icons = o.optJSONArray("default_icons")
            if(icons != null) {
                val icon = icons.getString(0)
                ImageLoader.getInstance().display(rightTopicIcon, icon, 8)
            }
            rightDefaultContainer.visibility = View.VISIBLE
            return ;
        }
        val jo = array.getJSONObject(0)
        ImageLoader.getInstance().display(rightTopicIcon, jo.optString("icon"), 8)
        rightEquipName.text = jo.optString("equip_name")
        val subTitle = jo.optString("subtitle")
        if (subTitle.isEmpty()) {
            dividerRight.visibility = View.GONE
        } else {
            dividerRight.visibility = View.VISIBLE
            rightEquipRank.text = jo.optString("subtitle")
        }
        val highlightItems = parseHighlights(jo.optJSONArray("highlights"))
        if (highlightItems.isNotEmpty()) {
            rightHighlightsContainer.visibility = View.VISIBLE
            StatusBarUtil.setFlowTags(rightHighlights, highlightItems, R.drawable.bg_hightlight_for_peak_topic, R.color.xyq_peak_topic, 0,
                R.layout.layout_equip_xy2_personalized_highlight_item)
            rightSubtitleContainer.visibility = View.GONE
        } else {
            rightHighlightsContainer.visibility = View.GONE
            rightSubtitleContainer.visibility = View.VISIBLE
            rightSubtitle.text = jo.optString("desc_sumup_short")
        }
        rightDefaultContainer.visibility = View.GONE
    }

    /**
     * The three hook fields are split by caller. thunder guards the instance methods, both click
     * handlers and onLoginStateChanged. companionThunder guards create, trackTopicPage and
     * parseHighlights. requestThunder guards the request callbacks.
     */
    companion object {
        // Hotfix hooks: when set, a patched implementation may replace the hooked method bodies.
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var companionThunder: Thunder? = null

        @JvmField
        var requestThunder: Thunder? = null

        /**
         * Inflates with attachToRoot false, so the parent is used only for layout parameters. The
         * returned holder has already started its request through init.
         */
        fun create(parent: ViewGroup, productFactory: ProductFactory): PersonalizedViewHolderV2 {
            val thunder1 = companionThunder
            if (thunder1 != null) {
                val classes = arrayOf<Class<*>>(ViewGroup::class.java, ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(parent, productFactory), classes, this, thunder1, false, 3959)) {
                    // The hooked path must return a PersonalizedViewHolderV2; any other result
                    // fails the cast with a ClassCastException.
                    return ThunderUtil.drop(arrayOf<Any?>(parent, productFactory), classes, this, companionThunder, false,
                        3959) as PersonalizedViewHolderV2
                }
            }
            ThunderUtil.canTrace(3959)
            return PersonalizedViewHolderV2(
                LayoutInflater.from(parent.context).inflate(R.layout.item_personalized_topic, parent, false), productFactory
            )
        }

        /**
         * Passes the fixed source tag "f_waist_topic" through UserPageTracingInfo. Both click
         * handlers call it before UrlOpener.open.
         */
        private fun trackTopicPage(context: Context) {
            val thunder1 = companionThunder
            if (thunder1 != null) {
                val classes = arrayOf<Class<*>>(Context::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(context), classes, this, thunder1, false, 3961)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(context), classes, this, companionThunder, false, 3961)
                    return
                }
            }
            ThunderUtil.canTrace(3961)
            UserPageTracingInfo.passTrafficInfoToCertainPage(context, "f_waist_topic")
        }

        /**
         * Turns a nullable JSON array into a String array in the same order. A null input gives an
         * empty array, which makes the binders fall back to the short description.
         */
        @Suppress("UNCHECKED_CAST")
        private fun parseHighlights(highlights: JSONArray?): Array<String> {
            val thunder1 = companionThunder
            if (thunder1 != null) {
                val classes = arrayOf<Class<*>>(JSONArray::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(highlights), classes, this, thunder1, false, 3960)) {
                    return ThunderUtil.drop(arrayOf<Any?>(highlights), classes, this, companionThunder, false, 3960) as Array<String>
                }
            }
            ThunderUtil.canTrace(3960)
            return if (highlights == null) emptyArray()
            else Array(highlights.length()) {
                highlights.getString(it)
            }
        }

        /**
         * Kept as a companion function that takes the holder explicitly, so it reads the context
         * and the topic object captured when the listener was set. The steps run in order: traffic
         * info, then opening action_url, then the LEFT_TOPIC_CLICK event.
         */
        private fun onLeftTopicClick(v: PersonalizedViewHolderV2, o: JSONObject, view: View) {
            val thunder1 = thunder
            if (thunder1 != null) {
                val classes = arrayOf<Class<*>>(PersonalizedViewHolderV2::class.java, JSONObject::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(v, o, view), classes, null, thunder1, true, 3954)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(v, o, view), classes, null, thunder, true, 3954)
                    return
                }
            }
            ThunderUtil.canTrace(3954)
            trackTopicPage(v.mContext)
            UrlOpener.open(v.mContext, o.optString("action_url"))
            TrackerManager.getInstance().track(TrackEvent.LEFT_TOPIC_CLICK)
        }

        /**
         * Mirrors onLeftTopicClick for the right panel and sends RIGHT_TOPIC_CLICK.
         */
        private fun onRightTopicClick(v: PersonalizedViewHolderV2, o: JSONObject, view: View) {
            val thunder1 = thunder
            if (thunder1 != null) {
                val classes = arrayOf<Class<*>>(PersonalizedViewHolderV2::class.java, JSONObject::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(v, o, view), classes, null, thunder1, true, 3955)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(v, o, view), classes, null, thunder, true, 3955)
                    return
                }
            }
            ThunderUtil.canTrace(3955)
            trackTopicPage(v.mContext)
            UrlOpener.open(v.mContext, o.optString("action_url"))
            TrackerManager.getInstance().track(TrackEvent.RIGHT_TOPIC_CLICK)
        }

        /**
         * Reloads the whole card for the given holder. The event string s is only forwarded to the
         * hook.
         */
        @JvmStatic
        private fun onLoginStateChanged(v: PersonalizedViewHolderV2, s: String) {
            val thunder1 = thunder
            if (thunder1 != null) {
                val classes = arrayOf<Class<*>>(PersonalizedViewHolderV2::class.java, String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(v, s), classes, null, thunder1, true, 3956)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(v, s), classes, null, thunder, true, 3956)
                    return
                }
            }
            ThunderUtil.canTrace(3956)
            v.loadTopicInfo()
        }
    }

    /**
     * Subscribes this holder to "login_state_changed" through the base-class register. Each event
     * starts a fresh loadTopicInfo request, which rebinds both sides when it succeeds.
     */
    override fun registerEvent() {
        val thunder1 = thunder
        if (thunder1 != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder1, false, 3953)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 3953)
            return
        }
        ThunderUtil.canTrace(3953)
        register("login_state_changed") { s -> onLoginStateChanged(this, s) }
    }
}
