/*
 * Runs the price-change form inside a FastSellBottomSheetDialogFragment. bind stores the server
 * id, equipment id, parsed equipment JSON and allowed range, then setupViews disables the confirm
 * button, sets a range hint and watches the text field. A click that passes the minimum check
 * calls requestPoundage, whose reply opens showConfirmDialog; confirming there calls submitPrice,
 * and ChangePriceCallback handles the change_price reply. When ChangePriceHelper asks for an SMS
 * code, SmsCodeCallback sends the same price again with the code. Every method first offers its
 * arguments to a companion hook slot and returns early when the hook takes the call; bind must run
 * before any click or text change, and setDialogFragment before a successful reply, since those
 * paths read lateinit fields.
 */
package com.netease.cbg.viewholder.fastsell

import android.app.Activity
import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.fragment.FastSellBottomSheetDialogFragment
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.UserChangePriceRange
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.ResourceUtil
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.xyqcbg.net.check.LoginCheckController as RequestCheckHelper
import com.netease.cbg.util.PriceFormatter
import trade.ChangePriceHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import org.json.JSONException
import org.json.JSONObject
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbg.common.MessageManager

/**
 * productFactory may be null; then requestPoundage and submitPrice send nothing, so the confirm
 * flow stops silently.
 */
class ModifyPriceInputViewHolder(
    view: View,
    private val productFactory: ProductFactory?
) : AbsViewHolder(view) {

    companion object {
        /**
         * Used by the holder's own methods and by the click and dialog-button lambdas; while it is
         * null, each of them runs its normal body.
         */
        @JvmField
        var sThunder: Thunder? = null

        // Hook slots for the anonymous and inner callbacks declared below
        @JvmField
        var poundageCallbackThunder: Thunder? = null

        /**
         * Checked only by the text watcher's afterTextChanged.
         */
        @JvmField
        var priceWatcherThunder: Thunder? = null

        /**
         * Checked by both onSuccess and onErrorWithoutIntercepted of ChangePriceCallback.
         */
        @JvmField
        var changePriceCallbackThunder: Thunder? = null

        /**
         * Checked only by SmsCodeCallback.onSmsCode.
         */
        @JvmField
        var smsCodeCallbackThunder: Thunder? = null
    }

    /**
     * Parsed from the string given to bind, then handed to ChangePriceCallback and to
     * buildEquipDataMap for dialog tracking.
     */
    private lateinit var equipData: JSONObject
    private lateinit var equipid: String
    private lateinit var serverId: String
    private val rootView: View = view
    /**
     * Looked up once in the constructor from the holder's view; the cast throws if the id is
     * missing or is not an EditText.
     */
    private val etPriceInput: EditText = findViewById(R.id.et_price) as EditText
    private val tvModifyPrice: TextView = findViewById(R.id.tv_modify_price) as TextView
    /**
     * min and max are compared with PriceFormatter.parse output, while getMinYuan and getMaxYuan
     * give the text shown in the hint and the warning.
     */
    private lateinit var priceRange: UserChangePriceRange
    /**
     * Set only by setDialogFragment and read only when a price change succeeds; reading it unset
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var fastSellBottomSheetDialogFragment: FastSellBottomSheetDialogFragment

    /**
     * Accepts any non-empty text without a dot: "120" passes, "120.5" and "" fail; other
     * characters are not checked here.
     */
    private fun isValidPrice(text: String): Boolean {
        val thunder = sThunder
        if (thunder != null) {
            val types = arrayOf<Class<*>>(String::class.java)
            // When the slot is set and canDrop accepts these arguments, drop runs with the same
            // arguments, types and id, and its result cast to Boolean replaces the normal check.
            if (ThunderUtil.canDrop(arrayOf<Any?>(text), types, this, thunder, false, 4207)) {
                return ThunderUtil.drop(arrayOf<Any?>(text), types, this, sThunder, false, 4207) as Boolean
            }
        }
        // Reached when no hook takes the call; canTrace gets the same id the hook calls use, and
        // each method has its own id.
        ThunderUtil.canTrace(4207)
        return !(TextUtils.isEmpty(text) || text.contains("."))
    }

    /**
     * Disabling also stops the click listener from firing, so no fee request can start while the
     * input is invalid.
     */
    private fun disableButton(button: TextView) {
        val thunder = sThunder
        if (thunder != null) {
            val types = arrayOf<Class<*>>(TextView::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(button), types, this, thunder, false, 4205)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(button), types, this, sThunder, false, 4205)
                return
            }
        }
        ThunderUtil.canTrace(4205)
        button.isEnabled = false
        button.setTextColor(CbgSkinUtil.getColor(rootView.context, R.color.textColor4))
        button.background = null
    }

    /**
     * Counterpart of disableButton: restores the rounded red drawable and white text so the button
     * is clickable again.
     */
    private fun enableButton(button: TextView) {
        val thunder = sThunder
        if (thunder != null) {
            val types = arrayOf<Class<*>>(TextView::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(button), types, this, thunder, false, 4206)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(button), types, this, sThunder, false, 4206)
                return
            }
        }
        ThunderUtil.canTrace(4206)
        button.isEnabled = true
        button.background = rootView.context.getDrawable(R.drawable.btn_red_corner_41dp)
        button.setTextColor(ResourceUtil.getColor(R.color.white_without_skin))
    }

    /**
     * Sends serverid, equipid and the raw input string to get_poundage; the confirm dialog opens
     * only from this request's success callback.
     */
    private fun requestPoundage(price: String) {
        val thunder = sThunder
        if (thunder != null) {
            val types = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(price), types, this, thunder, false, 4210)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(price), types, this, sThunder, false, 4210)
                return
            }
        }
        ThunderUtil.canTrace(4210)
        val params = hashMapOf(
            "serverid" to serverId,
            "equipid" to equipid,
            "price" to price
        )
        productFactory?.requestSender?.request(
            "user_trade.py?act=get_poundage",
            params,
            object : ApiRequest2(mContext, true) {
                override fun onSuccess(result: JSONObject) {
                    val callbackThunder = poundageCallbackThunder
                    if (callbackThunder != null) {
                        val types = arrayOf<Class<*>>(JSONObject::class.java)
                        if (ThunderUtil.canDrop(arrayOf<Any?>(result), types, this, callbackThunder, false, 4217)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(result), types, this, poundageCallbackThunder, false, 4217)
                            return
                        }
                    }
                    ThunderUtil.canTrace(4217)
                    // optDouble returns NaN for a missing key, and NaN > 0.0 is false, so poundage
                    // is used then. Example: poundage 5.0 and special_poundage 3.0 give 3.0;
                    // special_poundage 0 or absent gives 5.0.
                    val poundage = result.optDouble("poundage")
                    val specialPoundage = result.optDouble("special_poundage")
                    showConfirmDialog(
                        price, if (specialPoundage > 0.0) specialPoundage else poundage
                    )
                }
            })
    }

    /**
     * Runs from bind and reads priceRange, so it must follow that assignment; each bind replaces
     * the click listener but adds one more TextWatcher.
     */
    private fun setupViews() {
        val thunder = sThunder
        // Methods with no parameters pass null instead of a type array.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 4204)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, sThunder, false, 4204)
            return
        }
        ThunderUtil.canTrace(4204)
        // The button starts disabled and is enabled only by the watcher once the text passes
        // isValidPrice.
        disableButton(tvModifyPrice)
        tvModifyPrice.setOnClickListener {
            val clickThunder = sThunder
            if (clickThunder != null) {
                // The lambda hook uses a null receiver, the flag set to true, and the holder plus
                // the clicked view as arguments; the dialog-button lambdas use the same shape.
                val types = arrayOf<Class<*>>(ModifyPriceInputViewHolder::class.java, View::class.java)
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(this@ModifyPriceInputViewHolder, it), types, null, clickThunder, true, 4213
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(this@ModifyPriceInputViewHolder, it),
                        types,
                        null,
                        sThunder,
                        true,
                        4213
                    )
                    return@setOnClickListener
                }
            }
            ThunderUtil.canTrace(4213)
            val priceInput = etPriceInput.text.toString()
            // The minimum is enforced only here on click, not while typing; when parse gives less
            // than priceRange.min, a warning with the minimum in yuan is shown and no fee request
            // is sent.
            if (PriceFormatter.parse(priceInput) < priceRange.min) {
                DialogUtil.showMessage(
                    rootView.context,
                    "存在交易风险，改价不能低于¥${priceRange.getMinYuan()}"
                )
                return@setOnClickListener
            }
            // The fee request is sent first and the click event is tracked right after, before any
            // reply arrives.
            requestPoundage(priceInput)
            TrackerManager.getInstance()
                .track(TrackEvent.PRICE_CONFIRM_CLICK)
        }
        val min = priceRange.getMinYuan()
        val max = priceRange.getMaxYuan()
        // Shows the allowed range in yuan, e.g. min and max yuan values 10 and 500 give the hint
        // "可输入¥10-¥500".
        etPriceInput.hint = "可输入¥${min}-¥${max}"
        etPriceInput.addTextChangedListener(object : TextWatcher {
            // Valid text enables the button; a value above priceRange.max is replaced with the
            // formatted maximum.
            override fun afterTextChanged(editable: Editable?) {
                val watcherThunder = priceWatcherThunder
                if (watcherThunder != null) {
                    val types = arrayOf<Class<*>>(Editable::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(editable), types, this, watcherThunder, false, 4216)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(editable), types, this, priceWatcherThunder, false, 4216)
                        return
                    }
                }
                ThunderUtil.canTrace(4216)
                editable?.toString()?.also {
                    if (isValidPrice(it)) {
                        enableButton(tvModifyPrice)
                        if (PriceFormatter.parse(it) > priceRange.max) {
                            // setText calls this watcher again with the formatted maximum, which
                            // is then checked by isValidPrice like typed text.
                            etPriceInput.setText(
                                PriceFormatter.format(priceRange.max, false))
                            // Moves the cursor to the end of the replaced text so further typing
                            // appends rather than inserting at the old position.
                            etPriceInput.setSelection(
                                etPriceInput.text.length)
                        }
                    } else {
                        // Empty or decimal text disables the button again, even if an earlier
                        // value had enabled it.
                        disableButton(tvModifyPrice)
                    }
                }
            }

            // Required by TextWatcher; only afterTextChanged does any work.
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
    }

    /**
     * Called with a null smsCode from the confirm dialog and with the received code from
     * SmsCodeCallback; sms_code is added only when it is non-null.
     */
    fun submitPrice(price: String, smsCode: String?) {
        val thunder = sThunder
        if (thunder != null) {
            val types = arrayOf<Class<*>>(String::class.java, String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(price, smsCode), types, this, thunder, false, 4212)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(price, smsCode), types, this, sThunder, false, 4212)
                return
            }
        }
        ThunderUtil.canTrace(4212)
        val params = hashMapOf<String, String>().apply {
            put("serverid", serverId)
            put("equipid", equipid)
            put("price", price)
            // These two fixed values are sent with every change_price request, whatever the input.
            put("device_type", "3")
            put("is_quick_sale_strategy", "2")
            smsCode?.also { put("sms_code", it) }
        }
        if (productFactory != null) {
            // mContext is cast to Activity here, and ChangePriceCallback casts it further to
            // CbgBaseActivity, so both casts throw if the holder lives in another context.
            val callback = ChangePriceCallback(
                (mContext as Activity),
                productFactory,
                equipData,
                price
            )
            callback.setDialog("处理中...", false)
            // A new callback is made for each submit, so a resubmission with an SMS code gets its
            // own ChangePriceHelper and listener.
            productFactory.requestSender.request("user_trade.py?act=change_price", params, callback)
        }
    }

    /**
     * Throws JSONException when equipData is not valid JSON; serverId and equipid are then already
     * set, but priceRange stays unset and setupViews does not run.
     */
    @Throws(JSONException::class)
    fun bind(
        serverId: String,
        equipid: String,
        equipData: String,
        range: UserChangePriceRange
    ) {
        val thunder = sThunder
        if (thunder != null) {
            val types = arrayOf<Class<*>>(
                String::class.java, String::class.java, String::class.java, UserChangePriceRange::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(serverId, equipid, equipData, range), types, this, thunder, false, 4209
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(serverId, equipid, equipData, range),
                    types,
                    this,
                    sThunder,
                    false,
                    4209
                )
                return
            }
        }
        ThunderUtil.canTrace(4209)
        this.serverId = serverId
        this.equipid = equipid
        this.equipData = JSONObject(equipData)
        priceRange = range
        // Called last because setupViews reads priceRange for the hint and checks.
        setupViews()
    }

    /**
     * Stores the fragment that ChangePriceCallback.onSuccess dismisses after a successful change.
     */
    fun setDialogFragment(
        fastSellBottomSheetDialogFragment: FastSellBottomSheetDialogFragment
    ) {
        val thunder = sThunder
        if (thunder != null) {
            val types = arrayOf<Class<*>>(FastSellBottomSheetDialogFragment::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(fastSellBottomSheetDialogFragment), types, this, thunder, false, 4208
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(fastSellBottomSheetDialogFragment), types, this, sThunder, false, 4208
                )
                return
            }
        }
        ThunderUtil.canTrace(4208)
        this.fastSellBottomSheetDialogFragment = fastSellBottomSheetDialogFragment
    }

    /**
     * Builds a custom content view with two rows, then a dialog whose positive button submits the
     * price.
     */
    fun showConfirmDialog(
        price: String,
        fastSellSalePoundage: Double
    ) {
        if (sThunder != null) {
            val types = arrayOf<Class<*>>(String::class.java, Double::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(price, fastSellSalePoundage), types, this, sThunder, false, 4211
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(price, fastSellSalePoundage),
                    types,
                    this,
                    sThunder,
                    false,
                    4211
                )
                return
            }
        }
        ThunderUtil.canTrace(4211)
        val commonDialog = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_dialog_view, null)
        commonDialog.findViewById<TextView>(R.id.tv_title)!!.text =
            "请您确认改价信息"
        val layoutContainer = commonDialog.findViewById<LinearLayout>(R.id.layout_container)!!

        // Index 0 builds the sale-price row with the raw input, index 1 the fee row with
        // Double.toString; price "120" and fee 3.5 give "售价 120 元" and "信息费 3.5 元".
        repeat(2) { index ->
            LayoutInflater.from(mContext).inflate(
                R.layout.layout_custom_dialog_item,
                layoutContainer,
                false
            ).also {
                val tvStart = it.findViewById<TextView>(R.id.tv_start)!!
                val tvMid = it.findViewById<TextView>(R.id.tv_mid)!!
                val tvEnd = it.findViewById<TextView>(R.id.tv_end)!!
                tvEnd.text = "元"
                tvStart.text = if (index == 0) {
                    "售价"
                } else {
                    "信息费"
                }
                tvMid.text = if (index == 0) {
                    price
                } else {
                    fastSellSalePoundage.toString()
                }
                layoutContainer.addView(it)
            }
        }

        // Computed before the dialog is built so the show event can carry the equipment data.
        val equipDataMap = FastSellBottomSheetDialogFragment.buildEquipDataMap(equipData)
        DialogUtil.builder(mContext)
            .setNegativeButton(
                "暂不"
            ) { dialog, which ->
                if (sThunder != null) {
                    val types = arrayOf<Class<*>>(DialogInterface::class.java, Int::class.javaPrimitiveType!!)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(dialog, which), types, null, sThunder, true, 4214)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(dialog, which), types, null, sThunder, true, 4214)
                        return@setNegativeButton
                    }
                }
                // The negative button only records a tracking event; no request is sent.
                ThunderUtil.canTrace(4214)
                TrackerManager.getInstance()
                    .track(
                        TrackEvent.PRICE_DIALOG.clone()
                            .withParam("暂不")
                    )
            }
            .setPositiveButton("确认改价") { dialog, which ->
                if (sThunder != null) {
                    val types = arrayOf<Class<*>>(
                        ModifyPriceInputViewHolder::class.java,
                        String::class.java,
                        DialogInterface::class.java,
                        Int::class.javaPrimitiveType!!
                    )
                    val args = arrayOf<Any?>(this@ModifyPriceInputViewHolder, price, dialog, which)
                    if (ThunderUtil.canDrop(args, types, null, sThunder, true, 4215)) {
                        ThunderUtil.dropVoid(args, types, null, sThunder, true, 4215)
                        return@setPositiveButton
                    }
                }
                // Tracks the choice, then submits with no SMS code; a later code request is
                // handled through SmsCodeCallback.
                ThunderUtil.canTrace(4215)
                TrackerManager.getInstance()
                    .track(
                        TrackEvent.PRICE_DIALOG.clone()
                            .withParam("确认改价")
                    )
                submitPrice(price, null)
            }
            .setContentView(commonDialog)
            .create()
            .also {
                // The show event is tracked on the created dialog before show is called.
                TrackerManager.getInstance()
                    .trackDialogShow(it, equipDataMap)
            }.show()
    }

    /**
     * Inner class so onSuccess can reach fastSellBottomSheetDialogFragment; its ChangePriceHelper
     * gets the same activity, factory, equipment data and price as the request.
     */
    private inner class ChangePriceCallback(
        private val activity: Activity,
        productFactory: ProductFactory,
        mEquipData: JSONObject,
        price: String
    ) : ApiRequest2(activity) {

        private val changePriceHelper = ChangePriceHelper(
            activity,
            productFactory,
            mEquipData,
            price
        )
        /**
         * Built at construction, so the CbgBaseActivity cast runs when submitPrice creates the
         * callback, before the request is sent.
         */
        private val requestChecker = RequestCheckHelper(activity as CbgBaseActivity)

        init {
            // Registered in init, so the listener is in place before any error reply reaches
            // handleError.
            changePriceHelper.setSmsCodeListener(SmsCodeCallback(this@ModifyPriceInputViewHolder, price))
        }

        override fun onErrorWithoutIntercepted(result: JSONObject) {
            val thunder = changePriceCallbackThunder
            if (thunder != null) {
                val types = arrayOf<Class<*>>(JSONObject::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(result), types, this, thunder, false, 4222)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(result), types, this, changePriceCallbackThunder, false, 4222)
                    return
                }
            }
            ThunderUtil.canTrace(4222)
            // When handleError returns false, the error falls through to the default ApiRequest2
            // handling.
            if (!changePriceHelper.handleError(result, requestChecker, this)) {
                super.onErrorWithoutIntercepted(result)
            }
        }

        override fun onSuccess(result: JSONObject) {
            val thunder = changePriceCallbackThunder
            if (thunder != null) {
                val types = arrayOf<Class<*>>(JSONObject::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(result), types, this, thunder, false, 4221)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(result), types, this, changePriceCallbackThunder, false, 4221)
                    return
                }
            }
            ThunderUtil.canTrace(4221)
            // On success: a toast, then the sheet is dismissed, user data is refreshed and an
            // update event is posted under the "key_update_equip_detail_xyq" key.
            ToastUtil2.showToast(activity, "调价成功")
            fastSellBottomSheetDialogFragment.dismiss()
            MessageManager.getInstance().refreshUserData(activity)
            BikeHelper.post("key_update_equip_detail_xyq")
        }

        /**
         * Keeps the holder and the first submitted price, so the resubmission sends exactly the
         * price the user confirmed.
         */
        internal inner class SmsCodeCallback(
            private val holder: ModifyPriceInputViewHolder,
            private val price: String
        ) :
            ChangePriceHelper.SmsCodeListener {

            override fun onSmsCode(smsCode: String) {
                val thunder = smsCodeCallbackThunder
                if (thunder != null) {
                    val types = arrayOf<Class<*>>(String::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(smsCode), types, this, thunder, false, 4223)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(smsCode), types, this, smsCodeCallbackThunder, false, 4223)
                        return
                    }
                }
                ThunderUtil.canTrace(4223)
                // Starts a full new change_price request, this time with sms_code, through a fresh
                // ChangePriceCallback.
                holder.submitPrice(price, smsCode)
            }
        }
    }

}
