/*
 * Lets a seller choose up to five highlight tags for an order and submit them to the server.
 * onCreate first reads the order identifiers and any already-selected tags from the intent and
 * shows them as removable chips. It then wires the help and submit buttons and loads the server's
 * tag list in a coroutine. Tapping a server tag adds a chip, and tapping a chip removes it; two
 * parallel selection lists track these changes. Submitting posts the selection, sets RESULT_OK,
 * and then either starts a direct payment or finishes the screen.
 */
package com.netease.cbg.activities

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.netease.cbg.R
import com.netease.cbg.databinding.LayoutEditTipsBoxV2Binding
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.helper.DiyDescTextUtil
import com.netease.cbg.pay.PayRefundNavigator
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.widget.FlowLayout
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.xyqcbg.pay.PayItem
import com.netease.cbg.activities.TextBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.netease.cbg.exception.CrashLogger
import org.json.JSONArray
import org.json.JSONObject
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent

class EditDescribeV2Activity : CbgBaseActivity() {
    private val binding by lazy { LayoutEditTipsBoxV2Binding.inflate(layoutInflater) }
    /**
     * Tags returned by the server; findSellerPoint searches this list by name to map a tapped
     * label back to its id.
     */
    private val sellerPoints = mutableListOf<SellerPoint>()
    private val serverTagNames = arrayListOf<String>()
    /**
     * Selection state that is submitted; chip taps add to and remove from this list together with
     * selectedTagNames.
     */
    private val selectedSellerPoints = mutableListOf<SellerPoint>()
    private val selectedTagNames = arrayListOf<String>()
    private var serverId = ""
    private var gameOrderSn = ""
    private var equipId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        readIntentExtras()
        initView()
    }

    private fun readIntentExtras() {
        val intent = getIntent()
        // A missing server id falls back to 0, so the string becomes "0".
        serverId = intent.getIntExtra("server_id", 0).toString()
        // getStringExtra returns null for an absent key, and Kotlin's nullable toString turns that
        // into the text "null".
        gameOrderSn = intent.getStringExtra("key_game_order_sn").toString()
        equipId = intent.getStringExtra("key_equip_id").toString()

        // Expects a JSON array of objects with name and id; a parse error or a non-object element
        // is logged, and then no chips are rendered.
        intent.getStringExtra("KEY_SELECTED_TAGS_STRING")?.let { json ->
            try {
                val array = JSONArray(json)
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i)
                    val name = item.optString("name")
                    val id = item.optString("id")
                    selectedSellerPoints.add(SellerPoint(name, id))
                    selectedTagNames.add(name)
                }
                // Chips are built only after the whole array has been read, because
                // renderSelectedTags indexes both selection lists by the same position.
                renderSelectedTags()
            } catch (ex: Exception) {
                CrashLogger.log(ex)
            }
        }
    }

    private fun initView() {
        setupToolbar()
        title = "亮点设置"
        binding.tvFeedback.setOnClickListener {
            val params = HashMap<String, String>()
            params["serverid"] = serverId
            params["ordersn"] = gameOrderSn
            getProductFactory().getConfig().helpLinks.getDiyDescHelp().route().withParams(params).open(context)
        }
        binding.editDiyDescCommit.setOnClickListener { view ->
            TrackerManager.getInstance().trackClick(view, TrackEvent.DIY_DESC_SUBMIT)
            onSaveClick()
        }
        loadTagsFromServer()
    }

    private fun loadTagsFromServer() {
        val params = mutableMapOf(
            "serverid" to serverId,
            "equipid" to equipId,
            "game_ordersn" to gameOrderSn
        )
        // A null result adds no tags, but showTags still runs with an empty array.
        lifecycleScope.launch(Dispatchers.Main) {
            val result = TextBlock.fetchSellerPoints(getProductFactory(), gameOrderSn, serverId)
            result?.optJSONArray("data")?.let { array -> for (i in 0 until array.length()) {
                val item = array.optJSONObject(i)
                val name = item.optString("name")
                val id = item.optString("id")
                sellerPoints.add(SellerPoint(name, id))
                serverTagNames.add(name)
            } }
            // Each tapped tag is tracked with the order number, and its label is passed to
            // addSelectedTag to create a selected chip.
            DiyDescTextUtil.showTags(binding.layoutDiyUnselectedContainer, serverTagNames.toTypedArray(), R.color.color_gray_6, R.color.textColor2, R.layout.layout_diy_tag_item) { view ->
                if (view is TextView) {
                    TrackerManager.getInstance().trackClick(
                        view,
                        TrackEvent.DIY_TAG_CLICK.copy()
                            .putParam("game_ordersn", gameOrderSn)
                            .withLabel(view.text.toString())
                    )
                    addSelectedTag(binding.layoutDiySelectedContainer, view.text as String)
                }
            }
        }
    }

    /**
     * Assumes selectedTagNames and selectedSellerPoints have equal length and matching order,
     * since the loop count comes from one list and the text from the other.
     */
    private fun renderSelectedTags() {
        for (i in 0 until selectedTagNames.size) {
            val view = LayoutInflater.from(binding.layoutDiySelectedContainer.context).inflate(R.layout.layout_diy_tag_new_item, binding.layoutDiySelectedContainer, false) as FrameLayout
            val tv_tag = view.findViewById<TextView>(R.id.tv_tag)!!
            tv_tag.text = selectedSellerPoints[i].name
            view.setOnClickListener { clicked ->
                binding.layoutDiySelectedContainer.removeView(clicked)
                // Removal matches by label, so the first selected point with that name is dropped.
                val point = selectedSellerPoints.firstOrNull { it.name == tv_tag.text.toString() }
                selectedSellerPoints.remove(point)
                selectedTagNames.remove(tv_tag.text.toString())
            }

            binding.layoutDiySelectedContainer.addView(view)
        }
    }

    /**
     * A new chip is added only for a new point while fewer than five are selected; a sixth tap
     * returns early.
     */
    private fun addSelectedTag(container: FlowLayout, name: String) {
        val point = findSellerPoint(name)
        // at most five highlights can be selected
        if (selectedSellerPoints.contains(point) || selectedSellerPoints.size >= 5) {
            return
        }
        val view = LayoutInflater.from(container.context).inflate(R.layout.layout_diy_tag_new_item, container, false) as FrameLayout
        val tv_tag = view.findViewById<TextView>(R.id.tv_tag)!!
        tv_tag.text = name
        view.setOnClickListener { clicked ->
            container.removeView(clicked)
            val removed = findSellerPoint(tv_tag.text.toString())
            selectedSellerPoints.remove(removed)
            selectedTagNames.remove(tv_tag.text.toString())
        }

        container.addView(view)
        // The selection lists change only when the label was found among the server tags.
        if (point != null) {
            selectedTagNames.add(name)
            selectedSellerPoints.add(point)
        }
    }

    /**
     * Linear search that returns the first server tag whose name matches, or null before tags load
     * or when no tag has that name.
     */
    private fun findSellerPoint(name: String): SellerPoint? {
        for (i in 0 until sellerPoints.size) {
            if (sellerPoints[i].name == name) {
                return sellerPoints[i]
            }
        }
        return null
    }

    private fun onSaveClick() {
        // An empty selection asks for confirmation first; the confirm button submits the empty
        // list and the other button just closes the dialog.
        if (selectedSellerPoints.size == 0) {
            DialogUtil.showConfirm(
                context,
                "确认不设置亮点吗",
                "确认",
                "再想想",
                { _, _ -> submitDescription() },
                { _, _ -> }
            )
        } else {
            submitDescription()
        }
    }

    private fun submitDescription() {
        // diy_sell_points carries the selected points serialized as JSON objects with name and id.
        val params = mapOf(
            "serverid" to serverId,
            "game_ordersn" to gameOrderSn,
            "diy_sell_points" to JsonUtils.toJson(selectedSellerPoints)
        )

        mProductFactory.getHttp().post("user_trade.py?act=change_diy_description", params, object : ApiRequest2(this, true) {
            override fun onSuccess(result: JSONObject) {
                setResult(Activity.RESULT_OK)
                BikeHelper.post("EVENT_REFRESH_EQUIP_DIT_DESC")
                // A non-empty orderid_to_epay opens direct payment with scene 1; otherwise the
                // screen closes. RESULT_OK is set in both cases.
                val orderSn = result.optString("orderid_to_epay")
                if (!TextUtils.isEmpty(orderSn) && mContext is Activity) {
                    val payItem = PayItem(orderSn, mProductFactory.getIdentifier())
                    payItem.payScene = 1
                    payItem.epayOrderId = orderSn
                    payItem.directPay = true
                    PayRefundNavigator.startPay(mContext as Activity, payItem, -1)
                } else {
                    finish()
                }
            }
        })
    }

    companion object
}
