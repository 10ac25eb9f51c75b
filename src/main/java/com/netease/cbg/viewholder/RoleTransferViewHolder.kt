/*
 * Shows where a role is being transferred from and to, for either an equip being viewed or a
 * placed order, and handles a tap on that block. Both public bind methods feed a JSONObject into
 * bindTransferInfo. It turns platform codes and server names into labels, fills the binding and
 * picks the click handler. Orders in status 2 or 6 open a web detail page through
 * openTransferDetail, and every other case opens ConfirmDialog with the nickname, route and fee.
 * Each method first offers its call to the companion's thunder hook via ThunderUtil and skips its
 * own body when the hook takes it.
 */
package com.netease.cbg.viewholder

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.DialogOrderRoleTransferInfoConfirmBinding
import com.netease.cbg.databinding.LayoutBuyerRoleTransferInfoBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.Order
import com.netease.cbg.models.Role
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.base.BaseDialog
import ui.ViewUtil
import com.netease.cbg.exception.CrashLogger
import org.json.JSONObject
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent
import com.netease.cbgbase.util.PriceUtil as PriceFormatter
import com.netease.cbg.util.WebViewUtil as UrlOpener

class RoleTransferViewHolder(private val binding: LayoutBuyerRoleTransferInfoBinding) :
    AbsViewHolder(binding.root) {
    /**
     * Writes the equip's source server and platform, plus the role's nickname when a role is
     * given, into the caller's JSONObject itself, then binds it with the fee-dialog tap behaviour.
     * No hand_fee is put here, so the dialog later reads 0 and hides the fee row unless the
     * caller's JSON already holds one. Any exception is logged and swallowed.
     */
    fun bindEquipTransfer(equip: Equip, role: Role?, transferJsonData: JSONObject) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Equip::class.java, Role::class.java, JSONObject::class.java)
            // When a thunder hook is installed and accepts this call, the hook runs in place of
            // the body and the method returns at once; the same guard opens every method in this
            // document.
            if (ThunderUtil.canDrop(arrayOf<Any?>(equip, role, transferJsonData), classes, this, thunder, false, 3970)) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(equip, role, transferJsonData),
                    classes,
                    this,
                    thunder,
                    false,
                    3970
                ); return
            }
        }
        ThunderUtil.canTrace(3970)
        try {
            transferJsonData.put("from_server_name", equip.server_name)
            transferJsonData.put("from_platform_type", equip.platform_type)
            if (role != null) {
                transferJsonData.put("nickname", role.nickname)
            }
            bindTransferInfo(transferJsonData, false)
        } catch (e: Exception) {
            CrashLogger.logException(e)
        }
    }

    fun bindOrderTransfer(order: Order?): Boolean {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Order::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(order), classes, this, thunder, false, 3971)) {
                // The hook's result is cast to Boolean and returned as this method's result.
                return ThunderUtil.drop(
                    arrayOf<Any?>(order),
                    classes,
                    this,
                    thunder,
                    false,
                    3971
                ) as Boolean
            }
        }
        ThunderUtil.canTrace(3971)
        // A null order, or one whose transfer info fails its own check, hides the whole block and
        // returns false.
        if (order == null || !order.checkRoleTransferInfoValid()) {
            binding.root.visibility = View.GONE
            return false
        }
        // Parses a new JSONObject from the string form of role_transform_info, so the puts below
        // change only this copy and not the order's data.
        val transferJsonData = JSONObject(order.role_transform_info.toString())
        // The handling charge comes from the fee entry keyed role_transform_poundage, in fen. If
        // several such entries exist the last one wins; if none exists hand_fee stays absent and
        // reads as 0 later.
        order.feeInfoList.forEach {
            if (it.key == "role_transform_poundage") {
                transferJsonData.put("hand_fee", it.priceFen)
            }
        }
        val status = order.status
        // Status 2 or 6 makes a tap open the web detail page; any other status, say 1, makes it
        // open the fee confirmation dialog instead.
        val show = status == 2 || status == 6
        return bindTransferInfo(transferJsonData, show)
    }

    /**
     * Returns false without touching any view when either platform code is missing or is not 1, 2
     * or 3. optInt yields 0 for a missing key, and platformName maps 0 to an empty string.
     */
    private fun bindTransferInfo(transferJsonData: JSONObject, showDetail: Boolean): Boolean {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java, Boolean::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(transferJsonData, showDetail), classes, this, thunder, false, 3972)) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(transferJsonData, showDetail),
                    classes,
                    this,
                    thunder,
                    false,
                    3972
                ) as Boolean
            }
        }
        ThunderUtil.canTrace(3972)
        val toPlat = platformName(transferJsonData.optInt("to_platform_type"))
        val fromPlat = platformName(transferJsonData.optInt("from_platform_type"))
        val toServer = transferJsonData.optString("to_server_name")
        val fromServer = transferJsonData.optString("from_server_name")
        if (toPlat.isEmpty() || fromPlat.isEmpty()) {
            return false
        }
        // The server name is appended only when it is non-empty and the product's serverNameSwitch
        // is open. Platform 3 with server name S gives PC—S, while an empty name or a closed
        // switch gives just PC.
        val fromInfo =
            if (fromServer.isNotEmpty() && ProductFactory.getCurrent().config.roleTransferConfig.serverNameSwitch.isOpen) String.format(
                "%s—%s",
                fromPlat,
                fromServer
            ) else String.format("%s", fromPlat)
        val toInfo =
            if (toServer.isNotEmpty() && ProductFactory.getCurrent().config.roleTransferConfig.serverNameSwitch.isOpen) String.format(
                "%s—%s",
                toPlat,
                toServer
            ) else String.format("%s", toPlat)
        // Both the root and the inner container are made visible here, which undoes a GONE that
        // bindOrderTransfer may have set on an earlier bind.
        binding.root.visibility = View.VISIBLE
        binding.containerTransferRoleInfo.visibility = View.VISIBLE
        binding.transferRoleFromServerText.text = fromInfo
        binding.transferRoleToServerText.text = toInfo
        val nickname = transferJsonData.optString("nickname")
        // The nickname line is written only when a nickname exists; otherwise the view keeps the
        // text it already had.
        if (nickname.isNotEmpty()) {
            binding.transferRoleNickname.text = "(角色名称:" + nickname + ")"
        }
        // Each bind replaces the root's click listener, and the lambdas capture this holder and
        // this JSONObject, so a tap uses the data from the latest bind.
        if (showDetail) {
            binding.root.setOnClickListener { onTransferClick(this, transferJsonData, it) }
        } else {
            binding.root.setOnClickListener {
                showFeeDialog(
                    this,
                    transferJsonData,
                    fromInfo,
                    toInfo,
                    it
                )
            }
        }
        return true
    }

    /**
     * Opens the detail page under the configured role transfer host through UrlOpener.openUrl with
     * a fixed title, and does nothing when the host is empty. With host H and id 42 the link is
     * H/detail?role_transform_id=42. A missing id arrives from onTransferClick as an empty string.
     */
    private fun openTransferDetail(id: String) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(id), classes, this, thunder, false, 3973)) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(id),
                    classes,
                    this,
                    thunder,
                    false,
                    3973
                ); return
            }
        }
        ThunderUtil.canTrace(3973)
        if (!TextUtils.isEmpty(ProductFactory.getCurrent().config.roleTransferHost.value)) {
            val link =
                ProductFactory.getCurrent().config.roleTransferHost.value + "/detail?role_transform_id=" + id
            UrlOpener.openUrl(
                mContext,
                link,
                "角色转移服务"
            )
        }
    }

    // 3 = PC, 2 = Android, 1 = iOS
    private fun platformName(platformType: Int): String {
        return if (platformType == 3) {
            "PC"
        } else if (platformType == 2) {
            "Android"
        } else if (platformType == 1) {
            "iOS"
        } else {
            ""
        }
    }

    /**
     * Fee confirmation dialog showing the role name, the source and target labels and the handling
     * charge in fen; it builds and fills its view in onCreate.
     */
    private class ConfirmDialog(
        context: Context,
        private val name: String,
        private val from: String,
        private val to: String,
        private val handFee: Int
    ) :
        BaseDialog(context) {
        override fun onCreate(savedInstanceState: Bundle?) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(Bundle::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), classes, this, thunder, false, 3976)) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(savedInstanceState),
                        classes,
                        this,
                        thunder,
                        false,
                        3976
                    ); return
                }
            }
            ThunderUtil.canTrace(3976)
            super.onCreate(savedInstanceState)
            val binding = DialogOrderRoleTransferInfoConfirmBinding.inflate(layoutInflater)
            setContentView(binding.root)
            binding.tvName.text = name
            binding.tvFromServer.text = from
            binding.tvToServer.text = to
            ViewUtil.setVisible(binding.containerTransferRoleFee, handFee > 0)
            // formatFen receives the fee in fen as a Long, and its output is shown after a yuan
            // sign.
            binding.transferRoleFee.text = "¥" + PriceFormatter.formatFen(handFee.toLong())
            binding.ivCloseBtn.setOnClickListener { onCancelClick(this, it) }
        }

        /**
         * Holds the dialog's own hook, separate from the view holder's. The close handler takes
         * the dialog as an explicit argument, and its hook guard passes null as the instance.
         */
        companion object {
            @JvmField
            var thunder: Thunder? = null

            private fun onCancelClick(dialog: ConfirmDialog, view: View) {
                if (thunder != null) {
                    val classes = arrayOf<Class<*>>(ConfirmDialog::class.java, View::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(dialog, view), classes, null, thunder, true, 3977)) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(dialog, view),
                            classes,
                            null,
                            thunder,
                            true,
                            3977
                        ); return
                    }
                }
                ThunderUtil.canTrace(3977)
                dialog.dismiss()
            }
        }
    }

    /**
     * Static hook and click handlers for the holder. The handlers receive the holder explicitly,
     * and their hook guards pass null as the instance.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * Records a tracking click on the tapped view before opening the detail page for the
         * transfer's id.
         */
        private fun onTransferClick(
            viewHolder: RoleTransferViewHolder,
            transferJsonData: JSONObject,
            view: View
        ) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(
                    RoleTransferViewHolder::class.java,
                    JSONObject::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(viewHolder, transferJsonData, view),
                        classes,
                        null,
                        thunder,
                        true,
                        3974
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(viewHolder, transferJsonData, view),
                        classes,
                        null,
                        thunder,
                        true,
                        3974
                    ); return
                }
            }
            ThunderUtil.canTrace(3974)
            TrackerManager.getInstance().trackClick(view, TrackEvent.ROLE_TRANSFER_DETAIL_CLICK)
            val id = transferJsonData.optString("id");
            viewHolder.openTransferDetail(id)
        }

        /**
         * Builds a new ConfirmDialog on every tap. It uses the holder's context, the nickname and
         * hand_fee from the JSON (an empty string and 0 when absent) and the labels already
         * computed in bindTransferInfo.
         */
        private fun showFeeDialog(
            viewHolder: RoleTransferViewHolder,
            transferJsonData: JSONObject,
            fromInfo: String,
            toInfo: String,
            view: View
        ) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(
                    RoleTransferViewHolder::class.java,
                    JSONObject::class.java,
                    String::class.java,
                    String::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(viewHolder, transferJsonData, fromInfo, toInfo, view),
                        classes,
                        null,
                        thunder,
                        true,
                        3975
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(viewHolder, transferJsonData, fromInfo, toInfo, view),
                        classes,
                        null,
                        thunder,
                        true,
                        3975
                    ); return
                }
            }
            ThunderUtil.canTrace(3975)
            val dialog = ConfirmDialog(
                viewHolder.mContext,
                transferJsonData.optString("nickname"),
                fromInfo,
                toInfo,
                transferJsonData.optInt("hand_fee"),
            )
            dialog.show()
        }
    }
}
