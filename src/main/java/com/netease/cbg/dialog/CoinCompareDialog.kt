/*
 * Shows a bottom sheet that summarises a coin purchase: the name of what is bought, the total
 * amount, the average unit price and the total price, plus close, pay and optional
 * add-order-by-number actions. The views are bound in onCreate through initView, and setData fills
 * them from a JSONObject and the coin settings reached through ProductFactory. setData must
 * therefore run only after the dialog is created. Button clicks are routed through onClick to
 * listeners the caller registers beforehand. Each entry point first checks the shared static
 * thunder and may hand the call to ThunderUtil instead of running its own body.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.PriceFormatter
import com.netease.cbgbase.common.BottomDialog
import org.json.JSONObject
import java.util.Locale

class CoinCompareDialog(context: Context) : BottomDialog(context), View.OnClickListener {

    private lateinit var tvTitle:TextView
    private lateinit var ivClose:View

    private lateinit var tvBuyName: TextView
    private lateinit var tvTotalNum:TextView
    private lateinit var tvAverage:TextView
    private lateinit var tvTotalPrice:TextView
    private lateinit var btnAddOrderByNum: Button
    private lateinit var btnPay: Button
    /**
     * These callbacks may stay null, in which case the matching click has no effect beyond what
     * onClick itself does.
     */
    private var addOrderByNumListener: View.OnClickListener? = null
    private var closeListener: View.OnClickListener? = null
    private var payListener: View.OnClickListener? = null

    fun setAddOrderByNumListener(listener: View.OnClickListener?) {
        this.addOrderByNumListener = listener
    }

    fun setCloseListener(listener: View.OnClickListener?) {
        this.closeListener = listener
    }

    fun setPayListener(listener: View.OnClickListener?) {
        this.payListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When thunder is set and ThunderUtil.canDrop accepts this call, ThunderUtil.dropVoid
        // handles it and the rest of the method, super.onCreate included, is skipped.
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any?>(savedInstanceState)
            val clsArrayOfClass = arrayOf<Class<*>>(Bundle::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, clsArrayOfClass, this, thunder, false, 11758)) {
                ThunderUtil.dropVoid(paramArrayOfObject, clsArrayOfClass, this, thunder, false, 11758)
                return
            }
        }
        super.onCreate(savedInstanceState)
        // Touching outside the sheet does not close it, but the back key still cancels it.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        setContentView(R.layout.dialog_coin_compare)

        // initView must come after setContentView, because findViewById only finds views once the
        // layout is inflated.
        initView()
    }

    fun initView() {
        if (thunder != null) {
            val paramArrayOfObject = arrayOfNulls<Any>(0)
            if (ThunderUtil.canDrop(paramArrayOfObject, null, this, thunder, false, 11759)) {
                ThunderUtil.dropVoid(paramArrayOfObject, null, this, thunder, false, 11759)
                return
            }
        }
        // The !! turns a view id missing from the layout into an immediate exception instead of a
        // later null access.
        tvTitle = findViewById<TextView>(R.id.tv_title)!!
        ivClose = findViewById<View>(R.id.iv_close)!!
        tvBuyName = findViewById<TextView>(R.id.tv_buy_name)!!
        tvTotalNum = findViewById<TextView>(R.id.tv_total_num)!!
        tvAverage = findViewById<TextView>(R.id.tv_average_unit)!!
        tvTotalPrice = findViewById<TextView>(R.id.tv_total_price)!!
        btnAddOrderByNum = findViewById<Button>(R.id.btn_add_order_by_num)!!
        btnAddOrderByNum.setOnClickListener(this)
        btnPay = findViewById<Button>(R.id.btn_pay)!!
        btnPay.setOnClickListener(this)
        ivClose.setOnClickListener(this)
    }

    /**
     * This assigns lateinit views, so calling it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    fun setData(data: JSONObject, wantedCoin: Long, showAddOrderByNum: Boolean,
                alreadyAddOrderByNum: Boolean, productFactory: ProductFactory) {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any>(data, wantedCoin, showAddOrderByNum, alreadyAddOrderByNum, productFactory)
            val clsArrayOfClass = arrayOf<Class<*>>(JSONObject::class.java, Long::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!, ProductFactory::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, clsArrayOfClass, this, thunder, false, 11760)) {
                ThunderUtil.dropVoid(paramArrayOfObject, clsArrayOfClass, this, thunder, false, 11760)
                return
            }
        }
        val name = productFactory.baseConfig.coinsHelper.coin_name

        val unit = productFactory.baseConfig.coinsHelper.unit
        val averageUnit = productFactory.baseConfig.coinsHelper.average_unit
        // optLong returns 0 when the key is missing or not numeric, so a missing count becomes
        // zero.
        val totalNum = data.optLong("sum_equip_count")

        tvBuyName.text = String.format("购买%s", productFactory.baseConfig.coinsHelper.coin_name)
        // Integer division truncates, so a sum_equip_count of 259999 is shown as "25(unit)".
        tvTotalNum.text = String.format("%s(%s)", totalNum / 10000, unit)
        // An average_price of 0.0123 is shown as "¥1.2300(averageUnit)". Locale.US keeps '.' as
        // the decimal separator whatever the device locale is.
        tvAverage.text = String.format(Locale.US, "¥%.4f(%s)", 100 * data.optDouble("average_price"), averageUnit)
        val priceTotal = "¥" + PriceFormatter.format(data.optLong("price_total"))
        tvTotalPrice.text = priceTotal
        // An exact match between the wanted and found amounts hides the add button and asks the
        // user to pay. Otherwise alreadyAddOrderByNum takes priority over showAddOrderByNum when
        // choosing the title and the button visibility.
        if (wantedCoin == totalNum) {
            btnAddOrderByNum.visibility = View.GONE
            tvTitle.text = String.format("报～已为%s抢到如下%s\n是否前去支付？",
                    productFactory.baseConfig.coinsHelper.nickname, name)
        } else {
            tvTitle.text = "已按单价优先原则\n在当前可下订单数上限为您低价拼单～"
            if (alreadyAddOrderByNum) {
                btnAddOrderByNum.visibility = View.GONE
                tvTitle.text = "已按数量优先原则\n为您尽可能低价拼单～"
            } else {
                if (showAddOrderByNum) {
                    btnAddOrderByNum.visibility = View.VISIBLE
                    tvTitle.text = "已按单价优先原则\n在当前可下订单数上限为您低价拼单～"
                } else {
                    btnAddOrderByNum.visibility = View.GONE
                }

            }

        }
    }

    override fun onClick(v: View?) {
        if (thunder != null) {
            val paramArrayOfObject = arrayOf<Any?>(v)
            val clsArrayOfClass = arrayOf<Class<*>>(View::class.java)
            if (ThunderUtil.canDrop(paramArrayOfObject, clsArrayOfClass, this, thunder, false, 11761)) {
                ThunderUtil.dropVoid(paramArrayOfObject, clsArrayOfClass, this, thunder, false, 11761)
                return
            }
        }
        when (v?.id) {
            R.id.iv_close -> {
                // Only the close icon dismisses the dialog itself. Pay and add-order leave it open
                // for their listeners to handle.
                dismiss()
                closeListener?.onClick(v)
            }
            R.id.btn_pay -> {
                payListener?.onClick(v)
            }
            R.id.btn_add_order_by_num -> {
                addOrderByNumListener?.onClick(v)
            }
        }
    }

    companion object {
        /**
         * The thunder field is a single shared static for every instance. While it is null, every
         * method runs its own body.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
