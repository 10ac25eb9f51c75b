/*
 * Runs a bargain screen in the MVI style. The screen sends intents into an unbounded channel, a
 * single collector on the main thread routes each one to a handler, and the handlers publish new
 * states through LiveData. An Init intent has to come first, because it stores the product factory
 * and bargain entity that every later request and price bundle reads. Typed prices are debounced
 * and checked on the server, and the result also toggles the activity's submit button. Submitting
 * returns a result intent at once, or, for a first bargain on an item priced at 30000 or more,
 * shows a dialog whose Accept or Reject state comes back through the same channel.
 */
package com.netease.cbg.mvi.model

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.netease.cbg.module.xyqbargain.BargainApi
import com.netease.cbg.activities.XyqNewBargainActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.utils.DialogUtil
import com.netease.xyqcbg.model.BargainInfoEntity
import com.netease.xyqcbg.statis.action.ScanAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import com.netease.cbg.mvi.Effect
import com.netease.cbg.mvi.MviModel
import org.json.JSONObject
import com.netease.cbg.util.CbgHttpUtil

/**
 * Holds the activity and calls its updatableBargainButton directly, so updates reach the screen
 * both through stateLiveData and through these calls.
 */
@SuppressLint("StaticFieldLeak")
class BargainViewModel(private val xyqNewBargainActivity: XyqNewBargainActivity): ViewModel(), MviModel<BargainState, BargainIntent> {
    //协程间传递event的管道
    override val stateChannel: Channel<BargainIntent> = Channel(Channel.UNLIMITED)
    /**
     * Starts as a default BargainState. Because later values are posted, reading value may give
     * the previous state until the main thread applies the post.
     */
    override val stateLiveData: MutableLiveData<BargainState> = MutableLiveData<BargainState>()
    /**
     * The pending debounced price check. Every edit cancels or replaces it, so only the last input
     * left for 500 ms reaches the server.
     */
    private var priceJob: Job? = null //输入还价出价格用于用于加载价格
    /**
     * Indexed by the position in SelectDiscount. A null list or an out-of-range index gives a null
     * discount instead of throwing.
     */
    var priceList: ArrayList<Double>? = null //快捷还价折扣列表
    /**
     * Set from the bargain response and read with !! in requestAcceptMessage, so Accept must only
     * be handled after handleBargainInfo has run.
     */
    private var bargainId: Int ?= null //用来表示还价ID
    var bargainInfo: BargainInfoEntity? = null
        private set
    /**
     * Assigned only when Init carries a non-null factory. Any request made before that throws,
     * because a lateinit field that was never set cannot be read.
     */
    private lateinit var mProductFactory: ProductFactory
    private var scanAction: ScanAction? = null
    private var shareId: String? = null
    @SuppressLint("StaticFieldLeak")
    var context: Context? = null
    /**
     * When true, submitting first asks for confirmation and bargains only if the user confirms.
     */
    var needCancelPendingOrder = false
    var equipOrderSn: String? = null
        private set
    var serverId: String? = null
        private set

    /**
     * The channel is unlimited, so intents sent before the collector starts are buffered rather
     * than dropped.
     */
    init {
        // 初始值为默认状态
        stateLiveData.value = BargainState()

        //订阅event
        observeIntent()
    }

    /**
     * Callers pass today's remaining count minus one, so 3 left becomes 2, both in the text and in
     * key_left_bargain_count.
     */
    private fun buildBargainCountIntent(left_count: Int, showWeChatGuide: Boolean) : Intent {
        return buildResultIntent(
            "总剩余还价次数${left_count}，请耐心等待卖家的操作结果", showWeChatGuide,
            left_count
        )
    }

    /**
     * Every result is marked success. Only the text, the WeChat-guide flag and the count vary.
     */
    private fun buildResultIntent(text: String, showWeChatGuideDialog: Boolean, remain_count: Int) : Intent {
        val data = Intent()
        data.putExtra("key_msg", text)
        data.putExtra("key_state", "success")
        data.putExtra("key_show_we_chat_guide", showWeChatGuideDialog)
        data.putExtra("key_left_bargain_count", remain_count)
        return data
    }

    /**
     * Waits 250 ms in its own coroutine and then posts the go-back state carrying data. The caller
     * waits for neither step.
     */
    private fun sendResult(data: Intent) {
        viewModelScope.launch {
            delay(250L)
            updateState(BargainState.goBackEquipContinuation(data))
        }
    }

    private fun observeIntent(){
        // Intents are handled one at a time in send order. Every handler launches its own
        // coroutine and returns, so a slow network call never holds up the next intent.
        viewModelScope.launch(context = Dispatchers.Main) {
            stateChannel.receiveAsFlow().collect { intent ->
                when(intent) {
                    is BargainIntent.Init -> {
                        // An Init that carries no Intent is dropped whole, so its product factory
                        // is not stored either.
                        handleIntent(intent.intent ?: return@collect, intent.productFactory)
                    }
                    is BargainIntent.PriceChanged -> {
                        inputPrice(intent.editable ?: return@collect)
                    }
                    is BargainIntent.SelectDiscount -> {
                        quickBargainDiscount(priceList?.getOrNull(intent.discountIndex), intent.discountIndex)
                    }
                    is BargainIntent.SureBargain -> {
                        sureBargain(intent.editable ?: return@collect)
                    }
                    is BargainIntent.Close -> {
                        xButtonIntent()
                    }
                    is BargainMessageState.Accept -> {
                        requestAcceptMessage(intent)
                    }
                    is BargainMessageState.Reject -> {
                        sendBargainMessage(intent)
                    }
                }
            }
        }
    }

    private fun handleIntent(intent: Intent, productFactory: ProductFactory?){
        if (productFactory != null) {
            this.mProductFactory = productFactory
        }
        // Parsing must come first, because fetchBargainInfo reads the serverId and equipOrderSn
        // that parseIntent sets.
        launchInitIntent(intent)

        //fetch
        fetchBargainInfo()
    }

    private fun launchInitIntent(intent: Intent?) {
        if (!parseIntent(intent)) {
            return
        }
        viewModelScope.launch {
            updateState(BargainState.bargainInfoTextContinuation(bargainInfo))
        }
    }

    /**
     * Returns false only for a null intent. Missing extras leave the matching fields null.
     */
    private fun parseIntent(intent: Intent?): Boolean {
        if (intent == null) {
            return false
        }
        bargainInfo = intent.getParcelableExtra("bargain_info_entity")
        scanAction = intent.getParcelableExtra("key_scan_action")
        shareId = intent.getStringExtra("key_from_share_id")
        serverId = bargainInfo?.serverId.toString()
        equipOrderSn = bargainInfo?.equipOrderSn.toString()
        return true
    }

    private suspend fun inputPrice(price: Editable){
        // An emptied field cancels any pending check and resets the state without querying.
        if (price.toString().isEmpty()) {
            priceJob?.cancel()
            viewModelScope.launch {
                updateState(BargainState.inputPriceStateUpdate())
                updateBargainButton()
            }
        } else {
            viewModelScope.launch {
                updateState(BargainState.resetPriceStateUpdate())
                updateBargainButton()
            }
            // Converts the entry to hundredths: "12.5" becomes 1250.0, which rounds to 1250 and is
            // sent as "1250". Text that does not parse gives an empty string, and no check is
            // scheduled.
            val priceStr = try {
                (price.toString().trim().toDouble() * 100).roundToInt().toString()
            } catch (e: Exception) {
                ""
            }
            // Cancels the previous check even when the new input is invalid, so a check still in
            // its delay for an older value never runs.
            priceJob?.cancel()
            if(priceStr.isNotEmpty()) {
                // 输入停止500毫秒后再查询价格提示
                priceJob = viewModelScope.launch {
                    delay(500L)
                    checkPriceTipsForNet(priceStr)
                }
            }
        }
    }

    private suspend fun quickBargainDiscount(discount: Double?, position: Int?) {
        viewModelScope.launch {
            // Passes the item price, the chosen discount and its index. The discount can be null.
            updateState(BargainState.quickBargainDiscountStateUpdate(bargainInfo?.price, discount, position))
        }
    }

    private suspend fun requestAcceptMessage(acceptState: BargainMessageState) {
        viewModelScope.launch(context = Dispatchers.Main) {
            val bundle = Bundle()
            // Sends accept_text_message 1 for the bargain id from the last response. A true result
            // picks the wording that includes text messages; false shows a toast and picks the
            // inbox-only wording. Both paths end with a result intent.
            bundle.putInt("bargainid", bargainId!!)
            bundle.putInt("accept_text_message", 1)
            val result = BargainApi.acceptTextMessage(mProductFactory, bundle, context)
            if (result) {
                sendResult(
                    buildResultIntent(
                        "总剩余还价次数${acceptState.remainCount}，卖家反馈将通过短信、站内信通知您",
                        acceptState.showWeChatGuide,
                        acceptState.remainCount
                    )
                )
            } else {
                showToast(BargainState(), "指令接收失败，老夫就不发短信给少侠您了。")
                sendResult(
                    buildResultIntent(
                        "总剩余还价次数${acceptState.remainCount}，卖家反馈将通过站内信通知您",
                        acceptState.showWeChatGuide,
                        acceptState.remainCount
                    )
                )
            }
        }
    }

    private fun sendBargainMessage(rejectState: BargainMessageState) {
        // Reject makes no request and only returns the inbox-only result.
        sendResult(
            buildResultIntent(
                "总剩余还价次数${rejectState.remainCount}，卖家反馈将通过站内信通知您 ",
                rejectState.showWeChatGuide,
                rejectState.remainCount
            )
        )
    }

    private fun sureBargain(price: Editable) {
        if(needCancelPendingOrder){
            // The bargain is launched from the confirm click, so dismissing the dialog sends
            // nothing.
            DialogUtil.showConfirmDialog(context, "普通还价后将取消预付待支付订单，是否继续普通还价", DialogInterface.OnClickListener { _, _ ->
                viewModelScope.launch {
                    val priceStr = price.toString().trim()
                    toBargain(priceStr)
                }
            })
        } else {
            viewModelScope.launch {
                val priceStr = price.toString().trim()
                toBargain(priceStr)
            }
        }
    }

    internal suspend fun toBargain(priceStr: String) {
        val args = buildPriceBundle(priceStr)
        val param: HashMap<String, String> = CbgHttpUtil.bundleToBodyMap(args)
        val infoJSON = BargainApi.bargain(mProductFactory, param, context)
        // A null response leaves the screen as it is: no state update and no result intent.
        if (infoJSON != null) {
            handleBargainInfo(infoJSON)
        }
    }

    private fun xButtonIntent(){
        viewModelScope.launch {
            updateState(BargainState.xButtonStateUpdate())
            updateBargainButton()
        }
    }

    private suspend fun handleBargainInfo(infoJSON: JSONObject) {
        bargainId = infoJSON.optInt("bargainid", -1)
        val is_first_bargain = infoJSON.optBoolean("is_first_bargain")
        // Reads the same bargainid key as above. It decides the dialog and is written straight
        // into the current state object, not posted as a new state.
        val show_accept_dialog = infoJSON.optInt("bargainid", -1)
        val show_wechat_guide_dialog = infoJSON.optBoolean("is_push_wechat_guide")
        getLiveState().value!!.bargainId = show_accept_dialog
        // Worked cases: an id of -1 or a repeat bargain gives the count message, a first bargain
        // at price 29999 also does, and a first bargain at 30000 shows the dialog.
        if (show_accept_dialog < 0 || !is_first_bargain) {
            sendResult(buildBargainCountIntent(bargainInfo!!.toayRemainBargainCount - 1, show_wechat_guide_dialog))
        } else if (bargainInfo!!.price < 30000L) {
            sendResult(buildBargainCountIntent(bargainInfo!!.toayRemainBargainCount - 1, show_wechat_guide_dialog))
        } else {
            // 弹窗
            val dialogState = getLiveState().value!!.copy()
            // Accept and Reject are shared instances whose fields are overwritten here, so they
            // always carry the latest response's count and flag.
            val acceptState = BargainMessageState.Accept.instance
            acceptState.remainCount = bargainInfo!!.toayRemainBargainCount - 1
            acceptState.showWeChatGuide = show_wechat_guide_dialog
            val rejectState = BargainMessageState.Reject.instance
            rejectState.remainCount = bargainInfo!!.toayRemainBargainCount - 1
            rejectState.showWeChatGuide = show_wechat_guide_dialog

            // The collector's Accept and Reject branches handle these states when they reach
            // stateChannel.
            showDialog(
                dialogState = dialogState,
                title = "您希望卖家给您短信反馈吗？",
                acceptText = "接受",
                rejectText = "拒绝",
                acceptState = acceptState,
                rejectState = rejectState
            )
        }
    }

    private suspend fun checkPriceTipsForNet(priceStr: String){
        val bundle = Bundle()
        bundle.putString("equip_serverid", serverId)
        bundle.putString("game_ordersn", equipOrderSn)
        bundle.putString("bargain_price", priceStr)
        // The price is in hundredths, as built by inputPrice. A null result changes nothing, which
        // leaves the button disabled from the edit.
        val result = BargainApi.checkPrice(mProductFactory, bundle, context)
        if (result != null) {
            updateState(BargainState.successRateTipsContinuation(result))
            xyqNewBargainActivity.updatableBargainButton(result.optBoolean("is_valid"), result.optLong("bargain_prepay_deposit_amount"))
        }
    }

    private fun updateBargainButton() {
        // Called on every edit and on close, so the button stays off until a successful check
        // turns it on.
        xyqNewBargainActivity.updatableBargainButton(false)
    }

    private fun fetchBargainInfo(){
        viewModelScope.launch {
            val bundle = Bundle()
            bundle.putString("equip_serverid", serverId)
            bundle.putString("game_ordersn", equipOrderSn)
            // Uses whatever serverId and equipOrderSn parseIntent stored. The state update is
            // launched only after the response arrives.
            val value = BargainApi.getBargainInfo(mProductFactory, bundle, context)
            viewModelScope.launch {
                updateState(BargainState.bargainInfoLoadContinuation(value, mProductFactory, xyqNewBargainActivity))
            }
        }
    }

    override fun getLiveState(): LiveData<BargainState> {
        return stateLiveData
    }

    /*！
    * 根据Continuation更新数据
    * */
    override suspend fun updateState(updater: suspend (BargainState) -> BargainState) {
        // The updater gets a fresh default state, not the current value, so any field it does not
        // set falls back to its default. postValue can be called from any thread, but if several
        // posts happen before the main thread runs, only the last one is delivered.
        val newState = updater(BargainState())
        stateLiveData.postValue(newState)
    }

    override suspend fun showDialog(
        dialogState: BargainState,
        title: String, acceptText: String?,
        rejectText: String?, acceptState: Effect?,
        rejectState: Effect?)
    {
        // Launched so the caller returns without waiting for MviModel's default showDialog.
        viewModelScope.launch {
            super.showDialog(
                dialogState,
                title,
                acceptText,
                rejectText,
                acceptState,
                rejectState
            )
        }
    }

    override suspend fun showToast(dialogState: BargainState, text: String?)
    {
        // Launched the same way, so the toast is not awaited.
        viewModelScope.launch {
            super.showToast(
                dialogState,
                text
            )
        }
    }

    fun buildPriceBundle(price: String): Bundle {
        val args = Bundle()
        args.putString("price", price)
        // Requires the entity from Init. view_loc defaults to hag_msg unless a scan action is
        // present. accept_text_message is always 0 here; the text-message choice is sent later
        // with the bargain id. from_shareid is added only when the share id is non-empty.
        args.putInt("obj_serverid", bargainInfo!!.serverId)
        args.putString("eid", bargainInfo!!.eid)
        args.putString("view_loc", "hag_msg")
        if (scanAction != null) {
            args.putString("view_loc", scanAction!!.viewLoc)
        }
        args.putInt("new_bargain", 1)
        args.putInt("accept_text_message", 0)
        if (!TextUtils.isEmpty(shareId)) {
            args.putString("from_shareid", shareId)
        }
        return args
    }
}
