/*
 * Shows one goods purchase in one of two modes. Confirm mode is built from a YhpGoodsModel: the
 * user accepts the agreement and places an order. Detail mode is built from a YhpOrderModel: it
 * shows the order's status, countdown, totals and times, and lets the user pay or cancel. launch
 * stores either model in the intent, handleIntent reads them back and chooses the mode, and
 * refreshViews fills the layout for that mode. In confirm mode the pay button runs submitOrder,
 * which converts the server id, creates the order and passes its sn to startPay; startPay fetches
 * pay info and opens JinyiWalletPayActivity. needRefresh is set once an order exists, and it makes
 * onResume reload the order through refreshOrderDetail, which the cancel and countdown listeners
 * also call.
 */
package com.netease.cbg.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.UserSession as LoginInformation
import com.netease.cbg.tracker.TrackerManager as StatisticsTracker
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbg.http.ParamTransactApi as YhpGateApi
import com.netease.cbg.http.yhpapi.YhpOrderApi
import com.netease.cbg.http.yhpapi.YhpOrderApi.PreviewOrderRequestModel
import com.netease.cbg.http.yhpapi.YhpOrderApi.YhpGoodsModel
import com.netease.cbg.http.yhpapi.YhpOrderApi.YhpOrderModel
import com.netease.cbg.http.yhpapi.YhpPayApi
import com.netease.cbg.http.yhpapi.YhpPayApi.PayInfoModel
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.setting.AppConfigSetting as DefaultSetting
import com.netease.cbg.skin.CbgSkinUtil as SkinManager
import com.netease.cbg.tracker.action.TrackEvent as TrackEvents
import com.netease.cbg.util.CbgUtil as ExceptionUtil
import com.netease.cbg.util.WebViewUtil as WebPageUtil
import com.netease.cbg.web.XyqClothWebHook
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.net.ImageHelper
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.DimenUtil
import com.netease.cbgbase.util.JsonUtil
import com.netease.cbgbase.util.ToastUtil
import com.netease.cbgbase.widget.CountDownTextView
import com.netease.xyqcbg.widget.PriceTextView
import com.netease.xyqcbg.activities.JinyiWalletPayActivity
import com.netease.xyqcbg.activities.TimeCardPayActivity
import com.netease.xyqcbg.net.ResponseHandler as RequestCallback
import com.netease.xyqcbg.pay.PayItem
import java.security.InvalidParameterException
import java.text.ParseException
import java.text.SimpleDateFormat
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every method below starts with the same guard. When thunder is set and ThunderUtil.canDrop
 * accepts the call, ThunderUtil.dropVoid handles it (or ThunderUtil.drop, for formatDate, which
 * returns a value) and the method's own body is skipped.
 */
class GoodsOrderConfirmActivity : CbgBaseActivity() {
    companion object Launcher {
        /**
         * One static field read by the companion, by every instance and by the anonymous listeners
         * and callbacks in this class.
         */
        private var thunder: Thunder? = null

        /**
         * Either model may be null and is then left out of the bundle. The keys "goods" and
         * "goods_order" must match the ones handleIntent reads.
         */
        fun launch(context: Context, goods: YhpGoodsModel?, order: YhpOrderModel?) {
            if (thunder != null) {
                val thunderParams = arrayOf(Context::class.java, YhpGoodsModel::class.java, YhpOrderModel::class.java)
                if (ThunderUtil.canDrop(arrayOf(context, goods, order), thunderParams, Launcher, thunder, false, 9473)) {
                    ThunderUtil.dropVoid(arrayOf(context, goods, order), thunderParams, Launcher, thunder, false, 9473)
                    return
                }
            }
            val bundle = Bundle()
            if (goods != null) {
                bundle.putParcelable("goods", goods)
            }
            if (order != null) {
                bundle.putParcelable("goods_order", order)
            }
            val intent = Intent(context, GoodsOrderConfirmActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * The goods passed in for confirm mode; it is only read from the intent and is kept after an
     * order is created.
     */
    private var goods: YhpGoodsModel? = null
    /**
     * The order shown in detail mode; refreshOrderDetail and a successful createOrder replace it.
     */
    private var goodsOrder: YhpOrderModel? = null
    /**
     * Set after createOrder succeeds, so a later onResume, such as a return from the pay screen
     * that startPay opens, reloads the order; a successful reload clears it.
     */
    private var needRefresh = false
    /**
     * Selects detail mode. It becomes true when an order is known, whether from the intent, a
     * reload or a created order, and nothing here sets it back to false.
     */
    private var isGoodsOrderDetail = false

    override fun onCreate(savedInstanceState: Bundle?) {
        if (thunder != null) {
            val thunderParams = arrayOf(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf(savedInstanceState), thunderParams, this, thunder, false, 9442)) {
                ThunderUtil.dropVoid(arrayOf(savedInstanceState), thunderParams, this, thunder, false, 9442)
                return
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_order_confirm)

        // handleIntent has to run before refreshViews, because it sets goods, goodsOrder and the
        // mode that refreshViews reads.
        handleIntent()
        setupToolbar()
        title = "确认订单"
        refreshViews()
    }

    override fun onResume() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9443)) {
                ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9443)
                return
            }
        }
        super.onResume()
        // needRefresh is still false on the first resume after onCreate, so only a resume after an
        // order has been created triggers a reload.
        if (needRefresh && goodsOrder != null) {
            refreshOrderDetail(goodsOrder!!)
        }
    }

    /**
     * Reads the models stored by launch and chooses the mode. Any failure, including a missing
     * model or a bad Parcelable, shows a toast and finishes the activity.
     */
    private fun handleIntent() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9444)) {
                ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9444)
                return
            }
        }
        try {
            goods = intent.getParcelableExtra("goods")
            goodsOrder = intent.getParcelableExtra("goods_order")
            // The launch is rejected when there is no goods model and the order is null or its
            // goods list is empty. With a goods model and no order, the screen stays in confirm
            // mode.
            if (goods == null && (goodsOrder?.goods.isNullOrEmpty())) {
                throw IllegalArgumentException("handleIntent 没有传订单数据")
            }
            if (goodsOrder != null) {
                isGoodsOrderDetail = true
            }
        } catch (e: Exception) {
            ToastUtil.show(this, "订单数据异常")
            finish()
        }
    }

    /**
     * Runs from onCreate and again after each successful refreshOrderDetail. For that reason it
     * sets each section's visibility both ways instead of relying on the layout defaults.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshViews() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9445)) {
                ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9445)
                return
            }
        }
        val account = LoginInformation.getLoginUrs()
        // Account, role and server come from the logged-in session; the !! throws when no role is
        // logged in.
        val role = LoginInformation.getInstance().getLoginRole()!!.role
        val server = LoginInformation.getInstance().getLoginRole()!!.server

        val roleNick = role.nickname
        val areaName = server.area_name
        val serverName = server.server_name

        findViewById<TextView>(R.id.buyer_urs)!!.text = "账号：$account"
        findViewById<TextView>(R.id.buyer_role_info)!!.text = "角色：${roleNick} I ${areaName}-${serverName}"

        // Detail mode shows the first goods entry of the order, and confirm mode shows the goods
        // passed in.
        val goodsModel = if (isGoodsOrderDetail) {
            goodsOrder?.goods?.get(0)
        } else {
            goods
        }

        if (goodsModel != null) {
            ImageHelper.getInstance().display(findViewById(R.id.goods_icon), goodsModel.icon)
            findViewById<TextView>(R.id.goods_name)!!.text = goodsModel.name
            findViewById<PriceTextView>(R.id.goods_price)!!.setPriceFen(goodsModel.unit_price.toLong())
            findViewById<TextView>(R.id.goods_sub_title)!!.text = goodsModel.intro?.sub_title
            goodsModel.intro?.summary?.let {
                if (it.isNotEmpty()) {
                    findViewById<TextView>(R.id.goods_desc)!!.text = it[0]
                }
            }
            // The amount comes from the order's price_ext in detail mode and from the goods in
            // confirm mode. A null counts as 0, which hides the label; for example, 60 shows
            // "(60仙玉)".
            val xianyu = if (isGoodsOrderDetail) {
                goodsOrder?.price_ext?.xianyu ?: 0
            } else {
                goods?.xianyu ?: 0
            }
            if (xianyu <= 0) {
                findViewById<TextView>(R.id.goods_special_price)!!.visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.goods_special_price)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.goods_special_price)!!.text = "(${xianyu}仙玉)"
            }

            // Detail mode shows the status, price and order-info sections and hides the confirm
            // tips and the agreement. btn_pay is enabled here without any agreement check.
            if (isGoodsOrderDetail) {
                findViewById<LinearLayout>(R.id.order_status_container)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.divider2)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.order_price_container)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_order_info)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.buyer_order_confirm_tips)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.agreement_container)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_bottom_bar)!!.visibility = View.VISIBLE
                findViewById<PriceTextView>(R.id.tv_final_price)!!.visibility = View.GONE

                findViewById<Button>(R.id.btn_pay)!!.isEnabled = true

                // divider1 becomes a 5 dp grey band in detail mode and a 1 px line in confirm
                // mode. layoutParams is assigned back so the new height takes effect.
                findViewById<View>(R.id.divider1)!!.run {
                    val layoutParams = layoutParams
                    layoutParams.height = DimenUtil.dpToPx(this@GoodsOrderConfirmActivity, 5F)
                    this.layoutParams = layoutParams
                }
                findViewById<View>(R.id.divider1)!!.setBackgroundResource(R.color.contentGrayColor)

                // Called last so it can override the visibility set above; for example, it hides
                // layout_bottom_bar for finished orders.
                updateOrderStatus()
            } else {
                findViewById<LinearLayout>(R.id.order_status_container)!!.visibility = View.GONE
                findViewById<View>(R.id.divider2)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.order_price_container)!!.visibility = View.GONE
                findViewById<TextView>(R.id.tv_order_info)!!.visibility = View.GONE
                findViewById<TextView>(R.id.buyer_order_confirm_tips)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.agreement_container)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_bottom_bar)!!.visibility = View.VISIBLE
                findViewById<PriceTextView>(R.id.tv_final_price)!!.visibility = View.VISIBLE
                findViewById<PriceTextView>(R.id.tv_final_price)!!.setHighlight(true)

                // Confirm mode starts with btn_pay disabled, and showAgreement then enables it
                // when there is no agreement URL or the agreement was accepted before.
                findViewById<Button>(R.id.btn_pay)!!.isEnabled = false

                findViewById<View>(R.id.divider1)!!.run {
                    val layoutParams = layoutParams
                    layoutParams.height = 1
                    findViewById<View>(R.id.divider1)!!.setBackgroundResource(R.color.divider)
                    this.layoutParams = layoutParams
                }
                showAgreement()
            }
            // The listener sits on btn_pay_view. btn_pay's enabled flag is only read here as the
            // agreement state, so a tap while it is disabled shows a toast. Each refreshViews call
            // replaces this listener, and the mode is read when the user taps.
            findViewById<View>(R.id.btn_pay_view)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (thunder != null) {
                        val thunderParams = arrayOf(View::class.java)
                        if (ThunderUtil.canDrop(arrayOf(view), thunderParams, this, thunder, false, 9456)) {
                            ThunderUtil.dropVoid(arrayOf(view), thunderParams, this, thunder, false, 9456)
                            return
                        }
                    }
                    if (findViewById<Button>(R.id.btn_pay)!!.isEnabled) {
                        try {
                            StatisticsTracker.getInstance().trackEvent(TrackEvents.ORDER_PAY_CLICK.copy().putParam("source", if (isGoodsOrderDetail) {
                                "订单详情页"
                            } else {
                                "确认订单页"
                            }))
                            // Detail mode pays the existing order by sn, and confirm mode creates
                            // an order first. An exception thrown directly in this block is logged
                            // and shown as a toast.
                            if (isGoodsOrderDetail) startPay(goodsOrder?.sn) else submitOrder()
                        } catch (e: Exception) {
                            LogHelper.log("YhpOrderApi", "下单异常：" + ExceptionUtil.getStackTraceText(e))
                            ToastUtil.show(this@GoodsOrderConfirmActivity, "下单异常")
                        }
                    } else {
                        ToastUtil.show(this@GoodsOrderConfirmActivity, "支付前需勾选用户协议哦~")
                    }
                }
            })
        }
    }

    /**
     * Used in confirm mode only. It fills the tips, the agreement link and checkbox, and the
     * bottom-bar total, and it ties btn_pay to the agreement state.
     */
    private fun showAgreement() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9446)) {
                ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9446)
                return
            }
        }
        goods?.let {
            // Tips come only from goods, so a null or empty confirm_tips leaves the view's text
            // unchanged.
            it.confirm_tips?.let { tips ->
                if (tips.isNotEmpty()) findViewById<TextView>(R.id.buyer_order_confirm_tips)!!.text = tips
            }
        }
        // With no agreement URL configured, the checkbox and link are hidden. btn_pay is then
        // enabled, since there is nothing to accept.
        val agreementUrl = mProductFactory.getConfig().yhpAgreementUrl.value()

        if (TextUtils.isEmpty(agreementUrl)) {
            findViewById<ImageView>(R.id.iv_checkbox)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tv_agreement_url)!!.visibility = View.GONE
            findViewById<Button>(R.id.btn_pay)!!.isEnabled = true
        } else {
            val source = SpannableStringBuilder("同意《用户协议》")
            // Indices 2 to 8 cover 《用户协议》 in "同意《用户协议》": 《 is at index 2 and 》 at index 7, and the
            // end index is exclusive. Changing the text means moving both spans.
            source.setSpan(ForegroundColorSpan(Color.RED), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            source.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    if (thunder != null) {
                        val thunderParams = arrayOf(View::class.java)
                        if (ThunderUtil.canDrop(arrayOf(view), thunderParams, this, thunder, false, 9457)) {
                            ThunderUtil.dropVoid(arrayOf(view), thunderParams, this, thunder, false, 9457)
                            return
                        }
                    }
                    WebPageUtil.openUrl(this@GoodsOrderConfirmActivity, agreementUrl)
                }

                override fun updateDrawState(ds: TextPaint) {
                    if (thunder != null) {
                        val thunderParams = arrayOf(TextPaint::class.java)
                        if (ThunderUtil.canDrop(arrayOf(ds), thunderParams, this, thunder, false, 9458)) {
                            ThunderUtil.dropVoid(arrayOf(ds), thunderParams, this, thunder, false, 9458)
                            return
                        }
                    }
                    // The base styling is applied first, so the underline can then be removed and
                    // the colour forced to red.
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = Color.RED
                }
            }, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_agreement_url)?.let {
                // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
                // highlightColor hides the highlight on press.
                it.movementMethod = LinkMovementMethod.getInstance()
                it.text = source
                it.highlightColor = SkinManager.getColor(this, R.color.transparent)
            }
            // The checkbox starts from the saved jinyiOrderAgreementAllowed value, so a user who
            // accepted before starts with btn_pay enabled. submitOrder saves true after an order
            // succeeds.
            findViewById<ImageView>(R.id.iv_checkbox)!!.isSelected = DefaultSetting.getInstance().jinyiOrderAgreementAllowed.value()
            findViewById<Button>(R.id.btn_pay)!!.isEnabled = findViewById<ImageView>(R.id.iv_checkbox)!!.isSelected

            findViewById<ImageView>(R.id.iv_checkbox)!!.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View) {
                    if (thunder != null) {
                        val thunderParams = arrayOf(View::class.java)
                        if (ThunderUtil.canDrop(arrayOf(view), thunderParams, this, thunder, false, 9459)) {
                            ThunderUtil.dropVoid(arrayOf(view), thunderParams, this, thunder, false, 9459)
                            return
                        }
                    }
                    // Each toggle keeps btn_pay's enabled flag equal to the checkbox's selected
                    // state; the toggle itself is not saved.
                    findViewById<ImageView>(R.id.iv_checkbox)!!.isSelected = !findViewById<ImageView>(R.id.iv_checkbox)!!.isSelected
                    findViewById<Button>(R.id.btn_pay)!!.isEnabled = findViewById<ImageView>(R.id.iv_checkbox)!!.isSelected
                }
            })

            goods?.let {
                // The bottom-bar total shows the goods unit price, the same value submitOrder
                // sends as the item's unit_price in confirm mode.
                findViewById<TextView>(R.id.tv_bottom_bar_left_btn)!!.text = "合计："
                findViewById<PriceTextView>(R.id.tv_final_price)!!.setPriceFen(it.unit_price.toLong())
            }
        }
    }

    /**
     * Used in detail mode only. It maps goodsOrder's status to a description and uses it to set
     * the title, the status section, the bottom bar and the total.
     */
    private fun updateOrderStatus() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9447)) {
                ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9447)
                return
            }
        }
        goodsOrder?.let {
            // The numeric status is looked up in getOrderStatusDesc. The resulting text drives the
            // title, the when below and updateOrderInfo's checks, so these literals must match
            // that map's values.
            val status = YhpOrderModel.CREATOR.getOrderStatusDesc()[it.status]
            if (status.isNullOrEmpty()) {
                ToastUtil.show(this, "订单状态异常：${it.status}")
                finish()
            }
            title = status

            // By default the countdown is hidden and the plain status text is shown; only "待付款"
            // reverses this.
            findViewById<CountDownTextView>(R.id.count_time_left)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tv_order_status)!!.visibility = View.VISIBLE

            when (status) {
                "待付款" -> {
                    findViewById<CountDownTextView>(R.id.count_time_left)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_status_desc)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_status)!!.visibility = View.GONE
                    // CountEndListener reloads the order 2000 ms after the countdown ends. In this
                    // state the left bottom button becomes the cancel action.
                    findViewById<CountDownTextView>(R.id.count_time_left)!!.setOnCountEndListener(CountEndListener(it, this))
                    findViewById<CountDownTextView>(R.id.count_time_left)!!.setTimeFormator(CountdownFormatter)
                    // expire_remain_secs is in seconds and is multiplied by 1000L; for example,
                    // 900 s starts a 900000 ms countdown.
                    findViewById<CountDownTextView>(R.id.count_time_left)!!.start(it.expire_remain_secs * 1000L)
                    findViewById<ImageView>(R.id.iv_order_status)!!.setImageResource(R.drawable.icon_order_status_topay)
                    findViewById<TextView>(R.id.tv_order_status_desc)!!.text = "付款成功后将由系统直接发送到您的角色上"
                    findViewById<TextView>(R.id.tv_bottom_bar_left_btn)!!.text = "取消订单"
                    findViewById<TextView>(R.id.tv_bottom_bar_left_btn)!!.setOnClickListener(CancelOrderClickListener(it, this))
                }

                "交易成功" -> {
                    // Paid, expired and cancelled orders hide the bottom bar, so they offer no pay
                    // or cancel action here.
                    findViewById<ImageView>(R.id.iv_order_status)!!.setImageResource(R.drawable.icon_order_status_success)
                    findViewById<TextView>(R.id.tv_order_status)!!.text = "发货时间在5-15分钟内，可能会有网络延时，请耐心等待"
                    findViewById<LinearLayout>(R.id.layout_bottom_bar)!!.visibility = View.GONE
                }
                "已失效" -> {
                    findViewById<ImageView>(R.id.iv_order_status)!!.setImageResource(R.drawable.icon_order_status_invalid)
                    findViewById<TextView>(R.id.tv_order_status)!!.text = "若已完成支付，订单金额将原路径退回"
                    findViewById<LinearLayout>(R.id.layout_bottom_bar)!!.visibility = View.GONE
                }
                "已取消" -> {
                    findViewById<ImageView>(R.id.iv_order_status)!!.setImageResource(R.drawable.icon_order_status_cancel)
                    findViewById<TextView>(R.id.tv_order_status)!!.text = "此锦衣仍在上架中，少侠可再次购买哦~"
                    findViewById<LinearLayout>(R.id.layout_bottom_bar)!!.visibility = View.GONE
                }
            }

            findViewById<PriceTextView>(R.id.price_text_view_all)!!.setHighlight(true)
            // total_price is the order total, separate from the goods unit_price shown in the
            // goods row.
            findViewById<PriceTextView>(R.id.price_text_view_all)!!.setPriceFen(it.total_price.toLong())
            // updateOrderInfo compares title against status texts, so it has to run after title is
            // set above.
            updateOrderInfo(it)
        }
    }

    /**
     * Internal, so CancelOrderClickListener and CountEndListener can call it. It fetches the order
     * by sn and redraws the screen in detail mode.
     */
    internal fun refreshOrderDetail(order: YhpOrderModel) {
        if (thunder != null) {
            val thunderParams = arrayOf(YhpOrderModel::class.java)
            if (ThunderUtil.canDrop(arrayOf(order), thunderParams, this, thunder, false, 9448)) {
                ThunderUtil.dropVoid(arrayOf(order), thunderParams, this, thunder, false, 9448)
                return
            }
        }
        YhpOrderApi.getOrder(mProductFactory, order.sn, object : RequestCallback(this, true) {
            override fun onSuccess(response: JSONObject?) {
                if (thunder != null) {
                    val thunderParams = arrayOf(JSONObject::class.java)
                    if (ThunderUtil.canDrop(arrayOf(response), thunderParams, this, thunder, false, 9466)) {
                        ThunderUtil.dropVoid(arrayOf(response), thunderParams, this, thunder, false, 9466)
                        return
                    }
                }
                // A null response leaves every field as it was, and needRefresh stays set.
                if (response == null) {
                    return
                }
                // needRefresh is cleared only on success, so a reload that fails is tried again on
                // the next resume.
                needRefresh = false
                // The server copy under result.order replaces goodsOrder entirely.
                goodsOrder = JsonUtil.parse(response.optJSONObject("result").optJSONObject("order").toString(), YhpOrderModel::class.java)
                isGoodsOrderDetail = true
                // Redraws the whole screen in detail mode and registers the pay and status
                // listeners again.
                refreshViews()
            }
        })
    }

    /**
     * Places an order through a chain: convert the server id, then createOrder, then startPay with
     * the new order's sn. Each step runs only inside the previous step's success callback.
     */
    private fun submitOrder() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9449)) {
                ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9449)
                return
            }
        }
        val roleId = LoginInformation.getInstance().getLoginRole()!!.role.roleid
        val roleName = LoginInformation.getInstance().getLoginRole()!!.role.nickname
        val serverId = LoginInformation.getInstance().getLoginRole()!!.server.serverid
        val serverName = LoginInformation.getInstance().getLoginRole()!!.server.server_name

        // The logged-in server id is converted first. A response without a hostnum ends the chain
        // silently.
        YhpGateApi.transactCbgServerIdToGameServerId(productFactory, serverId, object : RequestCallback(context, true) {
            override fun onSuccess(response: JSONObject?) {
                if (thunder != null) {
                    val thunderParams = arrayOf(JSONObject::class.java)
                    if (ThunderUtil.canDrop(arrayOf(response), thunderParams, this, thunder, false, 9467)) {
                        ThunderUtil.dropVoid(arrayOf(response), thunderParams, this, thunder, false, 9467)
                        return
                    }
                }
                LogHelper.log("YhpOrderApi", "transactCbgServerIdToGameServerId: ${response?.toString()}")
                val hostString = response?.optString("hostnum")
                if (hostString.isNullOrEmpty()) {
                    return
                }

                // The address is built from roleId and the converted hostString, and the role and
                // server names are added to it.
                val address = PreviewOrderRequestModel.AddressModel(roleId, hostString).also {
                    it.role = roleName
                    it.server = serverName
                }
                // The pay button calls this in confirm mode only, with the goods unit price; detail
                // mode pays its existing order through startPay instead of ordering its goods again.
                val sn = if (isGoodsOrderDetail) {
                    goodsOrder?.goods?.get(0)?.sn
                } else {
                    goods?.sn
                } ?: throw InvalidParameterException("sn不存在")

                val unitPrice = if (isGoodsOrderDetail) {
                    goodsOrder?.total_price
                } else {
                    goods?.unit_price
                } ?: throw InvalidParameterException("unit_price不存在")

                // createOrder receives a list holding only this item, built from sn, with
                // unit_price taken from the same mode.
                val items = PreviewOrderRequestModel.ItemsModel(null, 1, sn).also {
                    it.unit_price = unitPrice
                }
                YhpOrderApi.createOrder(mProductFactory, PreviewOrderRequestModel(address, listOf(items)),
                        object : RequestCallback(this@GoodsOrderConfirmActivity, true) {
                            override fun onSuccess(response: JSONObject?) {
                                if (thunder != null) {
                                    val thunderParams = arrayOf(JSONObject::class.java)
                                    if (ThunderUtil.canDrop(arrayOf(response), thunderParams, this, thunder, false, 9468)) {
                                        ThunderUtil.dropVoid(arrayOf(response), thunderParams, this, thunder, false, 9468)
                                        return
                                    }
                                }
                                // needRefresh and the saved agreement flag are updated before the
                                // isFinishing check, so they hold even if the screen is closing.
                                needRefresh = true
                                val saveAgree = DefaultSetting.getInstance().jinyiOrderAgreementAllowed
                                if (!saveAgree.value()) {
                                    saveAgree.setValue(true)
                                }
                                if (isFinishing) {
                                    return
                                }
                                if (response != null) {
                                    // Only the first returned order is used. It becomes goodsOrder
                                    // and the mode switches to detail before paying, so a later
                                    // resume reloads and shows that order.
                                    val orderModels = JsonUtil.parseList(response.optJSONObject("result").optJSONArray("orders").toString(), Array<YhpOrderModel>::class.java)
                                    if (!orderModels.isNullOrEmpty()) {
                                        goodsOrder = orderModels[0]
                                        isGoodsOrderDetail = true
                                        startPay(orderModels[0].sn)
                                        return
                                    }
                                }
                                // Reached when the response is null or holds no orders; the only
                                // effect is this log line.
                                LogHelper.log("YhpOrderApi", "addOrder 回应数据异常")
                            }

                            override fun onErrorResponse(errorResponse: JSONObject?) {
                                if (thunder != null) {
                                    val thunderParams = arrayOf(JSONObject::class.java)
                                    if (ThunderUtil.canDrop(arrayOf(errorResponse), thunderParams, this, thunder, false, 9469)) {
                                        ThunderUtil.dropVoid(arrayOf(errorResponse), thunderParams, this, thunder, false, 9469)
                                        return
                                    }
                                }
                                if (isFinishing) {
                                    return
                                }
                                // The "未知错误内容" default applies only when a response exists; a null
                                // errorResponse gives a null message.
                                val errorMsg = errorResponse?.optString("msg", "未知错误内容")
                                var errorType = errorResponse?.optString("error_type")
                                if (!errorType.isNullOrEmpty()) {
                                    // Only "negative_ecard_point" gets its own dialog, which leads
                                    // to TimeCardPayActivity. Any other error type, or none, falls
                                    // through to the generic dialog.
                                    when (errorType) {
                                        "negative_ecard_point" -> {
                                            DialogUtil.showActionDialog(this@GoodsOrderConfirmActivity, errorMsg, "前往充值点卡", "我知道了",
                                                    DialogInterface.OnClickListener { dialog, which ->
                                                        if (thunder != null) {
                                                            val thunderParams = arrayOf(DialogInterface::class.java, Int::class.javaPrimitiveType)
                                                            if (ThunderUtil.canDrop(arrayOf(dialog, which), thunderParams, this, thunder, false, 9470)) {
                                                                ThunderUtil.dropVoid(arrayOf(dialog, which), thunderParams, this, thunder, false, 9470)
                                                                return@OnClickListener
                                                            }
                                                        }
                                                        context.startActivity(Intent(context, TimeCardPayActivity::class.java))
                                                    })
                                            // Returning here keeps the generic dialog from opening
                                            // as well.
                                            return
                                        }
                                        else -> {
                                        }
                                    }
                                }
                                DialogUtil.showActionDialog(this@GoodsOrderConfirmActivity, errorMsg, "选购其他外观道具", "我知道了",
                                        DialogInterface.OnClickListener { dialog, which ->
                                            if (thunder != null) {
                                                val thunderParams = arrayOf(DialogInterface::class.java, Int::class.javaPrimitiveType)
                                                if (ThunderUtil.canDrop(arrayOf(dialog, which), thunderParams, this, thunder, false, 9471)) {
                                                    ThunderUtil.dropVoid(arrayOf(dialog, which), thunderParams, this, thunder, false, 9471)
                                                    return@OnClickListener
                                                }
                                            }
                                            val clickUrl = mProductFactory.getConfig().yhpMallUrl.value()
                                            // With no mall URL configured, the action does nothing
                                            // and nothing is tracked.
                                            if (TextUtils.isEmpty(clickUrl)) {
                                                return@OnClickListener
                                            }
                                            StatisticsTracker.getInstance().trackEventWithParam(TrackEvents.ORDER_ERROR_BROWSE_CLICK, errorMsg)
                                            XyqClothWebHook.openWithUrl(this@GoodsOrderConfirmActivity, clickUrl)
                                        })
                            }
                        })
            }
        })
    }


    /**
     * Fetches pay info for an order and opens the wallet pay screen with a PayItem that carries
     * it.
     */
    private fun startPay(orderSn: String?) {
        if (thunder != null) {
            val thunderParams = arrayOf(String::class.java)
            if (ThunderUtil.canDrop(arrayOf(orderSn), thunderParams, this, thunder, false, 9450)) {
                ThunderUtil.dropVoid(arrayOf(orderSn), thunderParams, this, thunder, false, 9450)
                return
            }
        }
        // A null or empty sn is reported, tagged with the current page, and no request is made.
        if (orderSn.isNullOrEmpty()) {
            ExceptionReporter.report(InvalidParameterException("${if (isGoodsOrderDetail) "订单详情页" else "确认订单页"}:orderSn异常"))
            return
        }
        YhpPayApi.getPayInfo(mProductFactory, orderSn, object : RequestCallback(this, true) {
            override fun onSuccess(response: JSONObject?) {
                if (thunder != null) {
                    val thunderParams = arrayOf(JSONObject::class.java)
                    if (ThunderUtil.canDrop(arrayOf(response), thunderParams, this, thunder, false, 9472)) {
                        ThunderUtil.dropVoid(arrayOf(response), thunderParams, this, thunder, false, 9472)
                        return
                    }
                }
                if (response != null) {
                    val payInfo = JsonUtil.parse(response.optJSONObject("result").toString(), PayInfoModel::class.java)
                    val item = PayItem.create(mProductFactory.getIdentifier(), orderSn, "", 0L)
                    // The PayItem carries the product identifier and the order sn, with an empty
                    // string, 0L and type 2.
                    item.type = 2

                    val jsonPayInfo = JSONObject()
                    val pureJson = JSONObject()
                    item.payInfo = jsonPayInfo

                    // payInfo ends up holding price_fen, one entry for each recognised pay method,
                    // and pure_pay_info.
                    jsonPayInfo.put("price_fen", payInfo.total_price)
                    for (payMethodModel in payInfo.pay_methods) {
                        val infoJson = JSONObject()
                        val payMethodVisible = true // 设置为 true 表示可见
                        val payMethodAvailable = true // 设置为 true 表示可用
                        // Methods 102 and 103 each get an entry marked visible and available. 101
                        // only adds its cards to pure_pay_info, and any other value adds nothing.
                        // For example, methods 101 and 102 yield wxpay_pay_info plus
                        // pure_pay_info.cards.
                        val infoKey = when (payMethodModel.value) {
                            102 -> "wxpay_pay_info"
                            103 -> "quick_pass_pay_info"
                            101 -> {
                                // If more than one method has value 101, the last one's cards are
                                // kept, because put replaces the key.
                                pureJson.put("cards", JSONArray(JsonUtil.toJson(payMethodModel.cards)))
                                ""
                            }
                            else -> ""
                        }
                        if (infoKey.isNotEmpty()) {
                            infoJson.put("pay_method_visible", payMethodVisible)
                            infoJson.put("pay_method_available", payMethodAvailable)
                            jsonPayInfo.put(infoKey, infoJson)
                        }
                    }
                    // pay_remain_seconds is stored under min_order_remain_seconds inside
                    // pure_pay_info.
                    pureJson.put("min_order_remain_seconds", payInfo.pay_remain_seconds)
                    jsonPayInfo.put("pure_pay_info", pureJson)

                    // The PayItem goes to JinyiWalletPayActivity under key_pay_item. This screen
                    // stays underneath, and if needRefresh is set, onResume reloads the order when
                    // the user returns.
                    val intent = Intent(context, JinyiWalletPayActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("key_pay_item", item)
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }
            }
        })
    }

    /**
     * Builds the order-info text: the order number, the creation time and one time that depends on
     * the status.
     */
    private fun updateOrderInfo(order: YhpOrderModel) {
        if (thunder != null) {
            val thunderParams = arrayOf(YhpOrderModel::class.java)
            if (ThunderUtil.canDrop(arrayOf(order), thunderParams, this, thunder, false, 9451)) {
                ThunderUtil.dropVoid(arrayOf(order), thunderParams, this, thunder, false, 9451)
                return
            }
        }
        val infoBuilder = StringBuilder().append("订单编号:").append(order.sn)
        // Each line after the order number is added only when its formatted time is non-empty.
        infoBuilder.appendLine("下单时间:", formatDate(order.ctime))
        // Branches on title, which updateOrderStatus has just set to the status text.
        if (title == "待付款") {
            infoBuilder.appendLine("订单过期时间:", formatDate(order.status_expire_time))

        } else {
            // For other statuses, the time comes from each status_transitions entry whose
            // order_status equals the current status; several matching entries add several lines.
            order.status_transitions.forEach {
                if (it.order_status == order.status) {
                    val formatCtime = formatDate(it.ctime)
                    when (title) {
                        "交易成功" -> infoBuilder.appendLine("付款时间:", formatCtime)
                        "已取消" -> infoBuilder.appendLine("订单取消时间:", formatCtime)
                        "已失效" -> infoBuilder.appendLine("订单失效时间:", formatCtime)
                    }
                }
            }
        }
        findViewById<TextView>(R.id.tv_order_info)!!.text = infoBuilder.toString()
    }

    /**
     * Converts yyyy-MM-dd'T'HH:mm:ss into the same fields with a space in place of the T. A
     * ParseException yields "", which appendLine then skips. Both formatters use the default time
     * zone, so the hour is not shifted. parse(String) reads from the start of the string and
     * ignores any text after the seconds.
     */
    private fun formatDate(time: String?): String {
        if (thunder != null) {
            val thunderParams = arrayOf(String::class.java)
            return if (ThunderUtil.canDrop(arrayOf(time), thunderParams, this, thunder, false, 9452)) {
                ThunderUtil.drop(arrayOf(time), thunderParams, this, thunder, false, 9452) as String
            } else {
                // The same conversion runs when thunder is set but ThunderUtil.canDrop does not
                // take the call.
                val formatFrom = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                try {
                    val formatTo = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    formatTo.format(formatFrom.parse(time))
                } catch (e: ParseException) {
                    e.printStackTrace()
                    ""
                }
            }
        } else {
            val formatFrom = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            return try {
                val formatTo = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                formatTo.format(formatFrom.parse(time))
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
        }
    }

    /**
     * Adds a newline, the title and the content, or nothing when content is empty. It takes two
     * arguments, so the calls above resolve to it and not to the standard one-argument appendLine.
     */
    private fun StringBuilder.appendLine(title: String, content: String) {
        if (thunder != null) {
            val thunderParams = arrayOf(StringBuilder::class.java, String::class.java, String::class.java)
            if (ThunderUtil.canDrop(arrayOf(this, title, content), thunderParams, this@GoodsOrderConfirmActivity, thunder, false, 9453)) {
                ThunderUtil.dropVoid(arrayOf(this, title, content), thunderParams, this@GoodsOrderConfirmActivity, thunder, false, 9453)
                return
            }
        }
        if (content.isNotEmpty()) {
            append("\n").append(title).append(content)
        }
    }
}
