/*
 * Shows a home-page grid of topic entries for the current product, sized by a count read from the
 * product's topic advertise config. refreshTopics is the single entry point: the constructor and
 * three registered events call it, and it recomputes the count through calcTopicCount and returns
 * early when neither that count nor the current server id has changed. Otherwise it either fetches
 * the topic list from the server and binds it to the grid itself, or hands display to an
 * auto-topic holder built by createAutoTopicViewHolder. The grid it finds by id is created in
 * create, and serverId and topicCount are the state shared across refreshes. Every method first
 * checks a companion Thunder hook, and when ThunderUtil.canDrop accepts, it hands the call to
 * ThunderUtil.drop or dropVoid and skips its own body.
 */
package com.netease.cbg.viewholder.newhome

import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import com.netease.cbg.R
import com.netease.cbg.common.AppConfig2
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.AutoTopicHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.viewholder.ProductContainerViewHolder
import com.netease.cbg.viewholder.common.AutoTopicViewHolderV2
import com.netease.cbg.viewholder.common.AutoTopicViewHolderV3
import com.netease.cbg.viewholder.common.AutoTopicViewHolderV4
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.ViewUtils
import com.netease.cbgbase.widget.ExpandGridView
import com.netease.xyqcbg.model.TopicInfo
import com.netease.xyqcbg.net.ErrorInfo2 as ApiErrorInfo
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.cbgbase.utils.DensityUtil
import org.json.JSONObject
import com.netease.cbg.viewholder.Refreshable
import x5.ProductConfigRegistry

/**
 * productFactory supplies the current server, config flags and HTTP helper for every step; the
 * server-list path expects the view to contain a GridView with id grid_auto_topic.
 */
class HomeNormalTopicViewHolder(view: View, private val productFactory: ProductFactory) :
    AbsViewHolder(view) {
    /**
     * Server id used by the last refresh that passed the unchanged check; it starts at 0, and the
     * key_xyq_server_change handler compares against it.
     */
    private var serverId = 0
    /**
     * Built once by createAutoTopicViewHolder and reused; later refreshes only push the new count
     * into it.
     */
    private var autoTopicHelper: AutoTopicHelper? = null
    /**
     * Stays null when no auto-topic version flag is enabled, so each later refresh on the local
     * path tries creation again.
     */
    private var autoTopicViewHolder: Refreshable? = null
    /**
     * Count computed by the last refresh; onError resets it to 0 so the next refresh no longer
     * matches and requests again.
     */
    private var topicCount = 0
    /**
     * Full TopicInfo objects from the last successful response keyed by topic_id, given to the
     * adapter alongside the trimmed copies; a repeated topic_id keeps the later entry.
     */
    private val topicInfoMap = HashMap<String, TopicInfo>()

    /**
     * The view starts hidden so nothing shows until a refresh finds content; if calcTopicCount
     * returns 0 and the current server id is also 0, the first refresh returns at its unchanged
     * check and the view stays hidden.
     */
    init {
        setVisibility(View.GONE, mView)
        refreshTopics()
    }

    override fun registerEvent() {
        val thunder = thunder
        // When the hook takes the call, none of the three handlers is registered.
        if (thunder is Thunder && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 4331)) {
            ThunderUtil.dropVoid(emptyArray<Any>(), null, this, thunder, false, 4331)
            return
        } else {
            ThunderUtil.canTrace(4331)
            val viewHolder = this
            // Each handler captures viewHolder and repeats the hook check with its own arguments
            // before acting.
            register("home_login_state_changed") { message: String? ->
                val thunder = HomeNormalTopicViewHolder.thunder
                if (thunder is Thunder && ThunderUtil.canDrop(
                        arrayOf<Any?>(viewHolder, message),
                        arrayOf<Class<*>>(HomeNormalTopicViewHolder::class.java, String::class.java),
                        null,
                        thunder,
                        true,
                        4335
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(viewHolder, message),
                        arrayOf<Class<*>>(HomeNormalTopicViewHolder::class.java, String::class.java),
                        null,
                        thunder,
                        true,
                        4335
                    )
                    return@register
                } else {
                    ThunderUtil.canTrace(4335)
                    // refreshTopics still returns early when count and server are unchanged, so a
                    // login change alone does not refetch.
                    viewHolder.refreshTopics()
                    return@register
                }
            }
            register("home_advertise_update") { message: String? ->
                val thunder = HomeNormalTopicViewHolder.thunder
                if (thunder is Thunder && ThunderUtil.canDrop(
                        arrayOf<Any?>(viewHolder, message),
                        arrayOf<Class<*>>(HomeNormalTopicViewHolder::class.java, String::class.java),
                        null,
                        thunder,
                        true,
                        4336
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(viewHolder, message),
                        arrayOf<Class<*>>(HomeNormalTopicViewHolder::class.java, String::class.java),
                        null,
                        thunder,
                        true,
                        4336
                    )
                    return@register
                } else {
                    ThunderUtil.canTrace(4336)
                    // An advertise update only leads to new content when the computed topic count
                    // changes or the server has changed; otherwise refreshTopics returns at its
                    // unchanged check.
                    viewHolder.refreshTopics()
                    return@register
                }
            }
            register("key_xyq_server_change") { message: String? ->
                val thunder = HomeNormalTopicViewHolder.thunder
                if (thunder is Thunder && ThunderUtil.canDrop(
                        arrayOf<Any?>(viewHolder, message),
                        arrayOf<Class<*>>(HomeNormalTopicViewHolder::class.java, String::class.java),
                        null,
                        thunder,
                        true,
                        4337
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(viewHolder, message),
                        arrayOf<Class<*>>(HomeNormalTopicViewHolder::class.java, String::class.java),
                        null,
                        thunder,
                        true,
                        4337
                    )
                } else {
                    ThunderUtil.canTrace(4337)
                    // Refreshes only when the current server differs from the one used last; a
                    // same-server event does nothing.
                    if (viewHolder.serverId != viewHolder.productFactory.currentServer().serverId()) {
                        viewHolder.refreshTopics()
                    }
                }
            }
        }
    }

    private fun refreshTopics() {
        val thunder = thunder
        if (thunder is Thunder && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 4332)) {
            ThunderUtil.dropVoid(emptyArray<Any>(), null, this, thunder, false, 4332)
            return
        } else {
            ThunderUtil.canTrace(4332)
            // Both the count and the current server must match the last refresh for this to
            // return, e.g. count 4 on server 10 twice in a row skips the second call.
            var count = calcTopicCount()
            if (topicCount == count && serverId == productFactory.currentServer().serverId()) {
                return
            }
            // Stored before any request is made, so a later call with the same values returns
            // early even while this request is still pending.
            serverId = productFactory.currentServer().serverId()
            topicCount = count
            // A count of 0 or below hides the view; this includes the negative value
            // calcTopicCount yields for a negative topic_count.
            if (count > 0) {
                if (productFactory.useServerTopicList()) {
                    // The view is hidden when topics are disabled in app config; serverId and
                    // topicCount are already updated, so repeat calls with the same values stop at
                    // the unchanged check.
                    if (!AppConfig2.instance().isTopicEnabled()) {
                        setVisibility(View.GONE, mView)
                        return
                    }
                    val params = HashMap<String, String>()
                    // support_new_format is sent only when the product enables the new topic
                    // format, while serverid is always sent as the decimal server id.
                    if (productFactory.config().supportNewTopicFormat.isEnabled()) {
                        params["support_new_format"] = "1"
                    }
                    params["serverid"] = productFactory.currentServer().serverId().toString() + ""
                    productFactory.httpHelper().request(
                        "query.py?act=auto_topic_list_v2",
                        params,
                        object : ApiRequest2(mContext, false) {
                            override fun onSuccess(result: JSONObject) {
                                // The request callbacks check requestThunder instead of thunder.
                                val thunder = requestThunder
                                if (thunder is Thunder && ThunderUtil.canDrop(arrayOf<Any>(result), arrayOf<Class<*>>(
                                        JSONObject::class.java), this, thunder, false, 4338) ) {
                                    ThunderUtil.dropVoid(arrayOf<Any>(result), arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false, 4338)
                                    return
                                } else {
                                    ThunderUtil.canTrace(4338)
                                    // Cleared before parsing so the map reflects only this
                                    // response; if topic_info parses to null, the method returns
                                    // with the map empty and the visibility unchanged.
                                    topicInfoMap.clear()
                                    try {
                                        val topics =
                                            JsonUtils.parseList(
                                                result.optString("topic_info"),
                                                Array<TopicInfo>::class.java
                                            )
                                                ?: return
                                        // Copies only the listed display fields into fresh
                                        // TopicInfo objects for the grid rows; any other fields
                                        // stay reachable only through topicInfoMap.
                                        var one: MutableList<TopicInfo> =
                                            ArrayList(topics.size)
                                        for (topic in topics) {
                                            topicInfoMap[topic.topic_id] = topic
                                            val ti = TopicInfo()
                                            ti.title = topic.title
                                            ti.sub_title = topic.sub_title
                                            ti.icon_url = topic.icon_url
                                            ti.tag_key = topic.tag_key
                                            ti.topic_id = topic.topic_id
                                            ti.tag_text = topic.tag_text
                                            ti.tag_bg_img = topic.tag_bg_img
                                            ti.video_info = topic.video_info
                                            one.add(ti)
                                        }
                                        // Trims to the count that is current when the response
                                        // arrives, e.g. 5 topics with topicCount 4 keeps the first
                                        // 4; fewer topics than the count are all shown.
                                        if (one.size > topicCount) {
                                            one = one.subList(0, topicCount)
                                        }
                                        if (one.isNotEmpty()) {
                                            // A new adapter is built and set on each successful
                                            // response.
                                            val adapter =
                                                HomeNormalTopicAdapter(
                                                    mContext,
                                                    productFactory,
                                                    topicInfoMap
                                                )
                                            // grid_auto_topic is the id that create gives its
                                            // ExpandGridView; if the view lacks it, the cast
                                            // throws and the catch below hides the view.
                                            val gv = findViewById(R.id.grid_auto_topic) as GridView
                                            gv.adapter = adapter
                                            setVisibility(View.VISIBLE, mView)
                                            adapter.datas = one
                                            adapter.notifyDataSetChanged()
                                        } else {
                                            setVisibility(View.GONE, mView)
                                        }
                                    } catch (e: Exception) {
                                        // Any parse or binding failure hides the whole view rather
                                        // than showing a partial grid.
                                        setVisibility(View.GONE, mView)
                                    }
                                }
                            }

                            override fun onError(error: ApiErrorInfo) {
                                val thunder = requestThunder
                                if (thunder is Thunder && ThunderUtil.canDrop(arrayOf<Any>(error), arrayOf<Class<*>>(ApiErrorInfo::class.java), this, thunder, false, 4339)) {
                                    ThunderUtil.dropVoid(arrayOf<Any>(error), arrayOf<Class<*>>(ApiErrorInfo::class.java), this, thunder, false, 4339)
                                    return
                                } else {
                                    ThunderUtil.canTrace(4339)
                                    // Resetting topicCount makes the next refresh miss the
                                    // unchanged check and request again.
                                    topicCount = 0
                                    setVisibility(View.GONE, mView)
                                }
                            }
                        })
                } else {
                    // The first time, this builds the holder with the count already set in the
                    // helper; after that it pushes the new count and calls refresh.
                    if (autoTopicViewHolder == null) {
                        autoTopicViewHolder = createAutoTopicViewHolder()
                    } else {
                        autoTopicHelper?.setTopicCount(topicCount)
                        autoTopicViewHolder?.refresh()
                    }
                }
            } else {
                setVisibility(View.GONE, mView)
                return
            }
        }
    }

    /**
     * Derives the grid size from the product's topic advertises. The first entry whose extraConfig
     * topic_type is normal gives the count, and a special entry caps it at 2 on the server-list
     * path. For example, normal 7 gives 6, 9 gives 8 and then 6, and 5 with a special entry on the
     * server path gives 4 and then 2; with no normal entry the count is 0.
     */
    private fun calcTopicCount(): Int {
        val thunder = thunder
        if (thunder is Thunder && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 4334)) {
            return (ThunderUtil.drop(emptyArray<Any>(), null, this, thunder, false, 4334) as Int)
        } else {
            ThunderUtil.canTrace(4334)
            // No topics are shown when the registry has no topic advertises. toInt below throws on
            // a missing or non-numeric topic_count.
            val l = ProductConfigRegistry.forProduct(productFactory).topicAdvertises() ?: return 0
            // Only the first entry of each type counts; later entries of the same type are
            // ignored.
            val normal = l.firstOrNull { it.extraConfig.getString("topic_type") == "normal" }
            val special = l.firstOrNull { it.extraConfig.getString("topic_type") == "special" }
            var count = 0
            if (normal != null) {
                count = normal.extraConfig.getString("topic_count").toInt()
                // Round down to an even count, at most six.
                count = count / 2 * 2
                count = count.coerceAtMost(6)
            }
            // The special cap applies only on the server-list path; when there is no normal entry,
            // count is already 0.
            if (productFactory.useServerTopicList() && special != null) {
                count = count.coerceAtMost(2)
            }
            return count
        }
    }

    /**
     * Builds the helper at most once, with an adapter that has no topic map, then picks one
     * variant by config flag in the order V2, V3, then V4 or its alternate flag. The first enabled
     * flag wins, and null is returned when none is enabled.
     */
    private fun createAutoTopicViewHolder(): Refreshable? {
        val thunder = thunder
        if (thunder is Thunder && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 4333)) {
            return (ThunderUtil.drop(emptyArray<Any>(), null, this, thunder, false, 4333) as Refreshable?)
        } else {
            ThunderUtil.canTrace(4333)
            if (autoTopicHelper == null) {
                val adapter = HomeNormalTopicAdapter(mContext, productFactory)
                autoTopicHelper = AutoTopicHelper(mContext, mView, adapter, productFactory, mOwner)
            }
            // The count is set on every call, so the chosen holder starts from the current
            // topicCount.
            autoTopicHelper?.setTopicCount(topicCount)
            var viewHolder: Refreshable? = null
            if (productFactory.config().autoTopicV2.isEnabled()) {
                viewHolder = AutoTopicViewHolderV2(mView, productFactory, autoTopicHelper)
            } else if (productFactory.config().autoTopicV3.isEnabled()) {
                viewHolder = AutoTopicViewHolderV3(mView, productFactory, autoTopicHelper)
            } else if (productFactory.config().autoTopicV4.isEnabled() || productFactory.config().autoTopicV4Alt.isEnabled()) {
                viewHolder = AutoTopicViewHolderV4(mView, productFactory, autoTopicHelper)
            }
            return viewHolder
        }
    }

    companion object {
        // Hot-patch hooks, checked on entry to each method.
        @JvmField
        var thunder: Thunder? = null

        /**
         * requestThunder guards the request callbacks, creatorThunder guards create, lambdaThunder
         * guards the creator lambda, and thunder guards the instance methods and event handlers.
         */
        @JvmField
        var requestThunder: Thunder? = null

        @JvmField
        var creatorThunder: Thunder? = null

        @JvmField
        var lambdaThunder: Thunder? = null

        /**
         * Does not build the holder directly: it passes a creator to
         * ProductContainerViewHolder.createWithCreator, and that creator receives a ProductFactory
         * and a data value the lambda ignores.
         */
        fun create(parent: ViewGroup): AbsViewHolder {
            val thunder = creatorThunder
            if (thunder is Thunder && ThunderUtil.canDrop(arrayOf<Any>(parent), arrayOf<Class<*>>(ViewGroup::class.java), this, thunder, false, 4340)) {
                return (ThunderUtil.drop(arrayOf<Any>(parent), arrayOf<Class<*>>(ViewGroup::class.java), this, thunder, false, 4340) as AbsViewHolder)
            } else {
                ThunderUtil.canTrace(4340)
                val creator = { it: ProductFactory, data: Any? ->
                    val thunder = lambdaThunder
                    if (thunder is Thunder && ThunderUtil.canDrop(arrayOf<Any?>(it, data), arrayOf<Class<*>>(ProductFactory::class.java, Any::class.java), this, thunder, false, 4341)) {
                        (ThunderUtil.drop(arrayOf<Any?>(it, data), arrayOf<Class<*>>(ProductFactory::class.java, Any::class.java), this, thunder, false, 4341) as AbsViewHolder)
                    } else {
                        ThunderUtil.canTrace(4341)
                        val context = parent.context
                        // The grid is built in code and given grid_auto_topic so refreshTopics can
                        // find it; with two columns, the even counts from calcTopicCount fill
                        // whole rows.
                        val gridView = ExpandGridView(context)
                        gridView.id = R.id.grid_auto_topic
                        gridView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        gridView.numColumns = 2
                        // The padded wrapper, not the bare grid, is what the holder receives as
                        // its view.
                        val viewWithPadding = ViewUtils.wrapViewWithPadding(
                            gridView,
                            ViewUtils.Padding(
                                DensityUtil.dpToPx(16),
                                DensityUtil.dpToPx(16),
                                DensityUtil.dpToPx(12),
                                0
                            )
                        )
                        // it is the ProductFactory passed to the creator, not a factory captured
                        // from outside.
                        HomeNormalTopicViewHolder(viewWithPadding, it)
                    }
                }
                return ProductContainerViewHolder.createWithCreator(creator = creator)
            }
        }
    }
}
