/*
 * Lets the user pick up to five equipment items of one kind from their collect list and opens a
 * web comparison page for them. A caller goes through openCompare or startFragment in the
 * companion. These place the filtered item list in a static field, pack the scroll and filter
 * settings into arguments and show the fragment in a ContainerActivity. The fragment lifecycle
 * then runs in order: onCreate builds the FlowConfig and the selection rules, onViewCreated binds
 * views and the collect request, and onActivityCreated loads the shared list. Taps update
 * selectedEquips and the tracked kind, which the item binder reads to dim or block other rows. The
 * confirm button turns the selection into query parameters for the comparison URL.
 */
package com.netease.xyqcbg.fragments

import adapters.EquipAdapter
import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.utils.MoneyUtil
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.cbgbase.widget.FlowListView
import com.netease.xyqcbg.net.ApiRequest
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.viewholders.NewEquipHolder
import com.netease.xyqcbg.helper.CompareHelper
import flowlist.FlowConfig
import httpparams.ParamMap
import httpparams.paramMap
import org.json.JSONObject
import com.netease.cbg.util.WebViewUtil as UrlOpener
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent

/**
 * Each method and listener opens with the same hook guard before doing its own work; the lateinit
 * views and configs are only valid once onCreate and onViewCreated have run.
 */
class XyqPkEquipListFragment : CbgBaseFragment() {

    private lateinit var mFlowListView: FlowListView
    private lateinit var tvPkConfirm: TextView
    private lateinit var tvPriceDown: TextView
    private lateinit var tvPutOnSale: TextView

    /**
     * Created in setupFlowList; refreshCollectList edits its params in place, so it must exist
     * before either filter button is tapped.
     */
    private lateinit var mCollectRequestConfig: ApiRequest
    private lateinit var mFlowListConfig: FlowConfig

    /**
     * These four values are copied from the fragment arguments in onCreate; missing keys leave 0,
     * false or an empty string.
     */
    private var needShowFilter: Boolean = false
    private var locateIndex: Int = 0
    private var dataPage: Int = 0
    private var fromLoc: String = ""

    /**
     * Sent as collect_type: defaultCollectType when no filter button is selected, otherwise
     * priceDownType or putOnSaleType.
     */
    private var collectType: Int = defaultCollectType

    /**
     * Holds the items picked for comparison; the click listener keeps it at five items at most,
     * and the binder and updatePkButton read it.
     */
    private val selectedEquips = mutableSetOf<Equip>()

    /**
     * Kind of the current selection, reset to "noKind" and noKindId whenever the selection becomes
     * empty; the binder compares the kind name while the click listener compares the id.
     */
    private var selectedKindKey: String = "noKind"
    private var selectedKindId = noKindId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the thunder hook is set and ThunderUtil.canDrop accepts these arguments, the result
        // of ThunderUtil.drop is returned in place of the body; the other methods use the same
        // guard with their own number.
        if (thunder != null) {
            val types = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container, savedInstanceState), types, this, thunder, false, 11068)) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(inflater, container, savedInstanceState), types, this, thunder, false, 11068
                ) as View?
            }
        }
        ThunderUtil.canTrace(11068)
        return inflater.inflate(R.layout.fragment_xyq_pk_equip_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), types, this, thunder, false, 11069)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), types, this, thunder, false, 11069)
                return
            }
        }
        ThunderUtil.canTrace(11069)
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setTitle("装备选择")
        setDisplayHomeAsUpEnabled(true)
        // initView needs mFlowListConfig from onCreate, and setupFlowList needs mFlowListView from
        // initView, so these two calls must stay in this order.
        initView(view)
        setupFlowList()
    }

    override fun onDestroy() {
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 11072)) {
            ThunderUtil.dropVoid(emptyArray<Any>(), null, this, thunder, false, 11072)
            return
        }
        ThunderUtil.canTrace(11072)
        super.onDestroy()
        // The static list is cleared when the fragment is really closing, and also when there is
        // no activity; on a configuration change it is kept, so the recreated fragment can bind it
        // again in onActivityCreated.
        if (activity?.isChangingConfigurations != true) {
            sharedEquipList = null
        }
    }

    fun initView(view: View) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(View::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view), types, this, thunder, false, 11070)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view), types, this, thunder, false, 11070)
                return
            }
        }
        ThunderUtil.canTrace(11070)
        // The !! makes a layout without these ids fail here at once, not later when a lateinit
        // field is first read.
        mFlowListView = view.findViewById(R.id.flow_listview)!!
        tvPkConfirm = view.findViewById(R.id.tv_pk_confirm)!!
        val filterBar = view.findViewById<View>(R.id.ll_filter_bar)!!
        // The filter bar with the two collect filter buttons only shows when the caller asked for
        // it; openCompare always passes false.
        if (needShowFilter) {
            filterBar.visibility = View.VISIBLE
        } else {
            filterBar.visibility = View.GONE
        }
        // These two are looked up through the fragment's findViewById, not the view passed in, and
        // cast directly to TextView.
        tvPriceDown = findViewById(R.id.tv_price_down) as TextView
        tvPutOnSale = findViewById(R.id.tv_put_on_sale) as TextView
        mFlowListView.setConfig(mFlowListConfig)
        mFlowListView.setSupportRefresh(false)
        // Listener guards put the fragment among the arguments and pass a null receiver with a
        // true flag, unlike the method guards.
        tvPkConfirm.setOnClickListener {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(XyqPkEquipListFragment::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, it), types, null, thunder, true, 11080)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, it), types, null, thunder, true, 11080)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(11080)
            TrackerManager.getInstance().trackClick(it, TrackEvent.pkConfirmClick)
            // The button is disabled by updatePkButton while the set is empty, so this normally
            // runs with one to five items.
            submitCompare(selectedEquips)
        }
        tvPutOnSale.setOnClickListener {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(XyqPkEquipListFragment::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, it), types, null, thunder, true, 11081)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, it), types, null, thunder, true, 11081)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(11081)
            // Tapping a filter button that is already selected clears it; tapping the other one
            // switches the filter to it.
            toggleFilter(putOnSaleType, tvPutOnSale)
        }
        tvPriceDown.setOnClickListener {
            if (thunder != null) {
                val types = arrayOf<Class<*>>(XyqPkEquipListFragment::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, it), types, null, thunder, true, 11082)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, it), types, null, thunder, true, 11082)
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(11082)
            toggleFilter(priceDownType, tvPriceDown)
        }
    }

    private fun updatePkButton() {
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 11067)) {
            ThunderUtil.dropVoid(
                emptyArray<Any>(), null, this, thunder, false, 11067,
            )
            return
        }
        ThunderUtil.canTrace(11067)

        // The label asks for at least one item while nothing is picked and offers to enter the
        // comparison otherwise.
        if (selectedEquips.size > 0) {
            tvPkConfirm.text = "进入对比"
        } else {
            tvPkConfirm.text = "至少选中1件物品进入对比"
        }
        tvPkConfirm.isEnabled = selectedEquips.size > 0
    }

    private fun refreshCollectList() {
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 11076)) {
            ThunderUtil.dropVoid(
                emptyArray<Any>(),
                null,
                this,
                thunder,
                false,
                11076
            )
            return
        }
        ThunderUtil.canTrace(11076)
        // Overwrites collect_type on the request already held by the FlowConfig, so the next
        // refresh loads the chosen filter without building a new request.
        mCollectRequestConfig.mParams
            .put("collect_type", collectType.toString())
        mFlowListView.refresh()
    }

    private fun bindEquipList() {
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 11065)) {
            ThunderUtil.dropVoid(
                emptyArray<Any>(),
                null,
                this,
                thunder,
                false,
                11065
            )
            return
        }
        ThunderUtil.canTrace(11065)
        // An empty or null shared list hides the filter bar and resets the list view, so nothing
        // from an earlier load stays on screen.
        if (CollectionUtils.isEmpty(sharedEquipList)) {
            findViewById<View>(R.id.ll_filter_bar)!!.visibility = View.GONE
            clearFlowList()
            return
        }
        // Read into a local so the null check and setData see the same value.
        val equips = sharedEquipList
        if (equips != null) {
            mFlowListConfig.setData(equips)
            // The scroll is posted so it runs after the list view has laid out the new data;
            // before that the target position may not exist yet.
            mFlowListView.post { scrollToLocateIndex() }
        }
    }

    private fun scrollToLocateIndex() {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(XyqPkEquipListFragment::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(this), types, null, thunder, true, 11079)) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(this), types, null, thunder, true, 11079
                )
                return
            }
        }
        ThunderUtil.canTrace(11079)

        // locateIndex is the index the caller passed as equipListIndex; it refers to the list
        // after buildArgs removed the filtered items, so positions can shift.
        mFlowListView.listView.smoothScrollToPosition(locateIndex)
    }

    private fun toggleFilter(collectType: Int, view: TextView) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Int::class.java, TextView::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(collectType, view),
                    types,
                    this,
                    thunder,
                    false,
                    11073
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(collectType, view),
                    types,
                    this,
                    thunder,
                    false,
                    11073
                )
                return
            }
        }
        ThunderUtil.canTrace(11073)

        // Example: with collectType at priceDownType, tapping the price-down button again restores
        // normal style and sets collectType back to 0; tapping put-on-sale instead resets both
        // buttons, highlights put-on-sale and sets collectType to 3.
        if (view.isSelected) {
            view.isSelected = false
            view.typeface = Typeface.DEFAULT
            view.setTextColor(
                ColorHelper.getContextColor(
                    requireContext(),
                    R.color.textColor
                )
            )
            // this.collectType is the field; the parameter of the same name is the value the
            // tapped button stands for.
            this.collectType = defaultCollectType
        } else {
            // Both buttons are reset first, so at most one filter is shown as selected at any
            // time.
            resetFilterViews()
            view.isSelected = true
            view.typeface = Typeface.DEFAULT_BOLD
            view.setTextColor(ColorHelper.getColor(R.color.colorPrimary))
            this.collectType = collectType
        }
        // Each toggle reloads the list from the network, even when the filter is cleared.
        refreshCollectList()
    }

    private fun resetFilterViews() {
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 11074)) {
            ThunderUtil.dropVoid(
                emptyArray<Any>(), null, this, thunder, false, 11074
            )
            return
        }
        ThunderUtil.canTrace(11074)
        tvPutOnSale.setTextColor(ColorHelper.getContextColor(requireContext(), R.color.textColor))
        tvPriceDown.setTextColor(ColorHelper.getContextColor(requireContext(), R.color.textColor))
        tvPutOnSale.typeface = Typeface.DEFAULT
        tvPriceDown.typeface = Typeface.DEFAULT
        tvPutOnSale.isSelected = false
        tvPriceDown.isSelected = false
    }

    private fun setupFlowList() {
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 11075)) {
            ThunderUtil.dropVoid(
                emptyArray<Any>(),
                null,
                this,
                thunder,
                false,
                11075
            )
            return
        }
        ThunderUtil.canTrace(11075)

        // The starting collect_type is the default, since no filter button is selected yet;
        // goods_type is fixed at 0.
        val args = Bundle()
        args.putInt("collect_type", collectType)
        args.putInt("goods_type", 0)
        // Built from mProductFactory, which the base fragment provides.
        mCollectRequestConfig = ApiRequest.httpGet(mProductFactory, "user_info.py?act=collect_list&scope=current", args)
        mFlowListConfig.setRequestConfig(mCollectRequestConfig)
        mFlowListView.setConfig(mFlowListConfig)
        mFlowListConfig.setScanAction(ScanAction.PK_EQUIP_LIST)
        // Starts paging at the page the caller passed, which is 0 when opened through openCompare.
        mFlowListConfig.page = dataPage
    }

    private fun clearFlowList() {
        if (thunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, thunder, false, 11066)) {
            ThunderUtil.dropVoid(
                emptyArray<Any>(), null, this, thunder, false, 11066
            )
            return
        }
        ThunderUtil.canTrace(11066)
        mFlowListView.reset()
    }

    private fun submitCompare(equips: Set<Equip>) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Set::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(equips), types, this, thunder, false, 11071)) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(equips), types, this, thunder, false, 11071
                )
                return
            }
        }
        ThunderUtil.canTrace(11071)

        // Builds two parallel comma lists in the set's iteration order. Example: items (serverid
        // 12, eid "a") and (serverid 7, eid "b") give serverids "12,7" and eids "a,b".
        val eidSb = StringBuilder()
        val serverIdSb = StringBuilder()
        for (equip in equips) {
            serverIdSb.append(equip.serverid)
            eidSb.append(equip.eid).append(",")
            serverIdSb.append(",")
        }
        // removeSuffix drops only the one trailing comma; an empty set leaves both strings empty.
        val eids = eidSb.toString().removeSuffix(",")
        val serverids = serverIdSb.toString().removeSuffix(",")

        // The mapper is written as an object implementing the function type, so its
        // paramMapperThunder guard can pass the mapper itself as the receiver.
        val paramMap = paramMap(object : (ParamMap) -> ParamMap {
            override fun invoke(map: ParamMap): ParamMap {
                if (paramMapperThunder != null) {
                    val types = arrayOf<Class<*>>(ParamMap::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(map), types, this, paramMapperThunder, false, 11085)) {
                        return ThunderUtil.drop(
                            arrayOf<Any?>(map), types, this, paramMapperThunder, false, 11085
                        ) as ParamMap
                    }
                }
                ThunderUtil.canTrace(11085)

                // Two or more items ask for "compare" and a single item for "choice".
                map.put("type", if (equips.size > 1) "compare" else "choice")
                map.put("serverid", serverids)
                map.put("eid", eids)
                map.put("from_app_list", "1")
                map.put("k", "xyq_buqiang")
                // Sends the tracked kind id, which stays noKindId (-1) only when the selection is
                // empty.
                map.put("kindid", selectedKindId.toString())
                // The value returned from the last put is handed back as the finished map.
                return map.put("from_list_loc", fromLoc)
            }
        })
        // The page URL is the product's base URL plus /activity.py with the parameters above,
        // opened through WebViewUtil.
        val pkUrl = MoneyUtil.buildUrl("${mProductFactory.getHttp().getBaseUrl()}/activity.py", paramMap)
        UrlOpener.openUrl(requireContext(), pkUrl)
    }

    private fun trackSelection(
        isSelected: Boolean,
        equip: Equip,
    ) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Boolean::class.java, Equip::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(isSelected, equip), types, this, thunder, false, 11077
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(isSelected, equip), types, this, thunder, false, 11077
                )
                return
            }
        }
        ThunderUtil.canTrace(11077)
        // The shared event is cloned so the label and params set here do not change
        // TrackEvent.pkEquipSelect itself.
        val action = TrackEvent.pkEquipSelect.clone()
        // The label records whether the tap selected or deselected the item.
        action.setLabel(if (isSelected) "勾选" else "取消")
        action.putParam("game_ordersn", equip.game_ordersn)
        action.putParam("kindid", equip.kindid.toString())
        action.putParam("price", equip.price.toString())
        TrackerManager.getInstance().trackAction(action)
    }

    /**
     * Static hooks and entry points. thunder guards the instance methods and listeners,
     * launcherThunder the companion methods, listConfigThunder the FlowConfig overrides and
     * paramMapperThunder the URL parameter mapper.
     */
    companion object Launcher {
        // 补丁分发入口
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var launcherThunder: Thunder? = null

        @JvmField
        var listConfigThunder: Thunder? = null

        @JvmField
        var paramMapperThunder: Thunder? = null

        /**
         * Passes the item list from the launcher to the fragment outside the Bundle; it is set
         * before the fragment is shown and read in bindEquipList.
         */
        private var sharedEquipList: List<Equip>? = null
        private const val defaultCollectType = 0
        private const val priceDownType = 1
        private const val putOnSaleType = 3
        private const val noKindId = -1

        /**
         * Read and write go through these accessors so launcherThunder can replace either one.
         */
        fun getEquipList(): List<Equip>? {
            if (launcherThunder != null && ThunderUtil.canDrop(emptyArray<Any>(), null, this, launcherThunder, false, 11086)) {
                return ThunderUtil.drop(emptyArray<Any>(), null, this, launcherThunder, false, 11086) as List<Equip>?
            }
            ThunderUtil.canTrace(11086)

            return sharedEquipList
        }

        fun setEquipList(list: List<Equip>?) {
            if (launcherThunder != null) {
                val types = arrayOf<Class<*>>(List::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(list), types, this, launcherThunder, false, 11087)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(list), types, this, launcherThunder, false, 11087)
                    return
                }
            }
            ThunderUtil.canTrace(11087)
            sharedEquipList = list
        }

        /**
         * Returns only the scalar settings in the Bundle; the list itself goes into
         * sharedEquipList as a side effect, so a fragment started with the Bundle but without this
         * call would show the empty state.
         */
        private fun buildArgs(
            equips: List<Equip>,
            equipListIndex: Int,
            needShowFilter: Boolean,
            dataPage: Int,
            loc: String
        ): Bundle {
            if (launcherThunder != null) {
                val paramTypes = arrayOf<Class<*>>(
                    List::class.java, Int::class.java,
                    Boolean::class.java, Int::class.java, String::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(equips, equipListIndex, needShowFilter, dataPage, loc),
                        paramTypes,
                        this,
                        launcherThunder,
                        false,
                        11088
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf<Any?>(equips, equipListIndex, needShowFilter, dataPage, loc),
                        paramTypes,
                        this,
                        launcherThunder,
                        false,
                        11088
                    ) as Bundle
                }
            }
            ThunderUtil.canTrace(11088)

            val bundle = Bundle()
            bundle.putInt("key_locate_index", equipListIndex)
            bundle.putBoolean("key_need_show_filter", needShowFilter)
            bundle.putInt("key_data_page", dataPage)
            bundle.putString("key_loc", loc)

            // The full list is stored, read back, filtered and stored again through the accessors,
            // so the hooked getter decides what is filtered. Example: five items, two flagged
            // is_weijianding, leave three in the shared list.
            setEquipList(equips)
            // 过滤未鉴定的装备
            val tempEquips = getEquipList()?.filterNot { it.is_weijianding }
            setEquipList(tempEquips)
            return bundle
        }

        /**
         * Opens the picker without the filter bar and from page 0.
         */
        fun openCompare(
            activity: Activity,
            equipListIndex: Int,
            equipList: List<Equip>,
            loc: String
        ) {
            if (launcherThunder != null) {
                val types = arrayOf<Class<*>>(Activity::class.java, Int::class.java, List::class.java, String::class.java)
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(activity, equipListIndex, equipList, loc),
                        types,
                        this,
                        launcherThunder,
                        false,
                        11089
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(activity, equipListIndex, equipList, loc),
                        types,
                        this,
                        launcherThunder,
                        false,
                        11089
                    )
                    return
                }
            }
            ThunderUtil.canTrace(11089)

            startFragment(activity, equipListIndex, equipList, false, 0, loc)
        }

        /**
         * The given index is stored as locateIndex and used as the scroll target after binding.
         */
        fun startFragment(
            activity: Activity,
            equipListIndex: Int,
            equipList: List<Equip>,
            needShowFilter: Boolean,
            dataPage: Int,
            loc: String
        ) {
            if (launcherThunder != null) {
                val types = arrayOf<Class<*>>(
                    Activity::class.java,
                    Int::class.java,
                    List::class.java,
                    Boolean::class.java,
                    Int::class.java,
                    String::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(
                            activity,
                            equipListIndex,
                            equipList,
                            needShowFilter,
                            dataPage,
                            loc
                        ), types, this, launcherThunder, false, 11090
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(
                            activity,
                            equipListIndex,
                            equipList,
                            needShowFilter,
                            dataPage,
                            loc
                        ), types, this, launcherThunder, false, 11090
                    )
                    return
                }
            }
            ThunderUtil.canTrace(11090)
            val bundle = buildArgs(equipList, equipListIndex, needShowFilter, dataPage, loc)
            ContainerActivity.showFragment(
                activity, XyqPkEquipListFragment::class.java, bundle
            )
            // Passing 0 for both animations makes the screen switch without an enter or exit
            // animation.
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), types, this, thunder, false, 11063)) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(savedInstanceState), types, this, thunder, false, 11063
                )
                return
            }
        }
        ThunderUtil.canTrace(11063)

        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            locateIndex = args.getInt("key_locate_index")
            needShowFilter = args.getBoolean("key_need_show_filter")
            dataPage = args.getInt("key_data_page")
            // A missing key gives the empty default instead of null, so fromLoc can be sent as
            // from_list_loc as it is.
            fromLoc = args.getString("key_loc", "")
        }

        // The FlowConfig needs the fragment's context, so it is built here rather than at field
        // initialisation, and before onViewCreated hands it to the list view.
        mFlowListConfig = object : FlowConfig(context) {
            override fun parseItems(json: JSONObject?): List<Equip> {
                if (listConfigThunder != null) {
                    val types = arrayOf<Class<*>>(JSONObject::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(json), types, this, listConfigThunder, false, 11083)) {
                        return ThunderUtil.drop(arrayOf<Any?>(json), types, this, listConfigThunder, false, 11083) as List<Equip>
                    }
                }
                ThunderUtil.canTrace(11083)
                // The !! means a null result from the base parser throws here; otherwise only the
                // items CompareHelper.filterSellingEquips keeps are shown.
                val equips = super.parseItems(json)
                return CompareHelper.filterSellingEquips(equips!!)
            }

            override fun onBindItem(holder: NewEquipHolder, position: Int, itemData: Equip) {
                if (listConfigThunder != null) {
                    val types = arrayOf<Class<*>>(NewEquipHolder::class.java, Int::class.java, Equip::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(holder, position, itemData), types, this, listConfigThunder, false, 11084)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(holder, position, itemData), types, this, listConfigThunder, false, 11084)
                        return
                    }
                }
                ThunderUtil.canTrace(11084)

                // After the default binding, every row shows a checkbox whose state follows
                // membership in selectedEquips, so rows bound again after scrolling keep their
                // state.
                super.onBindItem(holder, position, itemData)
                holder.showSelected(true)
                holder.setSelected(itemData in selectedEquips)
                // A row is judged by the compare rules only when nothing is picked or its kind
                // name matches the selected kind; rows of any other kind are dimmed and blocked.
                if (selectedEquips.size <= 0 ||
                    TextUtils.equals(CompareHelper.getKindName(itemData), selectedKindKey)
                ) {
                    if (CompareHelper.isPkKind(itemData.kindid.toString())) {
                        // At five picks, the unpicked rows of the kind are dimmed, while the
                        // picked ones stay bright so they can still be removed.
                        if (selectedEquips.size >= 5) {
                            holder.setDimmed(itemData !in selectedEquips)
                            holder.setClickEnabled(
                                TextUtils.equals(
                                    CompareHelper.getKindName(itemData),
                                    selectedKindKey
                                )
                            )
                        } else {
                            holder.setDimmed(false)
                            holder.setClickEnabled(true)
                        }
                    } else {
                        // Kinds that CompareHelper does not support for comparison are dimmed
                        // and cannot be tapped, whatever is selected.
                        holder.setDimmed(true)
                        holder.setClickEnabled(false)
                    }
                } else {
                    holder.setDimmed(true)
                    holder.setClickEnabled(false)
                }
                holder.setEquipDesc(itemData.desc_sumup_short)
            }
        }
        // Select mode is switched on in the adapter's holder config, which the cast assumes is an
        // EquipAdapter.
        val adapter = mFlowListConfig.getAdapter() as EquipAdapter
        adapter.getHolderConfig().selectMode = true
        // Keeps the FlowConfig's own filter flag in step with the filter bar shown in initView.
        mFlowListConfig.showFilter = needShowFilter
        mFlowListConfig.setOnItemClickListener { holder, position, equip ->
            if (thunder != null) {
                val types = arrayOf<Class<*>>(
                    XyqPkEquipListFragment::class.java, NewEquipHolder::class.java, Int::class.java, Equip::class.java
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(this, holder, position, equip), types, null, thunder, true, 11078)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, holder, position, equip), types, null, thunder, true, 11078)
                    return@setOnItemClickListener
                }
            }
            ThunderUtil.canTrace(11078)
            // A sixth pick is refused with a toast saying at most five items can be compared, and
            // nothing changes.
            if (!holder.isSelected && selectedEquips.size >= 5) {
                ToastUtil2.show(context, "最多同时对比5件商品")
                return@setOnItemClickListener
            }
            // The holder's state is flipped before tracking, so trackSelection gets the new state.
            holder.isSelected = !holder.isSelected
            trackSelection(holder.isSelected, equip!!)
            if (holder.isSelected) {
                selectedEquips.add(equip)
            } else {
                selectedEquips.remove(equip)
            }
            updatePkButton()

            // A new kind, such as the first pick while the id is still noKindId, becomes the
            // tracked kind, and all rows are bound again so other kinds dim.
            if (selectedKindId != equip.kindid) {
                selectedKindId = equip.kindid
                selectedKindKey = CompareHelper.getKindName(equip)
                mFlowListView.notifyDataSetChanged()
            } else if (selectedEquips.size == 0) {
                selectedKindId = noKindId
                selectedKindKey = "noKind"
                mFlowListView.notifyDataSetChanged()
            } else if (selectedEquips.size == 5 || (!holder.isSelected && selectedEquips.size == 4)) {
                mFlowListView.notifyDataSetChanged()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Bundle::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(savedInstanceState), types, this, thunder, false, 11064
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(savedInstanceState), types, this, thunder, false, 11064
                )
                return
            }
        }
        ThunderUtil.canTrace(11064)

        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the list view and config exist when the shared list is
        // bound.
        bindEquipList()
    }
}
