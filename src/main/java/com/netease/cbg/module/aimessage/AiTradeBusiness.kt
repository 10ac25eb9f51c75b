/*
 * Caches AI trade recommendations for equips in a list and renders a cached result as a horizontal
 * pager card. saveRecommendState first stores the request parameters under the equip's hashKey.
 * tryRequestRecommendByEquipHashKey later takes that pending state, requests recommendations in a
 * background coroutine and caches a valid result in recommendBeans. removeRecommendBean hands that
 * result out, and generateCardContainer builds the pager pages and wires their clicks. When
 * thunder is set and ThunderUtil.canDrop accepts a method's id, each AiTradeBusiness method and
 * the canRecommend getter return or run ThunderUtil.drop/dropVoid instead of their own body.
 */
package com.netease.cbg.module.aimessage

import aitrade.AiTradeRecommendApi
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.netease.cbg.R
import com.netease.cbg.adapter.EquipListWithRecommendMoreAdapter.AiTradeRecommendEquipBean
import com.netease.cbg.common.AppConfig2
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.ProductFactory as ProductFactory2
import com.netease.cbg.databinding.AiTradeRecommendEquipContainerBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.tracker.widget.ExposureView
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.xyqcbg.statis.action.ScanAction
import env.AppEnv
import com.netease.cbg.tracker.action.TrackEvent
import exposure.ExposureHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import listing.ListScroller
import params.paramMap
import recommend.AiTradeRecommendLauncher
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbgbase.utils.DensityUtil

/**
 * Process-wide singleton whose maps keep their entries until clearCache, removeCache or
 * removeRecommendBean drops them.
 */
object AiTradeBusiness {

    /**
     * Finished recommendations keyed by equip hashKey. It is a ConcurrentHashMap because the
     * coroutine in tryRequestRecommendByEquipHashKey writes it off the caller's thread while
     * removeRecommendBean reads it.
     */
    private val recommendBeans = ConcurrentHashMap<String, AiTradeRecommendEquipBean>()
    /**
     * Request snapshots saved by saveRecommendState, each used at most once by
     * tryRequestRecommendByEquipHashKey; keys match recommendBeans.
     */
    private val pendingStates = HashMap<String, RecommendState>()
    /**
     * Checked at the start of every method; while it is null the canDrop checks are skipped and
     * the normal body always runs.
     */
    @JvmField
    var thunder: Thunder? = null

    /**
     * One pending request: query params, the equip's list position, the equip itself, and whether
     * the response may choose the card label. position stays -1 until saveRecommendState sets it.
     */
    private class RecommendState {
        val params = HashMap<String, String>()
        var position = -1
        var equip: Equip? = null
        var needRealtime = false
    }

    /**
     * True only when AI trade is enabled and the user qualifies. Products that don't require a
     * role need only a login. Otherwise a non-empty login role id is required. This includes the
     * case of no current ProductFactory, since null == false is false.
     */
    private val canRecommend: Boolean get() {
        val _thunder = thunder
        // When canDrop accepts id 6624, the Boolean comes from ThunderUtil.drop and none of the
        // checks below run.
        if (_thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, _thunder, false, 6624)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 6624) as Boolean
        }
        ThunderUtil.canTrace(6624)
        if (!AppEnv.getInstance().getConfig().isAiTradeEnabled()) {
            return false
        }
        val productFactory = ProductFactory2.getCurrent()
        if (productFactory?.isRoleRequired() == false) {
            return AppConfig2.getInstance().isLogin()
        }
        val role = AppConfig2.getInstance().getLoginRole()
        return !TextUtils.isEmpty(role?.role?.roleid)
    }

    /**
     * Empties both caches together, so neither saved state nor finished beans survive.
     */
    fun clearCache() {
        val _thunder = thunder
        if (_thunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(), null, this, _thunder, false, 6632)) {
            ThunderUtil.canTrace(6632)
            recommendBeans.clear()
            pendingStates.clear()
        } else {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 6632)
        }
    }

    /**
     * Drops both the pending state and any finished bean for one equip, looked up by its hashKey.
     */
    fun removeCache(equip: Equip) {
        val _thunder = thunder
        if (_thunder == null || !ThunderUtil.canDrop(
                arrayOf<Any?>(equip), arrayOf<Class<*>?>(Equip::class.java),
                this, _thunder, false, 6631
            )) {
            ThunderUtil.canTrace(6631)
            recommendBeans.remove(equip.hashKey)
            pendingStates.remove(equip.hashKey)
        } else {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(equip), arrayOf<Class<*>?>(Equip::class.java),
                this, thunder, false, 6631
            )
        }
    }

    /**
     * Hands out a finished recommendation at most once, because the bean is removed as it is
     * returned. While canRecommend is false, it returns null and leaves the bean cached, so a
     * later call can still get it.
     */
    fun removeRecommendBean(equipHashKey: String): AiTradeRecommendEquipBean? {
        val _thunder = thunder
        if (_thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(equipHashKey), arrayOf<Class<*>?>(String::class.java),
                this, _thunder, false, 6627
            )) {
            return ThunderUtil.drop(
                arrayOf<Any?>(equipHashKey), arrayOf<Class<*>?>(String::class.java),
                this, thunder, false, 6627
            ) as AiTradeRecommendEquipBean?
        }
        ThunderUtil.canTrace(6627)
        if (!canRecommend) {
            return null
        }
        return recommendBeans.remove(equipHashKey)
    }

    /**
     * Only records what a later request for this equip will send; no network work happens here.
     * Nothing is stored while canRecommend is false. A second call for the same hashKey replaces
     * the earlier state.
     */
    fun saveRecommendState(
        extraParams: HashMap<String, String>?,
        equip: Equip,
        position: Int,
        needRealtime: Boolean,
    ) {
        val _thunder = thunder
        if (_thunder == null || !ThunderUtil.canDrop(
                arrayOf<Any?>(extraParams, equip, position, needRealtime),
                arrayOf<Class<*>?>(
                    HashMap::class.java, Equip::class.java,
                    Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType
                ),
                this, _thunder, false, 6626
            )) {
            ThunderUtil.canTrace(6626)
            if (!canRecommend) {
                return
            } else {
                // Example: serverid 12 and game_ordersn "abc" give equips = [[12,"abc"]], a list
                // holding one [serverid, ordersn] pair.
                val params = paramMap {
                    add("push_type", "29")
                    add("equips", "[[${equip.serverid},\"${equip.game_ordersn}\"]]")
                }
                // Extra params are merged after the base ones, so a caller's push_type or equips
                // overrides the defaults. view_loc is written afterwards and always wins over an
                // extra view_loc.
                if (extraParams != null) {
                    params.putAll(extraParams)
                }
                val viewLoc = ScanAction.CURRENT.viewLoc
                params["view_loc"] = viewLoc

                // Entries are copied into the state's own map, so later changes to extraParams
                // never reach the request.
                val state = RecommendState()
                state.params.putAll(params)
                state.needRealtime = needRealtime
                state.equip = equip
                state.position = position
                pendingStates[equip.hashKey] = state
            }
        } else {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(extraParams, equip, position, needRealtime),
                arrayOf<Class<*>?>(
                    HashMap::class.java, Equip::class.java,
                    Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType
                ),
                this, thunder, false, 6626
            )
        }
    }

    /**
     * Sends the request for an equip whose state was saved earlier. The pending state is removed
     * before the is_need_realtime_insert check. An equip without that flag therefore discards its
     * state, and repeat calls do nothing until saveRecommendState runs again.
     */
    fun tryRequestRecommendByEquipHashKey(
        context: Context,
        productFactory: ProductFactory,
        equip: Equip?,
    ) {
        val _thunder = thunder
        if (_thunder == null || !ThunderUtil.canDrop(
                arrayOf<Any?>(context, productFactory, equip),
                arrayOf<Class<*>?>(Context::class.java, ProductFactory::class.java, Equip::class.java),
                this, _thunder, false, 6625
            )) {
            ThunderUtil.canTrace(6625)
            if (equip == null) {
                return
            } else {
                val hashKey = equip.hashKey
                val state = pendingStates.remove(hashKey) ?: return
                if (!equip.is_need_realtime_insert) {
                    return
                }
                // The request runs on GlobalScope, so it is not tied to any screen and holds
                // context until it finishes. Its only effect is an entry in recommendBeans;
                // nothing here redraws the list.
                GlobalScope.launch {
                    try {
                        val bean = AiTradeRecommendEquipBean()
                        val jsonObject = AiTradeRecommendApi.requestRecommend(context, productFactory, state.params)
                        jsonObject?.let {
                            // The list comes from "equips" when the response has that key,
                            // otherwise from "equip_list".
                            val equips = it.optString(
                                if (it.has("equips")) "equips" else "equip_list"
                            )
                            val equipList = JsonUtils.parseList(equips, Array<Equip.AiTradeEquip>::class.java)
                            // An empty list leaves dataValid false, so nothing is stored and any
                            // earlier bean for this key stays in place.
                            if (equipList.isNotEmpty()) {
                                bean.aiEquipList.addAll(equipList)
                                bean.dataValid = true
                                // Only realtime states read the label type from the response,
                                // defaulting to 2 when the field is absent; all others get 2.
                                // Example: last_query_is_match_count 0 later selects the
                                // not-enough label in generateCardContainer.
                                bean.recommendType = if (state.needRealtime) {
                                    it.optInt("last_query_is_match_count", 2)
                                } else {
                                    2
                                }
                            }
                        }
                        if (bean.dataValid) {
                            bean.productFactory = productFactory
                            bean.originEquipPosition = state.position
                            bean.originEquip = state.equip
                            recommendBeans[hashKey] = bean
                        }
                    } catch (e: Throwable) {
                        recommendBeans.remove(hashKey)
                    }
                }
            }
        } else {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(context, productFactory, equip),
                arrayOf<Class<*>?>(Context::class.java, ProductFactory::class.java, Equip::class.java),
                this, thunder, false, 6625
            )
        }
    }

    // 设置 AI 成交落格数据
    fun generateCardContainer(
        binding: AiTradeRecommendEquipContainerBinding,
        aiTradeEquip: AiTradeRecommendEquipBean,
        context: Context,
    ) {
        // Returns without touching the binding when the bean's list is empty. Otherwise it sets
        // the label from recommendType and builds at most five pages. It then sizes every page to
        // the tallest one and installs a fresh adapter and page listener.
        val _thunder = thunder
        if (_thunder == null || !ThunderUtil.canDrop(
                arrayOf<Any?>(binding, aiTradeEquip, context),
                arrayOf<Class<*>?>(
                    AiTradeRecommendEquipContainerBinding::class.java,
                    AiTradeRecommendEquipBean::class.java, Context::class.java
                ),
                this, _thunder, false, 6628
            )) {
            ThunderUtil.canTrace(6628)
            if (CollectionUtils.isEmpty(aiTradeEquip.aiEquipList)) {
                return
            } else {
                // Types 0 and 1 hide the tips text. A value other than 0, 1 or 2 leaves the label
                // and tips as the binding already had them.
                when (aiTradeEquip.recommendType) {
                    0 -> {
                        binding.ivRecommendLabel.setImageResource(R.drawable.label_ai_trade_not_enough_recommend)
                        binding.tvTradeRecommendTips.visibility = View.GONE
                    }
                    1 -> {
                        binding.ivRecommendLabel.setImageResource(R.drawable.label_ai_trade_enough_recommend)
                        binding.tvTradeRecommendTips.visibility = View.GONE
                    }
                    2 -> {
                        if (aiTradeEquip.title.isNullOrEmpty()) {
                            binding.tvTradeRecommendTips.visibility = View.GONE
                        } else {
                            binding.tvTradeRecommendTips.visibility = View.VISIBLE
                            binding.tvTradeRecommendTips.text = aiTradeEquip.title
                        }

                        binding.ivRecommendLabel.setImageResource(R.drawable.label_ai_trade_guess_you_like)
                    }
                }
                // Caps the pager at five pages; shorter lists are used as they are.
                val equipList = if (aiTradeEquip.aiEquipList.size > 5) aiTradeEquip.aiEquipList.take(5) else aiTradeEquip.aiEquipList

                val views = ArrayList<View>()
                // Pages are measured at the screen width minus 36dp when there is one page, or
                // minus 102dp otherwise. Example on a 1080px screen at density 3: 1080 - 306 =
                // 774px each for several pages, or 1080 - 108 = 972px for one.
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(context) - if (equipList.size == 1) DensityUtil.dp2px(36) else DensityUtil.dp2px(102), View.MeasureSpec.EXACTLY);
                // An unspecified height lets each page report its natural height, so the tallest
                // can be found.
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // Views are created from last to first so the shared title row ends up describing
                // the first page.
                for (position in equipList.indices.reversed()) {
                    createRecommendView(binding, equipList[position], position, aiTradeEquip)?.also { views.add(0, it) }
                }
                // The tallest measured page sets the height of every page and of the pager, so
                // pages with different content line up. The value stays -1 if no view was created.
                var maxHeight = -1
                views.forEach {
                    it.measure(widthMeasureSpec, heightMeasureSpec)
                    maxHeight = maxHeight.coerceAtLeast(it.measuredHeight)
                }
                views.forEachIndexed { index, view ->
                    val margin = if (index == 0) DensityUtil.dp2px(6) else DensityUtil.dp2px(4)
                    // The first page gets 6dp of left padding and the others 4dp, with 4dp on the
                    // right. Example at density 3 with a 774px measured width: the first page's
                    // card gets 774 - 18 - 12 = 744px, and later cards get 774 - 12 - 12 = 750px.
                    view.setPadding(margin, 0, DensityUtil.dp2px(4), 0);
                    val viewGroup = view as ViewGroup
                    val page = viewGroup.getChildAt(0);
                    val layoutParams = viewGroup.getChildAt(0).layoutParams;
                    layoutParams.width = viewGroup.measuredWidth - margin - DensityUtil.dp2px(4)
                    layoutParams.height = maxHeight
                    page.layoutParams = layoutParams
                }
                // The pager itself is given the same height as the pages.
                val vpParam = binding.viewpager.layoutParams;
                vpParam.height = maxHeight;
                binding.viewpager.layoutParams = vpParam;
                val mAdapter = object : PagerAdapter() {
                    // With several pages, each takes 80% of the pager width, so part of the next
                    // card peeks in; a single page fills the pager.
                    override fun getPageWidth(position: Int): Float {
                        return if (equipList.size == 1) {
                            1f
                        } else {
                            0.8f;
                        }
                    }

                    override fun getCount(): Int {
                        return equipList.size
                    }

                    // The prebuilt view is its own key object, so identity is enough to match a
                    // page.
                    override fun isViewFromObject(view: View, obj: Any): Boolean {
                        return view == obj
                    }
                    // Pages are never inflated here. The views built once per
                    // generateCardContainer call are added back whenever the pager instantiates a
                    // position.
                    override fun instantiateItem(container: ViewGroup, position: Int): Any {
                        container.addView(views[position])
                        return views[position]
                    }
                    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                        container.removeView(obj as View)
                    }
                }
                binding.viewpager.adapter = mAdapter
                // addOnPageChangeListener adds rather than replaces, so calling this again on the
                // same binding stacks another listener on the same title row.
                binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    // On each page change, the title row and see-more link are shown and the link
                    // is rebound. Both are then hidden if the selected equip has no insert_reason;
                    // the title text is set either way.
                    override fun onPageSelected(position: Int) {
                        binding.llTradeTitleInfoNew.visibility = View.VISIBLE
                        binding.tvTradeSeeMoreNew.visibility = View.VISIBLE
                        binding.tvTradeSeeMoreNew.setOnClickListener { view -> onDetailClick(bean = aiTradeEquip, view = view) }

                        // The bounds check keeps a position outside equipList from indexing it.
                        if (position < equipList.size) {
                            if (TextUtils.isEmpty(equipList[position].insert_reason)) {
                                binding.llTradeTitleInfoNew.visibility = View.GONE
                                binding.tvTradeSeeMoreNew.visibility = View.GONE
                            }
                            binding.tvTradeTitleNew.text = equipList[position].insert_reason
                        }
                    }
                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
            }
        } else {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(binding, aiTradeEquip, context),
                arrayOf<Class<*>?>(
                    AiTradeRecommendEquipContainerBinding::class.java,
                    AiTradeRecommendEquipBean::class.java, Context::class.java
                ),
                this, thunder, false, 6628
            )
        }
    }

    /**
     * Builds one page for an equip and, as a side effect, rewrites the binding's shared title row
     * and click listeners. Returns null when the bean has no productFactory, so no page is added
     * for that equip.
     */
    private fun createRecommendView(
        binding: AiTradeRecommendEquipContainerBinding,
        equip: Equip,
        position: Int,
        bean: AiTradeRecommendEquipBean,
    ): View? {
        val _thunder = thunder
        if (_thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(binding, equip, position, bean),
                arrayOf<Class<*>?>(
                    AiTradeRecommendEquipContainerBinding::class.java, Equip::class.java,
                    Int::class.javaPrimitiveType, AiTradeRecommendEquipBean::class.java
                ),
                this, _thunder, false, 6629
            )) {
            return ThunderUtil.drop(
                arrayOf<Any?>(binding, equip, position, bean),
                arrayOf<Class<*>?>(
                    AiTradeRecommendEquipContainerBinding::class.java, Equip::class.java,
                    Int::class.javaPrimitiveType, AiTradeRecommendEquipBean::class.java
                ),
                this, thunder, false, 6629
            ) as View?
        }
        ThunderUtil.canTrace(6629)
        // A non-empty insert_reason shows the new title row with that text and hides the old row;
        // an empty one does the reverse.
        binding.llTradeTitleInfoNew.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(equip.insert_reason)) {
            binding.llTradeTitleInfo.visibility = View.GONE
            binding.tvTradeTitleNew.text = equip.insert_reason
        } else {
            binding.llTradeTitleInfoNew.visibility = View.GONE
            binding.llTradeTitleInfo.visibility = View.VISIBLE
        }
        // Each call resets the three listeners to the same bean, so repeated calls leave identical
        // handlers.
        binding.tvTradeSeeMoreNew.setOnClickListener { view -> onDetailClick(bean = bean, view = view) }
        binding.tvTradeRecommendTips.setOnClickListener { view -> onAskClick(bean, view) }
        binding.tvTradeSeeMoreNew2.setOnClickListener { view -> onMoreClick(bean, view) }

        var view: ExposureView? = null
        bean.productFactory?.let {
            // The holder's view is wrapped with exposure data for this equip, its page position
            // and the current view location, so each page reports its own impression.
            val equipListHolder = AiTradeRecommendEquipHolder.create(it, binding.root.context)
            view = ExposureHelper.wrapExposure(
                equipListHolder.mView,
                ListScroller.buildExposureData(
                    equip, position, ScanAction.CURRENT.viewLoc
                ),
                true,
            )

            equipListHolder.bind(equip)
        }
        return view
    }

    /**
     * The click is tracked first, so it is counted even when nothing opens. Nothing opens if the
     * bean lacks productFactory or originEquip; tryRequestRecommendByEquipHashKey sets both when
     * it caches a bean.
     */
    private fun onDetailClick(bean: AiTradeRecommendEquipBean, view: View) {
        val _thunder = thunder
        if (_thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(bean, view),
                arrayOf<Class<*>?>(AiTradeRecommendEquipBean::class.java, View::class.java),
                null, _thunder, true, 6633
            )) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(bean, view),
                arrayOf<Class<*>?>(AiTradeRecommendEquipBean::class.java, View::class.java),
                null, thunder, true, 6633
            )
            return
        }
        ThunderUtil.canTrace(6633)
        TrackerManager.getInstance().trackClick(view, TrackEvent.AI_TRADE_RECOMMEND_CLICK)

        val productFactory = bean.productFactory ?: return
        val originEquip = bean.originEquip ?: return

        AiTradeRecommendLauncher.open(view.context, productFactory, "ai_trade_list_recommend", originEquip)
    }

    /**
     * Uses the same click event as the detail link, then opens through openAiTradeDetail.
     */
    private fun onAskClick(bean: AiTradeRecommendEquipBean, view: View) {
        val _thunder = thunder
        if (_thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(bean, view),
                arrayOf<Class<*>?>(AiTradeRecommendEquipBean::class.java, View::class.java),
                null, _thunder, true, 6634
            )) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(bean, view),
                arrayOf<Class<*>?>(AiTradeRecommendEquipBean::class.java, View::class.java),
                null, thunder, true, 6634
            )
            return
        }
        ThunderUtil.canTrace(6634)
        TrackerManager.getInstance().trackClick(view, TrackEvent.AI_TRADE_RECOMMEND_CLICK)

        openAiTradeDetail(view.context, bean)
    }

    /**
     * Behaves like onAskClick but reports the more-click event.
     */
    private fun onMoreClick(bean: AiTradeRecommendEquipBean, view: View) {
        val _thunder = thunder
        if (_thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(bean, view),
                arrayOf<Class<*>?>(AiTradeRecommendEquipBean::class.java, View::class.java),
                null, _thunder, true, 6635
            )) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(bean, view),
                arrayOf<Class<*>?>(AiTradeRecommendEquipBean::class.java, View::class.java),
                null, thunder, true, 6635
            )
            return
        }
        ThunderUtil.canTrace(6635)
        TrackerManager.getInstance().trackClick(view, TrackEvent.AI_TRADE_RECOMMEND_MORE_CLICK)
        openAiTradeDetail(view.context, bean)
    }

    /**
     * Opens the recommendation screen with a fixed push type and two extra source strings. Unlike
     * onDetailClick, it passes those strings to the launcher. It returns silently when
     * productFactory or originEquip is missing.
     */
    private fun openAiTradeDetail(context: Context, bean: AiTradeRecommendEquipBean) {
        val _thunder = thunder
        if (_thunder == null || !ThunderUtil.canDrop(
                arrayOf<Any?>(context, bean),
                arrayOf<Class<*>?>(Context::class.java, AiTradeRecommendEquipBean::class.java),
                this, _thunder, false, 6630
            )) {
            ThunderUtil.canTrace(6630)
            val pushType = "ai_trade_list_recommend"
            val productFactory = bean.productFactory ?: return
            val originEquip = bean.originEquip ?: return
            AiTradeRecommendLauncher.open(context, productFactory, pushType, originEquip,
                "f_ai_trade_list_recommend", "c_ai_trade_list_recommend"
            )
        } else {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(context, bean),
                arrayOf<Class<*>?>(Context::class.java, AiTradeRecommendEquipBean::class.java),
                this, thunder, false, 6630
            )
        }
    }
}
