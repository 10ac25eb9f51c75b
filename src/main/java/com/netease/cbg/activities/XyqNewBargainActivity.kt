/*
 * Runs the bargain (counter-offer) screen as an MVI view: user actions become BargainIntent values
 * sent to the view model's stateChannel, and each BargainState that comes back through
 * stateLiveData is drawn by renderState. onCreate fixes the order of setup: it reads the Intent
 * extras into fields and the XyqBargainBusiness helper, inflates and binds the views, then
 * subscribes to state and sends Init. The price EditText and renderState share the
 * ignoreTextChange flag so that a price written by the state is not treated as user typing. Nearly
 * every method first asks ThunderUtil.canDrop with the static thunder2 and a per-method number,
 * and when that returns true it lets ThunderUtil.drop or dropVoid take the call and skips its own
 * body. It also reports exposure and click events through TrackerManager and, when a config switch
 * is on, sends a delayed AI assistant request after resume.
 */
package com.netease.cbg.activities

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.netease.cbg.mvi.model.BargainIntent
import com.netease.cbg.R
import com.netease.cbg.databinding.LayoutGiv2ActivityHeadBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.mvi.MviBaseActivity
import com.netease.cbg.mvi.model.BargainViewModel
import com.netease.cbgbase.common.TextWatcherAdapter
import com.netease.cbgbase.util.HandlerUtil
import com.netease.xyqcbg.widget.PriceTextView
import com.netease.xyqcbg.model.BargainInfoEntity
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.cbg.viewholder.AllowanceTagHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbgbase.net.ImageLoader
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.launch
import com.netease.cbg.module.xyqbargain.XyqBargainBusiness
import com.netease.cbg.mvi.Effect
import org.json.JSONObject
import com.netease.cbg.mvi.model.BargainState
import com.netease.cbg.tracker.action.TrackEvent as Action
import com.netease.cbg.skin.ColorHelper
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.xyqcbg.common.EquipNavHelper

/**
 * Implements View.OnClickListener itself, so the close, confirm and four discount buttons all
 * route to onClick and are told apart by view id.
 */
open class XyqNewBargainActivity : MviBaseActivity<BargainState>(), View.OnClickListener {
    private var scanAction: ScanAction? = null
    private var equipNameView: TextView? = null
    private var bargainNumView: TextView? = null
    private var gradeView: TextView? = null
    private var oddsView: TextView? = null
    private var remainCountView: TextView? = null
    private var totalPriceView: PriceTextView? = null
    private var priceEditText: EditText? = null
    private var closeView: ImageView? = null
    private var sureButton: Button? = null
    private var equipImageView: ImageView? = null
    /**
     * The next three fields are filled only in initData from the launching Intent and are also
     * handed to the business helper; any of them stays null if its extra is missing.
     */
    private var bargainInfo: BargainInfoEntity? = null
    private var equip: Equip? = null
    private var discountButton1: Button? = null
    private var discountButton2: Button? = null
    private var discountButton3: Button? = null
    private var discountButton4: Button? = null
    private var oddsTipsView: TextView? = null
    var msgView: TextView? = null
    var subMsgView: TextView? = null
    private var quickDiscountContainer: View? = null
    var guideContainer: View? = null
    /**
     * Set to true by renderState just before it writes a price into the EditText, and cleared by
     * the text watcher on the next change, so exactly one programmatic change skips the
     * discount-button reset.
     */
    private var ignoreTextChange = false
    /**
     * Becomes true the first time the guide is shown; after that renderState skips the whole guide
     * block, so the guide exposure is reported at most once per activity instance.
     */
    var guideShown = false
    /**
     * Built in initData from the product factory; its inner bargainHelper receives the bargain
     * data and is used for binding extra views, the deposit state and the menu, and each use is
     * skipped when either level is null.
     */
    private var bargainHelper: XyqBargainBusiness? = null
    /**
     * Holds the four discount buttons in layout order, so a list index here is the same value as
     * discountIndex in SelectDiscount and selectedDiscount in the state.
     */
    private val discountButtons = ArrayList<Button>()
    /**
     * A single Runnable instance, so onResume and onPause can remove exactly the callback that was
     * posted before.
     */
    private val aiAssistantRunnable = Runnable { reportAiAssistant(this) }

    /**
     * Created with the activity during construction; onCreate sets its context again before any
     * intent is sent.
     */
    val viewModel = BargainViewModel(this)

    companion object {
        // Checked on entry by every gated method; while it is null none of them takes the drop
        // path and each runs its own body.
        @JvmField
        var thunder2: Thunder? = null

        // Handles the promotion header's button: unless the gate takes the call, it opens the
        // detail page for the given equip and traces a PROMOTION_HEAD_CLICK on the tapped view.
        @JvmStatic
        private fun onDetailClick(activity: XyqNewBargainActivity, equip: Equip, view: View) {
            val thunder2 = thunder2
            if (thunder2 != null) {
                val clsArr = arrayOf(XyqNewBargainActivity::class.java, Equip::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf(activity, equip, view), clsArr, null, thunder2, true, 380)) {
                    ThunderUtil.dropVoid(arrayOf(activity, equip, view), clsArr, null, thunder2, true, 380)
                    return
                }
            }
            ThunderUtil.canTrace(380)
            EquipNavHelper.openEquipDetail(activity.getContext(), equip, null)
            TrackerManager.getInstance().traceClick(view, TrackEvent.PROMOTION_HEAD_CLICK)
        }

        // Called from the stateLiveData observer and passes the state on to renderState; because
        // of the `!!`, a null LiveData value throws instead of being drawn.
        @JvmStatic
        private fun onStateChanged(activity: XyqNewBargainActivity, state: BargainState?) {
            val thunder2 = thunder2
            if (thunder2 != null) {
                val clsArr = arrayOf(XyqNewBargainActivity::class.java, BargainState::class.java)
                if (ThunderUtil.canDrop(arrayOf(activity, state), clsArr, null, thunder2, true, 379)) {
                    ThunderUtil.dropVoid(arrayOf(activity, state), clsArr, null, thunder2, true, 379)
                    return
                }
            }
            ThunderUtil.canTrace(379)
            activity.renderState(state!!)
        }
    }

    /**
     * Every change to the price field ends in a PriceChanged intent carrying the live Editable,
     * whether the change came from typing or from renderState.
     */
    private val priceTextWatcher: TextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            // The change came from renderState, so the flag is consumed, focus is dropped and the
            // cursor moves to the end of the new text, while the discount highlight set by the
            // state is kept.
            if (ignoreTextChange) {
                ignoreTextChange = false
                priceEditText?.clearFocus()
                priceEditText?.setSelection(s.length)
            } else {
                for (button in discountButtons) {
                    updateDiscountButton(button, false)
                }
            }
            // The send runs in a coroutine on lifecycleScope, so it is cancelled with the
            // activity's lifecycle and does not block the text callback.
            lifecycleScope.launch {
                val priceChanged = BargainIntent.PriceChanged
                priceChanged.editable = s
                viewModel.stateChannel.send(priceChanged)
            }
        }
    }

    /**
     * Must run after setContentView and after initData, because it looks up views by id and reads
     * equip for the lock icon and the promotion header.
     */
    private fun initView() {
        val thunder2 = thunder2
        if (thunder2 != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder2, false, 367)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder2, false, 367)
            return
        }
        ThunderUtil.canTrace(367)
        // setupToolbar creates mToolbarHelper through setupToolbarExtras, so it has to come before
        // the new-style switch below is applied.
        setupToolbar()
        if (mProductFactory.getConfig().bargainNewToolbarSwitch.isEnabled()) {
            mToolbarHelper.setNewStyle(true)
        }
        title = "还价"
        initDiscountViews()
        equipNameView = findViewById<TextView>(R.id.tv_equip_name)
        totalPriceView = findViewById<PriceTextView>(R.id.tv_equip_total)
        bargainNumView = findViewById<TextView>(R.id.tv_equip_bargain_num)
        gradeView = findViewById<TextView>(R.id.tv_equip_gradle)
        remainCountView = findViewById<TextView>(R.id.tv_remain_count)
        closeView = findViewById<ImageView>(R.id.imageview_icon_x)
        priceEditText = findViewById<EditText>(R.id.et_price)
        sureButton = findViewById<Button>(R.id.btn_sure_bargain)
        oddsView = findViewById<TextView>(R.id.tv_bargain_odds)
        equipImageView = findViewById<ImageView>(R.id.equip_img)
        // The top-right icon is visible only when equip.is_time_lock is true; a null equip also
        // hides it.
        findViewById<ImageView>(R.id.iv_right_top_icon)?.let {
            it.visibility = if (equip?.is_time_lock == true) View.VISIBLE else View.GONE
        }
        closeView?.setOnClickListener(this)
        priceEditText?.addTextChangedListener(priceTextWatcher)
        // Replaces any filters already on the field with just PriceInputFilter, which limits what
        // can be typed as a price.
        priceEditText?.filters = arrayOf<InputFilter>(PriceInputFilter())
        sureButton?.setOnClickListener(this)
        // The included header layout must exist, or the `!!` throws; with a null equip the block
        // returns early and the header keeps its layout visibility.
        LayoutGiv2ActivityHeadBinding.bind(findViewById<View>(R.id.layout_giv2_activity_head)!!).apply {
            // For a promotion equip the header shows the promotion label and choosePrice (in fen)
            // and its button opens the detail page; otherwise the header is hidden.
            val equip = equip ?: return@apply
            if (equip.isPromotionEquip()) {
                root.visibility = View.VISIBLE
                tvActivityTitle.text = String.format("当前物品%s仅", AllowanceTagHelper.getPromotionLabel(mProductFactory, equip))
                tvActivityPrice.setPriceFen(equip.choosePrice)
                btnGotoBuy.setOnClickListener { onDetailClick(this@XyqNewBargainActivity, equip, it) }
            } else {
                root.visibility = View.GONE
            }
        }
    }

    /**
     * Sends one common_exposure event built from the current equip's fields; nothing is sent when
     * equip is null.
     */
    fun showSuggestTips(data: HashMap<String, String>) {
        val thunder2 = thunder2
        if (thunder2 != null) {
            val clsArr = arrayOf(HashMap::class.java)
            if (ThunderUtil.canDrop(arrayOf(data), clsArr, this, thunder2, false, 375)) {
                ThunderUtil.dropVoid(arrayOf(data), clsArr, this, thunder2, false, 375)
                return
            }
        }
        ThunderUtil.canTrace(375)
        // The keys put after this line come from the equip, and the caller's map is merged last,
        // so a key such as price in data replaces the equip value.
        val equip = equip ?: return
        val result = HashMap<String, String>()
        result["sub_type"] = "suggest_tips"
        result["is_show"] = "true"
        result["equipid"] = equip.equipid.toString()
        result["game_ordersn"] = equip.game_ordersn
        result["price"] = equip.price.toString()
        result["storage_type"] = equip.storage_type.toString()
        result["kindid"] = equip.kindid.toString()
        result["equip_level"] = equip.equip_level.toString()
        result["status"] = equip.status.toString()
        result["selling_time"] = equip.selling_time
        result["serverid"] = equip.serverid.toString()
        result["server_name"] = equip.server_name.toString()
        // Callers pass tips_code and tips_content: renderState uses "2" for the odds tips and "1"
        // for the guide.
        result.putAll(data)
        val bi = Action("common_exposure", "", true)
        bi.addParams(result)
        TrackerManager.getInstance().trace(bi)
    }

    /**
     * Lets the business helper bind its own views inside the bargain container from the given
     * JSON; it does nothing when no helper is present, and the container must exist or the `!!`
     * throws.
     */
    fun showBargainInfo(bargainInfo: JSONObject) {
        val thunder2 = thunder2
        if (thunder2 != null) {
            val clsArr = arrayOf(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf(bargainInfo), clsArr, this, thunder2, false, 369)) {
                ThunderUtil.dropVoid(arrayOf(bargainInfo), clsArr, this, thunder2, false, 369)
                return
            }
        }
        ThunderUtil.canTrace(369)
        bargainHelper?.bargainHelper?.let {
            val container = findViewById<View>(R.id.xyq_activity_bargain_container)!!
            it.bindView(container, bargainInfo, this)
        }
    }

    /**
     * Collects the quick-discount views; the `!!` calls mean the layout must contain all four
     * discount buttons, and the list order set here defines the discount indexes.
     */
    private fun initDiscountViews() {
        val thunder2 = thunder2
        if (thunder2 != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder2, false, 368)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder2, false, 368)
            return
        }
        ThunderUtil.canTrace(368)
        quickDiscountContainer = findViewById<View>(R.id.bargain_quick_discount_container)

        discountButton1 = findViewById<Button>(R.id.btn_select_discount_1)
        discountButton1?.setOnClickListener(this)

        discountButton2 = findViewById<Button>(R.id.btn_select_discount_2)
        discountButton2?.setOnClickListener(this)

        discountButton3 = findViewById<Button>(R.id.btn_select_discount_3)
        discountButton3?.setOnClickListener(this)

        discountButton4 = findViewById<Button>(R.id.btn_select_discount_4)
        discountButton4?.setOnClickListener(this)

        discountButtons.add(discountButton1!!)
        discountButtons.add(discountButton2!!)
        discountButtons.add(discountButton3!!)
        discountButtons.add(discountButton4!!)

        oddsTipsView = findViewById<TextView>(R.id.tv_bargain_odds_price_tips)

        msgView = findViewById<TextView>(R.id.tv_bargain_msg)

        guideContainer = findViewById<View>(R.id.bargain_guide_container)

        subMsgView = findViewById<TextView>(R.id.tv_bargain_sub_msg)
    }

    /**
     * Selected buttons use the red-corner red background with colorPrimary text; unselected ones
     * use the grey background with textGrayColor.
     */
    private fun updateDiscountButton(button: Button, isSelected: Boolean) {
        val thunder2 = thunder2
        if (thunder2 != null) {
            val clsArr = arrayOf(Button::class.java, java.lang.Boolean.TYPE)
            if (ThunderUtil.canDrop(arrayOf(button, isSelected), clsArr, this, thunder2, false, 372)) {
                ThunderUtil.dropVoid(arrayOf(button, isSelected), clsArr, this, thunder2, false, 372)
                return
            }
        }
        ThunderUtil.canTrace(372)
        if (isSelected) {
            button.background = ContextCompat.getDrawable(context, R.drawable.selector_btn_red_corner_red)
            button.setTextColor(ColorHelper.getColor(context, R.color.colorPrimary))
        } else {
            button.background = ContextCompat.getDrawable(context, R.drawable.selector_btn_red_corner_grey)
            button.setTextColor(ColorHelper.getColor(context, R.color.textGrayColor))
        }
    }

    /**
     * Turns the confirm button on or off and passes the same flag and the minimum amount to the
     * helper's deposit state; min defaults to 0 when a caller leaves it out.
     */
    fun updatableBargainButton(enable: Boolean, min: Long = 0) {
        val thunder2 = thunder2
        if (thunder2 != null) {
            val clsArr = arrayOf(java.lang.Boolean.TYPE, java.lang.Long.TYPE)
            if (ThunderUtil.canDrop(arrayOf(enable, min), clsArr, this, thunder2, false, 370)) {
                ThunderUtil.dropVoid(arrayOf(enable, min), clsArr, this, thunder2, false, 370)
                return
            }
        }
        ThunderUtil.canTrace(370)
        sureButton?.isEnabled = enable
        bargainHelper?.bargainHelper?.updateDepositState(enable, min)
    }

    /**
     * Fills bargainInfo, scanAction and equip from the Intent extras and copies them into the
     * helper created here; it returns early only when there is no Intent.
     */
    private fun initData() {
        val thunder2 = thunder2
        if (thunder2 != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder2, false, 364)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder2, false, 364)
            return
        }
        ThunderUtil.canTrace(364)
        intent ?: return
        bargainInfo = intent.getParcelableExtra<BargainInfoEntity>("bargain_info_entity")
        scanAction = intent.getParcelableExtra<ScanAction>("key_scan_action")
        equip = intent.getParcelableExtra<Equip>("key_equip")
        // The helper is created before any view exists, so later calls such as showBargainInfo and
        // onCreateOptionsMenu can find it.
        bargainHelper = XyqBargainBusiness.createBusiness(requireProductFactory())
        bargainHelper?.bargainHelper?.also {
            it.bargainInfo = bargainInfo
            it.scanAction = scanAction
            it.equip = equip
        }
    }

    /**
     * Each nullable field of the state is applied only when it is non-null, so a partial state
     * leaves the other views as they were; tips, the guide and discounts follow their own rules
     * below.
     */
    fun renderState(state: BargainState) {
        val thunder2 = thunder2
        if (thunder2 != null) {
            val clsArr = arrayOf(BargainState::class.java)
            if (ThunderUtil.canDrop(arrayOf(state), clsArr, this, thunder2, false, 371)) {
                ThunderUtil.dropVoid(arrayOf(state), clsArr, this, thunder2, false, 371)
                return
            }
        }
        ThunderUtil.canTrace(371)
        // Passes the state to the base class's render before the views here are updated.
        super.render(state)

        // 商品名字
        state.equipName?.let { equipNameView?.text = it }

        // 取消
        state.closeVisibility?.let { closeView?.visibility = it }

        // 商品价格
        state.totalPrice?.let { totalPriceView?.setPriceFen(it) }

        // 当前价格
        state.price?.let {
            // Set before setText because setText fires the text watcher synchronously; without it
            // a state-driven price would clear the discount selection and be taken as user input.
            ignoreTextChange = true
            priceEditText?.setText(it)
        }

        // 可讲价金额
        state.oddsText?.let { oddsView?.text = it }

        // 可讲价金额文本颜色
        state.oddsTextColor?.let { oddsView?.setTextColor(it) }

        // 商品等级
        state.grade?.let { gradeView?.text = it }

        // 当前价格编辑框提示
        state.priceHint?.let { priceEditText?.hint = it }

        // 还价幅度
        state.bargainNum?.let { bargainNumView?.text = it }

        // 可讲价金额tips
        fun showTips() {
            // Each render that carries non-empty oddsTips shows them and reports an exposure
            // again; null or empty tips hide the view.
            oddsTipsView?.visibility = View.VISIBLE
            val result = HashMap<String, String>()
            result["tips_code"] = "2"
            result["tips_content"] = state.oddsTips.toString()
            showSuggestTips(result)
            oddsTipsView?.text = state.oddsTips
        }
        fun hideTips() {
            oddsTipsView?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(state.oddsTips)) showTips() else hideTips()

        // 图片
        state.equipImage?.let { ImageLoader.getInstance().load(equipImageView, it) }

        // Runs only while the guide has not been shown and the bargainGuideSwitch config is
        // enabled; a null or empty guideMsg hides the container instead.
        if (!guideShown && requireProductFactory().getConfig().bargainGuideSwitch.isEnabled()) {
            fun hideGuide() {
                guideContainer?.visibility = View.GONE
            }
            fun showGuide() {
                val result = HashMap<String, String>()
                result["tips_code"] = "1"
                result["tips_content"] = state.guideMsg.toString()
                showSuggestTips(result)
                // Can only flip false to true here, since this code runs only while guideShown is
                // false, which closes the guide block for later renders.
                guideShown = !guideShown
                guideContainer?.visibility = View.VISIBLE
                msgView?.text = state.guideMsg
                // An empty guideSubMsg leaves the sub-message view's previous text untouched.
                if (!TextUtils.isEmpty(state.guideSubMsg)) {
                    subMsgView?.text = state.guideSubMsg
                }
            }
            if (!TextUtils.isEmpty(state.guideMsg)) showGuide() else hideGuide()
        }

        // 可还价次数
        state.remainCount?.let { remainCountView?.text = it }

        // 折扣列表
        state.discounts?.let {
            // Only buttons for the given indexes are made visible and relabelled; buttons past the
            // end of the list keep their current visibility and text.
            quickDiscountContainer?.visibility = View.VISIBLE
            for ((index, discount) in it.withIndex()) {
                discountButtons[index].visibility = View.VISIBLE
                // Turns a fraction into a 折 label by moving the decimal point one place right:
                // 0.85 becomes 8.5 and shows "8.5折", and 0.9 becomes 9.0, loses its trailing zero,
                // and shows "9折".
                discountButtons[index].text = "${discount.toDouble().toBigDecimal().movePointRight(1).stripTrailingZeros().toPlainString()}折"
            }
        }
        // 折扣列表选中项
        state.selectedDiscount?.let {
            // Highlights the button whose index equals selectedDiscount and greys the other three,
            // so an index outside 0..3 leaves all four grey.
            for ((index, button) in discountButtons.withIndex()) {
                if (it == index) updateDiscountButton(button, true)
                else updateDiscountButton(button, false)
            }
        }
    }

    /**
     * Only BargainIntent effects are forwarded to the view model; any other Effect is accepted and
     * dropped inside the coroutine.
     */
    override fun handleEffect(intent: Effect) {
        val thunder2 = thunder2
        if (thunder2 != null) {
            val clsArr = arrayOf(Effect::class.java)
            if (ThunderUtil.canDrop(arrayOf(intent), clsArr, this, thunder2, false, 374)) {
                ThunderUtil.dropVoid(arrayOf(intent), clsArr, this, thunder2, false, 374)
                return
            }
        }
        ThunderUtil.canTrace(374)
        lifecycleScope.launch {
            if (intent is BargainIntent) {
                viewModel.stateChannel.send(intent)
            }
        }
    }

    /**
     * The confirm and close buttons send their intents straight to the channel, and each discount
     * button fills a SelectDiscount with its fixed index and the price field's Editable before
     * passing it through handleEffect.
     */
    override fun onClick(v: View) {
        val thunder2 = thunder2
        if (thunder2 != null) {
            val clsArr = arrayOf(View::class.java)
            if (ThunderUtil.canDrop(arrayOf(v), clsArr, this, thunder2, false, 373)) {
                ThunderUtil.dropVoid(arrayOf(v), clsArr, this, thunder2, false, 373)
                return
            }
        }
        ThunderUtil.canTrace(373)
        when (v.id) {
            R.id.btn_sure_bargain -> {
                TrackerManager.getInstance().traceClick(v, TrackEvent.BARGAIN_SURE_CLICK)
                lifecycleScope.launch {
                    val sureBargain = BargainIntent.SureBargain
                    sureBargain.editable = priceEditText?.editableText
                    viewModel.stateChannel.send(sureBargain)
                }
            }
            R.id.imageview_icon_x -> {
                TrackerManager.getInstance().traceClick(v, TrackEvent.BARGAIN_CLOSE_CLICK)
                lifecycleScope.launch {
                    viewModel.stateChannel.send(BargainIntent.Close)
                }
            }
            R.id.btn_select_discount_1 -> {
                // The click is traced with the button's current text as the label and the view
                // model's equipOrderSn as game_ordersn.
                TrackerManager.getInstance().traceClick(v, TrackEvent.BARGAIN_DISCOUNT_SELECT.clone().withLabel((v as Button).text.toString()).addParam("game_ordersn", viewModel.equipOrderSn))
                val agrs = BargainIntent.SelectDiscount
                agrs.editable = priceEditText?.editableText
                agrs.discountIndex = 0
                handleEffect(agrs)
            }
            R.id.btn_select_discount_2 -> {
                TrackerManager.getInstance().traceClick(v, TrackEvent.BARGAIN_DISCOUNT_SELECT.clone().withLabel((v as Button).text.toString()).addParam("game_ordersn", viewModel.equipOrderSn))
                val agrs = BargainIntent.SelectDiscount
                agrs.discountIndex = 1
                agrs.editable = priceEditText?.editableText
                handleEffect(agrs)
            }
            R.id.btn_select_discount_3 -> {
                TrackerManager.getInstance().traceClick(v, TrackEvent.BARGAIN_DISCOUNT_SELECT.clone().withLabel((v as Button).text.toString()).addParam("game_ordersn", viewModel.equipOrderSn))
                val agrs = BargainIntent.SelectDiscount
                agrs.discountIndex = 2
                agrs.editable = priceEditText?.editableText
                handleEffect(agrs)
            }
            R.id.btn_select_discount_4 -> {
                TrackerManager.getInstance().traceClick(v, TrackEvent.BARGAIN_DISCOUNT_SELECT.clone().withLabel((v as Button).text.toString()).addParam("game_ordersn", viewModel.equipOrderSn))
                val agrs = BargainIntent.SelectDiscount
                agrs.discountIndex = 3
                agrs.editable = priceEditText?.editableText
                handleEffect(agrs)
            }
        }
    }

    /**
     * After the gate, the order is: base onCreate, view model context, Intent data, layout, views,
     * state observer, then the Init intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val thunder2 = thunder2
        if (thunder2 != null) {
            val clsArr = arrayOf(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf(savedInstanceState), clsArr, this, thunder2, false, 366)) {
                ThunderUtil.dropVoid(arrayOf(savedInstanceState), clsArr, this, thunder2, false, 366)
                return
            }
        }
        ThunderUtil.canTrace(366)
        super.onCreate(savedInstanceState)
        viewModel.context = this
        // Has to run before initView because initView reads equip.
        initData()
        setContentView(R.layout.xyq_activity_bargain)
        initView()
        // Observation starts before Init is sent, so the first state that answers Init reaches
        // renderState.
        viewModel.stateLiveData.observe(this) {
            onStateChanged(this, it)
        }
        // Init carries the launching Intent and the product factory; requireProductFactory is used
        // here, while onCreateOptionsMenu checks getProductFactory for null.
        lifecycleScope.launch {
            val init = BargainIntent.Init
            val activity = this@XyqNewBargainActivity
            init.intent = activity.intent
            init.productFactory = activity.requireProductFactory()
            viewModel.stateChannel.send(init)
        }
    }

    /**
     * When the gate takes the call, its Boolean result is returned as the menu result; otherwise
     * the helper may add its bargain-record item before the base class runs.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val thunder2 = thunder2
        if (thunder2 != null) {
            val clsArr = arrayOf(Menu::class.java)
            if (ThunderUtil.canDrop(arrayOf(menu), clsArr, this, thunder2, false, 365)) {
                return ThunderUtil.drop(arrayOf(menu), clsArr, this, thunder2, false, 365) as Boolean
            }
        }
        ThunderUtil.canTrace(365)
        val productFactory = getProductFactory()
        if (productFactory != null) {
            bargainHelper?.bargainHelper?.addBargainRecordMenu(context, productFactory, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * If FinishSignal.isPending is set, it is cleared and the activity finishes; the assistant
     * report below is still scheduled in that case.
     */
    override fun onResume() {
        val thunder2 = thunder2
        if (thunder2 != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder2, false, 378)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder2, false, 378)
            return
        }
        ThunderUtil.canTrace(378)
        super.onResume()
        if (FinishSignal.isPending) {
            FinishSignal.isPending = false
            finish()
        }
        if (mProductFactory.getConfig().bargainAiAssistantSwitch.isEnabled()) {
            // The assistant report is posted 2000 ms after resume. A pending report is removed
            // when the activity pauses.
            HandlerUtil.getMainHandler().removeCallbacks(aiAssistantRunnable)
            HandlerUtil.getMainHandler().postDelayed(aiAssistantRunnable, 2000L)
        }
    }

    /**
     * Not gated, so the pending assistant report is always cancelled when the activity pauses.
     */
    override fun onPause() {
        super.onPause()
        HandlerUtil.getMainHandler().removeCallbacks(aiAssistantRunnable)
    }

    /**
     * Extends the base toolbar setup by always calling setupToolbarExtras afterwards.
     */
    override fun setupToolbar() {
        val thunder2 = thunder2
        if (thunder2 != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder2, false, 376)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder2, false, 376)
            return
        }
        ThunderUtil.canTrace(376)
        super.setupToolbar()
        setupToolbarExtras()
    }

    /**
     * Creates a new ToolbarHelper for this activity only when a toolbar exists; without one it
     * returns and mToolbarHelper is not changed.
     */
    override fun setupToolbarExtras() {
        val thunder2 = thunder2
        if (thunder2 != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder2, false, 377)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder2, false, 377)
            return
        }
        ThunderUtil.canTrace(377)
        if (mToolbar == null) return
        mToolbarHelper = ToolbarHelper(this)
    }

    /**
     * Asks the AI assistant manager for base info with the bargain scene and the order serial,
     * passing true as the second argument.
     */
    private fun reportAiAssistant(activity: XyqNewBargainActivity) {
        val thunder2 = thunder2
        if (thunder2 != null) {
            val clsArr = arrayOf(XyqNewBargainActivity::class.java)
            if (ThunderUtil.canDrop(arrayOf(activity), clsArr, null, thunder2, true, 381)) {
                ThunderUtil.dropVoid(arrayOf(activity), clsArr, null, thunder2, true, 381)
                return
            }
        }
        ThunderUtil.canTrace(381)
        val map = HashMap<String, String>()
        map["scenes"] = "bargain"
        map["game_ordersn"] = activity.viewModel.equipOrderSn.toString()
        // Sends the literal text "null" when there is no equip or its serverid is null.
        map["server_id"] = (activity.equip?.serverid)?.toString() ?: "null"
        activity.mProductFactory.aiAssistantManager.requestBaseInfo(map, true)
    }
}
