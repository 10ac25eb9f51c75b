/*
 * Runs a bottom publish panel on a content view that already sits in the activity's layout. Once
 * the type container has been laid out, it builds rows of image entry tabs from the sub-tab list
 * and wires the fixed entries: sell suggestion, pending listing, off-sale items, close and intro.
 * When the idle config flag is on, it also fills one data section from the user's cached
 * publish-tab JSON, picked by that JSON's "type" field. show() slides the rounded layout up.
 * dismiss() slides it down, hides the view and only then runs an optional callback, so most item
 * clicks open their page after the panel is gone. gameOrderSnMap is shared between data binding,
 * item clicks and click tracking.
 */
package com.netease.cbg.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.ChooseRegisterRoleActivity
import com.netease.xyqcbg.activities.MyEquipActivity
import com.netease.cbg.activities.MyRegisterActivity
import com.netease.cbg.common.ActionRouter as ActionReporter
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.AccountManager as SessionManager
import com.netease.cbg.config.group.H5AppPathConfigGroup
import com.netease.cbg.databinding.DialogPublishEquipBinding
import com.netease.cbg.databinding.EquipListItemPublishIdelBinding
import com.netease.cbg.databinding.ListItemEquipNewBinding
import com.netease.cbg.models.Equip
import com.netease.cbg.models.EquipWithFastSellPoint
import com.netease.cbg.models.PublishItemModel
import com.netease.cbg.module.idle.IdleEquipDetailActivity
import com.netease.cbg.viewholder.fastsell.NeedChangePriceViewHolder
import com.netease.cbg.viewholder.newhome.HomeEquipNewStyleHolder
import com.netease.cbg.widget.RoundLinearLayout
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.cbg.util.AnimationUtil as AnimationHelper
import com.netease.cbg.tracker.action.TrackEvent as ClickAction
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.util.WebViewUtil as H5Navigator
import com.netease.cbgbase.utils.JsonUtils as JsonUtil
import com.netease.xyqcbg.common.LoginManager as LoginHelper
import com.netease.xyqcbg.user.OnLoginSuccessListener
import com.netease.cbg.util.PriceFormatter as PriceUtil
import com.netease.cbg.utilbox.extension.TextSpanExtension as SpanHelper
import com.netease.cbgbase.util.ResourceUtil as StringResUtil
import com.netease.cbg.skin.ColorHelper as ThemeHelper
import com.netease.cc.utils.ViewUtils as ViewSizeUtil
import com.netease.xyqcbg.activities.MessageDetailActivity
import com.netease.xyqcbg.model.ActionEvent
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.viewholders.EquipWithExposureHolder
import com.netease.xyqcbg.viewholders.NewEquipHolder
import org.json.JSONObject

/**
 * Has no window of its own: it toggles contentView's visibility and animates the rounded layout
 * inside it. contentView must therefore already be attached, and it must contain every id looked
 * up below, because each lookup is force-unwrapped and throws if the view is missing.
 */
@SuppressLint("InflateParams")
class PublishTabPopWindow(
    private val context: Activity,
    private val publishSubTabs: List<PublishItemModel>,
    private val productFactory: ProductFactory,
    private val contentView: View  //发布tab通栏实际展示view
) {
    /**
     * Bound to the same contentView that the findViewById calls search, so binding fields and
     * looked-up views belong to one view tree.
     */
    private val binding = DialogPublishEquipBinding.bind(contentView)
    /**
     * buildPublishTabs reads this container's width, so the tabs can only be sized after it has
     * been measured.
     */
    private val container = binding.publishTypeContainer
    /**
     * Assigned inside initView, which runs in a posted block. Touching either lateinit field
     * before that block runs throws UninitializedPropertyAccessException.
     */
    private lateinit var preparePutOnSaleContainer: View
    private lateinit var undercarriageContainer: View

    /**
     * Created once and reused. Each "strategy" bind adds its view back into
     * needChangePriceContainer after clearViews has removed it.
     */
    private val needChangePriceViewHolder: NeedChangePriceViewHolder =
        NeedChangePriceViewHolder(context)
    /**
     * Holds one key, "game_ordersn", which is overwritten by the storage bind, the strategy bind
     * and each idle item click. The sell-suggestion and off-sale clicks merge it into their
     * events, so they report whatever was written last, or nothing if no write has happened yet.
     */
    private val gameOrderSnMap = HashMap<String, String>()

    init {
        // Posting waits for layout so that container.width is real. Run synchronously, the width
        // could be 0, which gives 0-width tabs. The data section is filled only when the idle flag
        // is on and cached JSON exists.
        container.post {
            initView()
            if (productFactory.config.mainTabPublishGroup.idleEnable.value()) {
                productFactory.userInfo.publishTabData.jsonData?.let {
                    setPublishTabData(it)
                }
            }
        }
    }

    /**
     * Rebuilds the tab grid from scratch, then wires the fixed entries and sets their visibility
     * from the user's counts. removeAllViews first keeps repeated calls from stacking duplicate
     * rows.
     */
    private fun initView() {
        container.removeAllViews()
        buildPublishTabs()

        // Clicks on the dimmed background close the panel. Child views with their own click
        // listeners consume their taps, so a tap on them does not reach this listener.
        contentView.setOnClickListener { //空白处关闭弹窗
            Analytics.get().traceClick(it, ClickAction.CLICK_PUBLISH_TAB_CLOSE)
            dismiss()
        }
        contentView.findViewById<View>(R.id.sell_suggestion_container)!!.apply {
            setOnClickListener {
                // Works on a clone so that the params and text added here are not added to the
                // shared event constant.
                val e = ClickAction.CLICK_PUBLISH_TAB_SELL_SUGGESTION.clone()
                // With idle on, this opens the equip page at tab 0, or the configured strategy
                // action if one is set. With idle off, it opens the sell guide page only when a
                // URL is configured; otherwise nothing opens, but the click is still traced and
                // the panel dismissed.
                if (productFactory.config.mainTabPublishGroup.idleEnable.value()) {
                    e.addAllParams(gameOrderSnMap)
                    e.setText("出售攻略")
                    if (productFactory.config.mainTabPublishGroup.sellStrategyAction.isEmpty()) {
                        MyEquipActivity.start(it.context, 0)
                    } else {
                        ActionReporter.getInstance()
                            .handleEvent(it.context, ActionEvent(productFactory.config.mainTabPublishGroup.sellStrategyAction.value()))
                    }
                } else {
                    val sellGuide = productFactory.config.sellGuideUrl
                    if (!sellGuide.isEmpty()) {
                        // Appends the product name as a "product" query parameter to the
                        // configured guide URL.
                        val url = sellGuide.value() + "?product=${productFactory.productName}"
                        H5Navigator.openUrl(it.context, url, "出售锦囊")
                    }
                }
                // In the idle-off branch nothing is merged into the event, so only the idle branch
                // reports game order numbers.
                Analytics.get().traceClick(it, e)
                dismiss()
            }
        }
        contentView.findViewById<View>(R.id.prepare_put_on_sale_container)!!.apply {
            setOnClickListener {
                Analytics.get().traceClick(it, ClickAction.CLICK_PUBLISH_TAB_PUT_ON_SALE)
                // The panel closes right away instead of waiting for login. The register page
                // opens only from the login success callback, at a fixed position argument of 2.
                LoginHelper.loginWithListener(it.context, object : OnLoginSuccessListener() {
                    override fun onLoginSuccess() {
                        MyRegisterActivity.start(it.context, it.context.getString(R.string.register_product), "register_list", 2)
                    }
                })
                dismiss()
            }
            // Kept so that the count check below can toggle this row together with its separator
            // line.
            preparePutOnSaleContainer = this@apply
        }
        contentView.findViewById<RoundLinearLayout>(R.id.publish_round_layout)!!.apply {
            setRoundMode(3)
            // Corner radius is given as 16dp converted to pixels.
            setCornerRadius(DensityUtil.dp2px(16))
        }
        contentView.findViewById<View>(R.id.undercarriage_container)!!.apply {
            setOnClickListener {
                Analytics.get().traceClick(
                    it,
                    ClickAction.CLICK_PUBLISH_TAB_UNDERCARRIAGE.clone().addAllParams(gameOrderSnMap).setText("已下架物品")
                )
                // Opens the equip page at tab 1, whereas the sell-suggestion path uses tab 0.
                MyEquipActivity.start(it.context, 1)
                dismiss()
            }
            undercarriageContainer = this@apply
        }

        contentView.findViewById<View>(R.id.publish_dialog_close)!!
            .setOnClickListener {
                Analytics.get().traceClick(it, ClickAction.CLICK_PUBLISH_TAB_CLOSE)
                dismiss()
            }

        // The pending-listing row needs both a positive count and a login to this product. Its
        // separator line is toggled with it so that no line is left dangling when the row is
        // hidden.
        if ((productFactory.userInfo.preparePutOnSaleCount > 0) && SessionManager.getInstance().isLoggedInTo(productFactory.productName)) {
            contentView.findViewById<View>(R.id.prepare_put_on_sale_line)!!.visibility = View.VISIBLE
            preparePutOnSaleContainer.visibility = View.VISIBLE
        } else {
            contentView.findViewById<View>(R.id.prepare_put_on_sale_line)!!.visibility = View.GONE
            preparePutOnSaleContainer.visibility = View.GONE
        }

        // The off-sale row depends only on the count and has no login check. A zero or negative
        // count hides the row and its line.
        if (productFactory.userInfo.offSaleCount <= 0) {
            contentView.findViewById<View>(R.id.undercarriage_line)!!.visibility = View.GONE
            undercarriageContainer.visibility = View.GONE

        } else {
            contentView.findViewById<View>(R.id.undercarriage_line)!!.visibility = View.VISIBLE
            undercarriageContainer.visibility = View.VISIBLE
        }

        // Without a configured title, the layout's own title text stays in place.
        if (productFactory.config.publishDialogTitle.isEmpty().not()) {
            contentView.findViewById<TextView>(R.id.publish_dialog_title)!!
                .text = productFactory.config.publishDialogTitle.value()
        }

        bindIntroView()
    }

    /**
     * Lays the sub-tabs out two per row, with a single full-width tab when the count is odd. For
     * example, with a 1000px width, 8dp equal to 24px and 5 tabs, rows start at 0, 2 and 4. The
     * first two rows hold two tabs each, (1000-24)/2 = 488 wide and 488/2.48 ≈ 196 high. The last
     * row holds one tab, 1000 wide and 1000/5.05 ≈ 198 high.
     */
    private fun buildPublishTabs() {
        val width = container.width
        // With an empty list the range 0..-1 is empty, so no rows are added.
        for (i in 0..publishSubTabs.size - 1 step 2) {
            val subContainer = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                if (i > 0) {
                    // Only rows after the first get the 6dp top gap.
                    setPadding(0, DensityUtil.dp2px(6), 0, 0)
                }
            }
            //不管是单排还是双排，都只有左右边，中间间隔8dp
            val isDouble = i + 1 < publishSubTabs.size
            val itemWidth = if (isDouble) (width - DensityUtil.dp2px(8)) / 2 else width
            val subTabWidth = itemWidth.toFloat()
            val subTabHeight = subTabWidth / if (isDouble) 2.48f else 5.05f
            subContainer.addView(
                createSubTabImage(publishSubTabs[i]),
                LinearLayout.LayoutParams(
                    itemWidth,
                    (subTabHeight).toInt()
                )
            )
            if (isDouble) {
                // A blank spacer 8dp wide and 1px high separates the pair; it is the same 8dp
                // subtracted from the width above.
                subContainer.addView(
                    View(context),
                    ViewGroup.LayoutParams(DensityUtil.dp2px(8), 1)
                )
                subContainer.addView(
                    createSubTabImage(publishSubTabs[i + 1]),
                    LinearLayout.LayoutParams(
                        itemWidth,
                        (subTabHeight).toInt()
                    )
                )
            }
            container.addView(subContainer)
        }

        //闲置入口开启时
        if (productFactory.config.mainTabPublishGroup.idleEnable.value()) {
            binding.publishTipLayout.visibility = View.GONE
            binding.sellSuggestionSubTitle.text = "合理调价获取更多曝光"
            binding.undercarriageSubTitle.text = "长时间持有的物品可以升级"
            binding.preparePutOnSaleSubTitle.text = "即刻上架更快售出"
            val params = binding.publishEntranceLayout.layoutParams as LinearLayout.LayoutParams
            // A configured exchange action shows the exchange entry and hides the tab grid. The
            // entrance layout shrinks to 24dp with no top margin.
            if (!TextUtils.isEmpty(productFactory.config.mainTabPublishGroup.idleExchangeAction.value())) {
                //展示置换和升级入口
                binding.idleExchangeLayout.visibility = View.VISIBLE
                // Loads the dark-mode icon or the normal icon depending on the current theme.
                if (ThemeHelper.isDarkMode()) {
                    ImageLoader.getInstance()
                        .load(binding.idleExchangeIcon, productFactory.config.mainTabPublishGroup.idleExchangeDarkIcon.value())
                } else {
                    ImageLoader.getInstance()
                        .load(binding.idleExchangeIcon, productFactory.config.mainTabPublishGroup.idleExchangeIcon.value())
                }
                binding.idleExchangeTitle.text = productFactory.config.mainTabPublishGroup.idleExchangeTitle.value()
                binding.idleExchangeLayout.setOnClickListener {
                    Analytics.get().traceClick(
                        it,
                        ClickAction.CLICK_PUBLISH_TAB_ITEM.clone().setText(productFactory.config.mainTabPublishGroup.idleExchangeTitle.value())
                    )
                    ActionReporter.getInstance().handleEvent(
                        context,
                        ActionEvent(productFactory.config.mainTabPublishGroup.idleExchangeAction.value())
                    )
                }
                params.height = DensityUtil.dp2px(24)
                binding.publishTypeContainer.visibility = View.GONE
                params.topMargin = DensityUtil.dp2px(0)
            } else {
                binding.idleExchangeLayout.visibility = View.GONE
                // Cached data plus idle-sell support means the data section will fill the space,
                // so the grid is hidden. Otherwise the grid returns with a 24dp top margin and
                // wrapped height.
                if (productFactory.userInfo.publishTabData.hasData() &&
                    productFactory.isIdleSellSupported()
                ) {
                    //如果有东西展示，就不展示更多商品操作了
                    binding.publishTypeContainer.visibility = View.GONE
                    params.height = DensityUtil.dp2px(24)
                    params.topMargin = DensityUtil.dp2px(0)
                } else {
                    //展示更多商品操作
                    binding.publishTypeContainer.visibility = View.VISIBLE
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.topMargin = DensityUtil.dp2px(24)
                }
            }
            // The params object was changed in place; assigning it back makes the view apply the
            // new height and margin.
            binding.publishEntranceLayout.layoutParams = params
        } else {
            // With idle off, clearViews removes any data section and the tip and grid are shown.
            // Only the height is reset here; the top margin keeps its current value.
            binding.idleExchangeLayout.visibility = View.GONE
            clearViews()
            val params = binding.publishEntranceLayout.layoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.publishEntranceLayout.layoutParams = params
            binding.publishTipLayout.visibility = View.VISIBLE
            binding.publishTypeContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Expects a non-empty list, which setPublishTabData guarantees. In the new equip style only
     * the first equip is shown, and the container and title share one listener for position 0. The
     * older style shows several rows, each with its own listener.
     */
    private fun setIdleEquipUI(equipList: List<Equip>, data: JSONObject) {
        binding.idleEquipTitleLayout.visibility = View.VISIBLE
        binding.idleEquipBottomLine.visibility = View.VISIBLE

        if (productFactory.isNewEquipStyle()) {
            val equip = equipList[0]
            val equipItemBinding = ListItemEquipNewBinding.inflate(
                LayoutInflater.from(context), binding.idleEquipContainer, true)
            val holder = NewEquipHolder.obtain(equipItemBinding.root)
            holder.mView.background = ThemeHelper.getDrawable(R.drawable.bg_content_gray_round_8dp)
            holder.hideDivider()
            holder.setShowCollectDescLayout(false)
            holder.setEquip(equip)
            holder.bindExtraInfo(equip, false)

            val clickListener = createIdleClickListener(0, equipList, data)
            binding.idleEquipContainer.setOnClickListener(clickListener)
            binding.idleEquipTitleLayout.setOnClickListener(clickListener)
            return
        }

        // The visible count is the configured count capped by the list size. For example, a config
        // of 3 with 2 equips gives 2; a config of 0 shows no rows and also skips the footer below.
        val maxVisibleItem = productFactory.config.mainTabPublishGroup.idleEquipCount.value().toInt().coerceAtMost(equipList.size)
        for (i in 0 until maxVisibleItem) {
            // Inflated unattached and then added explicitly, so that the item root comes before
            // the spacer inflated further down.
            val equipItemBinding = EquipListItemPublishIdelBinding.inflate(
                LayoutInflater.from(binding.idleEquipContainer.context), binding.idleEquipContainer, false
            )
            binding.idleEquipContainer.addView(equipItemBinding.root)
            // The holder's view is added later into layoutEquipItemContainer with an 8dp bottom
            // margin.
            val holder = HomeEquipNewStyleHolder.create(equipItemBinding.layoutEquipItemContainer)
            val equip = equipList[i]
            holder.bindEquip(equip, true, 0)
            holder.setItemBackground(R.drawable.bg_shape_content_white_4dp)
            holder.setTagBackground(R.drawable.bg_content_white_round_5dp)
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.bottomMargin = DensityUtil.dp2px(8)

            val clickListener = createIdleClickListener(i, equipList, data)
            holder.mView.setOnClickListener(clickListener)
            // After binding, the holder view's own background is set to transparent.
            holder.mView.setBackgroundResource(R.color.transparent)
            equipItemBinding.layoutEquipItemContainer.addView(holder.mView, lp)
            // Inflating with a parent attaches a padding_large spacer after every item row.
            LayoutInflater.from(context).inflate(
                R.layout.padding_large,
                binding.idleEquipContainer
            )
            // The price-range row appears only for products that support idle selling and only
            // when exactly two prices are present. "continue" skips just this row; the item and
            // its spacer are already added.
            if (productFactory.isIdleSellSupported()) {
                val simi_equip_price_range = equip.similar_price_range
                if (simi_equip_price_range == null || simi_equip_price_range.size != 2)
                    continue
                equipItemBinding.layoutSimiPriceRange.visibility = View.VISIBLE
                val content = SpannableStringBuilder()
                content.append(StringResUtil.getString2(R.string.idle_text_simi_equip_price_range))
                val s1 = PriceUtil.format(equip.similar_price_range[0], false, true)
                val s2 = PriceUtil.format(equip.similar_price_range[1], false, true)
                // With formatted prices "100" and "200", this yields a new line followed by
                // ¥100-¥200, colored and shown under the label.
                val s = "\n¥$s1-¥$s2"
                content.append(
                    SpanHelper.colorSpan(s, ThemeHelper.getColor(R.color.colorPrimaryNew1))
                )
                equipItemBinding.tvSimiPriceRange.text = content
                ClickAction.IDLE_SIMI_EQUIP_PRICE.bindView(equipItemBinding.layoutSimiPriceEntry)
                equipItemBinding.layoutSimiPriceEntry.setOnClickListener {
                    // The detail page opens in the dismiss callback, so it starts only after the
                    // slide-out ends.
                    dismiss {
                        HashMap<String, String>().apply {
                            put("roleid", equip.equip_sn)
                            H5AppPathConfigGroup.Path.open(
                                productFactory.config.h5AppPathGroup.idleRoleDetail.value().withParams(this), context
                            )
                        }
                    }
                }
            }

        }
        // The go-on-sale footer is added only with idle-sell support and at least one visible
        // item.
        if (!productFactory.isIdleSellSupported() || maxVisibleItem <= 0) return

        LayoutInflater.from(context)
            .inflate(R.layout.dialog_publish_equip_go_onsale, binding.idleEquipContainer, false)
            .also {
                binding.idleEquipContainer.addView(it)
                LayoutInflater.from(context).inflate(
                    R.layout.padding_large,
                    binding.idleEquipContainer
                )
                val onsaleView = it.findViewById<View>(R.id.layout_goto_onsale)!!
                // The footer entry has a fixed height of 57dp.
                ViewSizeUtil.setHeight(onsaleView, DensityUtil.dp2px(57))
                ClickAction.IDLE_GO_ON_SALE.bindView(onsaleView)
                onsaleView.setOnClickListener {
                    dismiss {
                        ChooseRegisterRoleActivity.open(context)
                    }
                }
            }
    }

    /**
     * Empties all three data containers and hides the need-change-price section and the idle title
     * and line. Each setPublishTabData call starts from this blank state.
     */
    private fun clearViews() {
        binding.idleEquipContainer.removeAllViews()
        binding.undercarriageEquipContainer.removeAllViews()
        binding.needChangePriceContainer.removeAllViews()
        binding.needChangePriceContainer.visibility = View.GONE
        binding.idleEquipTitleLayout.visibility = View.GONE
        binding.idleEquipBottomLine.visibility = View.GONE
    }

    /**
     * Parses the equip list, clears the old section and returns early on an empty list, leaving
     * every section blank. A "type" other than the three handled here also leaves every section
     * blank.
     */
    private fun setPublishTabData(data: JSONObject) {
        val equipList = Equip.parseList(data.optJSONArray("equip_list"))
        clearViews()
        if (equipList.isEmpty()) return
        when (data.optString("type")) {
            "idle" -> {
                setIdleEquipUI(equipList, data)
            }

            "storage" -> {
                binding.undercarriageEquipLayout.visibility = View.VISIBLE
                EquipWithExposureHolder(context, binding.undercarriageEquipContainer).apply {
                    // Only the first equip is shown. Its order number is recorded so that later
                    // off-sale tracking carries it.
                    gameOrderSnMap["game_ordersn"] = equipList[0].game_ordersn
                    setEquip(equipList[0])
                    mView.setOnClickListener {
                        Analytics.get().trace(
                            ClickAction.CLICK_PUBLISH_TAB_UNDERCARRIAGE.clone().addAllParams(gameOrderSnMap).setText("已下架物品")
                        )
                        dismiss {
                            // Qualified so that it names the panel's activity rather than any
                            // context member of the holder inside this apply block.
                            MyEquipActivity.start(this@PublishTabPopWindow.context, 1)
                        }
                    }
                }
            }

            "strategy" -> {
                binding.needChangePriceContainer.visibility = View.VISIBLE
                // Parses the same JSON array again into fast-sell models. Their order numbers are
                // joined with "|"; for example a, b and c become "a|b|c".
                val equipWithFastSellPoints =
                    JsonUtil.parseList(
                        data.optJSONArray("equip_list")?.toString(),
                        Array<EquipWithFastSellPoint>::class.java
                    )
                val gameOrderSns = ArrayList<String>()
                equipWithFastSellPoints.forEach { gameOrderSns.add(it.game_ordersn) }
                gameOrderSnMap["game_ordersn"] = gameOrderSns.joinToString("|")
                needChangePriceViewHolder.bindEquips(equipWithFastSellPoints)
                binding.needChangePriceContainer.addView(needChangePriceViewHolder.mView)
                binding.needChangePriceContainer.touchEventResult = true
                // Taps are handled through the intercept lambda rather than a click listener. It
                // traces, dismisses, then opens the equip page at tab 0, and returns true.
                binding.needChangePriceContainer.intercept = {
                    Analytics.get().trace(
                        ClickAction.CLICK_PUBLISH_TAB_SELL_SUGGESTION.clone().addAllParams(gameOrderSnMap).setText("出售攻略")
                    )
                    dismiss {
                        MyEquipActivity.start(context, 0)
                    }
                    true
                }
            }
        }
    }

    /**
     * Captures the position so that the click records that equip's order number, traces, and
     * navigates after the panel has slid away. The message branch reads msgid from the raw JSON at
     * the same index, so it relies on the parsed list keeping the array's order.
     */
    private fun createIdleClickListener(
        pos: Int,
        equipList: List<Equip>,
        data: JSONObject
    ): View.OnClickListener {
        return View.OnClickListener {
            gameOrderSnMap["game_ordersn"] = equipList[pos].game_ordersn
            Analytics.get().trace(
                ClickAction.CLICK_PUBLISH_TAB_IDLE_EXCHANGE.clone().addAllParams(gameOrderSnMap).setText("置换升级")
            )
            dismiss {
                if (productFactory.config.mainTabPublishGroup.idleJumpToMessage.value()) {
                    //跳转闲置已私信聊天页面
                    val msgId: String? = data.optJSONArray("equip_list")?.optJSONObject(pos)
                        ?.optString("msgid")
                    val intent = Intent(
                        context,
                        MessageDetailActivity::class.java
                    )
                    intent.putExtra("key_title", "置换升级")
                    intent.putExtra(
                        "key_param_msg_id",
                        msgId
                    )
                    context.startActivity(intent)
                } else {
                    //跳转闲置详情页
                    val pageConfig =
                        IdleEquipDetailActivity.PageConfig()
                    pageConfig.setFromSellDot(productFactory.config.mainTabPublishGroup.idleDetailBottomAction.value())
                    pageConfig.setFromModule(productFactory.config.mainTabPublishGroup.idleDetailBottomTitle.value())
                    // The sell-entrance flag is true only when a bottom action is configured,
                    // matching the sell-dot value passed above.
                    pageConfig.setFromSellEntrance(!TextUtils.isEmpty(productFactory.config.mainTabPublishGroup.idleDetailBottomAction.value()))
                    pageConfig.setDisableSmallPicBrowse(false)
                    IdleEquipDetailActivity.start(
                        context,
                        equipList[pos].equip_sn,
                        equipList[pos].serverid,
                        ScanAction.FROM_PUBLISH_TAB,
                        pageConfig
                    )
                }
            }
        }
    }

    /**
     * adjustViewBounds keeps the loaded icon within the size that buildPublishTabs assigns. A tap
     * traces the button text, opens the tab's action and dismisses at once, without waiting for
     * the animation.
     */
    private fun createSubTabImage(subTab: PublishItemModel): ImageView {
        val iv = ImageView(context)
        iv.adjustViewBounds = true
        ImageLoader.getInstance().load(iv, subTab.sale_entrance_icon)
        iv.setOnClickListener {
            Analytics.get().traceClick(it, ClickAction.CLICK_PUBLISH_TAB_ITEM.clone().setText(subTab.btn_text))
            ActionReporter.getInstance().openActionWithProduct(context, productFactory, subTab.jump_inner_action)
            dismiss()
        }
        return iv
    }

    /**
     * Shows the intro row and its line only when an intro action is configured, and picks the icon
     * by theme. Its click does not dismiss the panel.
     */
    private fun bindIntroView() {
        if (productFactory.config.publishTabIntroAction.isEmpty().not()) {
            contentView.findViewById<View>(R.id.publish_tab_intro_line)!!
                .visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.publish_tab_intro_container)!!.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    Analytics.get().traceClick(it, ClickAction.CLICK_PUBLISH_TAB_INTRO.clone().setText("我买到的"))
                    ActionReporter.getInstance().openActionWithProduct(
                        it.context,
                        productFactory,
                        productFactory.config.publishTabIntroAction.value()
                    )
                }
            }
            ImageLoader.getInstance().load(
                contentView.findViewById<ImageView>(R.id.publish_tab_intro_icon)!!,
                if (ThemeHelper.isDarkMode()) {
                    productFactory.config.publishTabIntroDarkIcon.value()
                } else {
                    productFactory.config.publishTabIntroIcon.value()
                }
            )
            contentView.findViewById<TextView>(R.id.publish_tab_intro_title)!!.text =
                productFactory.config.publishTabIntroTitle.value()
            contentView.findViewById<TextView>(R.id.publish_tab_intro_sub_title)!!.text =
                productFactory.config.publishTabIntroSubTitle.value()
        } else {
            contentView.findViewById<View>(R.id.publish_tab_intro_line)!!
                .visibility = View.GONE
            contentView.findViewById<View>(R.id.publish_tab_intro_container)!!.apply {
                visibility = View.GONE
            }
        }

    }

    /**
     * Slides the rounded layout from one own height below into place over 300 ms. Visibility is
     * set before the animation starts so that the motion can be seen, and bringToFront lifts
     * contentView above its siblings.
     */
    fun show() {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = 300
        contentView.visibility = View.VISIBLE
        contentView.findViewById<RoundLinearLayout>(R.id.publish_round_layout)!!
            .startAnimation(animation)
        contentView.bringToFront()
    }

    //隐藏弹窗，动画结束后执行回调
    fun dismiss(callback: (() -> Unit)? = null) {
        // Moves from the current place to one own height down over 200 ms, the reverse of show.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f
        )
        animation.duration = 200
        animation.setAnimationListener(object : AnimationHelper.AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation?) {
                // contentView stays visible while the layout slides and is hidden only at the end,
                // so the callback runs once the panel is no longer shown.
                contentView.visibility = View.GONE
                callback?.invoke()
            }
        })
        contentView.findViewById<RoundLinearLayout>(R.id.publish_round_layout)!!
            .startAnimation(animation)
    }
}
