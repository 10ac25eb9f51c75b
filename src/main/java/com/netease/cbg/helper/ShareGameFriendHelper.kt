/*
 * Shares an equip or a free-form message to a game friend. doXyqEquipShare builds a dialog with up
 * to three preset message options and lets the user toggle at most one of them. Its positive
 * button calls doEquipShare, which posts the chosen option text and the equip identifiers to
 * share_to_friend, while doCommonShare copies arbitrary JSON fields into a share_msg_to_friend
 * request. Both request paths fill sender and receiver fields through getSenderAndReceiverInfo
 * and, on success, call finishShare to report to onShareListener and close a
 * ShareToGameFriendActivity. checkedId carries the dialog choice from the option clicks to
 * doEquipShare, and equip, senderRole, shareProvider and onShareListener must be set before a
 * share starts.
 */
package com.netease.cbg.helper

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.ShareToGameFriendActivity
import com.netease.cbg.activities.XyqGameFriendInfo
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.Role
import com.netease.cbg.unishare.GameFriendShareListProvider
import com.netease.cbg.util.primaryColorHtml
import com.netease.cbgbase.net.HttpClient
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.util.DialogUtils
import com.netease.ps.unisharer.ShareData as ShareContent
import com.netease.ps.unisharer.ShareHelper
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONException
import org.json.JSONObject

class ShareGameFriendHelper(
    private val activity: Activity,
    private val productFactory: ProductFactory,
) {
    /**
     * Handed back to onShareListener in finishShare as the source of the share result.
     */
    var shareProvider: GameFriendShareListProvider? = null
    /**
     * Supplies the server id and item identifier in doEquipShare; while it is null the string
     * "null" is sent as obj_serverid and no item identifier is added.
     */
    var equip: Equip? = null
    /**
     * Read only for non-Xyq products; when null the sender fields are left out of the request.
     */
    var senderRole: Role? = null
    /**
     * Reports at most once per share, because finishShare clears it after calling it.
     */
    var onShareListener: ShareHelper.OnShareListener? = null
    /**
     * View id of the selected message option, or -1 when none is selected; only
     * updateRadioSelection and the reset in doXyqEquipShare write it.
     */
    private var checkedId = -1

    companion object {
        /**
         * Shared by every instance; while it is null each hook check short-circuits and every
         * method runs its own body.
         */
        @JvmField
        var thunder: Thunder? = null
    }

    fun doXyqEquipShare(gameFriendInfo: XyqGameFriendInfo, shareContent: ShareContent?) {
        // When the hook is set and canDrop accepts these arguments under id 9474, dropVoid handles
        // the call and no dialog is built; each method below repeats this guard with its own id.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(gameFriendInfo, shareContent),
                arrayOf(XyqGameFriendInfo::class.java, ShareContent::class.java),
                this,
                thunder,
                false,
                9474)
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(gameFriendInfo, shareContent),
                arrayOf(XyqGameFriendInfo::class.java, ShareContent::class.java),
                this,
                thunder,
                false,
                9474)
            return
        }
        // Resets the choice so that a selection from an earlier dialog cannot be sent with this
        // one.
        checkedId = -1
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_share_dialog_message, null, false)
        val list = productFactory.commonAdConfig.shareToGameOptions
        val radioLayout = view.findViewById<LinearLayout>(R.id.radio_layout)
        val tvEquip = view.findViewById<TextView>(R.id.tv_equip_desc)
        // String templates turn a null shareContent into the text "null null".
        tvEquip.text = "${shareContent?.title} ${shareContent?.text}"
        // With no options the whole message section is hidden and no option listeners are
        // attached, so checkedId stays -1 and the share uses the default text.
        if (CollectionUtils.isEmpty(list)) {
            val layoutMessage = view.findViewById<View>(R.id.layout_message)
            layoutMessage.visibility = View.GONE
        } else {
            val tvShareFriend = view.findViewById<TextView>(R.id.tv_share_friend)
            tvShareFriend.text = Html.fromHtml("给" + primaryColorHtml(gameFriendInfo.name) + "捎句话呗：")
            // Always walks three slots of messageOptionIds, so that array needs at least three
            // ids; for example, two options leave the third slot hidden, and options past the
            // third are ignored.
            for (idx in 0..2) {
                val id = ShareToGameFriendActivity.messageOptionIds[idx]
                val tvMessage = radioLayout.findViewById<TextView>(id)
                tvMessage.setOnClickListener(object : View.OnClickListener {
                    private var thunder: Thunder? = null
                    override fun onClick(v: View) {
                        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(v), arrayOf(View::class.java), this, thunder, false, 9480)) {
                            ThunderUtil.dropVoid(arrayOf<Any>(v), arrayOf(View::class.java), this, thunder, false, 9480)
                            return
                        }
                        // Toggling means a second tap on the same option deselects it, and
                        // updateRadioSelection then sets checkedId back to -1.
                        v.isSelected = !v.isSelected
                        updateRadioSelection(radioLayout!!, v.id, v.isSelected)
                    }
                })
                if (idx >= list.size) {
                    tvMessage.visibility = View.GONE
                } else {
                    tvMessage.text = list[idx]
                    // doEquipShare reads the tag, not the displayed text, as the message it sends.
                    tvMessage.tag = list[idx]
                }
            }
        }
        // The negative button has a null listener, so it only dismisses the dialog and nothing is
        // sent.
        DialogUtils.createBuilder(activity)
            .setView(view)
            .setPositiveButton("分享", object : DialogInterface.OnClickListener {
                private var thunder: Thunder? = null
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    if (thunder != null && ThunderUtil.canDrop(
                            arrayOf<Any>(dialogInterface, i),
                            arrayOf(DialogInterface::class.java, Int::class.java),
                            this,
                            thunder,
                            false,
                            9481)
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any>(dialogInterface, i),
                            arrayOf(DialogInterface::class.java, Int::class.java),
                            this,
                            thunder,
                            false,
                            9481)
                        return
                    }
                    // The share only starts on the positive button; the next dialog starts with
                    // no option checked.
                    doEquipShare(radioLayout, gameFriendInfo)
                }
            })
            .setNegativeButton("取消", null)
            .create()
            .show()
    }

    /**
     * The caller has already flipped the clicked view. For example, tapping B while A is selected
     * clears A and sets checkedId to B; tapping B again passes false, so checkedId becomes -1.
     */
    private fun updateRadioSelection(viewGroup: LinearLayout, selectId: Int, isSelected: Boolean) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(
                    viewGroup,
                    selectId,
                    isSelected
                ),
                arrayOf(
                    LinearLayout::class.java,
                    Int::class.java,
                    Boolean::class.java
                ),
                this,
                thunder,
                false,
                9475)
        ) {
            ThunderUtil.dropVoid(
                arrayOf(
                    viewGroup,
                    selectId,
                    isSelected
                ),
                arrayOf(
                    LinearLayout::class.java,
                    Int::class.java,
                    Boolean::class.java
                ),
                this,
                thunder,
                false,
                9475)
            return
        }
        // only one message option stays selected at a time
        for (id in ShareToGameFriendActivity.messageOptionIds) {
            // Skips the clicked view so its freshly toggled state is kept.
            if (id == selectId) {
                checkedId = if (isSelected) selectId else -1
                continue
            }
            viewGroup.findViewById<View>(id).isSelected = false
        }
    }

    /**
     * radioGroup defaults to null for calls made outside the dialog, and then no option text is
     * sent whatever checkedId holds.
     */
    fun doEquipShare(radioGroup: LinearLayout? = null, gameFriendInfo: XyqGameFriendInfo) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(radioGroup, gameFriendInfo),
                arrayOf(LinearLayout::class.java, XyqGameFriendInfo::class.java),
                this,
                thunder,
                false,
                9476)
        ) {
            ThunderUtil.dropVoid(
                arrayOf(radioGroup, gameFriendInfo),
                arrayOf(LinearLayout::class.java, XyqGameFriendInfo::class.java),
                this,
                thunder,
                false,
                9476)
            return
        }
        // Looks up the checked option inside radioGroup; checkedId of -1 or a null group gives no
        // option.
        val tv_message = if (checkedId == -1 || radioGroup == null) null else radioGroup.findViewById<TextView>(checkedId)
        val optionMsg: String?
        if (tv_message != null) {
            optionMsg = tv_message.tag as String?
        } else {
            optionMsg = null
        }
        val clickEvent: ClickEvent
        // Records the chosen option text in tracking, or a fixed default label when no option is
        // selected.
        if (optionMsg != null) {
            clickEvent = ClickEvent.shareTextBoxRecord.copy().putParam("text", optionMsg)
        } else {
            clickEvent = ClickEvent.shareTextBoxRecord.copy().putParam("text", "分享给好友")
        }
        PageTracker.getInstance().trackEvent(clickEvent)
        val bundle = Bundle()
        // An empty tag is still tracked above, but option_msg is only sent when it is non-empty.
        if (!TextUtils.isEmpty(optionMsg)) {
            bundle.putString("option_msg", optionMsg)
        }
        bundle.putString("obj_serverid", equip?.serverid.toString() + "")
        // Only the first non-empty identifier is sent, checked in the order eid, game_ordersn,
        // equipid.
        if (equip?.eid.isNullOrEmpty().not()) {
            bundle.putString("eid", equip?.eid)
        } else if (equip?.game_ordersn.isNullOrEmpty().not()) {
            bundle.putString("game_ordersn", equip?.game_ordersn)
        } else if (equip?.equipid.isNullOrEmpty().not()) {
            bundle.putString("equipid", equip?.equipid)
        }
        getSenderAndReceiverInfo(bundle, gameFriendInfo)
        // Xyq products call the path without the app-api prefix, while doCommonShare always uses
        // the prefixed path.
        val url = if (productFactory.isXyqGame) {
            "game_op.py?act=share_to_friend"
        } else {
            "app-api/game_op.py?act=share_to_friend"
        }
        // Only onSuccess is overridden here, so finishShare runs only after a successful response.
        productFactory.apiClient.request(
            url,
            com.netease.cbg.util.CbgHttpUtil.instance.bundleToBodyMap(bundle),
            object : ProgressNetCallback(activity, true) {
                private var thunder: Thunder? = null
                override fun onSuccess(jsonObject: JSONObject) {
                    if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(jsonObject), arrayOf(JSONObject::class.java), this, thunder, false, 9482)) {
                        ThunderUtil.dropVoid(arrayOf<Any>(jsonObject), arrayOf(JSONObject::class.java), this, thunder, false, 9482)
                        return
                    }
                    finishShare(this@ShareGameFriendHelper.activity)
                }
            })
    }

    /**
     * Sends a message share built from a JSON object instead of an equip; it neither reads nor
     * changes the dialog state.
     */
    @Throws(JSONException::class)
    fun doCommonShare(gameFriendInfo: XyqGameFriendInfo, extraParamsBundle: JSONObject) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(gameFriendInfo, extraParamsBundle),
                arrayOf(XyqGameFriendInfo::class.java, JSONObject::class.java),
                this,
                thunder,
                false,
                9477)
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(gameFriendInfo, extraParamsBundle),
                arrayOf(XyqGameFriendInfo::class.java, JSONObject::class.java),
                this,
                thunder,
                false,
                9477)
            return
        }
        val bundle = Bundle()
        getSenderAndReceiverInfo(bundle, gameFriendInfo)
        val queryMap = com.netease.cbg.util.CbgHttpUtil.instance.bundleToMap(bundle)
        val keys = extraParamsBundle.keys()
        // Each JSON key is added as its toString() value and is written after the sender and
        // receiver fields, so a key with the same name overwrites one of them.
        while (keys.hasNext()) {
            val k = keys.next()
            queryMap[k] = extraParamsBundle[k].toString()
        }
        // The body map is null; the parameters are attached through params() and the request is
        // sent as a POST.
        productFactory.apiClient.post(
            "app-api/game_op.py?act=share_msg_to_friend",
            null,
            object : ProgressNetCallback(activity, true) {
                private var thunder: Thunder? = null
                override fun onSuccess(jsonObject: JSONObject) {
                    if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(jsonObject), arrayOf(JSONObject::class.java), this, thunder, false, 9483)) {
                        ThunderUtil.dropVoid(arrayOf<Any>(jsonObject), arrayOf(JSONObject::class.java), this, thunder, false, 9483)
                        return
                    }
                    finishShare(this@ShareGameFriendHelper.activity)
                }
            }).params(queryMap).method(HttpClient.Method.POST).send()
    }

    /**
     * For Xyq products only the friend's uid is written, as roleid; other products get separate
     * sender and receiver fields.
     */
    private fun getSenderAndReceiverInfo(bundle: Bundle, gameFriendInfo: XyqGameFriendInfo) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(bundle, gameFriendInfo),
                arrayOf(Bundle::class.java, XyqGameFriendInfo::class.java),
                this,
                thunder,
                false,
                9478)
        ) {
            ThunderUtil.dropVoid(
                arrayOf(bundle, gameFriendInfo),
                arrayOf(Bundle::class.java, XyqGameFriendInfo::class.java),
                this,
                thunder,
                false,
                9478)
            return
        }
        if (productFactory.isXyqGame) {
            bundle.putString("roleid", gameFriendInfo.uid)
        } else {
            if (senderRole != null) {
                // The cast is needed because senderRole is a mutable property, so Kotlin cannot
                // smart-cast it after the null check.
                bundle.putString("sender_serverid", (senderRole as Role).serverid.toString())
                bundle.putString("sender_roleid", (senderRole as Role).roleid)
            }
            bundle.putString("receiver_roleid", gameFriendInfo.uid)
            // receiver_hostnum is added only when the friend has one.
            if (gameFriendInfo.hostnum != null) {
                bundle.putString("receiver_hostnum", gameFriendInfo.hostnum)
            }
        }
    }

    /**
     * Reports result code 0 together with shareProvider, then clears the listener so that a later
     * success cannot report twice.
     */
    private fun finishShare(activity: Activity) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(activity), arrayOf(Activity::class.java), this, thunder, false, 9479)) {
            ThunderUtil.dropVoid(arrayOf<Any>(activity), arrayOf(Activity::class.java), this, thunder, false, 9479)
            return
        }
        if (onShareListener != null) {
            onShareListener!!.onShareResult(shareProvider, 0)
        }
        onShareListener = null
        // Only a ShareToGameFriendActivity has its share state reset and is finished; any other
        // activity stays open.
        if (activity is ShareToGameFriendActivity) {
            activity.updateShareState(false)
            activity.finish()
        }
    }
}
